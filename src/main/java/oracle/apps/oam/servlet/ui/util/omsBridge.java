/*
 * Implements Bridge on the management client. domainConnect logs in silently and saves repository
 * credentials, which later open repository sessions and JDBC connections. Targets listed by type
 * supply application system names and database TNS addresses, and the current user's preferred
 * credentials supply apps connection details. getTargetStateTable queries repository event tables
 * into two hashtables of severity strings keyed by target name, which getAppsDatabaseState and
 * getICMState read. So domainConnect must succeed before the other calls, and the state table must
 * be loaded before those getters.
 */
package oracle.apps.oam.servlet.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;

import oracle.apps.oam.sdk.connection.ConnectionManager;
import oracle.apps.oam.sdk.connection.CpConnectInfo;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.sysman.emSDK.client.omsClient.ApplicationName;
import oracle.sysman.emSDK.client.omsClient.Client;
import oracle.sysman.emSDK.client.omsClient.EMClient;
import oracle.sysman.emSDK.client.omsClient.InitException;
import oracle.sysman.emSDK.client.omsClient.InternalException;
import oracle.sysman.emSDK.client.omsClient.PreferredCredential;
import oracle.sysman.emSDK.client.omsClient.User;
import oracle.sysman.emSDK.common.credentials.CmCredentials;
import oracle.sysman.emSDK.common.credentials.Credentials;
import oracle.sysman.emSDK.common.target.Target;
import oracle.sysman.vbo.VboDBServer;
import oracle.sysman.vdb.VdbCORBASession;
import oracle.sysman.vdb.VdbIDLSessionFactory;
import oracle.sysman.vdb.VdbLostConnectionException;
import oracle.sysman.vdb.VdbSQLException;
import oracle.sysman.vxx.VxxTargetCredentials;

public class omsBridge implements Bridge
{
  public static final String RCS_ID =
   "$Header: omsBridge.java 21.0 2001/12/24 20:32:08 jsmith noship $";

  private EMClient m_client = null;
  private VboDBServer m_vboDBServer = null;
  /**
   * Set only by domainConnect; getSessionForRepository reuses it for every later repository
   * session.
   */
  private VxxTargetCredentials m_creds = null;
  /**
   * Both tables map target name to a severity string and stay null until getTargetStateTable first
   * runs.
   */
  private Hashtable ICMStateTable = null;
  private Hashtable DBStateTable = null;


  /**
   * Returns false when silent login fails or no backend server is available; other exceptions are
   * logged and rethrown. m_client is assigned before login, so it stays set even when login fails.
   */
  public boolean domainConnect (String eUsername, String ePassword, String eDomain) throws Exception
  {
    VdbCORBASession sess = null;

    try
    {
      ApplicationName appName = new ApplicationName("oracle.com", "webOAM Application");
      m_client = new EMClient(appName, false);

      if (!(((Client)m_client).silentLogin(eUsername, ePassword, eDomain)))
        return false;

      m_vboDBServer = EMClient.getBackendVboDBServer();
      if (m_vboDBServer != null)
      {
        // keep the repository credentials for later repository sessions
        sess = m_vboDBServer.getRepositorySession(m_client.getSessionKey());
        m_creds = new VxxTargetCredentials(sess.getUsername(),
                  sess.getPassword(),
                  sess.getConnectDescriptor(),
                  sess.getRole(),
                  Locale.getDefault().toString());
      // The session is released as soon as its credentials are copied rather than kept for the
      // object's lifetime.
      EMClient.getBackendVboDBServer().releaseRepositorySession(sess);
      }
      else
        return false;
      return true;
    }
    catch (Exception e)
    {
      Logger.println(e, 1);
      throw e;
    }
  }

  /**
   * Exceptions from logout are swallowed, so this never throws, and m_client is left as it was.
   */
  public void domainDisconnect()
  {
    try {
      if(m_client != null)
        ((Client)m_client).logout();
    }
    catch(Exception e)
    {
    }
  }

  /**
   * Maps every database target name to its TNS address, then looks up appDbName. An unknown name
   * comes back unchanged, e.g. PROD returns PROD. If a call throws partway through, names mapped
   * before the failure still resolve and the rest fall back to themselves. Returns null only when
   * not connected.
   */
  public String getAppDatabaseURL(String appDbName)
  {
    if (m_client == null)
    {
      return null;
    }
    Target[] t = null;
    Hashtable usrSpec = new Hashtable();
    try
    {
      t = ((Client)m_client).getTargetManager().getTargets("oracle_sysman_database");
      for (int i=0;i<t.length;i++)
      {
        String addr = ((Client)m_client).getTargetManager().getTNSAddress(t[i]);
        usrSpec.put(t[i].name, addr);
      }
    }
    catch (Exception e)
    {
    }
    String rettemp = (String) usrSpec.get(appDbName);
    if (rettemp != null)
      return rettemp;
    else
      return appDbName;
}


  /**
   * Returns all oracle_sysman_cmanager target names in the order the target manager lists them.
   * Returns null when not connected or when no target array comes back.
   */
  public String[] getApplicationSystems()
      throws InitException, InternalException
  {

    String[] slist = null;

    if (m_client == null)
      return null;

    Target[] t = ((Client)m_client).getTargetManager().getTargets("oracle_sysman_cmanager");
    if (t != null)
    {
      slist = new String[t.length];
      for(int i=0;i<t.length;i++)
      {
        slist[i] = new String(t[i].name);
      }
    }


    return slist;
  }


  /**
   * Copies the current user's preferred credential for the named oracle_sysman_cmanager target
   * into a new CpConnectInfo. An exception gives null if it occurs before info is created, or a
   * partly filled object if it occurs after. The user is released in either case.
   */
  public CpConnectInfo getAppsDBCredentials(String appsDBName)
  {
    User user = null;
    PreferredCredential pc;
    Credentials crd;
    CpConnectInfo info = null;

    try
    {
      user = ((Client)m_client).getUserManager().getCurrentUser();
      pc = user.getPreferredCredential( new Target(appsDBName,
                      "oracle_sysman_cmanager" ) );

      crd = new CmCredentials();
      crd.setCredential(pc.getRawCredentials());

      info = new CpConnectInfo();
      info.applUsrName = ((CmCredentials)crd).getApplicationUsername();
      info.applPwd = ((CmCredentials)crd).getApplicationPassword();
      info.appsSchema = ((CmCredentials)crd).getFndNam();
      info.appsPwd = ((CmCredentials)crd).getFndNamPassword();

      // gateway user id is stored as "user/password"
      String gwyUid = ((CmCredentials)crd).getGwyUid();
      // The value is split at the first slash, so gw/pw/x gives name gw and password pw/x. Without
      // a slash, both gateway fields stay unset.
      int splitPos = gwyUid.indexOf("/");
      if (splitPos != -1)
      {
        info.gwUsrName = new String(gwyUid.substring(0,splitPos));
        info.gwPwd = new String(gwyUid.substring(splitPos+1));
      }

    }
    catch (Exception e)
    {
    }
    finally
    {
      if (user != null)
        user.release();
    }

    return info;
  }

  /**
   * Parses the cached severity for dbName, and an unknown name gives 0. The table is only filled
   * by getTargetStateTable.
   */
  public int getAppsDatabaseState(String dbName)
  {
    int st = 0;
    String temp = (String)DBStateTable.get(dbName);
    if (temp != null)
      st = Integer.parseInt(temp);
    return st;
  }


  /**
   * With a colon in service, returns the text after the second colon: host:1521:PROD gives PROD,
   * and a single colon gives null. Otherwise it finds SID case-insensitively, skips spaces and
   * equals signs, and reads up to a closing parenthesis or space: (SID = PROD) gives PROD. A value
   * that runs to the end without either, as in SID=PROD, throws StringIndexOutOfBoundsException.
   * With neither form, the trimmed whole string is returned.
   */
  private String getAppsName(CpConnectInfo inf)
  {
    String appsName = null;
    if (inf == null || inf.service == null || inf.service.length() <= 0 ) return null;
    String temp = inf.service;

    int cIndex = temp.indexOf(":");
    if (cIndex >= 0)
    {
      String subtemp = temp.substring(temp.indexOf(":")+1);
      int appIndex = subtemp.indexOf(":");
      if (appIndex < 0)
        return null;
      appsName = subtemp.substring(appIndex+1).trim();
    }
    else
    {
      int startIndex = temp.toUpperCase().indexOf("SID");
      if (startIndex >= 0)
      {
        int ii;
        String subtemp1 = temp.substring(startIndex + 3);
        for (ii = 0; subtemp1.charAt(ii) == ' ' || subtemp1.charAt(ii) == '='; ii++);
        String subtemp2 = subtemp1.substring(ii);
        for (ii = 0; subtemp2.charAt(ii) != ')' && subtemp2.charAt(ii) != ' '; ii++);
        String subtemp3 = subtemp2.substring(0, ii);
        appsName = subtemp3.trim();
      }
      else
      {
        appsName = temp.trim();
      }
    }
    return appsName;
  }

  /**
   * Same lookup as getAppsDatabaseState, but against the manager table; missing names give 0.
   */
  public int getICMState(String appSys)
  {

    int st = 0;
    String temp = (String)ICMStateTable.get(appSys);
    if (temp != null)
      st = Integer.parseInt(temp);
    return st;

  }

  /**
   * Uses the descriptor, username and password from a fresh repository session; the caller owns
   * the returned connection.
   */
  private Connection getOMSConnection ()
    throws SQLException, Exception
  {
    String[] repInfo = getRepositoryUserInfo();
    return ConnectionManager.getInstance(repInfo[2], repInfo[0], repInfo[1]);
  }

  // returns username, password, connect descriptor, role and locale
  private String[] getRepositoryUserInfo() throws Exception
  {
    String[] props = new String[5];
    VdbCORBASession sess = getSessionForRepository();
    props[0] = new String(sess.getUsername());
    props[1] = new String(sess.getPassword());
    props[2] = new String(sess.getConnectDescriptor());
    props[3] = new String(sess.getRole());
    props[4] = new String(Locale.getDefault().toString());
    // The session is released before returning, so callers receive plain strings and hold no open
    // session.
    m_vboDBServer.releaseRepositorySession(sess);
    return props;
  }


  /**
   * Opens a new session with the credentials saved by domainConnect; every caller must release it,
   * as getRepositoryUserInfo does.
   */
  public VdbCORBASession getSessionForRepository() throws VdbSQLException, VdbLostConnectionException
  {
    return ((VdbIDLSessionFactory)m_vboDBServer).getSession(m_creds);
  }


  /**
   * Rebuilds both tables from scratch. Because old entries are cleared first, a target missing
   * from this query no longer has a state and reads as 0. Each row's type picks the table, and
   * rows of other types are ignored.
   */
  public void getTargetStateTable() throws Exception
  {
    // Column 5 is the severity, with 15 substituted when it is missing. Rows are limited to agent
    // status 205 and to the listed organization, product and filename values.
    String sqlQ =
    "SELECT"+
    " DISTINCT eti.target_name,  eti.target_type, eti.timestamp,  eti.timezone, "+
    " NVL(ets.agent_severity,15)"+
    " FROM smp_vde_event e, smp_vde_event_target_info eti,  smp_vde_event_target_state ets, "+
    " smp_vde_event_details ed"+
    " WHERE  e.id = eti.event_id AND "+
    " eti.event_id = ets.event_id AND "+
    " eti.event_id = ed.event_id AND "+
    " eti.target_name = ets.target_name AND "+
    " eti.target_type = ets.target_type AND "+
    " eti.agent_status = 205 AND "+
    " ( ed.organization = 'rdbms' or ed.organization = 'cmanager') AND "+
    " ed.product = 'fault' AND "+
    " (ed.filename = 'updown' or ed.filename = 'updownn')";

    if (ICMStateTable == null)
      ICMStateTable = new Hashtable();

    if (DBStateTable == null)
      DBStateTable = new Hashtable();

    if (!ICMStateTable.isEmpty())
      ICMStateTable.clear();

    if (!DBStateTable.isEmpty())
      DBStateTable.clear();

    Connection connQ = getOMSConnection();
    PreparedStatement psObj;
    psObj = connQ.prepareStatement(sqlQ);

    ResultSet rsObj = psObj.executeQuery();
    String lNodeName = null, lNodeType = null;
    String severity = null;

    // Because timestamp is in the DISTINCT list, one target can return several rows. The last row
    // read wins, and there is no ORDER BY to fix which one that is.
    while ((rsObj != null) && (rsObj.next()))
    {
      lNodeName = rsObj.getString(1);
      lNodeType = rsObj.getString(2);
      severity = rsObj.getString(5);

      if (lNodeType.equalsIgnoreCase("oracle_sysman_database"))
      {
        DBStateTable.put(lNodeName, severity);
      }
      if (lNodeType.equalsIgnoreCase("oracle_sysman_cmanager"))
      {
        ICMStateTable.put(lNodeName, severity);
      }
    }

    psObj.close();
    connQ.close();
  }

}
