/*
 * Serves the deferred work items page, which shows, for one target, how many deferred items exist
 * for each work item type, and handles that page's paging, sorting, row-selection, link and
 * drop-down events. getDataTable works out the target from the page's "target" property or from
 * the session. It reuses or creates a WfAllStatDisList cached in the session under P_BOBJ plus the
 * target, fills the list from the database when it is empty or the page is reloaded, and maps the
 * current block of BLOCK_SIZE rows into dictionary rows. Rendering and the event handlers share
 * state only through session entries: START_INDEX holds the first row of the visible block, and
 * CURRENT_BOBJ holds the session key of the list in use. doSort and loadFromDropDown look the list
 * up through CURRENT_BOBJ, so they depend on getDataTable having stored it earlier in the session.
 */
package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.sdk.util.table.TableData;
import oracle.apps.oam.workflow.bobj.workitem.WfAllStatDisElem;
import oracle.apps.oam.workflow.bobj.workitem.WfAllStatDisList;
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
 * Every method is static and the class keeps no per-request fields, so all state that must survive
 * between the render and event requests goes into the HTTP session through OAMHandler.
 */
public class WfDeferredWorkItemHandler extends WfHandler {
    public static final String RCS_ID =
            "$Header: WfDeferredWorkItemHandler.java 21.2 2001/12/21 03:28:26 jdoe noship $";
    /**
     * When true, each method logs its entry and exit, through Logger in most methods and through
     * System.out in doLink.
     */
    private static boolean DEBUG = true;
    private static final String clNm =
            "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler";
    /**
     * Session key for the first row index of the visible block. doGo and doSort write it, and
     * getDataTable reads it back through OAMHandler.getSTART_INDEX.
     */
    private static String START_INDEX =
            "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler.START_INDEX";
    /**
     * Session key whose value is itself another session key, the one the current WfAllStatDisList
     * is stored under. Requests that carry no target property use it to find the list.
     */
    public static final String CURRENT_BOBJ =
            "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler.CURRENT_BOBJ";
    /**
     * Prefix of the list's session key, which is built as P_BOBJ + "." + target; for target "T1"
     * the key ends in ".BOBJ.T1".
     */
    private static final String P_BOBJ =
            "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler.BOBJ";
    /**
     * doGo and doSort act only on events whose "source" is this name, and loadDWIDetail reads the
     * selected row key from the table of this name.
     */
    private static final String UIX_TABLE = "DeferredWorkItemsTable";
    private static final String DWI_TABLE = "DWITable";
    private static final String DWI_DETAIL_PAGE = "oam/wfm/DeferredWorkItems";
    private static final String DWI_DETAIL_PAGE_KEY = "WF_DWI_DETAIL";
    private static final String THIS_PAGE = "oam/wfm/deferredItems";
    private static final String DWI_PAGE = "deferredItems";
    private static final String TABLE_DEST_KEY = "table_dest";
    /**
     * Also passed to WfAllStatDisList.getList, so the slice fetched and the block TableData pages
     * by are the same size.
     */
    private static int BLOCK_SIZE =
            15; // Number of rows per table block
    /**
     * Initial capacity of each row map, and the column count handed to OAMHandler.getSortStates.
     */
    private static int MAP_COUNT = 6;
    /**
     * Table column indexes. D_WIT is the work item type column and D_CT is the count column.
     */
    private static final int D_WIT = 0, D_CT = 1;
    private static String WIT = "wit";
    private static String WIT_URL = "wit_url";
    private static String CT = "count";
    private static String CTXT_NAME = "ctxt_name";
    private static String CTXT_VALUE = "ctxt_value";
    private static String SEARCH_CHOICE = "QS_Choice";
    private static String SEARCH_VALUE = "QS_Input";
    private static String SEARCH_CHOICE_KEY =
            "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler.QS_Choice";
    private static String SEARCH_VALUE_KEY =
            "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler.QS_Input";
    private static String CHOICE_CONDITION = "choice_condition";
    private static String VALUE_CONDITION = "value_condition";
    private static String WF_DWI_HEADER = "WF_DWI_HEADER";
    private static final String WF_CWI_PAGE =
            "oam/wfm/completedItems";
    private static final String WF_AWI_PAGE =
            "oam/wfm/activeItems";
    private static final String WF_DWI_PAGE =
            "oam/wfm/deferredItems";
    private static final String WF_SWI_PAGE =
            "oam/wfm/suspendedItems";
    private static final String WF_EWI_PAGE =
            "oam/wfm/erroredItems";
    /**
     * Values of the drop-down's "pageCode" parameter. loadFromDropDown switches on them to pick
     * the nav key of the matching status page.
     */
    private static final int D_COMPLETED = 0;
    private static final int D_ACTIVE = 1;
    private static final int D_DEFERRED = 2;
    private static final int D_SUSPENDED = 3;
    private static final int D_ERRORED = 4;
    private static final String WF_CWI_PAGE_KEY =
            "WF_CWI_PAGE";
    private static final String WF_AWI_PAGE_KEY =
            "WF_AWI_PAGE";
    private static final String WF_DWI_PAGE_KEY =
            "WF_DWI_PAGE";
    private static final String WF_EWI_PAGE_KEY =
            "WF_EWI_PAGE";
    private static final String WF_SWI_PAGE_KEY =
            "WF_SWI_PAGE";

    /**
     * Handles the table's paging navigation. It stores the "value" parameter as the new block
     * start and returns the same page, so the next render shows that block.
     */
    public static EventResult doGo(BajaContext bajaContext, Page oamPage,
            PageEvent pE) throws Throwable {
        final String clNm =
                "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler";
        final String methodName = "doGo";
        if (DEBUG)
            Logger.println("In:" + clNm + "." + methodName, 0);
        // Events from any other source leave the stored start index unchanged.
        if (pE.getParameter("source").equals(UIX_TABLE)) {
            String value = pE.getParameter("value");
            OAMHandler.setSessionObject(bajaContext, START_INDEX, value);
        }
        if (DEBUG)
            Logger.println("Out:" + clNm + "." + methodName, 0);

        return new EventResult(oamPage);
    }

    /**
     * Redirects to the "url" parameter when it points to this server, and, when a "page" parameter
     * is given, records the url as nav data under that key. Without a url, the EventResult it
     * returns wraps a null page.
     */
    public static EventResult doLink(BajaContext ctxt, Page page,
            PageEvent pe) throws Throwable {
        String methodName = "doLink";
        if (DEBUG) {
            System.out.println("In:" + clNm + "." + methodName);
        }
        Page redirectPage = null;
        EventResult result = null;
        String url = pe.getParameter("url");
        String navDataKey = pe.getParameter("page");
        if (DEBUG)
            System.out.println("TEST  URL:" + url);
        // The locality check runs before setNavData, so a url that is turned away is never stored
        // as nav data.
        if (url != null && !isLocalUrl(url)) {
            if (DEBUG) {
                System.out.println("Out:" + clNm + "." + methodName);
            }
            return new EventResult(page);
        }
        if (url != null) {
            redirectPage = RedirectUtils.getRedirectPage(url);
            result = new EventResult(redirectPage);
        }
        if (navDataKey != null)
            OAMHandler.setNavData(ctxt, navDataKey, url);
        if (DEBUG) {
            System.out.println("Out:" + clNm + "." + methodName);
        }
        return new EventResult(redirectPage);
    }

    // A link target must stay on this server: no scheme and no host part
    private static boolean isLocalUrl(String url) {
        // Drops every character at or below a space and turns each backslash into a slash before
        // the checks. For example, " \\srv\x" becomes "//srv/x" and is treated as a host
        // reference.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c > ' ')
                sb.append(c == '\\' ? '/' : c);
        }
        String u = sb.toString();
        // A leading "//" is a scheme-relative reference that names a host, so it is refused.
        if (u.startsWith("//"))
            return false;
        int colon = u.indexOf(':');
        // With no colon and no leading "//", the url is a relative or absolute path on this
        // server.
        if (colon < 0)
            return true;
        // A colon counts as a scheme separator only if no '/', '?' or '#' comes before it. "/a:b"
        // and "list?x=a:b" pass, while "http:x" fails.
        for (int i = 0; i < colon; i++) {
            char c = u.charAt(i);
            if (c == '/' || c == '?' || c == '#')
                return true;
        }
        return false;
    }

    /**
     * Changes the sort of the current list and resets the block start to 0, so the re-sorted list
     * is shown from its first row.
     */
    public static EventResult doSort(BajaContext bajaContext, Page oamPage,
            PageEvent pE) throws Throwable {
        final String clNm =
                "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler";
        final String methodName = "doSort";
        if (DEBUG)
            Logger.println("In:" + clNm + "." + methodName, 0);
        DataObject namedObjects = null;
        if (pE.getParameter("source").equals(UIX_TABLE)) {
            // The column index comes from "value" and the direction from "state". A non-numeric
            // value makes parseInt throw NumberFormatException.
            int sortBy = Integer.parseInt(pE.getParameter("value"));
            boolean reverse =
                    OAMHandler.reverseSortOrderB(pE.getParameter("state"));
            // Column 0 maps to attribute 0 and column 1 to attribute 1; any other column becomes
            // -1, and that value is passed to setSort.
            sortBy = getSortAttrib(sortBy); 
            String P_BOBJName =
                    (String)OAMHandler.getSessionObject(bajaContext, 
                                                        CURRENT_BOBJ);
            WfAllStatDisList stats =
                (WfAllStatDisList)OAMHandler.getSessionObject(bajaContext, 
                                                              P_BOBJName);
            stats.setSort(sortBy, reverse);
            OAMHandler.setSessionObject(bajaContext, 
                                        START_INDEX, String.valueOf(0));
        }
        if (DEBUG)
            Logger.println("Out:" + clNm + "." + methodName, 0);
        return new EventResult(oamPage);
    }

    /**
     * Builds the dictionary the page renders. Any exception thrown while building it is caught and
     * returned as the error branch of getTableDataMap, not thrown to the caller.
     */
    public static DataObject getDataTable(RenderingContext rc,
                                          String simpleSearch,
                                          String advSearch) {
        final String clNm =
            "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler";
        final String methodName = "getDataTable";
        if (DEBUG)
            Logger.println("In:" + clNm + "." + methodName, 0);
        Exception error = null;
        TableData outputData = null;
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
        Page page =
                PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc));
        String headerLabel = null;
        String destination = null;
        DataObject sortState = null;
        String updTime = null;
        try {
            String target = page.getProperty("target");
            String bobjName = null;
            WfAllStatDisList stats;
            // A page with no target property keeps showing the list last named in CURRENT_BOBJ. A
            // target property switches the session to that target's list.
            if (target == null) {
                bobjName =
                        (String)OAMHandler.getSessionObject(rc, CURRENT_BOBJ);
            } else {
                bobjName = P_BOBJ + "." + target;
                OAMHandler.setSessionObject(rc, CURRENT_BOBJ, bobjName);
            }
            stats =
                    (WfAllStatDisList)OAMHandler.getSessionObject(rc, bobjName);
            if (stats == null) {
                //Entry is NOT in the HTTP Session
                String Q = bobjName
                .substring(P_BOBJ.length() + 1);
                if(DEBUG) Logger.println("appsName:"+ Q,0);
                stats = new WfAllStatDisList(Q);
                OAMHandler.setSessionObject(rc, bobjName, stats);
            }

            // For Drill Down paging only
            Hashtable params = new Hashtable();
            // The paging destination carries the target, so later block requests resolve to the
            // same cached list.
            params.put("target", stats.getAppsName());
            destination = PageUtil.getDestination(
                                                      DWI_PAGE, params, null);
            // Getting the rows of the table according to the starting index
            int start_index = OAMHandler.getSTART_INDEX(START_INDEX, 
                                                        bajaContext);
            // May go to the database when the list is empty or the page was reloaded; see
            // getTableRows.
            DataObject[] dataobjs = getTableRows(stats, start_index, rc);

            // Build the table data for the current block
            TableData table =
                new TableData(dataobjs, start_index, stats.size());
            table.setBlockSize(BLOCK_SIZE);

            // Setting the table information into the final dictionary object
            outputData = table;
            headerLabel = getTableHeader(stats.getAppsName(), bajaContext);
            // The list's stored sort attribute is turned back into a column index, so the table
            // header marks the column actually used for sorting.
            sortState =
                    OAMHandler.getSortStates(getSortColumn(stats.getSortAttrib()),
                                             JavaUtil.sortOrder(stats.getSortOrder()),
                                             MAP_COUNT);
            updTime = WfSystemStatusHandler.getLastUpdateTime(bajaContext);
        } catch (Exception ex) {
            Logger.println(ex, 1);
            error = ex;
        }

        if (DEBUG)
            Logger.println("Out:" + clNm + "." + methodName, 0);
        return getTableDataMap(error, headerLabel, destination, outputData,
                               sortState, updTime);

    }

    /**
     * Builds a detail link by hand: the target and the work item type go into a destination URL,
     * which is then wrapped as a nav link from THIS_PAGE under the detail page key.
     */
    private static String getHrefUrl(String curPage, String targetName,
                                     WfAllStatDisElem stat,
                                     BajaContext bajaContext) {
        String finalUrl = null;
        curPage = BajaUtil.getServletContextPath(bajaContext, curPage);
        Hashtable params = new Hashtable();
        params.put("target", targetName);
        params.put(WIT, stat.getWorkItemType());
        finalUrl = PageUtil.getDestination(curPage, params, null);
        finalUrl =
                OAMHandler.getNavLinkURL(BajaUtil.getServletContextPath(bajaContext, 
                                                                        THIS_PAGE), 
                                         DWI_DETAIL_PAGE_KEY, finalUrl);
        if (DEBUG)
            Logger.println("Href:" + finalUrl, 0);

        return finalUrl;
    }

    /**
     * Parameters that identify one row: target, work item type and its display name. getMappedList
     * uses them both as the detail link's nav parameters and as the row key.
     */
    private static ArrayMap getLinkPageProp(WfAllStatDisElem stat,
                                     String targetName) {

        ArrayMap params = new ArrayMap();
        params.put("target", targetName);
        params.put(WIT, stat.getWorkItemType());
        params.put("name", stat.getItemType().getDisplayName());
        return params;
    }

    /**
     * Turns each WfAllStatDisElem into a DictionaryData with the keys wit, wit_url, count and key.
     * The result has exactly one entry per element of statlist, in the same order.
     */
    private static DataObject[] getMappedList(String targetName, List statlist,
                                              RenderingContext rc) {
        final String methodName = "getMappedList";
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
        Page page = BajaRenderingContext.getPage(rc);
        if (DEBUG)
            Logger.println("In:" + clNm + "." + methodName, 0);
        ArrayMap tempMap = null;

        int len = statlist.size();
        WfAllStatDisElem tempStat = null;
        DataObject[] dobjs = new DataObject[len];
        for (int i = 0; i < len; i++) {
            tempStat = (WfAllStatDisElem)statlist.get(i);
            ArrayMap params = getLinkPageProp(tempStat, targetName);
            tempMap = new ArrayMap(MAP_COUNT);
            // The wit column shows the display name, while the link and the row key carry the work
            // item type, which identifies the row.
            tempMap.put(WIT, tempStat.getItemType().getDisplayName());
            tempMap.put(WIT_URL, 
                        OAMHandler.getNavLinkURL(bajaContext, page, 
                                                 DWI_DETAIL_PAGE_KEY, 
                                                 params));
            tempMap.put(CT, String.valueOf(tempStat.getCount()));
            // The row key string encodes the same parameters as the link. loadDWIDetail later
            // reads the selected row's key and passes it to setNavData under the same detail key.
            tempMap.put("key", OAMHandler.toStringForRowKey(params));
            dobjs[i] = new DictionaryData(tempMap);
        }
        if (DEBUG)
            Logger.println("Out:" + clNm + "." + methodName, 0);
        return dobjs;
    }

    // Maps a table column to the list's sort attribute
    private static int getSortAttrib(int field) {
        int rvalue = -1;
        switch (field) {
        case D_WIT:
            rvalue = 0;
            break;
        case D_CT:
            rvalue = 1;
            break;

        }

        return rvalue;
    }

    // Maps the list's sort attribute back to a table column
    private static int getSortColumn(int sortAttrib) {
        // Inverse of getSortAttrib. Attributes 0 and 1 map back to columns 0 and 1, and anything
        // else gives -1.
        int returnVal = -1;
        switch (sortAttrib) {
        case 0:
            returnVal = D_WIT;
            break;
        case 1:
            returnVal = D_CT;
            break;
        }
        return returnVal;
    }

    /**
     * The "node" value selects which branch the page shows. updateTime is always set; on error
     * only errMsg is added, otherwise header, destination, table and sort state are added.
     */
    public static DictionaryData getTableDataMap(Exception ex,
                                                 String headerLabel,
                                                 String destination,
                                                 DataObject table,
                                                 DataObject sortState,
                                                 String updateTime)
            throws NullPointerException {
        ArrayMap outputData = new ArrayMap(5, 5);
        outputData.put("updateTime", updateTime);
        if (ex != null) {
            outputData.put("node", "errNode");
            outputData.put("errMsg", ex.toString());
        } else {
            outputData.put("node", "okNode");
            outputData.put("header", headerLabel);
            outputData.put(TABLE_DEST_KEY, destination);
            outputData.put("currentTable", table);
            outputData.put("sortState", sortState);
        }
        return new DictionaryData(outputData);
    }

    /**
     * Loads the workflow resource bundle for the request's locale and appends the placeholder {0},
     * so the target name follows the localized header text. Braces or single quotes in that text
     * are read as MessageFormat syntax.
     */
    private static String getTableHeader(String name, BajaContext bajaContext) {
        ResourceBundle resource =
            ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle", 
                                     bajaContext.getLocaleContext().getLocale());
        String tableHeader = resource.getString(WF_DWI_HEADER);
        Object[] args = new Object[1];
        args[0] = name;
        MessageFormat mf =
            new MessageFormat(tableHeader + "{0}");
        return mf.format(args);
    }

    private static DataObject[] getTableRows(WfAllStatDisList stats,
                                             int index,
                                             RenderingContext rc) throws
        Exception {
        // The list is refreshed only when it holds nothing yet or the page was reloaded; otherwise
        // the cached counts are paged through without a query.
        if (stats.isEmpty() || OAMHandler.isPageReloaded(rc)) {
            Connection conn = getAppsDatabaseConnection(rc, stats.getAppsName());
            try {
                // The last update time is recorded just before the counts are fetched, so the time
                // shown matches the refresh.
                WfSystemStatusHandler.setLastUpdateTime(BajaRenderingContext.getBajaContext(rc));
                stats.retrieveDeferredStatusCount(conn);
            } finally {
                // The connection is handed back in finally, so it is returned even when retrieval
                // throws.
                returnAppsDatabaseConnection(rc,conn);
            }
        }
        // Takes up to BLOCK_SIZE elements starting at index, which is the slice of rows shown on
        // the page.
        ArrayList dobj = stats.getList(index, BLOCK_SIZE);
        return getMappedList(stats.getAppsName(), dobj, rc);
    }

    /**
     * Redirects to the detail page for the row selected in the table, passing that row's key as
     * the nav data for the detail page key.
     */
    public static EventResult loadDWIDetail(BajaContext bajaContext,
                                            Page oamPage,
                                            PageEvent pE) throws Throwable {
        final String clNm =
                "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler";
        final String methodName = "loadDWIDetail";
        if (DEBUG)
            Logger.println("In:" + clNm + "." + methodName, 0);
        Page redirectPage = null;
        redirectPage =
                RedirectUtils.getRedirectPage(OAMHandler.setNavData(bajaContext, 
                                                                    oamPage, 
                                                                    DWI_DETAIL_PAGE_KEY, 
                                                                    OAMHandler.getSelectedRowKey(bajaContext, 
                                                                                                 pE, 
                                                                                                 UIX_TABLE)));
        if (DEBUG)
            Logger.println("Out:" + clNm + "." + methodName, 0);
        return new EventResult(redirectPage);
    }

    /**
     * Switches to one of the five work item status pages for the same target. The target comes
     * from the list CURRENT_BOBJ names, so the new page opens on the target being viewed.
     */
    public static EventResult loadFromDropDown(BajaContext bajaContext,
                                               Page oamPage,
                                               PageEvent pE) throws
            Throwable {
        final String clNm =
                "oracle.apps.oam.workflow.handlers.WfDeferredWorkItemHandler";
        final String methodName = "loadFromDropDown";
        if (DEBUG)
            Logger.println("In:" + clNm + "." + methodName, 0);
        Page redirectPage = null;
        // A non-numeric pageCode makes parseInt throw. A number outside 0 to 4 matches no case, so
        // redirectStr stays null.
        int pageCode = Integer.parseInt(pE.getParameter("pageCode"));
        String bobjName =
                (String)OAMHandler.getSessionObject(bajaContext, CURRENT_BOBJ);

        WfAllStatDisList stats =
            (WfAllStatDisList)OAMHandler.getSessionObject(bajaContext, 
                                                          bobjName);
        ArrayMap props = null;
        String redirectStr = null;
        props = new ArrayMap();
        props.put("target", stats.getAppsName());
        
        switch (pageCode) {
        case D_COMPLETED:
            redirectStr = OAMHandler.setNavData(bajaContext, oamPage, WF_CWI_PAGE_KEY,props);
            break;
        case D_ACTIVE:
            redirectStr = OAMHandler.setNavData(bajaContext, oamPage, WF_AWI_PAGE_KEY,props);
            break;
        case D_DEFERRED:
            redirectStr = OAMHandler.setNavData(bajaContext, oamPage, WF_DWI_PAGE_KEY,props);
            break;
        case D_SUSPENDED:
            redirectStr = OAMHandler.setNavData(bajaContext, oamPage, WF_SWI_PAGE_KEY,props);
            break;
        case D_ERRORED:
            redirectStr = OAMHandler.setNavData(bajaContext, oamPage, WF_EWI_PAGE_KEY,props);
            break;
        }
        redirectPage =
                RedirectUtils.getRedirectPage(redirectStr);
        if (DEBUG)
            Logger.println("Out:" + clNm + "." + methodName, 0);
        return new EventResult(redirectPage);
    }


}
