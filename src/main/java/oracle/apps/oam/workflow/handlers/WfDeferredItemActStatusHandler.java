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
 * Page handler for "oam/wfm/DeferredWorkItems". It shows a stage summary table and an all stages
 * table, each with its list, start index and sort kept in session under keys built from this class
 * name.
 */
public class WfDeferredItemActStatusHandler extends WfHandler {
  //
  // Page-Handler Class for "oam/wfm/DeferredWorkItems"
  //

  
  public static final String RCS_ID =
  "$Header: WfDeferredItemActStatusHandler.java 21.2 2001/12/21 03:28:06 devuser noship $";
  
  private static boolean DEBUG = true;
  private static final String clNm = "oracle.apps.oam.workflow.handlers.WfDeferredItemActStatusHandler";
  // start index for Summary Table
  private static String START_INDEX_SUMTABLE = clNm + ".START_INDEX_SUMTABLE";
  // current WfActDisList instance for summary table
  public static final String CURRENT_BOBJ_SUMTABLE          = clNm + ".CURRENT_BOBJ_SUMTABLE";
  // instance identifier string for WfActDisList
  private static final String P_BOBJ_SUMTABLE               = clNm + ".BOBJ_SUMTABLE";
  // name of the summary table
  private static final String SUMMARY_TABLE                 = "DWIsummarytable";
  // stage detail page and its registered key
  private static final String DWI_STAGE_DETAIL_PAGE         = "oam/wfm/DeferredWorkItemsStage";
  /**
   * This key is used both for building the stage links and for navigating from the selected
   * summary row.
   */
  private static final String DWI_STAGE_DETAIL_PAGE_KEY     = "WF_DWI_STAGE_DETAIL";
  // map count for the summary table
  private static final int    MAP_COUNT_SUMTABLE            = 2;
  // entries of the datum list
  private static final int    D_ACT_NAME_SUM                = 0;
  private static final int    D_COUNT_SUM                   = 1;
  // name of the columns of the summary table
  private static final String ACTIVITY_NAME_SUM             = "activity_name_sum";
  private static final String ACTIVITY_NAME_URL_SUM         = "activity_name_url_sum";
  private static final String COUNT_SUM                     = "count_sum";
  // page property that denotes the caller stage
  private static final String WIAS                          = "wias";
  // start index for Table
  private static String START_INDEX           = clNm + ".START_INDEX";
  // current WfItemActStatusList instance for table
  public static final String CURRENT_BOBJ                   = clNm + ".CURRENT_BOBJ";
  // instance identifier string for WfItemActStatusList
  private static final String P_BOBJ                        = clNm + ".BOBJ";
  // name of the all stages table
  private static final String UIX_TABLE                     = "DWIallstagestable";
  /**
   * This holds the same value as UIX_TABLE.
   */
  private static final String DWI_TABLE                     = "DWIallstagestable";
  private static final String THIS_PAGE                     = "oam/wfm/DeferredWorkItems";
  private static final String DWI_PAGE                      = "DeferredWorkItems";
  private static final String TABLE_DEST_KEY                = "table_dest";
  // number of rows shown per table block
  private static int BLOCK_SIZE                             = 15;
  // map count for the all stages table
  private static int MAP_COUNT = 6;
  // entries of the datum list
  private static final int
    D_ACT_NAME       = 0,
    D_ST_DATE        = 1,
    D_END_DATE       = 3,
    D_ASN_USER       = 4,
    D_ITEM_KEY       = 5;
  // name of the columns of the all stages table
  private static String ACTIVITY_NAME  = "activity_name";
  private static String ST_DATE        = "st_date";
  private static String END_DATE       = "end_date";
  private static String ASN_USER       = "asn_user";
  private static String ITEM_KEY       = "item_key";
  // data dictionary key for the current Work Item Type
  private static String WIT            = "wit";
  // data dictionary key used in Session
  private static String WIT_KEY        = clNm + ".WIT_KEY";
  
  // context keys and resource bundle keys
  private static String
    CTXT_NAME              =  "ctxt_name",
    CTXT_VALUE             =  "ctxt_value",
    WF_CIAS_HEADER          = "WF_CIAS_HEADER",
    WF_DWI_ALL_STAGES_HEADER = "WF_DWI_ALL_STAGES_HEADER",
    WF_DWI_STAGE_SUMMARY_HEADER = "WF_DWI_STAGE_SUMMARY_HEADER";
  // session key of the workflow monitor URL
  private static final String WF_MONITOR_KEY                    =
    "WF_MONITOR_KEY";
  private static final String WF_MONITOR_URL                    =
    "WF_MONITOR_URL";
  // work item pages
  private static final String WF_MONITOR_PAGE                     =
    "oam/wfm/Monitor";
  private static final String WF_CWI_PAGE                         =
    "oam/wfm/completedItems";
  private static final String WF_AWI_PAGE                         =
    "oam/wfm/activeItems";
  private static final String WF_DWI_PAGE                         =
    "oam/wfm/deferredItems";
  private static final String WF_SWI_PAGE                         =
    "oam/wfm/suspendedItems";
  private static final String WF_EWI_PAGE                         =
    "oam/wfm/erroredItems";
  
  // pageCodes for the passed inter-page tab-navigation
  private static final int
    D_COMPLETED = 0,
    D_ACTIVE =  1,
    D_DEFERRED = 2,
    D_SUSPENDED = 3,
    D_ERRORED = 4;
  // registered Page instance keys
  private static final String
    WF_CWI_PAGE_KEY                         =   "WF_CWI_PAGE",
    WF_AWI_PAGE_KEY                         =   "WF_AWI_PAGE",
    WF_DWI_PAGE_KEY                         =   "WF_DWI_PAGE",
    WF_EWI_PAGE_KEY                         =   "WF_EWI_PAGE",
    WF_SWI_PAGE_KEY                         =   "WF_SWI_PAGE";
  
  /**
   * Carries out operation of Aborting all Items
   */
  private static EventResult _doAbortAll(BajaContext bajaContext, Page page, PageEvent pageEvent)
  throws Throwable {
    final String methodName = "doAbortAll";
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName,
        0);
    }
    EventResult result = null;
    try {
      String witString = page.getProperty(WIT);
      String currBobjStr = null;
      WfItemActStatusList currentList = null;
      if (witString == null) {
        witString = ((String)OAMHandler.getSessionObject(
                      bajaContext, WIT_KEY));
      }
      // get current BOBJ name
      currBobjStr = ((String)OAMHandler.getSessionObject(
                      bajaContext, CURRENT_BOBJ));
      // get the apps name
      String appsName = page.getProperty("target");
      // get apps db connection
      Connection conn = null;
      conn = WfHandler.getAppsDatabaseConnection(
               bajaContext, appsName);
      // The connection is returned in finally, so a failing cancelAll does not keep it. The
      // message and reload flag come only after success.
      try {
      // get the current cachedlist
      if (currBobjStr == null) {
        currentList = WfSystemStatusHandler.getItemActStatusList(conn,
                      witString, appsName, "DEFERRED", bajaContext);
      } else {
        currentList = ((WfItemActStatusList)OAMHandler.getSessionObject(
                        bajaContext, currBobjStr));
      }
      // do the abort all action for the list
      currentList.cancelAll(conn);
      } finally {
      // return apps dbcconn
      WfHandler.returnAppsDatabaseConnection(bajaContext, conn);
      }
      // save the message for confirmation
      String message = composeMessage(witString, bajaContext, "ABORT_ALL");
      // set forceReload
      WfSystemStatusHandler.forceReload(bajaContext);
      
      String _name = BajaUtil.getServletContextPath(bajaContext, page.getName());
      ArrayMap arrayMap = new ArrayMap(page.getProperties());
      // remove the confirmation flag
      arrayMap.remove("confirmation");
      result = OAMHandler.createMessagePage(bajaContext, message,
                     PageUtil.appendAsPageProperties(_name, arrayMap));
    } catch(Exception exception) {
      Logger.println(exception, 1);
      result = OAMHandler.createErrorPage(bajaContext, exception.getMessage());
    }
    if (DEBUG == true) {
    Logger.println("Out:" + clNm + "." + methodName, 0);
    }
    return result;
  }
  
  /**
   * Carries out operation of suspending all Items
   */
  private static EventResult _doSuspendAll(BajaContext bajaContext,
    Page page, PageEvent pageEvent)
  throws Throwable {
    final String methodName = "doSuspendAll";
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName,
        0);
    }
    EventResult result = null;
    try {
      String witString = page.getProperty(WIT);
      String currBobjStr = null;
      WfItemActStatusList currentList = null;
      if (witString == null) {
        witString = ((String)OAMHandler.getSessionObject(
                      bajaContext, WIT_KEY));
      }
      // get current BOBJ name
      currBobjStr = ((String)OAMHandler.getSessionObject(
                      bajaContext, CURRENT_BOBJ));
      // get the apps name
      String appsName = page.getProperty("target");
      // get apps db connection
      Connection conn = null;
      conn = WfHandler.getAppsDatabaseConnection(bajaContext, appsName);
      try {
      // get the current cachedlist
      if (currBobjStr == null) {
        currentList = WfSystemStatusHandler.getItemActStatusList(conn,
                      witString, appsName, "DEFERRED", bajaContext);
      } else {
        currentList = ((WfItemActStatusList)OAMHandler.getSessionObject(
                      bajaContext, currBobjStr));
      }
      // do the suspend all action for the list
      currentList.suspendAll(conn);
      } finally {
      // return apps dbcconn
      WfHandler.returnAppsDatabaseConnection(bajaContext, conn);
      }
      // save the message for confirmation
      String message = composeMessage(witString, bajaContext, "SUSPEND_ALL");
      // set forceReload
      WfSystemStatusHandler.forceReload(bajaContext);
            
      String _name = BajaUtil.getServletContextPath(bajaContext, page.getName());
      ArrayMap arrayMap = new ArrayMap(page.getProperties());
      // remove the confirmation flag
      arrayMap.remove("confirmation");
      result = OAMHandler.createMessagePage(bajaContext, message,
                 PageUtil.appendAsPageProperties(_name, arrayMap));
    } catch(Exception exception) {
      Logger.println(exception, 1);
      result = OAMHandler.createErrorPage(bajaContext, exception.getMessage());
    }
    if (DEBUG == true) {
    Logger.println("Out:" + clNm + "." + methodName, 0);
    }
    return result;
  }
  
  /**
   * checks whether the current Work Item Type
   * is the same as the one for which the Result set
   * was fetched
   */
  private static boolean _hasWorkItemTypeChanged(RenderingContext renderingContext) {
    Page page = null;
    boolean changed = false;
    
    page = (BajaRenderingContext.getPage(renderingContext));
    String witString = page.getProperty(WIT);
    if (witString == null) {
      witString = ((String)OAMHandler.getSessionObject(renderingContext, WIT_KEY));
    }
    
    String sessWitString = ((String)OAMHandler.getSessionObject(
      renderingContext, WIT_KEY));
    // equals is called on witString, so an item type must come from either the page or the
    // session. When the page has none, the session value is compared with itself and the result is
    // always false.
    if (!(witString.equals(sessWitString))) {
      changed = true;
    }
    return changed;
  }
  
  /**
   * This method composes the confirmation string for suspend, cancel
   * of deferred item type activity status
   */
  private static String composeMessage(String itemType,
                          String itemKey,
                          BajaContext bajaContext,
                          String messageString)
  {
    String resourceBundleString = null;
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.apps.oam.workflow.resources.WfResourceBundle",
      bajaContext.getLocaleContext().getLocale());
    // Only SUSPEND and ABORT select a bundle text.
    if (messageString.equals("SUSPEND")) {
      resourceBundleString = bundle.getString("WF_SUSPEND_MSG");
    } else if (messageString.equals("ABORT")) {
      resourceBundleString = bundle.getString("WF_ABORT_MSG");
    }
    
    // now append the itemType & item key suffix
    String witSuffix = bundle.getString("WF_ITYPE");
    String itemKeySuffix = bundle.getString("WF_IKEY");
    Object[] arguments =
    {
      itemType,
      itemKey
    };
    // The bundle text becomes part of a MessageFormat pattern. Apostrophes and braces in it are
    // read as pattern syntax, and {0} and {1} receive item type and item key.
    MessageFormat messageFormat =
      new MessageFormat(resourceBundleString + witSuffix +
    "{0}" + " " + itemKeySuffix + "{1}");
    return (messageFormat.format(arguments));
  }
  
  /**
   * This method composes the confirmation string for suspend all, cancel all
   * of deferred item type activity status
   */
  private static String composeMessage(String itemType,
                          BajaContext bajaContext,
                          String aggActionString)
  {
    String resourceBundleString = null;
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.apps.oam.workflow.resources.WfResourceBundle",
      bajaContext.getLocaleContext().getLocale());
    // Only SUSPEND_ALL and ABORT_ALL select a bundle text.
    if (aggActionString.equals("SUSPEND_ALL")) {
      resourceBundleString = bundle.getString("WF_SUSPEND_ALL_MSG");
    } else if (aggActionString.equals("ABORT_ALL")) {
      resourceBundleString = bundle.getString("WF_ABORT_ALL_MSG");
    }
    
    // now append the itemType suffix
    String witSuffix = bundle.getString("WF_ITYPE");
    Object[] arguments =
    {
      itemType
    };
    // The bundle texts are read as MessageFormat patterns, so apostrophes and braces in them are
    // interpreted. {0} receives the item type.
    MessageFormat messageFormat =
      new MessageFormat(resourceBundleString + witSuffix +
    "{0}");
    return (messageFormat.format(arguments));
  }
  
  /**
   * Cancels all the items in the list
   */
  public static EventResult doAbortAll(BajaContext bajaContext,
    Page page, PageEvent pageEvent)
  throws Throwable {
    // Routed through doAggActionAll, so the user confirms before anything is cancelled.
    return (doAggActionAll("ABORT_ALL", bajaContext, page, pageEvent));
  }
  
  /**
   * Carries out Aggregate operation on all Items
   */
  private static EventResult doAggActionAll(String actionStr, BajaContext bajaContext,
    Page page, PageEvent pageEvent)
  throws Throwable {
    final String methodName = "doAggActionAll";
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName,
        0);
    }
    EventResult result = null;
    try {
      page.getProperty("target");
      String witString = page.getProperty(WIT);
      OAMHandler.getContainer(bajaContext);
      
      // if 'confirmation' property is not present then confirm
      String confirmationString = page.getProperty("confirmation");
      // Aggregate actions take two requests. The first has no "confirmation" property and only
      // shows the question; the second, from the Yes link, performs the action.
      if (confirmationString == null) {
        // action == confirmation
        
        // load confirmation quest. and constraints into arraylist
        ArrayList dataList = new ArrayList();
        String msgString = null;
        msgString = WfSystemStatusHandler.composeConfQuestForAggAction(witString, bajaContext, actionStr);
        dataList.add(msgString);
        // compose the 'NO' action string for the confirmation page
        String _name = BajaUtil.getServletContextPath(
                         bajaContext, page.getName());
        // noActionStr is built before "confirmation" is added, so the No link returns to this page
        // without the flag. The Yes link carries confirmation=Y plus the event, which leads to the
        // else branch below.
        ArrayMap arrayMap = new ArrayMap(page.getProperties());
        String noActionStr = PageUtil.appendAsPageProperties(_name, arrayMap);
        arrayMap.put("confirmation", "Y");
        
        // add event name to the Confirmation page
        String yesActionStr = WfSystemStatusHandler.appendAggActionEvent(
                                PageUtil.appendAsPageProperties(_name, arrayMap), actionStr);
        // create message page
        result = OAMHandler.createMessagePage(bajaContext,
                        new OAMMessages("info", dataList, yesActionStr, noActionStr, null));
      } else {
        // perform the aggregate action
        if (actionStr.equals("ABORT_ALL")) {
          result = _doAbortAll(bajaContext, page, pageEvent);
        } else if (actionStr.equals("SUSPEND_ALL")) {
          result = _doSuspendAll(bajaContext, page, pageEvent);
        }
      }
    } catch(Exception exception) {
      Logger.println(exception, 1);
      exception.printStackTrace();
      result = OAMHandler.createErrorPage(bajaContext, exception.getMessage());
    }
    if (DEBUG == true) {
    Logger.println("Out:" + clNm + "." + methodName, 0);
    }
    return result;
  }
  
  /**
   * doGo
   */
  public static EventResult doGo(BajaContext bajaContext,
    Page page, PageEvent pageEvent)
  throws Throwable {
    final String methodName = "doGo";
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName,
        0);
    }
    
    String sourceName = pageEvent.getParameter("source");
    String selectedString = pageEvent.getParameter("value");
    
    // "source" must be present, since equals is called on it. The new start index is stored as the
    // raw string from "value". Sources other than the two tables are ignored.
    if (sourceName.equals(UIX_TABLE)) {
      /* set the new start_index */
      OAMHandler.setSessionObject(bajaContext, START_INDEX,
        // remove the earlier value & replace by this
        selectedString);
    } // end if datatable found
    else if (sourceName.equals(SUMMARY_TABLE)) {
      /* set the new start_index */
      OAMHandler.setSessionObject(bajaContext, START_INDEX_SUMTABLE,
        // remove the earlier value & replace by this
        selectedString);
    }
    if (DEBUG == true) {
    Logger.println("Out:" + clNm + "." + methodName, 0);
    }
    return (null);
  }
  
  /**
   * Redirects to the workflow monitor for the selected item
   */
  public static EventResult doLaunchWfMonitor(BajaContext bajaContext,
        Page page, PageEvent pageEvent)
  throws Throwable {
    if (DEBUG == true) {
      System.out.println("Source: " + pageEvent.getParameter("source"));
      System.out.println("selected: " + pageEvent.getParameter("selected"));
    }
    pageEvent.getParameter("source");
    // "selected" is the row position within the block on screen, so the block's start index is
    // added to get the position in the whole list. For example, row 2 of the block starting at 15
    // is element 17.
    int selectedInt = (Integer.parseInt(pageEvent.getParameter("selected"))) +
                      OAMHandler.getSTART_INDEX(START_INDEX, bajaContext);
    String launchURL = null;
    Exception excpreturned = null;
    EventResult result = null;
    String currBobjStr = null;
    WfItemActStatusList currentList = null;
    Connection conn = null;
    
    // get current BOBJ name
    currBobjStr = (String)OAMHandler.getSessionObject(bajaContext, CURRENT_BOBJ);
    // This requires getDataTable to have stored the list name under CURRENT_BOBJ earlier in the
    // session.
    currentList = (WfItemActStatusList)OAMHandler.getSessionObject(bajaContext, currBobjStr);
    
    // get itemType from session
    String itemType    = (String)OAMHandler.getSessionObject(bajaContext, WIT_KEY);
    String itemKey    = currentList.get(selectedInt).getItem().getItemKey();
    
    if (DEBUG == true) {
      System.out.println("itemType: " + itemType);
      System.out.println("itemKey: " + itemKey);
    }
    
    if ((itemType != null) && (itemKey != null)) {
      try {
        // Get the session instance that builds the monitor URL
        WfMonitorURL monitorURL = (WfMonitorURL)OAMHandler.getSessionObject(bajaContext, WF_MONITOR_KEY);
        // One WfMonitorURL is kept per session and created on first use.
        if (monitorURL == null) {
          monitorURL = new WfMonitorURL();
          // store this in session for future
          OAMHandler.setSessionObject(bajaContext, WF_MONITOR_KEY, monitorURL);
        }
        // get apps db instance
        conn = WfHandler.getAppsDatabaseConnection(bajaContext, currentList.getAppsName());
        launchURL = monitorURL.getWfMonitorURL(conn, itemType, itemKey, "YES");
        if (DEBUG == true) {
          Logger.println("Launch URL: " + launchURL, 1);
          System.out.println("Launch URL: " + launchURL);
        }
      } catch (Exception exception) {
        excpreturned = exception;
        Logger.println(exception, 1);
      } finally {
        // return the conn
        if (conn != null)
          WfHandler.returnAppsDatabaseConnection(bajaContext, conn);
      }
      // An exception wins over a null URL; the redirect happens only when the URL was built
      // without error.
      if (excpreturned != null) {
        // create error page
        result = OAMHandler.createErrorPage(bajaContext, excpreturned.getMessage());
        System.out.println("exception thrown:" + excpreturned.getMessage());
      } else if (launchURL != null) {
        result = OAMHandler.RedirectToDummyPage(launchURL);
      } else {
        result = OAMHandler.createErrorPage(bajaContext, "Null URL.");
        System.out.println("Null URL");
      }
    } else {
      result = OAMHandler.createErrorPage(bajaContext, "ItemType or ItemKey not found");
      System.out.println("itype or ikey not found");
    }
    
    return(result);
  }

  /**
   * doLink
   */
  public static EventResult doLink(BajaContext bajaContext, Page page, PageEvent pageEvent)
  throws Throwable {
    final String methodName = "doLink";
    if (DEBUG == true) {
      System.out.println("In:" + clNm + "." + methodName);
    }
    Page pageObj = null;
    // get the url from the pageEvent
    String url = pageEvent.getParameter("url");
    // Only URLs accepted by isLocalRedirect are followed. Any other URL is dropped, and the result
    // then carries a null page.
    if (url != null && !isLocalRedirect(bajaContext, url))
      url = null;
    // get the page ffrom the pageEvent
    String page_name = pageEvent.getParameter("page");
    if (DEBUG == true) {
      System.out.println("TEST  URL:" +url);
    }
    if (url != null) {
      pageObj = RedirectUtils.getRedirectPage(url);
      new EventResult(pageObj);
    }
    // The nav data gets the url after the local check, so a dropped url is stored as null.
    if (page_name != null)
      OAMHandler.setNavData(bajaContext, page_name, url);
    
    if (DEBUG == true) {
      System.out.println("Out:" + clNm + "." + methodName);
    }
    
    return (new EventResult(pageObj));
  }
  
  /**
   * This static method does the action to be performed when the user
   * requests for sorting of a column in a Table.
   *
   * @param bajaContext The BajaContext associated with this http
   * @param page The Page instance that is currently loaded
   * @param pageEvent The PageEvent instance associated with the current action
   * @return EventResult The corresponding result to the current action
   * @throws Throwable If a method throws an exception further up the stack
   */
  public static EventResult doSort(BajaContext bajaContext,
    Page page, PageEvent pageEvent)
  throws Throwable {
    final String methodName = "doSort";
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName,
        0);
    }
  
    EventResult result = null;
    String sourceName = pageEvent.getParameter("source");
    // "value" is the column position and must be numeric, or parseInt throws. "state" is the
    // column's current sort state, from which the flag for setSort is derived.
    int selectedInt = Integer.parseInt(pageEvent.getParameter("value"));
    String sortOrder = pageEvent.getParameter("state");
    boolean bSort = OAMHandler.reverseSortOrderB(sortOrder);
    
    // Changes for ALL STAGES table
    if (sourceName.equals(UIX_TABLE)) {
      /**
       * Get sort method
       */
      int attrib = getSortAttrib(selectedInt);
      
      /**
       * Get the custom BOBJ associated with current operation
       */
      String currBobjStr = null;
      WfItemActStatusList currentList = null;
      currBobjStr = (String)OAMHandler.getSessionObject(bajaContext, CURRENT_BOBJ);
      currentList = (WfItemActStatusList)OAMHandler.getSessionObject(bajaContext, currBobjStr);
      currentList.setSort(attrib, bSort);
      
      // Intialise the resumeCursor to 0
      // Reason : We need to retrieve from the beginning after applying
      // the changed sort criteria
      OAMHandler.setSessionObject(bajaContext, START_INDEX, String.valueOf(0));
    } //Changes for SUMMARY table
    else if (sourceName.equals(SUMMARY_TABLE)) {
      // get sort int
      int attrib = getSortAttribSumTable(selectedInt);
      // get session object
      String currBobjStr = null;
      WfActDisList currentList = null;
      currBobjStr = (String)OAMHandler.getSessionObject(bajaContext, CURRENT_BOBJ_SUMTABLE);
      currentList = (WfActDisList)OAMHandler.getSessionObject(bajaContext, currBobjStr);
      currentList.setSort(attrib, bSort);
      
      // Intialise the resumeCursor to 0
      // Reason : We need to retrieve from the beginning after applying
      // the changed sort criteria
      OAMHandler.setSessionObject(bajaContext, START_INDEX_SUMTABLE, String.valueOf(0));
    }
    //Create the result, with the page that was sorted
    result = new EventResult(page);
    if (DEBUG == true) {
      Logger.println("Out:" + clNm + "." + methodName, 0);
    }
    return result;
  }
  
  /**
   * Suspends all the items in the list
   */
  public static EventResult doSuspendAll(BajaContext bajaContext,
    Page page, PageEvent pageEvent)
  throws Throwable {
    // Routed through doAggActionAll, so the user confirms before anything is suspended.
    return (doAggActionAll("SUSPEND_ALL", bajaContext, page, pageEvent));
  }
  
  public static DataObject getDataSumTable(RenderingContext renderingContext,
                                        String unused1,
                                        String unused2) {
    final String methodName = "getDataSumTable";
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName,
        0);
    }
    
    Exception exc = null;
    TableData currentTable = null;
    BajaContext bajaContext = null;
    Page page = null;
    WfActDisList disList = null;
    String instanceString = null;
    String nameString = null;
    DataObject sortStates = null;
    String destString = null;
    String updateTime = null;
    int start_index = 0;
    DataObject[] rowArray = null;
    String witString = null;
    
    bajaContext = BajaRenderingContext.getBajaContext(renderingContext);
    page = (BajaRenderingContext.getPage(renderingContext));
    // The page is decoded first so its properties, such as target and wit, read back as plain
    // values.
    page = PageUtil.getDecodedPage(page);
    
    try {
      String appsName = page.getProperty("target");
      // get the witString
      witString = page.getProperty(WIT);
      // Without a target, the instance name saved by an earlier render is reused. The name must
      // already be in session, or substring below fails on null.
      if (appsName == null) {
        instanceString = (String)OAMHandler.getSessionObject(renderingContext,
                                                    CURRENT_BOBJ_SUMTABLE);
      } else {
        instanceString = P_BOBJ_SUMTABLE + "." + appsName;
        // set the session object
        OAMHandler.setSessionObject(
             renderingContext,
             "oracle.apps.oam.workflow.handlers.WfDeferredItemActStatusHandler.CURRENT_BOBJ_SUMTABLE",
             instanceString);
      }
      // try to get the list from session object
      disList = (WfActDisList)OAMHandler.getSessionObject(renderingContext,
                                                   instanceString);
      if (disList == null) {
        // now get appsName from instanceString(second half of 'instanceString' is the apps name)
        int startindex = (P_BOBJ_SUMTABLE + ".").length();
        // instanceString has the form P_BOBJ_SUMTABLE + "." + appsName, so dropping the prefix and
        // its dot gives back the apps name. With appsName "PROD", the key ends in
        // ".BOBJ_SUMTABLE.PROD" and the substring yields "PROD". When target is absent, this
        // relies on the name stored in session having that same form.
        appsName = instanceString.substring(startindex);
        if (DEBUG == true) {
          Logger.println("appsName:" + appsName, 0);
        }
        disList = new WfActDisList(appsName);
        // set the session object
        OAMHandler.setSessionObject(renderingContext,
             instanceString, disList);
      }
      // set destination
      Hashtable hashtable = new Hashtable();
      hashtable.put("target", disList.getAppsName());
      hashtable.put(WIT, witString);
      destString = PageUtil.getDestination(DWI_PAGE, hashtable, null);
      
      // get start index
      start_index = OAMHandler.getSTART_INDEX(START_INDEX_SUMTABLE, bajaContext);
      // get row objects for the dataview
      rowArray = getSumTableRows(disList, start_index, witString, renderingContext);
      // The table gets the full list size while only one block of rows is mapped, so it can offer
      // navigation across blocks.
      currentTable = new TableData(rowArray, start_index, disList.size());
      // set the block size of the table data
      currentTable.setBlockSize(BLOCK_SIZE);
      
      // get the table header
      nameString = getSumTableHeader(page.getProperty("name"), bajaContext);
      sortStates = OAMHandler.getSortStates(getSortColumn((disList.getSortAttrib())),
                                (JavaUtil.sortOrder(disList.getSortOrder())),
                                MAP_COUNT_SUMTABLE);
      // The time is read after getSumTableRows, which stores a new time whenever it reloads. The
      // header therefore shows the time of a reload made in this same render.
      updateTime = WfSystemStatusHandler.getLastUpdateTime(bajaContext);
    } catch (Exception exception) {
      Logger.println(exception, 1);
      exc = exception;
    }
    if (DEBUG == true) {
      Logger.println("Out:" + clNm + "." + methodName, 0);
    }
    return (getTableDataMap(exc,
      nameString, destString, currentTable, sortStates, updateTime));
  }
  
  /**
   * Builds the data of the all stages table
   */
  public static DataObject getDataTable(RenderingContext renderingContext,
                                        String unused1,
                                        String unused2) {
    final String methodName = "getTable";
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName,
        0);
    }
    
    Exception exc = null;
    TableData currentTable = null;
    BajaContext bajaContext = null;
    Page page = null;
    WfItemActStatusList applsDataView = null;
    String instanceString = null;
    String nameString = null;
    DataObject sortStates = null;
    String destString = null;
    Boolean hasRows = Boolean.TRUE;
    int start_index = 0;
    DataObject[] rowArray = null;
    String witString = null;
    
    bajaContext = BajaRenderingContext.getBajaContext(renderingContext);
    page = (BajaRenderingContext.getPage(renderingContext));
    page = PageUtil.getDecodedPage(page);
    
    try {
      String appsName = page.getProperty("target");
      // get the witString
      witString = page.getProperty(WIT);
      if (appsName == null) {
        instanceString = (String)OAMHandler.getSessionObject(renderingContext,
                                                    CURRENT_BOBJ);
      } else {
        instanceString = P_BOBJ + "." + appsName;
        // set the session object
        OAMHandler.setSessionObject(
             renderingContext,
             "oracle.apps.oam.workflow.handlers.WfDeferredItemActStatusHandler.CURRENT_BOBJ",
             instanceString);
      }
      // try to get the list from session object
      applsDataView = (WfItemActStatusList)OAMHandler.getSessionObject(renderingContext,
                                                   instanceString);
      if (applsDataView == null) {
        // now get appsName from instanceString(second half of
        // 'instanceString' is the apps name)
        int startindex = (P_BOBJ + ".").length();
        // instanceString has the form P_BOBJ + "." + appsName, so cutting off the prefix length
        // plus the dot gives back the apps name. The list created below is bound to that name.
        appsName = instanceString.substring(startindex);
        if (DEBUG == true) {
          Logger.println("appsName:" + appsName, 0);
        }
        applsDataView = new WfItemActStatusList(appsName);
        // set the session object
        OAMHandler.setSessionObject(renderingContext,
             instanceString, applsDataView);
      }
      
      // set destination
      Hashtable hashtable = new Hashtable();
      hashtable.put("target", applsDataView.getAppsName());
      hashtable.put(WIT, witString);
      destString = PageUtil.getDestination(DWI_PAGE, hashtable, null);
      
      // get start index
      start_index = OAMHandler.getSTART_INDEX(START_INDEX, bajaContext);
      // get row objects for the dataview
      rowArray = getTableRows(applsDataView, start_index, witString, renderingContext);
      currentTable = new TableData(rowArray, start_index, applsDataView.size());
      // set the block size of the table data
      currentTable.setBlockSize(BLOCK_SIZE);
      
      // get the table header
      nameString = getTableHeader(page.getProperty("name"), bajaContext);
      sortStates = OAMHandler.getSortStates(getSortColumn((applsDataView.getSortAttrib())),
                                (JavaUtil.sortOrder(applsDataView.getSortOrder())),
                                MAP_COUNT);
      // renderKey becomes false only when the list loaded with zero rows. If an exception occurs
      // earlier, it stays TRUE and the error node is shown instead.
      if (!(applsDataView.size() > 0)) {
        hasRows = Boolean.FALSE;
      }
    } catch (Exception exception) {
      Logger.println(exception, 1);
      exc = exception;
    }
    if (DEBUG == true) {
      Logger.println("Out:" + clNm + "." + methodName, 0);
    }
    DictionaryData dictionaryData = getTableDataMap(exc,
      nameString, destString, currentTable, sortStates, "");
    dictionaryData.put("renderKey", hasRows);
    return (dictionaryData);
  }
  
  /**
   * get the target url for the activity name column cell
   */
  private static String getHrefUrl(String pageName,
    String appsName, String witString, WfActDisElem dElem,
    BajaContext bajaContext)
  {
    String base = BajaUtil.getServletContextPath(bajaContext, pageName);
    
    // compose the destination
    Hashtable hashtable = new Hashtable();
    hashtable.put("target", appsName);
    hashtable.put(WIT, witString);
    hashtable.put(WIAS, dElem.getLabelName());
    String dest = PageUtil.getDestination(base, hashtable, null);
    
    String urlString =
      OAMHandler.getNavLinkURL(BajaUtil.getServletContextPath(
                               bajaContext, THIS_PAGE), DWI_STAGE_DETAIL_PAGE_KEY, dest);
    if (DEBUG == true) {
      Logger.println("Href:" + urlString, 0);
    }
    return (urlString);
  }
  
  /**
   *
   * Compose page properties
   */
  private static ArrayMap getLinkPageProp(WfActDisElem dElem,
  String appsName, String witString) {
    ArrayMap linkPageProp = new ArrayMap(3);
    // set apps name
    linkPageProp.put("target", appsName);
    linkPageProp.put(WIT, witString);
    // set activity name
    linkPageProp.put(WIAS, dElem.getLabelName());
    // set the displayname of the Stage
    linkPageProp.put("name", dElem.getActivity().getDisplayName());
    return (linkPageProp);
  }
  
  /**
   * Maps each item activity status of the list to a table row
   */
  private static DataObject[] getMappedList(String appsName,
    List dataList, RenderingContext renderingContext)
  {
    final String methodName = "getMappedList";
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(renderingContext);
    Locale locale = bajaContext.getLocaleContext().getLocale();
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName, 0);
    }
    int sizeOfList = dataList.size();
    DataObject[] rowArray = new DataObject[sizeOfList];
    ArrayMap map = null;
    // iterate through ArrayList
    for (int i = 0; i < sizeOfList; i++) {
      WfItemActStatus dElem = (WfItemActStatus)dataList.get(i);
      map = new ArrayMap(MAP_COUNT);
      map.put(ACTIVITY_NAME, (dElem.getActivity().getDisplayName()));
      map.put(ST_DATE, (dElem.getActivity().getStrStartDate(locale)));
      map.put(END_DATE, (dElem.getActivity().getStrEndDate(locale)));
      map.put(ASN_USER, (dElem.getActivity().getAsnUserDispName()));
      map.put(ITEM_KEY, (dElem.getItem().getItemKey()));
      rowArray[i] = (DataObject)(new DictionaryData(map));
    }
    if (DEBUG == true) {
      Logger.println("Out:" + clNm + "." + methodName, 0);
    }
    return (rowArray);
  }
  
  /**
   * This method provides the rows values (maped)
   */
  private static DataObject[] getMappedListSumTable(String appsName,
    String witString, List dataList, RenderingContext renderingContext)
  {
    final String methodName = "getMappedListSumTable";
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(renderingContext);
    Page page = (BajaRenderingContext.getPage(renderingContext));
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName, 0);
    }
    int sizeOfList = dataList.size();
    DataObject[] rowArray = new DataObject[sizeOfList];
    ArrayMap map = null;
    // iterate through ArrayList
    for (int i = 0; i < sizeOfList; i++) {
      WfActDisElem dElem = (WfActDisElem)dataList.get(i);
      // get pageProperties of 'detail' page
      ArrayMap pageProperties = getLinkPageProp(dElem, appsName, witString);
      // compose the map
      map = new ArrayMap(MAP_COUNT_SUMTABLE);
      map.put(ACTIVITY_NAME_SUM,
        (dElem.getActivity().getDisplayName()));
      // get the nav link url
      String activityNameURL =
        OAMHandler.getNavLinkURL(
          bajaContext, page, DWI_STAGE_DETAIL_PAGE_KEY, pageProperties);
      map.put(ACTIVITY_NAME_URL_SUM, activityNameURL);
      map.put(COUNT_SUM, String.valueOf(dElem.getCount()));
      // The row key encodes the same properties as the stage link. loadDWIStageDetail reads it
      // back through getSelectedRowKey to navigate to the selected stage.
      String rowKey = OAMHandler.toStringForRowKey(pageProperties);
      map.put("key", rowKey);
      rowArray[i] = (DataObject)(new DictionaryData(map));
    }
    if (DEBUG == true) {
      Logger.println("Out:" + clNm + "." + methodName, 0);
    }
    return (rowArray);
  }
  
  /**
   * Builds the page header with the apps name
   */
  public static DataObject getPageHeader(RenderingContext renderingContext,
                                    String unused1,
                                    String unused2) {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(renderingContext);
    Page page = (BajaRenderingContext.getPage(renderingContext));
    page = PageUtil.getDecodedPage(page);
    
    String headerString = null;
    String resourceBundleString = null;
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.apps.oam.workflow.resources.WfResourceBundle",
      bajaContext.getLocaleContext().getLocale());
    resourceBundleString = bundle.getString("WF_DWI_HEADER");
    // append the name of the application
    // get the appsName
    String appsName = page.getProperty("target");
    DictionaryData dictionaryData = new DictionaryData();
    Object[] arguments =
    {
      appsName
    };
    // The bundle text is read as a MessageFormat pattern, with the apps name filling {0}.
    MessageFormat messageFormat =
      new MessageFormat(resourceBundleString + "{0}");
    headerString = messageFormat.format(arguments);
    dictionaryData.put("header", headerString);
    return (dictionaryData);
  }
  
  /**
   * Gets Sort NO from the OA property
   */
  private static int getSortAttrib(int attrib) {
    // Maps a clicked column position of the all stages table to the list's sort attribute.
    // Positions with no constant, such as 2, give -1.
    int sortTypeInt = -1;
    switch (attrib) {
      case D_ACT_NAME:
      sortTypeInt = 0;
      break;
      case D_ST_DATE:
      sortTypeInt = 1;
      break;
      case D_END_DATE:
      sortTypeInt = 3;
      break;
      case D_ASN_USER:
      sortTypeInt = 4;
      break;
      case D_ITEM_KEY:
      sortTypeInt = 5;
      break;
      default:
    }
    return (sortTypeInt);
  }
  
  /**
   * Gets Sort NO for sum table from the OA property
   */
  private static int getSortAttribSumTable(int attrib) {
    // Maps a summary column position to its sort attribute. Any value other than 0 or 1 gives -1.
    int sortTypeInt = -1;
    switch (attrib) {
      case D_ACT_NAME_SUM:
      sortTypeInt = 0;
      break;
      case D_COUNT_SUM:
      sortTypeInt = 1;
      break;
      default:
    }
    return (sortTypeInt);
  }
  
  /**
   * Gets Sort Column NO from the OA property
   */
  private static int getSortColumn(int attrib) {
    // Maps a sort attribute back to the column shown as sorted. Unknown values give -1.
    int sortTypeInt = -1;
    switch (attrib) {
      case D_ACT_NAME:
      sortTypeInt = 0;
      break;
      case D_ST_DATE:
      sortTypeInt = 1;
      break;
      case D_END_DATE:
      sortTypeInt = 3;
      break;
      case D_ASN_USER:
      sortTypeInt = 4;
      break;
      case D_ITEM_KEY:
      sortTypeInt = 5;
      break;
      default:
    }
    return (sortTypeInt);
  }
  
  /**
   * Gets Sort Column for sumtable from the OA property
   */
  private static int getSortColumnSumTable(int attrib) {
    // Summary table counterpart of getSortColumn. Unknown values give -1.
    int sortTypeInt = -1;
    switch (attrib) {
      case D_ACT_NAME_SUM:
      sortTypeInt = 0;
      break;
      case D_COUNT_SUM:
      sortTypeInt = 1;
      break;
      default:
    }
    return (sortTypeInt);
  }
  
  /**
   * This method returns the header string for the Summary table
   */
  private static String getSumTableHeader(String stageName, BajaContext bajaContext) {
    String headerString = null;
    String resourceBundleString = null;
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.apps.oam.workflow.resources.WfResourceBundle",
      bajaContext.getLocaleContext().getLocale());
    resourceBundleString = bundle.getString("WF_STAGE_SUMMARY_HEADER");
    // append the name of the activity
    Object[] arguments =
    {
      stageName
    };
    // The bundle text is a MessageFormat pattern, with the stage name filling {0}.
    MessageFormat messageFormat =
      new MessageFormat(resourceBundleString + "{0}");
    headerString = messageFormat.format(arguments);
    return(headerString);
  }
  
  /**
   * This method provides the rows for the summary table
   */
  private static DataObject[] getSumTableRows(WfActDisList disList,
    int start_index, String witString, RenderingContext renderingContext) throws Exception {
    // check for work item type change
    boolean witChanged = _hasWorkItemTypeChanged(renderingContext);
    if (DEBUG == true) {
      System.out.println("For Sum Table, witChanged: " + witChanged);
    }
    // The summary table never writes the new item type to session; getTableRows does. So whether
    // witChanged is true here depends on which table is rendered first in the same request.
    if (disList.isEmpty() || OAMHandler.isPageReloaded(renderingContext) ||
    witChanged == true) {
      Connection conn = null;
      // get apps db instance
      conn = WfHandler.getAppsDatabaseConnection(renderingContext,
               disList.getAppsName());
      try {
      // put the current update time into Session
      WfSystemStatusHandler.setLastUpdateTime(
        BajaRenderingContext.getBajaContext(renderingContext));
      // reload the list
      disList.retrieveDeferredCount(witString, conn);
      } finally {
      // return the connection
      WfHandler.returnAppsDatabaseConnection(renderingContext, conn);
      }
    }
    // get the next BLOCK_SIZE items from the disList
    ArrayList arrayList = disList.getList(start_index, BLOCK_SIZE);
    // At most BLOCK_SIZE rows are mapped. For example, a start index of 30 gives list rows 30 to
    // 44.
    return (getMappedListSumTable(disList.getAppsName(),
              witString, arrayList, renderingContext));
  }
  
  /**
   * This method builds the dictionaryData map
   * to be returned to the UIX renderer
   */
  public static DictionaryData getTableDataMap(
    Exception exception, String nameString,
    String destString, DataObject currentTableData,
    DataObject sortStates, String updateTime)
  throws NullPointerException {
    // for updating table simultaneously
    ArrayMap arrayMap = new ArrayMap(5,5);
    arrayMap.put("updateTime", updateTime);
    // On error, only updateTime, node and errMsg are set; header, destination, table and sort
    // state are left out. "node" picks which branch the page renders.
    if (exception != null) {
      arrayMap.put("node", "errNode");
      arrayMap.put("errMsg", exception.toString());
    } else {
      arrayMap.put("node", "okNode");
      arrayMap.put("header", nameString);
      arrayMap.put(TABLE_DEST_KEY, destString);
      arrayMap.put("currentTable", currentTableData);
      arrayMap.put("sortState", sortStates);
    }
    DictionaryData dictionaryData = new DictionaryData(arrayMap);
    
    return (dictionaryData);
  }
  
  /**
   * This method returns the header string for the table
   */
  private static String getTableHeader(String stageName, BajaContext bajaContext) {
    String headerString = null;
    String resourceBundleString = null;
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.apps.oam.workflow.resources.WfResourceBundle",
      bajaContext.getLocaleContext().getLocale());
    resourceBundleString = bundle.getString("WF_ALL_STAGES_HEADER");
    // append the name of the activity
    Object[] arguments =
    {
      stageName
    };
    // The bundle text is a MessageFormat pattern, with the stage name filling {0}.
    MessageFormat messageFormat =
      new MessageFormat(resourceBundleString + "{0}");
    headerString = messageFormat.format(arguments);
    return(headerString);
  }
  
  /**
   * This method provides the rows for the all stages table
   */
  private static DataObject[] getTableRows(WfItemActStatusList list,
    int start_index, String witString, RenderingContext renderingContext) throws Exception {
    // check for work item type change
    String appsVersion = null;
    boolean witChanged = _hasWorkItemTypeChanged(renderingContext);
    // The new item type is stored in session so the next render compares equal and does not reload
    // again. witChanged was read before this write, so this render still reloads.
    if (witChanged == true) {
      // set the new witString into session
      OAMHandler.setSessionObject(renderingContext, WIT_KEY, witString);
    }
    if (DEBUG == true) {
      System.out.println("For All stages Table, witChanged: " + witChanged);
    }
    // reload list if it is empty, the page was reloaded or the item type changed
    if (list.isEmpty() || OAMHandler.isPageReloaded(renderingContext) ||
    witChanged == true) {
      Connection conn = null;
      // get apps db instance
      conn = WfHandler.getAppsDatabaseConnection(renderingContext,
               list.getAppsName());
      try {
      // get the APPS_VERSION
      appsVersion = WfHandler.getAppsVersion(renderingContext, conn);
      if (DEBUG == true) {
        Logger.println("Current Apps Version Number: " + appsVersion, 1);
        System.out.println("Current Apps Version: " + appsVersion);
      }
      // reload the list
      list.retrieveDeferredList(conn, witString, appsVersion);
      } finally {
      // return the connection
      WfHandler.returnAppsDatabaseConnection(renderingContext, conn);
      }
    }
    // get the next BLOCK_SIZE items from the dataview
    ArrayList arrayList = list.getList(start_index, BLOCK_SIZE);
    // At most BLOCK_SIZE rows are mapped per render. For example, a start index of 15 gives rows
    // 15 to 29.
    return (getMappedList(list.getAppsName(), arrayList, renderingContext));
  }
  
  /**
   * Launches Deferred WI stage detail page
   */
  public static EventResult loadDWIStageDetail(
    BajaContext bajaContext, Page page, PageEvent pageEvent)
  throws Throwable {
    final String methodName = "loadDWIStageDetail";
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName,
        0);
    }
    EventResult result = null;
    String pageName = null;
    
    // The selected row key of the summary table holds the target, item type, stage label and
    // display name built by getLinkPageProp. These become the properties of the stage detail page.
    page = RedirectUtils.getRedirectPage(
      OAMHandler.setNavData(bajaContext, page, DWI_STAGE_DETAIL_PAGE_KEY,
        OAMHandler.getSelectedRowKey(bajaContext, pageEvent, SUMMARY_TABLE)));
    pageName = DWI_STAGE_DETAIL_PAGE_KEY;
    result = new EventResult(page);
    
    if (DEBUG == true) {
      Logger.println("Out:" + clNm + "." + methodName,
        0);
    }
    return (result);
  }
  
  /**
   * Navigates to the work item page chosen in the drop-down
   * @param bajaContext The BajaContext associated with this request
   * @param page The Page instance that is currently loaded
   * @param pageEvent The PageEvent that triggers this method
   * @return EventResult The EventResult instance to handle the event
   */
  public static EventResult loadFromDropDown(BajaContext bajaContext,
        Page page, PageEvent pageEvent)
  throws Throwable {
    final String methodName = "loadFromDropDown";
    if (DEBUG == true) {
      Logger.println("In:" + clNm + "." + methodName, 0);
    }
    EventResult result = null;
    // get the code of the chosen page
    int pageCode =
    Integer.parseInt(pageEvent.getParameter("pageCode"));
    // get current BOBJ name
    String currBobjStr = null;
    WfItemActStatusList currentList = null;
    currBobjStr = (String)OAMHandler.getSessionObject(bajaContext, CURRENT_BOBJ);
    currentList = (WfItemActStatusList)OAMHandler.getSessionObject(bajaContext, currBobjStr);
    
    String dest = null;
    ArrayMap pageProperties = new ArrayMap();
    // The target comes from the cached list, so CURRENT_BOBJ must already name a list in session.
    pageProperties.put("target", currentList.getAppsName());
    
    //determine the destination for the new page
    switch (pageCode) {
      // Codes 0 to 4 select completed, active, deferred, suspended and errored items, each kept in
      // the same tab.
      case D_COMPLETED:
      // launch the completed WI Monitor page in the same tab
      dest = OAMHandler.setNavData(bajaContext, page, WF_CWI_PAGE_KEY, pageProperties);
      break;
      case D_ACTIVE:
      // launch the activeItems Monitor page in the same tab
      dest = OAMHandler.setNavData(bajaContext, page, WF_AWI_PAGE_KEY, pageProperties);
      break;
      case D_DEFERRED:
      // launch the deferredItems page in the same tab
      dest = OAMHandler.setNavData(bajaContext, page, WF_DWI_PAGE_KEY, pageProperties);
      break;
      case D_SUSPENDED:
      // launch the suspendedItems page in the same tab
      dest = OAMHandler.setNavData(bajaContext, page, WF_SWI_PAGE_KEY, pageProperties);
      break;
      case D_ERRORED:
      // launch the erroredItems page in the same tab
      dest = OAMHandler.setNavData(bajaContext, page, WF_EWI_PAGE_KEY, pageProperties);
      break;
      default:
    }
    page = RedirectUtils.getRedirectPage(dest);
    if (DEBUG == true) {
      Logger.println("Out:" + clNm + "." + methodName, 0);
    }
    return (new EventResult(page));
  }
  
}
