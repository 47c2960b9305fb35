/*
 * Serves the errored work items page of a workflow monitor: it supplies the data for two paged,
 * sortable tables and handles the events raised on them. One table lists errored activity statuses
 * for one work item type; the other summarises errored items per stage with a count. getDataTable
 * and getDataSumTable find or create a list object in the session, refresh it from the database
 * when needed and map one block of rows into DictionaryData. Event handlers change that shared
 * session state (start index, sort order), run abort-all or retry-all after a confirmation step,
 * or redirect to the monitor, a stage detail page or a sibling status page. The session keys
 * CURRENT_BOBJ, CURRENT_BOBJ_SUMTABLE, WIT_KEY and the two start index keys tie rendering and
 * events together, so several handlers expect a table to have been rendered earlier in the
 * session.
 */
package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.common.OAMMessages;
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.sdk.util.table.TableData;
import oracle.apps.oam.workflow.bobj.monitor.WfMonitorURL;
import oracle.apps.oam.workflow.bobj.workitem.WfActDisElem;
import oracle.apps.oam.workflow.bobj.workitem.WfActDisList;
import oracle.apps.oam.workflow.bobj.workitem.WfItemActStatus;
import oracle.apps.oam.workflow.bobj.workitem.WfItemActStatusList;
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

/**
 * Holds only static members; the framework calls the public methods as page event handlers and
 * table data providers.
 */
public class WfErroredItemActStatusHandler extends WfHandler
{

  public static final String RCS_ID =
      "$Header: WfErroredItemActStatusHandler.java 21.2 2001/12/21 03:28:14 jdoe noship $";
  /**
   * Not final, so it can be switched at run time; it gates the In/Out trace lines and the console
   * prints.
   */
  private static boolean DEBUG = true;
  private static final String clNm =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusHandler";
  /**
   * Session key for the summary table's first visible row, stored as a String; doGo and doSort
   * write it and OAMHandler.getSTART_INDEX reads it back as an int.
   */
  private static String START_INDEX_SUMTABLE =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusHandler.START_INDEX_SUMTABLE";
  /**
   * Session key whose value is itself another session key: the key under which the current
   * WfActDisList is stored.
   */
  public static final String CURRENT_BOBJ_SUMTABLE =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusHandler.CURRENT_BOBJ_SUMTABLE";
  /**
   * Prefix of the per-connection session key for the summary list; the full key is prefix + "." +
   * target, so each target gets its own list. For target "PROD" the key ends in
   * ".BOBJ_SUMTABLE.PROD", and substring(prefix length + 1) yields "PROD" again.
   */
  private static final String P_BOBJ_SUMTABLE =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusHandler.BOBJ_SUMTABLE";
  /**
   * Value of the event "source" parameter that identifies the summary table in doGo, doSort and
   * loadEWIStageDetail.
   */
  private static final String SUMMARY_TABLE = "EWIsummarytable";

  private static final String EWI_STAGE_DETAIL_PAGE =
      "oam/wfm/ErroredWorkItemsStage";
  private static final String EWI_STAGE_DETAIL_PAGE_KEY =
      "WF_EWI_STAGE_DETAIL";
  /**
   * Column count of the summary table, used as the map capacity per row and as the column count
   * given to OAMHandler.getSortStates; the two indexes below are the column numbers that arrive in
   * sort events.
   */
  private static final int MAP_COUNT_SUMTABLE = 2;
  private static final int D_ACT_NAME_SUM     = 0;
  private static final int D_COUNT_SUM        = 1;

  /**
   * Attribute names of a summary table row; the UI binds its columns to these names.
   */
  private static final String ACTIVITY_NAME_SUM      = "activity_name_sum";
  private static final String ACTIVITY_NAME_URL_SUM  = "activity_name_url_sum";
  private static final String COUNT_SUM              = "count_sum";
  private static final String WIAS                   = "wias";



  /**
   * Session key for the all-stages table's first visible row, kept apart from the summary table's
   * so each table pages on its own.
   */
  private static String START_INDEX =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusHandler.START_INDEX";
  /**
   * Session key whose value is the session key of the current WfItemActStatusList; doSort,
   * doLaunchWfMonitor, loadFromDropDown and the abort/retry handlers look the list up through it.
   */
  public static final String CURRENT_BOBJ =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusHandler.CURRENT_BOBJ";
  /**
   * Prefix of the per-connection session key for the all-stages list, built and parsed the same
   * way as P_BOBJ_SUMTABLE.
   */
  private static final String P_BOBJ =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusHandler.BOBJ";
  /**
   * Both names hold the same table name; UIX_TABLE is the one compared with the event "source"
   * parameter.
   */
  private static final String UIX_TABLE       = "EWIallstagestable";
  private static final String EWI_TABLE       = "EWIallstagestable" ;
  private static final String THIS_PAGE       = "oam/wfm/ErroredWorkItems";
  private static final String EWI_PAGE        = "ErroredWorkItems";
  private static final String TABLE_DEST_KEY  = "table_dest";
  /**
   * Rows per block for both tables; getList and TableData.setBlockSize use the same value so the
   * navigator's blocks line up with the rows fetched.
   */
  private static int BLOCK_SIZE =15;

  /**
   * Column indexes of the all-stages table as they arrive in sort events; index 2 has no constant
   * here.
   */
  private static int MAP_COUNT = 6;
  private static final int D_ACT_NAME          = 0;
  private static final int D_ST_DATE           = 1;
  private static final int D_END_DATE          = 3;
  private static final int D_ASN_USER          = 4;
  private static final int D_ITEM_KEY          = 5;


  /**
   * Attribute names of an all-stages table row.
   */
  private static String ACTIVITY_NAME = "activity_name";
  private static String ST_DATE       = "st_date";
  private static String END_DATE      = "end_date";
  private static String ASN_USER      = "asn_user";
  private static String ITEM_KEY      = "item_key";
  /**
   * WIT names the page property carrying the work item type; WIT_KEY is the session key holding
   * the type last loaded, which getTableRows updates when it changes.
   */
  private static String WIT           = "wit";
  private static String WIT_KEY       = clNm + ".WIT_KEY";
  private static String CTXT_NAME     = "ctxt_name";
  private static String CTXT_VALUE    = "ctxt_value";

  private static String WF_CIAS_HEADER           = "WF_CIAS_HEADER";
  private static String WF_EWI_ALL_STAGES_HEADER = "WF_EWI_ALL_STAGES_HEADER";
  private static String WF_EWI_STAGE_SUMMARY_HEADER =
      "WF_EWI_STAGE_SUMMARY_HEADER";
  /**
   * Session key under which one WfMonitorURL is cached per session, created on the first monitor
   * launch.
   */
  private static final String WF_MONITOR_KEY      = "WF_MONITOR_KEY";
  private static final String WF_MONITOR_URL      = "WF_MONITOR_URL";
  private static final String WF_MONITOR_PAGE     = "oam/wfm/Monitor";

  private static final String WF_CWI_PAGE         = "oam/wfm/completedItems";
  private static final String WF_AWI_PAGE         = "oam/wfm/activeItems";
  private static final String WF_DWI_PAGE         = "oam/wfm/deferredItems";
  private static final String WF_SWI_PAGE         = "oam/wfm/suspendedItems";
  private static final String WF_EWI_PAGE         = "oam/wfm/erroredItems";
  /**
   * Values of the drop-down "pageCode" parameter; loadFromDropDown maps each to one of the
   * navigation keys below.
   */
  private static final int D_COMPLETED                   = 0;
  private static final int D_ACTIVE                   = 1;
  private static final int D_DEFERRED                 = 2;
  private static final int D_SUSPENDED                = 3;
  private static final int D_ERRORED                  = 4;
  private static final String WF_CWI_PAGE_KEY     = "WF_CWI_PAGE";
  private static final String WF_AWI_PAGE_KEY     = "WF_AWI_PAGE";
  private static final String WF_DWI_PAGE_KEY     = "WF_DWI_PAGE";
  private static final String WF_EWI_PAGE_KEY     = "WF_EWI_PAGE";
  private static final String WF_SWI_PAGE_KEY     = "WF_SWI_PAGE";

  
  /**
   * _doAbortAll()
   *
   *
   * @param           context    The current BajaContext.
   * @param           page       The current page.
   * @param           p_event    The current event.
   * @return                     The desired event result.
   *
   */
  private static EventResult _doAbortAll(BajaContext context, Page page,
                                         PageEvent p_event)
                                         throws Throwable

  {
    // Second step of abort-all, reached only from doAggActionAll once the "confirmation" property
    // is present.
    final String methodName = "doAbortAll";
    if(DEBUG) Logger.println("In:"+clNm+"."+methodName,0);
    EventResult eventresult=null;
    String connName = null;
    Connection conn = null;
    try {
      String witData = page.getProperty(WIT);
      String activityData = null;
      String activityDisplayName = null;


      // The request may lack the "wit" property, so the type last stored in the session is used
      // instead.
      if(witData == null) witData = 
          (String)OAMHandler.getSessionObject(context,WIT_KEY);
      
      // Null when no all-stages table has been rendered in this session; then a fresh list of
      // items in ERROR status is fetched, otherwise the cached list is acted on as it was last
      // retrieved.
      String bobj = (String) OAMHandler.getSessionObject(context,
          CURRENT_BOBJ);
      connName = page.getProperty("target");
      conn = getAppsDatabaseConnection(context, connName);
      // The inner finally returns the connection before the message page is built, so it is
      // released even when cancelAll throws; the outer catch then turns the failure into an error
      // page.
      try {
        WfItemActStatusList ial = null;
        if(bobj == null)
            ial = WfSystemStatusHandler.getItemActStatusList(conn,witData,connName,"ERROR",context);
        else
            ial = (WfItemActStatusList) OAMHandler.getSessionObject(
               context , bobj);        
        ial.cancelAll(conn);
      } finally {
        returnAppsDatabaseConnection(context,conn);
      }
	 String message = 
          composeMessage(witData, context,"ABORT_ALL");

      // Forces the next render to query the database again instead of showing the rows cached
      // before the abort.
      WfSystemStatusHandler.forceReload(context);
      
      String newdest =
          BajaUtil.getServletContextPath(context, page.getName());
      // Copies the page properties without "confirmation", so a later abort-all or retry-all from
      // the returned page asks for confirmation again.
      ArrayMap map = new ArrayMap(page.getProperties());
      map.remove("confirmation");
      eventresult =
          OAMHandler.createMessagePage(context, message,
                                       PageUtil.appendAsPageProperties(newdest,
            map));
    } catch(Exception e)
    {
      // Only Exceptions become an error page; other Throwables propagate to the caller.
      Logger.println (e, 1);
      eventresult = OAMHandler.createErrorPage(context, e.getMessage ());
    }
    if(DEBUG) Logger.println("Out:"+clNm+"."+methodName,0);
    return eventresult;
  }


 /**
   * _doRetryAll()
   *
   *
   * @param           context    The current BajaContext.
   * @param           page       The current page.
   * @param           p_event    The current event.
   * @return                     The desired event result.
   *
   */
  private static EventResult _doRetryAll(BajaContext context, Page page,
                                         PageEvent p_event)
                                         throws Throwable

  {
    final String methodName = "doAbortAll";
    if(DEBUG) Logger.println("In:"+clNm+"."+methodName,0);
    EventResult eventresult=null;
    String connName = null;
    Connection conn = null;
    try {
      String witData = page.getProperty(WIT);
      String activityData = null;
      String activityDisplayName = null;


      // Same fallback and list choice as in _doAbortAll: page property first, then the session's
      // last work item type.
      if(witData == null) witData = 
          (String)OAMHandler.getSessionObject(context,WIT_KEY);
      
      String bobj = (String) OAMHandler.getSessionObject(context,
          CURRENT_BOBJ);
      connName = page.getProperty("target");
      conn = getAppsDatabaseConnection(context, connName);
      try {
        WfItemActStatusList ial = null;
        if(bobj == null)
            ial = WfSystemStatusHandler.getItemActStatusList(conn,witData,connName,"ERROR",context);
        else
            ial = (WfItemActStatusList) OAMHandler.getSessionObject(
               context , bobj);        
        // Unlike cancelAll, retryAll is also given the work item type.
        ial.retryAll(conn,witData);
      } finally {
        returnAppsDatabaseConnection(context,conn);
      }
	 String message = 
          composeMessage(witData, context,"RETRY_ALL");

      // Marks the cached lists stale so the retried items are re-read on the next render.
      WfSystemStatusHandler.forceReload(context);
      
      String newdest =
          BajaUtil.getServletContextPath(context, page.getName());
      // Removes "confirmation" from the return URL for the same reason as in _doAbortAll.
      ArrayMap map = new ArrayMap(page.getProperties());
      map.remove("confirmation");
      eventresult =
          OAMHandler.createMessagePage(context, message,
                                       PageUtil.appendAsPageProperties(newdest,
            map));
    } catch(Exception e)
    {
      Logger.println (e, 1);
      eventresult = OAMHandler.createErrorPage(context, e.getMessage ());
    }
    if(DEBUG) Logger.println("Out:"+clNm+"."+methodName,0);
    return eventresult;
  }


/**
 * Compares the "wit" page property with the type stored under WIT_KEY and returns true only when
 * they differ; when the page has no property the session value is compared with itself and the
 * result is false. Callers need a work item type in the page or the session.
 */
private static boolean _hasWorkItemTypeChanged(RenderingContext context)
  {
    boolean retFlag = false;
    String oldCTXTValue = null;
    String newCTXTValue = null;
    Page currentPage = BajaRenderingContext.getPage(context);
    newCTXTValue = currentPage.getProperty(WIT);
    if(newCTXTValue == null)            
        newCTXTValue = (String) OAMHandler.getSessionObject(context,WIT_KEY);
            oldCTXTValue = (String) OAMHandler.getSessionObject(context,WIT_KEY);
            if(!newCTXTValue.equals(oldCTXTValue))
                retFlag = true;
      return retFlag;
  }

  /**
   * Builds a localized message: a prefix chosen by whichPage ("RETRY" or "ABORT"), the item type
   * label, {0}, a space, the item key label and {1}, then fills both placeholders. Because the
   * bundle texts become part of the MessageFormat pattern, a quote or brace in them is read as
   * pattern syntax.
   */
  private static String  composeMessage(String itype,String ikey,BajaContext context,
    String whichPage)
  {
    ResourceBundle retResBundle =
        ResourceBundle.getBundle(
          "oracle.apps.oam.workflow.resources.WfResourceBundle",
          context.getLocaleContext().getLocale());
    String initialMessage = null;
    if(whichPage.equals("RETRY"))
        initialMessage =
       retResBundle.getString("WF_RETRY_MSG");
    else 
    if(whichPage.equals("ABORT"))
        initialMessage =
       retResBundle.getString("WF_ABORT_MSG");
    String itypeString =
      retResBundle.getString("WF_ITYPE");
    String ikeyString =
      retResBundle.getString("WF_IKEY");
    Object[] args = { itype, ikey};
    String temp = initialMessage +itypeString+
      "{0}"+" "+ikeyString+"{1}";
    MessageFormat formatter =
      new MessageFormat(temp);
    temp = formatter.format(args);
    return temp;

 }

  /**
   * Single-argument variant used after abort-all and retry-all: prefix for "RETRY_ALL" or
   * "ABORT_ALL", the item type label and {0}; with itype "OEOL" the result ends in the type label
   * followed by "OEOL".
   */
  private static String  composeMessage(String itype,BajaContext context,
    String whichPage)
  {
    ResourceBundle retResBundle =
        ResourceBundle.getBundle(
          "oracle.apps.oam.workflow.resources.WfResourceBundle",
          context.getLocaleContext().getLocale());
    String initialMessage = null;
    if(whichPage.equals("RETRY_ALL"))
        initialMessage =
       retResBundle.getString("WF_RETRY_ALL_MSG");
    else
    if(whichPage.equals("ABORT_ALL"))
        initialMessage =
       retResBundle.getString("WF_ABORT_ALL_MSG");
    String itypeString =
      retResBundle.getString("WF_ITYPE");
    Object[] args = { itype};
    String temp = initialMessage +itypeString+
      "{0}";
    MessageFormat formatter =
      new MessageFormat(temp);
    temp = formatter.format(args);
    return temp;

 }

 /**
  * Event entry point for abort-all; all logic, including the confirmation step, lives in
  * doAggActionAll.
  */
 public static EventResult  doAbortAll(BajaContext context, Page page, PageEvent p_event)
    throws Throwable {
    return doAggActionAll("ABORT_ALL", context, page, p_event);
 }

  /**
   * Two-pass handler: the first request has no "confirmation" property and gets a question page;
   * its yes link carries confirmation=Y and the same event, so the second request reaches the else
   * branch and runs the action.
   */
  private static EventResult doAggActionAll(String action,
                                            BajaContext context, Page page,
                                            PageEvent p_event)
                                            throws Throwable {

    final String methodName = "doAggActionAll";
    if(DEBUG) Logger.println("In:"+clNm+"."+methodName,0);
    EventResult eventresult = null;
    String newdest = null;
    
    String itype ;
    try {
        page.getProperty("target");        
        itype = page.getProperty(WIT);
        OAMHandler.getContainer (context);
        // A null value means the user has not yet answered the confirmation question.
        String gotoconf= page.getProperty("confirmation");
        if(gotoconf==null)
        {
          // Not confirmed yet: ask before running the action on all items
          ArrayList messages = new ArrayList();
          messages.add(WfSystemStatusHandler.composeConfQuestForAggAction(itype,context,action));
          newdest = BajaUtil.getServletContextPath(context,page.getName());
          // The no link is built before confirmation=Y is added, so choosing no returns to the
          // page unchanged.
          ArrayMap map = new ArrayMap(page.getProperties());
          String page_string = PageUtil.appendAsPageProperties(newdest,
             map);

          map.put("confirmation","Y");
          String onyes = PageUtil.appendAsPageProperties(newdest,
              map);
          // Appends the event for this action to the yes link so the confirmed request is routed
          // back here with the same action.
          onyes = WfSystemStatusHandler.appendAggActionEvent(onyes,action);
          // An "info" message page offering the yes and no links built above.
          OAMMessages oam_message = new OAMMessages("info",messages,
              onyes,page_string,null);
          eventresult = OAMHandler.createMessagePage(context, oam_message);
        }
        else
        {
            // Any action other than these two leaves eventresult null.
            if(action.equals("ABORT_ALL") )
                eventresult = _doAbortAll(context,page,p_event);
            else
            if(action.equals("RETRY_ALL"))
                eventresult = _doRetryAll(context,page,p_event);
            
        }
      }catch(Exception e)
      {

        Logger.println (e, 1);
        e.printStackTrace();
        eventresult = OAMHandler.createErrorPage(context,e.getMessage());
      }
    if(DEBUG) Logger.println("Out:"+clNm+"."+methodName,0);

    return eventresult;
  }


  /**
   * Table navigation: the "value" parameter is the new start index, stored as given under the
   * start index key of whichever table raised the event. A source naming neither table changes
   * nothing; the event must carry a "source" parameter.
   */
  public static EventResult doGo(BajaContext p_context, Page p_page, PageEvent p_event) throws Throwable
  {
      final String methodName = "doGo";
      if(DEBUG) Logger.println("In:"+clNm+"."+methodName,0);
      String source = p_event.getParameter("source");
      String newIndex = p_event.getParameter("value");
      if (source.equals(UIX_TABLE))
         OAMHandler.setSessionObject(p_context, START_INDEX,newIndex);
      else
      if (source.equals(SUMMARY_TABLE))
          OAMHandler.setSessionObject(p_context,START_INDEX_SUMTABLE,newIndex);
      if(DEBUG) Logger.println("Out:"+clNm+"."+methodName,0);

      return null;
  }

    /**
     * Opens the workflow monitor for the clicked row: the row's item key and the session's work
     * item type produce a monitor URL, and the result redirects to it.
     */
    public static EventResult doLaunchWfMonitor(BajaContext p_context,
                                                  Page p_page, PageEvent p_event) throws Throwable
    {
        if (DEBUG)
        {
            System.out.println("Source: " + p_event.getParameter("source"));
            System.out.println("selected: " + p_event.getParameter("selected"));
        }
        p_event.getParameter("source");
        // "selected" is the row index within the displayed block, so the block's start index is
        // added. Selecting row 2 while rows 15 to 29 are shown picks list element 17.
        int mappedSelectedIndex = Integer.parseInt(p_event.getParameter("selected")) +
                      OAMHandler.getSTART_INDEX(START_INDEX, p_context);
        String referenceURL = null;
        Throwable exception = null;
        EventResult eventResult = null;

        // Two lookups: CURRENT_BOBJ yields the list's session key, which yields the list itself.
        WfItemActStatusList bobj = (WfItemActStatusList) OAMHandler.getSessionObject(p_context,
             (String) OAMHandler.getSessionObject(p_context, CURRENT_BOBJ));

        String itemType = (String) OAMHandler.getSessionObject(p_context, WIT_KEY);
        String itemKey = ((WfItemActStatus)(bobj.get(mappedSelectedIndex))).getItem().getItemKey();

        if (DEBUG)
        {
            System.out.println("itemType: " + itemType);
            System.out.println("itemKey: " + itemKey);
        }
        if (itemType == null || itemKey == null)
        {
            eventResult = OAMHandler.createErrorPage(p_context, "ItemType or ItemKey not found");
            System.out.println("itype or ikey not found");
        }
        else
        {
            try
            {
                // Created once and stored in the session so later launches reuse it.
                WfMonitorURL monitorURL = (WfMonitorURL)OAMHandler.getSessionObject(p_context, WF_MONITOR_KEY);
                  if (monitorURL == null)
                  {
                       monitorURL = new WfMonitorURL();
                       OAMHandler.setSessionObject(p_context, WF_MONITOR_KEY, monitorURL);
                  }
                  Connection conn = null;
                  // The list records which target it was loaded from, so the connection goes to
                  // that same target.
                  conn = getAppsDatabaseConnection(p_context, bobj.getAppsName());
                  try
                  {
                  referenceURL = monitorURL.getWfMonitorURL(conn,itemType, itemKey,"YES");
                  if (DEBUG)
                  {
                           Logger.println("Launch URL: "+referenceURL, 1);
                           System.out.println("Launch URL: "+referenceURL);
                  }
                  }
                  finally
                  {
                returnAppsDatabaseConnection(p_context, conn);
                  }
            }
            catch (Exception e)
            {
                exception = e;
                Logger.println(e, 1);
            }

            // Exceptions become an error page with their message; a URL leads to a redirect
            // through OAMHandler.RedirectToDummyPage; a null URL yields a "Null URL." error page.
            if (exception != null)
            {
                eventResult = OAMHandler.createErrorPage(p_context, exception.getMessage());
                System.out.println("exception thrown:"+exception.getMessage());
            }
            else
            {
                if (referenceURL != null)
                {
                    eventResult=OAMHandler.RedirectToDummyPage(referenceURL);
                }
                else
                {
                    eventResult = OAMHandler.createErrorPage(p_context, "Null URL.");
                    System.out.println("Null URL");
                }
            }
        }
        return eventResult;
    }


    /**
     * doLink()
     *
     * Redirects to the given url and records the navigation data for the given page.
     *
     * @param  (BajaContext) context
     * @param  (Page) p_Page
     * @param  (PageEvent) p_event
     * @return eventResult
     * @exception Throwable
     */
    public static EventResult doLink(BajaContext context, Page p_page, PageEvent p_event) throws Throwable
    {
        final String methodName = "doLink";
        if(DEBUG)System.out.println("In:"+clNm+"."+methodName);
        EventResult eventResult = null;
        Page page = null;
        String url = p_event.getParameter ("url");
        String m_page = p_event.getParameter ("page");
        if(DEBUG)System.out.println("TEST  URL:"+url);
        // URLs judged external by _isLocalUrl are not followed; the current page is shown again.
        if(url != null && !_isLocalUrl(url))
        {
            if (DEBUG)System.out.println("Out:"+clNm+"."+methodName);
            return (new EventResult (p_page));
        }
        if(url != null)
        {
            page = RedirectUtils.getRedirectPage (url);
            eventResult = new EventResult (page);
        }

        // Navigation data is recorded whenever "page" is present, even if no URL was given; in
        // that case the returned result wraps a null page.
        if(m_page != null)
        {
            OAMHandler.setNavData(context, m_page, url);
        }

        if (DEBUG)System.out.println("Out:"+clNm+"."+methodName);
        return (new EventResult (page));

    }

    private static boolean _isLocalUrl(String url)
    {
        String u = url.trim().replace('\\', '/');
        if (u.startsWith("//"))
            return false;
        int colon = u.indexOf(':');
        if (colon < 0)
            return true;
        for (int i = 0; i < colon; i++)
        {
            char c = u.charAt(i);
            if (c == '/' || c == '?' || c == '#')
                return true;
        }
        return false;
    }

 /**
  * Event entry point for retry-all, handled by doAggActionAll like abort-all.
  */
 public static EventResult  doRetryAll(BajaContext context, Page page, PageEvent p_event)
  throws Throwable {
    return doAggActionAll("RETRY_ALL", context, page, p_event);
 }
   


/**
 * Column sorting for either table: "value" is the clicked column, and "state" is the column's
 * current order, which reverseSortOrderB flips. The chosen list is re-sorted in place and its
 * start index reset to 0, so the first block of the new order is shown.
 */
public static EventResult  doSort(BajaContext context, Page p_page, PageEvent p_event)
   throws Throwable {
    final String methodName="doSort";
    if(DEBUG)
        Logger.println("In:"+clNm+"."+methodName,0);
    EventResult eventresult =null;
    String source = p_event.getParameter("source");
    int param_sort_col = Integer.parseInt(p_event.getParameter("value"));
    boolean param_ascending_b = OAMHandler.reverseSortOrderB(p_event.getParameter("state"));
    if (source.equals(UIX_TABLE))
    {
          // Columns without a mapping give -1, which is passed to setSort as is.
          int sortattrib = getSortAttrib(param_sort_col);
      String bobjKey = (String) OAMHandler.getSessionObject(context,
          CURRENT_BOBJ);
          WfItemActStatusList bobj = (WfItemActStatusList) OAMHandler.getSessionObject(
             context , bobjKey);
          bobj.setSort(sortattrib,param_ascending_b);
          OAMHandler.setSessionObject(context,START_INDEX,String.valueOf(0));
       }
       else
       if (source.equals(SUMMARY_TABLE))
       {
          int sortattrib = getSortAttribSumTable(param_sort_col);
          String bobjKey = (String) OAMHandler.getSessionObject(context,
            CURRENT_BOBJ_SUMTABLE);
          WfActDisList bobj = (WfActDisList) OAMHandler.getSessionObject(
             context , bobjKey);
          bobj.setSort(sortattrib,param_ascending_b);
          OAMHandler.setSessionObject(context,START_INDEX_SUMTABLE,String.valueOf(0));
        }
        if(DEBUG)
        {
            Logger.println("Out:"+clNm+"."+methodName,0);
        }
        return (new EventResult(p_page));
}
  /**
   * Data provider for the stage summary table. It resolves the session list for the target,
   * creates it if the session lost it, fetches one block of rows and returns them with header,
   * destination URL, sort state and last update time in a map built by getTableDataMap.
   */
  public static DataObject getDataSumTable(RenderingContext p_renderctx,
                                       String sumTableName,
                                       String mapName)
  {   final String methodName="getDataSumTable";
      if(DEBUG)
          Logger.println("In:"+clNm+"."+methodName,0);
      Exception ex = null;
      DataObject dictionaryData = null;
      BajaContext bcontext = BajaRenderingContext.getBajaContext(p_renderctx);
      Page currentPage = PageUtil.getDecodedPage(BajaRenderingContext.getPage(p_renderctx));

      String headerStr = null;
      String table_dest = null;
      DataObject currentsortState = null;
      DataObject currentTable = null;
      String bobjKey = null;

      String updatetimeStr = null;
      try {

          String connName = currentPage.getProperty ("target");
          String witData = currentPage.getProperty (WIT);
          WfActDisList bobj = null;
          // Without a "target" property the key stored by an earlier render is reused, so the page
          // must have been rendered with a target first in this session.
          if(connName == null)
            bobjKey = (String) OAMHandler.getSessionObject(p_renderctx,
              CURRENT_BOBJ_SUMTABLE);
          else
          {
            bobjKey = P_BOBJ_SUMTABLE + "." + connName;
            OAMHandler.setSessionObject(p_renderctx, CURRENT_BOBJ_SUMTABLE,
                              bobjKey);
          }
          bobj = (WfActDisList) OAMHandler.getSessionObject(p_renderctx,
                                                bobjKey);
         if (bobj == null)
          {
                 // Recovers the connection name from the key by dropping the prefix and the dot,
                 // so a list lost from the session can be recreated for the same target.
                 connName = bobjKey.substring(P_BOBJ_SUMTABLE.length() + 1);
                 if (DEBUG) Logger.println("appsName:"+connName, 0);
                 bobj = new WfActDisList(connName);
                 OAMHandler.setSessionObject(p_renderctx, bobjKey, bobj);
      
          }

            Hashtable  params = new Hashtable();
            params.put("target",
                              bobj.getAppsName());
            params.put(WIT, witData);
            // Destination URL for table events, carrying the target and work item type so
            // follow-up requests keep the same context.
            table_dest = PageUtil.getDestination(EWI_PAGE, params, null);
            int startindex = OAMHandler.getSTART_INDEX(START_INDEX_SUMTABLE, bcontext);

           DataObject[] currentTableArray = getSumTableRows(bobj, startindex, witData,
                                         p_renderctx);
            // The total list size goes to TableData so the navigator can show the full range while
            // only one block of rows is held.
            TableData currentTableData = new TableData(currentTableArray,
                                         startindex,
                                         bobj.size());
            currentTableData.setBlockSize(
              BLOCK_SIZE);
            currentTable = (DataObject) currentTableData;
            // The header is built from the page's "name" property.
            headerStr = getSumTableHeader(currentPage.getProperty("name"),
                                         bcontext);

                                         int[] sortStates1 = new int[2];
            // Turns the list's sort attribute back into a column number so the UI can mark the
            // sorted column; both summary attributes map to the same number here.
            sortStates1[0] = getSortColumn(bobj.getSortAttrib());
            String sortOrder1 = JavaUtil.sortOrder(bobj.getSortOrder());
            currentsortState = OAMHandler.getSortStates(sortStates1[0],
                                  sortOrder1,
                                  MAP_COUNT_SUMTABLE);
            updatetimeStr = WfSystemStatusHandler.getLastUpdateTime(bcontext);

      } catch(Exception e) {
          Logger.println (e, 1);
          ex = e;
      }
      if(DEBUG)
          Logger.println("Out:"+clNm+"."+methodName,0);
      dictionaryData = getTableDataMap(ex, headerStr, table_dest, currentTable, currentsortState,updatetimeStr);
      return dictionaryData;
  }



  /**
   * Data provider for the all-stages table, built like getDataSumTable but for
   * WfItemActStatusList, with an empty update time and an extra "renderKey" entry.
   */
  public static DataObject getDataTable(RenderingContext p_renderctx, 
  String tableName, String mapName)
  {
    final String methodName="getTable";
    if(DEBUG)
        Logger.println("In:"+clNm+"."+methodName,0);
    Exception ex = null;
   
    DataObject dictionaryData = null;
    Boolean renderKey = Boolean.TRUE;
    BajaContext bcontext = BajaRenderingContext.getBajaContext(p_renderctx);
    Page currentPage = PageUtil.getDecodedPage(BajaRenderingContext.getPage(p_renderctx));

    String headerStr = null;
    String table_dest = null;
    DataObject currentsortState = null;
    DataObject currentTable = null;
    String bobjKey = null;

    try {
        String connName = currentPage.getProperty ("target");
        String witData = currentPage.getProperty (WIT);
        WfItemActStatusList bobj = null;
        // Same key resolution as for the summary table: reuse the stored key when there is no
        // target, otherwise build and remember prefix + "." + target.
        if(connName == null)
            bobjKey = (String) OAMHandler.getSessionObject(p_renderctx,
              CURRENT_BOBJ);
        else
        {
            bobjKey = P_BOBJ + "." + connName;
            OAMHandler.setSessionObject(p_renderctx, CURRENT_BOBJ,
                              bobjKey);
        }
        bobj = (WfItemActStatusList) OAMHandler.getSessionObject(p_renderctx,
                                                bobjKey);
        if (bobj == null)
        {
                 // Recreates a list dropped from the session, using the target parsed back out of
                 // the key.
                 connName = bobjKey.substring(P_BOBJ.length() + 1);
                 if (DEBUG) Logger.println("appsName:"+connName, 0);
                 bobj = new WfItemActStatusList(connName);
                 OAMHandler.setSessionObject(p_renderctx, bobjKey, bobj);
      
        }

        Hashtable  params = new Hashtable();
        params.put("target",
                              bobj.getAppsName());
        params.put(WIT, witData);
        table_dest = PageUtil.getDestination(EWI_PAGE, params, null);
        int startindex = OAMHandler.getSTART_INDEX(START_INDEX, bcontext);

        DataObject[] currentTableArray = getTableRows(bobj, startindex, witData,
                                         p_renderctx);
        TableData currentTableData = new TableData(currentTableArray,
                                         startindex,
                                         bobj.size());
        currentTableData.setBlockSize(
              BLOCK_SIZE);
        currentTable = (DataObject) currentTableData;
        headerStr = getTableHeader(currentPage.getProperty("name"),
                                         bcontext);

                                         int[] sortStates1 = new int[2];
        sortStates1[0] = getSortColumn(bobj.getSortAttrib());
        String sortOrder1 = JavaUtil.sortOrder(bobj.getSortOrder());
        currentsortState = OAMHandler.getSortStates(sortStates1[0],
                                  sortOrder1,
                                  MAP_COUNT);
        // An empty list sets renderKey to FALSE; the page can use it to hide controls that need
        // rows.
        if(bobj.size() <=0 )
             renderKey = Boolean.FALSE;

    } catch(Exception e) {
        Logger.println (e, 1);
        ex = e;
    }
    if(DEBUG)
         Logger.println("Out:"+clNm+"."+methodName,0);
    dictionaryData = getTableDataMap(ex, headerStr, table_dest, currentTable, currentsortState, "");
    
    // getTableDataMap returns a DictionaryData, so renderKey is added to the same map in both the
    // ok and the error case.
    if(dictionaryData instanceof DictionaryData)
	         (((DictionaryData)dictionaryData)).put("renderKey",renderKey);
    return dictionaryData;

  }

 /**
  * Builds a link to the stage detail page with target, work item type and the stage's label name
  * as properties, wrapped as a navigation link whose origin is this page.
  */
 private static String getHrefUrl(String destName, 
  String target, String wit,WfActDisElem stage,BajaContext bcontext)
  {
    String nextdest, retString;
    nextdest = BajaUtil.getServletContextPath(bcontext,destName);

    Hashtable  params = new Hashtable();
    params.put("target", target);
    params.put(WIT, wit);
    params.put(WIAS, stage.getLabelName());
             nextdest = PageUtil.getDestination(nextdest,params,null);
             retString = OAMHandler.getNavLinkURL(
                      BajaUtil.getServletContextPath(bcontext,THIS_PAGE),
                      EWI_STAGE_DETAIL_PAGE_KEY,nextdest);
    if(DEBUG)
          Logger.println("Href:"+retString,0);
    return retString;
  }


  /**
   * Properties identifying one stage: target, work item type, stage label and display name. The
   * same map becomes the row's link and, serialised, its row key, which loadEWIStageDetail reads
   * back when a summary row is selected.
   */
  private static ArrayMap getLinkPageProp(WfActDisElem stage,
  String target,String wit)
  {
      ArrayMap attrMap = new ArrayMap(3);
      attrMap.put("target",target);
      attrMap.put(WIT,wit);
      attrMap.put("wias",
                   stage.getLabelName());
      attrMap.put("name",
                  stage.getActivity().getDisplayName());
      return attrMap;
  }

  /**
   * getMappedList()
   *
   * Maps the item activity statuses to table rows.
   *
   * @param  connName, vList, context
   * @return DataObject []
   */

  private static DataObject[] getMappedList(String connName, List vList, RenderingContext context) 
  {
    final String methodName="getMappedList";
    // Dates are formatted with the request's locale, so the same row reads differently per user
    // language.
    Locale locale = BajaRenderingContext.getBajaContext(context).getLocaleContext().getLocale();
    if(DEBUG) Logger.println("In:"+clNm+"."+methodName,0);
            
    int size = vList.size();
    DataObject[] retArray = new DataObject[size];
    // One DictionaryData per status, with the five column attributes plus the process name and
    // instance label.
    for (int i = 0; i < size; i++) {
            WfItemActStatus stat = (WfItemActStatus)vList.get(i);
            ArrayMap attrMap = new ArrayMap(MAP_COUNT);
            attrMap.put(ACTIVITY_NAME,
                  stat.getActivity().getDisplayName());
            attrMap.put(ST_DATE,
                  stat.getActivity().getStrStartDate(locale));
            attrMap.put(END_DATE,
                  stat.getActivity().getStrEndDate(locale));
            attrMap.put(ASN_USER,
                  stat.getActivity().getAsnUserDispName());
            attrMap.put(ITEM_KEY,
                  stat.getItem().getItemKey());
            attrMap.put("proc", stat.getProcessName());
            attrMap.put("inst", stat.getInstanceLabel());
            retArray[i] = new DictionaryData(attrMap);
       }
       if(DEBUG) 
         Logger.println("Out:"+clNm+"."+methodName,0);
     return retArray;
  }


private static DataObject [] getMappedListSumTable(String connName, String wit, 
  List vList, RenderingContext context) 
    {
    final String methodName="getMappedListSumTable";
    BajaContext bcontext = BajaRenderingContext.getBajaContext(context);
    Page currentPage =    BajaRenderingContext.getPage(context);
    if(DEBUG) Logger.println("In:"+clNm+"."+methodName,0);
            
    int size = vList.size();
    DataObject[] retArray = new DataObject[size];
    // Each stage row holds its display name, a navigation link to the stage detail page, the
    // errored count as text and a serialised row key.
    for (int i = 0; i < size; i++) {
            WfActDisElem stage = (WfActDisElem)vList.get(i);
            ArrayMap hrefURLAttributeMap = getLinkPageProp(stage,connName ,wit);
            ArrayMap attrMap = new ArrayMap(MAP_COUNT_SUMTABLE);
            attrMap.put(ACTIVITY_NAME_SUM,
                  stage.getActivity().getDisplayName());
            attrMap.put(ACTIVITY_NAME_URL_SUM,
                  OAMHandler.getNavLinkURL(bcontext,currentPage, EWI_STAGE_DETAIL_PAGE_KEY,
                                             hrefURLAttributeMap));
            attrMap.put(COUNT_SUM,
                        String.valueOf(stage.getCount()));  
            attrMap.put("key",OAMHandler.toStringForRowKey(hrefURLAttributeMap));            
            retArray[i] = new DictionaryData(attrMap);
       }
       if(DEBUG) 
         Logger.println("Out:"+clNm+"."+methodName,0);
     return retArray;
  }


  /**
   * Page header: the WF_EWI_HEADER text followed by the target connection name, substituted
   * through MessageFormat.
   */
  public static DataObject getPageHeader(RenderingContext context,
                                       String tableName,
                                       String mapName)
  {
    BajaContext bcontext = BajaRenderingContext.getBajaContext(context);
    Page currentPage = PageUtil.getDecodedPage(BajaRenderingContext.getPage(context));
    ResourceBundle retResBundle =
        ResourceBundle.getBundle(
          "oracle.apps.oam.workflow.resources.WfResourceBundle",
          bcontext.getLocaleContext().getLocale());
    String headerStr = retResBundle.getString("WF_EWI_HEADER");
    String name = currentPage.getProperty("target");
    DictionaryData dictionaryData = new DictionaryData();
    Object[] args = { name};
    MessageFormat formatter =
      new MessageFormat(headerStr+
        "{0}");
    headerStr = formatter.format(args);
    dictionaryData.put("header", headerStr);
    return dictionaryData;
  }


/**
 * Maps a column number from a sort event to the list's sort attribute; the defined columns keep
 * their number (end date column 3 gives attribute 3), and any other column, including 2, gives -1.
 */
private static int getSortAttrib(int sort_col)
  {
    int sort = -1;
    switch(sort_col)
    {
      case D_ACT_NAME : sort = 0; break;
      case D_ST_DATE : sort = 1;break;
      case D_END_DATE : sort = 3;break;
      case D_ASN_USER : sort = 4; break;
      case D_ITEM_KEY : sort = 5; break;
    }
    return sort;
  }

  /**
   * Summary table mapping: column 0 sorts by stage name, column 1 by count, any other value gives
   * -1.
   */
  private static int getSortAttribSumTable(int sort_col)
  {
    int sort = -1;
    switch(sort_col)
    {
      case D_ACT_NAME_SUM : sort = 0; break;
      case D_COUNT_SUM : sort = 1;break;
    }
    return sort;
  }


/**
 * Inverse of getSortAttrib, used to show the current sort column; an attribute outside 0, 1, 3, 4
 * and 5 gives -1.
 */
private static int getSortColumn(int sortattrib)
  {
    int sort = -1;
    switch(sortattrib)
    {
      case 0 : sort = D_ACT_NAME; break;
      case 1  : sort = D_ST_DATE;break;
      case 3  : sort = D_END_DATE;break;
      case 4: sort =  D_ASN_USER; break;
      case 5: sort =  D_ITEM_KEY; break;
    }
    return sort;
  }
  /**
   * Inverse of getSortAttribSumTable: attribute 0 gives the name column, 1 the count column,
   * anything else -1.
   */
  private static int getSortColumnSumTable(int sortattrib)
  {
    int sort = -1;
    switch(sortattrib)
    {
      case  0: sort = D_ACT_NAME_SUM; break;
      case  1: sort = D_COUNT_SUM;break;
    }
    return sort;
  }

  /**
   * Summary table header: the WF_STAGE_SUMMARY_HEADER text followed by the given name.
   */
  private static String getSumTableHeader(String name,
                                       BajaContext bcontext)
  {
    ResourceBundle retResBundle =
        ResourceBundle.getBundle(
          "oracle.apps.oam.workflow.resources.WfResourceBundle",
          bcontext.getLocaleContext().getLocale());
    String headerStr = retResBundle.getString(
        "WF_STAGE_SUMMARY_HEADER");
    Object[] args = { name};
    MessageFormat formatter =
      new MessageFormat(headerStr+
        "{0}");
    headerStr = formatter.format(args);
    return headerStr;
  }

  private static DataObject[]
      getSumTableRows(WfActDisList bobj,
                      int startindex, String wit, RenderingContext p_renderctx) throws Exception
  {
          // This check does not store the new type; getTableRows does, so when the all-stages
          // table is built first in a request, this check no longer sees the change.
          boolean witChanged = _hasWorkItemTypeChanged(p_renderctx);
          if(DEBUG)
              System.out.println("For Sum Table, witChanged: " + witChanged);
          // Requeries only when the list is empty, the page was reloaded or the work item type
          // changed; otherwise the cached counts are paged and sorted in memory.
          if(bobj.isEmpty() || OAMHandler.isPageReloaded(p_renderctx) || 
                witChanged)
          { 
                Connection conn = getAppsDatabaseConnection(p_renderctx,bobj.getAppsName());
                try {
                // The update time is recorded before the query, inside the try, so it is set even
                // if retrieveErroredCount fails.
                WfSystemStatusHandler.setLastUpdateTime(
                    BajaRenderingContext.getBajaContext(p_renderctx));
                bobj.retrieveErroredCount(wit,conn );
                } finally {
                returnAppsDatabaseConnection(p_renderctx, conn);
                }
          }
          // One block only: with start index 30 the block holds list elements 30 to 44, fewer at
          // the end of the list.
          ArrayList vList = bobj.getList(startindex, BLOCK_SIZE);
          DataObject [] tableRows =  getMappedListSumTable( bobj.getAppsName(),wit,vList,
                                                         p_renderctx);
          return tableRows;
    }


 /**
  * Builds the map the page binds to: "node" selects an error or ok node. The error case carries
  * only the update time and the exception text; the ok case adds header, table destination, table
  * data and sort state.
  */
 public static DictionaryData getTableDataMap(Exception e,
                                               String headerStr,
                                               String table_dest,
                                               DataObject currentTable,
                                               DataObject currentsortState,
											   String updatetimeStr)
      throws NullPointerException
  {
    DictionaryData dictionaryData = null;
    ArrayMap attrMap = new ArrayMap(5,5
      );
    attrMap.put("updateTime",updatetimeStr);
    if(e != null)
    {
        attrMap.put("node",
                    "errNode");
        attrMap.put("errMsg", e.toString());
    } else {
          attrMap.put("node",
            "okNode");
          attrMap.put("header", headerStr);
          attrMap.put(TABLE_DEST_KEY, table_dest);
          attrMap.put("currentTable", currentTable);
          attrMap.put("sortState", currentsortState);
    }
    dictionaryData = new DictionaryData(attrMap);
    return dictionaryData;
  }


  /**
   * All-stages table header: the WF_ALL_STAGES_HEADER text followed by the given name.
   */
  private static String getTableHeader(String name,
                                       BajaContext bcontext)
  {
    ResourceBundle retResBundle =
        ResourceBundle.getBundle(
          "oracle.apps.oam.workflow.resources.WfResourceBundle",
          bcontext.getLocaleContext().getLocale());
    String headerStr = retResBundle.getString(
        "WF_ALL_STAGES_HEADER");
    Object[] args = { name};
    MessageFormat formatter =
      new MessageFormat(headerStr+
        "{0}");
    headerStr = formatter.format(args);
    return headerStr;
  }

  private static DataObject[]
      getTableRows(WfItemActStatusList bobj,
                      int startindex, String wit, RenderingContext p_renderctx) throws Exception
  {
          boolean witChanged = _hasWorkItemTypeChanged(p_renderctx);
          String appsVersionString = null;
		  // Stores the new work item type before requerying, so WIT_KEY names the type the list is
		  // about to hold and later checks in the session compare against it.
		  if(witChanged)
             OAMHandler.setSessionObject(p_renderctx, WIT_KEY,wit);
          if(DEBUG)
              System.out.println("For All stages Table, witChanged: " + witChanged);

          if(bobj.isEmpty() || OAMHandler.isPageReloaded(p_renderctx) || 
                witChanged)
          {
                Connection conn = getAppsDatabaseConnection(p_renderctx,bobj.getAppsName());
                try {
                // The application version is read on the same connection and passed to
                // retrieveErroredList.
                appsVersionString = getAppsVersion(p_renderctx,conn);
                if(DEBUG)
                {
                 Logger.println("Current Apps Version Number: "+appsVersionString, 1);
                 System.out.println("Current Apps Version: "+appsVersionString);
                }
                // Replaces the list's contents with the errored items of this work item type;
                // sorting and paging then work on this cached result.
                bobj.retrieveErroredList(conn, wit,appsVersionString);
                } finally {
                returnAppsDatabaseConnection(p_renderctx, conn);
                }
          }
          ArrayList vList = bobj.getList(startindex, BLOCK_SIZE);
          DataObject [] tableRows =  getMappedList(bobj.getAppsName(),vList,
                                                        p_renderctx);
          return tableRows;
    }


/**
 * Row selection in the summary table: the selected row's key, built from getLinkPageProp, becomes
 * navigation data for the stage detail page, and the result redirects there.
 */
public static EventResult loadEWIStageDetail(BajaContext context,
                                           Page p_page, PageEvent p_event)
      throws Throwable  {
  EventResult eventresult = null;
  final String methodName = "loadEWIStageDetail";
  if(DEBUG) Logger.println("In:"+clNm+"."+methodName,0);

  Page refpage =null;
  ArrayMap rowKey = OAMHandler.getSelectedRowKey(context,p_event,SUMMARY_TABLE);
  String nextdest = OAMHandler.setNavData(context, p_page, EWI_STAGE_DETAIL_PAGE_KEY,rowKey);
  refpage = RedirectUtils.getRedirectPage (nextdest);
  if(DEBUG) Logger.println("Out:"+clNm+"."+methodName,0);
  return eventresult = new EventResult (refpage);
}



/**
 * Drop-down navigation to a sibling status page for the same target. The target comes from the
 * current all-stages list, so a table must have been rendered in this session first.
 */
public static EventResult loadFromDropDown(BajaContext context,
                                           Page p_page, PageEvent p_event)
      throws Throwable
  {
    final String methodName = "loadFromDropDown";

    if(DEBUG) Logger.println("In:"+clNm+"."+methodName,0);
    EventResult eventresult = null;
    Page refpage = null;
    int param_pageCode = Integer.parseInt(p_event.getParameter("pageCode"));
    String currentBobjKey = (String) OAMHandler.getSessionObject(context, CURRENT_BOBJ);
    WfItemActStatusList currentBobj = (WfItemActStatusList) OAMHandler.getSessionObject( context , currentBobjKey );
    ArrayMap attrMap = null;
    String nextdest = null;
    String target = currentBobj.getAppsName();
    attrMap = new ArrayMap();
    attrMap.put ("target", target);

    // pageCode 0 to 4 picks completed, active, deferred, suspended or errored items; any other
    // value leaves nextdest null.
    switch(param_pageCode)
    {
        case D_COMPLETED: nextdest = OAMHandler.setNavData(context, p_page, WF_CWI_PAGE_KEY, attrMap);
                            break;
        case D_ACTIVE   : nextdest = OAMHandler.setNavData(context, p_page, WF_AWI_PAGE_KEY, attrMap);
                            break;
        case D_DEFERRED : nextdest = OAMHandler.setNavData(context, p_page, WF_DWI_PAGE_KEY, attrMap);
                            break;
        case D_SUSPENDED: nextdest = OAMHandler.setNavData(context, p_page, WF_SWI_PAGE_KEY, attrMap);
                            break;
        case D_ERRORED  : nextdest = OAMHandler.setNavData(context, p_page, WF_EWI_PAGE_KEY, attrMap);
                            break;
    }

    refpage = RedirectUtils.getRedirectPage(nextdest);

    if(DEBUG) Logger.println("Out:"+clNm+"."+methodName,0);
    return  new EventResult(refpage);
  }

}
