package oracle.apps.oam.workflow.stdalone;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpSession;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.servlet.ui.handlers.chart.ConnectionPoolDeputy;
import oracle.apps.oam.workflow.handlers.WfHandler;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

/**
 * Login component properties. Provides a mechanism to store connectivity information for an Oracle
 * Applications database.
 */
public final class wfmLogin
{
  private String _username;
  private String _password;
  private String _connectionString;
  private String _SID;
  private static String _WFLOGIN = "WF STAND ALONE LOGIN: ";

  //
  // WFM -> Configuration
  //
  public static String WFM_SYS_STATUS_PAGE = WfHandler.WFM_SYS_STATUS_PAGE;
  public static String WFM_LOGIN_PAGE = WfHandler.WFM_LOGIN_PAGE;
  public static final String WF_SYSTEM_PAGE = "sysStatus";
  public static final String WF_WORKFLOW = "WF_WORKFLOW";
  public static final String WF_STANDALONE = "WF_STANDALONE";

  private static String _OMS_ERROR_KEY = "oracle.apps.oam.workflow.handlers.wfmError";

  //
  // Login Data
  //
  public static final String LOGGED_IN_KEY = "loggedIn";

  //
  // Parameters
  //
  private static final String TNS_STRING = "tns_address";
  private static final String HOST = "HOST";
  private static final String PORT = "PORT";
  private static final String SID = "SID";
  private static final String SERVICE_NAME = "SERVICE_NAME";
  private static final String DBUSERNAME = "dbusername";
  private static final String DBPASSWORD = "dbpassword";
  private static final String DBCONNSTRING = "dbconnstring";

  /**
   * Initialize component properties. This constructor will be called from within doLogin with a user
   * name, password, and connection string.
   *
   * @param username username to connect to the database
   * @param password password for username
   * @param connectionString connection string for the database
   */
  public wfmLogin(String username, String password, String connectionString)
  {
    _username = username;
    _password = password;
    _connectionString = connectionString;
    // The SID is derived once, here, from the text after the last colon, e.g. "dbhost:1521:orcl"
    // gives "orcl".
    _SID = extractSID(connectionString);
  }

  /**
   * Parse a TNS string. Create a db connection string from a TNS address.
   *
   * @param tnsString TNS address, as read from tnsnames.ora.
   * @return db connection string, in the <i>host:port:sid</i> format
   */
  private static String createConnectionString(String tnsString)
  {
    if (tnsString == null)
      return null;
    String delim = ")(";
    String kdelim = "=";
    String host = null;
    String port = null;
    String sid = null;
    String connectString = null;
    // StringTokenizer treats '(' and ')' as separate delimiters, not as a pair. So
    // "(HOST=dbhost)(PORT=1521)" yields the tokens "HOST=dbhost" and "PORT=1521".
    StringTokenizer tok = new StringTokenizer(tnsString, delim);
    while (tok.hasMoreTokens())
    {
      String elem = tok.nextToken();
      StringTokenizer datum = new StringTokenizer(elem, kdelim);
      // The key match is case-sensitive: "host=" is not recognized. The value is the last token
      // after '=', so "HOST=dbhost" yields "dbhost".
      if (elem.indexOf(HOST + kdelim) >= 0)
      {
        while (datum.hasMoreTokens())
        {
          host = datum.nextToken();
        }
        int i = host.indexOf(')');
        if (i > 0)
          host = host.substring(0, i);
      }
      else if (elem.indexOf(PORT + kdelim) >= 0)
      {
        while (datum.hasMoreTokens())
        {
          port = datum.nextToken();
        }
        int i = port.indexOf(')');
        if (i > 0)
          port = port.substring(0, i);
      }
      else if (elem.indexOf(SID + kdelim) >= 0 ||
                  elem.indexOf(SERVICE_NAME + kdelim) >= 0)
      {
        // SERVICE_NAME fills the same slot as SID, so the result can be host:port:service. If both
        // keys appear, the later one wins.
        while (datum.hasMoreTokens())
        {
          sid = datum.nextToken();
        }
        int i = sid.indexOf(')');
        if (i > 0)
          sid = sid.substring(0, i);
      }
    }
    // All three parts are required, otherwise the result is null. E.g.
    // "(ADDRESS=(HOST=dbhost)(PORT=1521))(CONNECT_DATA=(SID=orcl))" gives "dbhost:1521:orcl".
    if (host != null && port != null && sid != null)
      connectString = new String(host + ":" + port + ":" + sid);
    return connectString;
  }

  /**
   * Handler to allow the user to cancel the login process.  This is an event handler, it must be defined as a method which takes three parameters:
   * <UL>
   *  <li>A <code>BajaContext</code> object
   *  <li>A <code>Page</code> object. See Cabo documentation for explanation of relationship between this attribute and other Cabo-provided Page-related methods.
   *  <li>A <code>PageEvent</code> object
   * </UL>
   * and must be declared static. It must also return an <code>EventResult</code> object.
   * The returned <code>EventResult</code> will be used to determine the new page to send to the client.
   * See Cabo the Web documentation for more information on EventResult and EventHandlers.
   */
  public static EventResult doCancelLogout(BajaContext context, Page page, PageEvent event)
  {
    Page desPage = new Page(page, wfmLogin.WF_SYSTEM_PAGE);
    desPage.setProperty("target", wfmUserData.getUserData(context).login.getSID());

    return new EventResult(desPage);
  }

  /**
   * Handler responsible for verifying login information. This is an event handler, it must be
   * defined as a method which takes three parameters:
   * <UL>
   * <li>A <code>BajaContext</code> object
   * <li>A <code>Page</code> object. See Cabo documentation for explanation of relationship between
   * this
   * attribute and other Cabo-provided Page-related methods.
   * <li>A <code>PageEvent</code> object
   * </UL>
   * and must be declared static. It must also return an <code>EventResult</code> object.
   * The returned <code>EventResult</code> will be used to determine the new page to send to the
   * client. See Cabo the Web documentation for more information on EventResult and EventHandlers.
   */
  public static EventResult doLogin(BajaContext context, Page page, PageEvent event)
  {
    // Passing true guarantees a session for login, unlike DBConnection, which never creates one.
    HttpSession session = context.getServletRequest().getSession(true);

    EventResult eResult = null;
    Throwable ex = null;

    if (session != null)
    {
      String sessionID = session.getId();

      ConnectionPoolDeputy deputy = new ConnectionPoolDeputy(sessionID);
      OAMHandler.setAttribute(session, "ConnectionPoolDeputy", deputy);
      
      Boolean standalone = Boolean.TRUE;
      OAMHandler.setAttribute(session, WF_STANDALONE, standalone);
      Logger.println ("WF_STANDALONE: " + WF_STANDALONE, 0);
    }

    //
    // We'll want to replace any saved userData.
    //
    if (wfmUserData.getUserData(context) != null)
    {
      wfmUserData.destroyUserData(context);
    }

    // Destroy the database connection.
    try
    {
      DBConnection.destroyConnection(context);
    }
    catch (SQLException e)
    {
      Logger.println(_WFLOGIN, e, 2);
    }

    // Get data from page
    String username = event.getParameter(wfmLogin.DBUSERNAME);
    String password = event.getParameter(wfmLogin.DBPASSWORD);
    String connectionString = event.getParameter(wfmLogin.DBCONNSTRING);

    // Try to create a new database connection.
    // If the connection cannot be made, an exception will be thrown.
    wfmLogin login = new wfmLogin(username, password, connectionString);

    boolean ok = true;

    try
    {
      // The returned Connection is not used here. It is stored in the session and later fetched
      // through DBConnection.getDBConnection.
      DBConnection.createNewConnection(context, username, password, connectionString);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      ok = false;
      Logger.println(_WFLOGIN, e, 2);
      ex = e;
    }
    catch (java.sql.SQLException e)
    {
      ok = false;
      Logger.println(_WFLOGIN, e, 2);
      ex = e;
    }

    if (ok)
    {
      // Connection was successful, get the database connection SID.
      String sid = login.getSID();

      // Create user data object
      wfmUserData.createUserData(context, login);

      // Return to WF View, pass SID as target
      Page desPage = new Page(page, wfmLogin.WF_SYSTEM_PAGE);
      desPage.setProperty("target", sid);

      // Modify session attributes required for login
      OAMHandler.setSessionObject(context, "FIRST_PAGE_NAME", wfmLogin.WF_WORKFLOW);
      // The first page URL is the status page path with the SID appended, e.g. WFM_SYS_STATUS_PAGE
      // followed by "orcl".
      OAMHandler.setSessionObject(context, "FIRST_PAGE_URL", wfmLogin.WFM_SYS_STATUS_PAGE + sid);
      // This assigns a static field, so the value applies to every session in the JVM, not only
      // this login.
      OAMHandler.APPS_SYSTEM_KEY = wfmLogin.WF_WORKFLOW;
      eResult = new EventResult(desPage);
    }
    else
    {

      // Connection failed, go back to page that initiated login
      eResult = new EventResult(page);
      // Stays on the login page. The message stored below under _OMS_ERROR_KEY is what getErrorMsg
      // displays.
      eResult.setProperty("error", "true");

      String errorString = null;
      if (ex != null)
      {
        errorString = ex.getMessage();
      }
      else
      {
        errorString = "Error Occurred While Logging in";
      }

      OAMHandler.setAttribute(session, _OMS_ERROR_KEY, errorString );

    }
    return (eResult);
  }

  /**
   * Handler for logout requests. This event handler removes the database connection and user
   * data and invalidates the user's session.
   */
  public static EventResult doLogout(BajaContext context, Page page, PageEvent event)
  {
    // Passing false means logout never creates a session just to invalidate it.
    HttpSession session = context.getServletRequest().getSession(false); 
    try
    {
        DBConnection.destroyConnection(context);
    }
    catch (SQLException e)
    {
      Logger.println(e, 1);
    }

    // user data
    wfmUserData.destroyUserData(context);

    if (session != null)
    {
      // Invalidating unbinds every remaining attribute. That also calls valueUnbound on any
      // DBConnection still stored.
      session.invalidate();
    }
    return null;
  }

  /**
   * Extract SID from connection string. The connection string is the result of reading the TNS
   * information or by accepting a connection string directly. The connection string will always be
   * in the following format:
   *
   * <pre>
   * host:port:sid
   * </pre>
   *
   * where <b>host</b> is the database host,
   * <b>port</b> is the listener port number, and <b>sid</b> is the database instance name.
   *
   * @param connectionString the connection string for the database
   * @return the SID
   */
  private String extractSID(String connectionString)
  {
    String sid = null;
    if (! JavaUtil.isNullOrEmpty(connectionString))
    {
      // Without a colon, i is -1 and the whole string becomes the SID.
      int i = connectionString.lastIndexOf(":");
      try
      {
        sid = connectionString.substring(i+1);
      }
      catch (StringIndexOutOfBoundsException e)
      {
        Logger.println(e, 0);
      }
    }
    return sid;
  }

  /**
   * Get the database connection data from the URL. Attempt to read tns_address information from the
   * url, and if found, create the connection string.
   */
  public static DataObject getConnectionData(RenderingContext rc,String param1, String param2)
  {
    BajaContext context = BajaRenderingContext.getBajaContext(rc);
    Page page = PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc));

    // Defaults to empty, so the field shows blank when tns_address is absent or cannot be parsed.
    String connectionString = "";
    String tns = page.getProperty(wfmLogin.TNS_STRING);
    if (! JavaUtil.isNullOrEmpty(tns))
    {
      String dbConn = createConnectionString(tns);
      if (! JavaUtil.isNullOrEmpty(dbConn))
        connectionString = dbConn;
      else
        Logger.println(
          "*** UNABLE TO PARSE TNS DESCRIPTOR: " + tns, 2);
    }
    DictionaryData data = new DictionaryData();
    data.put(wfmLogin.DBCONNSTRING, connectionString);
    return data;
  }

  /** Get the connection string */
  public String getConnectionString()
  {
    return _connectionString;
  }

  /**
   * Get an error message, to be displayed in the case of a failed login attempt. If no error
   * message is stored in the session, the translated default error message is used.
   *
   * @param rc the rendering context
   * @return a <code>DataObject</code> suitable for the getUIXProperty handler for the
   *         wfLogin.errMsg UINode, or null if there is no session
   */
  public static DataObject getErrorMsg(RenderingContext rc, String param1, String param2)
  {
    BajaContext context = BajaRenderingContext.getBajaContext(rc);

    HttpSession session =
      context.getServletRequest().getSession(false);
    if (session == null)
      return null;

    String errMsg = (String)OAMHandler.getAttribute(session,_OMS_ERROR_KEY);

    if (errMsg == null)
    {
      // ResourceBundle.getString throws MissingResourceException if the key is absent from the
      // bundle.
      errMsg = getTranslatedLabel(context, "OMS_DEFAULT_ERROR");
    }

    DictionaryData data = new DictionaryData();
    data.put("errMsg", errMsg);
    return data;
  }

  /**
   * Get the pages included in the WF stand-alone.
   *
   * @param rc the rendering context
   * @return a <code>DataObject</code>
   */
  public static DataObject getLinks(RenderingContext rc, String param1, String param2)
  {
    DictionaryData data = new DictionaryData();
    BajaContext context = BajaRenderingContext.getBajaContext(rc);

    String href = null;

    // get the user data
    wfmUserData userData = wfmUserData.getUserData(rc);
    // APPS_LINK is present only when user data exists; LOGIN is always set.
    if (userData != null)
    {
      String sidName = userData.login.getSID();
      href = BajaUtil.getServletContextPath(context, wfmLogin.WFM_SYS_STATUS_PAGE + sidName);
      data.put("APPS_LINK", href);
    }
    href = BajaUtil.getServletContextPath(context, wfmLogin.WFM_LOGIN_PAGE);
    data.put("LOGIN", href);
    return data;
  }

  /**
   * getLoginData used to determine which version of login page should be shown.
   *
   * @param rc the rendering context
   * @return a <code>DataObject</code> suitable for the getUIXProperty handler for the loginData
   *         UINode
   */
  public static DataObject getLoginData(RenderingContext rc, String param1, String param2)
  {
    DictionaryData returnData = new DictionaryData();
    wfmUserData userData = wfmUserData.getUserData(rc);
    if (userData != null)
    {
      // The login page reads the strings "yes" and "no", not booleans.
      returnData.put(wfmLogin.LOGGED_IN_KEY, "yes");
    }
    else
    {
      returnData.put(wfmLogin.LOGGED_IN_KEY, "no");
    }
    return returnData;
  }

  /** Get the SID */
  public String getSID()
  {
    return _SID;
  }

  private static String getTranslatedLabel(BajaContext context, String label)
  {
    String retLabel = null;
    ResourceBundle bundle = null;
  
    // The bundle follows the locale of the current request context.
    bundle = ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle", 
                                     context.getLocaleContext().getLocale());

    retLabel = bundle.getString(label);

    return retLabel;
  }
}
