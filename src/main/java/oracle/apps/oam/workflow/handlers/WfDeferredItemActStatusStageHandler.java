/*
 * Serves a web page that lists deferred workflow activities for one item type and one activity
 * stage, shown in blocks of 15 rows, and lets the user abort, suspend or monitor a selected row.
 * At render time getDataTable finds or creates a WfItemActStatusList kept in the session.
 * getTableRows reloads that list from the database when needed and maps one block into
 * DictionaryData rows. The event handlers later look up the same session list through
 * CURRENT_BOBJ, so a page must have been rendered before doAbort, doSuspend, doSort,
 * doLaunchWfMonitor or loadFromDropDown can find their list. The selected row plus the START_INDEX
 * session value gives the index into that list, so the index depends on the block the user is
 * viewing.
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
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.sdk.util.table.TableData;
import oracle.apps.oam.workflow.bobj.monitor.WfMonitorURL;
import oracle.apps.oam.workflow.bobj.workitem.WfItemActStatus;
import oracle.apps.oam.workflow.bobj.workitem.WfItemActStatusList;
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
 * Handler for Deferred Work Items By stage
 **/
public class WfDeferredItemActStatusStageHandler extends WfHandler{
    public static final String RCS_ID = "$Header: WfDeferredItemActStatusStageHandler.java 21" +
                                        ".2 2001/12/21 03:28:36 devuser noship $";
    /**
     * Turns on the In/Out tracing through Logger and the System.out printing in every handler; it
     * is not final, so it can be changed while the code runs.
     */
    private static boolean DEBUG = true;

    private static final String clNm = "oracle.apps.oam.workflow.handlers." +
                                       "WfDeferredItemActStatusStageHandler";
    /**
     * Session key for the offset of the first visible row, stored as a string. doGo writes it,
     * doSort resets it to "0", and OAMHandler.getSTART_INDEX reads it back as an int.
     */
    private static String START_INDEX =
        "oracle.apps.oam.workflow.handlers.WfDeferredItemActStatusStageHandler.START_INDEX";
    /**
     * Session key whose value is itself another session key, P_BOBJ + "." + target, which points
     * at the list the user is currently viewing.
     */
    public static final String CURRENT_BOBJ =
        "oracle.apps.oam.workflow.handlers.WfDeferredItemActStatusStageHandler.CURRENT_BOBJ";
    /**
     * Prefix of each list's session key. getDataTable removes P_BOBJ.length()+1 characters to get
     * the apps name back, so "<P_BOBJ>.PROD" gives "PROD".
     */
    private static final String P_BOBJ =
        "oracle.apps.oam.workflow.handlers.WfDeferredItemActStatusStageHandler.BOBJ";
    /**
     * The "<UIX_TABLE>:selected" event parameter carries the selected row. CWI_TABLE is compared
     * with the event "source" in doGo and doSort. Both hold the same table name.
     */
    private static final String UIX_TABLE = "DWIbystagetable";
    private static final String CWI_TABLE = "DWIbystagetable";
    private static final String THIS_PAGE = "oam/wfm/DeferredWorkItemsStage";
    /**
     * Page name given to PageUtil.getDestination when getDataTable builds the table's destination
     * URL.
     */
    private static final String CWI_PAGE = "DeferredWorkItemsStage";
    private static final String TABLE_DEST_KEY = "table_dest";
    /**
     * Number of rows per block; it is used both for the getList slice and for
     * TableData.setBlockSize, so the two stay in step.
     */
    private static int BLOCK_SIZE = 15;
    /**
     * Starting capacity of each row's ArrayMap, and the column count passed to
     * OAMHandler.getSortStates.
     */
    private static int MAP_COUNT = 6;

    /**
     * Table column indices. Index 3 has no constant, and getSortAttrib and getSortColumn map these
     * same numbers to and from list sort attributes.
     */
    private static final int D_ACT_NAME = 0;
    private static final int D_ST_DATE = 1;
    private static final int D_DUE_DATE = 2;
    private static final int D_ASN_USER = 4;
    private static final int D_ITEM_KEY = 5;

    /**
     * Keys of each row's DictionaryData, filled in getMappedList.
     */
    private static String ACTIVITY_NAME = "activity_name";
    private static String ST_DATE = "st_date";
    private static String DUE_DATE = "due_date";
    private static String ASN_USER = "asn_user";

    private static String ITEM_KEY = "item_key";
    /**
     * Page property and event parameter that name the item type. WIT_KEY holds the last item type
     * loaded into the list for this session.
     */
    private static String WIT = "wit"; // work item type
    private static String WIT_KEY = clNm + ".WIT_KEY";
    /**
     * Page property that names the activity stage. WIAS_KEY holds the session copy used to spot a
     * change of stage.
     */
    private static final String WIAS = "wias"; // Item's Activity Stage
    private static final String WIAS_KEY = clNm + ".WIAS_KEY";


    private static String CTXT_NAME = "ctxt_name";
    private static String CTXT_VALUE = "ctxt_value";

    /**
     * Of these header resource keys, getTableHeader reads only WF_DWI_BY_STAGE_HEADER.
     */
    private static String WF_CIAS_HEADER = "WF_CIAS_HEADER";
    private static String WF_DWI_ALL_STAGES_HEADER = "WF_DWI_ALL_STAGES_HEADER";
    private static String WF_DWI_STAGE_SUMMARY_HEADER =
        "WF_DWI_STAGE_SUMMARY_HEADER";
    private static String WF_DWI_BY_STAGE_HEADER =
        "WF_DWI_BY_STAGE_HEADER";

    /**
     * Session key under which one WfMonitorURL is cached; doLaunchWfMonitor creates it on first
     * use and reuses it afterwards.
     */
    private static final String WF_MONITOR_KEY = "WF_MONITOR_KEY";
    private static final String WF_MONITOR_URL = "WF_MONITOR_URL";
    private static final String WF_MONITOR_PAGE = "oam/wfm/Monitor";
    private static final String WF_CWI_PAGE = "oam/wfm/completedItems";
    private static final String WF_AWI_PAGE = "oam/wfm/activeItems";
    private static final String WF_DWI_PAGE = "oam/wfm/deferredItems";
    private static final String WF_SWI_PAGE = "oam/wfm/suspendedItems";
    private static final String WF_EWI_PAGE = "oam/wfm/erroredItems";
    /**
     * Values of the "pageCode" parameter in loadFromDropDown; each one selects one of the
     * WF_*_PAGE_KEY navigation keys below.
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

    /**
     * Reports whether the page's WIAS property differs from the stage stored under WIAS_KEY. If
     * the page has no such property, the stored value is compared with itself, so the result is
     * false. When the page has no property, the session value must already be set.
     */
    private static boolean _hasWorkItemActStageChanged(RenderingContext rc){
        String pa = null;
        boolean retVal = false;
        Page page = BajaRenderingContext.getPage(rc);
        pa = page.getProperty(WIAS);
        if (pa == null){
            pa = (String)OAMHandler.getSessionObject(rc,WIAS_KEY);
        }
        // The cast result may be null when nothing is stored yet; equals then returns false, so a
        // first visit counts as a change and triggers a load.
        if (!pa.equals((String)OAMHandler.getSessionObject(rc,WIAS_KEY))) {
            retVal = true;
        }
        return retVal;
    }


    /**
     * Same check as _hasWorkItemActStageChanged, but for the item type under WIT and WIT_KEY. A
     * missing page property means "unchanged".
     */
    private static boolean _hasWorkItemTypeChanged(RenderingContext rc){
        String pa = null;
        boolean retVal = false;
        Page page = BajaRenderingContext.getPage(rc);
        pa = page.getProperty(WIT);
        if (pa == null){
            pa = (String)OAMHandler.getSessionObject(rc,WIT_KEY);
        }
        if (!pa.equals((String)OAMHandler.getSessionObject(rc,WIT_KEY))) {
            retVal = true;
        }
        return retVal;
    }



    /**
     * Builds the confirmation text. It picks the suspend or abort template from the locale's
     * WfResourceBundle, then appends the item type label with {0}, a space, and the item key label
     * with {1}. MessageFormat fills these with the values. For example, action "ABORT", type "T1"
     * and key "42" give the abort text, the type label, "T1 ", the key label and "42".
     * MessageFormat also reads any quotes or braces in the resource text as pattern syntax.
     */
    private static String composeMessage(String aItemType, String aItemKey,
                                         BajaContext bc, String action){
        String itemType = null, itemKey = null;
        Locale l = bc.getLocaleContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.apps.oam." +
                                                         "workflow." +
                                                         "resources." +
                                                         "WfResourceBundle",
                                                         l);
        String msg = null;
        if (action.equals("SUSPEND")){
            msg = rb.getString("WF_SUSPEND_MSG");
        } else  if (action.equals("ABORT")){
            msg = rb.getString("WF_ABORT_MSG");
        }

        itemType = rb.getString("WF_ITYPE");
        itemKey = rb.getString("WF_IKEY");
        Object[] argNew =
            new Object[] { aItemType, aItemKey };
        msg =
                new StringBuffer(String.valueOf(msg)).append(itemType).append("{0}").append(" ").append(itemKey).append("{1}").toString();
        return new MessageFormat(msg).format(argNew);
    }

    /**
     * Cancels the selected activity. It finds the row, calls cancel on a pooled apps connection,
     * forces the system status to reload, and returns a message page that links back to the
     * current request URL. Any Exception on the way becomes an error page that shows its message.
     */
    public static EventResult doAbort(BajaContext bc, Page p,
                                      PageEvent e) throws Throwable{
        String mName = "doAbort";
        if( DEBUG ) {
            Logger.println("In:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        EventResult rc = null;
        try {
        // The selected row is relative to the visible block. For example, row 2 while START_INDEX
        // is 15 gives list index 17. A missing or non-numeric parameter throws
        // NumberFormatException, which the catch below turns into an error page.
        int rowIndex = Integer.parseInt((e.getParameter(UIX_TABLE+":selected"))) + OAMHandler.getSTART_INDEX(START_INDEX, bc);
        // The item type is used only in the confirmation text. The event parameter takes
        // precedence, and the session value is the fallback.
        String aItemType = e.getParameter(WIT);
        if (aItemType == null){
            aItemType = (String)OAMHandler.getSessionObject(bc,WIT_KEY);
        }
        // Two session lookups: CURRENT_BOBJ gives the key, and that key gives the list filled by
        // getDataTable.
        WfItemActStatusList  bobj = (WfItemActStatusList)OAMHandler.getSessionObject(bc,(String)OAMHandler.getSessionObject(bc,CURRENT_BOBJ));
        WfItemActStatus ias = (WfItemActStatus)bobj.get(rowIndex);
        Connection conn = WfHandler.getAppsDatabaseConnection(bc, bobj.getAppsName());
        try {
        ias.cancel(conn);
        } finally {
        // The connection goes back in finally, so it is returned even when cancel throws.
        WfHandler.returnAppsDatabaseConnection(bc, conn);
        }
        String message = composeMessage(aItemType, ias.getItem().getItemKey(), bc, "ABORT");
        String appsName = BajaUtil.getRequestURLWithPageProp(bc);
        // Marks the system status for reload, so later pages do not show counts from before the
        // cancel.
        WfSystemStatusHandler.forceReload(bc);
        rc = OAMHandler.createMessagePage(bc, message, appsName);
    } catch(Exception ex){
        Logger.println(ex,1);
        String message = ex.getMessage();
        rc = OAMHandler.createErrorPage(bc, message);
    }
        if( DEBUG ) {
            Logger.println("Out:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        return rc;

    }

    /**
     * Handles paging of the table. When the event comes from this table, the requested "value"
     * becomes the new START_INDEX. It always returns a null EventResult.
     */
    public static EventResult doGo(BajaContext bc, Page page,
                                   PageEvent e) throws Throwable {
        EventResult rc = null;
        String mName = "doGo";
        if( DEBUG ) {
            Logger.println("In:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        String target = e.getParameter("source");
        String startIndex = e.getParameter("value");
        if (target.equals(CWI_TABLE)){
            OAMHandler.setSessionObject(bc,START_INDEX,startIndex);
        }

        if( DEBUG ) {
            Logger.println("Out:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        return rc;
    }

    /**
     * Opens the workflow monitor for the selected row. The item type comes only from the session
     * WIT_KEY, and the item key comes from the list entry at selected + START_INDEX.
     */
    public static EventResult doLaunchWfMonitor(BajaContext bc, Page page,
                                                PageEvent event) throws Throwable {
        if(DEBUG){
            System.out.println("I am in doLaunchWfMonitor of By Stage Handler class");
        }
        String source =
            event.getParameter("source");
        if(DEBUG){
            System.out.println(new StringBuffer("Source: ").append(source).
                           toString());
            System.out.println(new StringBuffer("selected: ").append(event.getParameter("selected")).
                           toString());
        }
        // get value that is row number of selected item
        int selInt = Integer.parseInt(event.getParameter("selected"));
        selInt = selInt + OAMHandler.getSTART_INDEX(START_INDEX, bc);
        String itemType = null;
        String itemKey = null;
        String url = null;
        Exception ex = null;
        EventResult er = null;

        WfItemActStatusList bobj =
            (WfItemActStatusList)OAMHandler.getSessionObject(bc,(String)OAMHandler.getSessionObject(bc,CURRENT_BOBJ));

        // Find itemtype and itemkey of selected row
        itemType =
                (String)OAMHandler.getSessionObject(bc,WIT_KEY);
        WfItemActStatus task =
            (WfItemActStatus)bobj.get(selInt);
        itemKey = task.getItem().getItemKey();
        if(DEBUG){
            System.out.println(new StringBuffer("itemType: ").append(itemType).
                           toString());
            System.out.println(new StringBuffer("itemKey: ").append(itemKey).
                           toString());
            System.out.println(new StringBuffer("size of bobj: ").append(bobj.size()).
                                 toString());
        }
        // If either value is missing, the handler skips the database and returns an error page
        // instead.
        if ( itemType != null  && itemKey!= null){
         try{
            WfMonitorURL monitorUrl =
                (WfMonitorURL)OAMHandler.getSessionObject(bc, WF_MONITOR_KEY);
            // The monitor URL helper is created once per session and stored under WF_MONITOR_KEY
            // for later launches.
            if (monitorUrl == null)
            {
                monitorUrl = new WfMonitorURL();
                OAMHandler.setSessionObject(bc, WF_MONITOR_KEY, monitorUrl );
            }
            Connection conn =
                WfHandler.getAppsDatabaseConnection(bc, bobj.getAppsName());
            try {
            // The fourth argument "YES" is passed unchanged to getWfMonitorURL; the connection is
            // returned in finally either way.
            url = monitorUrl.getWfMonitorURL(conn, itemType, itemKey, "YES");
            if(DEBUG){
                Logger.println(new StringBuffer("Launch URL: ").append(url).toString(), 1);
                System.out.println(new StringBuffer("Launch URL: ").append(url).toString());
            }
            } finally {
            WfHandler.returnAppsDatabaseConnection(bc, conn);
            }
         } catch (Exception e) {
             ex = e;
             Logger.println(ex,1);
         }
         // There are three outcomes, checked in order: an exception gives an error page with its
         // message, a null URL gives a "Null URL." error page, and otherwise the handler redirects
         // to the monitor URL.
         if ( ex != null) {
             er = OAMHandler.createErrorPage(bc,ex.getMessage());
             System.out.println(new StringBuffer("exception thrown:").append(ex.getMessage()).toString());
         } else if (url == null ) {
             er = OAMHandler.createErrorPage(bc,"Null URL.");
             System.out.println("Null URL");
         }else {
             er = OAMHandler.RedirectToDummyPage(url);
         }
    } else {
        er = OAMHandler.createErrorPage(bc,"ItemType or ItemKey not found");
        System.out.println("itype or ikey not found");
    }
        return er;
    }

    /**
     * Follows a navigation link. The "url" parameter is kept only when isLocalRedirect accepts it,
     * otherwise it becomes null. A "page" parameter records nav data with that URL, which may be
     * null. The returned EventResult wraps a redirect page only when a URL survived; otherwise it
     * wraps null.
     */
    public static EventResult doLink(BajaContext bc, Page page,
                                      PageEvent event) throws Throwable{
        String mName = "doLink";
        if( DEBUG ) {
            System.out.println("In:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString());
        }
        Page redir = null;
        EventResult res = null;
        String aUrl = null;
        String aTarget = null;
        aUrl = event.getParameter("url");
        if (aUrl != null && !isLocalRedirect(bc, aUrl))
          aUrl = null;
        aTarget = event.getParameter("page");
        if( DEBUG ) {
            System.out.println(new StringBuffer("TEST  URL:").append(aUrl).toString());
        }
       if (aUrl != null) {
          redir = RedirectUtils.getRedirectPage(aUrl);
          res = new EventResult(redir);
       }
       if (aTarget != null){
           OAMHandler.setNavData(bc,aTarget,aUrl);
       }
        if( DEBUG ) {
            System.out.println("Out:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString());
        }
        return new EventResult(redir);
    }


    /**
     * Sorts the table. It maps the clicked column "value" to a list sort attribute and flips the
     * order given in "state". It then resets START_INDEX to 0 so the first block of the newly
     * sorted list is shown, and re-renders the same page.
     */
    public static EventResult doSort(BajaContext bc, Page page,
                                     PageEvent e) throws Throwable{
        String mName = "doSort";
        if( DEBUG ) {
            Logger.println("In:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        int column = -1, sortColumn = -1;
        String target = e.getParameter("source");
        // A non-numeric "value" throws NumberFormatException, which is not caught here.
        sortColumn = Integer.parseInt(e.getParameter("value"));
        boolean bSort = OAMHandler.reverseSortOrderB(e.getParameter("state"));
        if (target.equals(CWI_TABLE)){
            column = getSortAttrib(sortColumn);
            WfItemActStatusList wf =
                (WfItemActStatusList)OAMHandler.getSessionObject(bc, (String)OAMHandler.getSessionObject(bc,CURRENT_BOBJ));
            wf.setSort(column, bSort);
            OAMHandler.setSessionObject(bc,START_INDEX, String.valueOf(0));
        }
        if( DEBUG ) {
            Logger.println("Out:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        return new EventResult(page);
    }

    /**
     * Suspends the selected activity. Row lookup, connection handling, status reload and the
     * message page all work as in doAbort.
     */
    public static EventResult doSuspend(BajaContext bc, Page p,
                                        PageEvent e) throws Throwable{
        String mName = "doSuspend";
        if( DEBUG ) {
            Logger.println("In:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        EventResult rc = null;
        try{
        int rowIndex = Integer.parseInt((e.getParameter(UIX_TABLE+":selected"))) + OAMHandler.getSTART_INDEX(START_INDEX, bc);
        String aItemType = e.getParameter(WIT);
        if (aItemType == null){
            aItemType = (String)OAMHandler.getSessionObject(bc,WIT_KEY);
        }
        WfItemActStatus ias = null;
        WfItemActStatusList bobj = (WfItemActStatusList)OAMHandler.getSessionObject(bc,(String)OAMHandler.getSessionObject(bc,CURRENT_BOBJ));
        ias = (WfItemActStatus)bobj.get(rowIndex);
        Connection conn = WfHandler.getAppsDatabaseConnection(bc, bobj.getAppsName());
        try {
         ias.suspend(conn);
        } catch (WfSuspendException wse){
            Logger.println(wse,2);
            ResourceBundle rb = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",bc.getLocaleContext().getLocale());
            throw new Exception(rb.getString("WF_CANNOT_SUSPEND"));
        } finally {
            WfHandler.returnAppsDatabaseConnection(bc, conn);
        }

        String message = composeMessage(aItemType, ias.getItem().getItemKey(), bc, "SUSPEND");
        String appsName = BajaUtil.getRequestURLWithPageProp(bc);
        WfSystemStatusHandler.forceReload(bc);
        rc = OAMHandler.createMessagePage(bc, message, appsName);
    } catch(Exception ex){
        Logger.println(ex,1);
        String message = ex.getMessage();
        rc = OAMHandler.createErrorPage(bc, message);
    }
        if( DEBUG ) {
            Logger.println("Out:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        return rc;
    }

    /**
     * Supplies the table's data at render time. Any Exception inside the try is kept and passed to
     * getTableDataMap, which then returns an error node instead of the table.
     */
    public static DataObject getDataTable(RenderingContext rc, String target,
                                          String timevalue) {
        String mName = "getTable";
        if( DEBUG ) {
            Logger.println("In:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        String tableHeader = null;
        String tableDest = null;
        TableData tableData = null;
        Exception e = null;
        DataObject sortState = null;
        String updateTime = null;
        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        // Page properties are read from the decoded page, so target, WIT and WIAS arrive as plain
        // values.
        Page page = PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc));
        WfItemActStatusList bobj = null;
        DataObject[] data = null;


        try {
        String aTarget = null;
        String sBobjKey = null;
        aTarget = page.getProperty("target");
        String aITemType = page.getProperty(WIT);
        String aActStage = page.getProperty(WIAS);
        // With no "target", the list the user last viewed is used again. With a target, the key is
        // rebuilt and stored in CURRENT_BOBJ, which the event handlers use later.
        if (aTarget == null) {
            sBobjKey = (String)OAMHandler.getSessionObject(rc, CURRENT_BOBJ);
        } else {
           sBobjKey = new StringBuffer(P_BOBJ).append(".").append(aTarget).toString();

            OAMHandler.setSessionObject(rc, CURRENT_BOBJ, sBobjKey);
        }

        bobj = (WfItemActStatusList)OAMHandler.getSessionObject(rc, sBobjKey);
        // The first visit for a target creates an empty list named after the apps name taken from
        // the key, and stores it in the session. Because the list is empty, getTableRows loads it.
        if(bobj == null) {
            String aName = null;
            aName = sBobjKey.substring(P_BOBJ.length()+1);
            if (DEBUG){
              Logger.println(new StringBuffer("appsName:").append(aName).toString(),0);
            }
            bobj = new WfItemActStatusList(aName);
            OAMHandler.setSessionObject(rc, sBobjKey, bobj);
            if (DEBUG) {
                System.out.println("Creating new WfItemActStatusList object");
        }
        }
        // The destination URL carries target, item type and stage, so the table's sort and paging
        // events come back with the same WIT and WIAS properties.
        Hashtable tableDestPageProps = new Hashtable();
        tableDestPageProps.put("target",bobj.getAppsName());
        tableDestPageProps.put(WIT,aITemType);
        tableDestPageProps.put(WIAS,aActStage);
        tableDest = PageUtil.getDestination(CWI_PAGE,tableDestPageProps,null);
        int startIndex = 0;
        startIndex = OAMHandler.getSTART_INDEX(START_INDEX, bc);
        data = getTableRows(bobj,startIndex,aITemType,aActStage,rc);
        // TableData gets the current block, its start offset and the full list size, which it uses
        // to work out the paging controls.
        tableData = new TableData(data, startIndex, bobj.size());
        tableData.setBlockSize(BLOCK_SIZE);
        tableHeader = getTableHeader(bc, page);
        // Maps the list's sort attribute back to a table column, so the header shows the current
        // sort column and direction.
        sortState = OAMHandler.getSortStates(getSortColumn(bobj.getSortAttrib()),JavaUtil.sortOrder(bobj.getSortOrder()),MAP_COUNT);
        updateTime = WfSystemStatusHandler.getLastUpdateTime(bc);
        } catch(Exception ex) {
            Logger.println(ex,1);
            e = ex;
        }
        if( DEBUG ) {
            Logger.println("Out:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        return getTableDataMap(e, tableHeader, tableDest, tableData, sortState, updateTime);
    }

    /**
     * Converts each WfItemActStatus into a DictionaryData row with the five column keys. Start and
     * due dates are formatted for the request locale.
     */
    private static DataObject[] getMappedList(String appsName, List l,
                                              RenderingContext rc) {
        String mName = "getMappedList";
        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        Locale _l = bc.getLocaleContext().getLocale();
        if( DEBUG ) {
            Logger.println("In:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        DataObject newList[] = new DataObject[l.size()];
        WfItemActStatus tmp = null;
        for (int i = 0; i < newList.length; i++) {
            tmp = (WfItemActStatus)l.get(i);
            ArrayMap arrMap = new ArrayMap(MAP_COUNT);
            arrMap.put(ACTIVITY_NAME,tmp.getActivity().getDisplayName()); // the required params to be displayed in the table
            arrMap.put(ST_DATE,tmp.getActivity().getStrStartDate(_l));
            arrMap.put(DUE_DATE,tmp.getActivity().getStrDueDate(_l));
            arrMap.put(ASN_USER,tmp.getActivity().getAsnUserDispName());
            arrMap.put(ITEM_KEY, tmp.getItem().getItemKey());
            DictionaryData curDic = new DictionaryData(arrMap);
            newList[i] = curDic;
        }
        if( DEBUG ) {
            Logger.println("Out:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        return newList;
    }

    /**
     * Maps a table column to the list's sort attribute. For 0, 1, 2, 4 and 5 the number stays the
     * same; any other column, such as 3, gives -1.
     */
    private static int getSortAttrib(int col){
        int sortAttribute = -1;
            switch (col){
            case D_ACT_NAME:
                sortAttribute = 0;
                break;
            case D_ST_DATE:
                 sortAttribute = 1;
                break;
            case D_DUE_DATE:
                sortAttribute = 2;
                break;
            case D_ASN_USER:
                sortAttribute = 4;
                break;
            case D_ITEM_KEY:
                sortAttribute = 5;
                break;
            }
            return sortAttribute;
    }

    /**
     * Reverses getSortAttrib. Attributes 0, 1, 2, 4 and 5 map back to their columns, and any other
     * value gives -1.
     */
    private static int getSortColumn(int att){
        int sortColumn = -1;
            switch (att){
            case 0:
                sortColumn = D_ACT_NAME;
                break;
            case 1:
                 sortColumn = D_ST_DATE;
                break;
            case 2:
                sortColumn = D_DUE_DATE;
                break;
            case 4:
                sortColumn = D_ASN_USER;
                break;
            case 5:
                sortColumn = D_ITEM_KEY;
                break;
            }
            return sortColumn;
    }


    /**
     * Builds the map the page reads. "updateTime" is always present. "node" chooses "okNode",
     * which also carries the header, table_dest, currentTable and sortState, or "errNode", which
     * carries only errMsg from e.toString(), the exception's class name plus its message.
     */
    public static DictionaryData getTableDataMap(Exception e,
                                                 String tableHeader,
                                                 String tableDest,
                                                 DataObject tableData,
                                                 DataObject sortState,
                                                 String updateTime) throws
        NullPointerException {

        ArrayMap dataMap = new ArrayMap(5 // Size
                , 5); // Increment size
        dataMap.put("updateTime", updateTime);
        if (e != null) {
            dataMap.put("node", "errNode");
            dataMap.put("errMsg", e.toString());
        } else {
            dataMap.put("node", "okNode");
            dataMap.put("header", tableHeader);
            dataMap.put("table_dest", tableDest);
            dataMap.put("currentTable", tableData);
            dataMap.put("sortState", sortState);
        }
        return new DictionaryData(dataMap);
    }

    /**
     * Builds the pattern header + "{0}: {1}" and fills it with the page's "name" and "target". For
     * example, name "Approve" and target "PROD" give the header text followed by "Approve: PROD".
     */
    private static String  getTableHeader(BajaContext bc, Page page){
        String header = null;
        Locale l = bc.getLocaleContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",l);
        String string0 = null;
        String target = page.getProperty("target");
        String name = page.getProperty("name");
        header = rb.getString(WF_DWI_BY_STAGE_HEADER);

        string0 =(new StringBuffer(String.valueOf(header)).append("{0}").append(": ").append("{1}").toString());

        Object[] args = new Object[]{name,target };
        return new MessageFormat(string0).format(args);
    }

    /**
     * Purpose: get DataObject[] for table
     */
    private static DataObject[] getTableRows(WfItemActStatusList bobj, int aStartIndex,String aWIT,  String aWIAS,
                                             RenderingContext rc) throws Exception {

        // check for page out dated
        boolean bItemTypeChanged = _hasWorkItemTypeChanged(rc);
        // Both checks compare the page with the stored values, so they must run before those
        // values are overwritten below. Otherwise a change would never be detected.
        boolean bIASChanged = _hasWorkItemActStageChanged(rc);
        if (bItemTypeChanged) {
            OAMHandler.setSessionObject(rc, WIT_KEY, aWIT);
        }
        if (bIASChanged){
            OAMHandler.setSessionObject(rc, WIAS_KEY, aWIAS);
        }

        // The list is reloaded from the database only when it is empty, the page was reloaded, or
        // the item type or stage changed. Otherwise paging and sorting reuse the rows already held
        // in the session.
        if (  (bobj.isEmpty())  ||  ( OAMHandler.isPageReloaded(rc) )
             || (bItemTypeChanged) || (bIASChanged) ){
            Connection conn = WfHandler.getAppsDatabaseConnection(rc, bobj.getAppsName());
            try {
            // The apps version is read on the same connection and passed to retrieveDeferredList
            // along with the item type and stage.
            String appsVersion = WfHandler.getAppsVersion(rc,conn);
            if(DEBUG){
                Logger.println(new StringBuffer("Current Apps Version Number: ").append(appsVersion).
                            toString(),1);
                System.out.println(new StringBuffer("Current Apps Version: ").append(appsVersion).toString());
            }
            // Records the refresh time before the query runs; getDataTable later reads it back
            // through getLastUpdateTime.
            WfSystemStatusHandler.setLastUpdateTime(BajaRenderingContext.getBajaContext(rc));
            bobj.retrieveDeferredList(conn, aWIT, appsVersion, aWIAS);
            } finally {
            WfHandler.returnAppsDatabaseConnection(rc, conn);
            }
         }
        // Takes up to BLOCK_SIZE entries starting at aStartIndex; these are the only rows mapped
        // for display.
        ArrayList l = bobj.getList(aStartIndex,BLOCK_SIZE);
        return getMappedList(bobj.getAppsName(), l, rc);
    }

    /**
     * Moves to a sibling work-item page. pageCode 0 to 4 chooses the completed, active, deferred,
     * suspended or errored navigation key. The current apps name is passed as "target", and the
     * handler redirects to the URL returned by setNavData.
     */
    public static EventResult loadFromDropDown(BajaContext bc, Page page,
                                                PageEvent event) throws Throwable{
        String mName = "loadFromDropDown";
        if( DEBUG ) {
            Logger.println("In:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        // Codes outside 0 to 4 match no case and leave fwdUrl null; a missing or non-numeric code
        // throws NumberFormatException.
        int pageCode = Integer.parseInt(event.getParameter("pageCode"));
        WfItemActStatusList bobj =
            (WfItemActStatusList)OAMHandler.getSessionObject(bc,(String)OAMHandler.getSessionObject(bc,CURRENT_BOBJ));
        String fwdUrl = null;
        String redirUrl = null;
        ArrayMap tmpMap = new ArrayMap();
        tmpMap.put("target",bobj.getAppsName());
        switch( pageCode) {
            case D_COMPLETED:
                fwdUrl = OAMHandler.setNavData(bc, page, WF_CWI_PAGE_KEY, tmpMap);
                break;
            case D_ACTIVE:
                fwdUrl = OAMHandler.setNavData(bc, page, WF_AWI_PAGE_KEY, tmpMap);
                break;
            case D_DEFERRED:
                fwdUrl = OAMHandler.setNavData(bc, page, WF_DWI_PAGE_KEY, tmpMap);
                break;
            case D_SUSPENDED:
                fwdUrl = OAMHandler.setNavData(bc, page, WF_SWI_PAGE_KEY, tmpMap);
                break;
            case D_ERRORED:
                fwdUrl = OAMHandler.setNavData(bc, page, WF_EWI_PAGE_KEY, tmpMap);
                break;
        }
        redirUrl = fwdUrl;
        Page redirPage = RedirectUtils.getRedirectPage(redirUrl);
        if( DEBUG ) {
            Logger.println("Out:"+
                           new StringBuffer(clNm).append(".").
                           append(mName).toString(),0);
        }
        return new EventResult(redirPage);
    }
}
