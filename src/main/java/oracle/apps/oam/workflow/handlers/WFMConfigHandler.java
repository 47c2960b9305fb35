package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.common.OAMMessages;
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.workflow.bobj.mailer.WFMConfig;
import oracle.apps.oam.workflow.bobj.mailer.WFMConfigEmail;
import oracle.apps.oam.workflow.bobj.mailer.WFMConfigException;
import oracle.apps.oam.workflow.bobj.mailer.WFMConfigGeneral;
import oracle.apps.oam.workflow.bobj.mailer.WFMConfigReceived;
import oracle.apps.oam.workflow.bobj.mailer.WFMConfigSend;
import oracle.apps.oam.workflow.bobj.mailer.WFMConfigValidateException;
import oracle.apps.oam.workflow.bobj.mailer.WFMConstants;
import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;

/**
 * Backs the mailer configuration page. Between renders and the submit, the WFMConfig being edited
 * is kept in the session under WFM_OBJ_KEY, so unsaved values survive a redisplay.
 */
public class WFMConfigHandler extends WfHandler implements WFMConstants
{

    public static final String RCS_ID="$Header: WFMConfigHandler.java 21.2 2001/12/21 03:27:40 devuser noship $";

    /* Constants for debugging  */
    private static final boolean _DEBUG=true;

    /* Region Names */
    private static final String WFM_NM_CONFIG="WFM_NM_CONFIG";

    /* Object Keys for storing objects  in the session*/
    private static final String WFM_OBJ_KEY= "WFM_OBJ_KEY" ;
    private static final String WFM_INSTANCE_KEY= "WFM_INSTANCE_KEY" ;
    private static final String CONFIG_PARAMS_KEY = "CONFIG_PARAMS_KEY" ;
    private static final String VAL_ERR_KEY = "VAL_ERR_KEY" ;

    // String to indicate that user has selected ON for a boolean field
    private static final String ON="true" ;

    // Page Name
    private static final String CONFIG_SUCCESS_PAGE = "oam/wfm/ConfigSuccess" ;

    // Constants for the page to which this one launches
    private static final String WFM_PATH = "/em/oam/wfm/" ;
    private static final String WFM_THRPT_GRAPH_PAGE="oam/wfm/ThrptGraph" ;
    private static final String THRPT_GRPH_PAGE_KEY="WF_THROUGHPUT_GRAPH" ;

    private static final String MAILER_CONFIG_PAGE_KEY="WF_MAILER_CONFIGURATION" ;
    private static final String VAL_ERR_MSG_KEY="valerrmsg" ; // key for msg to print on err page
    /**
     * Session key for a one-shot flag. doReset sets it, and the next fresh load in getConfigData
     * consumes and removes it.
     */
    private static final String IS_RESET = "10042001isreset";

   private static final String APPS = "oamv1153" ;

    /**
    * Returns the name of the Applications Instance.  If application instance is passed on
    * the URL as a parameter then that would be returned, else it is looked up
    * in the current session.
    * @param context Rendering Context
    * @return name of the application instance
    */
    private static String _getAppsName(RenderingContext context) {
       String appsName = null ;

       // look for apps name in the url
       appsName = _getAppsNameFromUrl(context) ;

       // look for the apps name in the current session
       if (appsName == null)   {
          appsName = OAMHandler.getCurrentAppsName(context) ;
       }

       return appsName ;

    }

   /**
    * Returns the name of the Applications Instance from the URL. For each page side navigation
    * tab, the application name is passed via properties.
    * @param context Rendering Context
    * @return name of the application instance
    */
   private static String _getAppsNameFromUrl(RenderingContext context) {
      Page page = null ;
      String appsName = null ;
      page = BajaRenderingContext.getPage(context) ;
      appsName =  page.getProperty("target") ;
      return appsName ;
   }

    /**
     * Returns the name of the Name instance.  If instance is passed on
     * the URL as a parameter then that would be returned, else it is looked up
     * in the current session.
     * @param context Rendering Context
     * @return name of the name instance
     */
     private static String _getInstanceName(RenderingContext context) {


        String instanceName = null ;

        // look for instance name in the url
        instanceName = _getInstanceNameFromUrl(context) ;

        // look for the instance name in the current session
        if (instanceName == null)   {
           instanceName = (String) OAMHandler.getSessionObject(context,WFM_INSTANCE_KEY);
        }

        return instanceName ;
     }


   /**
    * Returns the name of the Instance Name from the URL.
    * @param context Rendering Context
    * @return name of the  instance
    */
    private static String _getInstanceNameFromUrl(RenderingContext context) {
       Page page = null ;
       String instanceName = null ;
       page = BajaRenderingContext.getPage(context) ;
       instanceName = page.getProperty("NAME_SERVICE_INST") ;
       return instanceName ;

   }

     /**
      * Transfers data from JSP page to WFMConfig object
      * @param obj WFMConfig Object
      * @param evt current PageEvent
      */
      private static void _getParameters (WFMConfig obj, PageEvent evt) {

       Logger.println("DEBUG_WFM:" + evt.getParameter("DEBUG_WFM"),0);

       // get the various component objects of WFMConfig
       WFMConfigGeneral _gp = obj.getGeneralProp() ;
       WFMConfigEmail _ep = obj.getEmailProp() ;
       WFMConfigSend _sp = obj.getSendProp() ;
       WFMConfigReceived _rp = obj.getReceivedProp() ;

       // Text fields that are absent from the request are passed on as null.
       _gp.setLog(evt.getParameter("LOG")) ;
       _gp.setFailCommand(evt.getParameter("FAILCMD") );
       _gp.setQueue(evt.getParameter("QUEUE") );
       _gp.setIdle(evt.getParameter("IDLE") );
       _gp.setTestAddress(evt.getParameter("TEST_ADDRESS") );
       // Boolean fields go through _strToBool, so any box not ticked on the form is stored as
       // false.
       _gp.setSummaryOnly(_strToBool(evt.getParameter("SUMONLY") ));
       _gp.setDebug(_strToBool(evt.getParameter("DEBUG_WFM") ));
       _gp.setResetFailed(_strToBool(evt.getParameter("RSTFAILED") ));
       _gp.setSqlTrace(_strToBool(evt.getParameter("SQL_TRACE") ));

       _ep.setUsername(evt.getParameter("USERNAME") ) ;

       _sp.setFrom(evt.getParameter("FROM") ) ;
       _sp.setReplyTo(evt.getParameter("REPLY_TO") ) ;
       _sp.setHtmlAgent(evt.getParameter("HTML_AGENT") ) ;
       _sp.setResponseTemplate(evt.getParameter("RESPONSE_TMPL") ) ;
       _sp.setSendmailArg(evt.getParameter("SENDMAIL_ARG") ) ;
       _sp.setAutoFyi(_strToBool(evt.getParameter("AUTO_FYI") ));
       _sp.setDirectResponse(_strToBool(evt.getParameter("DIRECT_RESPONSE") ));
       _sp.setSendAccessKey(_strToBool(evt.getParameter("SEND_ACCESS_KEY") ));
       _sp.setResetNLS(_strToBool(evt.getParameter("RESET_NLS") ));

       _rp.setProcess(evt.getParameter("PROCESS" ) );
       _rp.setUnprocess(evt.getParameter("UNPROCESS" ) );
       _rp.setDiscard(evt.getParameter("DISCARD" ) );
       _rp.setTagfile(evt.getParameter("TAGFILE" ) );
       _rp.setTruncProcess(_strToBool(evt.getParameter("TR_PROCESS" ) ));
       _rp.setTruncUnprocess(_strToBool(evt.getParameter("TR_UNPROCESS" ) ));
       _rp.setTruncDiscard(_strToBool(evt.getParameter("TR_DISCARD")) );
       _rp.setAllowForward(_strToBool(evt.getParameter("ALLOW_FWD" ) ));

       // set the objects into the current mailerConfig object
       obj.setGeneralProp(_gp) ;
       obj.setEmailProp(_ep) ;
       obj.setSendProp(_sp) ;
       obj.setReceivedProp(_rp) ;
   }


   /**
    * Determines whether mailer config should fetch data from the db
    * or from the session data object
    *
    * Following are the criteria for determining whether to fetch data from db:
    * 1) Identified by apps instance name from the URL parameter - if it is new
    * 2) Identified by apps instance name from the session  if url parameter not passed is new
    * 3) If page has been reloaded
    * 4) If apps instance has never looked up. in the current session
    * If all of the above are not true, then fetch from existing data object
    * @param context Rendering Context
    * @return true if the data must be fetched from the db
    */
    private static boolean _needFreshData(RenderingContext context) {
       String appsName = null ;
       String instance = null ;
       WFMConfig obj = null ;

       boolean appsChanged = false ;
       boolean instanceChanged = false ;
       boolean pageReloaded = false ;
       boolean noDataObj = false ;

       appsName = _getAppsNameFromUrl(context) ;

       if (appsName == null) {
          appsName = OAMHandler.getCurrentAppsName(context) ;
       }

       instance = _getInstanceNameFromUrl(context) ;

       if (instance == null) {
          instance = (String) OAMHandler.getSessionObject(context,WFM_INSTANCE_KEY) ;
       }

       // compare current  apps name with one stored in session object
       if (!appsName.equals(OAMHandler.getCurrentAppsName(context))) {
          appsChanged = true ;
          OAMHandler.setCurrentAppsName(context, appsName) ;
       }

       // compare instance name with one stored in session object
       if (!instance.equals((String) OAMHandler.getSessionObject(context, WFM_INSTANCE_KEY))) {
          instanceChanged = true ;
          OAMHandler.setSessionObject(context, WFM_INSTANCE_KEY, instance) ;
       }

       // check to see if page has been reloaded
       pageReloaded = OAMHandler.isPageReloaded(context) ;

       obj = (WFMConfig) OAMHandler.getSessionObject(context, WFM_OBJ_KEY) ;

       // see if there is currently no data object in the session
       if (obj == null)   {
           noDataObj = true ;
       }

       // The data is refetched if any one condition holds. After doReset the cached object is
       // gone, so noDataObj alone forces the reload.
       return (appsChanged || instanceChanged || pageReloaded || noDataObj );


    }

   /**
    * Converts a given string parameter to a boolean
    * If parameter is null, return false
    * If parameter = "true" return boolean true
    * Else return false
    * @return  boolean
    * @param param String
    */
    private static boolean _strToBool(String param) {
       // Only the exact string "true" maps to true. "TRUE", "on" and a missing parameter (an
       // unticked checkbox sends none) all map to false.
       boolean iBool ;
       if (param == null) {
          iBool = false ;
       } else {
          iBool = ((param.equals(ON)) ? true : false) ;
       }

       return iBool ;

   }


   public static EventResult doConfirmReset(BajaContext ctx, Page p, PageEvent evt)
                                            throws Throwable

   {

       // Shows a confirmation message whose accept link fires the reset event on this page and
       // whose cancel link returns to it. The page properties are kept in both links.
       ResourceBundle rb =
           ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
                                    ctx.getLocaleContext().getLocale());
       String errMsg= rb.getString("WFM_RESET_CONFIRM");

       ArrayList msgList = new ArrayList() ;
       msgList.add(errMsg) ;
       OAMMessages messages = null ;

       String target = BajaUtil.getServletContextPath(ctx, p.getName()) ;
       ArrayMap pageProps = new ArrayMap(p.getProperties()) ;

           // get current page URL with properties
       String back = PageUtil.appendAsPageProperties(target, pageProps) ;
       // The reset event is addressed to the same page URL, so doReset runs with the same target
       // and instance properties.
       String resetUrl = back + "?event=reset" ;
      messages = new OAMMessages("info",
                              msgList,
                              resetUrl,
                              back,
                              null);

       return OAMHandler.createMessagePage(ctx, messages);
   }


   /**
    * Removes  the WFM_OBJ_KEY from the session
    */
    public static EventResult doReset(BajaContext ctx, Page p, PageEvent evt)
                                            throws Throwable

    {

        // Dropping the cached object makes _needFreshData return true on the next render. The flag
        // makes that render load through the one-argument retrieveParametersSql instead of the
        // per-instance call.
        OAMHandler.removeSessionObject(ctx, WFM_OBJ_KEY);
        // set flag so as to indicate that reset has been pressed
        OAMHandler.setSessionObject(ctx,IS_RESET, Boolean.TRUE);
        return null ;
    }

     /**
      * Populates the page table with data from the object
      * @param context RenderingContext context information
      * @param head head data
      * @param region region info
     */
     public static DataObject getConfigData(RenderingContext context,
                                    String head, String region) {

      // Returns either the configuration table with "page" set to "okPage", or a map with "page"
      // set to "errPage" and "errMsg" holding the exception message.
      String mthdName = "getConfigData" ;
      Exception e = null ;
      Object map = null ;
      ArrayMap pageMap = new ArrayMap(3, 3) ;


      if (_DEBUG)   {

         Logger.println("In method: " + mthdName, 0) ;
      }

      try {

            String appsName = null ;
            String instanceName = null ;
            WFMConfig emailObj = null ;
            Connection connection = null ;

            if (_needFreshData(context)) {
                 // get apps name
                 appsName = _getAppsName(context) ;

                 // get instance name
                 instanceName = _getInstanceName(context) ;


                 // get connection to apps user
                 connection = getAppsDatabaseConnection(context, appsName) ;
                 // The connection goes back to the pool in the finally block even when retrieval
                 // throws. The object is cached only after a successful load.
                 try {

                 // get current Locale  - needed to render queries in the utility classes
                 Locale locale = context.getLocaleContext().getLocale();

                 // get new config object

                 emailObj = new WFMConfig(locale) ;
                 // check to see if reset button was pressed
                 Boolean boolIsRest = (Boolean) OAMHandler.getSessionObject(context,IS_RESET) ;

                 // The reset flag is read and removed only on a fresh load. A stale flag would
                 // otherwise force the reset load again later.
                 if (boolIsRest != null && boolIsRest) {
                   emailObj.retrieveParametersSql(connection) ;
                    // remove the IS_RESET attribute from the session
                    OAMHandler.removeSessionObject(context,IS_RESET) ;
                 } else {
                   // retrieve  object parameters
                   emailObj.retrieveParametersSql(connection, instanceName) ;

                 }

                 } finally {
                 // return connection to pool
                 returnAppsDatabaseConnection(context, connection) ;
                 }

                 // store object in current session
                 OAMHandler.setSessionObject(context, WFM_OBJ_KEY, emailObj) ;

              } else { // fetch from existing object
                 emailObj = (WFMConfig) OAMHandler.getSessionObject(context, WFM_OBJ_KEY) ;

              }

              // fetch data from object  -  put into a hashtable
              map = emailObj.getHashTable() ;
      }
      catch (Exception ex) {
            e = ex ;
            // Any failure here, including a missing cached object, is turned into the error page
            // data below rather than thrown.
            ex.printStackTrace() ;
      }

      String errPage = null ;  // used to display the error page

      // in case of an exception - create error messages
      if (e != null)    {
         Logger.println(e, 1) ;
         System.out.println("Exception: "+ e.getMessage()) ;

         errPage = "errPage" ;
         pageMap.put("page", errPage) ;
         pageMap.put("errMsg", e.getMessage()) ;

       } else {
           errPage = "okPage" ;  // used to display next stage

           // cast in hash table so as to store page attribute
           Hashtable objx = (Hashtable) map ;
            // The "page" entry selects the ok branch of the page. It shares the table with the
            // configuration values, so no value may use the key "page".
            objx.put("page", errPage) ;

             // return DataObject
             return new DictionaryData((Hashtable) map) ;
       } // end exception block

       return new DictionaryData(pageMap);

      }


     /**
      * getErrorData: called by Dictionary Handler class
      *  called when handleUpdateParam method detects validation errors in the email configuration parameters
      * returns a DictionaryData object containing error data
      * @param ctx Rendering context
      * @param node
      * @param dataObj
      * @return DataObject
      */
     public static DataObject getErrorData(RenderingContext ctx, String node, String dataObj) {

          // Reads the validation message stored by handleUpdateParam and turns it into per-field
          // errors. The session entry is removed afterwards, so errors show once.
          String valErrMsg = (String) OAMHandler.getSessionObject(ctx, VAL_ERR_KEY) ;
          MessageData msgData = new MessageData() ;
          if (valErrMsg != null) {
             System.out.println("Found val err string") ;

             // retrieve List of errors from the msgStr
             StringTokenizer strTok = new StringTokenizer(valErrMsg, ":") ;
             strTok.countTokens() ;
             // A stored string with no tokens, such as an empty one, throws NoSuchElementException
             // here.
             strTok.nextToken() ; // skip the first token
             String key = null ;
             String errMsg = null ;

             // Each loop reads two tokens. An odd number of tokens after the first throws
             // NoSuchElementException. StringTokenizer skips empty fields, and a message cannot
             // contain a colon.
             while (strTok.hasMoreTokens()) {
                 key = strTok.nextToken() ;
                 errMsg = strTok.nextToken() ;
                 System.out.println(key + "\t" + errMsg);
                 // build the msg data object
                 msgData.addError(key, errMsg, null) ;
             } // while
          }   else {
                 System.out.println("Did not find val err string") ;
          }

         // remove the list from the session
         OAMHandler.removeSessionObject(ctx, VAL_ERR_KEY) ;

         return msgData ;

      } // getErrorData


     /*
          called by Dictionary Handler class
          returns a DictionaryData object containing error data
          called when handleUpdateParam method detects validation errors in the email configuration parameters
      */
     public static DataObject getErrorMsg(RenderingContext ctx, String node, String dataObj) {

           // This only reads VAL_ERR_KEY. getErrorData removes it, so this must run before
           // getErrorData on the same render or the ok node is chosen.
           String valErrMsg = (String) OAMHandler.getSessionObject(ctx, VAL_ERR_KEY) ;
           ArrayMap outputs = null ;

           if (valErrMsg != null) {
              // generate error node
              String iVal = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
                                                    BajaRenderingContext.getBajaContext(ctx).getLocaleContext().getLocale()).getString("WFM_VAL_ERROR_MSG") ;
              outputs = new ArrayMap(2,2) ;
              outputs.put("node", "errNode") ;
              outputs.put(VAL_ERR_MSG_KEY, iVal) ;

            } else { // generate ok node
                outputs = new ArrayMap(1,1) ;
                outputs.put("node", "okNode") ;
            }

            return new DictionaryData(outputs);

     }


    /**
     * displays the header on the page
     * @param ctx Rendering Context
     * @param key identifier of the head node
     * @param propKey identifier of the region
     * @returns data object that will be consumed by the Cabo APIs
    */
    public static DataObject getHeaderData(RenderingContext ctx,String key , String propKey) {

        ArrayMap outputs = null ;
        String appsName = _getAppsName(ctx) ;

        // get the resource bundle according to current context
        ResourceBundle iNlsBundle = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
                      BajaRenderingContext.getBajaContext(ctx).getLocaleContext().getLocale());

       // look up the NLS string
       String iNlsWFM_NM_CONFIG = iNlsBundle.getString( WFM_NM_CONFIG) ;
       outputs = new ArrayMap( );
       Object[] args1 = { appsName } ;
       MessageFormat fmt = null ;
       // The apps name is appended as {0} to the bundle text. Example: text "Mailer Configuration:
       // " with apps "PROD" gives "Mailer Configuration: PROD". Quotes and braces in the bundle
       // text are read as MessageFormat syntax.
       fmt  = new MessageFormat(iNlsWFM_NM_CONFIG + "{0}") ;
       outputs.put(WFM_NM_CONFIG, fmt.format(args1)) ;

       // quick links are not rendered for these Cabo versions
       String cabo = BajaUtil.getCaboVersion() ;
       Boolean renderQL = Boolean.TRUE ;
       System.out.println("~~Cabo Version: " + cabo) ;
       // getCaboVersion must not return null. Quick links are hidden only for these two exact
       // version strings.
       if (cabo.equals("2.0.11") || cabo.equals("unknown")) {
                    renderQL =  Boolean.FALSE ;
       }
       outputs.put("renderQL", renderQL) ;

        return new DictionaryData(outputs);
    }


    /*
     * Called in response to submit button being pressed
     */
     public static EventResult handleUpdateParam
     (BajaContext context, Page page, PageEvent evt) throws Throwable
     {

        WFMConfigException execption = null ;
        WFMConfigValidateException valExecption = null ;
        Exception excep = null ;
        Connection conn = null ;
        EventResult evtResult ;

        String appsName = null ;
        String instance = null ;

        Locale locale = context.getLocaleContext().getLocale();

        // get apps name
        appsName = page.getProperty("target");

        instance = page.getProperty("NAME_SERVICE_INST") ;


        // retrieve wfmconfig object from session
       WFMConfig obj = (WFMConfig) OAMHandler.getSessionObject(context, WFM_OBJ_KEY) ;

       try {

             conn = getAppsDatabaseConnection(context, appsName) ;

             // create new object
             if (obj == null) {

                   obj = new WFMConfig(locale) ;
                   obj.retrieveParametersSql(conn, instance) ;
             }

             // When obj came from the session, this changes that cached instance. If submit then
             // fails validation, the redisplayed page shows the submitted values.
             _getParameters(obj, evt) ;
             obj.submitParameters(conn, instance) ;

            } catch (WFMConfigException _e) {
               execption = _e ;
               Logger.println(_e, 1) ;
            } catch (WFMConfigValidateException _ex)   {
               valExecption = _ex ;
               Logger.println(_ex, 1) ;
            } catch (Exception ex) {
               excep = ex ;
               Logger.println(ex, 1) ;
            } finally {
               // The connection is returned only if one was obtained.
               if (conn != null) {
                  returnAppsDatabaseConnection(context, conn) ;
               }
            }

       if (execption != null)   {
            // generate error and return as event result
             // create a page
            evtResult = OAMHandler.createErrorPage(context, execption.getMessage()) ;
            } else if (valExecption != null) {
                    // regenerate the page with the values and display error message
                    Logger.println(valExecption, 1) ;
                    System.out.println (valExecption.getMessage()) ;
                  // The validation message is passed to getErrorMsg and getErrorData through the
                  // session, and the same page is re-rendered.
                  OAMHandler.setSessionObject(context,VAL_ERR_KEY, valExecption.getMessage()) ;

                   evtResult = new EventResult(page);

             } else if (excep != null) {
                   evtResult = OAMHandler.createErrorPage(context,excep.getMessage()) ;
             }

       else { // there was no exception and the transaction was successfully completed

            ResourceBundle iNlsBundle = null ;
            String msg = null ;

            iNlsBundle = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
                                                       context.getLocaleContext().getLocale());
            msg = iNlsBundle.getString("WFM_SUCCESS") ;


            String target = BajaUtil.getServletContextPath(context, page.getName()) ;
            ArrayMap pageProps = new ArrayMap(page.getProperties()) ;
            target = PageUtil.appendAsPageProperties(target, pageProps) ;
            evtResult = OAMHandler.createMessagePage(context, msg, target);

            // remove the object from the session
            OAMHandler.removeSessionObject(context, WFM_OBJ_KEY) ;
      }
      return evtResult ;
    }


    /** Called in response to viewThrpt event called when button is pressed
     * on  the Mailer Configuration page
     * @param ctx Bali context information
     * @param page current page
     * @param evt current PageEvent
    **/
    public static EventResult handleViewThrpt (BajaContext ctx, Page page, PageEvent evt)
                                              throws Throwable
    {
       // instantiate object
       ArrayMap props = new ArrayMap() ;
       Page internalPage = null ;

       // post properties to pass to forwarded page
       props.put("target", page.getProperty("target")) ;

       // obtain Nav map for this location and create a redirect page - and return a forward to it
       internalPage = RedirectUtils.getRedirectPage(OAMHandler.setNavData(ctx, page, THRPT_GRPH_PAGE_KEY, props)) ;
       return new EventResult(internalPage);
    }

}
