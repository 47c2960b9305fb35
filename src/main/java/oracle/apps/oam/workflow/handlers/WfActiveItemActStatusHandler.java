/*
 * Serves the Active Work Items page for one workflow item type. It supplies data for two paged
 * tables: every active activity status, held in a WfItemActStatusList, and a per-stage count
 * summary, held in a WfActDisList. It also handles that page's sort, paging, abort-all,
 * suspend-all, monitor-launch and navigation events. Each list is cached in the session under a
 * key built from the "target" page property, and CURRENT_BOBJ or CURRENT_BOBJ_SUMTABLE records
 * which key is current. Paging offsets and the last item type seen are also kept in the session.
 * The rendering methods getDataTable and getDataSumTable create and refresh these lists. Event
 * handlers such as doSort, loadFromDropDown and doLaunchWfMonitor read the cached list back and
 * expect a render to have stored it first.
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
 * Handles navigation events for the Active Work Items activity status page
 * and provides it with runtime data.
 */

public class WfActiveItemActStatusHandler extends WfHandler
{
  public static final String RCS_ID = "$Header: WfActiveItemActStatusHandler.java 21.2 2001/12/21 03:28:02 devuser noship $";
  /**
   * Controls the In/Out trace lines and console prints written by most methods here; while true,
   * every event and render writes them.
   */
  private static boolean DEBUG = true;
  private static final String clNm =
    "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusHandler";
  /**
   * Session key holding the summary table's paging start index, written by doGo and reset by
   * doSort.
   */
  private static String START_INDEX_SUMTABLE =
    "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusHandler.START_INDEX_SUMTABLE";
  /**
   * Session key whose value is itself the session key of the summary list currently shown.
   */
  public static final String CURRENT_BOBJ_SUMTABLE =
    "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusHandler.CURRENT_BOBJ_SUMTABLE";
  /**
   * Prefix for the summary list's session key, followed by "." and the target name, for example
   * "...BOBJ_SUMTABLE.PROD".
   */
  private static final String P_BOBJ_SUMTABLE =
    "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusHandler.BOBJ_SUMTABLE";
  /**
   * Id of the stage summary table, compared against the event "source" parameter to route sort and
   * paging events.
   */
  private static final String SUMMARY_TABLE = "AWIsummarytable";
  private static final String AWI_STAGE_DETAIL_PAGE = "oam/wfm/ActiveWorkItemsStage";
  private static final String AWI_STAGE_DETAIL_PAGE_KEY = "WF_AWI_STAGE_DETAIL";
  /**
   * Number of summary table columns; it sizes each summary row map and is passed to getSortStates.
   */
  private static final int MAP_COUNT_SUMTABLE = 2;
  /**
   * Column index of the summary activity name; getSortAttribSumTable maps it to sort attribute 0.
   */
  private static final int D_ACT_NAME_SUM = 0;
  /**
   * Column index of the summary count; getSortAttribSumTable maps it to sort attribute 1.
   */
  private static final int D_COUNT_SUM = 1;
  private static final String ACTIVITY_NAME_SUM = "activity_name_sum";
  private static final String ACTIVITY_NAME_URL_SUM = "activity_name_url_sum";
  private static final String COUNT_SUM = "count_sum";
  private static final String WIAS = "wias";
  /**
   * Session key holding the all-stages table's paging start index.
   */
  private static String START_INDEX =
    "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusHandler.START_INDEX";
  /**
   * Session key whose value is the session key of the WfItemActStatusList currently shown; doSort,
   * doLaunchWfMonitor, loadFromDropDown and the aggregate actions read it.
   */
  public static final String CURRENT_BOBJ =
    "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusHandler.CURRENT_BOBJ";
  /**
   * Prefix for the all-stages list's session key; getDataTable appends "." and the target, then
   * strips the prefix again to recover the target name.
   */
  private static final String P_BOBJ =
    "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusHandler.BOBJ";
  private static final String UIX_TABLE = "AWIallstagestable";
  private static final String AWI_TABLE = "AWIallstagestable";
  private static final String THIS_PAGE = "oam/wfm/ActiveWorkItems";
  private static final String AWI_PAGE = "ActiveWorkItems";
  private static final String TABLE_DEST_KEY = "table_dest";
  /**
   * Number of rows shown per table page; both tables fetch and page in blocks of this size.
   */
  private static int BLOCK_SIZE = 15;
  private static int MAP_COUNT = 6;
  /**
   * Column indices of the all-stages table; getSortAttrib and getSortColumn translate between
   * these and the list's sort attributes.
   */
  private static final int D_ACT_NAME = 0;
  private static final int D_ST_DATE = 1;
  private static final int D_END_DATE = 3;
  private static final int D_ASN_USER = 4;
  private static final int D_ITEM_KEY = 5;
  private static String ACTIVITY_NAME = "activity_name";
  private static String ST_DATE = "st_date";
  private static String END_DATE = "end_date";
  private static String ASN_USER = "asn_user";
  private static String ITEM_KEY = "item_key";
  private static String WIT = "wit";
  /**
   * Session key holding the item type last rendered, used to detect when the page switches to
   * another item type.
   */
  private static String WIT_KEY = clNm + ".WIT_KEY";
  private static String CTXT_NAME = "ctxt_name";
  private static String CTXT_VALUE = "ctxt_value";
  private static String WF_CIAS_HEADER = "WF_CIAS_HEADER";
  private static String WF_AWI_ALL_STAGES_HEADER = "WF_AWI_ALL_STAGES_HEADER";
  private static String WF_AWI_STAGE_SUMMARY_HEADER =
    "WF_AWI_STAGE_SUMMARY_HEADER";
  private static final String WF_MONITOR_KEY = "WF_MONITOR_KEY";
  private static final String WF_MONITOR_URL = "WF_MONITOR_URL";
  private static final String WF_MONITOR_PAGE = "oam/wfm/Monitor";
  private static final String WF_CWI_PAGE = "oam/wfm/completedItems";
  private static final String WF_AWI_PAGE = "oam/wfm/activeItems";
  private static final String WF_DWI_PAGE = "oam/wfm/deferredItems";
  private static final String WF_SWI_PAGE = "oam/wfm/suspendedItems";
  private static final String WF_EWI_PAGE = "oam/wfm/erroredItems";
  /**
   * Codes sent as the "pageCode" event parameter by the status drop-down, each selecting one of
   * the work item page keys below.
   */
  private static final int D_COMPLETED = 0;
  private static final int D_ACTIVE = 1;
  private static final int D_DEFERRED = 2;
  private static final int D_SUSPENDED = 3;
  private static final int D_ERRORED = 4;
  private static final String WF_CWI_PAGE_KEY = "WF_CWI_PAGE";
  private static final String WF_AWI_PAGE_KEY = "WF_AWI_PAGE";
  private static final String WF_DWI_PAGE_KEY = "WF_DWI_PAGE";
  private static final String WF_EWI_PAGE_KEY = "WF_EWI_PAGE";
  private static final String WF_SWI_PAGE_KEY = "WF_SWI_PAGE";

  // /////////////////////////////////////////////////////////////////////

  private static EventResult _doAbortAll(
    BajaContext ctx,
    Page page,
    PageEvent event
  )
    throws Throwable
  {
    // Runs only on the confirmed second pass of doAggActionAll.
    String mtdNm = "doAbortAll";
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);
    }
    EventResult result = null;
    try
    {
      WfItemActStatusList list = null;
      String wit;
      wit = page.getProperty(WIT);
      // A missing "wit" page property falls back to the item type last stored in the session.
      if (wit == null)
      {
        wit = (String) OAMHandler.getSessionObject(ctx, WIT_KEY);
      }
      String bobjSessionKey =
        (String) OAMHandler.getSessionObject(ctx, CURRENT_BOBJ);

      String appsDBName = page.getProperty("target");

      // The connection is returned in the finally block whether or not the cancel succeeds.
      Connection conn = getAppsDatabaseConnection(ctx, appsDBName);
      try
      {
      // Without a current list in the session, the active items are read fresh from the database
      // with status "ACTIVE"; otherwise the cached list shown on the page is cancelled.
      if (bobjSessionKey == null)
      {

        list =
          WfSystemStatusHandler.getItemActStatusList(
            conn,
            wit,
            appsDBName,
            "ACTIVE",
            ctx);
      }
      else
      {
        list = (WfItemActStatusList) OAMHandler.getSessionObject(
          ctx,
          bobjSessionKey);
      }
      list.cancelAll(conn);
      }
      finally
      {
      returnAppsDatabaseConnection(ctx, conn);
      }
      String msg = composeMessage(wit, ctx, "ABORT_ALL");
      // Marks the data for reload so the next render of the tables queries the database again
      // instead of showing the cancelled items.
      WfSystemStatusHandler.forceReload(ctx);
      String pageName;
      pageName = BajaUtil.getServletContextPath(ctx, page.getName());

      // keep the page properties, minus the confirmation flag
      ArrayMap map = new ArrayMap(page.getProperties());
      // Dropping the flag makes the return link reopen the page without re-running the action;
      // otherwise doAggActionAll would take the confirmed branch again.
      map.remove("confirmation");

      String url = PageUtil.appendAsPageProperties(pageName, map);

      result = OAMHandler.createMessagePage(ctx, msg, url);

    }
    catch (Exception e)
    {
      // Any failure, including a missing list, becomes an error page rather than propagating.
      Logger.println(e, 1);
      result = OAMHandler.createErrorPage(ctx, e.getMessage());
    }

    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);
    }
    return result;
  }

  /**
   * Same flow as _doAbortAll, but suspends every item in the list and reports with the SUSPEND_ALL
   * message.
   */
  private static EventResult _doSuspendAll(
    BajaContext ctx,
    Page page,
    PageEvent event
  )
    throws Throwable
  {
    String mtdNm = "doSuspendAll";
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);
    }
    EventResult result = null;
    try
    {
      WfItemActStatusList list = null;
      String wit;
      wit = page.getProperty(WIT);
      if (wit == null)
      {
        wit = (String) OAMHandler.getSessionObject(ctx, WIT_KEY);
      }
      String bobjSessionKey =
        (String) OAMHandler.getSessionObject(ctx, CURRENT_BOBJ);

      String appsDBName = page.getProperty("target");
      Connection conn = getAppsDatabaseConnection(ctx, appsDBName);
      try
      {

      // Chooses between a fresh database read and the cached list exactly as in _doAbortAll.
      if (bobjSessionKey == null)
      {

        list =
          WfSystemStatusHandler.getItemActStatusList(
            conn,
            wit,
            appsDBName,
            "ACTIVE",
            ctx);

      }
      else
      {
        list = (WfItemActStatusList) OAMHandler.getSessionObject(
          ctx,
          bobjSessionKey);
      }

      list.suspendAll(conn);
      }
      finally
      {
      returnAppsDatabaseConnection(ctx, conn);
      }
      String msg = composeMessage(wit, ctx, "SUSPEND_ALL");
      WfSystemStatusHandler.forceReload(ctx);
      String pageName;
      pageName = BajaUtil.getServletContextPath(ctx, page.getName());

      // keep the page properties, minus the confirmation flag
      ArrayMap map = new ArrayMap(page.getProperties());
      // Removing the flag stops the return link from confirming the suspend a second time.
      map.remove("confirmation");

      String url = PageUtil.appendAsPageProperties(pageName, map);

      result = OAMHandler.createMessagePage(ctx, msg, url);

    }
    catch (Exception e)
    {
      Logger.println(e, 1);
      result = OAMHandler.createErrorPage(ctx, e.getMessage());
    }

    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);
    }
    return result;
  }

  /**
   * Returns true when the "wit" page property differs from the item type stored under WIT_KEY.
   * When the page has no "wit", the session value is compared with itself, so the result is false.
   * The session value is only updated by getTableRows.
   */
  private static boolean _hasWorkItemTypeChanged(RenderingContext rCtx)
  {
    String wit;
    boolean result = false;
    Page page = BajaRenderingContext.getPage(rCtx);
    wit = page.getProperty(WIT);
    if (wit == null)
    {
      wit = (String) OAMHandler.getSessionObject(rCtx, WIT_KEY);
    }
    String witKey = (String) OAMHandler.getSessionObject(rCtx, WIT_KEY);
    if (!wit.equals(witKey))
    {
      result = true;
    }
    return result;

  }

  // /////////////////////////////////////////////////////////////////////

  private static String composeMessage(
    String itemType,
    String itemKey,
    BajaContext bajaCtx,
    String evt
  )
  {

    Locale locale = bajaCtx.getLocaleContext().getLocale();
    ResourceBundle rb =
      ResourceBundle.getBundle(
        "oracle.apps.oam.workflow.resources.WfResourceBundle",
        locale);

    String messageString = null;
    if (evt.equals("SUSPEND"))
    {
      messageString = rb.getString("WF_SUSPEND_MSG");
    }
    else if (evt.equals("ABORT"))
    {
      messageString = rb.getString("WF_ABORT_MSG");
    }
    String itemTypeString = rb.getString("WF_ITYPE");
    String itemKeyString = rb.getString("WF_IKEY");
    Object[] objs = { itemType, itemKey };
    MessageFormat form =
      new MessageFormat(messageString + itemTypeString + "{0}" + " "
        + itemKeyString + "{1}");
    return form.format(objs);

  }

  /**
   * Builds the notice for an aggregate action: the SUSPEND_ALL or ABORT_ALL message, followed by
   * the item type label and the item type, for example message + label + "ORDER".
   */
  private static String composeMessage(
    String itemType,
    BajaContext bajaCtx,
    String evt
  )
  {
    Locale locale = bajaCtx.getLocaleContext().getLocale();
    ResourceBundle rb =
      ResourceBundle.getBundle(
        "oracle.apps.oam.workflow.resources.WfResourceBundle",
        locale);

    String messageString = null;
    if (evt.equals("SUSPEND_ALL"))
    {
      messageString = rb.getString("WF_SUSPEND_ALL_MSG");
    }
    else if (evt.equals("ABORT_ALL"))
    {
      messageString = rb.getString("WF_ABORT_ALL_MSG");
    }
    String itemTypeString = rb.getString("WF_ITYPE");
    Object[] objs = { itemType };
    MessageFormat form =
      new MessageFormat(messageString + itemTypeString + "{0}");
    return form.format(objs);

  }

  /**
   * Entry point for the abort-all event; confirmation and execution are handled by doAggActionAll.
   */
  public static EventResult doAbortAll(
    BajaContext ctx,
    Page page,
    PageEvent event
  )
    throws Throwable
  {
    return doAggActionAll("ABORT_ALL", ctx, page, event);
  }

  /**
   * Two-pass confirmation. Without a "confirmation" page property it returns an info page asking
   * the question. That page's confirm link repeats the current properties plus confirmation=Y and
   * the event. Its cancel link repeats the properties unchanged. When the confirm link comes back
   * with the flag set, evt selects _doAbortAll or _doSuspendAll. Any other evt with the flag set
   * leaves the result null.
   */
  private static EventResult doAggActionAll(
    String evt,
    BajaContext ctx,
    Page page,
    PageEvent event
  )
    throws Throwable
  {
    String mtdNm = "doAggActionAll";
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);
    }
    EventResult result = null;
    try
    {
      // SUSPEND or ABORT event
      page.getProperty("target");
      String wit = page.getProperty(WIT);
      OAMHandler.getContainer(ctx);
      // start confirmation, first time through
      if (page.getProperty("confirmation") == null)
      {
        ArrayList msgs = new ArrayList();
        // this creates a text label for the message.
        msgs.add(
          WfSystemStatusHandler.composeConfQuestForAggAction(
            wit,
            ctx,
            evt));
        String pageName =
          BajaUtil.getServletContextPath(ctx, page.getName());

        // targetPage is built before "confirmation" is added, so the cancel link reopens the page
        // without the flag.
        ArrayMap map = new ArrayMap(page.getProperties());
        String targetPage = PageUtil.appendAsPageProperties(pageName, map);
        map.put("confirmation", "Y");
        String confirmPageName =
          WfSystemStatusHandler.appendAggActionEvent(
            PageUtil.appendAsPageProperties(pageName, map),
            evt);
        result =
          OAMHandler.createMessagePage(
            ctx,
            new OAMMessages(
              "info",
              msgs,
              confirmPageName,
              targetPage,
              null));

      }
      else if (evt.equals("ABORT_ALL"))
      {
        result = _doAbortAll(ctx, page, event);
      }
      else if (evt.equals("SUSPEND_ALL"))
      {
        result = _doSuspendAll(ctx, page, event);
      }
    }
    catch (Exception e)
    {
      Logger.println(e, 1);
      // Errors are logged and also printed to the console, then shown as an error page.
      e.printStackTrace();
      result = OAMHandler.createErrorPage(ctx, e.getMessage());
    }

    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);
    }
    return result;
  }

  // //////////////////////////////////////////////////////

  /**
   * Sets the start index of the table that raised the event in the session.
   *
   * @param ctx
   *            BajaContext object
   * @param page
   *            Page object
   * @param event
   *            PageEvent object
   * @exception Throwable
   */

  public static EventResult doGo(BajaContext ctx, Page page, PageEvent event)
    throws Throwable
  {
    // Stores the requested start row for whichever table raised the event. Sources other than the
    // two known tables change nothing.
    String mtdNm = "doGo";
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);
    }
    String source = event.getParameter("source");
    String value = event.getParameter("value");
    if (source.equals(UIX_TABLE))
    {
      OAMHandler.setSessionObject(ctx, START_INDEX, value);
    }
    else if (source.equals(SUMMARY_TABLE))
    {
      OAMHandler.setSessionObject(ctx, START_INDEX_SUMTABLE, value);
    }
    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);
    }
    return null;
  }

  // //////////////////////////////////////////////////////

  public static EventResult doLaunchWfMonitor(
    BajaContext ctx,
    Page page,
    PageEvent event
  )
    throws Throwable
  {
    // Resolves the clicked row of the all-stages table to an item key, asks WfMonitorURL for the
    // workflow monitor address, and redirects there.
    if (DEBUG)
    {
      System.out.println("Source: " + event.getParameter("source"));
      System.out.println("selected: " + event.getParameter("selected"));
    } // End if

    // The Table name i.e. the source
    event.getParameter("source");

    // The row clicked
    int selectedRow = Integer.parseInt(event.getParameter("selected"));

    // Modify the row according to the current page number
    selectedRow += OAMHandler.getSTART_INDEX(START_INDEX, ctx);

    // Get the current business object.
    WfItemActStatusList list =
      (WfItemActStatusList) OAMHandler.getSessionObject(ctx,
        (String) OAMHandler.getSessionObject(ctx, CURRENT_BOBJ));

    // Get the ItemType name
    String itemType = (String) OAMHandler.getSessionObject(ctx, WIT_KEY);

    // Get the ItemKey
    String itemKey = list.get(selectedRow).getItem().getItemKey();

    if (DEBUG)
    {
      System.out.println("itemType: " + itemType);
      System.out.println("itemKey: " + itemKey);
    }

    if (itemType == null || itemKey == null)
    {
      // Launch error page
      EventResult result;
      result = OAMHandler.createErrorPage(ctx, "ItemType or ItemKey not found");
      System.out.println("itype or ikey not found");
      return result;
    }

    Throwable exception = null;
    String monitorURL = null;
    Connection conn = null;
    try
    {
      // Get the monitorURL Bobj.
      WfMonitorURL monitor =
        (WfMonitorURL) OAMHandler.getSessionObject(ctx, WF_MONITOR_KEY);
      if (monitor == null)
      {
        monitor = new WfMonitorURL();
        OAMHandler.setSessionObject(ctx, WF_MONITOR_KEY, monitor);
      } // End if

      // Get the connection
      String appsName = list.getAppsName();
      conn = getAppsDatabaseConnection(ctx, appsName);

      // Get the LaunchURL
      monitorURL = monitor.getWfMonitorURL(conn, itemType, itemKey, "YES");
      if (DEBUG)
      {
        Logger.println("Launch URL: " + monitorURL, 1);
        System.out.println("Launch URL: " + monitorURL);
      } // End if

    }
    catch (Exception e)
    {
      exception = e;
      Logger.println(e, 1);
    }
    finally
    {
      // Return the connection.
      if (conn != null)
        returnAppsDatabaseConnection(ctx, conn);
    }

    // Exactly one of three results: an error page for a failure, a redirect to the monitor URL, or
    // an error page when the URL came back null.
    EventResult result;
    if (exception != null)
    {
      // Launch error page
      result =
        OAMHandler.createErrorPage(ctx, exception.getMessage());
      System.out.println("exception thrown:" + exception.getMessage());
    }
    else if (monitorURL != null)
    {
      // Launch Wf Monitor
      result = OAMHandler.RedirectToDummyPage(monitorURL);
    }
    else
    {
      // Launch error page
      result = OAMHandler.createErrorPage(ctx, "Null URL.");
      System.out.println("Null URL");
    }
    return result;
  }

  // //////////////////////////////////////////////////////

  /** Redirects to the URL given by the link and stores it as navigation
   * data for the given stage page.
   *
   * @param ctx
   *            BajaContext object
   * @param page
   *            Page object
   * @param event
   *            PageEvent object
   * @exception Throwable
   */
  public static EventResult doLink(BajaContext ctx, Page page, PageEvent event)
    throws Throwable
  {
    // Redirects to the "url" event parameter and, when a "page" parameter is present, records that
    // URL as navigation data for that stage page.
    String mtdNm = "doLink";
    if (DEBUG)
    {
      System.out.println("In:" + clNm + "." + mtdNm);
    }
    Page pg = null;
    // get the url from link.
    String MonitorURL = event.getParameter("url");
    // A URL that isLocalRedirect rejects is discarded, so no redirect page is built and the stored
    // navigation data becomes null.
    if (MonitorURL != null && !isLocalRedirect(ctx, MonitorURL))
    {
      MonitorURL = null;
    }
    EventResult er = null;
    String stage_pg = event.getParameter("page");
    if (DEBUG)
    {
      System.out.println("TEST  URL:" + MonitorURL);
    }
    if (MonitorURL != null)
    {
      // create a redirectPage
      pg = RedirectUtils.getRedirectPage(MonitorURL);
      er = new EventResult(pg);
    }
    if (stage_pg != null)
    {
      // store the url of stage page
      OAMHandler.setNavData(ctx, stage_pg, MonitorURL);
    }
    if (DEBUG)
    {
      System.out.println("Out:" + clNm + "." + mtdNm);
    }
    // pg stays null when there is no usable URL, so the result then carries a null page.
    return new EventResult(pg);
  }

  // //////////////////////////////////////////////////////

  /**
   * Sorts the all stages table or the stage summary table held in the
   * session.
   *
   * @param ctx
   *            BajaContext object
   * @param page
   *            Page object
   * @param event
   *            PageEvent object
   * @exception Throwable
   */

  public static EventResult doSort(BajaContext ctx, Page page, PageEvent event)
    throws Throwable
  {
    // Applies a column sort to the cached list of the table named by "source" and re-renders the
    // page.
    String mtdNm = "doSort";
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);
    }
    int s;

    String sourceId = event.getParameter("source");
    String param_val = event.getParameter("value");
    int i = Integer.parseInt(param_val);
    String ascending_val = event.getParameter("state");
    // The sort direction is derived from the column's reported "state" through reverseSortOrderB.
    boolean ascending = OAMHandler.reverseSortOrderB(ascending_val);
    WfItemActStatusList theList = null;
    if (sourceId.equals(UIX_TABLE))
    {
      // Column index "value" is converted to the list's sort attribute; unmapped indices such as 2
      // give -1.
      s = getSortAttrib(i);
      // get current bobj
      String cBOBJname =
        (String) OAMHandler.getSessionObject(ctx, CURRENT_BOBJ);
      // get bobj from map
      theList =
        (WfItemActStatusList) OAMHandler.getSessionObject(ctx, cBOBJname);
      theList.setSort(s, ascending);
      // Paging restarts at row 0 so the first block of the newly sorted list is shown.
      OAMHandler.setSessionObject(
        ctx,
        START_INDEX,
        String.valueOf(0));
    }
    else if (sourceId.equals(SUMMARY_TABLE))
    {
      // Same steps for the summary table, using its own current-list key and start-index key.
      s = getSortAttribSumTable(i);
      // get current bobj
      String cBOBJname =
        (String) OAMHandler.getSessionObject(ctx, CURRENT_BOBJ_SUMTABLE);
      // get bobj from map
      WfActDisList theSumList =
        (WfActDisList) OAMHandler.getSessionObject(ctx, cBOBJname);
      theSumList.setSort(s, ascending);
      OAMHandler.setSessionObject(
        ctx,
        START_INDEX_SUMTABLE,
        String.valueOf(0));
    }
    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);
    }
    return new EventResult(page);
  }

  // //////////////////////////////////////////////////////

  public static EventResult doSuspendAll(
    BajaContext ctx,
    Page page,
    PageEvent event
  )
    throws Throwable
  {
    // Entry point for the suspend-all event; it confirms first through doAggActionAll.
    return doAggActionAll("SUSPEND_ALL", ctx, page, event);
  }

  // //////////////////////////////////////////////////////

  public static DataObject getDataSumTable(
    RenderingContext rCtx,
    String id,
    String view
  )
  {
    // Builds the data for the stage summary table. It resolves or creates the cached WfActDisList,
    // refreshes it when needed, slices out the current block, and adds header, sort state and last
    // update time. Any exception is returned as an errNode map instead of being thrown.
    String mtdNm = "getDataSumTable";
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);
    }
    Exception err = null;
    BajaContext ctx = BajaRenderingContext.getBajaContext(rCtx);
    Page page = BajaRenderingContext.getPage(rCtx);
    page = PageUtil.getDecodedPage(page);
    // Header Data
    String header = null;
    String dest = null;
    DataObject sortState = null;
    // Table Data
    TableData theData = null;

    String lastUpdateTime = null;
    try
    {
      WfActDisList on_disk_list = null;
      String bobjSessionKey = null;
      String target = page.getProperty("target");
      String wit = page.getProperty(WIT);
      // With a "target" property the key is rebuilt and recorded as current. Without one, the key
      // recorded on an earlier render is reused.
      if (target == null)
      {
        bobjSessionKey =
          (String) OAMHandler.getSessionObject(
            rCtx,
            CURRENT_BOBJ_SUMTABLE);
      }
      else
      {
        bobjSessionKey = P_BOBJ_SUMTABLE + "." + target;
        OAMHandler.setSessionObject(
          rCtx,
          CURRENT_BOBJ_SUMTABLE,
          bobjSessionKey);
      }
      on_disk_list =
        (WfActDisList) OAMHandler.getSessionObject(rCtx, bobjSessionKey);
      // On first use the target name is recovered from the key, for example
      // "...BOBJ_SUMTABLE.PROD" yields "PROD", and an empty list for it is cached.
      if (on_disk_list == null)
      {
        String memoryDB =
          bobjSessionKey.substring(P_BOBJ_SUMTABLE.length() + 1);
        if (DEBUG)
        {
          Logger.println("appsName:" + memoryDB, 0);
        }
        on_disk_list = new WfActDisList(memoryDB);
        OAMHandler.setSessionObject(rCtx, bobjSessionKey, on_disk_list);
      }
      Hashtable hashTab = new Hashtable();
      hashTab.put("target", on_disk_list.getAppsName());
      hashTab.put(WIT, wit);
      // dest is the table's form destination on this page, carrying the target and item type so
      // paging and sorting return to the same view.
      dest = PageUtil.getDestination(AWI_PAGE, hashTab, null);
      int start_index =
        OAMHandler.getSTART_INDEX(START_INDEX_SUMTABLE, ctx);
      DataObject[] rows =
        getSumTableRows(on_disk_list, start_index, wit, rCtx);
      // TableData is given the block's rows, its start index and the full list size so the table
      // can show position and page links.
      TableData table = new TableData(rows, start_index, on_disk_list.size());
      table.setBlockSize(BLOCK_SIZE);
      theData = table;
      // get the table header from the page name property
      header = getSumTableHeader(page.getProperty("name"), ctx);
      // get the correct sort state by passing in the column and sort state
      // attribute and other default parameters
      sortState =
        OAMHandler.getSortStates(
          getSortColumn(on_disk_list.getSortAttrib()),
          JavaUtil.sortOrder(on_disk_list.getSortOrder()),
          MAP_COUNT_SUMTABLE);
      // add the Last Update Time text attribute
      lastUpdateTime = WfSystemStatusHandler.getLastUpdateTime(ctx);
    }
    catch (Exception e)
    {
      Logger.println(e, 1);
      err = e;
    }

    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);

    }

    return getTableDataMap(err, header, dest, theData, sortState, lastUpdateTime);
  }

  // //////////////////////////////////////////////////////

  public static DataObject getDataTable(
    RenderingContext rCtx,
    String id,
    String view
  )
  {
    // Builds the data for the all-stages table in the same way as getDataTable's summary
    // counterpart. It caches a WfItemActStatusList per target, refreshes it when needed, slices
    // the current block, and adds header and sort state.
    String mtdNm = "getTable";
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);
    }
    Exception err = null;
    BajaContext ctx = BajaRenderingContext.getBajaContext(rCtx);
    Page page = BajaRenderingContext.getPage(rCtx);

    page = PageUtil.getDecodedPage(page);
    // Header Data
    String header = null;
    String dest = null;
    DataObject sortState = null;
    // Table Data
    TableData theData = null;
    // Render Key
    Boolean renderKey = Boolean.TRUE;
    try
    {
      WfItemActStatusList on_disk_list = null;
      String bobjSessionKey = null;
      String target = page.getProperty("target");
      String wit = page.getProperty(WIT);
      if (target == null)
      {
        bobjSessionKey =
          (String) OAMHandler.getSessionObject(rCtx, CURRENT_BOBJ);
      }
      else
      {
        // For example, target "PROD" gives the key P_BOBJ + ".PROD", which becomes the current key
        // read by the event handlers.
        bobjSessionKey = P_BOBJ + "." + target;
        OAMHandler.setSessionObject(rCtx, CURRENT_BOBJ, bobjSessionKey);
      }
      on_disk_list =
        (WfItemActStatusList) OAMHandler.getSessionObject(
          rCtx,
          bobjSessionKey);
      if (on_disk_list == null)
      {
        // Strips the prefix and dot to get back the target name used to create the list.
        String memoryDB = bobjSessionKey.substring(P_BOBJ.length() + 1);
        if (DEBUG)
        {
          Logger.println("appsName:" + memoryDB, 0);
        }
        on_disk_list = new WfItemActStatusList(memoryDB);
        OAMHandler.setSessionObject(rCtx, bobjSessionKey, on_disk_list);
      }
      Hashtable hashTab = new Hashtable();
      hashTab.put("target", on_disk_list.getAppsName());
      hashTab.put(WIT, wit);
      dest = PageUtil.getDestination(AWI_PAGE, hashTab, null);
      int start_index = OAMHandler.getSTART_INDEX(START_INDEX, ctx);

      DataObject[] rows =
        getTableRows(on_disk_list, start_index, wit, rCtx);
      TableData table = new TableData(rows, start_index, on_disk_list.size());
      table.setBlockSize(BLOCK_SIZE);
      theData = table;
      // get the table header from the page name property
      header = getTableHeader(page.getProperty("name"), ctx);
      // get the correct sort state by passing in the column and sort state
      // attribute and other default parameters
      sortState =
        OAMHandler.getSortStates(
          getSortColumn(on_disk_list.getSortAttrib()),
          JavaUtil.sortOrder(on_disk_list.getSortOrder()),
          MAP_COUNT);
      // set the render key
      int table_size = on_disk_list.size();
      // renderKey is false only for an empty list. It stays true if an exception occurs before
      // this point.
      if (table_size <= 0)
      {
        renderKey = Boolean.FALSE;
      }
    }
    catch (Exception e)
    {
      Logger.println(e, 1);
      err = e;
    }
    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);
    }

    // The last update time is passed as "", and renderKey is added to the map afterwards.
    DictionaryData mapData =
      getTableDataMap(err, header, dest, theData, sortState, "");
    mapData.put("renderKey", renderKey);
    return mapData;
  }

  // //////////////////////////////////////////////////////

  private static String getHrefUrl(
    String to_page_pn,
    String appsName,
    String wit,
    WfActDisElem elem,
    BajaContext ctx
  )
  {

    // Builds the stage detail destination for one summary row, with target, item type and the
    // stage label as properties. It then wraps it with getNavLinkURL as a navigation link from
    // this page under the stage detail key.
    String p_name = BajaUtil.getServletContextPath(ctx, to_page_pn);
    Hashtable ht = new Hashtable();
    ht.put("target", appsName);
    ht.put(WIT, wit);
    ht.put(WIAS, elem.getLabelName());
    String onClickURL = PageUtil.getDestination(p_name, ht, null);
    // this is actually a redirection.
    String targetPage =
      OAMHandler.getNavLinkURL(
        BajaUtil.getServletContextPath(ctx, THIS_PAGE),
        AWI_STAGE_DETAIL_PAGE_KEY,
        onClickURL);

    if (DEBUG)
    {
      Logger.println("Href:" + targetPage, 0);
    }

    return targetPage;
  }

  // //////////////////////////////////////////////////////

  private static ArrayMap getLinkPageProp(
    WfActDisElem elem,
    String appsName,
    String wit
  )
  {
    // These properties serve both as the row's link and as its row key, so loadAWIStageDetail can
    // rebuild the same navigation from a selected row.
    ArrayMap pageProp = new ArrayMap(3);
    pageProp.put("target", appsName);
    pageProp.put(WIT, wit);
    pageProp.put(WIAS, elem.getLabelName());
    pageProp.put("name", elem.getActivity().getDisplayName());
    return pageProp;
  }

  // //////////////////////////////////////////////////////
  private static DataObject[] getMappedList(
    String appsName,
    List itemList,
    RenderingContext rCtx
  )
  {
    // Turns each WfItemActStatus into a row map keyed by the all-stages column names. Start and
    // end dates are formatted in the request's locale. The result has one row per list entry, in
    // the same order.
    String mtdNm = "getMappedList";
    BajaContext ctx = BajaRenderingContext.getBajaContext(rCtx);
    Locale locale = ctx.getLocaleContext().getLocale();
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);

    }
    int len = itemList.size();
    DataObject[] theList = new DataObject[len];

    WfItemActStatus itemActState = null;
    for (int i = 0; i < len; i++)
    {

      itemActState = (WfItemActStatus) itemList.get(i);

      ArrayMap temp = new ArrayMap(MAP_COUNT);
      temp.put(ACTIVITY_NAME, itemActState.getActivity().getDisplayName());
      temp.put(ST_DATE, itemActState.getActivity().getStrStartDate(locale));
      temp.put(END_DATE, itemActState.getActivity().getStrEndDate(locale));
      temp.put(ASN_USER, itemActState.getActivity().getAsnUserDispName());
      temp.put(ITEM_KEY, itemActState.getItem().getItemKey());

      theList[i] = new DictionaryData(temp);
    }
    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);
    }
    return theList;
  }

  // ////////////////////////////////////////////////////////////////
  private static DataObject[] getMappedListSumTable(
    String appsName,
    String wit,
    List itemList,
    RenderingContext rCtx
  )
  {

    // Turns each WfActDisElem into a summary row. Each row holds the stage display name, a
    // navigation link to its detail page, the count as text, and a row key built from the same
    // link properties.
    String mtdNm = "getMappedListSumTable";
    BajaContext ctx = BajaRenderingContext.getBajaContext(rCtx);
    Page currentPage = BajaRenderingContext.getPage(rCtx);
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);

    }
    int len = itemList.size();
    DataObject[] theList = new DataObject[len];
    WfActDisElem actDistElem = null;
    for (int i = 0; i < len; i++)
    {
      actDistElem = (WfActDisElem) itemList.get(i);
      ArrayMap linkPageProp =
        getLinkPageProp(actDistElem, appsName, wit);
      ArrayMap temp = new ArrayMap(MAP_COUNT_SUMTABLE);
      temp.put(ACTIVITY_NAME_SUM, actDistElem.getActivity().getDisplayName());
      // call New UIX URL Method
      temp.put(
        ACTIVITY_NAME_URL_SUM,
        OAMHandler.getNavLinkURL(
          ctx,
          currentPage,
          AWI_STAGE_DETAIL_PAGE_KEY,
          linkPageProp));
      temp.put(COUNT_SUM, String.valueOf(actDistElem.getCount()));
      temp.put("key", OAMHandler.toStringForRowKey(linkPageProp));
      theList[i] = new DictionaryData(temp);
    }
    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);
    }
    return theList;
  }

  // //////////////////////////////////////////////////////

  public static DataObject getPageHeader(
    RenderingContext rCtx,
    String id,
    String view
  )
  {
    // Page title: the localized header text followed by the "target" property. A missing target
    // formats as the text "null".
    BajaContext ctx = BajaRenderingContext.getBajaContext(rCtx);
    Page page = BajaRenderingContext.getPage(rCtx);
    page = PageUtil.getDecodedPage(page);
    // Get Resource Bundle to localize the strings
    Locale locale = ctx.getLocaleContext().getLocale();
    ResourceBundle rb =
      ResourceBundle.getBundle(
        "oracle.apps.oam.workflow.resources.WfResourceBundle",
        locale);
    String headerStr = rb.getString("WF_AWI_HEADER");
    String appsName = page.getProperty("target");
    DictionaryData HeaderData = new DictionaryData();
    Object[] appsObjList = { appsName };
    MessageFormat mf =
      new MessageFormat(headerStr + "{0}");
    String combinedPageHeaderString = mf.format(appsObjList);
    HeaderData.put("header", combinedPageHeaderString);
    return HeaderData;
  }

  // //////////////////////////////////////////////////////////
  private static int getSortAttrib(int i)
  {
    // Maps a column index from the all-stages table to the list's sort attribute. The values
    // coincide for 0, 1, 3, 4 and 5, and any other index gives -1.
    int theAttrib = -1;
    switch (i)
    {
    case D_ACT_NAME:
      theAttrib = 0;
      break;
    case D_ST_DATE:
      theAttrib = 1;
      break;
    case D_END_DATE:
      theAttrib = 3;
      break;
    case D_ASN_USER:
      theAttrib = 4;
      break;
    case D_ITEM_KEY:
      theAttrib = 5;
      break;
    default:
      break;

    }
    return theAttrib;
  }

  // ///////////////////////////////////////////////////////////////
  private static int getSortAttribSumTable(int i)
  {
    // Maps summary column 0 to attribute 0 and column 1 to attribute 1; any other index gives -1.
    int theAttrib = -1;
    switch (i)
    {
    case D_ACT_NAME_SUM:
      theAttrib = 0;
      break;
    case D_COUNT_SUM:
      theAttrib = 1;
      break;
    default:
      break;
    }
    return theAttrib;
  }

  // ///////////////////////////////////////////////////////////////

  private static int getSortColumn(int i)
  {
    // Inverse of getSortAttrib. It turns the list's stored sort attribute back into the column
    // index shown as sorted, or -1 when the attribute is unmapped.
    int theColumn = -1;
    switch (i)
    {
    case 0:
      theColumn = D_ACT_NAME;
      break;
    case 1:
      theColumn = D_ST_DATE;
      break;
    case 3:
      theColumn = D_END_DATE;
      break;
    case 4:
      theColumn = D_ASN_USER;
      break;
    case 5:
      theColumn = D_ITEM_KEY;
      break;
    default:
      break;

    }
    return theColumn;
  }

  private static int getSortColumnSumTable(int i)
  {
    // Inverse of getSortAttribSumTable for the two summary columns, returning -1 for any other
    // attribute.
    int theColumn = -1;
    switch (i)
    {
    case 0:
      theColumn = D_ACT_NAME_SUM;
      break;
    case 1:
      theColumn = D_COUNT_SUM;
      break;
    default:
      break;
    }
    return theColumn;
  }

  // //////////////////////////////////////////////////////////////////////
  private static String getSumTableHeader(
    String witLabel,
    BajaContext bajaCtx
  )
  {
    // The summary table title is the localized stage summary header followed by the page's "name"
    // property.
    Locale locale = bajaCtx.getLocaleContext().getLocale();
    ResourceBundle rb =
      ResourceBundle.getBundle(
        "oracle.apps.oam.workflow.resources.WfResourceBundle",
        locale);
    String headerStr = rb.getString("WF_STAGE_SUMMARY_HEADER");
    Object[] witObjList = { witLabel };
    MessageFormat mf =
      new MessageFormat(headerStr + "{0}");
    String combinedTableHeaderString = mf.format(witObjList);
    return combinedTableHeaderString;
  }

  // ///////////////////////////////////////////////////////////////////
  private static DataObject[] getSumTableRows(
    WfActDisList currentTable,
    int start_index,
    String wit,
    RenderingContext rCtx
  )
  throws Exception
  {
    // getSumTableRows does not store the new item type itself. It sees a change only while
    // getTableRows has not yet stored it under WIT_KEY during the same request.
    boolean witChange = _hasWorkItemTypeChanged(rCtx);
    if (DEBUG)
    {
      System.out.println("For Sum Table, " + "witChanged: " + witChange);
    }
    // The counts are re-read from the database when the list is empty, the page was reloaded, or
    // the item type changed. Otherwise the cached counts are only re-paged.
    if (currentTable.isEmpty()
      || OAMHandler.isPageReloaded(rCtx)
      || witChange)
    {
      String appsName = currentTable.getAppsName();
      BajaContext ctx = BajaRenderingContext.getBajaContext(rCtx);
      Connection conn = null;

      conn = getAppsDatabaseConnection(rCtx,appsName);
      try
      {
      // record the last update time.
      WfSystemStatusHandler.setLastUpdateTime(ctx);

      currentTable.retrieveActiveCount(wit, conn);
      }
      finally
      {
      returnAppsDatabaseConnection(rCtx, conn);
      }
    }
    // Returns at most BLOCK_SIZE entries starting at start_index, for example entries 30 to 44 for
    // start 30.
    ArrayList active_list = currentTable.getList(start_index, BLOCK_SIZE);

    DataObject[] rows =
      getMappedListSumTable(
        currentTable.getAppsName(),
        wit,
        active_list,
        rCtx);
    return rows;
  }

  /**
   * Returns a DataObject map with the update time and either the error
   * message or the <b>header</b>, <b>destination url</b>, <b>table</b> and
   * <b>sort state</b> values.
   *
   * @param err
   *            error raised while building the data, or null.
   * @param currentTable
   *            the table data.
   */
  public static DictionaryData getTableDataMap(
    Exception err,
    String header,
    String dest,
    DataObject currentTable,
    DataObject sortState,
    String lastUpdateTime
  )
  throws NullPointerException
  {
    // updateTime is always present. An error gives node "errNode" with the exception text.
    // Otherwise node "okNode" carries header, destination, table and sort state.
    ArrayMap dataMap = new ArrayMap(5, 5);
    dataMap.put("updateTime", lastUpdateTime);
    if (err != null)
    {
      dataMap.put("node", "errNode");
      dataMap.put("errMsg", err.toString());
    }
    else
    {
      dataMap.put("node", "okNode");
      dataMap.put("header", header);
      dataMap.put(TABLE_DEST_KEY, dest);
      dataMap.put("currentTable", currentTable);
      dataMap.put("sortState", sortState);
    }
    return new DictionaryData(dataMap);
  }

  // ///////////////////////////////////////////////////////////////////

  private static String getTableHeader(String witLabel, BajaContext bajaCtx)
  {
    // The all-stages title is the localized header followed by the page's "name" property.
    Locale locale = bajaCtx.getLocaleContext().getLocale();
    ResourceBundle rb =
      ResourceBundle.getBundle(
        "oracle.apps.oam.workflow.resources.WfResourceBundle",
        locale);

    String headerStr = rb.getString("WF_ALL_STAGES_HEADER");
    Object[] witObjList = { witLabel };
    MessageFormat mf =
      new MessageFormat(headerStr + "{0}");
    String combinedTableHeaderString = mf.format(witObjList);
    return combinedTableHeaderString;
  }

  // //////////////////////////////////////////////////////////////////
  private static DataObject[] getTableRows(
    WfItemActStatusList currentTable,
    int start_index,
    String wit,
    RenderingContext rCtx
  )
  throws Exception
  {
    // Storing the new item type here is what later renders compare against, so the change is
    // reported only once per switch.
    boolean witChange = _hasWorkItemTypeChanged(rCtx);
    if (witChange)
    {
      OAMHandler.setSessionObject(rCtx, WIT_KEY, wit);
    }
    if (DEBUG)
    {
      System.out.println("For All stages Table, " + "witChanged: " + witChange);
    }
    // Refreshes under the same three conditions as the summary table. It passes the applications
    // version so retrieveActiveList can match the connected database.
    if (currentTable.isEmpty()
      || OAMHandler.isPageReloaded(rCtx)
      || witChange)
    {
      String dbName = currentTable.getAppsName();
      Connection conn = getAppsDatabaseConnection(rCtx, dbName);
      try
      {
      String apps_version = getAppsVersion(rCtx, conn);
      if (DEBUG)
      {
        Logger.println(
          "Current Apps Version Number: " + apps_version,
          1);
        System.out.println("Current Apps Version: " + apps_version);
      }
      currentTable.retrieveActiveList(conn, wit, apps_version);
      }
      finally
      {
      returnAppsDatabaseConnection(rCtx, conn);
      }
    }
    ArrayList active_list = currentTable.getList(start_index, BLOCK_SIZE);

    DataObject[] rows =
      getMappedList(currentTable.getAppsName(), active_list, rCtx);
    return rows;
  }

  // //////////////////////////////////////////////////////
  /**
   * Handles navigation to the stage detail page for the row selected in the
   * summary table.
   *
   * @param ctx
   *            BajaContext object
   * @param page
   *            Page object
   * @param event
   *            PageEvent object
   * @exception Throwable
   */
  public static EventResult loadAWIStageDetail(
    BajaContext ctx,
    Page page,
    PageEvent event
  )
    throws Throwable
  {
    // Reads the key of the selected summary row, stores it as navigation data for the stage detail
    // page, and redirects to the URL returned.
    String mtdNm = "loadAWIStageDetail";
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);
    }
    Page pg = null;
    ArrayMap selectedRowKey =
      OAMHandler.getSelectedRowKey(ctx, event, SUMMARY_TABLE);
    String linkUrl =
      OAMHandler.setNavData(ctx, page, AWI_STAGE_DETAIL_PAGE_KEY, selectedRowKey);
    pg = RedirectUtils.getRedirectPage(linkUrl);
    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);
    }
    return new EventResult(pg);

  }

  // //////////////////////////////////////////////////////

  /**
   * Performs navigation from the Drop Down on the ActiveItemsActivityStatus
   * page.
   *
   * @param ctx
   *            BajaContext object
   * @param page
   *            Page object
   * @param event
   *            PageEvent object
   * @exception Throwable
   */

  public static EventResult loadFromDropDown(
    BajaContext ctx,
    Page page,
    PageEvent event
  )
    throws Throwable
  {
    // Sends the user to the work item page picked in the status drop-down for the same target as
    // the cached list.
    String mtdNm = "loadFromDropDown";
    if (DEBUG)
    {
      Logger.println("In:" + clNm + "." + mtdNm, 0);

    }
    int code = Integer.parseInt(event.getParameter("pageCode"));

    WfItemActStatusList list = null;

    // Expects a list to be cached under CURRENT_BOBJ, since the target name comes from it.
    String bobjSessionKey =
      (String) OAMHandler.getSessionObject(ctx, CURRENT_BOBJ);

    list =
      (WfItemActStatusList) OAMHandler.getSessionObject(ctx, bobjSessionKey);

    String targetPage = null;
    ArrayMap pageProp = new ArrayMap();
    pageProp.put("target", list.getAppsName());
    // Codes 0 to 4 select the completed, active, deferred, suspended or errored page key. Any
    // other code leaves targetPage null before the redirect is built.
    switch (code)
    {
    case D_COMPLETED:
      targetPage =
        OAMHandler.setNavData(ctx, page, WF_CWI_PAGE_KEY, pageProp);
      break;
    case D_ACTIVE:
      targetPage =
        OAMHandler.setNavData(ctx, page, WF_AWI_PAGE_KEY, pageProp);
      break;
    case D_DEFERRED:
      targetPage =
        OAMHandler.setNavData(ctx, page, WF_DWI_PAGE_KEY, pageProp);
      break;
    case D_SUSPENDED:
      targetPage =
        OAMHandler.setNavData(ctx, page, WF_SWI_PAGE_KEY, pageProp);
      break;
    case D_ERRORED:
      targetPage =
        OAMHandler.setNavData(ctx, page, WF_EWI_PAGE_KEY, pageProp);
      break;
    default:
      break;
    }
    Page pg = RedirectUtils.getRedirectPage(targetPage);
    if (DEBUG)
    {
      Logger.println("Out:" + clNm + "." + mtdNm, 0);

    }
    return new EventResult(pg);
  }

}
