/*
 * Serves the active work item summary page: event handlers for paging, sorting, row selection,
 * links and a status drop-down, plus getDataTable, which builds the data the table renders. A
 * WfAllStatDisList of per-work-item-type counts for one application is cached in the session under
 * P_BOBJ plus the target name. CURRENT_BOBJ holds that session key, so later events can find the
 * list without the page's target property. doGo and doSort store the first row index under
 * START_INDEX; getDataTable reads it, reloads counts from the apps database when the list is empty
 * or the page was reloaded, and returns one block of rows with the sort state and header. The
 * navigation handlers turn selections into redirect pages through OAMHandler nav data.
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

public class WfActiveWorkItemHandler extends WfHandler
{
  public  static final String RCS_ID = "$Header: WfActiveWorkItemHandler.java 21.2 2001/12/21 03:28:19 devuser noship $";
  /**
   * The debug flag is on, so each handler logs entry and exit lines through Logger or System.out.
   */
  private static boolean DEBUG = true;
  private static final String clNm = "oracle.apps.oam.workflow.handlers.WfActiveWorkItemHandler";
  /**
   * Session key for the first row index of the visible block; doGo writes it, doSort resets it to
   * 0 and getDataTable reads it.
   */
  private static String START_INDEX  = clNm+".START_INDEX";

  /**
   * Session key whose value is itself a session key: the one the current WfAllStatDisList is
   * stored under.
   */
  public static final String CURRENT_BOBJ = clNm + ".CURRENT_BOBJ";
  /**
   * Prefix of the per-application list key; for target "APP1" the list lives under P_BOBJ +
   * ".APP1".
   */
  private static final String P_BOBJ = clNm + ".BOBJ";
  /**
   * Source name that table events carry; doGo and doSort ignore events from any other source.
   */
  private static final String UIX_TABLE = "ActiveWorkItemsTable";
  private static final String AWI_TABLE =  "AWITable";
  private static final String AWI_DETAIL_PAGE = "oam/wfm/ActiveWorkItems";
  private static final String AWI_DETAIL_PAGE_KEY = "WF_AWI_DETAIL";
  private static final String THIS_PAGE = "oam/wfm/activeItems";
  private static final String AWI_PAGE = "activeItems";
  private static final String TABLE_DEST_KEY = "table_dest";
  /**
   * Rows per page; both the TableData block size and the count fetched by getList use it, so the
   * two stay in step.
   */
  private static int BLOCK_SIZE = 15;
  private static int MAP_COUNT = 6;
  /**
   * Column indexes used by the sort-state data: 0 for the work item type column, 1 for the count
   * column.
   */
  private static final int D_WIT = 0;
  private static final int D_CT = 1;
  private static String WIT = "wit";
  private static String WIT_URL = "wit_url";
  private static String CT = "count";

  private static String CTXT_NAME = "ctxt_name";
  private static String CTXT_VALUE = "ctxt_value";
  private static String SEARCH_CHOICE =  "QS_Choice";
  private static String SEARCH_VALUE =   "QS_Input";
  private static String SEARCH_CHOICE_KEY = clNm + ".QS_Choice";
  private static String SEARCH_VALUE_KEY = clNm + ".QS_Input";

  private static String CHOICE_CONDITION = "choice_condition";
  private static String VALUE_CONDITION ="value_condition";

  private static String WF_AWI_HEADER = "WF_AWI_HEADER";

  /* Page link constants */
  private static final String WF_CWI_PAGE = "oam/wfm/completedItems";
  private static final String WF_AWI_PAGE = "oam/wfm/activeItems";
  private static final String WF_DWI_PAGE = "oam/wfm/deferredItems";
  private static final String WF_SWI_PAGE = "oam/wfm/suspendedItems";
  private static final String WF_EWI_PAGE = "oam/wfm/erroredItems";

  /* drop down page codes */
  private static final int D_COMPLETED = 0;
  /**
   * Together with D_COMPLETED (0), these are the pageCode values that loadFromDropDown switches
   * on.
   */
  private static final int D_ACTIVE = 1;
  private static final int D_DEFERRED = 2;
  private static final int D_SUSPENDED = 3;
  private static final int D_ERRORED = 4;

  /* navigation key for links */
  private static final String WF_CWI_PAGE_KEY = "WF_CWI_PAGE";
  private static final String WF_AWI_PAGE_KEY = "WF_AWI_PAGE";
  private static final String WF_DWI_PAGE_KEY = "WF_DWI_PAGE";
  private static final String WF_EWI_PAGE_KEY = "WF_EWI_PAGE";
  private static final String WF_SWI_PAGE_KEY = "WF_SWI_PAGE";


  public static EventResult doGo(BajaContext context, Page page,
                                 PageEvent event) throws Throwable
  {
      String methodName = "doGo";
      if(DEBUG)
          Logger.println("In:"+clNm+"."+methodName, 0);

      String tmpStr = "";

      // The value parameter is the new start row as a string; it is stored as is for getDataTable
      // to read through OAMHandler.getSTART_INDEX.
      if(event.getParameter("source").equals(UIX_TABLE)) {
          tmpStr = event.getParameter("value");

		  OAMHandler.setSessionObject(context, START_INDEX, tmpStr);
      }

      if(DEBUG)
          Logger.println("Out:"+clNm+"."+methodName, 0);

      // Returning the same page re-renders it, so getDataTable runs again with the new start
      // index.
      return new EventResult(page);
  }

  public static EventResult doLink(BajaContext context, Page page,
                                   PageEvent event) throws Throwable
  {
      String methodName = "doLink";
      if(DEBUG)
        System.out.println("In:"+clNm+"."+methodName);

      EventResult erg = null;

      Page jumpPage = null;
      String url, parameterPage;

      url = event.getParameter("url");
      parameterPage = event.getParameter("page");

      // A url that fails isLocalUrl is dropped, so only relative targets reach the redirect; with
      // no url, jumpPage stays null.
      if (url != null && !isLocalUrl(url))
        url = null;

      if(DEBUG)
         	System.out.println("TEST  URL:"+url);

        if (url != null)
        {
          jumpPage = RedirectUtils.getRedirectPage(url);
          erg = new EventResult(jumpPage);
        }

        // Nav data is recorded under the page key even when the url was dropped, in which case
        // null is stored as the url.
        if(parameterPage != null)
          OAMHandler.setNavData(context, parameterPage, url);

	    if(DEBUG)
	        System.out.println("Out:"+clNm+"."+methodName);

        return new EventResult(jumpPage);
  }

  private static boolean isLocalUrl(String url)
  {
      // Trimming first means leading spaces cannot hide a "//" or scheme prefix.
      String u = url.trim();
      if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\"))
        return false;
      for (int i = 0; i < u.length(); i++) {
        char c = u.charAt(i);
        if (c == ':')
          return false;
        if (c == '/' || c == '?' || c == '#')
          break;
      }
      return true;
  }

  public static EventResult doSort(BajaContext context, Page page,
                                   PageEvent event) throws Throwable
  {
      String methodName = "doSort";
      if(DEBUG)
          Logger.println("In:"+clNm+"."+methodName, 0);

      String tmpStr = "";

      Exception e = null;

      // For a sort event, value carries the clicked column index and state carries the current
      // sort order of that column.
      if(event.getParameter("source").equals(UIX_TABLE)) {

          tmpStr = event.getParameter("value");

          int sortColumn = Integer.parseInt(tmpStr);

          String currSort = event.getParameter("state");

          // The ascending or descending flag for the new sort is derived from the current state by
          // OAMHandler.
          boolean newSort = OAMHandler.reverseSortOrderB(currSort);

          //now mapping the sort column
          int newSortColumn = getSortAttrib(sortColumn);

          // With no current key, the list is built and loaded from the database through getBObj;
          // otherwise the cached list named by CURRENT_BOBJ is reused.
          String currID = (String)OAMHandler.getSessionObject(context,CURRENT_BOBJ);

          WfAllStatDisList bObj=null;
          if(currID == null) {
              // create a new sortable AWI table
              try {
                  bObj = getBObj(context,page);
              }
              catch(Exception ex) {
                  // A load failure is logged and kept, so the method answers with an error page
                  // instead of re-rendering the table.
                  Logger.println(ex, 1);
                  e = ex;
              }
          }
          else {
              bObj = (WfAllStatDisList)OAMHandler.getSessionObject(context,currID);
          }

          // bObj is null if getBObj failed or the session entry is gone; then only the start index
          // is reset.
          if(bObj != null)
              bObj.setSort(newSortColumn, newSort);
          // Sorting changes the row order, so paging restarts at row 0.
          OAMHandler.setSessionObject(context,START_INDEX,String.valueOf(0));

      }

      if(DEBUG)
          Logger.println("Out:"+clNm+"."+methodName, 0);
      EventResult erg = null;
      if(e == null) {
        erg = new EventResult(page);
      }
      else {
          erg = OAMHandler.createErrorPage(context,e.getMessage());
      }

      return erg;
  }


  /**
   * Records the key in CURRENT_BOBJ before loading, then fetches the active status counts on a
   * borrowed apps connection that the finally block always returns. The list is cached in the
   * session only after the fetch succeeds, and the last update time is stamped just before the
   * query.
   */
  private static WfAllStatDisList getBObj(BajaContext context,
											  Page page) throws Throwable {

		if(DEBUG) {
			System.out.println("CREATING NEW OBJECT");
		}
		// The page's target property is the application name; target "APP1" gives the key P_BOBJ +
		// ".APP1".
		String appName = (String)((Page)page).getProperty("target");
		String sessName = (String)P_BOBJ+"."+appName;

        OAMHandler.setSessionObject(context, CURRENT_BOBJ, sessName);
		WfAllStatDisList bObj = new WfAllStatDisList(appName);

		java.sql.Connection _appsConnection = null;
		_appsConnection = getAppsDatabaseConnection(context, appName);
		try {
		WfSystemStatusHandler.setLastUpdateTime(context);
		bObj.retrieveActiveStatusCount(_appsConnection);
		} finally {
		returnAppsDatabaseConnection(context, _appsConnection);
		}

		OAMHandler.setSessionObject(context,sessName,bObj);

		return bObj;
  }

  /**
   * Data provider for the table: any Exception along the way is logged and turned into the errNode
   * branch of getTableDataMap, so rendering receives an error node rather than the exception.
   */
  public static DataObject getDataTable(RenderingContext context,
										String arg, String event)
  {

      String methodName = "getDataTable";
      if(DEBUG)
          Logger.println("In:"+clNm+"."+methodName, 0);


      BajaContext bajaCtxt = null;
      bajaCtxt = BajaRenderingContext.getBajaContext(context);

      Page page = null;
      page = BajaRenderingContext.getPage(context);
      page = PageUtil.getDecodedPage(page);

      String sKey,
             target,
             updateTime = null;

      Exception error = null;

      String title = null;
      String table_dest = null;

      DataObject sorted = null;
      TableData tabData = null;

	  try {

		target = (String)((Page)page).getProperty("target");

		// Without a target property, the key remembered in CURRENT_BOBJ is reused; with one, the
		// derived key becomes the new current key.
		if(target==null) {
			  String hiddenTarget = (String)OAMHandler.getSessionObject(context,CURRENT_BOBJ);
			  sKey = hiddenTarget;
		}
		else {
			  sKey = (String)P_BOBJ+"."+target;
			  OAMHandler.setSessionObject(context, CURRENT_BOBJ, sKey);
		}

       WfAllStatDisList bObj = null;
       bObj = (WfAllStatDisList)OAMHandler.getSessionObject(context,sKey);

        // A missing list is created empty and cached; getTableRows then finds it empty and loads
        // the counts.
        if (bObj == null)
        {

			if(DEBUG)
				System.out.println("SESS OBJ NOT FOUND, creating new");

			// The application name is recovered by stripping the prefix and its dot: the key
			// P_BOBJ + ".APP1" gives "APP1".
			String appName = sKey.substring(P_BOBJ.length()+1);
            if(DEBUG)
				Logger.println("appsName:"+appName, 0);
            bObj = new WfAllStatDisList(appName);
            OAMHandler.setSessionObject(context,sKey,bObj);
        }

        //get the table link dest and page title
        Hashtable ht = new Hashtable();
        ht.put("target",bObj.getAppsName());
        String activeS = AWI_PAGE;

        // table_dest is the activeItems page carrying the same target, used as the table's link
        // destination.
        table_dest = PageUtil.getDestination(activeS,ht,null);

        //constructing tabDataMap
        int startIndex = OAMHandler.getSTART_INDEX(START_INDEX,bajaCtxt);

		DataObject[] ietmList = getTableRows(bObj,startIndex,context);

        // TableData gets the block, its start and the full list size for the paging controls; for
        // example, 40 types with start 15 show rows 15 to 29.
        TableData tmpTable = new TableData(ietmList,startIndex,bObj.size());
        tmpTable.setBlockSize(BLOCK_SIZE);

        tabData = tmpTable;

        title = getTableHeader(bObj.getAppsName(),bajaCtxt);


		// The list's stored sort attribute is mapped back to a column index for the sort-state
		// data.
		int sortAttrib = bObj.getSortAttrib();
		int sortAttribCol = getSortColumn(sortAttrib);

		boolean sortOrder = bObj.getSortOrder();
		String sortOrderCol = JavaUtil.sortOrder(sortOrder);

		sorted = OAMHandler.getSortStates(sortAttribCol,sortOrderCol,
										  MAP_COUNT);

        // Read after getTableRows, so it reflects a reload done during this render.
        updateTime = WfSystemStatusHandler.getLastUpdateTime(bajaCtxt);

		}catch(Exception ex) {
			Logger.println(ex,1);
			error = ex;
		}

   	if(DEBUG)
   	  Logger.println("Out:"+clNm+"."+methodName, 0);

    return getTableDataMap(error,title,table_dest,tabData,sorted,
						   updateTime);
  }

  /**
   * Builds the detail page destination with target and work item type parameters, then wraps it as
   * a nav link from this page under AWI_DETAIL_PAGE_KEY.
   */
  private static String getHrefUrl(String params, String appsName,
								   WfAllStatDisElem element,
								   BajaContext context)
  {
	  String urlStr = null;

	  String pageStr = BajaUtil.getServletContextPath(context,params);

      Hashtable ht = new Hashtable();
      ht.put("target",appsName);
      ht.put(WIT,element.getWorkItemType());

      urlStr = PageUtil.getDestination(pageStr,ht,null);

      String href = OAMHandler.getNavLinkURL(
							BajaUtil.getServletContextPath(context,THIS_PAGE),
							AWI_DETAIL_PAGE_KEY, urlStr);
	  if(DEBUG) {
		Logger.println("Href:"+href,0);
	  }

	  return href;
  }

  /**
   * Properties that identify a row: application, work item type and its display name. They are
   * used for both the detail link and the row key.
   */
  private static ArrayMap getLinkPageProp(WfAllStatDisElem element,
										  String appsName)
  {
	  ArrayMap linkPageProp = null;
	  linkPageProp  = new ArrayMap();
      linkPageProp.put("target",appsName);
      linkPageProp.put(WIT,element.getWorkItemType());
	  linkPageProp.put("name",element.getItemType().getDisplayName());

	  return linkPageProp;
  }

  /**
   * Turns each WfAllStatDisElem into a row with the keys wit, wit_url, count and key. List order
   * is kept, so row i of the block is element i of list.
   */
  private static DataObject[] getMappedList(String appsName, List list,
											RenderingContext context )
  {
	  String methodName = "getMappedList";
 	  BajaContext bajaCtxt = BajaRenderingContext.getBajaContext(context);
	  Page page = BajaRenderingContext.getPage(context);

	  if(DEBUG)
		Logger.println("In:"+clNm+"."+methodName, 0);

	  int size = list.size();
	  DataObject[] result = new DataObject[size];

	  for (int i=0; i < size; i++) {
          WfAllStatDisElem element = (WfAllStatDisElem)list.get(i);

		  ArrayMap linkProp = getLinkPageProp(element, appsName);
		  ArrayMap tmpMap   = new ArrayMap(MAP_COUNT);
          tmpMap.put(WIT, element.getItemType().getDisplayName());
		  // The link carries the row's properties as nav data under the detail page key.
		  tmpMap.put(WIT_URL, OAMHandler.getNavLinkURL(bajaCtxt, page,
									AWI_DETAIL_PAGE_KEY, linkProp));
          // The count is stored as text.
          tmpMap.put(CT,String.valueOf(element.getCount()));
		  tmpMap.put("key", OAMHandler.toStringForRowKey(linkProp));

		  result[i] = new DictionaryData(tmpMap);
	  }

	  if(DEBUG)
		Logger.println("Out:"+clNm+"."+methodName, 0);

	  return result;
  }

  /**
   * Maps a table column to the list's sort attribute: 0 and 1 pass through, and any other column
   * gives -1.
   */
  private static int getSortAttrib(int column)
  {
      int obSort =-1;
      switch(column) {
         case 0 :
              obSort = 0;
              break;
         case 1 :
              obSort = 1;
      }

      return obSort;
  }

  /**
   * Inverse of getSortAttrib: attribute 0 gives D_WIT, 1 gives D_CT, and anything else gives -1.
   */
  private static int getSortColumn(int attrib)
  {
      int sortCol =-1;
      switch(attrib) {
         case 0 :
			  sortCol = D_WIT;
              break;
         case 1 :
              sortCol = D_CT;
      }

      return sortCol;
  }

  /**
   * updateTime is always set. node picks errNode with errMsg (the exception's toString), or okNode
   * with header, table destination, rows and sort state.
   */
  public static DictionaryData getTableDataMap(Exception error,
											   String headerStr,
								               String table_dest,
								               DataObject currentTable,
								               DataObject sortStates,
								               String updateTime)
	  throws NullPointerException
  {
	  DictionaryData ret=null;
	  ArrayMap arrayMap= new ArrayMap(5,5);

	  arrayMap.put("updateTime", updateTime);
	  if(error != null)
	  {
		  // return error Node
		  arrayMap.put("node", "errNode");
		  arrayMap.put("errMsg", error.toString());
	  }
	  else {
		  // return good Node
		  arrayMap.put("node", "okNode");
		  arrayMap.put("header", headerStr);
		  arrayMap.put(TABLE_DEST_KEY, table_dest);
		  arrayMap.put("currentTable", currentTable);
		  arrayMap.put("sortState", sortStates);
	  }

	  ret = new DictionaryData(arrayMap);

	  return ret;
  }

  /**
   * Appends "{0}" to the localized WF_AWI_HEADER text so the application name follows it. Because
   * the text becomes a MessageFormat pattern, quotes or braces in the bundle string are read as
   * pattern syntax.
   */
  private static String getTableHeader(String appsName,BajaContext context)
  {
	  ResourceBundle bundle = ResourceBundle.getBundle(
		  "oracle.apps.oam.workflow.resources.WfResourceBundle",context.getLocaleContext().getLocale());
      Object argsList[]       = new Object[1];
      String formatString     = null;
      MessageFormat formatter = null;

	  formatString = bundle.getString(WF_AWI_HEADER);
      formatString += "{0}";
      formatter = new MessageFormat(formatString);
      argsList[0] = appsName;

      return (formatter.format(argsList));
  }

  private static DataObject[] getTableRows(WfAllStatDisList bObj,
										   int startIndex,
										   RenderingContext context)
  									 throws Exception {

	Connection _appsConnection = null;
	// The database is queried only when the list has no entries yet or the page was reloaded;
	// otherwise the cached counts are paged. The connection is returned in finally even if the
	// query throws.
	if(bObj.isEmpty() || OAMHandler.isPageReloaded(context)) {
	  	_appsConnection = getAppsDatabaseConnection(context,bObj.getAppsName());
		try {
		WfSystemStatusHandler.setLastUpdateTime(BajaRenderingContext.getBajaContext(context));
    	bObj.retrieveActiveStatusCount(_appsConnection);
		} finally {
		returnAppsDatabaseConnection(context,_appsConnection);
		}
	}

    // Takes at most BLOCK_SIZE entries starting at startIndex.
    ArrayList list = bObj.getList(startIndex,BLOCK_SIZE);
    DataObject[] dataRows = getMappedList(bObj.getAppsName(),list,context);

	return dataRows;
  }

  /**
   * Reads the selected row key from the table event, records it as nav data under the detail page
   * key, and redirects to the URL that setNavData returns.
   */
  public static EventResult loadAWIDetail (BajaContext context, Page page,
											   PageEvent event) throws Throwable
  {
      String methodName = "loadAWIDetail";
  	  if(DEBUG)
		    Logger.println("In:"+clNm+"."+methodName, 0);

	  EventResult result = null;
      Page destPage = null;

      ArrayMap value = OAMHandler.getSelectedRowKey(context,event,UIX_TABLE);

	  //set the selected page action
      String urlStr = OAMHandler.setNavData(context,page,AWI_DETAIL_PAGE_KEY,value);
	  destPage      =  RedirectUtils.getRedirectPage(urlStr);
	  result        = new EventResult(destPage);

      if(DEBUG) {
		  Logger.println("Out:"+clNm+"."+methodName, 0);
	  }

	  return result;
  }

  public static EventResult loadFromDropDown (BajaContext context,
											  Page page,PageEvent event)
	  throws Throwable
  {
      String methodName = "loadFromDropDown";
      if(DEBUG) {
		  Logger.println("In:"+clNm+"."+methodName, 0);
	  }

      EventResult result  = null;
      Page        destPage = null;

      // pageCode must parse as an integer; otherwise a NumberFormatException propagates to the
      // caller.
      String dropdownPageStr = event.getParameter("pageCode");
	  int dropdownPageInt = Integer.parseInt(dropdownPageStr);

      WfAllStatDisList bObj = null;
      // The list is found through the current key, so this relies on getDataTable or getBObj
      // having set CURRENT_BOBJ and cached the list in this session.
      String sKey = (String)OAMHandler.getSessionObject(context,CURRENT_BOBJ);
      bObj = (WfAllStatDisList)OAMHandler.getSessionObject(context,sKey);

      String  urlStr = null;
      ArrayMap ht  = new ArrayMap();
      ht.put("target",bObj.getAppsName());

      // Each code sends the same target map to a different status page key; a code outside 0 to 4
      // leaves urlStr null for the redirect.
      switch (dropdownPageInt) {
          case D_COMPLETED :
                urlStr = OAMHandler.setNavData
						 (context,page,WF_CWI_PAGE_KEY,ht);
				break;
          case D_ACTIVE :
                urlStr = OAMHandler.setNavData
					     (context,page,WF_AWI_PAGE_KEY,ht);
                break;
          case D_DEFERRED :
                urlStr = OAMHandler.setNavData
						 (context,page,WF_DWI_PAGE_KEY,ht);
                break;
          case D_SUSPENDED :
                urlStr = OAMHandler.setNavData
						 (context,page,WF_SWI_PAGE_KEY,ht);
                break;
          case D_ERRORED :
                urlStr = OAMHandler.setNavData
						 (context,page,WF_EWI_PAGE_KEY,ht);
                break;
      }

	  destPage = RedirectUtils.getRedirectPage(urlStr);
      result = new EventResult(destPage);

      if(DEBUG) {
  	    Logger.println("Out:"+clNm+"."+methodName, 0);
      }

	  return result;
  }

}
