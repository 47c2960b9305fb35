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

public class WfErroredWorkItemHandler extends WfHandler
{
  public static final String RCS_ID =
    "$Header: WfErroredWorkItemHandler.java 21.2 2001/12/21 03:28:22 devuser noship $";

  private static boolean DEBUG = true;

  private static final String clNm =
    "oracle.apps.oam.workflow.handlers.WfErroredWorkItemHandler";

  // Session Data Cache Keys
  private static String START_INDEX = clNm+".START_INDEX";
  public static final String CURRENT_BOBJ = clNm+".CURRENT_BOBJ";
  private static final String P_BOBJ = clNm+".BOBJ";

  // Table Name Keys
  private static final String UIX_TABLE = "ErroredWorkItemsTable";
  private static final String EWI_TABLE = "EWITable";

  // Page Mapping Keys
  private static final String EWI_DETAIL_PAGE = "oam/wfm/ErroredWorkItems";
  private static final String EWI_DETAIL_PAGE_KEY = "WF_EWI_DETAIL";
  private static final String WF_EWI_DETAIL_PAGE_KEY = EWI_DETAIL_PAGE_KEY;
  private static final String THIS_PAGE = "oam/wfm/erroredItems";
  private static final String EWI_PAGE = "erroredItems";

  private static final String TABLE_DEST_KEY = "table_dest";

  // Table Block Size
  private static int BLOCK_SIZE = 15;

  // Table Map Count
  private static int MAP_COUNT = 6;

  // Defines for  ArrayMap and DictionaryData access
  private static final int D_WIT = 0;
  private static final int D_CT = 1;
  private static String WIT = "wit";
  private static String WIT_URL = "wit_url";
  private static String CT = "count";

  private static String CTXT_NAME = "ctxt_name";
  private static String CTXT_VALUE = "ctxt_value";

  private static String SEARCH_CHOICE = "QS_Choice";
  private static String SEARCH_VALUE = "QS_Input";

  private static String SEARCH_CHOICE_KEY = clNm+".QS_Choice";
  private static String SEARCH_VALUE_KEY = clNm+".QS_Input";

  private static String CHOICE_CONDITION = "choice_condition";
  private static String VALUE_CONDITION = "value_condition";


  // Defines to Access Specifics in the resource Bundle
  private static String WF_EWI_HEADER = "WF_EWI_HEADER";


  // Page keys for page from pizza dropdown
  private static final String WF_CWI_PAGE = "oam/wfm/completedItems";
  private static final String WF_AWI_PAGE = "oam/wfm/activeItems";
  private static final String WF_DWI_PAGE = "oam/wfm/deferredItems";
  private static final String WF_SWI_PAGE = "oam/wfm/suspendedItems";
  private static final String WF_EWI_PAGE = "oam/wfm/erroredItems";

  // constants for the pages from the pizza page dropdown
  private static final int D_COMPLETED = 0;
  private static final int D_ACTIVE = 1;
  private static final int D_DEFERRED = 2;
  private static final int D_SUSPENDED = 3;
  private static final int D_ERRORED = 4;

  // bobj keys for each table
  private static final String WF_CWI_PAGE_KEY = "WF_CWI_PAGE";
  private static final String WF_AWI_PAGE_KEY = "WF_AWI_PAGE";
  private static final String WF_DWI_PAGE_KEY = "WF_DWI_PAGE";
  private static final String WF_EWI_PAGE_KEY = "WF_EWI_PAGE";
  private static final String WF_SWI_PAGE_KEY = "WF_SWI_PAGE";

/**
 * doGo is called on UIX Event.
 * When the event comes from the errored items table, the value parameter
 * is stored in the session as the new start index of the table.
 */
  public static EventResult doGo(BajaContext ctxt, Page pg, PageEvent e)
    throws Throwable
  {
    String mName = "doGo";
    if(DEBUG)
    {
      Logger.println("In:"+clNm+"."+mName, 0);
    }

    String source = e.getParameter("source");
    String value  = null;

    // Every event must carry a source parameter, since it is compared directly. Only the errored
    // items table moves the start index.
    if (source.equals(UIX_TABLE))
    {
      value = e.getParameter("value");
      OAMHandler.setSessionObject(ctxt, START_INDEX, value);
    }

    if(DEBUG) Logger.println("Out:"+clNm+"."+mName, 0);
    return new EventResult(pg);
  }

  // Redirects to the url parameter and stores it as nav data for the page parameter.
  public static EventResult doLink(BajaContext ctxt, Page pg, PageEvent e)
    throws Throwable
  {
    String mName = "doLink";

    if(DEBUG) System.out.println("In:"+clNm+"."+mName);

    Page page = null;
    EventResult er = null;
    String url = e.getParameter("url");
    String page_key = e.getParameter("page");
    // A url that could leave this server is dropped before it is used for a redirect or stored as
    // nav data.
    if (url != null && !isLocalUrl(url))
    {
      url = null;
    }
    if(DEBUG) System.out.println("TEST  URL:"+url);
    if ( url != null )
    {
      page = RedirectUtils.getRedirectPage(url);
      er = new EventResult(page);
    }
    // Nav data is stored even when the url was dropped or absent, so the page key then maps to
    // null.
    if ( page_key != null )
    {
      OAMHandler.setNavData(ctxt, page_key, url);
    }

    if(DEBUG) System.out.println("Out:"+clNm+"."+mName);

    // Without a usable url the result carries a null page.
    return new EventResult(page);
  }

  /*
   * Returns true if the url refers to a location on this server,
   * i.e. it carries neither a scheme nor a host.
   */
  private static boolean isLocalUrl(String url)
  {
    for (int i = 0; i < url.length(); i++)
    {
      // Any control character or DEL rejects the url outright, so trim() below can only strip
      // spaces and cannot hide characters a browser might drop.
      if (url.charAt(i) < 0x20 || url.charAt(i) == 0x7f)
      {
        return false;
      }
    }
    String u = url.trim();
    // A leading "//" names another host. Browsers also treat a backslash as a slash, so "\\host"
    // and "/\host" are rejected the same way.
    if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\"))
    {
      return false;
    }
    // With no colon at all there can be no scheme, so the url is relative to this server.
    int colon = u.indexOf(':');
    if (colon < 0)
    {
      return true;
    }
    // A colon only starts a scheme if no '/', '?' or '#' comes before it. "page?a=b:c" has prefix
    // "page?a=b" and is local, while "javascript:x" has prefix "javascript" and is rejected.
    String prefix = u.substring(0, colon);
    return prefix.indexOf('/') >= 0 || prefix.indexOf('?') >= 0
           || prefix.indexOf('#') >= 0;
  }

  /**
   * doSort is called on UIX Event.
   * UIX Event is a result of user selecting a sorting scheme.
   * User Data in e.parameter contain the parameter upon which the ordering
   * must take place.
   */
  public static EventResult doSort(BajaContext ctxt, Page pg, PageEvent e)
    throws Throwable
  {
    String mName = "doSort";
    if(DEBUG) Logger.println("In:"+clNm+"."+mName, 0);

    // check the source and value received in the parameter.
    // Build the ordering criteria
    // Retrieve the bobj
    // Call the ordering
    // Reset cursor to beginning of rows
    EventResult er = null;
    String source = e.getParameter("source");

    if (source.equals(UIX_TABLE))
    {
      String value = e.getParameter("value");
      // The value is the clicked column index; a non-numeric value throws NumberFormatException.
      int iVal = Integer.parseInt(value);
      String state = e.getParameter("state");
      boolean reversed = OAMHandler.reverseSortOrderB(state);
      int sortAttrib = getSortAttrib(iVal);

      // The list sorted is the one getDataTable recorded under CURRENT_BOBJ, so a table must have
      // been shown first.
      String curr_bobj = (String)OAMHandler.getSessionObject(ctxt, CURRENT_BOBJ);
      WfAllStatDisList eList = (WfAllStatDisList)OAMHandler.getSessionObject(ctxt, curr_bobj);
      eList.setSort(sortAttrib, reversed);
      // After a re-sort the table starts again at the first row.
      String start_index = String.valueOf(0);
      OAMHandler.setSessionObject(ctxt, START_INDEX, start_index);
    }

    if(DEBUG) Logger.println("Out:"+clNm+"."+mName, 0);
    er = new EventResult(pg);
    return er;
  }

  /*
   * Table.
   */
  public static DataObject getDataTable(RenderingContext ctxt, String page, String pgName)
  {
    String mName = "getDataTable";
    if(DEBUG) Logger.println("In:"+clNm+"."+mName, 0);

    Exception exception = null;
    BajaContext bCtxt = null;
    Page page1 = null;
    bCtxt = BajaRenderingContext.getBajaContext(ctxt);
    page1 = PageUtil.getDecodedPage(BajaRenderingContext.getPage(ctxt));

    String header_text = null;
    String table_dest  = null;

    DataObject current_table = null;
    TableData tableData = null;

    String last_update_time = null;

    try
    {
      // get the bobj from the session.  it may not exist, so be ready to create it.
      String bobjKey = null;

      // if the target parameter is in the URL, use that to make the session key,
      // otherwise use the current BOBJ as the session key
      String target = page1.getProperty("target");
      // Without a target the list last shown in this session is reused. With one, the session key
      // becomes P_BOBJ + "." + target and is recorded as CURRENT_BOBJ so that doSort and
      // loadFromDropDown find the same list.
      if (target == null)
      {
        bobjKey = (String)OAMHandler.getSessionObject(ctxt, CURRENT_BOBJ);
      }
      else
      {
        bobjKey = P_BOBJ+"."+target;
        OAMHandler.setSessionObject(ctxt, CURRENT_BOBJ, bobjKey);
      }

      // if we have a WfAllStatDisList for the session key, use it,
      // otherwise we'll need to create it.
      WfAllStatDisList eList = (WfAllStatDisList)OAMHandler.
        getSessionObject(ctxt, bobjKey);

      if (eList == null)
      {
        // get the appsName from the key, and create the required
        // object. also set that object in the session.
        int keyLength = P_BOBJ.length()+1;
        String appsName = bobjKey.substring(keyLength);
        if(DEBUG) Logger.println("appsName:"+appsName, 0);

        eList = new WfAllStatDisList(appsName);
        OAMHandler.setSessionObject(ctxt, bobjKey, eList);
      }

      Hashtable htable = new Hashtable();
      htable.put("target", eList.getAppsName());
      table_dest = PageUtil.getDestination(EWI_PAGE, htable, null);

      int start_index = OAMHandler.getSTART_INDEX(START_INDEX, bCtxt);

      DataObject[] dArray = getTableRows(eList, start_index, ctxt);

      // set the list size
      TableData tmpTD = new TableData(dArray, start_index, eList.size());
      tmpTD.setBlockSize(BLOCK_SIZE);

      tableData = tmpTD;

      header_text = getTableHeader(eList.getAppsName(), bCtxt);

      current_table = OAMHandler.getSortStates(getSortColumn(eList.getSortAttrib()),
                                               JavaUtil.sortOrder(eList.getSortOrder()),
                                               MAP_COUNT);

      last_update_time = WfSystemStatusHandler.getLastUpdateTime(bCtxt);
    }
    catch (Exception e)
    {
      Logger.println(e, 1);
      exception = e;
    }

    // Put the Map together, return it.
    if(DEBUG) Logger.println("Out:"+clNm+"."+mName, 0);
    return getTableDataMap(exception, header_text,
                           table_dest, tableData, current_table,
                           last_update_time);
  }

  /*
   * Returns the nav link URL to the errored work item detail page.
   */
  private static String getHrefUrl(String pgName, String appsName,
                                   WfAllStatDisElem elem, BajaContext ctxt )
  {
    String link_page = BajaUtil.getServletContextPath(ctxt, pgName);

    Hashtable link_page_prop = new Hashtable();
    link_page_prop.put("target",appsName);
    link_page_prop.put(WIT,elem.getWorkItemType());

    // The detail link carries target and wit, and is wrapped as a nav link from THIS_PAGE under
    // the detail page key.
    String encoded_url = PageUtil.getDestination(link_page,
                                               link_page_prop,null);
    String EWI_PAGE2 = OAMHandler.getNavLinkURL(BajaUtil.getServletContextPath(ctxt,THIS_PAGE), EWI_DETAIL_PAGE_KEY, encoded_url);
    if (DEBUG) Logger.println("Href:"+EWI_PAGE2, 0);
    return EWI_PAGE2;
  }

  /*
   * Returns the Attribute Array map required to be inserted into the DicionaryData object which will be passed
   * to the UIX Page
   */
  private static ArrayMap getLinkPageProp(WfAllStatDisElem elem, String appsName)
  {
    ArrayMap link_page_prop = new ArrayMap();
    link_page_prop.put("target",appsName);
    link_page_prop.put(WIT,elem.getWorkItemType());
    link_page_prop.put("name", elem.getItemType().getDisplayName());

    return link_page_prop;
  }

  /*
   * Returns a DataObject[] corresponding to the itemList
   */
  private static DataObject[] getMappedList(String appsName, List eList, RenderingContext ctxt)
  {
    String mName = "getMappedList";
    BajaContext bCtxt = BajaRenderingContext.getBajaContext(ctxt);
    Page page1 = BajaRenderingContext.getPage(ctxt);
    if(DEBUG) Logger.println("In:"+clNm+"."+mName, 0);

    int count = eList.size();
    DataObject[] dArray = new DataObject[count];
    for (int i = 0; i < count; i++)
    {
      WfAllStatDisElem elem = (WfAllStatDisElem)eList.get(i);
      ArrayMap link_page_prop = getLinkPageProp(elem, appsName);

      // MAP_COUNT is only the initial capacity; four entries are stored.
      ArrayMap array = new ArrayMap(MAP_COUNT);
      array.put(WIT, elem.getItemType().getDisplayName());
      array.put(WIT_URL, OAMHandler.getNavLinkURL(bCtxt, page1,
                                         WF_EWI_DETAIL_PAGE_KEY,link_page_prop));
      array.put(CT, String.valueOf(elem.getCount()));
      // The row key carries target, wit and name. loadEWIDetail passes the selected row's key on
      // as nav data for the detail page.
      array.put("key", OAMHandler.toStringForRowKey(link_page_prop));
      dArray[i] = new DictionaryData(array);
    }
    if(DEBUG) Logger.println("Out:"+clNm+"."+mName, 0);
    return dArray;
  }

  /**
   * This maps a table column to the list's sort attribute. Any column other than D_WIT or D_CT
   * gives -1.
   */
  private static int getSortAttrib(int i)
  {
    int attrib = -1;
    switch (i)
    {
      case D_WIT:
        attrib = 0;
        break;
      case D_CT:
        attrib = 1;
        break;
    }
    return attrib;
  }

  /**
   * This is the inverse of getSortAttrib and is used to mark the sorted column.
   */
  private static int getSortColumn(int i)
  {
    int column = -1;
    switch (i)
    {
      case 0:
        column = D_WIT;
        break;
      case 1:
        column = D_CT;
        break;
    }
    return column;
  }

  /*
   * Returns the Map required by the UIX Table to construct itself.
   */
  public static DictionaryData getTableDataMap(Exception e, String header, String table_dest,
                                               DataObject dObj, DataObject sort_state,
                                               String last_update_time) throws NullPointerException
  {
    ArrayMap dataMap = new ArrayMap(5, 5);
    dataMap.put("updateTime", last_update_time);

    // On error only the node, message and update time are set. Header, destination, rows and sort
    // state are left out.
    if (e != null)
    {
      dataMap.put("node", "errNode");
      dataMap.put("errMsg", e.toString());
    }
    else
    {
      dataMap.put("node", "okNode");
      dataMap.put("header", header);
      dataMap.put("table_dest", table_dest);
      dataMap.put("currentTable", dObj);
      dataMap.put("sortState", sort_state);
    }

    return new DictionaryData(dataMap);
  }

  private static String getTableHeader(String appsName, BajaContext ctxt)
  {
    Locale locale = ctxt.getLocaleContext().getLocale();

    ResourceBundle wfResources = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle", locale);

    String hLabel = wfResources.getString(WF_EWI_HEADER);
    Object[] args = {appsName};
    // The resource text is parsed as a MessageFormat pattern, so any quotes or braces in it are
    // interpreted rather than copied. The apps name is appended at the end.
    MessageFormat temp =  new MessageFormat(hLabel+"{0}");
    hLabel = temp.format(args);

    return hLabel;
  }

  /*
   * PURPOSE: To retrieve the Rows required by the Table
   *
   * Algorithm: If the list is empty or the page was reloaded,
   *            make the DB Call to retrieve the statistics
   *            and release the DB Connection.
   *
   *            Retrieve the next block of objects of the BObj from the current
   *            cursor position.
   *            Remap the retrieved rows to suit the UIX Table.
   */
  private static DataObject[] getTableRows(WfAllStatDisList eList,
                                           int start_index,
                                           RenderingContext ctxt) throws Exception
  {
    // The list is filled from the database only when it is empty or the page was reloaded.
    // Otherwise the rows cached in the session are reused.
    if (eList.isEmpty() || OAMHandler.isPageReloaded(ctxt))
    {
      Connection connection = getAppsDatabaseConnection(ctxt, eList.getAppsName());
      try
      {
        // The update time is set before retrieval, so it is recorded even if the retrieval then
        // fails.
        WfSystemStatusHandler.setLastUpdateTime(BajaRenderingContext.getBajaContext(ctxt));
        eList.retrieveErrorStatusCount(connection);
      }
      finally
      {
        // The connection is handed back even when retrieval throws.
        returnAppsDatabaseConnection(ctxt, connection);
      }
    }

    // Only one block of rows is mapped, starting at the stored start index.
    ArrayList itemList = eList.getList(start_index, BLOCK_SIZE);
    DataObject[] dArray = getMappedList( eList.getAppsName(), itemList, ctxt );
    return dArray;
  }

  /*
   * loadEWIDetail is called on UIX Event.
   * It redirects to the EWI detail page using the key of the row selected
   * in the errored items table.
   */
  public static EventResult loadEWIDetail(BajaContext ctxt, Page pg, PageEvent e)
    throws Throwable
  {
    String mName = "loadEWIDetail";
    if(DEBUG) Logger.println("In:"+clNm+"."+mName, 0);

    EventResult er = null;
    Page page = null;

    String path = OAMHandler.setNavData(ctxt, pg, WF_EWI_DETAIL_PAGE_KEY,
                                        OAMHandler.getSelectedRowKey( ctxt, e, UIX_TABLE ));

    page = RedirectUtils.getRedirectPage(path);
    if(DEBUG) Logger.println("Out:"+clNm+"."+mName, 0);

    er = new EventResult(page);
    return er;
  }
   /*
  * Handler for the page drop down.
  * loadFromDropDown is called on UIX Event.
  * UIX Event is a result of user selecting the various options in the dropdown
  * User Data in e.parameter contain the page to be displayed
  */
  public static EventResult loadFromDropDown(BajaContext bCtxt, Page pg, PageEvent e)
    throws Throwable
  {
    String mName = "loadFromDropDown";

    if(DEBUG) Logger.println("In:"+clNm+"."+mName, 0);
   int pg_Name;
   String pgCode = null;
   EventResult er = null;
   Page pg1 = null;
   pgCode= e.getParameter("pageCode");
   pg_Name= Integer.parseInt(pgCode);
   // This relies on CURRENT_BOBJ and its list already being in the session. The target is carried
   // over so the chosen page shows the same system.
   String bObj = (String)OAMHandler.getSessionObject(bCtxt, CURRENT_BOBJ);
   WfAllStatDisList csList =
   (WfAllStatDisList)OAMHandler.getSessionObject(bCtxt,bObj);
   String path = null;
   ArrayMap format = null;
   format = new ArrayMap();
   format.put("target",csList.getAppsName());
   // Page codes 0 to 4 select a page. Any other code leaves path null.
   switch (pg_Name)
   {
      case D_COMPLETED:
        path = OAMHandler.setNavData(bCtxt, pg, WF_CWI_PAGE_KEY, format);
        break;
      case D_ACTIVE:
        path =  OAMHandler.setNavData(bCtxt, pg, WF_AWI_PAGE_KEY, format);
        break;
      case D_DEFERRED:

        path = OAMHandler.setNavData(bCtxt, pg, WF_DWI_PAGE_KEY, format);
        break;
      case D_SUSPENDED:
        path = OAMHandler.setNavData(bCtxt, pg, WF_SWI_PAGE_KEY, format);
        break;
      case D_ERRORED:
        path = OAMHandler.setNavData(bCtxt, pg, WF_EWI_PAGE_KEY, format);
        break;

    }
    pg1 = RedirectUtils.getRedirectPage(path);
    if(DEBUG) Logger.println("Out:"+clNm+"."+mName, 0);

    er = new EventResult(pg1);
    return er;

  }

}
