/*
 * Serves the completed work items page for one target application. Event handlers react to table
 * paging, sorting, show/hide toggles, links, purge submission and dropdown navigation, while
 * data-object providers build the table, headers, purge summary and script strings for rendering.
 * The work item list is cached in the session under P_BOBJ plus "." plus the target name, and
 * CURRENT_BOBJ holds that key, so the sort and dropdown handlers act on the list that getDataTable
 * or getBObj stored earlier. The paging position lives in the session under START_INDEX, and the
 * disclosure states live under keys built from the target, SHOW_HIDE_KEY and a suffix. Most
 * handlers finish by rebuilding the current page through samePage or by redirecting to a URL
 * obtained from OAMHandler.setNavData.
 */
package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.URLUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.sdk.util.table.TableData;
import oracle.apps.oam.workflow.bobj.purge.WfComplWorkItem;
import oracle.apps.oam.workflow.bobj.purge.WfComplWorkItemList;
import oracle.apps.oam.workflow.bobj.purge.WfPurgeSummary;
import oracle.apps.oam.workflow.bobj.util.WfQuery;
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

public class WfComplWorkItemHandler extends WfHandler {

  public static final String RCS_ID="$Header: WfComplWorkItemHandler.java 21.2 2001/12/21 03:27:53 devuser noship $";
  /**
   * Gates the In/Out trace output of the handlers; it is not final and starts as true, so the
   * trace lines are printed unless it is changed.
   */
  private static boolean DEBUG = true;
  /**
   * Prefix for this class's session keys and log lines, which keeps its session entries apart from
   * those of other handlers that share the same session.
   */
  private static final String clNm = "oracle.apps.oam.workflow.handlers.WfComplWorkItemHandler";


  /**
   * Keys
   */
  private static String START_INDEX 
                  = clNm + ".START_INDEX"; // start index of tabular data
  /**
   * Session key whose value is not the list itself but the name of the session key under which the
   * current list is stored, giving one level of indirection.
   */
  private static final String CURRENT_BOBJ = clNm + ".CURRENT_BOBJ";
  /**
   * Prefix of the list's session key; for target "ABC" the key becomes this value plus ".ABC", and
   * getDataTable strips the prefix length plus one character to recover "ABC".
   */
  private static final String P_BOBJ = clNm + ".BOBJ";
  
  /** 
   * Table Variables.
   */
  private static final String UIX_TABLE = "ComplWorkItemsTable";
  private static final String CWI_TABLE = "CWITable";

  private static final String CWI_DETAIL_PAGE 
                          = "oam/wfm/CompletedWorkItems";
  private static final String CWI_DETAIL_PAGE_KEY 
                          = "WF_CWI_DETAIL";
  
  private static final String THIS_PAGE = "oam/wfm/completedItems";
  private static final String CWI_PAGE = "completedItems";
  private static final String TABLE_DEST_KEY = "table_dest";  
  /**
   * Rows per table block; getTableRows requests this many rows from the start index, so a start
   * index of 30 shows rows 30 through 44, and TableData uses the same size for its block
   * navigation.
   */
  private static final int BLOCK_SIZE =15;

  /**
   * Used both as the initial capacity of each row map and as the column count passed to
   * OAMHandler.getSortStates.
   */
  private static final int MAP_COUNT = 6;

  private static final int D_WIT = 0;
  private static final int D_PT  = 1;
  private static final int D_RP  = 2;
  private static final int D_CT  = 3;
  private static final int D_PCT = 4;

  /**
   * Keys of each row map read by the rendered table; WIT is also the parameter name under which
   * drilldown links carry the work item type.
   */
  private static final String WIT = "wit";
  private static final String WIT_URL = "wit_url";
  private static final String PT  = "ptype";
  private static final String RP  = "retper";
  private static final String CT  = "count";
  private static final String PCT = "purcount";
  private static final String CTXT_NAME = "ctxt_name";
  private static final String CTXT_VALUE = "ctxt_value";

  
  /**
   * Search Keys 
   */
  private static final String SEARCH_CHOICE = "QS_Choice";
  private static final String SEARCH_VALUE  = "QS_Input";
  
  private static final String SEARCH_CHOICE_KEY 
             = clNm + ".QS_Choice";
  private static final String SEARCH_VALUE_KEY 
           = clNm + ".QS_Input";
             
  private static final String CHOICE_CONDITION 
                = "choice_condition";
  
  private static final String VALUE_CONDITION 
              = "value_condition";
  
    
  
  /**
   * Page Title Keys
   */
  
  private static final String WF_CWI_HEADER = "WF_CWI_HEADER";
  private static final String WF_PURGE_HEADER = "WF_PURGE_HEADER";
  
  
  /**
   * Page names
   */
  private static final String WF_CWI_PAGE = "oam/wfm/completedItems";
  private static final String WF_AWI_PAGE = "oam/wfm/activeItems";
  private static final String WF_DWI_PAGE = "oam/wfm/deferredItems";  
  private static final String WF_SWI_PAGE = "oam/wfm/suspendedItems";
  private static final String WF_EWI_PAGE = "oam/wfm/erroredItems";
  
  /**
   * Values of the "pageCode" parameter read by loadFromDropDown, each of which selects one of the
   * page keys below.
   */
  private static final int D_COMPLETED = 0;
  private static final int D_ACTIVE    = 1;
  private static final int D_DEFERRED  = 2;
  private static final int D_SUSPENDED = 3;
  private static final int D_ERRORED   = 4;
    
  
  private static final String WF_CWI_PAGE_KEY = "WF_CWI_PAGE";
  private static final String WF_AWI_PAGE_KEY = "WF_AWI_PAGE";
  private static final String WF_DWI_PAGE_KEY = "WF_DWI_PAGE";
  private static final String WF_EWI_PAGE_KEY = "WF_EWI_PAGE";
  private static final String WF_SWI_PAGE_KEY = "WF_SWI_PAGE";
  
  
    
  /**
   * Page names and keys associated with the 
   * Purge
   */
  private static final String ADV_SEARCH_PAGE = "oam/request/advancedSearchRequests";
  private static final String ADV_SEARCH_PAGE_KEY = "ADV_REQUEST_SEARCH";
  private static final String SHOW_RESULT = "showResult";

  
  /**
   * Parameter name under which getLinkPageProp passes the request program short name to the
   * advanced search page.
   */
  private static final String REQ_SHORT_NAME = "b";

  /**
   * Selectors for getLinkPageProp that decide which extra parameters are added next to the target.
   */
  private static final int D_DRILLDOWN = 0;
  private static final int D_ADV_SEARCH = 1;
  private static final int D_DBMS_JOB = 2;
  

  private static final String SSF_KEY = "SSF_KEY";  
  private static final String SSF_DUMMY_PAGE = "oam/wfm/dummySSF";
  

  /**
   * Purge Summary Data Keys
   */  
   private static final String NS_REQ_ID="ns_req_id";
   private static final String NS_REQUESTOR="ns_requestor";
   private static final String NS_STATUS="ns_status";
   private static final String NS_WAIT="ns_wait";
   private static final String NS_REQ_ST_TIME="ns_req_st_time";
   private static final String NS_PARAM="ns_param";
  
   private static final String LC_REQ_ID="lc_req_id";
   private static final String LC_REQUESTOR="lc_requestor";
   private static final String LC_STATUS="lc_status";
   private static final String LC_DURATION="lc_duration";
   private static final String LC_END_TIME="lc_end_time"; 
   private static final String LC_PARAM="lc_param";

   private static final String REQ_VIEW_DETAILS="details_url";
   
   
  /**
   * Middle part of the disclosure session keys; for target "X" and SHOW_CWI the key is "X:"
   * followed by this value and then "showCwi".
   */
  private static final String SHOW_HIDE_KEY = "325fsf45645"; //just a random number

  /**
   * Used both as page property names and as session key suffixes; samePage drops these properties
   * so that a stale page value cannot override the state saved in the session.
   */
  protected static final String SHOW_SUMMARY="showSummary";
  protected static final String SHOW_CWI="showCwi";


  /**
   * Handles browsing through the table blocks
   */
  public static EventResult doGo
    (BajaContext context, Page page,
     PageEvent event) throws Throwable 
  {
      
    String methodName="doGo";
    if (DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);
      
    // check for click on browse through left or right buttons
    if (event.getParameter("source").equals(UIX_TABLE)) 
    {
      // Only paging events from the completed items table store a new start index; the value stays
      // a string and getDataTable reads it back through OAMHandler.getSTART_INDEX.
      String index = event.getParameter("value");
      OAMHandler.setSessionObject(context,START_INDEX,index);
    }

    if (DEBUG) Logger.println("Out:"+clNm+"."+methodName,0);
    // Rebuilds the same page so that the table is rendered again from the new start index.
    return samePage(context,page);
  }


  /**
   * Handles the Detail Lists hide function
   */   
  public static EventResult doHideDetails
    (BajaContext context, Page page,
     PageEvent event) throws Throwable 
  { 
    // Properties must be decoded before "target" is read, because the target becomes part of the
    // session key.
    PageUtil.decodePageProperties(page);
    
    String prodGroup = page.getProperty("target");
    
    String source = null;    
    try
    {
      source = event.getParameter("source");
    }
    catch(Exception e){}

    // A source of "summary" or "cwi", in any case, chooses which disclosure to collapse; any other
    // source leaves the session unchanged.
    if (source.equalsIgnoreCase("summary"))
    {
      OAMHandler.setSessionObject(context,
         prodGroup+":"+SHOW_HIDE_KEY+SHOW_SUMMARY, 
                   Boolean.FALSE);
    }
    else if (source.equalsIgnoreCase("cwi"))
    {
      OAMHandler.setSessionObject(context,
         prodGroup+":"+SHOW_HIDE_KEY+SHOW_CWI, 
                   Boolean.FALSE);
    }
    
    // reset the property
    page.setProperty(SHOW_SUMMARY,null);
    // Clearing both properties makes getHideShowMap use the session value just stored instead of
    // one carried on the page.
    page.setProperty(SHOW_CWI,null);
    
    return samePage(context,page);
  }

  
  /**
   * Handles the Detail Lists links function
   */     
  public static EventResult doLink
    (BajaContext context, Page page,
     PageEvent event) throws Throwable 
  { 
    
    String methodName="doLink";
    if (DEBUG) System.out.println("In:"+clNm+"."+methodName);
    
    Page p = null;
    // A URL is kept only when isLocalRedirect accepts it; otherwise it is treated as absent, so no
    // redirect page is built from it.
    String url = event.getParameter("url");      
    if (url != null && !isLocalRedirect(context, url))
      url = null;
    String pageName = event.getParameter("page");      

    if (DEBUG) System.out.println("TEST  URL:"+url);

    // With an accepted URL, p becomes the redirect page that is returned at the end.
    if(url!=null)
    {
      p = RedirectUtils.getRedirectPage(url);
      new EventResult(p);
    }

    // A page name registers navigation data with the URL, which is null when the URL was rejected
    // or not given.
    if(pageName!=null)
    {
      OAMHandler.setNavData(context, pageName, url);
    }
    
    if (DEBUG) System.out.println("Out:"+clNm+"."+methodName);    
    // When no URL was accepted, p is still null and the result carries a null page.
    return new EventResult(p);
  }

  /**
   * Handles the Detail Lists show function
   */     
  public static EventResult doShowDetails
    (BajaContext context, Page page,
     PageEvent event) throws Throwable 
  { 
    // Mirrors doHideDetails, but the selected disclosure is stored as expanded instead of
    // collapsed.
    PageUtil.decodePageProperties(page);
    
    String prodGroup = page.getProperty("target");
    
    String source = null;    
    try
    {
      source = event.getParameter("source");
    }
    catch(Exception e){}

    // "summary" and "cwi", in any case, are the only sources that change state; other values fall
    // through with no session write.
    if (source.equalsIgnoreCase("summary"))
    {
      OAMHandler.setSessionObject(context,
         prodGroup+":"+SHOW_HIDE_KEY+SHOW_SUMMARY, 
                    Boolean.TRUE);
    }
    else if (source.equalsIgnoreCase("cwi"))
    {
      OAMHandler.setSessionObject(context,
         prodGroup+":"+SHOW_HIDE_KEY+SHOW_CWI, 
                   Boolean.TRUE);
    }

    // reset the property
    page.setProperty(SHOW_SUMMARY,null);
    // Both properties are cleared so the next render reads the flag just stored in the session.
    page.setProperty(SHOW_CWI,null);
    
    return samePage(context,page);
    
  }
  

  /**
   * Handles the Detail Lists sort function
   */ 
  public static EventResult doSort
    (BajaContext context, Page page,
     PageEvent event) throws Throwable 
  {
    String methodName = "doSort";
    if (DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);
      
    EventResult er = null;
    Throwable t = null;

    // For sorts on this table, "value" is the column index parsed as an int and mapped through
    // getSortAttrib (0 to 4 stay the same, anything else becomes -1), while "state" describes the
    // current order, which reverseSortOrderB turns into the reverse flag.
    if (event.getParameter("source").equals(UIX_TABLE)) 
    {
      // get the index for sorting
      int value = Integer.parseInt(event.getParameter("value"));
      // check whether the sort is in default order or reversed
      boolean reverseSort 
        = OAMHandler.reverseSortOrderB(event.getParameter("state"));
      // use the value to get the attribute to sort on
      int attrib = getSortAttrib(value);
      
      // get any settings we may have stored in in the session object before
      String currentObj = (String) OAMHandler.getSessionObject(context,CURRENT_BOBJ);
      // Without a current key, getBObj loads the list from the database and caches it; otherwise
      // the cached list is sorted in place, so the next getDataTable call renders it in the new
      // order.
      WfComplWorkItemList wfcwi = null; 
      if (currentObj == null) {
          try 
            { 
              wfcwi = getBObj(context,page);
            }
          catch (Exception e)
            {
              Logger.println(e,1);
              // A load failure is kept for later; the sort is skipped because the list is null,
              // the start index is still reset, and the error page is built below.
              t = e;
            }    
      } else {
        wfcwi = (WfComplWorkItemList) OAMHandler.getSessionObject(context,currentObj);
      }
          
      // use these settings
      if (wfcwi != null)
        wfcwi.setSort(attrib,reverseSort);
      // reset the start column to 0
      OAMHandler.setSessionObject(context,START_INDEX, String.valueOf(0));
    }

    // A captured failure becomes an error page showing its message; otherwise the same page is
    // rendered again, starting from row 0.
    if (t!=null)
        er = OAMHandler.createErrorPage(context,t.getMessage());
    else
        er = samePage(context,page);

    if (DEBUG) Logger.println("Out:"+clNm+"."+methodName, 0);
    return er;
  }


  /**
   * Redirects to the job submission page for the purge
   */   
  public static EventResult doSubmitPurgeJob(BajaContext context, 
                               Page page, PageEvent event) 
    throws Throwable
  {
    EventResult er = null;   
    String logContext = OAMHandler.oamLogCntx(clNm,
                                    "doSubmitPurgeJob:", context);
    
    Logger.println(logContext, "In", 1);

    // A decoded copy of the page supplies the properties forwarded to the job submission page.
    Page p = PageUtil.getDecodedPage(page);

    try
    {
      try
      {
        // "P" is sent as the job type and also completes the resource key "WF_DBMS_" plus type
        // used for the topic text.
        String type = "P"; //for purge
	  
        ResourceBundle bundle = ResourceBundle.getBundle
          ("oracle.apps.oam.workflow.resources.WfResourceBundle", 
          context.getLocaleContext().getLocale());

        String topic = bundle.getString("WF_DBMS_" + type);
        String submit = bundle.getString("WF_DBMS_SUBMIT");

        // The page title is the localized submit word, a space, and the localized topic.
        String pageName = submit + " " + topic;
	  
        // All decoded page properties are forwarded, with pageName, type and md added or
        // overwritten.
        ArrayMap map = PageUtil.toArrayMap(p);
        map.put("pageName", pageName);    
        map.put("type",type);
        map.put("md","nj");

        // setNavData stores the map under WF_SUBMIT_JOB and returns the URL that the redirect page
        // is built from.
        String redirectUrl = OAMHandler.setNavData(context,page,
                                                   "WF_SUBMIT_JOB",map);

        Logger.println(logContext, "Url:"+redirectUrl, 1);
    
        Page redirectPage= RedirectUtils.getRedirectPage(redirectUrl);

        er = new EventResult(redirectPage);

      }
      catch (Exception e)
      {
        // Failures in building the redirect are logged and shown as an error page carrying the
        // exception message.
        Logger.println(e,1);
        er = OAMHandler.createErrorPage(context,e.getMessage());
      }
    }
    catch (Throwable t)
    {
      // failures while reporting the error are ignored
    }
    
   // If the outer catch was reached, er may still be null when it is returned.
   Logger.println(logContext, "Out", 1);
   return er;  
  }

  /**
   * Redirects to the request search page (embedded Workflow)
   * or to the DBMS job page for the purge
   */
  public static EventResult doSubmitRequest
    (BajaContext context, Page page,
     PageEvent event) throws Throwable 
  {    
    String methodName="doSubmitRequest";
    Page p0  = PageUtil.getDecodedPage(page);
		
    if (DEBUG) Logger.println("In:"+clNm+"."+methodName,0);
    
    ResourceBundle bundle = ResourceBundle.getBundle
      ("oracle.apps.oam.workflow.resources.WfResourceBundle", 
       context.getLocaleContext().getLocale());

    // The target application name travels with either redirect through getLinkPageProp.
    String appsName = p0.getProperty("target");    

    String redirectUrl = null;
    // Embedded installs go to the advanced request search; the literal 1 equals D_ADV_SEARCH, so
    // showResult, the short name FNDWFPR and a localized topic are added. Other installs use 2,
    // which is D_DBMS_JOB, adding type "P" for the job page.
    if(WfHandler.isWFEmbedded(context))  
      {
        ArrayMap params = getLinkPageProp
                     (null,appsName,1);
        params.put("topic", 
                   bundle.getString("WF_SYS_WF_PURGE"));
        redirectUrl = OAMHandler.setNavData(context,page, 
                                            ADV_SEARCH_PAGE_KEY,params);
        
        
      }
    else
      {
        ArrayMap params = getLinkPageProp
                     (null,appsName,2);
        redirectUrl = OAMHandler.setNavData(context,page, 
                                            "WF_DBMS_JOB",params);
        
      }
    
    // Both branches produce a navigation URL that is wrapped in the same kind of redirect result.
    Page redirectPage= RedirectUtils.getRedirectPage(redirectUrl);    
    
    
    if (DEBUG) Logger.println("Out:"+clNm+"."+methodName,0);    
    return new EventResult(redirectPage);
  }

  /**
   * Handles the View Request Log event from the Manage Requests table
   */     
  public static EventResult doViewReqLog
    (BajaContext context, Page page,
     PageEvent event) throws Throwable 
  {
    EventResult er = null;
    // Each path through the body ends in break, so the loop runs exactly once and break serves as
    // an early exit to the single return.
    while (true) {
      try {
        String appsName = page.getProperty("target");
        // A missing or non-numeric "id" throws and is turned into an error page by the catch
        // below.
        int reqid = Integer.parseInt(event.getParameter("id"));
        // perform core actions to display the logs
        String logurl[] = new String[2];
        String[] gwinfo = OAMHandler.getGateWayInfo(context, appsName);
        // The gateway string joins the two parts returned by getGateWayInfo with "/".
        String gateWay = gwinfo[0]+"/"+gwinfo[1];
        Connection conn = WfHandler.getAppsDatabaseConnection
                                        (context, appsName);
        String url = WfQuery.getRequestLogURL
                       (reqid, conn, appsName, gateWay);
        // The connection is returned right after the URL lookup, before the result is checked.
        WfHandler.returnAppsDatabaseConnection(context, conn);
        // A null or empty log URL yields an error page instead of a redirect.
        if (JavaUtil.isNullOrEmpty(url)) {
          Logger.println("No Request Log Found.", 2);
          er = OAMHandler.createErrorPage(context,"No log file found.");
          break;
        }
        // A found log URL is opened through the dummy redirect page.
        er = OAMHandler.RedirectToDummyPage(url);
        break;
      } catch (Exception e) {
          // Any failure in the lookup ends in an error page showing the exception message.
          Logger.println(e.getMessage(),1);
          er = OAMHandler.createErrorPage(context,e.getMessage());
          break;
      }
    }
    return er;
  }

  
    
  /*****************************************
   *********** private methods **************
   ****************************************/
  
  
/**
 * Creates and returns the business object associated with the key
 * This method automatically add it to the session object also.
 */
  private static WfComplWorkItemList getBObj(BajaContext context, 
                                       Page page) throws Throwable 
    {
      String boKey;
      if (DEBUG) System.out.println("CREATING NEW OBJECT");
      WfComplWorkItemList wfcwi = null;
      String appsName = page.getProperty("target");    
      // Builds the same key form that getDataTable uses, so both methods find the same cached
      // list.
      boKey = P_BOBJ + "." + appsName;
      // The current key is set before loading, so it points at this target even if loading fails.
      OAMHandler.setSessionObject(context,CURRENT_BOBJ,boKey);
      wfcwi = new WfComplWorkItemList(appsName);
      Connection conn  = WfHandler.getAppsDatabaseConnection
                                      (context, appsName);
      // The update time is recorded before retrieval, and the finally block returns the connection
      // even when retrieval throws.
      try {
      WfSystemStatusHandler.setLastUpdateTime(context);
      wfcwi.retrieveList(conn);
      } finally {
      WfHandler.returnAppsDatabaseConnection(context, conn);
      }
      // The list is cached only after a successful retrieval, because an exception skips this
      // line.
      OAMHandler.setSessionObject(context,boKey,wfcwi);
      return wfcwi;
    }


  /**
   * Data Object Methods
   */
  /**
   * Returns the table data of the completed work items together
   * with the header, the destination, the sort state and the
   * last update time
   */
  public static DataObject getDataTable
    (RenderingContext rc, String name, String millis)
  {
    String methodName = "getTable";
    if (DEBUG) Logger.println("In:"+clNm+"."+methodName,0);
    Exception e = null;
    String pDest="";
    BajaContext context = BajaRenderingContext.getBajaContext(rc);
    Page p = BajaRenderingContext.getPage(rc);
    p = PageUtil.getDecodedPage(p);
    String title = null;
    DataObject sortData = null;
    TableData td = null;
    String lastUpdate = null;
    
    try 
    {
      String appsName = p.getProperty("target");            
      String boKey;
      // Without a target on the page, the key falls back to the last current list; with a target,
      // the key is rebuilt and made current.
      if (appsName == null)
      {
        boKey=(String) OAMHandler.getSessionObject
                  (rc,CURRENT_BOBJ);
      }
      else
      {
        boKey = P_BOBJ + "." + appsName;
        OAMHandler.setSessionObject
          (rc,CURRENT_BOBJ,boKey);
      }
      
      WfComplWorkItemList wfcwi = null;
      wfcwi = (WfComplWorkItemList) OAMHandler.getSessionObject
                                (rc,boKey);
      
      // With no cached list, an empty one is created for the target recovered from the key; for
      // the key P_BOBJ + ".ABC", substring yields "ABC". getTableRows fills it because it is
      // empty.
      if (wfcwi == null)
      {
        appsName = boKey.substring(P_BOBJ.length() + 1);
        if (DEBUG) Logger.println("appsName:"+appsName, 0);
        wfcwi = new WfComplWorkItemList(appsName);
        OAMHandler.setSessionObject(rc, boKey, wfcwi);
      }
      

      /** the destination for this table consists of the 
       *page name and the target
       */
        Hashtable params = new Hashtable();
        // The table destination is the page name plus the target parameter, so table events come
        // back to this page for the same application.
        params.put("target", wfcwi.getAppsName());
        pDest = PageUtil.getDestination
                (CWI_PAGE, params, null);
      
        // Uses the start index stored by doGo, which doSort resets to 0.
        int startPage = OAMHandler.getSTART_INDEX(START_INDEX, context);
      
      //make the tabledata object
      DataObject[] dataObj = getTableRows(wfcwi,startPage,rc);
      td = new TableData(dataObj,startPage,wfcwi.size());
      td.setBlockSize(BLOCK_SIZE);
      
      //get the title
      title = getTableHeader(wfcwi.getAppsName(),context);
      
      // getSortColumn maps the stored sort attribute (0 to 4 unchanged, otherwise -1) to the
      // column whose sort indicator is shown.
      int key = getSortColumn(wfcwi.getSortAttrib());
      String order = JavaUtil.sortOrder(wfcwi.getSortOrder());
      // code to identify the sort column name and the sort order
      sortData = OAMHandler.getSortStates(key, order, MAP_COUNT);
      // This is the time recorded by setLastUpdateTime when the list was last retrieved.
      lastUpdate = WfSystemStatusHandler.getLastUpdateTime(context);

    } 
    
    catch (Exception t) 
      { 
      // Any failure is kept and sent to getTableDataMap, which then renders the error node instead
      // of the table.
      Logger.println(t,1);
      e = t;
      }
            
    if (DEBUG) Logger.println("Out:"+clNm+"."+methodName,0);
    return getTableDataMap(e,title,pDest,td,sortData,lastUpdate);
    
  }

  public static DataObject getHideShowMap
    (RenderingContext rc, String name, String millis)
    {
      /*
       *Returns the dataobject which tells the showsummary and
       *showcwi disclosure variables to be shown expanded
       */
      DictionaryData pm = new DictionaryData();
      BajaRenderingContext.getBajaContext(rc);
      Page p = BajaRenderingContext.getPage(rc);
      p = PageUtil.getDecodedPage(p);
      String appsName = p.getProperty("target");
      Boolean t = null;
      Boolean c = null;
      
      // A value on the page takes precedence and is saved to the session; without one, the value
      // saved earlier in the session is used.
      String showSummary = 
        p.getProperty(SHOW_SUMMARY);
      String showCwi = 
        p.getProperty(SHOW_CWI);
      if(showSummary==null)
      {
        t = (Boolean)OAMHandler.getSessionObject(rc,
              appsName+":"+SHOW_HIDE_KEY+SHOW_SUMMARY);
      }
      else
      {
        // new Boolean(String) is true only for "true" in any case, so any other text collapses the
        // section.
        t = new Boolean(showSummary);
        OAMHandler.setSessionObject(rc,
           appsName+":"+SHOW_HIDE_KEY+SHOW_SUMMARY, t);
      }


      if(showCwi==null)
      {
        c = (Boolean)OAMHandler.getSessionObject(rc,
              appsName+":"+SHOW_HIDE_KEY+SHOW_CWI);
      }
      else
      {
        System.out.println("Found from Page property***");
        c = new Boolean(showCwi);
        OAMHandler.setSessionObject(rc,
           appsName+":"+SHOW_HIDE_KEY+SHOW_CWI, c);
      }

      // When nothing is stored, the summary defaults to expanded and the work items list to
      // collapsed.
      if (t==null) { t = Boolean.TRUE;}
      if (c==null) { c = Boolean.FALSE;}

      pm.put("summary_disclosure",t);
      
      pm.put("cwi_disclosure",c);
      
      return pm;
    }
  
  
  
 /**
  * Returns the href url for the Completed work items object to link
  * to the details page 
  */  
  private static String getHrefUrl(String pageName,
                                   String appsName, 
                                   WfComplWorkItem wfcwi,
                                   BajaContext context) {

    // Builds a destination to the details page carrying the target and work item type, then wraps
    // it as a navigation link from this page under CWI_DETAIL_PAGE_KEY.
    String contextPath = BajaUtil.getServletContextPath
                       (context, pageName);

    Hashtable pMap = new Hashtable();
    pMap.put("target",appsName);      
    pMap.put(WIT,wfcwi.getWorkItemType());
    
    String destination = PageUtil.getDestination(contextPath, pMap, null);

    String href = OAMHandler.getNavLinkURL
                   (BajaUtil.getServletContextPath
                   (context, THIS_PAGE), 
                    CWI_DETAIL_PAGE_KEY, destination);

    if (DEBUG) Logger.println("Href:"+href, 0);
    
    return href;
    
  }

  
 /**
  * Method which returns JavaScript Function Strings (For LinkAction
  * and ShowDetailItem JS Functions) to launch the Submit Purge 
  * Request and View Request Log Pages
  */
  
  public static DataObject getJSFunctions(RenderingContext rc, 
         String name, String millis)
  {
    BajaContext context = BajaRenderingContext.getBajaContext(rc);
    Page p = BajaRenderingContext.getPage(rc);
     String appsName = p.getProperty
                       ("target");    

     // Both scripts point at the redirect page; "$" separates the path from target=name, so for
     // target "ABC" the purge script reads
     // launch_in_new_window_ssf('<path>$target=ABC','OAM_FNDWFPR').
     String contextPath = BajaUtil.getServletContextPath
                        (context, "oam/common/redirectPage");
     // Submit For Purge JS
     String sspj = "javascript:launch_in_new_window_ssf(" +
              "'" + contextPath + "$" + "target" 
              + "=" + escapeJS(appsName) + "','" + "OAM_FNDWFPR" + "')";
                      
     // View Request Log JS
     String vrlj = "javascript:launch_in_new_window(" +
              "'" + contextPath + "$" + "target" 
              + "=" + escapeJS(appsName) + "', 'viewReqLog', eventParams)";
                              
     // Put These in to the Property Map and return
    DictionaryData pMap = new DictionaryData();
    // The rendered page reads these two keys to launch the purge submission and view request log
    // windows.
    pMap.put("SUBMIT_FOR_PURGE", sspj);
    pMap.put("VIEW_REQ_LOG", vrlj);
     
    return pMap;
  }

  private static ArrayMap getLinkPageProp
                            (WfComplWorkItem wfcwi, 
                             String appsName, 
                             int dest)
  {
    ArrayMap pMap = new ArrayMap();
    // Every destination includes the target; an unknown dest value returns a map with only the
    // target.
    pMap.put("target",appsName);
    switch (dest)
      {
      case D_DRILLDOWN:
        {
          // The drilldown case dereferences the work item, so only this case needs it to be
          // non-null; the other cases are called with null.
          pMap.put(WIT,wfcwi.getWorkItemType());
          pMap.put("name",wfcwi.getDisplayName());
          break;
        }
      case D_ADV_SEARCH:
        {
          pMap.put(SHOW_RESULT,"true");
          pMap.put(REQ_SHORT_NAME,"FNDWFPR");
          break;
        }
      case D_DBMS_JOB:
        {
          pMap.put("type","P");
          break;
        }
      }
              
    return pMap;
  }
  
  /**
   * get the Data Object representing the actual data in the table row
   */
  private static DataObject[] getMappedList(String appsName, 
                                            List displayList,
                                            RenderingContext rc) 
  {
    String methodName = "getMappedList";
    BajaContext context = BajaRenderingContext.getBajaContext(rc);
    Page page = BajaRenderingContext.getPage(rc);
    
    if(DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);
    // Produces one row per list element, in the same order as the list.
    int size = displayList.size();
    DataObject[] data = new DataObject[size];

    for(int i=0; i<size;i++)
    {
      WfComplWorkItem wfcwi 
               = (WfComplWorkItem)displayList.get(i);
      
      // The drilldown parameters become both the row's link parameters and its row key, so
      // loadCWIDetail gets target, type and name back from the selected row.
      ArrayMap pMap = getLinkPageProp(wfcwi, appsName,D_DRILLDOWN);
      ArrayMap map = new ArrayMap(MAP_COUNT);
      
      // The WIT column shows the display name, while the work item type travels only inside the
      // link parameters.
      map.put(WIT,wfcwi.getDisplayName());
      map.put(WIT_URL,OAMHandler.getNavLinkURL
                       (context,page,CWI_DETAIL_PAGE_KEY,pMap));
      map.put(PT,wfcwi.getPersistenceType());      
      // Numeric values are converted to strings before being placed in the row map.
      map.put(RP,String.valueOf(wfcwi.getRetentionPeriod()));      
      map.put(CT,String.valueOf(wfcwi.getCount()));
      map.put(PCT,String.valueOf(wfcwi.getPurgeableCount()));
      map.put("key", OAMHandler.toStringForRowKey(pMap));
      data[i]=new DictionaryData(map);
    }    

    if(DEBUG) Logger.println("Out:"+clNm+"."+methodName, 0);
    return data;
  }
  
  
  private static DataObject[] getTableRows(WfComplWorkItemList wfcwi,int startIndex,
                                           RenderingContext rc) 
                                     throws Exception 
  {
    // The list is fetched from the database when it is empty or the page was reloaded; otherwise
    // the cached list and its sort order are reused.
    if (wfcwi.isEmpty() || (OAMHandler.isPageReloaded(rc)))
    {
      Connection conn  = WfHandler.getAppsDatabaseConnection
                         (rc, wfcwi.getAppsName());
      try {
      // The update time is recorded before retrieval, and the finally block returns the connection
      // even on failure.
      WfSystemStatusHandler.setLastUpdateTime(BajaRenderingContext.getBajaContext(rc));
      wfcwi.retrieveList(conn);
      } finally {
      WfHandler.returnAppsDatabaseConnection(rc, conn);
      }
    }
    // Takes BLOCK_SIZE rows starting at startIndex, so only the visible block is mapped into rows.
    List displayList = wfcwi.getList(startIndex, BLOCK_SIZE);
    DataObject[] dataObjects = getMappedList(wfcwi.getAppsName(),displayList, rc);
    return dataObjects;
  }
  
  public static DataObject getPageHeader
    (RenderingContext context,String t,String t1) 
    {
    BajaContext bc = BajaRenderingContext.getBajaContext(context);
    Page p = BajaRenderingContext.getPage(context);
    p = PageUtil.getDecodedPage(p);    

    /**
     * Get the Bundle and the template for the page header
     */

    ResourceBundle bundle = ResourceBundle.getBundle
      ("oracle.apps.oam.workflow.resources.WfResourceBundle",
       bc.getLocaleContext().getLocale());

    String template = bundle.getString(WF_PURGE_HEADER);
    
    String appsName = p.getProperty("target");    

    DictionaryData pMap = new DictionaryData();
    /** Temp arrays to create message args
      */
    Object locText[] = {appsName};
      
    /** Create a new MessageFormat object
       * This will be used to populate and return the message
       */
    MessageFormat msgFrmt = new MessageFormat(template+"{0}");
    // The header is the localized template followed by the target through {0}; a template "Purge:
    // " and target "ABC" give "Purge: ABC", with apostrophes in the template following
    // MessageFormat's quoting rules.
    pMap.put("header", msgFrmt.format(locText));
    
    return pMap;
  }    

  /**
   * Populates the map with the error or the 
   * title, the destination, the table data, the sort state
   * and the updateTime information
   */
  public static DictionaryData getTableDataMap(Exception e,String title,String pDest,
                                      DataObject dataObject,
                                      DataObject sortData,
                                      String updateTime)
  throws NullPointerException 
    {
    // Holds at most six entries, whichever branch below is taken.
    ArrayMap map = new ArrayMap(5,5);
    // An error puts only the node selector and the message in the map; otherwise okNode is set
    // along with the table data, header, destination, sort state and update time.
    if (e != null)
      {
      map.put("node", "errNode");
      map.put("errMsg",e.toString());
      }
    else 
      {
      map.put("node", "okNode");
      map.put("header", title);
      map.put(TABLE_DEST_KEY,pDest);
      map.put("currentTable", dataObject);
      map.put("sortState", sortData);
      map.put("updateTime", updateTime);
    }

    return new DictionaryData(map);      
  }
  
  private static String getTableHeader(String appsName,BajaContext context) {
    ResourceBundle bundle = ResourceBundle.getBundle
      ("oracle.apps.oam.workflow.resources.WfResourceBundle",
       context.getLocaleContext().getLocale());

    // The localized header text is returned unformatted, without adding the application name.
    String template = bundle.getString(WF_CWI_HEADER);
    return template;
  }
  
  private static int getSortAttrib(int a) {
    // Column indexes 0 to 4 map to the same sort attribute; any other index gives -1.
    int retVal = -1;
    switch (a) {
      case 0 : retVal = 0; break;
      case 1 : retVal = 1; break;
      case 2 : retVal = 2; break;
      case 3 : retVal = 3; break;
      case 4 : retVal = 4; break;
    }
    return retVal;
  }
  
  private static int getSortColumn(int a) {
    // Same mapping in the other direction: attributes 0 to 4 give the same column, and anything
    // else gives -1.
    int retVal = -1;
    switch (a) {
      case 0 : retVal = 0; break;
      case 1 : retVal = 1; break;
      case 2 : retVal = 2; break;
      case 3 : retVal = 3; break;
      case 4 : retVal = 4; break;
    }
    return retVal;
  }
  
  public static DataObject getSummaryData(RenderingContext rc,
                                   String name, String value) {
    Throwable t = null;
    WfPurgeSummary summary = null;
    ArrayMap pMap = new ArrayMap();
    Page p = null;
    BajaContext context = BajaRenderingContext.getBajaContext(rc);
    p = BajaRenderingContext.getPage(rc);
    p = PageUtil.getDecodedPage(p);

    // get the locale
    Locale locale = context.getLocaleContext().getLocale();
    ResourceBundle bundle = ResourceBundle.getBundle
      ("oracle.apps.oam.workflow.resources.WfResourceBundle", locale);
    Connection conn = null;
    try {
              
      String appsName = p.getProperty("target");            
      
      // The finally block returns the connection even when reading the summary fails, and conn is
      // cleared afterwards.
      conn = WfHandler.getAppsDatabaseConnection(rc, appsName);
      try {
      summary = new WfPurgeSummary();
      summary.retrievePurgeSummary(conn);
      } finally {
      WfHandler.returnAppsDatabaseConnection(rc, conn);
      }
      conn = null;

      // A request id of -1 is shown as an empty string, and the same rule applies to the LC
      // request id below.
      int nsReqID = summary.getNSReqID();
      pMap.put(NS_REQ_ID,nsReqID == -1?"":String.valueOf(nsReqID));
      pMap.put(NS_REQUESTOR,summary.getNSRequestor());
      pMap.put(NS_STATUS,summary.getNSStatus());      
      pMap.put(NS_WAIT,summary.getNSWaitTime());
      pMap.put(NS_REQ_ST_TIME,summary.getStrNSReqStDate(locale));
      pMap.put(NS_PARAM,summary.getNSParameters());

      int lcReqID = summary.getLCReqID();
      pMap.put(LC_REQ_ID,lcReqID == -1?"":String.valueOf(lcReqID));
      pMap.put(LC_REQUESTOR,summary.getLCRequestor());      
      pMap.put(LC_DURATION,summary.getLCDuration());      
      pMap.put(LC_STATUS,summary.getLCStatus());
      pMap.put(LC_END_TIME,summary.getStrLCEndTime(locale));
      pMap.put(LC_PARAM,summary.getLCParameters());
            

      // renderKey is true only when an LC request exists (id not -1) and its duration is
      // non-empty.
      if (lcReqID!=-1 && 
          !(JavaUtil.isNullOrEmpty(summary.getLCDuration())))  
        {
        pMap.put("renderKey",Boolean.TRUE);
        }
      else
        {      
        pMap.put("renderKey",Boolean.FALSE);
        }

      // Builds the same advanced search parameters as the embedded branch of doSubmitRequest,
      // including the purge topic.
      ArrayMap params = getLinkPageProp(null,appsName,D_ADV_SEARCH);
      params.put("topic",
                 bundle.getString("WF_SYS_WF_PURGE"));
                  
      pMap.put(REQ_VIEW_DETAILS,
               OAMHandler.getNavLinkURL(context,p,                                          ADV_SEARCH_PAGE_KEY,params));
      
    } catch (Exception r) {
      // Any failure is logged; the errNode written below replaces the normal result, and fields
      // already written stay in the map.
      t = r;
      Logger.println(r,2);
      if (DEBUG) System.out.println("** EXCEPTION : "+r.getMessage());
      }
    if (t != null) 
      {
      pMap.put("node", "errNode");
      pMap.put("errMsg",t.toString());
      }
      else
      {
      pMap.put("node", "okNode");
      }
  return new DictionaryData(pMap);
  } 
  
  public static EventResult loadCWIDetail 
    (BajaContext context, Page page,
     PageEvent event) throws Throwable 
  {
   String methodName = "loadSessionDetail";
   if (DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);
   // The selected row key is the map that getMappedList stored under "key", so target, type and
   // name are forwarded as navigation data to the details page.
   ArrayMap id = OAMHandler.getSelectedRowKey(context, event, UIX_TABLE);
   String destination = OAMHandler.setNavData(context,page,
                                     CWI_DETAIL_PAGE_KEY,id);
   Page p = RedirectUtils.getRedirectPage(destination);

   if (DEBUG) Logger.println("Out:"+clNm+"."+methodName, 0);
   return new EventResult(p);
  } 
    
  
  public static EventResult loadFromDropDown(BajaContext context, 
                                             Page page, 
                                             PageEvent event) 
    throws Throwable
   {
   String methodName = "loadFromDropDown";
   if (DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);
   
   // "pageCode" must be numeric; each value from D_COMPLETED to D_ERRORED picks the matching page
   // key.
   int option = Integer.parseInt(event.getParameter("pageCode"));
      
   // Reads the current list only to get its target, so a list must already be cached in the
   // session.
   String key = (String) OAMHandler.getSessionObject(context,CURRENT_BOBJ);
   WfComplWorkItemList wfcwi 
     = (WfComplWorkItemList) OAMHandler.getSessionObject(context,key);
   Page p = null;
   String url0 = null;
   
   ArrayMap pMap = new ArrayMap();
   pMap.put("target",wfcwi.getAppsName());
   // A code outside 0 to 4 leaves url0 null, and the redirect is built from null.
   switch(option)
     {
     case D_COMPLETED: 
       {url0 = OAMHandler.setNavData(context,page,WF_CWI_PAGE_KEY,pMap); break;}
     case D_ACTIVE: 
       {url0= OAMHandler.setNavData(context,page,WF_AWI_PAGE_KEY,pMap); break;}
     case D_SUSPENDED: 
       {url0= OAMHandler.setNavData(context,page,WF_SWI_PAGE_KEY,pMap); break;}
     case D_DEFERRED: 
       {url0= OAMHandler.setNavData(context,page,WF_DWI_PAGE_KEY,pMap); break;}
     case D_ERRORED: 
       {url0= OAMHandler.setNavData(context,page,WF_EWI_PAGE_KEY,pMap); }
     }

   p = RedirectUtils.getRedirectPage(url0);
   if (DEBUG) Logger.println("Out:"+clNm+"."+methodName, 0);
   return new EventResult(p);
  } 


  private static EventResult samePage(BajaContext context, Page page) 
  {
    // Copies every property into a new page with the same name, decoding each value, and leaves
    // out the two disclosure properties.
    Dictionary pMap = page.getProperties();

    String nm = page.getName();
    Enumeration en = pMap.keys();
    Page np = new Page(nm);
    while (en.hasMoreElements()) 
      {
      String s =(String) en.nextElement();
      String t = page.getProperty(s);
      t = URLUtil.decode(t);

      // Skipping these two keys keeps a toggle value on the page from overriding the state stored
      // in the session on the next render.
      if(s.equals(SHOW_SUMMARY)||s.equals(SHOW_CWI)) 
        {}
      else {np.setProperty(s,t);}
    } 

    return new EventResult(np);    
  }


        
}
