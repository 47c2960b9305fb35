/*
 * Lets the Workflow handlers run embedded or standalone, with the mode chosen by a session flag.
 * isWFEmbedded reads the WF_STANDALONE session attribute, and getting a connection, returning it,
 * looking up the version and building the install data all branch on that answer. A connection
 * from getAppsDatabaseConnection should be handed back through returnAppsDatabaseConnection, which
 * passes it to the pool only when embedded. Workflow system info is read once per session, cached,
 * and supplies the Workflow version. A helper also escapes text for quoted JavaScript strings.
 */
package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpSession;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.connection.CpInvalidLoginException;
import oracle.apps.oam.sdk.connection.SQLInvalidCredentialsException;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.workflow.bobj.system.WfSystemCheck;
import oracle.apps.oam.workflow.bobj.system.WfSystemCheckException;
import oracle.apps.oam.workflow.stdalone.DBConnection;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

public class WfHandler extends OAMHandler
{

  protected static boolean DEBUG = true;

  public static final String clNm =
    "oracle.apps.oam.workflow.handlers.WfHandler";

  // Session object cache key value for the WfSystemCheck object
  private static final String SYSTEM_CHECK_KEY = "SYSTEM_CHECK_KEY";

  /**
   * Holds the same text as WF_WORKFLOW below.
   */
  public static final String APPS_SYSTEM_KEY = "WF_WORKFLOW";


  public static final String IS_EMBEDDED_KEY = "IS_EMBEDDED_KEY";
  public static final String IS_STDALONE_KEY = "IS_STDALONE_KEY";

  // Page mapping for sys status & login pages
  public static String WFM_SYS_STATUS_PAGE = "oam/wfm/sysStatus$target=";
  public static String WFM_LOGIN_PAGE = "oam/wfm/wfmLogin";
  public static final String WF_SYSTEM_PAGE = "sysStatus";

  public static final String WF_WORKFLOW = "WF_WORKFLOW";
  /**
   * Session attribute name that isWFEmbedded reads as a Boolean.
   */
  public static final String WF_STANDALONE = "WF_STANDALONE";

/**
 * As WF runs in 2 environments embedded and stand alone. The corresponding rules.
 * embedded - gets the connection from the db pool.
 * stand alone - creates its own connection
 * getAppsDatabaseConnection helps get a connection using the above rules.
 **/
  public static Connection getAppsDatabaseConnection(BajaContext ctxt,
                                                     String appsName)
  throws CpInvalidLoginException, SQLInvalidCredentialsException,
         SQLException, NullPointerException
  {

    Connection connection = null;

    if(isWFEmbedded(ctxt))
    {
      // Embedded mode uses the pooled connection for the named apps system.
      connection = OAMHandler.getAppsDatabaseConnection(ctxt, appsName);
    }
    else
    {
      // Standalone mode ignores appsName and takes its connection from DBConnection.
      connection = DBConnection.getDBConnection(ctxt);
    }

    return connection;
  }

  public static Connection getAppsDatabaseConnection(RenderingContext ctxt, String appsName)
  throws CpInvalidLoginException, SQLInvalidCredentialsException,
         SQLException, NullPointerException
  {
    return getAppsDatabaseConnection(BajaRenderingContext.getBajaContext(ctxt), appsName);
  }

  public static String getAppsVersion(BajaContext ctxt, Connection connection) throws Exception
  {
    String version = null;

    // Embedded mode asks the database for the release directly; standalone mode works it out from
    // the Workflow version.
    if(isWFEmbedded(ctxt))
    {
      version = OAMHandler.getAppsVersion(connection);
    }
    else
    {
      // Workflow Standalone. We need to determine the E-Business release version
      // based on Workflow release version.
      String wfversion = getWFVersion(ctxt, connection);
      // Workflow 2.6.0 and later map to E-Business 11.5
      if (JavaUtil.compareVersion(wfversion, "2.6.0") >= 0)
      {
        // Any Workflow version at or above 2.6.0 maps to this one release. For example, "2.6.1"
        // compares as at least "2.6.0" and yields "11.5.0".
        version = "11.5.0";
      }
      else
      {
        // For an older Workflow, such as "2.5.0", only a warning is logged and the method returns
        // null.
        Logger.println("WARNING: Encountered Pre 2.6 Workflow Running in Stand Alone Mode", 2);
      }
    }

    return version;
  }

  public static String getAppsVersion(RenderingContext ctxt, Connection connection) throws Exception
  {
    return getAppsVersion(BajaRenderingContext.getBajaContext(ctxt), connection);
  }


  /**
   * Returns the session's cached WfSystemCheck. The connection is used only on the first call,
   * when the object is built; later calls ignore it.
   */
  protected static WfSystemCheck getSystemCheckObj(BajaContext ctxt, Connection connection)
    throws WfSystemCheckException
  {
    String mName = "getSystemCheckObj";
    String logContext = OAMHandler.oamLogCntx(clNm, mName, ctxt);
    Logger.println(logContext, "In", 1);

    WfSystemCheck systemCheckObj = null;

    try
    {
      // Retrieve the WfSystemCheck from the session cache object.
      systemCheckObj = (WfSystemCheck) OAMHandler.getSessionObject(ctxt, SYSTEM_CHECK_KEY);

      // check to see if we found it, if not, try to populate it.
      if (systemCheckObj == null)
      {
        // The system info is read before the object is cached, so a failed read leaves nothing in
        // the session and the next call tries again.
        systemCheckObj = new WfSystemCheck();
        systemCheckObj.retrieveSystemInfo(connection);
        OAMHandler.setSessionObject(ctxt, SYSTEM_CHECK_KEY, systemCheckObj);
      }

    }
    catch (Exception e)
    {
      Logger.println(e, 1);
      // Any failure, including an SQL error, is rethrown as a WfSystemCheckException that carries
      // only the message text.
      throw new WfSystemCheckException(e.getMessage());
    }

    Logger.println(logContext, "Out", 1);
    return systemCheckObj;
  }

  public static DataObject getWFInstallData(RenderingContext ctxt, String page, String pg_instance)
  {
    DictionaryData dData = new DictionaryData();

    boolean isEmbedded = isWFEmbedded(BajaRenderingContext.getBajaContext(ctxt));
    // The two flags put into the map are always opposites.
    boolean isStandAlone = !isEmbedded;

    Boolean isEmbdd = new Boolean(isEmbedded);
    Boolean isStdAlone = new Boolean(isStandAlone);

    dData.put(IS_EMBEDDED_KEY, isEmbdd);
    dData.put(IS_STDALONE_KEY, isStdAlone);

    if (DEBUG)
    {
      Logger.println("Install Info: IS_EMBEDDED: "+String.valueOf(isEmbedded), 1);
      Logger.println("Install Info: IS_STDALONE: "+String.valueOf(isStandAlone), 1);
    }

    return dData;
  }

  public static String getWFVersion(BajaContext ctxt, Connection connection)
  throws WfSystemCheckException
  {
    WfSystemCheck systemObj = null;

    systemObj = getSystemCheckObj(ctxt, connection);

    // The version comes from the cached system check, so it is read from the database at most once
    // per session.
    return systemObj.getVersion();
  }

  // If the mode is embedded, this bean will have access to connection pool.
  public static boolean isWFEmbedded(BajaContext ctxt)
  {
    // getSession(false) does not create a session when none exists.
    HttpSession session = ctxt.getServletRequest().getSession(false);
    Boolean isStandAlone =
      (Boolean)OAMHandler.getAttribute(session, WfHandler.WF_STANDALONE);

    // Only an explicit Boolean true means standalone. A missing attribute or false counts as
    // embedded.
    if (isStandAlone != null && isStandAlone.booleanValue())
    {
      return false;
    }
    return true;
  }

/**
 * When WF runs non standalone return to pool.
 * Nothing to be done when standalone
 **/
  public static void returnAppsDatabaseConnection(BajaContext ctxt, Connection connection)
  throws SQLInvalidCredentialsException, SQLException, NullPointerException
  {
    // In standalone mode nothing is done with the connection here.
    if(isWFEmbedded(ctxt))
    {
      OAMHandler.returnAppsDatabaseConnection(ctxt, connection);
    }
  }

  public static void returnAppsDatabaseConnection(RenderingContext ctxt, Connection connection)
  throws SQLInvalidCredentialsException, SQLException, NullPointerException
  {
    returnAppsDatabaseConnection(BajaRenderingContext.getBajaContext(ctxt), connection);
  }

  /**
   * Escapes a value for use inside a quoted JavaScript string literal
   */
  protected static String escapeJS(String s)
  {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      // Backslash and both quote characters get a backslash in front, so they cannot end the
      // literal early.
      if (c == '\\' || c == '\'' || c == '"')
        sb.append('\\').append(c);
      else if (c < 0x20 || c == '<' || c == '>' || c == '&')
      {
        String h = Integer.toHexString(c);
        sb.append("\\u").append("0000".substring(h.length())).append(h);
      }
      else
        sb.append(c);
    }
    return sb.toString();
  }
}
