/*
 * Serves a paged, sortable table of active workflow work items, filtered by item type and activity
 * stage, and handles the actions taken on its rows. On each render, getDataTable finds the current
 * list in the session through the request's target, lets getTableRows reload it from the database
 * when needed, and maps one block of it into row dictionaries. The event handlers (abort, suspend,
 * monitor launch, sort, paging, links, drop-down navigation) reach the same list through the
 * CURRENT_BOBJ session entry, so getDataTable must have run first in the session. Selected row
 * numbers are made absolute by adding the START_INDEX session offset. WIT_KEY and WIAS_KEY hold
 * the last item type and stage seen, which decide when the list is re-read.
 */
package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.MessageFormat;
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
 * Every member is static, so no state lives in the handler itself; all per-user state (list, start
 * offset, filters, monitor URL helper) is kept in session objects.
 */
public class WfActiveItemActStatusStageHandler extends WfHandler {
    
    public static final String RCS_ID = "$Header: WfActiveItemActStatusStageHandler.java 21.2 2001/12/21 03:28:32 devuser noship $";
    private static boolean DEBUG = true;
    private static final String clNm = "oracle.apps.oam.workflow.handlers.WfActiveItemActStatusStageHandler";
    
    /**
     * Session key for the index of the first row in the shown block, stored as a string; doGo sets
     * it from the table's paging value and doSort resets it to 0.
     */
    private static String START_INDEX = clNm+".START_INDEX";
    /**
     * Session key whose value is the session key of the current list, not the list itself, so
     * handlers need two lookups to reach the list.
     */
    public static final String CURRENT_BOBJ = clNm+".CURRENT_BOBJ";
    /**
     * Prefix of list keys: a list lives under P_BOBJ + "." + target, and getDataTable gets the
     * apps name back by cutting off this prefix and the dot.
     */
    private static final String P_BOBJ = clNm+".BOBJ";
    /**
     * Used both to match an event's "source" and to read the "<table>:selected" row parameter.
     */
    private static final String UIX_TABLE = "AWIbystagetable";
    private static final String CWI_TABLE = "AWIbystagetable"; 
    private static final String THIS_PAGE = "oam/wfm/ActiveWorkItemsStage";
    private static final String CWI_PAGE = "ActiveWorkItemsStage";
    
    private static final String TABLE_DEST_KEY = "table_dest";
  
    /**
     * Rows per page; it is given to TableData and also to getList, so the pager and the fetched
     * block stay the same size.
     */
    private static int BLOCK_SIZE = 15;
    /**
     * Initial capacity of each row map, and the column count handed to getSortStates.
     */
    private static int MAP_COUNT = 6;


    /**
     * Table column numbers; 3 has no constant, so getSortAttrib and getSortColumn return -1 for
     * it.
     */
    private static final int D_ACT_NAME = 0;
    private static final int D_ST_DATE  = 1;
    private static final int D_DUE_DATE = 2;
    private static final int D_ASN_USER = 4;
    private static final int D_ITEM_KEY = 5;
    
    /**
     * Row dictionary keys that the table's columns read.
     */
    private static String ACTIVITY_NAME = "activity_name";
    private static String ST_DATE = "st_date";
    private static String DUE_DATE = "due_date";
    private static String ASN_USER = "asn_user";
    private static String ITEM_KEY = "item_key";
    private static String WIT = "wit";

    /**
     * Session key for the last item type used to fill the list.
     */
    private static String WIT_KEY = clNm + ".WIT_KEY";
    
	private static final String WIAS = "wias";       	// For Stage Name
	private static final String WIAS_KEY = clNm + ".WIAS_KEY";  // For Stage Name
    
    private static String CTXT_NAME = "ctxt_name";
    private static String CTXT_VALUE = "ctxt_value";

    private static String WF_CIAS_HEADER = "WF_CIAS_HEADER";
    private static String WF_AWI_ALL_STAGES_HEADER = "WF_AWI_ALL_STAGES_HEADER";
    private static String WF_AWI_STAGE_SUMMARY_HEADER = "WF_AWI_STAGE_SUMMARY_HEADER";
    private static String WF_AWI_BY_STAGE_HEADER = "WF_AWI_BY_STAGE_HEADER";

    private static final String WF_MONITOR_KEY = "WF_MONITOR_KEY";
    private static final String WF_MONITOR_URL = "WF_MONITOR_URL";
    private static final String WF_MONITOR_PAGE = "oam/wfm/Monitor";

    //Navigation Pages
    private static final String WF_CWI_PAGE = "oam/wfm/completedItems";
    private static final String WF_AWI_PAGE = "oam/wfm/activeItems";
    private static final String WF_DWI_PAGE = "oam/wfm/deferredItems";
    private static final String WF_SWI_PAGE = "oam/wfm/suspendedItems";
    private static final String WF_EWI_PAGE = "oam/wfm/erroredItems";
    
    /**
     * Codes of the "pageCode" drop-down read by loadFromDropDown; any other code leaves the
     * destination null.
     */
    private static final int D_COMPLETED   = 0;
    private static final int D_ACTIVE      = 1;
    private static final int D_DEFERRED    = 2;
    private static final int D_SUSPENDED   = 3;
    private static final int D_ERRORED     = 4;

    //Map for Navigation Page
    private static final String WF_CWI_PAGE_KEY = "WF_CWI_PAGE";
    /**
     * Keys handed to setNavData to choose the target page of the drop-down.
     */
    private static final String WF_AWI_PAGE_KEY = "WF_AWI_PAGE";
    private static final String WF_DWI_PAGE_KEY = "WF_DWI_PAGE";
    private static final String WF_EWI_PAGE_KEY = "WF_EWI_PAGE";
    private static final String WF_SWI_PAGE_KEY = "WF_SWI_PAGE";
	
	
	/**
	 * The stage counts as changed only when the request carries one that differs from the WIAS_KEY
	 * session value. With no request value it falls back to the session value, which always
	 * compares equal. Example: request "B", session "A" gives true. It only reports the change;
	 * getTableRows stores the new value.
	 */
	private static boolean _hasWorkItemActStageChanged(RenderingContext rc) {
		/*
		**  Has the Activity Status Stage been changed by the user ?
		*/
		boolean return_value 	= false;
		String wias_page 		= null;

		// Stage property as sent on the current request.
		wias_page = BajaRenderingContext.getPage(rc).getProperty(WIAS);
		if (wias_page == null) {      
			// Process, WIAS is not on current request
			wias_page = (String) OAMHandler.getSessionObject(rc,WIAS_KEY);
		}

		if (wias_page.equals(OAMHandler.getSessionObject(rc,WIAS_KEY)))
			// no change
			return_value = false;
		else
			// WIAS change on session and request, process database retrieval
			return_value = true;

		return return_value;
	}
	
	/**
	 * Same test as the stage check, for item type against WIT_KEY: a value that is absent or
	 * unchanged counts as no change.
	 */
	private static boolean _hasWorkItemTypeChanged(RenderingContext rc) {
		boolean return_value 	= false;
		String wit_page 		= null;

		wit_page = BajaRenderingContext.getPage(rc).getProperty(WIT);
		if (wit_page == null) {      
			// Process, WIT is not on current request
			wit_page = (String) OAMHandler.getSessionObject(rc,WIT_KEY);
		}

		if (wit_page.equals(OAMHandler.getSessionObject(rc,WIT_KEY)))
			// no change
			return_value = false;
		else
			// WIT change on session and request, process database retrieval
			return_value = true;

		return return_value;
	}

    /**
     * Builds the confirmation text: the action message, the item-type label and type, a space,
     * then the item-key label and key. Example: "ABORT", type "T", key "42" gives WF_ABORT_MSG +
     * WF_ITYPE + "T " + WF_IKEY + "42". Only "SUSPEND" and "ABORT" choose a message; any other
     * action leaves it null, and string concatenation then writes "null".
     */
    private static String composeMessage(String itemType, String itemKey, BajaContext context,
          String action)
    {
        Object[] messageArgs = {itemType, itemKey};
        String message = null;

	// Bundle lookup uses the request's locale; a missing key raises MissingResourceException.
	ResourceBundle bundle = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
		context.getLocaleContext().getLocale());

        if (action.equals("SUSPEND"))
            message = bundle.getString("WF_SUSPEND_MSG");
        else if (action.equals("ABORT"))
            message = bundle.getString("WF_ABORT_MSG");

        String itype_str = bundle.getString("WF_ITYPE");
        String ikey_str = bundle.getString("WF_IKEY");
        // The bundle text goes into a MessageFormat pattern, so any apostrophes or braces in it
        // are read as pattern syntax.
        String formatStr = message + itype_str + "{0}" + " " + ikey_str + "{1}";

        MessageFormat formatter = new MessageFormat(formatStr);
        return formatter.format(messageArgs);
    }


    /* Event Handler Member Functions */
    
    public static EventResult doAbort(BajaContext context, Page page,
                                      PageEvent pe)
    	throws Throwable
    {
	// Cancels the selected work item, then shows a message page that links back to this page.
	String methodName = "doAbort";
	if (DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);
	EventResult result = null;
	
        try {

	    // The selected row is relative to the shown block, so the block's start is added. Example:
	    // row 3 in a block starting at 15 gives list index 18. With no selection, parseInt throws
	    // and the catch below shows an error page.
	    int index = Integer.parseInt(
		pe.getParameter(UIX_TABLE+":selected"))
		+ OAMHandler.getSTART_INDEX(START_INDEX, context);
	    
            // Item type comes from the event, else from the session; here it is used only for the
            // message text.
            String itemType = pe.getParameter(WIT);
            if (itemType == null)
                itemType = (String)OAMHandler.getSessionObject(context,WIT_KEY);

	    WfItemActStatusList bobj =  (WfItemActStatusList)
		OAMHandler.getSessionObject(context, (String)
		    OAMHandler.getSessionObject(context, CURRENT_BOBJ));

            WfItemActStatus workItem = bobj.get(index);
            Connection conn = getAppsDatabaseConnection(context,bobj.getAppsName());
            // The connection is returned in finally, so it goes back even when cancel throws.
            try {
            workItem.cancel(conn);
            } finally {
            returnAppsDatabaseConnection(context,conn);
            }

            String message = composeMessage(itemType, workItem.getItem().getItemKey(), context, "ABORT");
            String url = BajaUtil.getRequestURLWithPageProp(context);
                
            WfSystemStatusHandler.forceReload(context);
            result = OAMHandler.createMessagePage(context, message, url);

        } catch (Exception e) {
            Logger.println(e, 1);
            result = OAMHandler.createErrorPage(context, e.getMessage());
        }

	if (DEBUG) Logger.println("Out:"+clNm+"."+methodName, 0);
	return result;
    }
    
    public static EventResult doGo(BajaContext context, Page page, PageEvent pe) 
	throws Throwable
    {
	// Paging event: it stores the new start offset only when the source is this table, and returns
	// null so the page renders again.
	String methodName = "doGo";
	if (DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);

        String sName  = pe.getParameter("source");
        String value = pe.getParameter("value");

        if (sName.equals(UIX_TABLE)){
	    OAMHandler.setSessionObject(context, START_INDEX, value);
        }
	if (DEBUG) Logger.println("Out:"+clNm+"."+methodName, 0);
	return null;
    }
    /* 
    ** Event Handler for the Menu Context Item - Workflow Monitor
    */
    public static EventResult doLaunchWfMonitor(BajaContext context, Page page, PageEvent pe) 
	throws Throwable
    {
	if (DEBUG) {
	    System.out.println("I am in doLaunchWfMonitor of By Stage Handler class");
	    System.out.println("Source: " + pe.getParameter("source"));
	    System.out.println("selected: "+pe.getParameter("selected"));
	}
	pe.getParameter("source");
	// Unlike doAbort, the row comes from the plain "selected" parameter and is offset by
	// START_INDEX in the same way.
	String idx = pe.getParameter("selected");
	int int_idx = Integer.parseInt(idx);
	int_idx = int_idx + OAMHandler.getSTART_INDEX(START_INDEX, context);
	

        EventResult result = null;
        String launchUrl = null;
	Throwable t = null;
	Connection conn = null;
	
        // ItemKey comes from the BobjList, ItemType from the session
	WfItemActStatusList bobj =  (WfItemActStatusList)
	    OAMHandler.getSessionObject(context, (String)
            OAMHandler.getSessionObject(context, CURRENT_BOBJ));
        
	// Item type is taken only from the session here, never from the event.
	String itemType = (String)OAMHandler.getSessionObject(context,WIT_KEY);
	String itemKey = bobj.get(int_idx).getItem().getItemKey();

	if (DEBUG) {
	    System.out.println("itemType: " + itemType);
	    System.out.println("itemKey: " + itemKey);
	    System.out.println("size of bobj: " + bobj.size());
	}

	// A missing type or key stops the handler before any connection is taken.
	if (itemType == null || itemKey == null) {
	    // Error condition
	    result = OAMHandler.createErrorPage(context, "ItemType or ItemKey not found");
	    System.out.println("itype or ikey not found");
	    return result;
	}
	try{
	    // One WfMonitorURL helper is created per session and reused on later launches.
	    WfMonitorURL monitorUrl = (WfMonitorURL)OAMHandler.getSessionObject(context,WF_MONITOR_KEY);
	    if (monitorUrl == null) {
		monitorUrl = new WfMonitorURL();
		OAMHandler.setSessionObject(context, WF_MONITOR_KEY, monitorUrl);
	    }       
	    conn =  getAppsDatabaseConnection(context,bobj.getAppsName());
	    launchUrl = monitorUrl.getWfMonitorURL(conn, itemType, itemKey, "YES");
	    if (DEBUG) {
		Logger.println("Launch URL: "+launchUrl, 1);
		System.out.println("Launch URL: "+ launchUrl);
	    }
	}catch (Exception e)  {
	    t = e;
	    Logger.println(e, 1);
	} finally {
	    // conn is checked because getAppsDatabaseConnection may throw before it is assigned.
	    if (conn != null)
		returnAppsDatabaseConnection(context,conn);
	}
    
	// An exception gives an error page; otherwise a URL gives a redirect, and a null URL gives an
	// error page.
	if (t != null){
	    result = OAMHandler.createErrorPage(context, t.getMessage());
	    System.out.println("exception thrown:"+ t.getMessage());
	}    
	else
	    if (launchUrl != null){
		result = OAMHandler.RedirectToDummyPage(launchUrl);
	    }    
	    else{
		result = OAMHandler.createErrorPage(context, "Null URL.");
		System.out.println("Null URL");
	    }    
	return result;
    }

    public static EventResult doLink(BajaContext context, Page page, PageEvent pe)
	throws Throwable
    {
	
	// A "url" that isLocalRedirect rejects is dropped, so only local targets are redirected to. A
	// "page" id is recorded through setNavData together with the url (possibly null). The returned
	// result wraps toNavPage, which stays null when there is no url.
	String methodName = "doLink";
	if (DEBUG){
	    System.out.println("In:"+clNm+"."+methodName);
	}    
        Page toNavPage=null;
        EventResult result=null;
	String url = pe.getParameter("url");
	if (url != null && !isLocalRedirect(context, url))
		url = null;
	String navId = pe.getParameter("page");
	if (DEBUG){
	    System.out.println("TEST  URL:"+url);
	}    
	if (url != null)  {
	    toNavPage = RedirectUtils.getRedirectPage( url );
	    result = new EventResult( toNavPage);
	}    
             
	if (navId != null) {
	    OAMHandler.setNavData(context, navId, url);
	}    
	if (DEBUG){
	    System.out.println("Out:"+clNm+"."+methodName);
	}    
	return new EventResult(toNavPage);
    }

    
    public static EventResult doSort(BajaContext context, Page page, PageEvent pe)
	throws Throwable
    {
	// Converts the clicked column to the list's sort attribute, and passes the state to
	// reverseSortOrderB so it returns the order to apply, then sorts the session list in place.
	String methodName = "doSort";
	if (DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);
        EventResult result = null;

	String sName  = pe.getParameter("source");
        int value = Integer.parseInt(pe.getParameter("value"));
        boolean order = OAMHandler.reverseSortOrderB(pe.getParameter("state"));

        if (sName.equals(UIX_TABLE))
	{

	    value = getSortAttrib(value);
	    
	    WfItemActStatusList bobj =  (WfItemActStatusList)
		OAMHandler.getSessionObject(
                    context, (String)OAMHandler.getSessionObject(context,CURRENT_BOBJ));

	    bobj.setSort(value, order);
	    // Sorting changes row order, so the view goes back to the first block.
	    OAMHandler.setSessionObject(context, START_INDEX, String.valueOf(0));

        }
	if (DEBUG) Logger.println("Out:"+clNm+"."+methodName, 0);
	// Returns the same page so it renders again with the new order.
	return new EventResult( page );
    }
    
    public static EventResult doSuspend(BajaContext context, Page page, PageEvent pe)
	throws Throwable
    {
	// Suspends the selected work item; the row index, item type and list are resolved as in
	// doAbort.
	String methodName = "doSuspend";
	if (DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);
	EventResult result = null;
	Throwable t = null;
        try {

	    int index = Integer.parseInt(
		pe.getParameter(UIX_TABLE+":selected"))
		+ OAMHandler.getSTART_INDEX(START_INDEX, context);
	   
	    // Get Item Type from HTML page
            String itemType = pe.getParameter(WIT);
            if (itemType == null)
                itemType = (String)OAMHandler.getSessionObject(context,WIT_KEY);

	    WfItemActStatusList bobj =  (WfItemActStatusList)
		OAMHandler.getSessionObject(context, (String)
		    OAMHandler.getSessionObject(context, CURRENT_BOBJ));
            WfItemActStatus workItem = bobj.get(index);

            Connection conn = getAppsDatabaseConnection(context,bobj.getAppsName());
            try {
                workItem.suspend(conn);
            } catch (WfSuspendException suspwe) {
                Logger.println(suspwe, 2);

		ResourceBundle bundle = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
			context.getLocaleContext().getLocale());
                throw new Exception(bundle.getString("WF_CANNOT_SUSPEND"));
            } finally {
                returnAppsDatabaseConnection(context,conn);
            }

            String message = composeMessage(itemType,workItem.getItem().getItemKey(), context, "SUSPEND");
            String url = BajaUtil.getRequestURLWithPageProp(context);
                
            WfSystemStatusHandler.forceReload(context);
            result = OAMHandler.createMessagePage(context, message, url);

        } catch (Exception e) {
            Logger.println(e, 1);
            result = OAMHandler.createErrorPage(context, e.getMessage());
        }
	
	if (DEBUG) Logger.println("Out:"+clNm+"."+methodName, 0);
	return result;
    }

    /*
    ** getDataTable()
    ** the PPR block
    **
    ** Builds the data map for the table: rows, header, destination
    ** and sort state.
    */
    
    public static DataObject getDataTable(RenderingContext rc, String sNm, String sMode)
    {
	// Any failure while building is caught and reported through the errNode branch of
	// getTableDataMap, so rendering never throws from here.
	String methodName = "getTable";
	if (DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);
	

	Exception t = null;
	String errMsg = null;
	BajaContext context = BajaRenderingContext.getBajaContext(rc);
	Page page = (Page) PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc));
	String header = null;
	String destination = null;
	DataObject sortState = null;
	TableData dTable = null;
	String updateTimeStamp = null;

	try {

	     // Get the values from decoded page
	    String bobjKey = null;
	    String target = page.getProperty("target");
	    String itemType = page.getProperty(WIT);
	    String activityStage = page.getProperty(WIAS);
	    // A target on the request picks the list and records its key. Example: target "APPS1"
	    // gives key clNm + ".BOBJ.APPS1". Without a target, the key stored by an earlier request
	    // is reused.
	    if (target == null) // previous  call has created session
	    {
		bobjKey = (String) OAMHandler.getSessionObject(rc, CURRENT_BOBJ);
	    }
	    else
	    {
		// target on the request, remember which BOBJ list is current
		bobjKey = P_BOBJ+"."+target;
		OAMHandler.setSessionObject(rc, CURRENT_BOBJ, bobjKey);
	    }
	    WfItemActStatusList bobj =  (WfItemActStatusList)
		OAMHandler.getSessionObject(rc, bobjKey);
	    if (bobj == null ) { 
		// this is the first pass
		String appsName = bobjKey.substring((P_BOBJ.length() + 1));

		if (DEBUG) Logger.println("appsName:"+appsName, 0);

		bobj = new WfItemActStatusList(appsName);
		OAMHandler.setSessionObject(rc, bobjKey, bobj);
                if (DEBUG) System.out.println("Creating new WfItemActStatusList object");
	    }

	    /*
	    ** Navigation destination for the table, keyed by
	    ** target, item type and stage
	    */
	    
	    Hashtable nav = new Hashtable();
	    // The destination carries target, type and stage, so table events return to the same
	    // filtered view. Hashtable rejects null values, so a missing type or stage throws here and
	    // is reported as an error.
	    nav.put("target", bobj.getAppsName());
	    nav.put(WIT, itemType);
	    nav.put(WIAS, activityStage);
	    
   
	    destination = PageUtil.getDestination(CWI_PAGE, nav, null);
                
	    // The start offset is read once and used for both the rows fetched and the TableData
	    // offset.
	    int start = OAMHandler.getSTART_INDEX(START_INDEX, context);          
	    DataObject[] data = getTableRows(bobj, start, itemType, activityStage, rc);
	    // TableData gets the block, its offset and the full list size, which the pager needs.
	    dTable = new TableData(data, start, bobj.size()); 
	    dTable.setBlockSize(BLOCK_SIZE);

	    header = getTableHeader(context, page);
	    // The list's current sort attribute is mapped back to a column number to mark the sorted
	    // header.
	    sortState = OAMHandler.getSortStates(
						 getSortColumn(bobj.getSortAttrib()),
						 JavaUtil.sortOrder(bobj.getSortOrder()), MAP_COUNT);
	    updateTimeStamp = WfSystemStatusHandler.getLastUpdateTime(context);
	    
	}catch (Exception e) {
	    Logger.println(e, 1);
	    t = e;
	}

	if (DEBUG) Logger.println("Out:"+clNm+"."+methodName, 0);
	return getTableDataMap(t, header, destination,
			       dTable, sortState, updateTimeStamp);
	
    }

    private static DataObject[] getMappedList(String hostName, List list, RenderingContext rc)
    {
	String methodName = "getMappedList";
	BajaContext context  = BajaRenderingContext.getBajaContext(rc);
	Locale curLocale = context.getLocaleContext().getLocale();
	if (DEBUG) Logger.println("In:"+clNm+"."+methodName,0);
	int size = list.size(); //page specific 
	DataObject[] data = new DataObject[size];
	for (int i=0; i < size; i++) {
	    WfItemActStatus thisWI = (WfItemActStatus) list.get(i);
	    ArrayMap nameVals = new ArrayMap(MAP_COUNT);
	    nameVals.put(ACTIVITY_NAME, (String)thisWI.getActivity().getDisplayName());
	    nameVals.put(ST_DATE, (String)thisWI.getActivity().getStrStartDate(curLocale));
	    nameVals.put(DUE_DATE, (String)thisWI.getActivity().getStrDueDate(curLocale));
	    nameVals.put(ASN_USER, (String)thisWI.getActivity().getAsnUserDispName());
	    nameVals.put(ITEM_KEY, (String)thisWI.getItem().getItemKey());
	    data[i] = new DictionaryData(nameVals);
	}
	if (DEBUG) Logger.println("Out:"+clNm+"."+methodName,0);
	return data;
    }

    private static int getSortAttrib(int index)
    {
	int attrib = -1;
	switch (index)
	{
        case D_ACT_NAME:   attrib = 0; break;
        case D_ST_DATE:    attrib = 1;break;
        case D_DUE_DATE:   attrib = 2;break;
        case D_ASN_USER:   attrib = 4;break;
        case D_ITEM_KEY:   attrib = 5;break;
	}
	return attrib;
    }

    private static int getSortColumn(int index)
    {
	int column = -1;
	switch (index)
        {
        case 0:    column = D_ACT_NAME;break;
        case 1:    column = D_ST_DATE;break;
        case 2:    column = D_DUE_DATE;break;
        case 4:    column = D_ASN_USER;break;
        case 5:    column = D_ITEM_KEY;break;
        }
	return column;
        }
    
    public static DictionaryData getTableDataMap(Exception t, String header,
		String destination,DataObject dTable, DataObject sortState,
		String updateTimeStamp) throws NullPointerException
    {
	/*
	** PPR Handler
	** We pass in a DictionaryData object which contains a bunch of name-value pairs:
	**        (string, string) or (string, object)
	**
	** We set the DataObject (table & sort states), which will be used to re-generate
	** our table
	*/
	ArrayMap nameVals = new ArrayMap(5, 5);
	// updateTime is set in both branches; on error only node and errMsg follow, and errMsg uses
	// toString, so the exception class name comes first.
	nameVals.put("updateTime", updateTimeStamp);
	if (t != null)
	{
	    // "node" tells the page which subtree to render: errNode or okNode.
	    nameVals.put("node", "errNode");
	    nameVals.put("errMsg", t.toString());
	}
	else
	{
	    nameVals.put("node", "okNode");
	    nameVals.put("header", header);
	    nameVals.put(TABLE_DEST_KEY, destination);
	    nameVals.put("currentTable", dTable);
	    nameVals.put("sortState", sortState);
	}
	return new DictionaryData( nameVals );
    }

    private static String getTableHeader(BajaContext context, Page page)
    {
	// The header is the bundle text followed by "name: target", both taken from page properties.
	// Example: name "Approve", target "APPS1" gives header text + "Approve: APPS1"; a missing
	// property is formatted as "null".
	ResourceBundle bundle = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
		context.getLocaleContext().getLocale());
	String original_string = bundle.getString(WF_AWI_BY_STAGE_HEADER);
	
	/*
	** We pass in the wf apps name & stage name, if available here
	*/
	String target = page.getProperty("target");
	String name = page.getProperty("name");
	Object[] messageArgs = {name, target};
	String formatStr = original_string + "{0}" + ": " + "{1}";
	
	MessageFormat formatter = new MessageFormat(formatStr);
	return formatter.format(messageArgs);
    }

    private static DataObject[] getTableRows(WfItemActStatusList bobj, int value, String itemType, 
        String activityStage, RenderingContext rc) throws Exception
    {
	// Decides whether to re-read the list from the database, then returns the mapped rows of the
	// block that starts at value.
	BajaContext context = BajaRenderingContext.getBajaContext(rc);
	// Both change checks run before the session is updated, because they compare the request
	// against the stored values.
	boolean u = _hasWorkItemTypeChanged(rc);
	boolean u_ias = _hasWorkItemActStageChanged(rc);
	/*
	** Remember a changed item type or stage in the session.
	*/
	if (u)
	{
		OAMHandler.setSessionObject(rc,WIT_KEY,itemType);
	}

	if (u_ias)
	{
		OAMHandler.setSessionObject(rc,WIAS_KEY,activityStage);
	}

	// Re-reads when the list is empty, when the page was reloaded, or when the type or stage
	// changed; otherwise it pages through the cached list with no database access.
	if (bobj.isEmpty() || OAMHandler.isPageReloaded(rc) || u || u_ias)
	{
	    Connection conn = getAppsDatabaseConnection(rc,bobj.getAppsName());
	    try {
		
	    String apps_version = getAppsVersion(rc, conn);

	    if (DEBUG){
		Logger.println("Current Apps Version Number: "+apps_version, 1);
		System.out.println ("Current Apps Version: "+apps_version);
	    }
	    /*
	    ** Reload the list when it is empty, the page was reloaded,
	    ** or the item type or stage changed
	    */
	    	WfSystemStatusHandler.setLastUpdateTime(context);
		// The update time is set before the retrieval, so it is set even if retrieval then fails.
		bobj.retrieveActiveList(conn, itemType, apps_version, activityStage);
	    } finally {
		returnAppsDatabaseConnection(rc,conn);
	    }
	}
	// getList returns the block of up to BLOCK_SIZE items starting at value.
	List sublist = bobj.getList(value, BLOCK_SIZE);
	return getMappedList(bobj.getAppsName(), sublist, rc);
    }
    
    public  static EventResult loadFromDropDown(BajaContext context, Page page, PageEvent pe) 
           throws Throwable{
	// Turns the drop-down code into a redirect to the matching work-item page, passing the current
	// list's target.
	String methodName = "loadFromDropDown";
	if (DEBUG) Logger.println("In:"+clNm+"."+methodName, 0);
        EventResult result = null;

        // "pageCode" must be numeric; otherwise parseInt throws out of this handler.
        int index = Integer.parseInt(pe.getParameter("pageCode"));

	WfItemActStatusList bobj = (WfItemActStatusList)OAMHandler.getSessionObject(context, 
						    (String)OAMHandler.getSessionObject(context,CURRENT_BOBJ));

        String navPageKey = null;
        String navPage = null;
	ArrayMap map = new ArrayMap();
		// The target is passed on, so the next page opens for the same apps instance.
		map.put("target", bobj.getAppsName());
        	
		switch (index)
	        {
        	case D_COMPLETED:   
			navPage = OAMHandler.setNavData(context,page,WF_CWI_PAGE_KEY,map);
			break;	
	        case D_ACTIVE:      
			navPage = OAMHandler.setNavData(context,page,WF_AWI_PAGE_KEY,map);
        		break;
	        case D_DEFERRED:   
			navPage = OAMHandler.setNavData(context,page,WF_DWI_PAGE_KEY,map);
			break;
        	case D_SUSPENDED:  
			navPage = OAMHandler.setNavData(context,page,WF_SWI_PAGE_KEY,map);
			break;
	        case D_ERRORED:    
			navPage = OAMHandler.setNavData(context,page,WF_EWI_PAGE_KEY,map);
			break;
	        }

	// navPage is null for a code outside the five cases.
	Page toNavPage = RedirectUtils.getRedirectPage( navPage );
	if (DEBUG) Logger.println("Out:"+clNm+"."+methodName, 0);
	return( new EventResult(toNavPage) );
    }
}
