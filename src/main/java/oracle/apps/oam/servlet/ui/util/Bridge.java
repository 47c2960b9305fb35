/*
 * Contract for logging in to a management domain and reading application systems, database
 * addresses, apps credentials and target states. In omsBridge, the state getter reads tables that
 * getTargetStateTable fills.
 */
package oracle.apps.oam.servlet.ui.util;

import oracle.apps.oam.sdk.connection.CpConnectInfo;

public interface Bridge
{
  public static final String RCS_ID =
   "$Header: Bridge.java 21.0 2001/12/24 20:32:10 jsmith noship $";

  public boolean domainConnect (String eUsername, String ePassword, String eDomain) throws Exception;
  public void domainDisconnect();

  public String getAppDatabaseURL(String appDbName);
  public String[] getApplicationSystems() throws Exception;
  public CpConnectInfo getAppsDBCredentials(String appsDBName);
  public int getAppsDatabaseState(String dbName);

  /**
   * Loads current target states into the implementation's own tables rather than returning them.
   */
  public void getTargetStateTable() throws Exception;
}
