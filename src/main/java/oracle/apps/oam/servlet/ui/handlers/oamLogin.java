/*
 * Handles the login page's events and its data callbacks for two sign-in modes. In "em" mode,
 * doLogin connects an omsBridge with the entered user, password and machine; in "sm" mode, it
 * loads a DBC settings file picked by index from a system-property list, builds a host:port:name
 * connect string, and proves the credentials by taking and returning a pooled connection. In both
 * modes it first resets the session, saves the entered values there so getOAMCredentials and
 * getOMSCredentials can refill the form with a blank password, and on success stores an
 * oamUserData that holds this login and its bridge. On failure a message is put under a session
 * key that getErrorMsg reads. setModeToEM and setModeToSM record the mode in the session; doLogin
 * carries it across the session reset, and getLoginMode reports it unless the "oms_config"
 * configuration sets "oms" to "off".
 */
package oracle.apps.oam.servlet.ui.handlers;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.connection.CpConnectInfo;
import oracle.apps.oam.sdk.connection.CpConnectionPool;
import oracle.apps.oam.sdk.connection.CpInvalidLoginException;
import oracle.apps.oam.sdk.connection.DBSettings;
import oracle.apps.oam.sdk.connection.SQLInvalidCredentialsException;
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.servlet.ui.handlers.chart.ConnectionPoolDeputy;
import oracle.apps.oam.servlet.ui.util.Bridge;
import oracle.apps.oam.servlet.ui.util.OAMBridge;
import oracle.apps.oam.servlet.ui.util.omsBridge;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

// Definition **************************************************************
public final class oamLogin
{
  private final String _username;
  private final String _password;
  private final String _oms;
  private final String _fndnam;
  private final String _gw;
  /**
   * Either "em" or "sm", fixed by whichever constructor built the object.
   */
  private final String _mode;
  /**
   * Null until setOMSBridge is called; oamUserData.destroyUserData calls domainDisconnect on it.
   */
  private Bridge _omsb;

  /**
   * Session key for the failure message that doLogin writes and getErrorMsg reads.
   */
  private static String _OMS_ERROR_KEY =
   "oracle.apps.oam.servlet.ui.handlers.omsError";

  public static final String LOGGED_IN_KEY = "loggedIn";

  public static final String OAM_LOGIN_MODE_KEY = "loginmode"; //NOT TRANSLATED

  public static final String OAM_INPUT_CREDENTIALS = "oracle.apps.oam.servlet.ui.handlers.oamc"; //NOT TRANSLATED
  public static final String OMS_INPUT_CREDENTIALS = "oracle.apps.oam.servlet.ui.handlers.omsc"; //NOT TRANSLATED

  /**
   * Used by the "em" path; the name and gateway values stay null.
   */
  public oamLogin(String username,String password,String oms)
  {
    _username = username;
    _password = password;
    _oms = oms;
    _mode = "em";
    _gw = null;
    _fndnam = null;
  }

  /**
   * Used by the "sm" path, where oms carries the host:port:name connect string built in doLogin.
   */
  public oamLogin(String username,String password,String oms,String fndnam,String gw)
  {
    _username = username;
    _password = password;
    _oms = oms;
    _mode = "sm";
    _fndnam = fndnam;
    _gw = gw;
  }

  public static EventResult doLogin(BajaContext pBajaContext,
    Page pPage,PageEvent pPageEvent)
  {
    pBajaContext.getServletRequest();

    // Any existing session is emptied of user data, which disconnects its bridge, and then
    // invalidated; only the login mode is read out first so it survives into the new session.
    HttpSession httpSession = pBajaContext.getServletRequest().getSession(false);
    String previousLoginMode = null;
    if (httpSession != null)
    {
      if(oamUserData.getUserData(pBajaContext) != null)
        oamUserData.destroyUserData(pBajaContext);
      previousLoginMode = (String) OAMHandler.getAttribute(httpSession, OAM_LOGIN_MODE_KEY);
      httpSession.invalidate();
    }
    // The restored mode keeps the mode picked by setModeToEM or setModeToSM in force after the
    // reset.
    httpSession = pBajaContext.getServletRequest().getSession(true); //this will create a new session
    if (httpSession != null && previousLoginMode != null)
      OAMHandler.setAttribute(httpSession, OAM_LOGIN_MODE_KEY, previousLoginMode);

    String sessionId = null;

    if (httpSession != null)
    {
      sessionId = httpSession.getId();

      // The deputy is keyed by the new session's id, so it matches the session that a successful
      // login will populate.
      ConnectionPoolDeputy connectionDeputy = new ConnectionPoolDeputy(sessionId);
      OAMHandler.setAttribute(httpSession, "ConnectionPoolDeputy", connectionDeputy);
    }


    if(oamUserData.getUserData(pBajaContext) != null)
      oamUserData.destroyUserData(pBajaContext);


//get common parameter
    String omsusername = pPageEvent.getParameter("omsusername");
    String omspassword = pPageEvent.getParameter("omspassword");
    String omsmachine = pPageEvent.getParameter("omsmachine");

    String username = pPageEvent.getParameter("username");
    String password = pPageEvent.getParameter("password");
    pPageEvent.getParameter("machine");
    pPageEvent.getParameter("fndnam");
    pPageEvent.getParameter("gw");

    String dbcfileindexstr = pPageEvent.getParameter("dbcfileindex");

    pPageEvent.getParameter("oms");

    // Only "sm", in any letter case, selects the database path; a missing or other value falls
    // through to "em".
    String loginmode = pPageEvent.getParameter(OAM_LOGIN_MODE_KEY);
    boolean isemlogin = true;
    if (loginmode != null && loginmode.equalsIgnoreCase("sm"))
      isemlogin = false;

    if (isemlogin)
    {
      // The entered values are saved before connecting, so the form can be refilled whether or not
      // the connection succeeds.
      OMSInputCredentials om = new OMSInputCredentials(omsusername, omspassword, omsmachine);

      if (httpSession != null)
        OAMHandler.setAttribute(httpSession, OMS_INPUT_CREDENTIALS, om);
      oamLogin userLogin = new oamLogin(omsusername,omspassword,omsmachine);

      omsBridge omsb = new omsBridge();
      boolean status = false;
      try
      {
        status = omsb.domainConnect(omsusername,omspassword,omsmachine);
        if(status)
        {
          // The user data holds the same oamLogin object that receives the bridge on the next
          // line, so setting the bridge afterwards still reaches the stored session data.
          oamUserData userData = oamUserData.createUserData(pBajaContext,userLogin);
          userLogin.setOMSBridge(omsb);
          return (new EventResult(new Page(pPage,"oamApps")));
        }
        else
        {
          // A false status sets no message; because the session is new, getErrorMsg then falls
          // back to its default text.
          EventResult eventResult = new EventResult(pPage);
          eventResult.setProperty("error", "true");
          return eventResult;
        }
      }
      catch(Exception we)
      {
        // Create a new EventResult to hold the processing details
        EventResult eventResult = new EventResult(pPage);
        // Set the unable to complete message
        eventResult.setProperty("error", "true");
        // A missing exception message is replaced by OMS_DEFAULT_ERROR0, and the result is
        // inserted into the OMS_ERROR pattern with MessageFormat.
        String details = null;
        details = we.getMessage();
        if (details == null)
          details = getTranslatedLabel(pBajaContext, "OMS_DEFAULT_ERROR0");
        details = MessageFormat.format(
                getTranslatedLabel(pBajaContext, "OMS_ERROR"), details);
        OAMHandler.setAttribute(httpSession, _OMS_ERROR_KEY, details);
        // Return the result
        return eventResult;
      }
    }
    else
    {
      boolean isProblem = false;
      String eMessage = null;
      String connectString = null;
      String serverID = null;

      String host = null;
      String port = null;
      int dbcfileindex = 0;

      DBSettings dbcf = new DBSettings();
      String dbcfilename = null;

      // The file path is the directory property followed by the list entry at the submitted index.
      // For example, prefix "/conf/" with list ["a.dbc","b.dbc"] and index "1" gives
      // "/conf/b.dbc". Plain concatenation means the prefix must end with a separator. This block
      // is outside the try, so a non-numeric or out-of-range index throws out of doLogin.
      String propDBCFilePath = (String) System.getProperties().get("oamDBCFilePath");
      Vector dbcfilevector = (Vector) System.getProperties().get("oamDBCFileVector");

      if (dbcfilevector != null && propDBCFilePath != null && dbcfileindexstr != null)
      {
        dbcfileindex = Integer.parseInt(dbcfileindexstr);
        dbcfilename = new StringBuffer(propDBCFilePath).
            append((String) dbcfilevector.elementAt(dbcfileindex)).toString();
      }

      // isProblem chains the steps: each later check runs only if every earlier one passed, and
      // eMessage keeps the first failure's text.
      if (dbcfilename == null)
      {
        isProblem = true;
        eMessage = getTranslatedLabel(pBajaContext, "DBC_FILE_CONFIGURE_MISSING");
      }
      if (!isProblem)
      {
        if (!dbcf.load(dbcfilename) == true)
        {
          isProblem = true;
          eMessage = getTranslatedLabel(pBajaContext, "CAN_NOT_READ_DBC_FILE");
        }
      }
      if (!isProblem)
      {
        String fndnam = dbcf.getFndnam();
        String dbsFileGwy = dbcf.getGwyuid(); //can have empty value
        host = dbcf.getDBHost();
        port = dbcf.getDBPort();
        connectString = dbcf.getDBName();
        // An empty or blank database name falls back to the two-task value. The parts are then
        // joined with colons: host "db1", port "1521" and name "PROD" give "db1:1521:PROD". A null
        // part is written as "null".
        if (connectString == null || connectString.trim().length() <= 0)
          connectString = dbcf.getTwoTask();
        connectString = new StringBuffer(String.valueOf(host)).append(":").append(port).append(":").append(connectString).
            toString();
        serverID = dbcf.getServerId();

        //we have fnd and connect string at this point, now login
        OAMInputCredentials om = new OAMInputCredentials(username, password, connectString, fndnam, dbsFileGwy, dbcfileindex);

        if (httpSession != null)
          OAMHandler.setAttribute(httpSession, OAM_INPUT_CREDENTIALS, om);

        oamLogin userLogin = new oamLogin(username, password, connectString, fndnam, dbsFileGwy);

        OAMBridge omsb = new OAMBridge();
        try
        {
          //get locale
          Locale locale = pBajaContext.getLocaleContext().getLocale();

          String gwyuid = dbsFileGwy;
          // The gateway value is split at its first slash, so "u/p" gives user "u" and password
          // "p". An empty value, or one without a slash, is reported as INVALID_GWUID_GWPWD.
          if (gwyuid != null && gwyuid.length() > 0 && gwyuid.indexOf('/') >= 0)
          {
            String finalUser = gwyuid.substring(0, gwyuid.indexOf('/'));
            String finalPassword = gwyuid.substring(gwyuid.indexOf('/') + 1);

            if (connectString != null && connectString.length() > 0 && connectString.indexOf(':') >= 0)
            {
              CpConnectInfo om2;

              om2 = new CpConnectInfo(sessionId, fndnam,
                  null, finalUser, finalPassword, username, password, null,
                  null, null, connectString, locale);

              om2.setServerID(serverID);

              //may throw exception, which we can figure out the password is correct or not
              CpConnectionPool.returnConnection(CpConnectionPool.getConnection(om2));

              // The user data is created only after the test connection has succeeded.
              oamUserData userData = oamUserData.createUserData(pBajaContext, userLogin);

              omsb.setConnectionInfo(om2);
              userLogin.setOMSBridge(omsb);

              return (new EventResult(new Page(pPage, "oamApps")));
            }
            else
            {
              String exceptionString = getTranslatedLabel(pBajaContext,
                  "INVALID_DB_CONNECTION_STRING");
              throw new CpInvalidLoginException(exceptionString);
            }
          }
          else
          {
            String exceptionString = getTranslatedLabel(pBajaContext,
                "INVALID_GWUID_GWPWD");
            throw new CpInvalidLoginException(exceptionString);
          }
        } //end try
        catch (CpInvalidLoginException e)
        {
          isProblem = true;
          eMessage = e.getMessage();
        }
        catch (SQLInvalidCredentialsException e)
        {//database username/pwd is invalid
          isProblem = true;
          eMessage = e.getMessage();
        }
        catch (SQLException e)
        {
          isProblem = true;
          eMessage = e.getMessage();
        }
        catch (Exception e)
        {
          isProblem = true;
          eMessage = e.getMessage();
        }
        // Exceptions that carry no message get the generic DB_CONNECTION_ERR text.
        if (isProblem && eMessage == null)
          eMessage = getTranslatedLabel(pBajaContext, "DB_CONNECTION_ERR");
      }

      EventResult eventResult = null;
      // This is reached only after a failure, since every successful path returns inside the try.
      // The result keeps the same page with the error flag set.
      if(isProblem)
        {
          eventResult = new EventResult(pPage);
          eventResult.setProperty("error", "true");
          OAMHandler.setAttribute(httpSession, _OMS_ERROR_KEY,eMessage);
      }
      return eventResult;
    }
  }

  public static EventResult doLogout(BajaContext pBajaContext,
    Page pPage,PageEvent pPageEvent)
  {
    // The user data is removed before the session is invalidated, because destroyUserData finds it
    // through the session.
    oamUserData.destroyUserData(pBajaContext);

    HttpSession httpSession = pBajaContext.getServletRequest().getSession(false);
    if (httpSession != null)
      httpSession.invalidate();

    return null;
  }

  /**
   * Builds the DBC file choices as HTML option markup, using each list position as the value and
   * preselecting the index from the saved credentials (0 if none are saved). With
   * ["a.dbc","b.dbc"] and saved index 1, it yields `<option value = "0">a.dbc</option><option
   * value = "1" selected >b.dbc</option>`. A missing or empty list gives showdbcoptions "no" and
   * empty options.
   */
  public static DataObject getDBCFileNames(RenderingContext pRenderingContext, String pUserData,
    String pOptions)
  {
    int selectedindex = 0;

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(pRenderingContext);
    HttpSession httpSession = bajaContext.getServletRequest().getSession(false);
    OAMInputCredentials om = null;
    if (httpSession != null)
      om = (OAMInputCredentials) OAMHandler.getAttribute(httpSession, OAM_INPUT_CREDENTIALS);
    if (om == null)
      om = new OAMInputCredentials();
    selectedindex = om.dbcfileindex;
    Vector filevector = (Vector) System.getProperties().get("oamDBCFileVector");

    String showdbcoptions = "yes";
    String options="";
    String SELECT_OPTION = "<option";
    String VALUE_OPTION = " value = ";
    String SELECTED_OPTION = " selected ";
    String CLOSE_OPTION =">";
    String END_OPTION = "</option>";

    DictionaryData dd = new DictionaryData();
    if (filevector != null && filevector.size() != 0)
    {
      int sizevalue = filevector.size();
      String filename = null;
      for (int i = 0; i < sizevalue; i++)
      {
        filename = (String) filevector.elementAt(i);
        options += SELECT_OPTION;
        options += VALUE_OPTION;
        options += "\"";
        options += i;
        options += "\"";
        if ( i == selectedindex)
          options += SELECTED_OPTION;

        options += CLOSE_OPTION;
        options += filename;
        options += END_OPTION;
      }
    }
    else
      showdbcoptions = "no";

    dd.put("showdbcoptions", showdbcoptions);
    dd.put("options", options);
    return dd;
  }


  /**
   * Returns null when there is no session. The message is left in the session after it is read,
   * and OMS_DEFAULT_ERROR is used when none was stored.
   */
  public static DataObject getErrorMsg(RenderingContext pRenderingContext,
                                         String pUserData,
                                         String pOptions)
  {
    String errorMsg = null;

    //get current http session
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(pRenderingContext);
    HttpSession httpSession = bajaContext.getServletRequest().getSession(false);
    if (httpSession == null)
      return null;

    errorMsg = (String) OAMHandler.getAttribute(httpSession, _OMS_ERROR_KEY);
    if(errorMsg==null)
      errorMsg = getTranslatedLabel(bajaContext, "OMS_DEFAULT_ERROR");
    DictionaryData dd = new DictionaryData();
    dd.put("errMsg", errorMsg);
    return dd;
  }

  public String getFndNam()
  {
    return _fndnam;
  }

  public String getGW()
  {
    return _gw;
  }

  public static DataObject getHelpDest (RenderingContext pRenderingContext, String userData,
    String options)
  {
    String helpDest = null;
    DictionaryData dd = new DictionaryData();
    helpDest = null;
    String cv = BajaUtil.getCaboVersion();
    // Cabo versions "2.0.11" and "unknown" get the help link HTML; every other version gets a
    // topic URL built with no topic id. helpEnabled is always "Y".
    if(cv.equals("2.0.11") || cv.equals("unknown"))
    {
      helpDest = OAMHandler.getHelpLinkHtml(pRenderingContext);
    }
    else
    {
      helpDest = OAMHandler.getHelpTopicURL(pRenderingContext,/*helpTopicId*/
          null);
    }

    dd.put("helpDest",helpDest);
    dd.put("helpEnabled","Y");
    return dd;
  }

  public static DataObject getLinks(RenderingContext pRenderingContext,
    String pUserData,
    String pOptions)
  {
    DataObject dataObject = null;
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(pRenderingContext);
    DictionaryData dd = new DictionaryData();
    // Both links are resolved against the servlet context path, so they follow the application's
    // deployed location.
    dd.put("APPS_LINK", BajaUtil.getServletContextPath(bajaContext, "oam/oamApps"));
    dd.put("LOGIN", BajaUtil.getServletContextPath(bajaContext, "oam/oamLogin"));
    dataObject = dd;
    return dataObject;
  }

  public static DataObject getLoginData(RenderingContext pRenderingContext,
    String pUserData,
    String pOptions)
  {
    // Create a new dictionary data object
    DictionaryData dd = new DictionaryData();
    // If the user has logged in
    if (oamUserData.getUserData(pRenderingContext) != null)
    {
      // The user has logged in
      dd.put(LOGGED_IN_KEY, "yes");
    }
    else
    {
      // The user has not logged in
      dd.put(LOGGED_IN_KEY, "no");
    }
    // Return the data dictionary object
    return dd;
  }

  public static DataObject getLoginMode(RenderingContext pRenderingContext,String pUserData,String pOptions)
  {
    Configuration config = pRenderingContext.getConfiguration();
    Configuration omsConfig = null;
    // The "oms_config" lookup is made only when the rendering context has a configuration at all,
    // although the lookup itself is by name.
    if (config != null)
      omsConfig = Configuration.getConfiguration("oms_config");

    String omsChoice = null;
    if (omsConfig != null)
    {
      omsChoice = (String)omsConfig.getProperty("oms");
    }

    String linkmode = "yes";
    String loginmode = null;
    // With "oms" set to "off", the mode is forced to "sm" and the mode-switch link is disabled.
    // Otherwise the mode stored in the session is used, or "em" when none is stored.
    if (omsChoice != null && omsChoice.equalsIgnoreCase("off"))
    {
      loginmode = "sm";
      linkmode = "no";
    }
    else
    {
      HttpSession httpSession = BajaRenderingContext.getBajaContext(pRenderingContext).getServletRequest().getSession(false);
      if (httpSession != null)
        loginmode = (String) OAMHandler.getAttribute(httpSession, OAM_LOGIN_MODE_KEY);

      if (loginmode == null)
        loginmode = "em";
    }

    DictionaryData data = new DictionaryData();
    data.put("loginmode",loginmode);
    data.put("linkenabled", linkmode);
    return data;
  }

  public String getMode()
  {
    return _mode;
  }

  public static DataObject getOAMCredentials(RenderingContext pRenderingContext,
    String pUserData,
    String pOptions)
  {
    HttpSession httpSession = BajaRenderingContext.getBajaContext(pRenderingContext).getServletRequest().getSession(false);
    OAMInputCredentials om = null;
    if (httpSession != null)
    {
      om = (OAMInputCredentials) OAMHandler.getAttribute(httpSession, OAM_INPUT_CREDENTIALS);
    }

    DictionaryData dd = new DictionaryData();
    if (om == null)
      om = new OAMInputCredentials();

    dd.put("applUser", om.applUser);
    // The password field is always sent empty, so a saved password never reaches the page.
    dd.put("applPwd", "");
    // The page field "machine" receives the host:port:name connect string built in doLogin.
    dd.put("machine", om.dbsConnectionString);
    dd.put("fndnam",om.fndnam);
    dd.put("gwInfo",om.gwdinfo);
    dd.put("dbcfileindex",String.valueOf(om.dbcfileindex));

    return dd;
  }

  public Bridge getOMSBridge()
  {
    return _omsb;
  }

  public static DataObject getOMSCredentials(RenderingContext pRenderingContext,
    String pUserData,
    String pOptions)
  {
    DictionaryData dd = new DictionaryData();
    OMSInputCredentials om = null;

    HttpSession httpSession = BajaRenderingContext.getBajaContext(pRenderingContext).getServletRequest().getSession(false);
    if (httpSession != null)
      om = (OMSInputCredentials) OAMHandler.getAttribute(httpSession, OMS_INPUT_CREDENTIALS);

    // When nothing is saved, an empty credentials object supplies blank form values.
    if (om == null)
      om = new OMSInputCredentials();

    dd.put("omsusername", om.username);
    // HTML password must be excluded from the output page
    dd.put("omspassword", "");
    dd.put("omsmachine", om.machine);

    return dd;
  }

  /**
   * The bundle is looked up on each call for the request's locale. A key missing from the bundle
   * makes getString throw MissingResourceException.
   */
  private static String getTranslatedLabel(BajaContext pBajaContext, String pLabelKey)
  {
    // Get a handle to the bundle
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle",
      pBajaContext.getLocaleContext().getLocale());
    // Return the translated label
    return bundle.getString(pLabelKey);
  }

  public String getUsername()
  {
    return _username;
  }

  public static EventResult setModeToEM(BajaContext pBajaContext,
    Page pPage,PageEvent pPageEvent)
  {
    pBajaContext.getServletRequest();

    // A session is created if none exists, so the chosen mode can be stored before any login.
    HttpSession httpSession = pBajaContext.getServletRequest().getSession(false);
    if (httpSession == null)
       httpSession = pBajaContext.getServletRequest().getSession(true); //this will create a new session

    String loginmode = "em";
    if (httpSession != null)
      OAMHandler.setAttribute(httpSession, OAM_LOGIN_MODE_KEY, loginmode);

    return null;
  }

   public static EventResult setModeToSM(BajaContext pBajaContext,
    Page pPage,PageEvent pPageEvent)
  {
    pBajaContext.getServletRequest();

    // This is the same session handling as setModeToEM, but it stores "sm", which doLogin then
    // treats as the database path.
    HttpSession httpSession = pBajaContext.getServletRequest().getSession(false);
    if (httpSession == null)
       httpSession = pBajaContext.getServletRequest().getSession(true); //this will create a new session

    String loginmode = "sm";
    if (httpSession != null)
      OAMHandler.setAttribute(httpSession, OAM_LOGIN_MODE_KEY, loginmode);
    return null;
  }


  public void setOMSBridge(Bridge pOMSB)
  {
    _omsb = pOMSB;
  }
}
