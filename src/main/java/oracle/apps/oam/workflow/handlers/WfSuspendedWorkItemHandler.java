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
 * Handler for 'Suspended Work Items' page.
 */
public class WfSuspendedWorkItemHandler extends WfHandler
{
  public static final String RCS_ID =
    "$Header: WfSuspendedWorkItemHandler.java 21.2 2001/12/21 03:28:29 devuser noship $";

  private static boolean DEBUG = true;

  private static final String clNm = "oracle.apps.oam.workflow.handlers.WfSuspendedWorkItemHandler";

  // Session object keys starting with module name oracle.apps.oam.workflow.
  private static String START_INDEX =
    clNm + ".START_INDEX";

  /**
   * This session entry holds the session key of the current business object, not the object
   * itself. The sort and dropdown handlers resolve it in two steps and expect getDataTable to have
   * set it first.
   */
  public static final String CURRENT_BOBJ =
    clNm + ".CURRENT_BOBJ";

  private static final String P_BOBJ =
    clNm + ".BOBJ";

  // UIX Table binding
  private static final String UIX_TABLE = "SuspendedWorkItemsTable";

  // Local UIX Table binding for external JSP page
  private static final String SWI_TABLE = "SWITable";

  private static final String SWI_DETAIL_PAGE = "oam/wfm/SuspendedWorkItems";

  private static final String SWI_DETAIL_PAGE_KEY = "WF_SWI_DETAIL";

  private static final String THIS_PAGE = "oam/wfm/suspendedItems";

  private static final String SWI_PAGE = "suspendedItems";

  // Table destination key
  private static final String TABLE_DEST_KEY = "table_dest";


  // ****************************************************************
  // TYPE 'Work Item' specific properties
  private static int BLOCK_SIZE = 15;
  /**
   * This is used both as the initial capacity of each row map and as the number of sort states
   * requested. Rows currently hold four entries.
   */
  private static int MAP_COUNT = 6;

  private static final int D_WIT  = 0;
  private static final int D_CT = 1;

  private static String WIT = "wit";
  private static String WIT_URL = "wit_url";
  private static String CT = "count";

  private static String CTXT_NAME = "ctxt_name";
  private static String CTXT_VALUE = "ctxt_value";

  private static String SEARCH_CHOICE = "QS_Choice";
  private static String SEARCH_VALUE = "QS_Input";

  private static String SEARCH_CHOICE_KEY = clNm + "." + SEARCH_CHOICE;
  private static String SEARCH_VALUE_KEY = clNm + "." + SEARCH_VALUE;

  private static String CHOICE_CONDITION = "choice_condition";
  private static String VALUE_CONDITION = "value_condition";

  private static String WF_SWI_HEADER = "WF_SWI_HEADER";


  // Work item status pages
  private static final String WF_CWI_PAGE = "oam/wfm/completedItems";

  private static final String WF_AWI_PAGE = "oam/wfm/activeItems";

  private static final String WF_DWI_PAGE = "oam/wfm/deferredItems";

  private static final String WF_SWI_PAGE = "oam/wfm/suspendedItems";

  private static final String WF_EWI_PAGE = "oam/wfm/erroredItems";

  // Page codes of the status dropdown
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
   * Suspended Work Items default event handler
   * Stores the requested start index of the table in the START_INDEX
   * session object.
   *
   * @param context BajaContext
   * @param Page    page where event was performed
   * @param PageEvent   event
   * @return    EventResult for the same page
   * @exception   Throwable   Exceptions thrown by handler
   */
  public static EventResult doGo
    (BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    final String mthdNm = "doGo";

    if (DEBUG) Logger.println("In:" + clNm + "." + mthdNm, 0);

    // get table name
    String tableName = event.getParameter("source");

    // Only events from the suspended items table change the start index, and other sources leave
    // it as it was.
    if (tableName.equals(UIX_TABLE)) 
    {
      // get the startIndex to display
      String startIndex = event.getParameter("value");

      // save it in session
      OAMHandler.setSessionObject(context, START_INDEX, startIndex);
    }

    if (DEBUG) Logger.println("Out:" + clNm + "." + mthdNm, 0);

    return new EventResult(page);
  } // end doGo(EventResult)



  /**
   * Suspended Work Items link handler
   * Get selected link HREF and load corresponding page in same
   * window.
   *
   * @param BajaContext   context
   * @param Page page where event was performed
   * @param PageEvent event
   * @return    EventResult for the redirect page
   * @exception   Throwable Exceptions thrown by handler
   */
  public static EventResult doLink
    (BajaContext context,  Page page, PageEvent event)
    throws Throwable
  {
    final String mthdNm = "doLink";

    if (DEBUG) System.out.println("In:" + clNm + "." + mthdNm);

    Page            p = null;

    // get target URL from event
    String URL = event.getParameter("url");

    // get request page to go to
    String pageStr = event.getParameter("page");

    if(DEBUG) System.out.println("TEST  URL:" + URL);

    // only links within this application are followed
    if(URL != null && !isRelativeUrl(URL))
      URL = null;

    if(URL != null)
    {
      p  = RedirectUtils.getRedirectPage(URL);

      new EventResult(p);
    }

    // set navigation data
    if(pageStr != null)
      OAMHandler.setNavData(context, pageStr, URL);

    if (DEBUG) System.out.println("Out:" + clNm + "." + mthdNm);

    // When the URL is rejected or absent, p stays null.
    return new EventResult(p);
  } // end of doLink(EventResult)


  /**
   * Returns true if the URL has no scheme and no host, so that it
   * refers to a location within this application.
   */
  private static boolean isRelativeUrl(String url)
  {
    // Characters at or below space are dropped and backslashes become slashes before any test, so
    // a padded or backslash-written URL is judged by the form a browser would likely read it as.
    // For example, " \\\\host/x" becomes "//host/x" and is rejected.
    StringBuffer sb = new StringBuffer(url.length());

    for (int i = 0; i < url.length(); i++)
    {
      char c = url.charAt(i);

      if (c > ' ')
        sb.append(c == '\\' ? '/' : c);
    }

    String u = sb.toString();

    // A leading "//" names a host with no scheme, so it leaves the application even though no
    // colon appears.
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
   * Suspended Work Items sort handler
   * Set the sort attribute and direction of the current business object
   * according to the sorted column, and reset the start index.
   *
   * @param BajaContext   context
   * @param Page page where event was performed
   * @param PageEvent event
   * @return    EventResult for the same page
   * @exception   Throwable Exceptions thrown by handler
   */
  public static EventResult doSort
    (BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    final String mthdNm = "doSort";

    if (DEBUG) Logger.println("In:" + clNm + "." + mthdNm, 0);

    WfAllStatDisList bObj = null;

    // get tablename from event
    String tableName = event.getParameter("source");

    if (tableName.equals(UIX_TABLE)) 
    {
      // get the column being sorted
      String level = event.getParameter("value");

      // A non-numeric column value makes parseInt throw NumberFormatException out of the handler.
      int colIndex = Integer.parseInt(level);

      // get if direction of the sort is reversed
      String state  = event.getParameter("state");

      boolean reverse = OAMHandler.reverseSortOrderB(state);

      // Only columns 0 and 1 have a sort attribute; any other column passes -1 to setSort.
      int sortAttrib = getSortAttrib(colIndex);

      // Two lookups are needed here. The first gets the key saved under CURRENT_BOBJ, and the
      // second gets the business object stored under that key.
      bObj = (WfAllStatDisList)OAMHandler.getSessionObject
                            (context, 
                            (String)OAMHandler.getSessionObject
                                       (context, CURRENT_BOBJ));

      // set sorting attributes in model object
      bObj.setSort(sortAttrib, reverse);

      // save it in session
      OAMHandler.setSessionObject(context, START_INDEX, String.valueOf(0));
    }

    if (DEBUG) Logger.println("Out:" + clNm + "." + mthdNm, 0);

    return new EventResult(page);
  } // end of doSort(EventResult)


 /**
  * Suspended Work Items handler
  * The implicit implementation handler for the suspendedItems.jspx page.
  * Generate HashMap for the suspendedItems.jspx page
  *
  * @param   RenderingContext   UIX Rendering Context
  * @param   String     table key
  * @param   String     root name
  * @return  DataObject (HashMap Object)
  */
  public static DataObject getDataTable
    (RenderingContext context, String tableKey, String rootName) 
  {
    final String mthdNm = "getDataTable";

    if (DEBUG) Logger.println("In:" + clNm + "." + mthdNm, 0);

    TableData   table = null;
    Exception   error = null;

    // Baja Context
    BajaContext bajaContext =
      BajaRenderingContext.getBajaContext(context);

    // Page Context
    Page page = BajaRenderingContext.getPage(context);

    page = PageUtil.getDecodedPage(page);

    // Table Header
    String tHdr = null;

    // Table Destination
    String tDest = null;

    // Sort Arrow
    DataObject sort = null;

    String bObjStr = null;

    WfAllStatDisList bObj = null;

    String updateTS = null;

    try 
    {
      // Determine which business object this table uses: a target on the
      // page selects it, otherwise the current one in the session is used.
      String target = page.getProperty("target");

      // With no target, CURRENT_BOBJ must already hold a key from an earlier request. Otherwise
      // bObjStr stays null, the lookups fail, and the catch below returns the error map.
      if (target == null)
      {
        bObjStr = (String) OAMHandler.getSessionObject(context, CURRENT_BOBJ);
      }
      else
      {
        bObjStr = P_BOBJ + "." + target;

        OAMHandler.setSessionObject(context, CURRENT_BOBJ, bObjStr);
      }

      // Look for our business object in the session.
      bObj = (WfAllStatDisList) OAMHandler.getSessionObject(context, bObjStr);

      // If it is not in the session, derive the appsName from the
      // session key.
      if (bObj == null)
      {
        String appsName = bObjStr.substring((P_BOBJ.length() + 1));

        if (DEBUG) Logger.println("appsName:" + appsName, 0);

        // construct the business object using the derived name
        bObj = new WfAllStatDisList(appsName);

        // put it into the session
        OAMHandler.setSessionObject(context, bObjStr, bObj);
      }

      // get the Hrefs
      // null means use the current page for the href
      Hashtable params = new Hashtable();

      // The destination carries the target, so table events come back to the same business object
      // rather than relying on CURRENT_BOBJ.
      params.put("target", bObj.getAppsName());

      tDest = PageUtil.getDestination(SWI_PAGE, params, null);

      // get the row start index
      int indexCount = OAMHandler.getSTART_INDEX(START_INDEX, bajaContext);

      // build the data displayed in the table
      DataObject[]  data = getTableRows(bObj, indexCount, context);

      // TableData data structure
      table = new TableData(data, indexCount, bObj.size());
      // BLOCK_SIZE must match the count passed to getList in getTableRows, so that the rows
      // fetched and the table's page size agree.
      table.setBlockSize(BLOCK_SIZE);

      // header
      tHdr = getTableHeader(bObj.getAppsName(), bajaContext);

      // sort arrows
      int sortedBy  = getSortColumn(bObj.getSortAttrib());
      String sortOrder = JavaUtil.sortOrder(bObj.getSortOrder());

      sort = OAMHandler.getSortStates(sortedBy, sortOrder, MAP_COUNT);

      updateTS = WfSystemStatusHandler.getLastUpdateTime(bajaContext);
    }
    catch(Exception e) 
    {
      Logger.println(e, 1);

      error = e;
    }

    if (DEBUG) Logger.println("Out:" + clNm + "." + mthdNm, 0);

    return getTableDataMap(error, tHdr, tDest, table, sort, updateTS);
  }



  /**
   * Method getHrefUrl()
   * Generate link URL provide page name, work item type, parameters
   * this will be the URL for the cell cursor to go to when that work
   * item type is selected.
   *
   * @param   pageName Page to retrieve URL for
   * @param   appsNm The full appsName string
   * @param   element WfAllStatDisElem element by WI type
   * @param   context  The UIX BajaContext
   */
  private static String getHrefUrl
    (String pageName, String appsNm, WfAllStatDisElem element,
    BajaContext context)
  {
    // get the servlet context path
    pageName = BajaUtil.getServletContextPath(context, pageName);

    Hashtable h = new Hashtable();

    h.put("target", appsNm);
    h.put(WIT, element.getWorkItemType());

    // append other parameters for query
    String params = PageUtil.getDestination(pageName, h, null);

    // append to make link's href
    // start with servlet path
   String rtnUrl = BajaUtil.getServletContextPath(context, THIS_PAGE);
   rtnUrl = OAMHandler.getNavLinkURL(rtnUrl, SWI_DETAIL_PAGE_KEY, params);

    if (DEBUG) Logger.println("Href:" + rtnUrl, 0);

    return rtnUrl;
  } // end of getHrefUrl()


  /**
   * Method getLinkPageProp()
   * Get link appropriate parameter name and values based on work item
   * type.  Name is for link's URL. Value is for navData parameter value
   * for target page.
   *
   * @param   Work Item Type (WfAllStatDisElem)
   * @param   appsNm The full appsName string
   * @return  ArrayMap object
   */
  private static ArrayMap getLinkPageProp
    (WfAllStatDisElem element, String appsNm)
  {
    ArrayMap n = new ArrayMap();

    // target apps name
    n.put("target", appsNm);

    // item type (work item type string)
    n.put(WIT, element.getWorkItemType());

    // display name of the item type
    n.put("name", element.getItemType().getDisplayName());

    return n;
  } // end of getLinkPageProp()



  /**
   * Method getMappedList()
   * Get ArrayList of WfAllStatDisElem and corresponding page means the
   * associated page with each elements: set up HashMap of displayable
   * element property for each rows in the table.
   *
   * @param   appsNm    The apps name for which the suspend status
   *                    item data was retrieved.
   *
   * @param   Array List   (WfAllStatDisElem ArrayList)
   * @param   UIX Rendering Context
   * @return  DataObject[]
   */
  private static DataObject[] getMappedList
    (String appsNm, List aList, RenderingContext context)
  {
    final String mthdNm = "getMappedList";

    // Baja Context
    BajaContext bajaContext =
      BajaRenderingContext.getBajaContext(context);

    // Page Context
    Page page = BajaRenderingContext.getPage(context);

    if (DEBUG) Logger.println("In:" + clNm + "." + mthdNm, 0);

    int size = aList.size();

    // dictionary data array
    DataObject[] dataMap = new DataObject[size];

    // One row map is made per element, in list order, and the result array has the same length as
    // the list.
    for(int i=0; i < size; i++) 
    {
      WfAllStatDisElem element = (WfAllStatDisElem)aList.get(i);

      // get the link page properties
      ArrayMap n = getLinkPageProp(element, appsNm);

      // map for row elements
      ArrayMap dataMapElement = new ArrayMap(MAP_COUNT);

      // work item type display name
      dataMapElement.put(WIT, element.getItemType().getDisplayName());

      // Get link URL
      dataMapElement.put(WIT_URL, OAMHandler.getNavLinkURL
                                    (bajaContext, page, 
                                    SWI_DETAIL_PAGE_KEY, n));

      dataMapElement.put(CT, String.valueOf(element.getCount()));

      // The row key is built from the same map as the link URL. A selected row therefore carries
      // the same target, work item type and name as its link, and loadSWIDetail passes it on as
      // nav data.
      dataMapElement.put("key", OAMHandler.toStringForRowKey(n));

      dataMap[i] = new DictionaryData(dataMapElement);
    }

    if (DEBUG) Logger.println("Out:" + clNm + "." + mthdNm, 0);

    return dataMap;
  } // end of getMappedList()



  /**
   * Method getSortAttrib
   * Returns the sort attribute, based on the column sortIndex
   *
   * @param int colIndex
   */
  private static int getSortAttrib(int colIndex) 
  {
    // column index maps directly to the sort attribute, -1 if unknown
    int sortAttrib = -1;

    // This must stay the inverse of getSortColumn, which maps attributes 0 and 1 back to columns
    // so the sort arrow is shown on the column that was clicked.
    switch (colIndex) 
    {
    case 0:
      sortAttrib = 0;
      break;
    case 1:
      sortAttrib = 1;
      break;
    default:break;
    }

    return sortAttrib;
  }



  /**
   * Method getSortColumn
   * Returns the column index, based on the sortAttrib
   *
   * @param int sortAttrib
   */
  private static int getSortColumn(int sortAttrib) 
  {
    int column = -1;

    switch(sortAttrib) 
    {
    case 0:
      column = 0;
      break;
    case 1:
      column = 1;
      break;
    default:
      break;
    }

    return column;
  }


    /**
    * getTableDataMap()
    * - set up hashmap for the top level hash map in getDataTable()
    * @return  DictionaryData
    */
    public static DictionaryData getTableDataMap
      (Exception error, 
      String tHeader, String tDest, 
      DataObject currentTbl, DataObject sort, 
      String updateTS) 
      throws NullPointerException 
    {
      ArrayMap dataMap = new ArrayMap(5, 5);

      dataMap.put("updateTime", updateTS);

      // The "node" value chooses which branch the page renders. "updateTime" is set in both
      // branches, but it may be null when an error occurred.
      if (error != null) 
      {
        dataMap.put("node", "errNode");
        dataMap.put("errMsg",  error.toString());
      }
      else 
      {
        dataMap.put("node", "okNode");
        dataMap.put("header",   tHeader);
        dataMap.put(TABLE_DEST_KEY, tDest);
        dataMap.put("currentTable", currentTbl);
        dataMap.put("sortState", sort);
      }

     return new DictionaryData(dataMap);
    }


  /**
   * Method getTableHeader
   * Returns a java.lang.String containing the message text which needs
   * to be displayed in the table header
   *
   * @param  appsNm    getAppsName() on bObj
   * @param  bajaCtxt  the UIX baja context
   */
  private static String getTableHeader
    (String appsNm, BajaContext bajaCtxt) 
  {
    String message = null;
    MessageFormat mf = null;
    ResourceBundle bundle = null;

    // Get the local to format messages for; then load the resource bundle
    bundle = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle", 
                       bajaCtxt.getLocaleContext().getLocale());

    // Get the message text.
    message = bundle.getString(WF_SWI_HEADER);

    // Format the message.
    Object[] messageArgs = {appsNm};
    // The apps name is appended as argument {0} after the bundle text. The bundle text is parsed
    // as a MessageFormat pattern, so single quotes and braces in it are pattern syntax, not
    // literal text. For example, "Suspended Work Items: " with "PROD" gives "Suspended Work Items:
    // PROD".
    mf = new MessageFormat(message + "{0}");
    message = mf.format(messageArgs);

    return(message);
  } // End getTableHeader 


  /**
   * Method getTableRows
   * Returns a DataObject[] containing the data objects which need to be
   * dislayed in the rows of the table
   *
   * @param bObj WfAllStatDisList object
   * @param indexCount index of the first row to display
   * @param context RenderingContext - set of objects needed for page
   *                rendering
   */
  private static DataObject[] getTableRows
    (WfAllStatDisList bObj, int indexCount, RenderingContext context)
    throws Exception
  {
   
    // get the data, if needed
    if(bObj.isEmpty() || OAMHandler.isPageReloaded(context)) 
    {
      // The database is queried only when the list is empty or the page was reloaded. Otherwise
      // paging and sorting reuse the rows cached in the session object.
      Connection conn = WfHandler.getAppsDatabaseConnection(context,
                          bObj.getAppsName());

      // The timestamp is set before retrieval, so it changes even if retrieval throws. The
      // connection is returned in every case by the finally block.
      try
      {
        // update timestamp
        WfSystemStatusHandler.setLastUpdateTime
                    (BajaRenderingContext.getBajaContext(context));
  
        // get the data
        bObj.retrieveSuspendStatusCount(conn);
      }
      finally
      {
        // return the Connection that was taken
        WfHandler.returnAppsDatabaseConnection(context, conn);
      }
    }

    // retrieve the data
    ArrayList aList = bObj.getList(indexCount, BLOCK_SIZE);

    return getMappedList(bObj.getAppsName(), aList, context);
  } // end getTableRows()


  /**
   * Method loadFromDropDown()
   * Event handler when user select from dropdown from JSP page.
   * Expect pageCode: integer code of the work item status page to load.
   *
   * @param   BajaContext   context
   * @param   Page page where event was performed
   * @param   PageEvent   event
   * @return    EventResult
   * @exception   Throwable Exceptions thrown by handler
   */
  public static EventResult loadFromDropDown
    (BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    final String mthdNm = "loadFromDropDown";

    if (DEBUG) Logger.println("In:" + clNm + "." + mthdNm, 0);

    // page code selected in the dropdown
    String statusStr =
      event.getParameter("pageCode");

    // A non-numeric pageCode makes parseInt throw NumberFormatException out of the handler.
    int pageCode = Integer.parseInt(statusStr);
    WfAllStatDisList bObj = null;

    // This requires CURRENT_BOBJ to name a business object already in the session. Only its apps
    // name is carried to the target page.
    bObj = (WfAllStatDisList)OAMHandler.getSessionObject
                          (context, 
                          (String)OAMHandler.getSessionObject
                                     (context, CURRENT_BOBJ));

    Page p = null;
    String rtnURL = null;
    ArrayMap h = null;

    h = new ArrayMap();
    h.put("target", bObj.getAppsName());

    // depend on state code, continue
    // with switch statement.
    switch (pageCode) 
    {
    case D_COMPLETED:
      rtnURL = OAMHandler.setNavData(context,
                            page,
                            WF_CWI_PAGE_KEY,
                            h);
      break;

    case D_ACTIVE:
      rtnURL = OAMHandler.setNavData(context,
                            page,
                            WF_AWI_PAGE_KEY,
                            h);
      break;

    case D_DEFERRED:
      rtnURL = OAMHandler.setNavData(context,
                            page,
                            WF_DWI_PAGE_KEY,
                            h);
      break;

    case D_SUSPENDED:
      rtnURL = OAMHandler.setNavData(context,
                            page,
                            WF_SWI_PAGE_KEY,
                            h);
      break;

    case D_ERRORED:
      rtnURL = OAMHandler.setNavData(context,
                            page,
                            WF_EWI_PAGE_KEY,
                            h);
      break;

    // A page code outside 0 to 4 leaves rtnURL null, and null is what is passed to
    // getRedirectPage.
    default:break;
    }

    p = RedirectUtils.getRedirectPage(rtnURL);

    if (DEBUG) Logger.println("Out:" + clNm + "." + mthdNm, 0);

    return new EventResult(p);
  } // end of loadFromDropDown(Event)


  /**
   * Method loadSWIDetail()
   * Event handler invoke when a table row is selected. Redirects
   * to the suspended work item detail page for the selected row.
   *
   * @param   BajaContext   context
   * @param   Page page where event was performed
   * @param   PageEvent   event
   * @return    EventResult
   * @exception   Throwable Exceptions thrown by handler
   */
  public static EventResult loadSWIDetail
    (BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    final String mthdNm = "loadSWIDetail";

    if (DEBUG) Logger.println("In:" + clNm + "." + mthdNm, 0);

    String navData = null;

    // get the entire row key "object" for this row
    ArrayMap rowKey =
      OAMHandler.getSelectedRowKey(context, event, UIX_TABLE);

    // setNavData
    navData = OAMHandler.setNavData(context,
                page,
                SWI_DETAIL_PAGE_KEY,
                rowKey);

    // get the return data in the form of an EventResult
    Page p  = RedirectUtils.getRedirectPage(navData);

    if (DEBUG) Logger.println("Out:" + clNm + "." + mthdNm, 0);

    return new EventResult(p);
  } // end of loadSWIDetail(EventResult)

} // end of WfSuspendedWorkItemHandler
