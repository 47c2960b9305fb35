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
 * <b>This handler is used for both Completed Work Items and workitems by stage</b>
 **/
public  class     WfComplItemActStatusHandler extends WfHandler
{
	public static final String RCS_ID = "$Header: WfComplItemActStatusHandler.java 21.2 2001/12/21 03:27:46 devuser noship $";
	private static boolean	DEBUG = true;
	private static final String clNm = "oracle.apps.oam.workflow.handlers.WfComplItemActStatusHandler";

//the property strings
	private static String START_INDEX_SUMTABLE = clNm + ".START_INDEX_SUMTABLE";
	private static final String CURRENT_BOBJ_SUMTABLE = clNm + ".CURRENT_BOBJ_SUMTABLE";
	/**
	 * A summary list is stored in the session under this prefix plus "." plus the target.
	 * CURRENT_BOBJ_SUMTABLE holds the key of the one in use.
	 */
	private static final String P_BOBJ_SUMTABLE =clNm + ".BOBJ_SUMTABLE";
	private static final String SUMMARY_TABLE = "CWIsummarytable";  //table id from the xml file--Summary table
	private static final String CWI_STAGE_DETAIL_PAGE = "oam/wfm/CompletedWorkItemsStage";
	private static final String CWI_STAGE_DETAIL_PAGE_KEY = "WF_CWI_STAGE_DETAIL";
//columns, for mapping the data
	private static final int MAP_COUNT_SUMTABLE = 3;
	private static final int D_ACT_NAME_SUM = 0;
	private static final int D_COUNT_SUM = 1;
	private static final String ACTIVITY_NAME_SUM = "activity_name_sum";
	private static final String ACTIVITY_NAME_URL_SUM =	"activity_name_url_sum";
	private static final String COUNT_SUM = "count_sum";
	//will be a column, for passing to the detail page
	private static final String WIAS	 = "wias";

//**end of the static strings***********************
//the property strings
	private static String START_INDEX = clNm + ".START_INDEX";
	private static final String CURRENT_BOBJ = clNm + ".CURRENT_BOBJ";
	/**
	 * An all-stages list is stored in the session under this prefix plus "." plus the target.
	 * CURRENT_BOBJ holds the key of the one in use.
	 */
	private static final String P_BOBJ =clNm + ".BOBJ";
	/**
	 * doGo and doSort compare the event source against this id, which equals CWI_TABLE.
	 */
	private static final String UIX_TABLE = "CWIallstagestable";
	private static final String CWI_TABLE = "CWIallstagestable";	 // from the xml file
	//pages
	private static final String THIS_PAGE = "oam/wfm/CompletedWorkItems";
	private static final String CWI_PAGE = "CompletedWorkItems";
	private static final String TABLE_DEST_KEY = "table_dest";
		//used by the table to go from block to block
	private static int BLOCK_SIZE = 15;

// columns
	private static int MAP_COUNT = 6;
	/**
	 * All-stages column indexes. There is no column 2, and the same numbers serve as sort
	 * attributes.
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
	//session key of the current work item type
	private static String WIT_KEY = clNm + ".WIT_KEY";
	private static String CTXT_NAME = "ctxt_name";
	private static String CTXT_VALUE = "ctxt_value";
// header keys
	private static String WF_CIAS_HEADER = "WF_CIAS_HEADER";
	private static String WF_CWI_ALL_STAGES_HEADER = "WF_CWI_ALL_STAGES_HEADER";
	private static String WF_CWI_STAGE_SUMMARY_HEADER = "WF_CWI_STAGE_SUMMARY_HEADER";
// *****end of the static strings***************
	
	private static final String WF_MONITOR_KEY = "WF_MONITOR_KEY";
	private static final String WF_MONITOR_URL = "WF_MONITOR_URL";
	private static final String WF_MONITOR_PAGE = "oam/wfm/Monitor";
	
	private static final String WF_CWI_PAGE = "oam/wfm/completedItems";
	private static final String WF_AWI_PAGE = "oam/wfm/activeItems";
	private static final String WF_DWI_PAGE = "oam/wfm/deferredItems";
	private static final String WF_SWI_PAGE = "oam/wfm/suspendedItems";
	private static final String WF_EWI_PAGE = "oam/wfm/erroredItems";
	/**
	 * Values of the "pageCode" parameter read by loadFromDropDown.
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
		checks if the work item type on the page differs from the one in the session
		@param aRC rendering context
		return true or false
	*/

	private static boolean _hasWorkItemTypeChanged(RenderingContext aRC)
	{
		String incomingWit = null;
		Page page = BajaRenderingContext.getPage(aRC);
		String sessionWit;
		boolean witChanged = false;
		incomingWit = page.getProperty(WIT);
		if(incomingWit == null)
		//search the session for a parameter  (this is a link that is embedded
		//in a page)
		{	incomingWit = (String)OAMHandler.getSessionObject(aRC, WIT_KEY);
		}
		sessionWit = (String)OAMHandler.getSessionObject(aRC, WIT_KEY);

		// When the page carries no wit, incomingWit was taken from the session, so the session
		// value is compared with itself and the result is false. A wit must exist on the page or
		// in the session; with neither, incomingWit is still null at this call.
		if(!incomingWit.equals(sessionWit))
		{	witChanged = true;
		}
		return witChanged;

	}

/**
Stores the new start index of the table that raised the event
@param aEv PageEvent
 */
	public static EventResult  doGo(BajaContext aBC, Page aPage,
	 	PageEvent aEv) throws Throwable
	{
		//	1.  figure out which table and what are the parameters
		EventResult eRes = null;
		String srcId = null;
		String methodName = "doGo";
		if(DEBUG)Logger.println("In:"+clNm+"."+methodName, 0);
		srcId = aEv.getParameter("source");
		String userStart = aEv.getParameter("value");
		//and set the new starting index
		if(srcId.equals(UIX_TABLE))
		{
			OAMHandler.setSessionObject(aBC, START_INDEX, userStart);
		}
		else if(srcId.equals(SUMMARY_TABLE))
		{
			OAMHandler.setSessionObject(aBC, START_INDEX_SUMTABLE, userStart);
		}
		if(DEBUG)Logger.println("Out:"+clNm+"."+methodName, 0);
		// Returns null. The stored index, kept as the raw string from "value", is read by
		// getSTART_INDEX when the table data is next built.
		return eRes;
	}
	/**
	Redirects to the workflow monitor for the selected work item
	@param aEv PageEvent
	*/
	public static EventResult doLaunchWfMonitor(BajaContext aBC, Page aPage,
			PageEvent aEv) throws Throwable
	{
		if(DEBUG)
		{	System.out.println("Source: "+aEv.getParameter("source"));
			System.out.println("selected: "+aEv.getParameter("selected"));
		}
		EventResult eRes = null;

		String srcId = aEv.getParameter("source");
		String userSelected = aEv.getParameter("selected");
		// "selected" is relative to the block on screen; adding the all-stages start index gives
		// the position in the full list. For example, a block starting at 15 with row 2 selected
		// gives 17.
		int iSelectedIndex = Integer.parseInt(userSelected);
			 iSelectedIndex = OAMHandler.getSTART_INDEX(START_INDEX, aBC) +
					 iSelectedIndex;
		System.out.println("NEW selected index: "+iSelectedIndex);
		String launchURL = null;
		Throwable ex = null;
		String currentBobjKey = null;
		WfItemActStatusList iasL = null;
		java.sql.Connection conn = null;

//get the current workItem List
		currentBobjKey = (String)OAMHandler.getSessionObject(aBC,
	 			CURRENT_BOBJ);
		iasL = (WfItemActStatusList)OAMHandler.getSessionObject(aBC, currentBobjKey);
		//	get the item type
			String itemType = (String)OAMHandler.getSessionObject(aBC,WIT_KEY);

//	 get the item key at the selected index (start index already added)
				String itemKey = iasL.get(iSelectedIndex).getItem().getItemKey();

if(DEBUG)
{
	System.out.println("itemType: "+itemType);
	System.out.println("itemKey: "+itemKey);
}
//		do the following only if both item type and key are known
		if(itemType !=null && itemKey !=null)
		{
			// Failures are kept in ex instead of propagating, so the finally returns the
			// connection before the error page is built.
			try
			{
				// One WfMonitorURL is created per session and then reused.
				WfMonitorURL wfMonitorUrl =(WfMonitorURL)OAMHandler.getSessionObject(aBC, WF_MONITOR_KEY);
				if(wfMonitorUrl == null)
				{
					wfMonitorUrl = new WfMonitorURL();
					OAMHandler.setSessionObject(aBC, WF_MONITOR_KEY, wfMonitorUrl);
				}
	//							get the connection
				conn = WfHandler.getAppsDatabaseConnection(aBC,
						iasL.getAppsName());

				launchURL = wfMonitorUrl.getWfMonitorURL(conn, itemType, itemKey,
					 "YES");
				if(DEBUG)
				{
					Logger.println("Launch URL: "+launchURL, 1);
					System.out.println("Launch URL: "+launchURL);
				}
			}
			catch(Exception e)
			{
				ex = e;
				Logger.println(e, 1);
			}
			finally
			{
				//	return the connection
				if(conn != null)
					WfHandler.returnAppsDatabaseConnection(aBC, conn);
			}
//*************************************
			if(ex!=null)
			{
				// An exception takes precedence. A null URL without an exception gets its own
				// error page.
				eRes = OAMHandler.createErrorPage(aBC, ex.getMessage());
				System.out.println("exception thrown:"+ex.getMessage());
			}
			else if(launchURL != null)
			{
				eRes = OAMHandler.RedirectToDummyPage(launchURL);
			}
			else
			{
				eRes = OAMHandler.createErrorPage(aBC,"Null URL.");
				System.out.println("Null URL");
			}
		}
		else
		{
			eRes = OAMHandler.createErrorPage(aBC,
				"ItemType or ItemKey not found");
			System.out.println("itype or ikey not found");
		}
		return eRes;
	}
	
	/**
	 * Handler for the link static column
	 * @param aEv PageEvent
	 */

	public static EventResult  doLink(BajaContext aBC, Page aPage,
		PageEvent aEv) throws Throwable
	{
		EventResult eRes = null;
		String methodName = "doLink";
		if(DEBUG)System.out.println("In:"+clNm+"."+methodName);

		Page nextPage = null;
		String   url = aEv.getParameter("url");
		// A URL that is not a local redirect is dropped. No redirect page is built for it, and
		// setNavData receives null.
		if (url != null && !isLocalRedirect(aBC, url))
			url = null;
		String   page = aEv.getParameter("page");
		if(DEBUG)System.out.println("TEST  URL:"+url);
		if(url != null)
		{
			nextPage =RedirectUtils.getRedirectPage(url);
			 eRes = new EventResult(nextPage);
		}
		if(page != null)
		{
//			set nav url/page
			OAMHandler.setNavData(aBC, page, url);
		}
		if(DEBUG)System.out.println("Out:"+clNm+"."+methodName);
		// nextPage stays null when no usable url was given.
		return new EventResult(nextPage);
	}
	public static EventResult  doSort(BajaContext aBC, Page aPage,
		PageEvent aEv) throws Throwable
	{
		String methodName = "doSort";
		EventResult eRes = null;
		if(DEBUG)Logger.println("In:"+clNm+"."+methodName, 0);
		boolean isReverse = false; // to see if we need to reverse the sort order
		String srcId = null;
		String userColumn = null;
		String state = null;
		WfActDisList actDisList = null;  //for the summary table
		WfItemActStatusList iASL = null;
		String currentBobjKey = null;
		int sortAttrib;
	// 1.  get from the pageevent the table and the clicked column
	//2.  get the session the bali object of that table
//3.  reverse the order
		srcId = aEv.getParameter("source");
		userColumn = aEv.getParameter("value");
			state = aEv.getParameter("state");
			int columnClicked = Integer.parseInt(userColumn);
		isReverse = OAMHandler.reverseSortOrderB(state);
		if(srcId.equals(UIX_TABLE))
		{	sortAttrib =   getSortAttrib(columnClicked);
		//set new sort order

						//			get the bali object
			currentBobjKey = (String)OAMHandler.getSessionObject(aBC, CURRENT_BOBJ);
			iASL = (WfItemActStatusList)OAMHandler.getSessionObject(aBC,
			 	currentBobjKey);
			iASL .setSort(sortAttrib, isReverse);
			//set session start index
			OAMHandler.setSessionObject(aBC, START_INDEX, String.valueOf(0));
		}
		else if(srcId.equals(SUMMARY_TABLE))
		{	sortAttrib = getSortAttribSumTable(columnClicked);
			// set new sort order
			//get the bali object

			currentBobjKey = (String)OAMHandler.getSessionObject(aBC, CURRENT_BOBJ_SUMTABLE);
			actDisList = (WfActDisList)OAMHandler.getSessionObject(aBC, currentBobjKey);
			actDisList.setSort(sortAttrib, isReverse);
			// The summary table also restarts at its first block after a sort.
			OAMHandler.setSessionObject(aBC, START_INDEX_SUMTABLE, String.valueOf(0));
		}
	if(DEBUG)Logger.println("Out:"+clNm+"."+methodName, 0);
	// The same page is returned, so the tables re-render with the new sort.
	eRes = new EventResult(aPage);
		return eRes;
	}



	public static DataObject getDataSumTable(
		RenderingContext rc, String strParam, String ctxt)
	{
		String incomingWit = null;
		 String methodName = "getDataSumTable";
		 if(DEBUG)Logger.println("In:"+clNm+"."+methodName, 0);
		String appsName = null;
		String target = null;
	Exception exc = null;
		WfActDisList actDisList = null;
	 	String currentBobjKey = null;
//		these are the pieces of data within the data map
	 String globalUpTime= null;
	 //header
	 String header= null;
	 String tableDest= null;
//table
	DataObject sortState = null;
	int sortCol = -1;
	String sortOrder = null;
		String name = null;
		Page currentPage = null;
		BajaContext bC = BajaRenderingContext.getBajaContext(rc);
		currentPage = BajaRenderingContext.getPage(rc);
			currentPage = PageUtil.getDecodedPage(currentPage);
			//pages
			Hashtable h = null;

			 TableData tableList = null;
			 int startIndex = 0;
			 DataObject tableRows[] = null;

				try
				{
		
			//get the target of the node from the page
			target = currentPage.getProperty("target");
		//			get the incoming wit
		//			from the page get the property
			incomingWit = currentPage.getProperty(WIT);
		//			get the incoming name
			name = currentPage.getProperty("name");
		// With no target on the page, the summary list last stored as current is reused. Otherwise
		// the per-target key becomes current, so later events (doSort) act on this list.
		if(target == null)
		{
		//if this is null then get the current key from the session
			currentBobjKey = (String)OAMHandler.getSessionObject(	rc,
				CURRENT_BOBJ_SUMTABLE);
		}
		else
		{
				currentBobjKey = new StringBuffer(P_BOBJ_SUMTABLE)
						.append(".")
						.append(target).toString();
			
		
		//		store the key as the current bali object key
			OAMHandler.setSessionObject(	rc,
				CURRENT_BOBJ_SUMTABLE, currentBobjKey);
		}
	   //	get the list object out of the session.
		//		if it is not there then create it
		actDisList = (WfActDisList)OAMHandler.getSessionObject(	rc,
		currentBobjKey);
		if(actDisList == null )
		{
		//		the apps name follows the key prefix
			 int beginIndex = (P_BOBJ_SUMTABLE).length() + 1;
						 // The key was built as P_BOBJ_SUMTABLE + "." + target, so the text after
						 // the prefix and the dot is the target, used as the apps name. For
						 // example, prefix + ".X" gives "X".
						 appsName = currentBobjKey.substring(beginIndex);
			if(DEBUG) Logger.println("appsName:"+appsName, 0);
			actDisList = new WfActDisList(appsName);
		//		create a blank new object
			OAMHandler.setSessionObject(	rc, currentBobjKey, actDisList);
		}

		h = new Hashtable();
		appsName = actDisList.getAppsName();
		h.put("target",appsName);
		h.put(WIT, incomingWit);

		tableDest = PageUtil.getDestination(CWI_PAGE,
			h, null);

//		get the list of items
		//figure out start index
		startIndex = OAMHandler.getSTART_INDEX(START_INDEX_SUMTABLE,
			bC);
//		get the table
		tableRows = getSumTableRows( actDisList, startIndex,	 incomingWit,
			rc);
//		create the table
		tableList = new TableData(tableRows, startIndex, actDisList.size());
		// The total given to TableData is read after getSumTableRows, which may have just reloaded
		// the list, so it counts the fresh rows. The block size matches the BLOCK_SIZE rows
		// fetched per block.
		tableList.setBlockSize(BLOCK_SIZE);
		header = getSumTableHeader(name, bC);

		//create the sort state
	sortCol = getSortColumn(actDisList.getSortAttrib());
	// For sort attributes 0 and 1, getSortColumn returns 0 and 1, which are also the summary
	// column indexes D_ACT_NAME_SUM and D_COUNT_SUM.
	sortOrder = JavaUtil.sortOrder(actDisList.getSortOrder());
	sortState = OAMHandler.getSortStates(sortCol, sortOrder,	 MAP_COUNT_SUMTABLE);
		//get the last update time stamp
	globalUpTime = WfSystemStatusHandler.getLastUpdateTime(bC);
	}//close try
//*****************
	catch(Exception exp)
	{
		//	if error occurred, pass it on to the data map
		Logger.println(exp,	 1);
		// Errors are not rethrown. getTableDataMap turns them into the error node, and values not
		// yet computed stay null.
		exc = exp;

	}
	 if(DEBUG)Logger.println("Out:"+clNm+"."+methodName, 0);
	return getTableDataMap(exc,
			header,
			tableDest,
			tableList,
			sortState,
			globalUpTime);

	}
	public static DataObject getDataTable(
		RenderingContext rc, String strParam, String ctxt)
	{

		String incomingWit = null;
		 String methodName = "getTable";
		 if(DEBUG)Logger.println("In:"+clNm+"."+methodName, 0);
		String appsName = null;
		String target = null;
	Exception exc = null;
		WfItemActStatusList iasL = null;
	 	String currentBobjKey = null;
//		these are the pieces of data within the data map
	 String globalUpTime= null;
	 //header
	 String header= null;
	 String tableDest= null;
//table
	DataObject sortState = null;
	int sortCol = -1;
	String sortOrder = null;
		String name = null;
		Page currentPage = null;
		BajaContext bC = BajaRenderingContext.getBajaContext(rc);
		currentPage = BajaRenderingContext.getPage(rc);
			currentPage = PageUtil.getDecodedPage(currentPage);
			//pages
			Hashtable h = null;

			 TableData tableList = null;
			 int startIndex = 0;
			 DataObject tableRows[] = null;

				try
				{
		
			//get the target of the node from the page
			target = currentPage.getProperty("target");
		//			get the incoming wit
		//			from the page get the property
			incomingWit = currentPage.getProperty(WIT);
		//			get the incoming name
			name = currentPage.getProperty("name");
		// With no target on the page, the list last stored as current is reused. Otherwise the
		// per-target key becomes current, which doGo, doSort, doLaunchWfMonitor and
		// loadFromDropDown read back.
		if(target == null)
		{
		//if this is null then get the current key from the session
			currentBobjKey = (String)OAMHandler.getSessionObject(	rc,
				CURRENT_BOBJ);
		}
		else
		{
				currentBobjKey = new StringBuffer(P_BOBJ)
						.append(".")
						.append(target).toString();
			
		
		//		store the key as the current bali object key
			OAMHandler.setSessionObject(	rc,
				CURRENT_BOBJ, currentBobjKey);
		}
	   //	get the list object out of the session.
		//		if it is not there then create it
		iasL = (WfItemActStatusList)OAMHandler.getSessionObject(	rc,
		currentBobjKey);
		if(iasL == null )
		{
		//		the apps name follows the key prefix
			 int beginIndex = (P_BOBJ).length() + 1;
						 // The key was built as P_BOBJ + "." + target, so skipping the prefix
						 // length plus one for the dot leaves the target, used as the apps name.
						 appsName = currentBobjKey.substring(beginIndex);
			if(DEBUG) Logger.println("appsName:"+appsName, 0);
			iasL = new WfItemActStatusList(appsName);
		//		create a blank new object
			OAMHandler.setSessionObject(	rc, currentBobjKey, iasL);
		}

		h = new Hashtable();
		appsName = iasL.getAppsName();
		h.put("target",appsName);
		h.put(WIT, incomingWit);

		tableDest = PageUtil.getDestination(CWI_PAGE,
			h, null);

//		get the list of items
		//figure out start index
		startIndex = OAMHandler.getSTART_INDEX(START_INDEX,
			bC);
//		get the table
		tableRows = getTableRows(iasL, startIndex,	 incomingWit,
			rc);
//		create the table
		tableList = new TableData(tableRows, startIndex, iasL.size());
		// The size is read after getTableRows may have refilled the list. The block size matches
		// the rows fetched per block.
		tableList.setBlockSize(BLOCK_SIZE);
		header = getTableHeader(name, bC);

		//create the sort state
	sortCol = getSortColumn(iasL.getSortAttrib());
	sortOrder = JavaUtil.sortOrder(iasL.getSortOrder());
	sortState = OAMHandler.getSortStates(sortCol, sortOrder,	 MAP_COUNT);
		//get the last update time stamp
	globalUpTime = WfSystemStatusHandler.getLastUpdateTime(bC);
	}//close try
//*****************
	catch(Exception exp)
	{
		//	if error occurred, pass it on to the data map
		Logger.println(exp,	 1);
		// Errors are not rethrown. getTableDataMap turns them into the error node, and values not
		// yet computed stay null.
		exc = exp;

	}
	 if(DEBUG)Logger.println("Out:"+clNm+"."+methodName, 0);
	return getTableDataMap(exc,
			header,
			tableDest,
			tableList,
			sortState,
			globalUpTime);
	}
	private static String getHrefUrl(String servletId, String target,
		String incomingWit, WfActDisElem row, BajaContext bC)
	{
//		create a hash table from the items and build the nav link URL
		 String servletName = BajaUtil.getServletContextPath(bC, servletId);
		Hashtable h = null;
		String dest = null;
		String destFull = null;
		//create hashtable items
		 h = new Hashtable();
		 h.put("target",target);
		h.put(WIT, incomingWit);
		h.put(WIAS, row.getLabelName());
		dest = PageUtil.getDestination(servletName, h,
			null);
			 destFull = BajaUtil.getServletContextPath(bC,THIS_PAGE);
			 destFull = OAMHandler.getNavLinkURL(destFull, CWI_STAGE_DETAIL_PAGE_KEY,
				dest);
			if(DEBUG) Logger.println( "Href:" + destFull, 0);
		return  destFull;
	}

	private static ArrayMap getLinkPageProp(WfActDisElem row, String	 target,
		String incomingWit)
		 	{
		ArrayMap props = null;

		// Holds four entries: target, wit, the stage label name as wias, and the stage display
		// name as name.
		props = new	 ArrayMap(3);
		props.put("target",target);
		props.put(WIT, incomingWit);
		props.put(WIAS, row.getLabelName());
		props.put("name",row.getDisplayName());
		return props;

	}
	/**
		for All Stages Table
		converts a workitem to a row for the ui
		@return the custom row in the specific format (dictionary data of Strings)
	*/

	private static DataObject[] getMappedList(	String appsName,
	 List list, RenderingContext rC)
	{
		 WfItemActStatus row = null;
		 DataObject cDo[] = null;
		 DataObject dO = null;
		 ArrayMap cArray = null;
		 int rowE = 0;
		 Locale locale = null;
		 String methodName = "getMappedList";
		 BajaContext bC = BajaRenderingContext.getBajaContext(rC);
		 // The user's locale formats the start and end date strings.
		 locale = bC.getLocaleContext().getLocale();
		if(DEBUG)Logger.println("In:"+clNm+"."+methodName, 0);
		rowE = list.size();
		cDo = new DataObject[rowE];
		for(int i = 0; i < rowE; i++)
		{
			row = (WfItemActStatus)list.get(i);
			cArray = new ArrayMap(MAP_COUNT);
			cArray.put(ACTIVITY_NAME,row.getActivity().getDisplayName());
			cArray.put(ST_DATE,row.getActivity().getStrStartDate(locale));

			cArray.put(END_DATE,row.getActivity().getStrEndDate(locale));

			cArray.put(ASN_USER,
				row.getActivity().getAsnUserDispName());
		
			cArray.put(ITEM_KEY, row.getItem().getItemKey());
			dO = new DictionaryData(cArray);
			cDo[i] = dO;
			}
		if(DEBUG)Logger.println("Out:"+clNm+"."+methodName, 0);
		return cDo;

	}

	/**
		for Summary Table
		converts a stage summary element to a row for the ui
		@return the custom row in the specific format (dictionary data of Strings)
	*/

	private static DataObject[] getMappedListSumTable(	String	 appsName,
	 String incomingWit, List list, RenderingContext RC)
	{
		WfActDisElem row = null;
			ArrayMap stringMap = null;
		 DataObject cDo[] = null;
		 DataObject dO = null;
		 ArrayMap cArray = null;
		 int rowE = 0;
		 String methodName = "getMappedListSumTable";
		 BajaContext bC = BajaRenderingContext.getBajaContext(RC);
		 Page page = BajaRenderingContext.getPage(RC);

			if(DEBUG)Logger.println("In:"+clNm+"."+methodName, 0);
		rowE = list.size();
		cDo = new DataObject[rowE];
//			do each object as ArrayMap--dictionary data
		for(int i = 0; i < rowE; i++)
		{
			row = (WfActDisElem)list.get(i);
			// The same property map feeds the link and the row key. A selected summary row
			// therefore carries target, wit, wias and name, which loadCWIStageDetail passes on
			// through getSelectedRowKey.
			stringMap = getLinkPageProp(	row, appsName, incomingWit);
			cArray = new ArrayMap(MAP_COUNT_SUMTABLE);
			//get an element
			cArray.put(ACTIVITY_NAME_SUM,	 row.getActivity().getDisplayName());
			//link to the stage detail page
			cArray.put(ACTIVITY_NAME_URL_SUM,	  OAMHandler.getNavLinkURL(
				bC, page, CWI_STAGE_DETAIL_PAGE_KEY,
					stringMap));
			// Stored as a String because rows are dictionaries of Strings.
			cArray.put(COUNT_SUM,	String.valueOf(row.getCount()));
			cArray.put("key",
				OAMHandler.toStringForRowKey(stringMap));
			
			dO = new DictionaryData(cArray);
			cDo[i] = dO;
		}
		if(DEBUG)Logger.println("Out:"+clNm+"."+methodName, 0);
		return cDo;
	}


//builds the page header from the target name

	public static DataObject getPageHeader(RenderingContext rC,
		String strParam, String ctxt)
	{
		BajaContext bC = BajaRenderingContext.getBajaContext(rC);
		Page currentPg = BajaRenderingContext.getPage(rC);
		currentPg = PageUtil.getDecodedPage(currentPg);
		String	baseString = null;
		String formattedString = null;
		Object []arrayVal = null;
		MessageFormat formatter = null;
		DictionaryData headerData = null;
		Locale locale = null;
		String appName = null;
		ResourceBundle colResourceBundle;

		locale = bC.getLocaleContext().getLocale();
		//get the header string from the resource bundle
		colResourceBundle = ResourceBundle.getBundle(
			"oracle.apps.oam.workflow.resources.WfResourceBundle", locale);
		baseString = colResourceBundle.getString(
				"WF_CWI_BY_STAGE_HEADER");

		appName = currentPg.getProperty("target");
		//current object
		headerData = new DictionaryData();
		arrayVal = new Object []{appName};
		// The resource text is used as a MessageFormat pattern, so quotes and braces in it are
		// interpreted. The target name is appended after it, and a missing target prints as
		// "null".
		formatter = new MessageFormat(baseString+"{0}");
		formattedString = formatter.format(arrayVal);
		headerData.put("header",	 formattedString);
		return headerData;
	}
	/**
	 * Column indexes and sort attributes share the same numbers. Index 2 has no column, and any
	 * unmapped column yields -1.
	 */
	private static int getSortAttrib(int columnClicked)
	{
		int sortAttrib = -1;
		switch(columnClicked)
		{
  		 case D_ACT_NAME: 		 sortAttrib = 0;
			    break;
		 case D_ST_DATE:		 sortAttrib = 1;
			    break;
		 case D_END_DATE: 		 sortAttrib = 3;
			    break;
		 case D_ASN_USER: sortAttrib = 4;
			    break;
		 case D_ITEM_KEY:		 sortAttrib = 5;
			    break;
		}
		return sortAttrib;
	}
	/**
	 * Summary columns 0 and 1 map to sort attributes 0 and 1. Any other column yields -1.
	 */
	private static int getSortAttribSumTable(int columnClicked)
	{
		int sortAttrib =-1;
		switch(columnClicked)
		{
  		 case D_ACT_NAME_SUM:
		 	sortAttrib = 0;
			    break;
		 case D_COUNT_SUM:
		 	sortAttrib = 1;
			    break;

		}
		return sortAttrib;
	}
	/**
	 * Inverse of getSortAttrib. Unknown attributes yield -1.
	 */
	private static int getSortColumn(int sortAttrib)
	{
		int columnClicked = -1;
		switch(sortAttrib)
		{
  		case 0:
			columnClicked	= D_ACT_NAME;
			    break;
		case 1:
			columnClicked = D_ST_DATE;
			    break;
		case 3:
			columnClicked= D_END_DATE;
			    break;
		case 4:
			columnClicked = D_ASN_USER;
			    break;
		case 5:
			columnClicked	= D_ITEM_KEY;
			    break;
		}
		return columnClicked;
	}

	private static int getSortColumnSumTable(int sortAttrib)
	{
		int columnClicked = -1;
		switch(sortAttrib)
		{
		case 0:
			columnClicked = D_ACT_NAME_SUM;
			break;
		case 1:
			columnClicked = D_COUNT_SUM;
			break;
		}
		return columnClicked;
	}
	private static String getSumTableHeader(String name, BajaContext bC) 
	{
		//get the header string from the resource bundle
		String headerStr = null;
		ResourceBundle resB;
		Locale currentLocale;
		currentLocale = bC.getLocaleContext().getLocale();
		resB = ResourceBundle.getBundle(
		"oracle.apps.oam.workflow.resources.WfResourceBundle", currentLocale);
		headerStr = resB.getString(
			"WF_STAGE_SUMMARY_HEADER");
		String baseString = headerStr;
		String formattedString = null;
		Object arrayVal[] = {name};
		// The resource text is a MessageFormat pattern with the name appended after it, so quotes
		// and braces in the text are interpreted.
		MessageFormat formatter = new MessageFormat(baseString+"{0}");
			formattedString = formatter.format(arrayVal);
		return formattedString;
	}
	 /**
	 * refreshes the summary bali object from the database when needed and
	 * returns the rows of the current block
	 * @param actDisList -- Bali object
	 * @param startIndex -- start index of the data
	 * @param witName -- work item type
	 * @param rC rendering context
	  * @return the mapped rows
	  */

	private static DataObject	[] getSumTableRows( WfActDisList actDisList,
	 int startIndex, String witName, RenderingContext rC) throws Exception
	{
		Connection conn = null;
		boolean refreshB = false;
		List rowList = null;
		DataObject cDo[] = null;
		BajaContext bC = BajaRenderingContext.getBajaContext(rC);

		refreshB= _hasWorkItemTypeChanged(rC);
		if(DEBUG)
		System.out.println("For Sum Table, witChanged: "+refreshB);

		// The list is reloaded from the database when it has never been filled, when the page was
		// reloaded, or when the work item type changed. Otherwise the rows cached in the session
		// are paged and sorted.
		if(actDisList.isEmpty() ||
	  //	check for page reloaded
				OAMHandler.isPageReloaded(rC) || refreshB)
		{
			// The connection is taken before the try, and the finally returns it even when
			// retrieval throws. The exception then reaches getDataSumTable, which shows it as the
			// error node.
			conn = WfHandler.getAppsDatabaseConnection(	rC,
				actDisList.getAppsName());
			try
			{
			// The update time is recorded before retrieval, so it is stamped even if the retrieval
			// then fails.
			WfSystemStatusHandler.setLastUpdateTime(bC);

			actDisList.retrieveCompleteCount(witName,conn);
			}
			finally
			{
				//		return the connection
			WfHandler.returnAppsDatabaseConnection(rC, conn);
			}
		}
			//get a block from the sorted list of the object
		rowList = actDisList.getList(startIndex, BLOCK_SIZE);
		cDo = getMappedListSumTable(	actDisList.getAppsName(), witName, rowList, rC);
		return cDo;
	}
	public static DictionaryData getTableDataMap(
		Exception exc,
		String header,
		String tableDest,
		DataObject currentTable,
		DataObject sortState,
		String globalUpTime
	)
	throws	 NullPointerException
	{
		ArrayMap tData = null;
		DictionaryData dataObj  = null;
		tData = new ArrayMap(5, 5);
		//there are two situations
		//there is an error
		//everything is fine
		 tData.put("updateTime", globalUpTime);
			// updateTime is set in both cases. On error only node and errMsg are added, and
			// errNode or okNode selects which part of the page renders.
			if(exc!=null)
		{
			tData.put("node","errNode");

			// toString includes the exception class name along with its message.
			tData.put("errMsg", exc.toString());
		}
		else
			//everything is fine
	{
			tData.put("node", "okNode");
			//header
			tData.put("header", header);
			//set the table destination
			tData.put(TABLE_DEST_KEY, tableDest);
			tData.put("currentTable", currentTable);
			tData.put("sortState",sortState);

		}
		dataObj = new DictionaryData(tData);
		return dataObj;
	}

	private static String getTableHeader(String name, BajaContext bC) 
	{
		//get the header string from the resource bundle
		String headerStr = null;
		ResourceBundle resB;
		Locale currentLocale;
		currentLocale = bC.getLocaleContext().getLocale();
		resB = ResourceBundle.getBundle(
		"oracle.apps.oam.workflow.resources.WfResourceBundle", currentLocale);
		headerStr = resB.getString(	 "WF_ALL_STAGES_HEADER");
		String baseString = headerStr;
		String formattedString = null;
		Object arrayVal[] = {name};
		// The resource text is a MessageFormat pattern with the name appended after it, so quotes
		// and braces in the text are interpreted.
		MessageFormat formatter = new MessageFormat(baseString+"{0}");
		formattedString = formatter.format(arrayVal);
		return formattedString;
	}
	private static DataObject	[] getTableRows( WfItemActStatusList iASL,
	 int startIndex, String incomingWit, RenderingContext rC)
	 	throws Exception
	{
		Connection conn = null;
		boolean	 refreshB = false;

		List rowList = null;
		DataObject cDo[] = null;
		// Storing the new wit makes the next comparison report no change, so the list is reloaded
		// once per wit switch. getSumTableRows compares against the same session value but does
		// not store it.
		refreshB = _hasWorkItemTypeChanged(rC);
		if(refreshB)
		{
			OAMHandler.setSessionObject(rC, WIT_KEY, incomingWit);
		}

		if(DEBUG)System.out.println("For All stages Table, witChanged: "+refreshB);
	//list is empty, page reloaded or wit has changed
		if(iASL.isEmpty() ||
			OAMHandler.isPageReloaded(rC) || 		refreshB)
		{
			conn = WfHandler.getAppsDatabaseConnection(	rC,
				iASL.getAppsName());
			try
			{
			// The apps version is passed to retrieveCompleteList together with the wit.
			String currAppsVersionNum = WfHandler.getAppsVersion(rC, conn);
			if(DEBUG)
			{
				Logger.println("Current Apps Version Number: "+currAppsVersionNum, 1);
				System.out.println("Current Apps Version: "+currAppsVersionNum);
			}
			iASL.retrieveCompleteList(conn,incomingWit,currAppsVersionNum);
			}
			finally
			{
				//		return the connection
			WfHandler.returnAppsDatabaseConnection(rC, conn);
			}
		}
			//get a block from the sorted list of the object
		rowList = iASL.getList(startIndex, BLOCK_SIZE);
		cDo = getMappedList(iASL.getAppsName(), rowList, rC);
		return cDo;
	}
	public static EventResult loadCWIStageDetail(BajaContext bC,	
		Page pg, PageEvent event) 
		throws Throwable
	{
		ArrayMap selRowKey = null;
		String navURL = null;
		String methodName = "loadCWIStageDetail";
		if(DEBUG)Logger.println("In:"+clNm+"."+methodName, 0);
		Page destPage = null;

		// The row key comes from the "key" entry built by toStringForRowKey in
		// getMappedListSumTable.
		selRowKey = OAMHandler.getSelectedRowKey(bC, event, SUMMARY_TABLE);
		navURL = OAMHandler.setNavData(	bC, pg, CWI_STAGE_DETAIL_PAGE_KEY,
			selRowKey);
		destPage = RedirectUtils.getRedirectPage(navURL);
		navURL = CWI_STAGE_DETAIL_PAGE_KEY;
		if(DEBUG)Logger.println("Out:"+clNm+"."+methodName, 0);
		return new EventResult(destPage);
	}
	
	public static EventResult loadFromDropDown(BajaContext bC, 
		Page pg, PageEvent event) 
		throws Throwable
	{
		String methodName = "loadFromDropDown";
		if(DEBUG)Logger.println("In:"+clNm+"."+methodName, 0);
		Page destpage = null;
		// get the page code
		String pagecode = null;
		int pgCode = -1;
		ArrayMap properties = null;
		String navData = null;
		WfItemActStatusList iasL = null;
		String key = null;
		String appsName = null;
//		1. get page code
		pagecode = event.getParameter("pageCode");
		// Codes 0 to 4 select a page. Any other code leaves navData null when it reaches
		// getRedirectPage.
		pgCode = Integer.parseInt(pagecode);
//		1. get bobj list
		key = (String)OAMHandler.getSessionObject(bC, CURRENT_BOBJ);
		// Relies on getDataTable having stored a list under the current key. Only its apps name is
		// carried to the next page as target.
		iasL = (WfItemActStatusList)OAMHandler.getSessionObject(bC, key);
//		2. get Apps Name
		properties = null;
		properties = new ArrayMap();
		appsName = iasL.getAppsName();
		properties.put("target",appsName);
//		3. call the appropriate handler

		switch(pgCode)
		{
			
			case	 D_COMPLETED:
				navData = OAMHandler.setNavData(	bC, pg, WF_CWI_PAGE_KEY,	  properties);
				break;
			case D_ACTIVE:
				navData = OAMHandler.setNavData(	bC, pg, WF_AWI_PAGE_KEY,	  properties);
				break;
			case D_DEFERRED:
				navData = OAMHandler.setNavData(	bC, pg, WF_DWI_PAGE_KEY,	  properties);
				break;
			case D_SUSPENDED:
				navData = OAMHandler.setNavData(	bC, pg, WF_SWI_PAGE_KEY,	  properties);
				break;
			case	 D_ERRORED:
				navData = OAMHandler.setNavData(	bC, pg, WF_EWI_PAGE_KEY,	  properties);
				break;
		
		}
//		4.	 return back the event result
		destpage = RedirectUtils.getRedirectPage(navData);
		if(DEBUG)Logger.println("Out:"+clNm+"."+methodName, 0);
		return new EventResult(destpage);
	}
}
