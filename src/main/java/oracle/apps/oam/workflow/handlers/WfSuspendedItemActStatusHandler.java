/*
 * Serves the suspended work items pages: it supplies data for a per-stage summary table and for an
 * all-stages table, and it handles their paging, sorting, navigation and bulk abort/resume events.
 * The summary table is backed by a WfActDisList and the all-stages table by a WfItemActStatusList.
 * Each list is cached in the session under a prefix plus "." plus the target name, and the key in
 * use is remembered under CURRENT_BOBJ_SUMTABLE or CURRENT_BOBJ. The getData* providers create or
 * reuse the cached list, requery it when it is empty, the page was reloaded or the item type
 * changed, and return one block of BLOCK_SIZE rows from a session start index. Event handlers such
 * as doSort, doLaunchWfMonitor and loadFromDropDown read the lists through these session keys, so
 * they rely on a provider having rendered the table earlier in the session.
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
 * All members are static, so per-user state is held only in session objects under the keys defined
 * below.
 */
public class WfSuspendedItemActStatusHandler extends WfHandler
{
  public static final String RCS_ID="$Header: WfSuspendedItemActStatusHandler.java 21.2 2001/12/21 03:28:10 devuser noship $";
  /**
   * Non-final and true, so the In/Out traces and System.out prints throughout the class are always
   * emitted.
   */
  private static boolean DEBUG                = true;
  private static final String clNm            = "oracle.apps.oam.workflow.handlers.WfSuspendedItemActStatusHandler";
  
  /**
   * Session key holding, as a String, the index of the first summary-table row shown; doGo sets it
   * and doSort resets it to "0".
   */
  private static String START_INDEX_SUMTABLE  = clNm + ".START_INDEX_SUMTABLE";
  
  /**
   * Session key whose value is itself the session key under which the current target's
   * WfActDisList is stored.
   */
  public static final String CURRENT_BOBJ_SUMTABLE    = clNm + ".CURRENT_BOBJ_SUMTABLE";
  /**
   * The full key is this prefix + "." + target; getDataSumTable recovers the target by dropping
   * prefix length + 1 characters, e.g. prefix + ".X" gives "X".
   */
  private static final String P_BOBJ_SUMTABLE = clNm + ".BOBJ_SUMTABLE"; // appsName appended
  
  /**
   * UIX id compared against an event's "source" parameter in doGo and doSort, and used to read the
   * selected row key in loadSWIStageDetail.
   */
  private static final String SUMMARY_TABLE       = "SWIsummarytable";
  private static final String SWI_STAGE_DETAIL_PAGE      = "oam/wfm/SuspendedWorkItemsStage";
  /**
   * Navigation key under which the stage detail destination is registered with setNavData and
   * getNavLinkURL.
   */
  private static final String SWI_STAGE_DETAIL_PAGE_KEY  = "WF_SWI_STAGE_DETAIL";
  
  /**
   * Sortable column count of the summary table, passed to getSortStates and used as the initial
   * capacity of each row map.
   */
  private static final int MAP_COUNT_SUMTABLE     = 2;
  private static final int D_ACT_NAME_SUM         = 0;
  private static final int D_COUNT_SUM            = 1;
  private static final String ACTIVITY_NAME_SUM     = "activity_name_sum";
  private static final String ACTIVITY_NAME_URL_SUM = "activity_name_url_sum";
  private static final String COUNT_SUM             = "count_sum";
  /**
   * Page property carrying a stage's activity label to the stage detail page.
   */
  private static final String WIAS                  = "wias";
  
  /**
   * Session key holding, as a String, the index of the first all-stages row shown.
   */
  private static String START_INDEX           = clNm + ".START_INDEX";
  /**
   * Session key whose value is the session key of the current target's WfItemActStatusList.
   */
  public static final String CURRENT_BOBJ     = clNm + ".CURRENT_BOBJ";
  private static final String P_BOBJ          = clNm + ".BOBJ"; // appsName appended
  /**
   * UIX_TABLE and SWI_TABLE hold the same id; doGo and doSort compare event sources against
   * UIX_TABLE.
   */
  private static final String UIX_TABLE       = "SWIallstagestable";
  private static final String SWI_TABLE       = "SWIallstagestable";
  private static final String THIS_PAGE       = "oam/wfm/SuspendedWorkItems";
  private static final String SWI_PAGE        = "SuspendedWorkItems";
  private static final String TABLE_DEST_KEY  = "table_dest";
  /**
   * Rows per block for both tables; getList(index, BLOCK_SIZE) and TableData.setBlockSize both use
   * it, so they stay in step.
   */
  private static int BLOCK_SIZE               = 15;
  /**
   * Column indexes of the all-stages table; no constant has the value 2, so getSortAttrib and
   * getSortColumn map 2 to -1.
   */
  private static int MAP_COUNT                = 6;
  private static final int D_ACT_NAME         = 0;
  private static final int D_ST_DATE          = 1;
  private static final int D_END_DATE         = 3;
  private static final int D_ASN_USER         = 4;
  private static final int D_ITEM_KEY         = 5;
  private static String ACTIVITY_NAME         = "activity_name";
  private static String ST_DATE               = "st_date";
  private static String END_DATE              = "end_date";
  private static String ASN_USER              = "asn_user";
  private static String ITEM_KEY              = "item_key";
  private static String WIT                   = "wit";
  /**
   * Session key for the item type last used by the all-stages table; getTableRows updates it and
   * other methods fall back to it when the page has no wit property.
   */
  private static String WIT_KEY               = clNm + ".WIT_KEY";
  private static String CTXT_NAME             = "ctxt_name";
  private static String CTXT_VALUE            = "ctxt_value";
  private static String WF_CIAS_HEADER        = "WF_CIAS_HEADER";
  private static String WF_SWI_ALL_STAGES_HEADER    = "WF_SWI_ALL_STAGES_HEADER";
  private static String WF_SWI_STAGE_SUMMARY_HEADER = "WF_SWI_STAGE_SUMMARY_HEADER";

  /**
   * Session key caching the WfMonitorURL that doLaunchWfMonitor creates on first use.
   */
  private static final String WF_MONITOR_KEY  = "WF_MONITOR_KEY";
  private static final String WF_MONITOR_URL  = "WF_MONITOR_URL";
  private static final String WF_MONITOR_PAGE = "oam/wfm/Monitor";
  private static final String WF_CWI_PAGE     = "oam/wfm/completedItems";
  private static final String WF_AWI_PAGE     = "oam/wfm/activeItems";
  private static final String WF_DWI_PAGE     = "oam/wfm/deferredItems";
  private static final String WF_SWI_PAGE     = "oam/wfm/suspendedItems";
  private static final String WF_EWI_PAGE     = "oam/wfm/erroredItems";
 
  /**
   * pageCode values read by loadFromDropDown; each selects one of the page keys declared below.
   */
  private static final int D_COMPLETED        = 0;
  private static final int D_ACTIVE           = 1;
  private static final int D_DEFERRED         = 2;
  private static final int D_SUSPENDED        = 3;
  private static final int D_ERRORED          = 4;

  private static final String WF_CWI_PAGE_KEY = "WF_CWI_PAGE";
  private static final String WF_AWI_PAGE_KEY = "WF_AWI_PAGE";
  private static final String WF_DWI_PAGE_KEY = "WF_DWI_PAGE";
  private static final String WF_EWI_PAGE_KEY = "WF_EWI_PAGE";
  private static final String WF_SWI_PAGE_KEY = "WF_SWI_PAGE";

  /**
   * Performs the abort after the user confirmed. The item type comes from the wit page property or
   * else the session. The list is the cached one named by CURRENT_BOBJ, or a fresh "SUSPEND" query
   * when no key is stored. After cancelAll it shows a message page that links back to the current
   * page.
   */
  private static EventResult _doAbortAll(BajaContext ctx, Page current,
					 PageEvent ev) throws Throwable 
 {
    final String mName    =  "doAbortAll";
    if (DEBUG) Logger.println("In:"+clNm+"." + mName,0);
    Connection conn       = null;
    EventResult result;
    try
    {
     String witName        = current.getProperty(WIT);
     Hashtable curWrkItm   = null;
     String current_hdr    = null;
     String current_bobj    = null; 
     // Falls back to the item type stored by getTableRows when the request URL does not carry it.
     if(witName == null) witName = 
       (String)OAMHandler.getSessionObject(ctx,WIT_KEY);
    
     current_bobj     = 
       (String)OAMHandler.getSessionObject(ctx, WfSuspendedItemActStatusHandler.CURRENT_BOBJ);
     String appsName  = current.getProperty("target");
     conn             = WfHandler.getAppsDatabaseConnection(ctx,appsName);
     WfItemActStatusList workItemList = null;
     String pageUrl;

     // With no remembered session key there is no cached list, so the suspended items are queried
     // directly through the open connection.
     if(current_bobj == null)
     {
       workItemList = WfSystemStatusHandler.getItemActStatusList(conn,witName,
			       appsName,"SUSPEND", ctx);
     }
     else
     {    
       workItemList = (WfItemActStatusList)OAMHandler.getSessionObject(ctx,current_bobj);
     }
     // back to the page, without the confirmation flag
     ArrayMap pageProps = new ArrayMap(current.getProperties());
     // Dropping the flag means the next abort from the returned page goes through doAggActionAll's
     // confirmation prompt again instead of running at once.
     pageProps.remove("confirmation");
     pageUrl = PageUtil.appendAsPageProperties(
		 BajaUtil.getServletContextPath(ctx, current.getName()), pageProps);

     
     // Runs on the connection opened above; if it throws, the catch below turns the exception into
     // an error page and the message page is not built.
     workItemList.cancelAll(conn);

     String confirmMsg = composeMessage(witName,ctx,"ABORT_ALL");
     
     /*Force a reload of the summary page*/
     WfSystemStatusHandler.forceReload(ctx);
     result = OAMHandler.createMessagePage(ctx, confirmMsg, pageUrl);
    }
   catch(Exception e)
   {
      // Only Exception is caught here; other Throwables propagate to the caller after the finally
      // block returns the connection.
      Logger.println(e,1);
      result = OAMHandler.createErrorPage(ctx,e.getMessage());
   }
   finally
   {
      // conn stays null when getAppsDatabaseConnection itself failed, so there is nothing to
      // return.
      if (conn != null)
        WfHandler.returnAppsDatabaseConnection(ctx,conn);
   }
 if(DEBUG) Logger.println("Out:"+clNm+"." + mName,0);
   return result;
 }

  /**
   * Same flow as _doAbortAll, but calls resumeAll on the list and builds the RESUME_ALL
   * confirmation text.
   */
  private static EventResult _doResumeAll(BajaContext ctx, Page current,
					  PageEvent event) throws Throwable
 {
    final String mName    =  "doAbortAll";
    if (DEBUG) Logger.println("In:"+clNm+"." + mName,0);
    Connection conn       = null;
    EventResult result;

    try
    {
     String witName        = current.getProperty(WIT);
     Hashtable curWrkItm   = null;
     String current_hdr    = null;
     String current_bobj     = null;
     
     if(witName == null) witName = 
       (String)OAMHandler.getSessionObject(ctx,WIT_KEY);
       
       
     current_bobj     = 
       (String)OAMHandler.getSessionObject(ctx, WfSuspendedItemActStatusHandler.CURRENT_BOBJ);
     String appsName  = current.getProperty("target");
     conn             = WfHandler.getAppsDatabaseConnection(ctx,appsName);
     WfItemActStatusList workItemList;
     String pageUrl;
     if(current_bobj == null)
     {
       workItemList = WfSystemStatusHandler.getItemActStatusList(conn,witName,
			       appsName,"SUSPEND", ctx);
     }
     else
     {    
       workItemList = (WfItemActStatusList)OAMHandler.getSessionObject(ctx,current_bobj);
     }
     // back to the page, without the confirmation flag
     ArrayMap pageProps = new ArrayMap(current.getProperties());
     // Removes the flag so that a later resume from the returned page asks for confirmation again.
     pageProps.remove("confirmation");
     pageUrl = PageUtil.appendAsPageProperties(
		 BajaUtil.getServletContextPath(ctx, current.getName()), pageProps);
     
     workItemList.resumeAll(conn);

     String confirmMsg = composeMessage(witName,ctx,"RESUME_ALL");

     /*Force a reload of the summary page*/
     WfSystemStatusHandler.forceReload(ctx);
     result = OAMHandler.createMessagePage(ctx, confirmMsg,
					   pageUrl);
}
   catch(Exception e)
   {
      Logger.println(e,1);
      result = OAMHandler.createErrorPage(ctx,e.getMessage());
   }
   finally
   {
      if (conn != null)
        WfHandler.returnAppsDatabaseConnection(ctx,conn);
   }
 if(DEBUG) Logger.println("Out:"+clNm+"." + mName,0);
   return result;
 }

  /**
   * Reports whether the wit page property differs from the item type stored under WIT_KEY. With no
   * page property it falls back to the stored value and compares it with itself, which yields
   * false.
   */
  private static boolean _hasWorkItemTypeChanged(RenderingContext context)
  {
    String wit = null;
    Page page = BajaRenderingContext.getPage(context);
    wit = page.getProperty(WIT);
    /*Get it from session Object*/
   if(wit == null) wit = (String)OAMHandler.getSessionObject(context,WIT_KEY);

   String oldwit = (String)OAMHandler.getSessionObject(context,WIT_KEY);
   
   boolean witChanged = false;
   
   // A page value with nothing stored yet, e.g. wit "A" and oldwit null, counts as a change
   // because equals(null) is false.
   if(!wit.equals(oldwit)) witChanged = true;


   return witChanged;
 }
  /**
   * Builds a single-item message for op "RESUME" or "ABORT" from the bundle strings. For witName
   * "W" and itemKey "42" the result is base text + type label + "W " + key label + "42".
   */
  private static String composeMessage(String witName, String itemKey,
     BajaContext ctx, String op)
  {
    ResourceBundle bundle 
      = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
    ctx.getLocaleContext().getLocale());

    String baseStr    = null; 
    if(op.equals("RESUME"))
       baseStr= bundle.getString("WF_RESUME_MSG");
    else if(op.equals("ABORT"))
       baseStr= bundle.getString("WF_ABORT_MSG");
    String typeStr    = bundle.getString("WF_ITYPE");
    String keyStr     = bundle.getString("WF_IKEY");
  
    Object[] args = {witName, itemKey};

    // The bundle text becomes part of the MessageFormat pattern, so quotes or braces in the
    // resource strings are read as pattern syntax.
    MessageFormat msgFmt =
        new MessageFormat(baseStr+typeStr+"{0}"
                          +" "+keyStr+"{1}");
    String confirmMsg = msgFmt.format(args);
    return confirmMsg;
  }

  /**
   * Builds the bulk-action confirmation for op "RESUME_ALL" or "ABORT_ALL" as base text + type
   * label + witName; _doAbortAll and _doResumeAll call it.
   */
  private static String composeMessage(String witName,
  BajaContext ctx, String op)
 {
   ResourceBundle bundle
     = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
   ctx.getLocaleContext().getLocale());

   String baseStr    = null;
   if(op.equals("RESUME_ALL"))
      baseStr= bundle.getString("WF_RESUME_ALL_MSG");
   else if(op.equals("ABORT_ALL"))
      baseStr= bundle.getString("WF_ABORT_ALL_MSG");
   String witStr    = bundle.getString("WF_ITYPE");
 
   Object[] args = {witName};
 
   MessageFormat msgFmt =
       new MessageFormat(baseStr+witStr+"{0}");
   String confirmMsg = msgFmt.format(args);
   return confirmMsg;
 }
 /**
  * Entry point for the abort-all event; the confirmation handling is shared with doResumeAll.
  */
 public static EventResult doAbortAll(BajaContext ctx, Page current,
     PageEvent event) throws Throwable
 {
     return doAggActionAll("ABORT_ALL", ctx, current, event);
 }
 /**
  * Two-step handler for bulk actions. A request without the "confirmation" property gets a
  * question page whose Yes URL repeats the request with confirmation=Y and the event appended, and
  * whose No URL returns to the page unchanged. The confirmed request is passed to _doAbortAll or
  * _doResumeAll.
  */
 private static EventResult doAggActionAll(String op, BajaContext ctx,
                                           Page current, PageEvent event) throws Throwable
 {
    final String mName    =  "doAggActionAll";
    if (DEBUG) Logger.println("In:"+clNm+"." + mName,0);
    EventResult result    = null;

    try
    {
      String target        = current.getProperty("target");
      String witName        = current.getProperty(WIT);
      OAMHandler.getContainer(ctx);
      // Put up a confirmation
      if (current.getProperty("confirmation") == null)
      {
        ArrayList msgs = new ArrayList();
        msgs.add(WfSystemStatusHandler.composeConfQuestForAggAction(witName, ctx, op));
        String pageUrl = BajaUtil.getServletContextPath(ctx, current.getName());
        // pageProps1 is a copy, so adding the flag does not change the current page's properties.
        ArrayMap pageProps1         = new ArrayMap(current.getProperties());
        // Built before the flag is added, so the No URL lacks "confirmation" and fires no action.
        String nonConfirmUrlAggAll  = PageUtil.appendAsPageProperties(pageUrl, pageProps1);
        pageProps1.put("confirmation", "Y");
        // appendAggActionEvent adds the op's event to the flagged URL, so following it re-enters
        // this method with the flag present.
        String confirmUrlAggAll     = WfSystemStatusHandler.appendAggActionEvent(PageUtil.appendAsPageProperties(pageUrl, pageProps1), op);
        result = OAMHandler.createMessagePage(ctx,
                                              new OAMMessages("info", msgs, confirmUrlAggAll, nonConfirmUrlAggAll, null));
      }
      else
      {
        // An op other than these two leaves result null.
        if (op.equals("ABORT_ALL"))
          result = _doAbortAll(ctx, current, event);
        else if (op.equals("RESUME_ALL"))
          result = _doResumeAll(ctx, current, event);
      }
    }
    catch(Exception e)
    {
      Logger.println(e,1);
      e.printStackTrace();
      result = OAMHandler.createErrorPage(ctx,e.getMessage());
    }

    if(DEBUG) Logger.println("Out:"+clNm+"." + mName,0);
    return result;
 }
  /**
   * Paging event: "value" is the new first-row index, stored as a String under the start-index key
   * of whichever table "source" names. A source matching neither table changes nothing.
   */
  public static EventResult doGo(BajaContext context, Page page,
				   PageEvent event) throws Throwable
  {
     final String methodName = "doGo";
     if(DEBUG)Logger.println("In:"+clNm+"."+methodName,0);
     String source = event.getParameter("source");
     String value  = event.getParameter("value");
     if ((source.equals(UIX_TABLE)))
      OAMHandler.setSessionObject(context, START_INDEX, value);
     else
      if (source.equals(SUMMARY_TABLE))
        OAMHandler.setSessionObject(context, START_INDEX_SUMTABLE, value);
     if(DEBUG)Logger.println("Out:"+clNm+"."+methodName,0);
     return null;
  }
 /**
  * Opens the Workflow monitor for a row of the all-stages table. "selected" is the row within the
  * shown block, so the stored START_INDEX is added to it: row 2 with start index 15 selects list
  * entry 17.
  */
 public static EventResult doLaunchWfMonitor(BajaContext context, Page page,
                                             PageEvent event) throws Throwable
 {
    //recalculate the selected index
    if (DEBUG)
    {
      System.out.println("Source: " + event.getParameter("source"));
      System.out.println("selected: " + event.getParameter("selected"));
    }
    String source       = event.getParameter("source");
    int i_selected      = Integer.parseInt(event.getParameter("selected")) +
                          OAMHandler.getSTART_INDEX(START_INDEX, context);

    String launchUrl    = null;
    Exception e         = null;
    Connection conn     = null;

    String session_bobj = (String) OAMHandler.getSessionObject(context, CURRENT_BOBJ);
    WfItemActStatusList workItemList = (WfItemActStatusList)
                                       OAMHandler.getSessionObject(context, session_bobj);
    String itemType     = (String) OAMHandler.getSessionObject(context, WIT_KEY);
    // The list, the item type and the start index are all read from the session state that
    // getDataTable and getTableRows left behind.
    String itemKey      = ((WfItemActStatus)workItemList.get(i_selected)).getItem().getItemKey();
    if (DEBUG)
    {
      System.out.println("itemType: " + itemType);
      System.out.println("itemKey: " + itemKey);
    }
    // Without both identifiers no monitor URL can be requested, so an error page is returned
    // before any connection is opened.
    if (itemType  == null || itemKey == null)
    {
      EventResult errResult = OAMHandler.createErrorPage(context, "ItemType or ItemKey not found");
      System.out.println("itype or ikey not found");
      return errResult;
    }
    try
    {
      // One WfMonitorURL per session is created on first use and then reused.
      WfMonitorURL wfmurl = (WfMonitorURL) OAMHandler.getSessionObject(context, WF_MONITOR_KEY);
      if (wfmurl == null)
      {
        wfmurl = new WfMonitorURL();
        OAMHandler.setSessionObject(context, WF_MONITOR_KEY, wfmurl);
      }
      // The connection is taken for the apps instance the cached list was loaded from, not from a
      // page property.
      conn = WfHandler.getAppsDatabaseConnection(context, workItemList.getAppsName());
      launchUrl = wfmurl.getWfMonitorURL(conn, itemType, itemKey, "YES");
      if(DEBUG)
      {
        Logger.println("Launch URL: "+launchUrl, 1);
        System.out.println("Launch URL: "+launchUrl);
      }
    }
    catch(Exception e1)
    {
      Logger.println(e1, 1);
      // The exception is kept and handled after the finally block, so the connection is returned
      // before the error page is built.
      e = e1;
    }
    finally
    {
      if (conn != null)
        WfHandler.returnAppsDatabaseConnection(context, conn);
    }

    EventResult result;
    // A caught exception takes precedence; a null URL without an exception gets its own error
    // page.
    if (e != null)
    {
      result = OAMHandler.createErrorPage(context, e.getMessage());
      System.out.println("exception thrown:" + e.getMessage());
    }
    else
      if (launchUrl != null)
        result = OAMHandler.RedirectToDummyPage(launchUrl);
      else
      {
        result = OAMHandler.createErrorPage(context, "Null URL.");
        System.out.println("Null URL");
      }
    return result;
 }
 /**
 * Handles a Link event.
 */
  public static EventResult doLink(BajaContext ctx, Page current,
				   PageEvent event)
 throws Throwable
 {
    final String mName        = "doLink";
   if(DEBUG) System.out.println("In:"+clNm+"." + mName);
   EventResult result         = null;
    Page redirectPage         = null;
   
    // A url that isLocalRedirect rejects is discarded, so no redirect page is built from it and
    // setNavData receives null for the url.
    String  urlName            = event.getParameter("url");
    if (urlName != null && !isLocalRedirect(ctx, urlName))
      urlName = null;
    String  pageName           = event.getParameter("page");
   
   if (DEBUG) System.out.println("TEST  URL:" + urlName);
    
    if(urlName != null)
    {
    redirectPage = RedirectUtils.getRedirectPage(urlName);
      result = new EventResult(redirectPage);
   }

   // Navigation data is recorded whenever a page name is given, even when no url survived the
   // check above.
   if(pageName != null) 
     OAMHandler.setNavData(ctx, pageName, urlName);
   
   if(DEBUG) System.out.println("Out:"+clNm+"." + mName);
   // The returned EventResult wraps redirectPage, which stays null when there was no accepted url.
   return new EventResult(redirectPage);
 }
 
  /**
   * Entry point for the resume-all event; it shares the confirmation round trip in doAggActionAll.
   */
  public static EventResult doResumeAll(BajaContext ctx, Page current,
     PageEvent event) throws Throwable
 {
     return doAggActionAll("RESUME_ALL", ctx, current, event);
 }
   /**
    * Sort event: "value" is the clicked column and "state" its current sort state, from which
    * reverseSortOrderB derives the new direction. The cached list of the named table is re-sorted,
    * and its start index is reset to "0" so the first block of the new order is shown.
    */
   public static EventResult doSort(BajaContext context, Page page,
                                     PageEvent event) throws Throwable
  {
   final String methodName = "doSort";
   if(DEBUG)Logger.println("In:"+clNm+"."+methodName,0);
   EventResult result      = null;

    String source = event.getParameter("source");
    int value     = (Integer.parseInt(event.getParameter("value")));
    boolean order = OAMHandler.reverseSortOrderB(event.getParameter("state"));

    if (source.equals(UIX_TABLE))
    {
      // Column indexes map to attributes of the same value, e.g. column 3 (end date) gives
      // attribute 3; column 2 gives -1.
      int sort_attrib = getSortAttrib(value);
      WfItemActStatusList workItemList = (WfItemActStatusList)
                                         OAMHandler.getSessionObject(context, (String)
                                         OAMHandler.getSessionObject(context, CURRENT_BOBJ));

      workItemList.setSort(sort_attrib, order);
      // Without the reset, the old start index would show a middle block of the re-sorted list.
      OAMHandler.setSessionObject(context, START_INDEX, String.valueOf(0));
    }
    else
      if (source.equals(SUMMARY_TABLE))
      {
        // Summary columns 0 and 1 map to attributes 0 and 1; any other value gives -1.
        int sortAttrib = getSortAttribSumTable(value);
        WfActDisList actDisList = (WfActDisList) OAMHandler.getSessionObject(context,
          (String) OAMHandler.getSessionObject(context, CURRENT_BOBJ_SUMTABLE));
        actDisList.setSort(sortAttrib, order);
        OAMHandler.setSessionObject(context, START_INDEX_SUMTABLE, String.valueOf(0));
      }

     if(DEBUG)Logger.println("Out:"+clNm+"."+methodName,0);
     // The same page is returned so it renders again with the new order.
     return new EventResult(page);
   }
  /**
   * Data provider for the summary table. It resolves the session key of the current WfActDisList,
   * creates and stores an empty list when none exists, and lets getSumTableRows load it. It then
   * packs rows, paging, header, sort state and update time through getTableDataMap. Any exception
   * yields the error node instead.
   */
  public static DataObject getDataSumTable(RenderingContext context, String tableProps, String sortState)
   {
     final String methodName = "getDataSumTable";
     if(DEBUG)Logger.println("In:"+clNm+"."+methodName,0);

     Exception e         = null;
     WfActDisList actDisList = null;

     String witName      = null;
     String target       = null;
     BajaContext ctx     = null;

     Page page           = null;

     String header       = null;
     String table_dest   = null;
     DataObject currentTable = null;
     TableData currentData = null;
     String sessionObj   = null;
     Connection conn     = null;
     String updateTime   = null;
     ctx = BajaRenderingContext.getBajaContext(context);
     page = BajaRenderingContext.getPage(context);
     page = PageUtil.getDecodedPage(page);

     try
     {
       target = page.getProperty("target");
       witName = page.getProperty(WIT);

       // A target on the page selects and remembers the key; without one the key from an earlier
       // render is reused.
       if (target == null)
         sessionObj = (String)OAMHandler.getSessionObject(context, CURRENT_BOBJ_SUMTABLE);
       else
       {
	  sessionObj = P_BOBJ_SUMTABLE+ "." + target;
          OAMHandler.setSessionObject(context, CURRENT_BOBJ_SUMTABLE, sessionObj);
       }

       actDisList = (WfActDisList)OAMHandler.getSessionObject(context, sessionObj);

       if (actDisList == null)
       {
        // The target name is recovered from the key itself, so the new list is bound to the same
        // apps instance the key names.
        String appsName = sessionObj.substring(P_BOBJ_SUMTABLE.length() + 1);
        if(DEBUG)Logger.println("appsName:" + appsName, 0);
        actDisList = new WfActDisList(appsName);
        OAMHandler.setSessionObject(context, sessionObj, actDisList);
       }
       Hashtable params = new Hashtable();
       params.put("target", actDisList.getAppsName());
       params.put(WIT, witName);
       // Destination URL for the table's navigation, pointing back to this page with target and
       // wit.
       table_dest          = PageUtil.getDestination(SWI_PAGE,params, null);
      
       int index           = OAMHandler.getSTART_INDEX(START_INDEX_SUMTABLE, ctx);
       DataObject[] bodyRows1 = getSumTableRows(actDisList, index, witName,
                                               context);
       // TableData gets the shown rows, their start index and the full list size, from which block
       // navigation is computed.
       currentData         = new TableData(bodyRows1,index,actDisList.size());
       currentData.setBlockSize(BLOCK_SIZE);
       header              = getSumTableHeader(page.getProperty("name"),ctx);
       // getSortColumn maps attributes 0 and 1 to 0 and 1, the same indexes as D_ACT_NAME_SUM and
       // D_COUNT_SUM.
       currentTable   = OAMHandler.getSortStates(getSortColumn(
               actDisList.getSortAttrib()),JavaUtil.sortOrder(actDisList.getSortOrder()), MAP_COUNT_SUMTABLE);
        // Read after getSumTableRows, which sets the time when it requeries, so a refresh in this
        // request is reflected.
        updateTime = WfSystemStatusHandler.getLastUpdateTime(ctx);
     }
     catch(Exception err)
     {
       Logger.println(err,1);
       e = err;
     }
   if(DEBUG)Logger.println("Out:"+clNm+"."+methodName,0);
     return getTableDataMap(e, header, table_dest, currentData, currentTable, updateTime);
   }
  /**
   * Data provider for the all-stages table; it follows the same session-key and caching steps as
   * getDataSumTable, using CURRENT_BOBJ and P_BOBJ. It also adds a renderKey flag and passes an
   * empty update time.
   */
  public static DataObject getDataTable(RenderingContext context, String tableProps, String sortState)
         {
           final String methodName = "getTable";
           if(DEBUG)Logger.println("In:"+clNm+"."+methodName,0);

           Exception e         = null;
           WfItemActStatusList workItemList = null;
           String witName      = null;
           String target       = null;
           BajaContext ctx     = null;

           Page page           = null;

           String header       = null;
           String table_dest   = null;
           DataObject currentTable = null;
           TableData currentData = null;
           String sessionObj   = null;
           Connection conn     = null;
           Boolean rnKey       = Boolean.TRUE;

           ctx = BajaRenderingContext.getBajaContext(context);
           page = BajaRenderingContext.getPage(context);
           page = PageUtil.getDecodedPage(page);

           try
           {
             target = page.getProperty("target");
             witName = page.getProperty(WIT);

             // A target on the page selects and remembers the session key; otherwise the key
             // stored by an earlier render is used.
             if (target == null)
               sessionObj = (String)OAMHandler.getSessionObject(context, CURRENT_BOBJ);
             else
             {
               sessionObj = P_BOBJ + "." + target;
               OAMHandler.setSessionObject(context, CURRENT_BOBJ, sessionObj);
             }

             workItemList = (WfItemActStatusList)OAMHandler.getSessionObject(context, sessionObj);

             if (workItemList == null)
             {
              // Recovers the target from the key by dropping P_BOBJ and the dot, e.g. P_BOBJ +
              // ".X" gives "X".
              String appsName = sessionObj.substring(P_BOBJ.length() + 1);
              if(DEBUG)Logger.println("appsName:" + appsName, 0);
              workItemList = new WfItemActStatusList(appsName);
              OAMHandler.setSessionObject(context, sessionObj, workItemList);
             }

     Hashtable params = new Hashtable();
     params.put("target", workItemList.getAppsName());
     params.put(WIT, witName);
     table_dest          = PageUtil.getDestination(SWI_PAGE,params, null);


             int index           = OAMHandler.getSTART_INDEX(START_INDEX, ctx);
             DataObject[] bodyRows = getTableRows(workItemList, index, witName,
                                                 context);
             currentData         = new TableData(bodyRows,index,workItemList.size());
             currentData.setBlockSize(BLOCK_SIZE);
             header              = getTableHeader(page.getProperty("name"),ctx);
             currentTable   = OAMHandler.getSortStates(getSortColumn(
                     workItemList.getSortAttrib()),JavaUtil.sortOrder(workItemList.getSortOrder()), MAP_COUNT);

             // renderKey is FALSE only when the list is empty after loading, and it stays TRUE
             // when an exception occurred.
             if (workItemList.size() <= 0)
              rnKey = Boolean.FALSE;
           }
           catch(Exception err)
           {
             Logger.println(err,1);
             e = err;
           }
         if(DEBUG)Logger.println("Out:"+clNm+"."+methodName,0);
           DictionaryData dd = getTableDataMap(e, header, table_dest, currentData, currentTable, "");
           // Added after getTableDataMap, so it is present on both the okNode and the errNode map.
           dd.put("renderKey", rnKey);
           return dd;
           }

 /**
  * Builds a link to the stage detail page carrying target, wit and the stage label, wrapped as a
  * navigation URL from THIS_PAGE under SWI_STAGE_DETAIL_PAGE_KEY.
  */
 private static String getHrefUrl(String pageName, String target, String witName, 
                                  WfActDisElem elem, BajaContext ctx) 
 {
    String destPage = BajaUtil.getServletContextPath(ctx,pageName);
    Hashtable params = null;
    String url = null;
    /*Get the destination page*/
    params = new Hashtable();
    params.put("target",target);
    params.put(WIT, witName);
    params.put(WIAS, elem.getLabelName());
    destPage = PageUtil.getDestination(destPage,params, null);
    /*Add the destination page&context-name & value to the url as a parameter*/
    url  = OAMHandler.getNavLinkURL(
           BajaUtil.getServletContextPath(ctx, THIS_PAGE),
           SWI_STAGE_DETAIL_PAGE_KEY, destPage);
    if(DEBUG) Logger.println("Href:" +url ,0);
    return url;
 }
  /**
   * Properties identifying one stage: target, item type, stage label and display name. The same
   * map becomes both the row's link and its row key, so a selected row carries what the detail
   * page needs.
   */
  private static ArrayMap getLinkPageProp(WfActDisElem elem, String target, String witName)
 {
   ArrayMap pageProps = new ArrayMap(3);
   pageProps.put("target",target);
   pageProps.put(WIT, witName);
   pageProps.put(WIAS, elem.getLabelName());
   pageProps.put("name", elem.getActivity().getDisplayName());
   return pageProps;
 }
 /**
  * Turns one block of WfItemActStatus entries into rows keyed by the column names. Dates are
  * formatted in the request locale.
  */
 private static DataObject[] getMappedList(String target,List workList,RenderingContext context)
          {
            final String methodName = "getMappedList";
            ArrayMap row = null;
            DictionaryData dd = null;
            WfItemActStatus stage = null;
            BajaContext ctx = BajaRenderingContext.getBajaContext(context);
            Locale locale = ctx.getLocaleContext().getLocale();
            if(DEBUG)Logger.println("In:"+clNm+"."+methodName,0);

            int length = workList.size();
            DataObject[] rowset = new DataObject[length];

            for(int index = 0 ; index < length ; index++) {
              stage = (WfItemActStatus)workList.get(index);
              row = new ArrayMap(MAP_COUNT);
              row.put(ACTIVITY_NAME,stage.getActivity().getDisplayName());
              row.put(ST_DATE,stage.getActivity().getStrStartDate(locale));
              row.put(END_DATE,stage.getActivity().getStrEndDate(locale));
              row.put(ASN_USER,stage.getActivity().getAsnUserDispName());
              row.put(ITEM_KEY,stage.getItem().getItemKey());
              dd = new DictionaryData(row);
              rowset[index] = dd;
            }
            if(DEBUG)Logger.println("Out:"+clNm+"."+methodName,0);
            return rowset;
          }
   /**
    * Turns one block of stage counts into rows with the display name, a navigation URL to the
    * stage detail, the count as text and a "key". The key is the serialized link properties that
    * loadSWIStageDetail reads back through getSelectedRowKey.
    */
   private static DataObject[] getMappedListSumTable(String target, String witName, List workList,
                                                     RenderingContext context)
      {
        final String methodName = "getMappedListSumTable";
        ArrayMap row = null;
        DictionaryData dd = null;
        WfActDisElem stage = null;
        BajaContext ctx = BajaRenderingContext.getBajaContext(context);
        Page page       = BajaRenderingContext.getPage(context);

        if(DEBUG)Logger.println("In:"+clNm+"."+methodName,0);

        int length = workList.size();
        DataObject[] rowset = new DataObject[length];
        ArrayMap linkPageProp = null;

        for(int index = 0 ; index < length ; index++) {
          stage = (WfActDisElem)workList.get(index);
          linkPageProp = getLinkPageProp(stage, target, witName);
          row = new ArrayMap(MAP_COUNT_SUMTABLE);

          row.put(ACTIVITY_NAME_SUM, stage.getActivity().getDisplayName());
          row.put(ACTIVITY_NAME_URL_SUM,
                  OAMHandler.getNavLinkURL(ctx, page, SWI_STAGE_DETAIL_PAGE_KEY,
                                           linkPageProp));
          row.put(COUNT_SUM, String.valueOf(stage.getCount()));
          row.put("key", OAMHandler.toStringForRowKey(linkPageProp));
          dd = new DictionaryData(row);
          rowset[index] = dd;
        }
        if(DEBUG)Logger.println("Out:"+clNm+"."+methodName,0);
        return rowset;
      }

        /**
         * Provides the page header: the WF_SWI_HEADER text followed by the target page property,
         * formatted through MessageFormat.
         */
        public static DataObject getPageHeader(RenderingContext context,
	                            String tableProps, String sortState)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);
    page = PageUtil.getDecodedPage(page);
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.apps.oam.workflow.resources.WfResourceBundle",
      bajaContext.getLocaleContext().getLocale());

    String headerStr = bundle.getString("WF_SWI_HEADER");
    String target = page.getProperty("target");

    DictionaryData dd = new DictionaryData();

    Object[] args = {target};

    MessageFormat msgFmt =
        new MessageFormat(headerStr+"{0}");
    String header = msgFmt.format(args);
    dd.put("header", header);
    return dd;

 }

  /**
   * Maps an all-stages column index to the list's sort attribute. Each known column maps to the
   * same number; any other input gives -1.
   */
  private static int getSortAttrib(int sortColumn)
  {
    int attrib = -1;
    switch(sortColumn)
    {
      case D_ACT_NAME:
        attrib = 0;
        break;
      case D_ST_DATE:
        attrib = 1;
        break;
      case D_END_DATE:
        attrib = 3;
        break;
      case D_ASN_USER:
        attrib = 4;
        break;
      case D_ITEM_KEY:
        attrib = 5;
        break;
    }

    return attrib;
  }

  /**
   * Maps a summary column index to the WfActDisList sort attribute; unknown columns give -1.
   */
  private static int getSortAttribSumTable(int sortColumn)
  {
    int attrib = -1;
    switch(sortColumn)
    {
      case D_ACT_NAME_SUM:
        attrib = 0;
        break;
      case D_COUNT_SUM:
        attrib = 1;
        break;
    }

    return attrib;

   }
  /**
   * Inverse of getSortAttrib, used to mark the sorted column when the table renders; unknown
   * attributes give -1.
   */
  private static int getSortColumn(int sortAttrib)
   {
     int column = -1;
     switch(sortAttrib)
     {
       case 0:
         column = D_ACT_NAME;
         break;
       case 1:
         column = D_ST_DATE;
         break;
       case 3:
         column = D_END_DATE;
         break;
       case 4:
         column = D_ASN_USER;
         break;
       case 5:
         column = D_ITEM_KEY;
         break;
     }

     return column;
   }
  /**
   * Inverse of getSortAttribSumTable: 0 and 1 map to the summary columns and anything else gives
   * -1.
   */
  private static int getSortColumnSumTable(int sortAttrib)
 {
   int column = -1;
   switch(sortAttrib)
   {
     case 0:
       column = D_ACT_NAME_SUM;
       break;
     case 1:
       column = D_COUNT_SUM;
       break;
   }

   return column;
 }
  /**
   * Formats the WF_STAGE_SUMMARY_HEADER text followed by the given value; getDataSumTable passes
   * the page's "name" property here.
   */
  private static String getSumTableHeader(String target, BajaContext ctx)
  {
    String header = null;
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.apps.oam.workflow.resources.WfResourceBundle",
      ctx.getLocaleContext().getLocale());
    String headerMsg = bundle.getString("WF_STAGE_SUMMARY_HEADER");
    Object[] args = {target};
    MessageFormat msgFmt = new MessageFormat(headerMsg+"{0}");
    header = msgFmt.format(args);

    return header;
  }

  /**
   * Requeries suspended counts per stage when the list is empty, the page was reloaded or the item
   * type changed, then returns BLOCK_SIZE rows starting at index. A connection is taken only when
   * requerying and is returned in the finally block even if the query fails.
   */
  private static DataObject[] getSumTableRows(WfActDisList actDisList,
                                    int index, String witName,RenderingContext
                                    context) throws Exception
  {
    boolean witChanged = _hasWorkItemTypeChanged(context);
    Connection conn = null;
    if (DEBUG) System.out.println("For Sum Table, witChanged: " + witChanged);
    if (actDisList.isEmpty() || OAMHandler.isPageReloaded(context) || witChanged)
    {
      conn = WfHandler.getAppsDatabaseConnection(context,actDisList.getAppsName());
      try
      {
      BajaContext ctx = BajaRenderingContext.getBajaContext(context);
      // Set before the query, so the shown update time marks when this refresh started.
      WfSystemStatusHandler.setLastUpdateTime(ctx);
      actDisList.retrieveSuspendedCount(witName,conn);
      }
      finally
      {
      WfHandler.returnAppsDatabaseConnection(context,conn);
      }
    }
    ArrayList blockList = actDisList.getList(index,BLOCK_SIZE);
    return getMappedListSumTable(actDisList.getAppsName(), witName, blockList, context);
  }
  /**
   * Packs the result for the page. "node" chooses between the okNode and errNode branches, and
   * updateTime is set in both cases. Callers pass their TableData as currentTable and the
   * sort-state object as sortState.
   */
  public static DictionaryData getTableDataMap( Exception e,
                                String header,
                                String table_dest,
                                DataObject currentTable,
                                DataObject sortState, String updateTime) throws NullPointerException
  {
    ArrayMap tableProps = new ArrayMap(5,5);
    tableProps.put("updateTime", updateTime);
    
    if(e != null)
    {
      tableProps.put("node","errNode");
      tableProps.put("errMsg",e.toString());
    }
    else
    {
      tableProps.put("node","okNode");
      tableProps.put("header",header);
      tableProps.put(TABLE_DEST_KEY, table_dest);
      tableProps.put("currentTable",currentTable);
      tableProps.put("sortState", sortState);
    }
    return new DictionaryData(tableProps);
}
  /**
   * Formats the WF_ALL_STAGES_HEADER text followed by the given value; getDataTable passes the
   * page's "name" property.
   */
  private static String getTableHeader(String target, BajaContext ctx){
    String header = null;
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.apps.oam.workflow.resources.WfResourceBundle",
      ctx.getLocaleContext().getLocale());
    String headerMsg = bundle.getString("WF_ALL_STAGES_HEADER");
    Object[] args = {target};
    MessageFormat msgFmt = new MessageFormat(headerMsg+"{0}");
    header = msgFmt.format(args);

    return header;
  }
  /**
   * Stores a changed item type under WIT_KEY, then requeries the suspended items under the same
   * conditions as getSumTableRows. It returns BLOCK_SIZE rows from index.
   */
  private static DataObject[] getTableRows(WfItemActStatusList workItemList,
                                    int index, String witName,RenderingContext
                                context) throws Exception
  {

	boolean witChanged = _hasWorkItemTypeChanged(context);

        // Storing the new type makes the next comparison in _hasWorkItemTypeChanged see no change,
        // so later renders do not requery again.
        if (witChanged) {
          OAMHandler.setSessionObject(context, WIT_KEY, witName);
        }

        if (DEBUG) System.out.println("For All stages Table, witChanged: " + witChanged);
        Connection conn = null;
        if (workItemList.isEmpty() || OAMHandler.isPageReloaded(context) || witChanged)
        {
          conn = WfHandler.getAppsDatabaseConnection(context,workItemList.getAppsName());
          try
          {
          // The apps version is passed on so that retrieveSuspendedList can choose the query that
          // suits that version.
          String ver = WfHandler.getAppsVersion(context, conn);
          /*Got the version information. Use the appropriate method*/
          if (DEBUG)
          {
	     Logger.println("Current Apps Version Number: " + ver, 1 );
	     System.out.println("Current Apps Version: " + ver);
          }
         workItemList.retrieveSuspendedList(conn,witName,ver);
          }
          finally
          {
         WfHandler.returnAppsDatabaseConnection(context,conn);
          }
        }

        ArrayList blockList = workItemList.getList(index,BLOCK_SIZE);
        return getMappedList(workItemList.getAppsName(),
			     blockList,context);
  }

    /**
     * Navigates to another item status page chosen by the pageCode parameter. The target passed
     * along is the apps instance of the cached all-stages list. A pageCode outside 0 to 4 leaves
     * pageUrl null.
     */
    public static EventResult loadFromDropDown(BajaContext ctx, 
     Page current, PageEvent event) 
     throws Throwable
  
  {
      final String mName         = "loadFromDropDown";
      if(DEBUG) Logger.println("In:"+clNm+"."+mName,0);
      EventResult result         = null;
      Page redirectPage          = null;
      int pageCode              = Integer.parseInt(event.getParameter("pageCode"));
     
 	 String session_bobj = (String) OAMHandler.getSessionObject(ctx, CURRENT_BOBJ);
      WfItemActStatusList workItemList = (WfItemActStatusList) 
                                 OAMHandler.getSessionObject(ctx, session_bobj);
      String appsName = null;
      String pageUrl  = null;
      ArrayMap destProps = new ArrayMap();
      // Reading the cached list requires that the all-stages table was rendered earlier in this
      // session.
      destProps.put("target", workItemList.getAppsName());

      switch(pageCode)

      {
      
        case D_COMPLETED:
          pageUrl      = OAMHandler.setNavData(ctx, current, WF_CWI_PAGE_KEY, destProps);
        break;
        
        case D_ACTIVE:
         pageUrl = OAMHandler.setNavData(ctx, current, WF_AWI_PAGE_KEY, destProps);
         break;
        
        case D_DEFERRED:
         pageUrl = OAMHandler.setNavData(ctx, current, WF_DWI_PAGE_KEY, destProps);
        break;
        case D_SUSPENDED:
         pageUrl = OAMHandler.setNavData(ctx, current, WF_SWI_PAGE_KEY, destProps);
        break;
        case D_ERRORED:
         pageUrl = OAMHandler.setNavData(ctx, current, WF_EWI_PAGE_KEY, destProps);
        break;
      
      }
      
      redirectPage      = RedirectUtils.getRedirectPage(pageUrl);
      result            = new EventResult(redirectPage);
      
      if(DEBUG) Logger.println("Out:"+clNm+"."+mName,0);
      return result;
  
  }
  
  /**
   * Opens the detail page for the summary row the user selected. The row key holds the serialized
   * properties from getLinkPageProp, which setNavData uses as the destination's properties before
   * redirecting.
   */
  public static EventResult loadSWIStageDetail(BajaContext ctx, Page page, 
                                             PageEvent event)
   throws Throwable
   {
   final String mName         = "loadSWIStageDetail";
   if(DEBUG) Logger.println("In:"+clNm+"."+mName,0); 
   EventResult result         = null;
   Page redirectPage          = null;
  
   String pageUrl             = OAMHandler.setNavData(ctx, page, 
                                 SWI_STAGE_DETAIL_PAGE_KEY, 
                                 OAMHandler.getSelectedRowKey(ctx, event, SUMMARY_TABLE));
  
  redirectPage      = RedirectUtils.getRedirectPage(pageUrl);
  result            = new EventResult(redirectPage);
  
  
  if(DEBUG) Logger.println("Out:"+clNm+"."+mName,0);
  return result;
 
  }

}
