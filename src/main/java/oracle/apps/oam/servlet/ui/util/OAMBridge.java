package oracle.apps.oam.servlet.ui.util;

import oracle.apps.oam.sdk.connection.CpConnectInfo;

/**
 * Bridge of the login with a DBC file ("sm" mode): one Applications system,
 * the database the DBC file names, known by its SID.
 */
public class OAMBridge implements Bridge
{
  private CpConnectInfo m_info = null;

  /**
   * The login has already been checked by the connection pool.
   */
  public boolean domainConnect (String eUsername, String ePassword, String eDomain) throws Exception
  {
    return m_info != null;
  }

  public void domainDisconnect()
  {
  }

  public String getAppDatabaseURL(String appDbName)
  {
    return m_info.service;
  }

  public String[] getApplicationSystems() throws Exception
  {
    return new String[] { m_info.getDBName() };
  }

  /**
   * @return the connection info of the DBC file login, or null if
   *         appsDBName is not its system
   */
  public CpConnectInfo getAppsDBCredentials(String appsDBName)
  {
    if (m_info != null && appsDBName != null && appsDBName.equalsIgnoreCase(m_info.getDBName()))
      return m_info;
    return null;
  }

  /**
   * No state is known without Enterprise Manager.
   */
  public int getAppsDatabaseState(String dbName)
  {
    return 0;
  }

  public void getTargetStateTable() throws Exception
  {
  }

  public void setConnectionInfo(CpConnectInfo info)
  {
    m_info = info;
  }
}
