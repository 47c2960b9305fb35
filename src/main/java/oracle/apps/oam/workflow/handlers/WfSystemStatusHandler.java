/*
 * Supplies the data and event handling for the Workflow system status page: a services table, a
 * header, work-item and agent-activity charts, related links, and events that navigate to detail
 * pages or act on one work item. Each data method returns a DictionaryData whose "node" entry is
 * "okNode" or "errNode", which tells the page which branch to render. getDataTable stores the
 * current WfSystemStatus in the session under a name kept at CURRENT_BOBJ, and loadServiceDetails
 * reads it back from there. A work-item action takes two requests, a confirmation and then the
 * execution, and forceReload then clears the cached work-item lists. WfHandler.isWFEmbedded
 * decides the row count, the links and the retrieval calls used.
 */
package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.Format;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.chart.ChartUtil;
import oracle.apps.oam.sdk.chart.GraphData;
import oracle.apps.oam.sdk.common.OAMConstants;
import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.common.OAMMessages;
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.sdk.util.table.TableData;
import oracle.apps.oam.workflow.bobj.monitor.WfMonitorURL;
import oracle.apps.oam.workflow.bobj.system.WfAgentActivityMetrics;
import oracle.apps.oam.workflow.bobj.system.WfSystemCheck;
import oracle.apps.oam.workflow.bobj.system.WfSystemCheckException;
import oracle.apps.oam.workflow.bobj.system.WfSystemStatus;
import oracle.apps.oam.workflow.bobj.system.WfSystemUnavailableException;
import oracle.apps.oam.workflow.bobj.system.WfWorkItemMetrics;
import oracle.apps.oam.workflow.bobj.workitem.WfAbortException;
import oracle.apps.oam.workflow.bobj.workitem.WfItemActStatus;
import oracle.apps.oam.workflow.bobj.workitem.WfItemActStatusList;
import oracle.apps.oam.workflow.bobj.workitem.WfResumeException;
import oracle.apps.oam.workflow.bobj.workitem.WfRetryException;
import oracle.apps.oam.workflow.bobj.workitem.WfStatusException;
import oracle.apps.oam.workflow.bobj.workitem.WfSuspendException;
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
 * This class acts as the controller of the  Workflow System Status Page.
 *
 */
public class WfSystemStatusHandler extends WfHandler
{
  public static final String RCS_ID="$Header: WfSystemStatusHandler.java 21.3 2002/01/07 23:49:28 buildacct noship $";

  	/**
  	 * Gates the tracing in this class's own helpers, such as selection keys, connection pooling
  	 * and the update-time cache; WfHandler.DEBUG gates the In/Out traces of the handlers and most
  	 * other prints.
  	 */
  	private static boolean _DEBUG = false;

  /**
   * Fully qualified class name used as the prefix of the work-item and agent-activity graph
   * session keys below.
   */
  private static String clname = "oracle.apps.oam.workflow.handlers.WfSystemStatusHandler";
  /**
   * Serves both as the resource bundle key for the header text and as the map key under which
   * getHeaderData returns the formatted header.
   */
  private static String WF_SYS_STAT_HEADER = "WF_SYS_STAT_HEADER";
  /**
   * Its value is the table name that appears before ":selected" in the parameter read by
   * loadServiceDetails.
   */
  private static final String UIX_TABLE = "WFsystemservicestable";
  /**
   * Session key whose value is the name of another session entry, the one that holds the current
   * WfSystemStatus; getDataTable writes it when the page has a target, and getDataTable and
   * loadServiceDetails read it back.
   */
  private static final String CURRENT_BOBJ = "oracle.apps.oam.workflow.handlers.WfHandler.CURRENT_BOBJ";
  /**
   * Prefix of those entry names: the full name is P_BOBJ + "." + appsName, so getDataTable
   * recovers the apps name by cutting off P_BOBJ.length() + 1 characters.
   */
  private static final String P_BOBJ = "oracle.apps.oam.workflow.handlers.WfHandler.BOBJ";
  /**
   * Page name passed to PageUtil.getDestination to build the table's tableDest link.
   */
  private static final String SYS_STAT_PAGE = "sysStatus";
  /**
   * S_NAME to S_COUNT are the column keys of each services row that getMappedList builds.
   */
  private static final String S_NAME = "s_name";
  private static final String S_URL = "s_url";
  private static final String S_TYPE = "s_type";
  private static final String S_STATUS = "s_status";
  private static final String S_COUNT = "s_count";
  private static final int D_STATUS_UP = 0;
  private static final int D_STATUS_WARNING = 1;
  private static final int D_STATUS_DOWN = 2;
  private static final String STATUS_UP = "em/cabo/images/signRight.gif";
  private static final String STATUS_DOWN = "em/cabo/images/signCross.gif";
  private static final String STATUS_WARNING = "em/cabo/images/signWarning.gif";
  /**
   * Page path and navigation key pairs: getHrefUrl matches the path to choose the key, while the
   * event handlers pass the keys to setNavData directly.
   */
  private static final String DBMS_JOB_PAGE = "oam/wfm/dbmsjobs";
  private static final String DBMS_JOB_PAGE_KEY = "WF_DBMS_JOB";
  private static final String ADV_SEARCH_PAGE = "oam/request/advancedSearchRequests";
  private static final String ADV_SEARCH_PAGE_KEY = "ADV_REQUEST_SEARCH";
  private static final String SERVICE_INSTANCE_PAGE = "oam/wfm/NotifyInst";
  private static final String SERVICE_INSTANCE_PAGE_KEY = "SERVICE_INSTANCE";
  private static final String COMPLETED_ITEMS_PAGE_KEY = "WF_CWI_PAGE";
  private static final String ACTIVE_ITEMS_PAGE_KEY = "WF_AWI_PAGE";
  private static final String SUSPENDED_ITEMS_PAGE_KEY = "WF_SWI_PAGE";
  private static final String DEFERRED_ITEMS_PAGE_KEY = "WF_DWI_PAGE";
  private static final String ERRORED_ITEMS_PAGE_KEY = "WF_EWI_PAGE";
  /**
   * Navigation key and map entry of the throughput graph link returned by getRelatedMetricsUrl.
   */
  public static final String Q_DETAIL_PAGE_KEY = "WF_QP_PAGE";
  public static final String THRPT_GRPH_PAGE_KEY = "WF_THROUGHPUT_GRAPH";
  public static final String THRPT_GRPH_PAGE_URL = "THRPT_GRPH_PAGE_URL";
  /**
   * Parameter names handed to the advanced request search page for the background engine and agent
   * listener rows; REQ_PHASE is set only for the background engine.
   */
  private static final String SHOW_RESULT    = "showResult";
  private static final String REQ_SHORT_NAME = "b";
  private static final String REQ_PHASE      = "gg";
  protected static final String TYPE = "type";
  /**
   * Number of rows per block set on the services TableData.
   */
  private static final int BLOCK_SIZE = 10;

  /**
   * Number of work-item categories: the loop count in _getWIMChart, matching its four chart rows,
   * and the initial ArrayMap capacity for each services row.
   */
  private static final int    MAP_COUNT = 4;
  /**
   * Session key of the cached work-item graph object; forceReload removes it.
   */
  public  static       String WF_WIM_GRPH_OBJ_KEY =
    clname + "."+ "WF_WIM_GRPH_OBJ_KEY";
  private static       String WF_WIM_CHART = "WF_WIM_CHART";
  /**
   * Base path shared by the workflow pages; THIS_PAGE below is the status page itself, used as the
   * target of the work-item chart's drill-down links.
   */
  private static       String WORK_ITEMS_PATH = "oam/wfm/";
  private static       String ACTIVE_ITEMS_PAGE =
    WORK_ITEMS_PATH + "activeItems";
  private static       String DEFERRED_ITEMS_PAGE =
    WORK_ITEMS_PATH + "deferredItems";
  private static       String SUSPENDED_ITEMS_PAGE =
    WORK_ITEMS_PATH + "suspendedItems";
  private static       String ERRORED_ITEMS_PAGE =
    WORK_ITEMS_PATH + "erroredItems";
  private static       String Q_PROP_PAGE =
    WORK_ITEMS_PATH + "queuePropagation";

  // Data mapping constants
  private static final int    D_ACTIVE        = 0;
  /**
   * D_ACTIVE to D_ERRORED index the rows of the work-item chart and are the pageCode values that
   * doGotoWITPage receives from the chart's links.
   */
  private static final int    D_DEFERRED      = 1;
  private static final int    D_SUSPENDED     = 2;
  private static final int    D_ERRORED       = 3;
  private static       String WF_AA_GRPH_OBJ_KEY = clname + "." + "WF_AA_GRPH_OBJ_KE";
  private static       String WF_AA_CHART        = "WF_AA_CHART";

  private static       String THIS_PAGE =
    WORK_ITEMS_PATH + "sysStatus";
  private static       String COMPLETED_ITEMS_PAGE =
    WORK_ITEMS_PATH + "completedItems";
  /**
   * Map key under which getRelatedMetricsUrl returns the completed work items link.
   */
  private static       String COMPLETED_ITEMS_PAGE_URL =
    "COMPLETED_ITEMS_PAGE_URL";

  // Data mapping constants
  private static final int D_BG_ENGINE     = 0;
  /**
   * D_BG_ENGINE to D_PURGE are row indexes into the array from getStatusInfo; getMappedList
   * switches on them, and loadServiceDetails maps the selected table row back onto them.
   */
  private static final int D_MAILER        = 1;
  private static final int D_LISTENER      = 2;
  private static final int D_Q_PROP        = 3;
  private static final int D_PURGE         = 4;
  private static final int D_TOTAL         = 5;

  /**
   * Same path as SERVICE_INSTANCE_PAGE; getHrefUrl compares against this constant to build the
   * mailer row link.
   */
  private static final String MAILER_PAGE     = WORK_ITEMS_PATH + "NotifyInst";
  private static final String SYS_STATUS_PAGE_KEY = "WF_WORKFLOW";
  /**
   * Request short names passed to the advanced search page; getHrefUrl also compares its arg with
   * them to pick the localized topic.
   */
  protected static final String HDL_BGE      = "FNDWFBG";
  protected static final String HDL_LST      = "FNDWFLST";

  // Caching Constants and Messages
  private static final String WF26KEY = "1234wf26key4321";

  // Page property and table column names
  private static final String WIT = "wit";
  private static final String ITEM_KEY = "key";
  protected static final String PROC_NAME = "proc";
  protected static final String INSTANCE_LABEL = "inst";

  // Drop down page codes
  protected static final int _COMPLETED = 0;
  /**
   * Drop-down codes read by loadFromDropDown; they are offset by one from the chart codes, so
   * active items are code 1 here but pageCode 0 in a chart link.
   */
  protected static final int _ACTIVE    = 1;
  protected static final int _DEFERRED  = 2;
  protected static final int _SUSPENDED = 3;
  protected static final int _ERRORED   = 4;

  protected static final String WF_CWI_PAGE_KEY = "WF_CWI_PAGE";
  protected static final String WF_AWI_PAGE_KEY = "WF_AWI_PAGE";
  protected static final String WF_DWI_PAGE_KEY = "WF_DWI_PAGE";
  protected static final String WF_EWI_PAGE_KEY = "WF_EWI_PAGE";
  protected static final String WF_SWI_PAGE_KEY = "WF_SWI_PAGE";

  /**
   * Fragment appended after '#' so that the completed items page opens at its completed work item
   * section.
   */
  protected static final String ANCHOR_CWI = "CWI";

  /**
   * Builds a five-row, one-column chart of agent activity counts (ready, waiting, expired,
   * undeliverable, errored) with localized row labels and returns the string produced by
   * ChartUtil.createGraph. The legend is shown but has no links.
   */
  private static String _getAAChart(RenderingContext cx
                                   ,WfAgentActivityMetrics metrics)
  {

    ResourceBundle rb
      = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                 ,BajaRenderingContext.getBajaContext(cx)
                                   .getLocaleContext().getLocale());

    GraphData gData = new GraphData();
    gData.mGraphType = 17;
    gData.mRows = 5;
    gData.mColumns = 1;
    // mData must be sized mRows by mColumns before it is filled; row i of mData pairs with
    // mRowLabels[i].
    gData.mData = new double [gData.mRows][gData.mColumns];
    gData.mData[0][0] = metrics.getReadyCount();
    gData.mData[1][0] = metrics.getWaitingCount();
    gData.mData[2][0] = metrics.getExpiredCount();
    gData.mData[3][0] = metrics.getUndeliverableCount();
    gData.mData[4][0] = metrics.getErroredCount();

    gData.mRowLabels = new String[gData.mRows];
    gData.mRowLabels[0] = rb.getString("WF_SYS_GRPH_READY");
    gData.mRowLabels[1] = rb.getString("WF_SYS_GRPH_WAITING");
    gData.mRowLabels[2] = rb.getString("WF_SYS_GRPH_EXPIRED");
    gData.mRowLabels[3] = rb.getString("WF_SYS_GRPH_UNDELIVERABLE");
    gData.mRowLabels[4] = rb.getString("WF_SYS_GRPH_ERROR");

    gData.mColumnLabels = new String[gData.mColumns];
    // The single column carries no label and all titles are empty, so only the row labels and
    // legend describe the bars.
    gData.mColumnLabels[0] = null;
    gData.mShowLegend = true;
    gData.mLegendDrillDownLinks = null;

    gData.mTitle = "";
    gData.mY1Title = "";
    gData.mO1Title = "";

    gData.mX  = 400;
    gData.mY = 300;

    return ChartUtil.createGraph(gData);

  }

  /**
   * The "target" property of the page URL takes priority; only when it is absent does the current
   * apps name from OAMHandler apply.
   */
  private static String _getAppsName(RenderingContext cx)
  {
    String appsName = _getAppsNameFromUrl(cx);
    if (appsName == null)
    {
      appsName = OAMHandler.getCurrentAppsName(cx);
    }
    return appsName;
  }

  /**
   * Returns the page's "target" property, or null when the URL has none.
   */
  private static String _getAppsNameFromUrl(RenderingContext cx)
  {
    String appsName = null;
    return BajaRenderingContext.getPage(cx).getProperty("target");
  }

  /**
   * Builds the four-row work-item chart (active, deferred, suspended, errored) and gives every bar
   * and legend entry a link back to this page with an event that names the category.
   */
  private static String _getWIMChart(RenderingContext cx
                                     ,WfWorkItemMetrics metrics)
  {

    BajaContext bx = BajaRenderingContext.getBajaContext(cx);
    ResourceBundle rb
      = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                 ,bx.getLocaleContext().getLocale());

    GraphData gData = new GraphData();
    gData.mGraphType = 17;
    gData.mRows = 4;
    gData.mColumns = 1;
    gData.mData = new double [gData.mRows][gData.mColumns];
    gData.mData[0][0] = metrics.getActiveCount();
    gData.mData[1][0] = metrics.getDeferredCount();
    gData.mData[2][0] = metrics.getSuspendedCount();
    gData.mData[3][0] = metrics.getErroredCount();

    gData.mRowLabels = new String[gData.mRows];
    gData.mRowLabels[0] = rb.getString("WF_SYS_GRPH_ACTIVE");
    gData.mRowLabels[1] = rb.getString("WF_SYS_GRPH_DEFERRED");
    gData.mRowLabels[2] = rb.getString("WF_SYS_GRPH_SUSPENDED");
    gData.mRowLabels[3] = rb.getString("WF_SYS_GRPH_ERROR");

    gData.mColumnLabels = new String[gData.mColumns];
    gData.mColumnLabels[0] = null;

    // The drill-down and legend link arrays are sized to mRows before the loop fills them; the
    // loop writes one link per row.
    gData.mDrillDownLinks = new String[gData.mRows][gData.mColumns];

    gData.mShowLegend = true;
    gData.mLegendDrillDownLinks = new String[gData.mRows];

    String tmpUrl = null;
    String tmpUrl1 = null;

    for(int i=0; i<MAP_COUNT; i++)
    {
      // Every case yields the same base path THIS_PAGE; the category is carried only by the
      // pageCode parameter added below.
      switch(i)
      {
        case D_ACTIVE:
        {
          tmpUrl = BajaUtil.getServletContextPath(bx, THIS_PAGE);
          break;
        }
        case D_DEFERRED:
        {
          tmpUrl = BajaUtil.getServletContextPath(bx, THIS_PAGE);
          break;
        }
        case D_SUSPENDED:
        {
          tmpUrl = BajaUtil.getServletContextPath(bx, THIS_PAGE);
          break;
        }
        case D_ERRORED:
        {
          tmpUrl = BajaUtil.getServletContextPath(bx, THIS_PAGE);
          break;
        }
      }

      // Appends the apps name as a "$target=" page property segment, resolved again by
      // _getAppsName for each link.
      tmpUrl = tmpUrl
        +
      "$"
        +
        "target"
        +
        "="
        +
        _getAppsName(cx);

      // Example: i = 2 and apps name PROD give "<servlet path of
      // oam/wfm/sysStatus>$target=PROD?event=gotoWITPage&pageCode=2", which doGotoWITPage maps
      // through D_SUSPENDED to the suspended items page.
      tmpUrl1 = tmpUrl + "?event=gotoWITPage&pageCode="+String.valueOf(i);
      gData.mLegendDrillDownLinks[i] = tmpUrl1;
      gData.mDrillDownLinks[i][0] = tmpUrl1;
    }

    gData.mTitle = "";
    gData.mY1Title = "";
    gData.mO1Title = "";

    gData.mX  = 390;
    gData.mY = 300;

    return ChartUtil.createGraph(gData);

  }

  /**
   * True when the URL's target names a different application than the current one, or when the
   * page was explicitly reloaded. A URL without a target falls back to the current name, so that
   * case alone never counts as a change.
   */
  private static boolean _needFreshData(RenderingContext cx)
  {
    boolean doRefresh = false;
    boolean appsChanged = false;

    // Compare the current application with that in the url
    String appsName = null;
    appsName = _getAppsNameFromUrl(cx);
    if(appsName == null) appsName = OAMHandler.getCurrentAppsName(cx);
    if(!appsName.equals(OAMHandler.getCurrentAppsName(cx))) appsChanged = true;

    // Reload when explicitly requested by the page
    boolean pForceRefresh = OAMHandler.isPageReloaded(cx);

    return (appsChanged || pForceRefresh);
  }

  /**
   * The utility routine appends the event matching the action name.
   * @param pageUrl - the link url
   * @param action - the action name: SUSPEND, ABORT, RETRY, RESUME
   * @return The resulting string with the input string url and event appended
   */
  private static String appendActionEvent(String pageUrl, String action)
  {
    // Maps SUSPEND, ABORT, RETRY and RESUME to doSuspend, doAbort, doRetry and doResume. Example:
    // RETRY on url U gives "U?event=doRetry". A null pageUrl returns null.
    String wurl = null;
    if (pageUrl != null)
    {
      wurl = new String(pageUrl);
      String eventName = null;
      if(action.equals("SUSPEND"))
      {
         eventName = "doSuspend";
      }
      else
      if(action.equals("ABORT"))
      {
         eventName = "doAbort";
      }
      else
      if(action.equals("RETRY"))
      {
         eventName = "doRetry";
      }
      else
      if(action.equals("RESUME"))
      {
         eventName = "doResume";
      }

      wurl = wurl + "?event=" + eventName;
    }
    return wurl;
  }

  /**
   * The utility routine appends the event matching the aggregated action name.
   * @param pageUrl - the link url
   * @param action - the action name: SUSPEND_ALL, ABORT_ALL, RETRY_ALL, RESUME_ALL
   * @return The resulting string with the input string url and event appended
   */
   protected static String appendAggActionEvent(String pageUrl, String action)
  {
    // Same scheme for the aggregated actions. Example: ABORT_ALL on url U gives
    // "U?event=AbortAll". A null pageUrl returns null.
    String wurl = null;
    if (pageUrl != null)
    {
      wurl = new String(pageUrl);
      String eventName = null;
      if(action.equals("SUSPEND_ALL"))
      {
         eventName = "SuspendAll";
      }
      else
      if(action.equals("ABORT_ALL"))
      {
         eventName = "AbortAll";
      }
      else
      if(action.equals("RETRY_ALL"))
      {
         eventName = "RetryAll";
      }
      else
      if(action.equals("RESUME_ALL"))
      {
         eventName = "ResumeAll";
      }

      wurl = wurl + "?event=" + eventName;
    }
    return wurl;
  }

  /**
   * The utility routine composes the confirmation question here.
   * @param itemName - the Workflow Item Type name
   * @param bx       - BajaContext
   * @param action   - the aggregated action name
   * @return The confirmation question text.
   */
  protected static String composeConfQuestForAggAction(String itemName, BajaContext bx,
                                                       String action)
  {
    // Get the i18n stuff here.
    ResourceBundle rb
        = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                 , bx.getLocaleContext().getLocale());
    // WF_ACTION_CONFIRMATION is a MessageFormat pattern: {0} receives the item type label followed
    // by itemName, and {1} receives the localized label of the chosen action.
    String message = rb.getString("WF_ACTION_CONFIRMATION");
    String act = null;
    if (action.equals("SUSPEND_ALL"))
    {
       act  = rb.getString("WF_SUSPENDED");
    }
    else
    if (action.equals("ABORT_ALL"))
    {
      act  = rb.getString("WF_ABORTED");
    }
    else
    if (action.equals("RESUME_ALL"))
    {
      act = rb.getString("WF_RESUMED");
    }
    else
    if (action.equals("RETRY_ALL"))
    {
      act = rb.getString("WF_RETRIED");
    }

    String itypeName = rb.getString("WF_ITYPE") + itemName;
    Object[] params = new Object[2];
    params[0] = itypeName;
    params[1] = act;
    MessageFormat mf = new MessageFormat(message);

    return mf.format(params);
  }

  /**
   * The utility routine composes the confirmation question here.
   * @param action - the action name: SUSPEND, ABORT, RETRY, RESUME
   * @param itype -  the Workflow Item Type name
   * @param ikey  -  the Workflow Item Key
   * @return The confirmation question text.
   */
  private static String composeConfirmationQuestion(String itype, String ikey, BajaContext bx
                                                  , String action)
  {
    // The ABORT label comes from the OAM bundle and the other action labels from the workflow
    // bundle; both bundles are loaded for the same locale.
    Locale l = bx.getLocaleContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle
                        ("oracle.apps.oam.workflow.resources.WfResourceBundle"
                         ,l);
    ResourceBundle rbc = ResourceBundle.getBundle
                         ("oracle.apps.oam.resources.OAMResourceBundle"
                         ,l);
    String act = null;

    // Prepare Get the msg accordingly.
    if ( action.equals("SUSPEND") )
    {
      act  = rb.getString("WF_ACTION_SUSPEND");
    }
    else
    if ( action.equals("ABORT") )
    {
      act  = rbc.getString("ABORT" );
    }
    else
    if ( action.equals("RETRY") )
    {
      act = rb.getString("WF_ACTION_RETRY");
    }
    else
    if ( action.equals("RESUME") )
    {
      act = rb.getString("WF_ACTION_RESUME");
    }

    String wf = rb.getString("WF_ITYPE" );
    String wi = rb.getString("WF_IKEY" );
    String item = rb.getString("WF_WI" );
    String space = " ";
    // The pattern is "<action> <work item> <item type label>{0} <item key label>{1}?". Because
    // bundle text becomes part of the pattern, MessageFormat's quote and brace rules apply to that
    // text.
    MessageFormat mf = new MessageFormat( act + space + item + space + wf + "{0}" + space + wi + "{1}"  + "?");
    Object[] params = {itype, ikey};

    return mf.format(params);
  }

  /**
   * The utility routine composes messages here.
   * @param action - the action name: SUSPEND, ABORT, RETRY, RESUME
   * @param itype -  the Workflow Item Type name
   * @param ikey  -  the Workflow Item Key
   * @return The message.
   */
  private static String composeMessage(String itype, String ikey, BajaContext bx
                                     , String action)
  {
    // Builds the result message shown after an action succeeds, with the pattern "<action
    // message><item type label>{0} <item key label>{1}". Nothing separates the action message from
    // the item type label.
    ResourceBundle rb
      = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                 ,bx.getLocaleContext().getLocale());

    // Prepare Get the msg accordingly.
    String msg = null;
    if (action.equals("SUSPEND"))
    {
       msg  = rb.getString("WF_SUSPEND_MSG");
    }
    else
    if (action.equals("ABORT"))
    {
      msg  = rb.getString("WF_ABORT_MSG");
    }
    else
    if (action.equals("RETRY"))
    {
      msg = rb.getString("WF_RETRY_MSG");
    }
    else
    if (action.equals("RESUME"))
    {
      msg = rb.getString("WF_RESUME_MSG");
    }

    String wf = rb.getString("WF_ITYPE");
    String wi = rb.getString("WF_IKEY");
    MessageFormat mf = new MessageFormat( msg + wf  + "{0}" + " " + wi + "{1}");
    Object[] params = {itype, ikey};

    return mf.format(params);
  }

  /**
   * Aborts the selected work item.
   */
  public static EventResult doAbort(BajaContext cx, Page page
                                   ,PageEvent event)
  throws Throwable
  {
    // Goes through doAction, so the first request only asks for confirmation.
    return doAction("ABORT", cx, page, event);
  }

  /**
   * Performs a work item action. The first call shows a confirmation page,
   * the confirmed call executes the action and shows the resulting message.
   * @param action - the action name: SUSPEND, ABORT, RETRY, RESUME
   */
  protected static EventResult doAction(String action, BajaContext cx, Page page
                                       ,PageEvent event)
  throws Throwable
  {
    String me = "doAction";
    if (WfHandler.DEBUG)
    {
      Logger.println("In:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }
    EventResult result = null;

    try
    {
      // The apps name and item type come from page properties in both phases; the row values (key,
      // process, label) come from the event first and from page properties once confirmed.
      String appsName = page.getProperty("target");
      String itype = page.getProperty(WIT);
      String confirmation = page.getProperty("confirmation");
      ResourceBundle rb
        = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                   ,cx.getLocaleContext().getLocale());

      // A missing "confirmation" property marks the first request, which only builds a Yes/No
      // message page and changes nothing.
      if (confirmation == null)
      {
        // Ask the user to confirm the action on the selected row
        String ikey = extractSelectedTableParam(event, ITEM_KEY);
        String proc = extractSelectedTableParam(event, PROC_NAME);
        String label = extractSelectedTableParam(event, INSTANCE_LABEL);
        if (_DEBUG)
        {
          System.out.println("ITEM KEY: " + ikey);
          System.out.println("WIT: " + itype);
          System.out.println("PROC: " + proc);
          System.out.println("LABEL: " + label);
        }

        ArrayList msgs = new ArrayList();
        msgs.add(composeConfirmationQuestion(itype, ikey, cx, action));

        String url = BajaUtil.getServletContextPath(cx, page.getName());
        ArrayMap nm = new ArrayMap(page.getProperties());
        // noUrl is built before the row values and the confirmation flag are added, so choosing No
        // shows the page as it was.
        String noUrl = PageUtil.appendAsPageProperties(url, nm);
        if (_DEBUG)
        {
          JavaUtil.print(nm);
        }
        nm.put(ITEM_KEY, ikey);
        nm.put(PROC_NAME, proc);
        nm.put(INSTANCE_LABEL, label);
        nm.put("confirmation", "Y");
        // yesUrl carries the item key, process, instance label and confirmation=Y, plus the action
        // event, so the second request takes the else branch and reads those values back as page
        // properties.
        String yesUrl = appendActionEvent(PageUtil.appendAsPageProperties(url, nm), action);
        result = OAMHandler.createMessagePage(cx, new OAMMessages("info", msgs, yesUrl, noUrl, null));
      }
      else
      {
        // The action has been confirmed, execute it
        String ikey = page.getProperty(ITEM_KEY);
        String proc = page.getProperty(PROC_NAME);
        String label = page.getProperty(INSTANCE_LABEL);
        // The activity status is identified by item type, item key, process name and instance
        // label; the action name picks which operation runs on it.
        WfItemActStatus status = new WfItemActStatus(itype, ikey, proc, label);
        // The pooled connection is returned in the finally block whether the action succeeds or
        // throws.
        Connection conn = WfHandler.getAppsDatabaseConnection(cx, appsName);
        try
        {
          if (action.equals("ABORT"))
          {
            status.cancel(conn);
          }
          else
          if (action.equals("SUSPEND"))
          {
            status.suspend(conn);
          }
          else
          if (action.equals("RETRY"))
          {
            status.retry(conn);
          }
          else
          if (action.equals("RESUME"))
          {
            status.resume(conn);
          }
        }
        catch (WfSuspendException se)
        {
          // Each specific failure is logged and replaced by an Exception carrying localized text,
          // which the outer catch turns into an error page showing that text.
          Logger.println(se, 2);
          throw new Exception(rb.getString("WF_CANNOT_SUSPEND"));
        }
        catch (WfAbortException ae)
        {
          Logger.println(ae, 2);
          throw new Exception(rb.getString("WF_CANNOT_ABORT"));
        }
        catch (WfRetryException re)
        {
          Logger.println(re, 2);
          throw new Exception(rb.getString("WF_CANNOT_RETRY"));
        }
        catch (WfResumeException rse)
        {
          Logger.println(rse, 2);
          throw new Exception(rb.getString("WF_CANNOT_RESUME"));
        }
        finally
        {
          WfHandler.returnAppsDatabaseConnection(cx, conn);
        }

        // Reached only when the action did not throw.
        String msg = composeMessage(itype, ikey, cx, action);
        String url = BajaUtil.getServletContextPath(cx, page.getName());
        ArrayMap nm = new ArrayMap(page.getProperties());
        // Removing the row keys and the confirmation flag makes the return link a plain page
        // request again instead of a confirmed action.
        nm.remove(ITEM_KEY);
        nm.remove(PROC_NAME);
        nm.remove(INSTANCE_LABEL);
        nm.remove("confirmation");
        String returnUrl = PageUtil.appendAsPageProperties(url, nm);
        // Clears the cached work-item data so that the lists and graph reflect the item's new
        // state.
        forceReload(cx);
        result = OAMHandler.createMessagePage(cx, msg, returnUrl);
      }
    }
    catch (Exception e)
    {
      // Any Exception, including the localized ones thrown above and a missing bundle key, becomes
      // an error page with its message; a Throwable that is not an Exception propagates to the
      // caller.
      Logger.println(e, 1);
      e.printStackTrace();
      result = OAMHandler.createErrorPage(cx, e.getMessage());
    }

    if (WfHandler.DEBUG)
    {
      Logger.println("Out:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }
    return result;
  }

  /**
   * Redirects to the completed work items page.
   */
  public static EventResult doGotoPurgePage(BajaContext cx, Page page
                                           ,PageEvent event)
  throws Throwable
  {
    // Keeps only the target property for the completed items page and appends the CWI anchor so
    // that the page opens at that section.
    String me = "doGotoPurgePage";
    String appsName = page.getProperty("target");

    ArrayMap nm = new ArrayMap(1);
    nm.put("target", appsName);
    String nUrl = OAMHandler.setNavData(cx, page, COMPLETED_ITEMS_PAGE_KEY, nm);
    Page next = RedirectUtils.getRedirectPage(nUrl + "#" + ANCHOR_CWI);
    if (WfHandler.DEBUG)
    {
      Logger.println("Out:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }
    return new EventResult(next);
  }

  /**
   * Redirects to the work item page selected in the work item graph.
   */
  public static EventResult doGotoWITPage(BajaContext cx, Page page
                                         ,PageEvent event)
  throws Throwable
  {
    String me = "doGotoWITPage";
    if (WfHandler.DEBUG)
    {
      Logger.println("In:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }

    // pageCode comes from the chart links built in _getWIMChart; a missing or non-numeric value
    // makes parseInt throw NumberFormatException, which is not caught here. Codes 0 to 3 select
    // the active, deferred, suspended and errored pages.
    int code = Integer.parseInt(event.getParameter("pageCode"));
    String appsName = page.getProperty("target");
    String nUrl = null;

    ArrayMap nm = new ArrayMap(1);
    nm.put("target", appsName);

    switch (code)
    {
      case D_ACTIVE :
      {
        nUrl = OAMHandler.setNavData(cx, page, ACTIVE_ITEMS_PAGE_KEY, nm);
        break;
      }
      case D_DEFERRED :
      {
        nUrl = OAMHandler.setNavData(cx, page, DEFERRED_ITEMS_PAGE_KEY, nm);
        break;
      }
      case D_SUSPENDED :
      {
        nUrl = OAMHandler.setNavData(cx, page, SUSPENDED_ITEMS_PAGE_KEY, nm);
        break;
      }
      case D_ERRORED :
      {
        nUrl = OAMHandler.setNavData(cx, page, ERRORED_ITEMS_PAGE_KEY, nm);
        break;
      }
    }

    Page next = RedirectUtils.getRedirectPage(nUrl);
    if (WfHandler.DEBUG)
    {
      Logger.println("Out:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }
    return new EventResult(next);
  }

  /**
   * Launches the Workflow Monitor for the selected work item.
   */
  public static EventResult doLaunchWfMonitor(BajaContext cx, Page page
                                             ,PageEvent event)
  throws Throwable
  {
    // The item key arrives as an event parameter, while the item type comes from the page's WIT
    // property.
    String ikey = event.getParameter(ITEM_KEY);
    String itype = page.getProperty(WIT);
    String appsName = page.getProperty("target");
    String launchURL = null;
    Throwable exception = null;

    if (WfHandler.DEBUG)
    {
      System.out.println("itemType: " + itype);
      System.out.println("itemKey: " + ikey);
    }

    // Without both values, the request falls through to the "not found" error page at the end.
    if (itype != null && ikey != null)
    {
      try
      {
        WfMonitorURL monitor = new WfMonitorURL();
        Connection conn = WfHandler.getAppsDatabaseConnection(cx, appsName);
        try
        {
          launchURL = monitor.getWfMonitorURL(conn, itype, ikey, "YES");
          if (WfHandler.DEBUG)
          {
            Logger.println("Launch URL: " + launchURL, 1);
            System.out.println("Launch URL: " + launchURL);
          }
        }
        finally
        {
          // The connection is returned before the result is chosen, so each outcome below works
          // without it.
          WfHandler.returnAppsDatabaseConnection(cx, conn);
        }
      }
      catch (Exception e)
      {
        exception = e;
        Logger.println(e, 1);
      }

      EventResult result;
      // Results in order of precedence: an exception gives an error page with its message, a URL
      // gives a redirect through OAMHandler.RedirectToDummyPage, and a null URL gives the "Null
      // URL." error page.
      if (exception != null)
      {
        result = OAMHandler.createErrorPage(cx, exception.getMessage());
        System.out.println("exception thrown:" + exception.getMessage());
      }
      else
      if (launchURL != null)
      {
        result = OAMHandler.RedirectToDummyPage(launchURL);
      }
      else
      {
        result = OAMHandler.createErrorPage(cx, "Null URL.");
        System.out.println("Null URL");
      }
      return result;
    }

    EventResult result = OAMHandler.createErrorPage(cx, "ItemType or ItemKey not found");
    System.out.println("itype or ikey not found");
    return result;
  }

  /**
   * Redirects to the url passed in the event and records the navigation data.
   */
  public static EventResult doLink(BajaContext cx, Page page
                                  ,PageEvent event)
  throws Throwable
  {
    String me = "doLink";
    if (WfHandler.DEBUG)
    {
      System.out.println("In:oracle.apps.oam.workflow.handlers.WfHandler." + me);
    }

    Page next = null;
    String url = event.getParameter("url");
    // A url for which isLocalRedirect returns false is dropped, so no redirect page is built and
    // next stays null.
    if (url != null && !isLocalRedirect(cx, url))
      url = null;
    String pageName = event.getParameter("page");
    if (WfHandler.DEBUG)
    {
      System.out.println("TEST  URL:" + url);
    }
    if (url != null)
    {
      next = RedirectUtils.getRedirectPage(url);
      new EventResult(next);
    }
    if (pageName != null)
    {
      // Navigation data is recorded under the page name even when url was dropped, in which case
      // null is passed.
      OAMHandler.setNavData(cx, pageName, url);
    }
    if (WfHandler.DEBUG)
    {
      System.out.println("Out:oracle.apps.oam.workflow.handlers.WfHandler." + me);
    }
    return new EventResult(next);
  }

  /**
   * Resumes the selected work item.
   */
  public static EventResult doResume(BajaContext cx, Page page
                                    ,PageEvent event)
  throws Throwable
  {
    return doAction("RESUME", cx, page, event);
  }

  /**
   * Retries the selected work item.
   */
  public static EventResult doRetry(BajaContext cx, Page page
                                   ,PageEvent event)
  throws Throwable
  {
    return doAction("RETRY", cx, page, event);
  }

  /**
   * Redirects to the page used to submit a new job of the requested type.
   */
  public static EventResult doSubmitJob(BajaContext cx, Page page
                                       ,PageEvent event)
  throws Throwable
  {
    EventResult result = null;
    // The log context names doSubmitNewJob, so the In/Out lines for this handler appear under that
    // name.
    String logCntx = OAMHandler.oamLogCntx("oracle.apps.oam.workflow.handlers.WfHandler", "doSubmitNewJob:", cx);
    Logger.println(logCntx, "In", 1);
    Page decodedPage = PageUtil.getDecodedPage(page);

    try
    {
      String request = event.getParameter("request");
      ResourceBundle rb
        = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                   ,cx.getLocaleContext().getLocale());
      // The job label key is derived from the request parameter: request "L" reads "WF_DBMS_L". An
      // unknown request throws MissingResourceException, which is caught below and shown as an
      // error page.
      String jobName = rb.getString("WF_DBMS_" + request);
      String submit = rb.getString("WF_DBMS_SUBMIT");
      String pageName = submit + " " + jobName;

      // The navigation map starts from all decoded page properties and then adds the page title,
      // the job type and the md flag before WF_SUBMIT_JOB is resolved.
      ArrayMap nm = PageUtil.toArrayMap(decodedPage);
      nm.put("pageName", pageName);
      nm.put("type", request);
      nm.put("md", "nj");
      String nUrl = OAMHandler.setNavData(cx, page, "WF_SUBMIT_JOB", nm);
      Logger.println(logCntx, "Url:" + nUrl, 1);
      Page next = RedirectUtils.getRedirectPage(nUrl);
      result = new EventResult(next);
    }
    catch (Exception e)
    {
      Logger.println(e, 1);
      result = OAMHandler.createErrorPage(cx, e.getMessage());
    }

    Logger.println(logCntx, "Out", 1);
    return result;
  }

  /**
   * Suspends the selected work item.
   */
  public static EventResult doSuspend(BajaContext cx, Page page
                                     ,PageEvent event)
  throws Throwable
  {
    return doAction("SUSPEND", cx, page, event);
  }

  /**
   * Returns the value of the given column for the selected table row.
   */
  private static String extractSelectedTableParam(PageEvent event, String column)
  {
    // Requires a ":selected" parameter in the event: its value is the selected row, and the text
    // before its first ':' is the table name. The first matching name found is used.
    Enumeration names = event.getParameterNames();
    String selected = null;
    String name = null;
    while (names.hasMoreElements())
    {
      name = (String) names.nextElement();
      if (name.indexOf(":selected") >= 0)
      {
        selected = event.getParameter(name);
        break;
      }
    }

    // Parameter names have the form <table>:<column>:<row>
    String tableName = name.substring(0, name.indexOf(':'));
    // Example: "WFitems:selected" = "3" and column "key" give "WFitems:key:3", whose value is
    // returned.
    String paramKey = tableName + ":" + column + ":" + selected;
    if (_DEBUG)
    {
      System.out.println("PARAM KEY: " + paramKey);
    }
    return event.getParameter(paramKey);
  }

  /**
   * Removes the cached work item data from the session so that the pages
   * retrieve fresh data.
   */
  protected static void forceReload(BajaContext cx)
  throws Throwable
  {
    // The work-item graph object is removed directly; the per-handler list objects are reached
    // through one level of indirection below.
    OAMHandler.removeSessionObject(cx, WF_WIM_GRPH_OBJ_KEY);

    String[] bobjKeys =
    {
      "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusHandler.CURRENT_BOBJ_SUMTABLE",
      "oracle.apps.oam.workflow.handlers.WfActiveWorkItemHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusStageHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfDeferredItemActStatusHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfDeferredItemActStatusHandler.CURRENT_BOBJ_SUMTABLE",
      "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfDeferredItemActStatusStageHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusHandler.CURRENT_BOBJ_SUMTABLE",
      "oracle.apps.oam.workflow.handlers.WfErroredWorkItemHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusStageHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfSuspendedItemActStatusHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfSuspendedItemActStatusHandler.CURRENT_BOBJ_SUMTABLE",
      "oracle.apps.oam.workflow.handlers.WfSuspendedWorkItemHandler.CURRENT_BOBJ",
      "oracle.apps.oam.workflow.handlers.WfSuspendedItemActStatusStageHandler.CURRENT_BOBJ"
    };

    // Each key holds the name of the session object to remove
    for (int i = 0; i < bobjKeys.length; i++)
    {
      // Each key's session value is the name of another session object, and that object is
      // removed; the key itself stays, and a key with no value is skipped.
      String bObjName = (String) OAMHandler.getSessionObject(cx, bobjKeys[i]);
      if (bObjName != null)
      {
        OAMHandler.removeSessionObject(cx, bObjName);
      }
    }
  }

  /**
   * This routine retrieves the data for the graph panel
   */
  public static DataObject getAAGraphData(RenderingContext cx, String bobjName
                                           ,String param)
  {
     // Always retrieves fresh agent activity counts, because alwaysRefresh makes refresh true
     // whatever _needFreshData returns. Returns okNode with the chart string under WF_AA_CHART, or
     // errNode with the exception's toString.
     String me = "getAAGraphData";
     ArrayMap map = new ArrayMap(3, 3);
     if (_DEBUG)
     {
        Logger.println("In method: "+me, 0);
     }
     Connection conn = null;
     Exception exception = null;
     WfAgentActivityMetrics acts = null;
     BajaContext bx = null;
     String	graph = null;
     int i=0;

     try
     {
       // The counts are always retrieved
       boolean alwaysRefresh = true;
       boolean refresh = _needFreshData(cx) || alwaysRefresh;

       acts = new WfAgentActivityMetrics();
       if (refresh)
       {
         // The connection is for the application chosen by _getAppsName, that is the URL target or
         // else the current apps name.
         conn  = getAppsDBConnection(cx, _getAppsName(cx));
         acts.retrieveCounts(conn);
         WfHandler.returnAppsDatabaseConnection(cx, conn);
       }

       graph = _getAAChart(cx, acts);

     }
     catch(Exception e)
     {
       exception = e;
       Logger.println(e, 1);
       if (_DEBUG)
       {
         e.printStackTrace();
       }
     }

     if (exception != null)
     {
       Logger.println(exception, 1);
       // error message
       map.put("node", "errNode");
       map.put("errMsg", exception.toString());
     }
     else
     {
        // Success node
        map.put("node", "okNode");
        map.put(WF_AA_CHART, graph);
     }
     return (new DictionaryData(map));
  }

  /** @return Connection, the retrieved Apps DataBase Connection.
   *
   * This routine retrieves the AppsDataBase Connection from the pool; none is
   * cached in the session, as the callers return it to the pool.
   */
  private static Connection getAppsDBConnection(RenderingContext cx
                                           ,String appsName)
  throws Exception
  {
    Connection	conn = WfHandler.getAppsDatabaseConnection(cx, appsName);
    if(_DEBUG)
    {
      System.out.println("~~~Getting Connection from Pool");
    }

    return conn;
  }

  /**
   * Checks whether the target application's Workflow installation is usable. Embedded mode asks
   * WfSystemStatus; standalone mode checks that the standalone product is installed and at version
   * 2.6.0 or later. Failures become errNode with a message, and any error node also sets qLink to
   * false.
   */
  public static DataObject getCheckWF26(RenderingContext cx, String bobjName
                                           ,String param)
  {
     BajaContext bx = BajaRenderingContext.getBajaContext(cx);
     Page page = PageUtil.getDecodedPage(BajaRenderingContext.getPage(cx));
     ResourceBundle rb
       = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                  ,bx.getLocaleContext().getLocale());

     // Prepare the data relevant for the page structure
     ArrayMap map = new ArrayMap();

     boolean available = true;
     Boolean foreignKey = null;
     Exception exception = null;
     String errorMessage = null;
     Connection conn = null;

     try
     {
       // A value under WF26KEY that is not a Boolean makes this cast throw ClassCastException,
       // which the outer catch reports as an error node.
       foreignKey = (Boolean)OAMHandler.getContainer(bx).get(WF26KEY);

       String appsName = page.getProperty("target");
       conn = WfHandler.getAppsDatabaseConnection(cx, appsName);

       try
       {
         // Check Version of Workflow
         if (WfHandler.isWFEmbedded(bx))
         {
           // Embedded availability is decided by checkWF26Availability, which signals an
           // unavailable system through the WfSystemUnavailableException caught below.
           WfSystemStatus wfs = new WfSystemStatus(appsName, bx.getLocaleContext().getLocale());
           wfs.checkWF26Availability(conn);
         }
         else
         {

           String wfVersion = null;
           WfSystemCheck chk = null;

           try
           {
             chk = new WfSystemCheck();
             if(chk.isWFSAInstalled(conn))
             {
               wfVersion = WfHandler.getWFVersion( bx, conn);
               // Check the correctness of version
               if (JavaUtil.compareVersion(wfVersion, "2.6.0") < 0)
               {
                 available = false;
                 String msg = rb.getString("WF_SA_INVALID_VERSION");
                 Object[] args = { wfVersion };
                 MessageFormat mf = new MessageFormat(msg);
                 errorMessage = mf.format(args);
               }
             }
             else
             {
               // When the standalone product is not installed at all, the message is WF_SA_UNAVAIL
               // and no version is read.
               available = false;
               errorMessage = rb.getString("WF_SA_UNAVAIL");
             }
           }
           catch(WfSystemCheckException wx)
           {
             Logger.println(wx, 1);
             available = false;
             // This error text is an English literal rather than a bundle string.
             errorMessage = "Error While Checking Workflow Version: "+ wx.getMessage();
           }

         } // END (WFE or sWF26)
       }
       catch(WfSystemUnavailableException wfUnavailEx)
       {
         available = false;
         errorMessage = rb.getString("WF_SYS_UNAVAILABLE");
       }
       finally
       {
         // The connection is returned whichever branch ran or threw.
         WfHandler.returnAppsDatabaseConnection(cx, conn);
       }

       // Setting errNode here lets the block below see a node already present and treat the result
       // as an error.
       if (!available)
       {
         Logger.println(errorMessage, 2);
         map.put("node", "errNode");
         map.put("errMsg", errorMessage);
       }
     }
     catch(Exception e)
     {
        System.out.println("*** EXCEPTION: " + e.getMessage());
        Logger.println(e, 2);
        exception = e;
     }

     boolean fError = false;

     // Precedence: an exception gives errNode with its message; otherwise a node already set means
     // an error; otherwise the check passed and okNode is set.
     if (exception != null)
     {
       map.put("node", "errNode");
       map.put("errMsg", exception.getMessage() );
       fError = true;
     }
     else
     {
       if (map.get("node") == null)
       {
          map.put("node", "okNode");
       }
       else
       {
         fError = true;
       }
     }


     // Any error result disables the queue link.
     if (fError)
     {
       // Simulate Properties clean state
       map.put("qLink", Boolean.FALSE);
     }

     // Forward data to the tree
     return new DictionaryData(map);

  }

  /**
  * @return DataObject presenting data displayed in the Workflow System Services
  *   UIX Table.
  */
  public static DataObject getDataTable(RenderingContext cx, String bobjName
                                           ,String param)
  {
    String me = "getDataTable";

    if (WfHandler.DEBUG)
    {
      Logger.println("In:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }
    Exception exception = null;
    TableData table = null;
    int numServices = 0;
    String tableHeader = null;
    String tableDest = null;
    BajaContext bx = BajaRenderingContext.getBajaContext(cx);
    Page page = BajaRenderingContext.getPage(cx);

    try
    {
      // Intialize WfSystemStatus BOBJ
      WfSystemStatus wfs = null;
      String target = page.getProperty("target");
      String bObjName = null;
      // Without a target, the status object name saved by an earlier request is reused, so the
      // page must have been shown with a target before in this session.
      if (target == null)
      {
        bObjName = (String) OAMHandler.getSessionObject(cx, CURRENT_BOBJ);
      }
      else
      {
        bObjName = P_BOBJ + "." + target;
        OAMHandler.setSessionObject(cx, CURRENT_BOBJ, bObjName);
      }

      // Example: target PROD gives bObjName "<P_BOBJ>.PROD", and the substring after P_BOBJ and
      // the dot is "PROD".
      String appsName = bObjName.substring(P_BOBJ.length() + 1);
      if (WfHandler.DEBUG) Logger.println("appsName:" + appsName, 0);
      BajaContext bx1 = BajaRenderingContext.getBajaContext(cx);
      wfs = new WfSystemStatus(appsName, bx1.getLocaleContext().getLocale());

      boolean bReload = true;
      // A new WfSystemStatus replaces any earlier one under this name on every render;
      // loadServiceDetails later reads the mailer details from this object.
      OAMHandler.setSessionObject(cx, bObjName, wfs);

      // Initialize destinatio link string
      java.util.Hashtable nh = new java.util.Hashtable();
      nh.put("target", wfs.getAppsName());
      tableDest = PageUtil.getDestination(SYS_STAT_PAGE, nh, null);
      int col = 0;
      // Must equal the row count from getMappedList, which drops the mailer row when Workflow is
      // not embedded.
      numServices = 4;
	  if (WfHandler.isWFEmbedded(bx))	{
	      numServices = 5;
      }
      // bReload is true, so the status is queried from the database on every render.
      DataObject[] datal = getTableRows(wfs, col, cx, bReload);
      TableData currentTable = new TableData(datal, col, numServices);
      currentTable.setBlockSize(BLOCK_SIZE);
      table = currentTable;
      tableHeader = getTableHeader(wfs.getAppsName(), bx);
    }
    catch (Exception e)
    {
      Logger.println(e, 1);
      exception = e;
    }

    if (WfHandler.DEBUG)
    {
      Logger.println("Out:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }
    // The returned map has "node" set to okNode with the header, destination and table, or to
    // errNode with the exception text.
    return getTableDataMap(exception, tableHeader, tableDest, table);

  }

  /**
  * @return DataObject of the Workflow System Services table header.
  */
  public static DataObject getHeaderData(RenderingContext cx, String bobjName
                                           ,String param)
  {
    // Builds the page header from the WF_SYS_STAT_HEADER text followed by the apps name from
    // _getAppsName.
    Object[] params = null;
    ArrayMap map = new ArrayMap();
	String header = null;
    String appsName = _getAppsName(cx);
    // Get the Resource bundle
    ResourceBundle rb
     = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                 ,BajaRenderingContext.getBajaContext(cx)
                                  .getLocaleContext().getLocale());

    StringBuffer sbStat1 = new StringBuffer(rb.getString(WF_SYS_STAT_HEADER));
    // Get the Apps Name and concatenate it to "Workflow Services on <appsName>"
    params = new Object[1];
    params[0] = appsName;
    // The bundle text plus "{0}" becomes the pattern, so PROD gives "<header text>PROD".
    header = sbStat1.append("{0}").toString();

    // Format the message
    MessageFormat messageForm = new MessageFormat(header);
    map.put(WF_SYS_STAT_HEADER, messageForm.format(params));
    return new DictionaryData(map);
  }


  /**
   * The utility routine mapes the page urls here.
   *
   */
  private static String getHrefUrl(String url, String appsName, BajaContext bx, Page page
                                                               ,WfSystemStatus status
                                                               ,String arg)
  {
    // Builds a navigation link for one services row: the url constant decides the navigation key
    // and the extra properties, which always include target; arg carries the job type or the
    // request short name.
    String targeturl = null;
    targeturl = BajaUtil.getServletContextPath(bx, url);

    ResourceBundle rb
      = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                ,bx.getLocaleContext().getLocale());
    Hashtable nHashtable = new Hashtable();
    Page nPage = null;
    nHashtable.put("target", appsName);

    // Process to get Diff. URLs and pkeys
    String pkey = null;

    if(url.equals(DBMS_JOB_PAGE))
    {
      pkey = DBMS_JOB_PAGE_KEY;
      nHashtable.put("type", arg);
    }
    else
    if(url.equals(ADV_SEARCH_PAGE))
    {
      pkey = ADV_SEARCH_PAGE_KEY;
      nHashtable.put(SHOW_RESULT, "true");
      nHashtable.put(REQ_SHORT_NAME, arg);

      // Only the background engine search also passes phase "1".
      if (arg.equals(HDL_BGE))
      {
        nHashtable.put("topic", rb.getString("WF_SYS_BG_ENG"));
        nHashtable.put(REQ_PHASE, "1");
      }
      else
      if (arg.equals(HDL_LST))
      {
        nHashtable.put("topic", rb.getString("WF_SYS_AGNT_LISTENER"));
      }
    }
    else
    if(url.equals(MAILER_PAGE))
    {
      pkey = SERVICE_INSTANCE_PAGE_KEY;
      // The mailer id and name come from the status object, which must already hold retrieved
      // data; getTableRows retrieves it before getMappedList calls this.
      nHashtable.put("id", String.valueOf(status.getMailer().getServiceID()));
      nHashtable.put("name", status.getMailer().getServiceName());
      // Used to retrieve the mailer service information on the query service instnce page
      nHashtable.put("service_handle", "WFMAILER");

    }
    else
    if(url.equals(COMPLETED_ITEMS_PAGE))
    {
      pkey = COMPLETED_ITEMS_PAGE_KEY;
      // Complete Work Item Launch from within the Workflow Tab
      nHashtable.put("showSummary", "true");
      // Embedded mode opens only the summary; standalone mode also shows the completed work items
      // section.
      if (WfHandler.isWFEmbedded(bx))
      {
        nHashtable.put("showCwi", "false");
      }
      else
      {
        nHashtable.put("showCwi", "true");
      }

    }
    else
    if(url.equals(Q_PROP_PAGE))
    {
      // The queue propagation link carries only the target.
      pkey = Q_DETAIL_PAGE_KEY;
    }
    // End of Page Processing

    String href = OAMHandler.getNavLinkURL(bx, page, pkey, nHashtable);
    if (WfHandler.DEBUG) Logger.println("Href:" + href, 0);
    return href;
  }

  /**
   * This routine retrieves the Work Item Status for each actIntance
   * of an item
   */
  protected static WfItemActStatusList getItemActStatusList(Connection conn
                                            ,String ikey, String itype
                                            ,String type, BajaContext c)
  throws WfStatusException
  {

     // Retrieves the activity statuses of one item for the list named by type (COMPLETE, ACTIVE,
     // DEFERRED, ERROR or SUSPEND). Any other type retrieves nothing and returns the list as
     // constructed.
     WfItemActStatusList acts = new WfItemActStatusList(itype);

     try
     {
        // The apps version is read first and passed to each retrieval call.
        String appsVersion = WfHandler.getAppsVersion(c, conn);
        if ( (type.equals("COMPLETE")) ){
          acts.retrieveCompleteList( conn, ikey, appsVersion);
        } else if ( (type.equals("ACTIVE")) ){
          acts.retrieveActiveList( conn, ikey, appsVersion);
        } else if ( (type.equals("DEFERRED")) ){
          acts.retrieveDeferredList( conn, ikey, appsVersion);
        } else if ( (type.equals("ERROR")) ){
          acts.retrieveErroredList( conn, ikey, appsVersion);
        } else if ( (type.equals("SUSPEND")) ){
          acts.retrieveSuspendedList( conn, ikey, appsVersion);
        }
     }
     catch(WfStatusException we)
     {
      // A WfStatusException is logged and rethrown unchanged; any other exception is logged and
      // wrapped in a WfStatusException that keeps only its message.
      Logger.println(we, 1);
      throw we;
     }
     catch(Exception e)
     {
      Logger.println(e, 1);
      throw new WfStatusException(e.getMessage());
     }
     finally
     {
     }

     return acts;
  }

  /**
   * This routine builds the javascript link that launches the SSF wrapper.
   */
  public static DataObject getJSFunctions(RenderingContext cx, String param
                                            ,String p2)
  {
    // Returns a "javascript:" link under GO_SSF that passes the redirect page path, with the
    // target appended as a page property, to launch_ssf_wrapper.
    BajaContext bx = BajaRenderingContext.getBajaContext(cx);
    Page page = BajaRenderingContext.getPage(cx);
    String appsName = page.getProperty("target");

    String url = BajaUtil.getServletContextPath(bx, "oam/common/redirectPage");
    // The apps name goes through escapeJS before it is placed inside the single-quoted script
    // argument.
    String launchURL = url
                        + "$"
                        + "target"
                        + "="
                        + escapeJS(appsName);
    String script = "javascript:launch_ssf_wrapper('" + launchURL + "')";
    DictionaryData dd = new DictionaryData();
    dd.put("GO_SSF", script);
    return dd;
  }

  /**
   * This routine retrieves the Time that since the last data refresh.
   */
  protected static String getLastUpdateTime(BajaContext bx)
  {
      // Returns "<LAST_UPDATE_TIME label> : <time>" using the time kept in the OAM container.
      String nls = ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle",
                                            bx.getLocaleContext().getLocale()).getString("LAST_UPDATE_TIME");
      // A missing value means no time has been recorded yet, so setLastUpdateTime stores the
      // current time and that value is shown.
      String value = (String) OAMHandler.getContainer(bx).get("updateTime");
      // When the updateTime key is not found, assume system has just logged on, set the update time
      if (value == null)  value = setLastUpdateTime (bx);
      Object[] params = { value };
      Format msgForm = new MessageFormat( nls + " : " + "{0}" );
      if (_DEBUG) System.out.println("**GETTING LUT: "+value);

      return msgForm.format(params);

  }

  /**
   * This routine retrieves the Mapped Data for views.
   */
  private static DataObject[] getMappedList(String appsName
                                            ,WfSystemStatus status
                                            ,RenderingContext cx)
  {
    // Turns the status array into table rows, dropping the mailer row when Workflow is not
    // embedded and attaching a drill-down link to each remaining row.
    String me = "getMappedList";
    BajaContext bx = BajaRenderingContext.getBajaContext(cx);
    Page page = BajaRenderingContext.getPage(cx);
    String inputArray[][] = status.getStatusInfo();
    if (WfHandler.DEBUG) Logger.println("In:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    int length = inputArray.length;

    // The mailer row is not shown if not Embedded
    if (!WfHandler.isWFEmbedded(bx)) length = length - 1;

    // Example: five status rows in standalone mode give an output array of four; input rows 0, 2,
    // 3 and 4 fill output slots 0 to 3 through aCol.
    DataObject[] outputArray = new DataObject[length];

    int aCol = 0;
    for (int i=0; i < inputArray.length; i++)
    {
      // Skip the mailer row in Standalone
      if (!WfHandler.isWFEmbedded(bx))
      {
		  // Index 1 is D_MAILER; skipping it here matches the shortened output array.
		  if (i==1) continue;
      }

      // Each record holds the name at index 0, the status code at 1, the count at 2 and the type
      // at 3.
      String nRecord[] = inputArray[i];
      // Get Status Image
      int status1 = Integer.parseInt(nRecord[1]);

      ArrayMap map = new ArrayMap(MAP_COUNT);

      if (WfHandler.DEBUG)
	  {
          System.out.println(inputArray[i][0]+"/t"+inputArray[i][1]+"/t"+inputArray[i][2]);
	  }

      map.put(S_NAME, inputArray[i][0]);
      // Workflow agent activity monitor URL
      String targetUrl = null;

      // The switch uses the input index i, not aCol, so each link matches its service even after
      // the mailer row is skipped.
      switch(i)
      {
        // Get the url for the D_BG_ENGINE Link
        case D_BG_ENGINE :
        {
          if (WfHandler.isWFEmbedded(bx))
          {
             targetUrl = getHrefUrl(ADV_SEARCH_PAGE, appsName, bx, page, status, HDL_BGE);
          }
          else
          {
		      targetUrl = getHrefUrl(DBMS_JOB_PAGE, appsName, bx, page, status, "B");
          }
          map.put(S_URL, targetUrl);
          break;
        }
        case D_MAILER :
        {
          // The mailer row receives a link only in embedded mode; in standalone mode this row
          // never reaches the switch.
          if (WfHandler.isWFEmbedded(bx))
          {
             targetUrl = getHrefUrl(MAILER_PAGE, appsName, bx, page, status, null);
            map.put(S_URL, targetUrl);
          }
          break;
        }
        case D_LISTENER :
        {
          if (WfHandler.isWFEmbedded(bx))
          {
            targetUrl = getHrefUrl(ADV_SEARCH_PAGE, appsName, bx, page, status, HDL_LST);
          }
          else
          {
            targetUrl = getHrefUrl(DBMS_JOB_PAGE, appsName, bx, page, status, "L");
          }
          map.put(S_URL, targetUrl);
          break;
        }
        case D_Q_PROP :
        {
          targetUrl = getHrefUrl(Q_PROP_PAGE, appsName, bx, page, status, null);
          map.put(S_URL, targetUrl);
          break;
        }
        case D_PURGE :
        {
          targetUrl = getHrefUrl(COMPLETED_ITEMS_PAGE, appsName, bx, page, status, null);
          map.put(S_URL, targetUrl);
          break;
        }
      }

      map.put(S_TYPE, inputArray[i][3]);
      // The numeric status code from column 1 is turned into an image by
      // OAMHandler.getStatusImage.
      map.put(S_STATUS, OAMHandler.getStatusImage(bx, status1));
      map.put(S_COUNT, inputArray[i][2]);
      outputArray[aCol] = new DictionaryData(map);
      aCol++;

    }
    if (WfHandler.DEBUG) Logger.println("Out:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    return outputArray;

  }

  /**
   * This routines retrieves a string that is appended to the http href in order to
   * launch workflow monitor.
   */
  public static DataObject getMonitorLaunchString(RenderingContext cx,String param
                                            ,String p2)
  {
    // Returns a "javascript:" link under GO_MONITOR that passes the redirect page path, with the
    // target and item type appended as page properties, to launch_workflow_monitor.
    BajaContext bx = BajaRenderingContext.getBajaContext(cx);
    Page page = BajaRenderingContext.getPage(cx);
    String appsName = page.getProperty("target");
    String itype = page.getProperty("wit");


    String url = BajaUtil.getServletContextPath(bx, "oam/common/redirectPage");
    String launchURL = url
                        + "$"
                        + "target"
                        + "="
                        + escapeJS(appsName);
    // Example: target PROD and item type T give "<redirect path>$target=PROD$wit=T", with both
    // values passed through escapeJS.
    launchURL = launchURL + "$wit=" + escapeJS(itype);

    String script = "javascript:launch_workflow_monitor('" + launchURL + "')";
    DictionaryData dd = new DictionaryData();
    dd.put("GO_MONITOR", script);
    return dd;
  }

  /**
   * This routines retrieves all the related URL to be used to drill down
   * to various properties page.
   */
  public static DataObject getRelatedMetricsUrl(RenderingContext cx,String param
                                            ,String p2)
  {

    // Returns the throughput graph link and the completed work items link, both for the
    // application chosen by _getAppsName.
    DictionaryData dd = null;
    ArrayMap map = null;
    BajaContext bx = null;
    Page page = null;

    String navUrl = null;
    String appsName = null;
    appsName = _getAppsName(cx);
    // Records the resolved apps name as the current one, which later _needFreshData calls compare
    // the URL target against.
    OAMHandler.setCurrentAppsName(cx, appsName);

    bx = BajaRenderingContext.getBajaContext(cx);
    page = BajaRenderingContext.getPage(cx);

    ArrayMap nm = new ArrayMap(1);
    nm.put("target", appsName);
    // Show the Summary Page as well.
    nm.put("showSummary", "true");

    // Complete Work Item Page
    nm.put("showCwi", "true");
    // The completed items link opens both the summary and the completed work items section and
    // ends with the CWI anchor.
    navUrl = OAMHandler.getNavLinkURL(bx, page, COMPLETED_ITEMS_PAGE_KEY, nm);
    navUrl = navUrl + "#" + ANCHOR_CWI;

    // Remove the Show Complete Work Item Keys
    nm.remove("showSummary");
    // Both flags are removed so that the throughput link carries only the target.
    nm.remove("showCwi");

    // Chart in Throughput Graphs Page
    map = new ArrayMap();
    map.put(THRPT_GRPH_PAGE_URL, OAMHandler.getNavLinkURL(bx, page, THRPT_GRPH_PAGE_KEY, nm));

    // Complete Work Item Page
    map.put(COMPLETED_ITEMS_PAGE_URL, navUrl);
    dd = new DictionaryData(map);

    return dd;
  }

  /**
  * @param e Exception A Java Exception object if any.
  * @param tableHeader String A string representation for the data table
  * header to be displayed.
  * @param tableDest String A string representation for the destination
  * to redirect the current page when a button is clicked.
  * @param table Object Either the TableData object if it represent successfully
  * loaded set of Workflow System Monitor Services data if exists or null for exception
  * scenario.
  * @return DataObject A DictionaryData object to be used in the tree model
  */
  public static DictionaryData getTableDataMap(Exception e, String tableHeader
                                             , String tableDest
                                             , DataObject table)
  throws java.lang.NullPointerException
  {
     // The error branch holds only node and errMsg; the success branch holds node, header,
     // tableDest and currentTable.
     ArrayMap map = new ArrayMap(5, 5);

      if (e != null)
      { // error message
         map.put("node", "errNode");
         map.put("errMsg", e.toString());
      }
      else
      {
         // Success node
         map.put("node", "okNode");
         map.put("header", tableHeader);
         map.put("tableDest", tableDest);
         map.put("currentTable", table);
      }
      return (new DictionaryData(map));
  }

  /**
   * @return String A localized table header that looks like "Workflow Services on
   * <appsName>" where <appsName> is formatted using MessageFormat.
   */
  private static String getTableHeader(String appsName, BajaContext bx)
  {
  // Get the Resource bundle
     ResourceBundle rb
     = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                 ,bx.getLocaleContext().getLocale());
   // Formats the header as the bundle text followed by the apps name: PROD gives "<table header
   // text>PROD".
   String tableHeader = rb.getString("WF_SYS_SERVICES_TABLE_HEADER");
   // Get the Apps Name and concatenate it "Workflow Services on <appsName>
   Object[] params = new Object[1];
   params[0] = appsName;
   MessageFormat messageForm = new MessageFormat(tableHeader + "{0}");
   return messageForm.format(params);
  }


  /**
   * @param ws WfSystemStatus The BOBJ holds the workflow system metrics.
   * @param col int The first column of the table.
   * @param cx RenderingContext The current rendering context.
   * @param reload boolean Whether the status must be retrieved from the database.
   * @return DataObject[] The rows of the Workflow System Services table.
   */
  private static DataObject[] getTableRows(WfSystemStatus ws, int col
			   , RenderingContext cx, boolean reload)
  throws Exception
  {
   // Queries the database when reload is set or the page was reloaded; otherwise it maps the data
   // the status object already holds.
   BajaContext bx = BajaRenderingContext.getBajaContext(cx);
   Connection conn = null;
    //  Check whether a retrieval from the database is necessary.
    if ((reload) || OAMHandler.isPageReloaded(cx))
    {
      // Embedded and standalone installations use different retrieval calls on the same status
      // object.
      conn  = getAppsDBConnection(cx,  ws.getAppsName());
      // Fetch the data from the database
      if (WfHandler.isWFEmbedded(bx))
      {
        ws.retrieveStatus(conn);
      }
      else
      {
        ws.retrieveStatusStdAlone(conn);
      }
      WfHandler.returnAppsDatabaseConnection(cx, conn);
    }
    return getMappedList(ws.getAppsName(), ws, cx);

  }

  /**
   * This routine retrieves the Data for the graph panel
   */
  public static DataObject getWIMGraphData(RenderingContext cx, String bobjName
                                           ,String param)
  {
     // Always retrieves fresh work-item counts, because alwaysRefresh makes refresh true. Returns
     // okNode with the chart string under WF_WIM_CHART, or errNode with the exception's toString.
     String me = "getWIMGraphData";
     ArrayMap map = new ArrayMap(3, 3);
     if (_DEBUG)
     {
        Logger.println("In method: "+me, 0);
     }
     Connection conn = null;
     Exception exception = null;
     WfWorkItemMetrics wims = null;
     BajaContext bx = null;
     String	graph = null;
     int i=0;

     try
     {
       // The counts are always retrieved
       boolean alwaysRefresh = true;
       boolean refresh = _needFreshData(cx) || alwaysRefresh;
       wims = new WfWorkItemMetrics();
       if (refresh)
       {
         conn  = getAppsDBConnection(cx, _getAppsName(cx));
         wims.retrieveAllCount(conn);
         WfHandler.returnAppsDatabaseConnection(cx, conn);
       }
       graph = _getWIMChart(cx, wims);
     }
     catch(Exception e)
     {
       exception = e;
       Logger.println(e, 1);
       if (_DEBUG)
       {
         e.printStackTrace();
       }
     }

     if (exception != null)
     {
       Logger.println(exception, 1);
       // error message
       map.put("node", "errNode");
       map.put("errMsg", exception.toString());
     }
     else
     {
        // Success node
        map.put("node", "okNode");
        map.put(WF_WIM_CHART, graph);
     }
     return (new DictionaryData(map));

  }

  /**
  * @exception Exception: if anything bad happens
  * @return EventResult: contains the page that the application should display
  *         to user.
  * This handler is used when a PageEvent is passed in.  This method must return
  *  an EventResult.
  */
  public static EventResult loadFromDropDown(BajaContext cx, Page page
                                            ,PageEvent event)
  throws Throwable
  {

    // Navigates from the drop-down: pageCode uses the _COMPLETED to _ERRORED codes, not the
    // chart's D_ codes, and a missing or non-numeric code makes parseInt throw.
    String me = "loadFromDropDown";
    if (WfHandler.DEBUG)
    {
      Logger.println("In:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }

    Page next = null;
    String nUrl = null;

// Get the Selected Work Item
    int code = Integer.parseInt(event.getParameter("pageCode"));
    String bObjName = (String) OAMHandler.getSessionObject(cx, CURRENT_BOBJ);
    String appsName = page.getProperty("target");

    ArrayMap nm = new ArrayMap();
    nm.put("target", appsName);

    switch (code)
    {
      case _COMPLETED :
      {
        // The summary and CWI page are on the same tab
        // Set the parameters to show on the summary and complete work item pane
        nm.put("showCwi", "true");
        // The completed items page shows both the summary and the completed work items section and
        // opens at the CWI anchor.
        nm.put("showSummary", "true");
        nUrl = OAMHandler.setNavData(cx, page, COMPLETED_ITEMS_PAGE_KEY, nm);

        // Default set for Complete WI anchor
        nUrl = nUrl + "#" + ANCHOR_CWI;
        break;
      }
      case _ACTIVE :
      {
        nUrl = OAMHandler.setNavData(cx, page, ACTIVE_ITEMS_PAGE_KEY, nm);
        break;
      }
      case _DEFERRED :
      {
        nUrl = OAMHandler.setNavData(cx, page, DEFERRED_ITEMS_PAGE_KEY, nm);
        break;
      }
      case _SUSPENDED :
      {
        nUrl = OAMHandler.setNavData(cx, page, SUSPENDED_ITEMS_PAGE_KEY, nm);
        break;
      }
      case _ERRORED :
      {
        nUrl = OAMHandler.setNavData(cx, page, ERRORED_ITEMS_PAGE_KEY, nm);
        break;
      }
    }

    next = RedirectUtils.getRedirectPage(nUrl);
    if (WfHandler.DEBUG)
    {
      Logger.println("Out:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }

    return new EventResult(next);

  }

  /**
  * @exception Exception: if anything bad happens
  * @return EventResult: contains the page that the application should display
  *         to user.
  * This handler is used when a PageEvent is passed in.  This method must return
  *  an EventResult.
  */
  public static EventResult loadServiceDetails(BajaContext cx, Page page
                                            ,PageEvent event)
  throws Throwable
  {

    // Navigates to the detail page of the selected services table row, with the target property
    // carried along.
    String me = "loadServiceDetails";
    if (WfHandler.DEBUG)
    {
      Logger.println("In:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }

    Page next = null;
    String nUrl = null;

    // Get the Selected Row ID
    ResourceBundle rb
     = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle"
                                 ,cx.getLocaleContext().getLocale());

    // The selected row index is read from the services table's selection parameter.
    int selVal = Integer.parseInt(event.getParameter("WFsystemservicestable:selected"));
    String appsName = page.getProperty("target");

    // Get the next URL bsaed on the code
    ArrayMap nm = new ArrayMap();
    nm.put("target", appsName);

    // if non sWF26 increment the code befor loading the page
    if (!WfHandler.isWFEmbedded(cx))
    {
	  // Standalone tables have no mailer row, so indexes above 0 are shifted up: row 1 becomes
	  // D_LISTENER (2), row 2 D_Q_PROP and row 3 D_PURGE, while row 0 stays D_BG_ENGINE.
	  if (selVal > 0)	selVal++;
    }

    // Launch the appropriate URL based on the selected row
    switch (selVal)
    {
      case D_BG_ENGINE :
      {
        if (WfHandler.isWFEmbedded(cx))
        {
          nm.put(SHOW_RESULT, "true");
          nm.put(REQ_SHORT_NAME, HDL_BGE);
          nm.put("topic", rb.getString("WF_SYS_BG_ENG"));
          nm.put(REQ_PHASE, "1");
          nUrl = OAMHandler.setNavData(cx, page, ADV_SEARCH_PAGE_KEY, nm);
        }
        else
        {
          nm.put("type", "B");
          nUrl = OAMHandler.setNavData(cx, page, DBMS_JOB_PAGE_KEY, nm);
        }
        break;
      }
      case D_MAILER :
      {
        if (WfHandler.isWFEmbedded(cx))
        {

          // Reads the WfSystemStatus that getDataTable stored under the name kept at CURRENT_BOBJ,
          // so the table must have been rendered earlier in the session.
          WfSystemStatus ws = (WfSystemStatus)OAMHandler.getSessionObject(cx,
                  (String)OAMHandler.getSessionObject(cx, CURRENT_BOBJ));

          nm.put("id", String.valueOf(ws.getMailer().getServiceID()));
          nm.put("name", ws.getMailer().getServiceName());
          nm.put("service_handle", "WFMAILER");
          nUrl = OAMHandler.setNavData(cx, page, SERVICE_INSTANCE_PAGE_KEY, nm);
        }
        break;
      }
      case D_LISTENER :
      {
        if (WfHandler.isWFEmbedded(cx))
        {
          nm.put(SHOW_RESULT, "true");
          nm.put(REQ_SHORT_NAME, HDL_LST);
          nm.put("topic", rb.getString("WF_SYS_AGNT_LISTENER"));
          nUrl = OAMHandler.setNavData(cx, page, ADV_SEARCH_PAGE_KEY, nm);
        }
        else
        {
          nm.put("type", "L");
          nUrl = OAMHandler.setNavData(cx, page, DBMS_JOB_PAGE_KEY, nm);
        }
        break;
      }
      case D_Q_PROP :
      {
        nUrl = OAMHandler.setNavData(cx, page, Q_DETAIL_PAGE_KEY, nm);
        break;
      }
      case D_PURGE :
      {
        // Complete Work Item Launch from within the Workflow Tab
        nm.put("showSummary", "true");
        // Embedded mode opens only the summary; standalone mode also shows the completed work
        // items section, as in getHrefUrl.
        if (WfHandler.isWFEmbedded(cx))
        {
          nm.put("showCwi", "false");
        }
        else
        {
          nm.put("showCwi", "true");
        }
        nUrl = OAMHandler.setNavData(cx, page, COMPLETED_ITEMS_PAGE_KEY, nm);
        break;
      }
    }
    next = RedirectUtils.getRedirectPage(nUrl);
    if (WfHandler.DEBUG)
    {
      Logger.println("Out:oracle.apps.oam.workflow.handlers.WfHandler." + me, 0);
    }

    return new EventResult(next);

  }


  /**
   * This routine records the current time as the last update time of the
   * system page.
   */
  protected static String setLastUpdateTime(BajaContext bx)
  {
    // Stores the current time, formatted with OAMConstants.OAM_DATE_FORMAT, under "updateTime" in
    // the OAM container and returns the stored string, which getLastUpdateTime then displays.
    Hashtable ht = OAMHandler.getContainer(bx);
    Calendar cal = Calendar.getInstance();
    String value = OAMConstants.OAM_DATE_FORMAT.format(cal.getTime());
    ht.put("updateTime", value);
    if (_DEBUG) System.out.println("**SETTING LUT: "+value);

    return value;

  }
}
