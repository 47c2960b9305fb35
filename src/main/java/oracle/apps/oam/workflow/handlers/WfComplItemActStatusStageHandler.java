/*
 * Serves a paged, sortable table of completed workflow work items for one activity stage, backed
 * by a WfItemActStatusList kept in the session. getDataTable resolves which list to use from the
 * page's "target" property or from the session's current-list key, and creates the list when it is
 * absent. getTableRows reloads the list from the apps database when it is empty, when the page is
 * reloaded, or when the item type or stage differs from the one the session remembers, then cuts
 * one block of rows for display. doGo, doSort, doLaunchWfMonitor and loadFromDropDown all reach
 * that same list through the CURRENT_BOBJ and START_INDEX session entries, so getDataTable must
 * have run for the page before these events can find it.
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
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.sdk.util.table.TableData;
import oracle.apps.oam.workflow.bobj.monitor.WfMonitorURL;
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
 * <p>This is the handler class for the Completed Work Items by Stage table.
 * 
 */
public class  WfComplItemActStatusStageHandler extends WfHandler  {

  public static final String RCS_ID = 
                    "$Header: WfComplItemActStatusStageHandler.java 21.2 2001/12/21 03:27:50 devuser noship $";
  /**
   * Switches on the Logger and console tracing in the handlers below.
   */
  private static boolean DEBUG = true;

  /*
   * Page specific entries
   */
  private static final String clNm = 
       "oracle.apps.oam.workflow.handlers.WfComplItemActStatusStageHandler";
  /**
   * Session key for the zero-based first row of the visible block, stored as a String; doGo writes
   * the table's requested value, doSort resets it to "0", and getDataTable and doLaunchWfMonitor
   * read it through OAMHandler.getSTART_INDEX.
   */
  private static String START_INDEX = "oracle.apps.oam.workflow.handlers." +
                                      "WfComplItemActStatusStageHandler.START_INDEX";
  /**
   * Session key whose value is itself another session key, the one holding the list now on screen,
   * so handlers look it up twice to reach the list.
   */
  private static final String CURRENT_BOBJ = "oracle.apps.oam.workflow.handlers." +
                                             "WfComplItemActStatusStageHandler.CURRENT_BOBJ";
  /**
   * Prefix of each per-target list key, built as P_BOBJ + "." + target; for target "PROD" the key
   * ends in ".BOBJ.PROD", and substring(P_BOBJ.length()+1) recovers "PROD" as the apps name.
   */
  private static final String P_BOBJ = "oracle.apps.oam.workflow.handlers." +
                                             "WfComplItemActStatusStageHandler.BOBJ";
  /**
   * doGo and doSort act only when the event source equals this table name.
   */
  private static final String UIX_TABLE = "CWIbystagetable";
  private static final String CWI_TABLE = "CWIbystagetable";
  private static final String THIS_PAGE = "oam/wfm/CompletedWorkItemsStage";
  /**
   * Base page from which getDataTable builds the table's destination URL.
   */
  private static final String CWI_PAGE  = "CompletedWorkItemsStage";
  /**
   * Key under which getTableDataMap places the table destination in the page model.
   */
  private static final String TABLE_DEST_KEY = "table_dest";
  private static int BLOCK_SIZE;
  private static int MAP_COUNT;

  /* Dictionary indices for columns in table
   */
  private static final int D_ACT_NAME = 0;
  private static final int D_ST_DATE = 1;
  private static final int D_END_DATE = 3;
  private static final int D_ASN_USER = 4;
  private static final int D_ITEM_KEY = 5;

  /* Rows per table page and entries per row map
   */
  static 
  {
    // Fifteen rows per block, used both as the TableData block size and as the sublist length in
    // getTableRows, which keeps the rendered range and the fetched range in step.
    BLOCK_SIZE = 15;
    // Sizes each row map in getMappedList and the sort-state object built in getDataTable.
    MAP_COUNT = 6;
  }

  /* Dictionary keys for columns in table
   */
  private static String ACTIVITY_NAME = "activity_name";
  private static String ST_DATE = "st_date";
  private static String END_DATE = "end_date";
  private static String ASN_USER = "asn_user";
  private static String ITEM_KEY = "item_key";

  /**
   * Name of the page property that carries the work item type.
   */
  private static String WIT = "wit";
  /**
   * Session key remembering the item type the list was last loaded for.
   */
  private static String WIT_KEY = clNm + ".WIT_KEY";

  /**
   * Name of the page property that carries the activity stage.
   */
  private static final String WIAS = "wias";
  /**
   * Session key remembering the activity stage the list was last loaded for.
   */
  private static final String WIAS_KEY =  clNm + ".WIAS_KEY";

  private static String CTXT_NAME = "ctxt_name";
  private static String CTXT_VALUE = "ctxt_value";

 /*
  * Resource Bundle entries
  */
  private static String WF_CIAS_HEADER = "WF_CIAS_HEADER";
  private static String WF_CWI_ALL_STAGES_HEADER = "WF_CWI_ALL_STAGES_HEADER";
  private static String WF_CWI_STAGE_SUMMARY_HEADER = "WF_CWI_STAGE_SUMMARY_HEADER";
  /**
   * Bundle key whose text starts the header built in getTableHeader.
   */
  private static String WF_CWI_BY_STAGE_HEADER = "WF_CWI_BY_STAGE_HEADER";

  /**
   * Session key caching one WfMonitorURL, created on the first monitor launch and reused
   * afterwards.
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
   * Codes sent as "pageCode" by the view drop-down; loadFromDropDown maps each to one of the
   * navigation keys below.
   */
  private static final int D_COMPLETED = 0;
  private static final int D_ACTIVE    = 1;
  private static final int D_DEFERRED  = 2;
  private static final int D_SUSPENDED = 3;
  private static final int D_ERRORED   = 4;

  /**
   * Navigation keys passed to OAMHandler.setNavData to resolve the target view's URL.
   */
  private static final String WF_CWI_PAGE_KEY   = "WF_CWI_PAGE";
  private static final String WF_AWI_PAGE_KEY = "WF_AWI_PAGE";
  private static final String WF_DWI_PAGE_KEY   = "WF_DWI_PAGE";
  private static final String WF_EWI_PAGE_KEY = "WF_EWI_PAGE";
  private static final String WF_SWI_PAGE_KEY = "WF_SWI_PAGE";

  /**
   * Tells getTableRows whether the requested stage differs from the one the list was last loaded
   * for; a page without the property falls back to the session value itself, which then counts as
   * unchanged.
   */
  private static boolean _hasWorkItemActStageChanged
             (RenderingContext rc) {
    Page ctxtPg        = null;
    boolean rtnCode    = false;

    ctxtPg = BajaRenderingContext.getPage(rc);
    String wias = ctxtPg.getProperty(WIAS);
    if (wias == null)
         wias = (String) OAMHandler.getSessionObject
                     ( rc, WIAS_KEY);
    String wias_key = 
           (String) OAMHandler.getSessionObject(rc,WIAS_KEY);
    // equals is called on the page value, so a page value of "A" against a stored "B", or against
    // a stored null, yields true.
    if (!wias.equals(wias_key))  rtnCode = true;
    return(rtnCode);
  }

  /**
   * Same test as the stage check, applied to the item type under the WIT property and WIT_KEY
   * session entry.
   */
  private static boolean _hasWorkItemTypeChanged(RenderingContext rc) {
    Page ctxtPg = null;
    boolean rtnCode = false;
    ctxtPg = BajaRenderingContext.getPage(rc);
    String wit = ctxtPg.getProperty(WIT);
    if (wit == null)
        wit = (String) OAMHandler.getSessionObject(rc,WIT_KEY);
    String wit_key = 
           (String) OAMHandler.getSessionObject(rc,WIT_KEY);
    // A page type "X" with no remembered type yields true, which forces the first load to record
    // the type.
    if (!wit.equals(wit_key))  rtnCode = true;
    return(rtnCode);

  }

  /**
   * <p>Handles navigation in the table by storing the new start index
   * in the session.
   * @param BajaContext This method requires the Baja Context
   * @param Page this is the page parameter
   * @param PageEvent this is the page event involved in this handler
   */

  public static EventResult doGo
         ( BajaContext bc, Page pg, PageEvent pEvent)
         throws Throwable {
    final String metNm = "doGo";
    if (DEBUG)  Logger.println("In:" + clNm + "." + metNm, 0);

    EventResult rtn        = null;
    String source          = pEvent.getParameter("source");
    String value           = pEvent.getParameter("value");

    // Only the table's own navigation events move the block; the value is kept as the raw string
    // from the event.
    if (source.equals(UIX_TABLE))
       OAMHandler.setSessionObject
           ( bc, START_INDEX, value);
                                                   
    if (DEBUG)  Logger.println("Out:" + clNm + "." + metNm, 0);
    // rtn is never assigned, so the handler returns null.
    return rtn;
  }

  /**
   * Opens the workflow monitor for the clicked row: the row's position in the visible block is
   * added to the stored start index to address the full list, the item key comes from that entry
   * and the item type from the session, and the result is either a redirect to the monitor URL or
   * an error page.
   */
  public static EventResult doLaunchWfMonitor(BajaContext bc, Page pg, PageEvent pe)
         throws Throwable {

    if (DEBUG)  {
      System.out.println("I am in doLaunchWfMonitor of By Stage Handler class");
      System.out.println("Source: " + pe.getParameter("source"));
      System.out.println("selected: " + pe.getParameter("selected"));
    }

    /*
     * First, get the source
     */
    String source = pe.getParameter("source");

    /*
     * Then, get the selection
     */
    int selected = Integer.parseInt(pe.getParameter("selected"));
    int max = OAMHandler.getSTART_INDEX(START_INDEX, bc);
    // With a start index of 30 and selected 2, idx is 32, the third row of the third 15-row block.
    int idx =  max + selected;
    WfItemActStatusList bobj      = null;

    String url = null;
    Exception e = null;
    EventResult rtn = null;
    Connection conn = null;
    /*
     * Get the key from the data object
     */
    bobj = (WfItemActStatusList) 
                    OAMHandler.getSessionObject
                               (bc, (String) OAMHandler.getSessionObject(bc, CURRENT_BOBJ));
    // The item type is the one getTableRows last recorded, not a value from the event.
    String itemType = (String) OAMHandler.getSessionObject(bc, WIT_KEY);
    String itemKey = bobj.get(idx).getItem().getItemKey();

    if (DEBUG) {
      System.out.println("itemType: " + itemType);
      System.out.println("itemKey: " + itemKey);
      System.out.println("size of bobj: " + bobj.size());
    }

    // Stops with an error page before any database connection is taken.
    if (itemType == null || itemKey == null)
    {
        EventResult result = OAMHandler.createErrorPage(bc,"ItemType or ItemKey not found");
        System.out.println("itype or ikey not found");
        return(result);
    }

    try {
      WfMonitorURL mURL = (WfMonitorURL) 
                   OAMHandler.getSessionObject
                       ( bc, WF_MONITOR_KEY);
      // Creates the URL builder once per session and stores it so later launches reuse it.
      if (mURL == null) {
           mURL = new WfMonitorURL();
           OAMHandler.setSessionObject
                    (bc, WF_MONITOR_KEY, mURL);
      }
      // The connection is for the list's apps instance; the finally block returns it whether or
      // not building the URL throws.
      conn = WfHandler.getAppsDatabaseConnection(bc, bobj.getAppsName());
      url = mURL.getWfMonitorURL(conn, itemType, itemKey,"YES");                              
      if (DEBUG)   {
        Logger.println("Launch URL: " + url, 1);
        System.out.println("Launch URL: " + url);
      }
    }
    catch (Exception ex) {
         // The exception is held rather than rethrown so that the connection is returned before
         // the error page is built.
         e = ex;
         Logger.println(ex,1);
    }
    finally {
      if (conn != null)
        WfHandler.returnAppsDatabaseConnection(bc, conn);
    }


    // Exactly one of three results: error page with the exception message, redirect to the URL, or
    // an error page for a null URL.
    if (e != null) {
      rtn = OAMHandler.createErrorPage(bc,e.getMessage());
      System.out.println("exception thrown:"+e.getMessage());
    }
    else if (url != null) {
      rtn = OAMHandler.RedirectToDummyPage(url);
    }
    else {
      rtn = OAMHandler.createErrorPage(bc,"Null URL.");
      System.out.println("Null URL");
    }

    return(rtn);
  }
                
  /**
   * Redirects to the "url" parameter only when isLocalRedirect accepts it, otherwise the URL is
   * dropped; when a "page" parameter is present it records navigation data for that page with the
   * URL as it stands after the check, possibly null.
   */
  public static EventResult doLink
			  ( BajaContext bc, Page pg, PageEvent pe)
              throws Throwable 			  
  {
    final String metod = "doLink";
    if (DEBUG) System.out.println("In:" + clNm + "." +metod);
   
    EventResult rtn = null;
    Page redPg =  null;
    String url = pe.getParameter("url");
    if (url != null && !isLocalRedirect(bc, url))
      url = null;
    String urlPage = pe.getParameter("page");
    if (DEBUG) System.out.println("TEST  URL:" + url);
    if (url != null)
    {
       //Redirect to that URL.
       redPg = RedirectUtils.getRedirectPage(url);
       rtn = new EventResult(redPg);
    }
    if (urlPage != null)
        OAMHandler.setNavData(bc, urlPage,url);

    if (DEBUG) System.out.println("Out:" + clNm + "." + metod);
    // The result wraps redPg, which stays null when no URL passed the check.
    return new EventResult(redPg);
  }

  /**
   * Re-sorts the current session list in place and returns the same page, so the next getDataTable
   * call renders the new order.
   */
  public static EventResult doSort
         ( BajaContext bc, Page pg, PageEvent pEvent)
         throws Throwable
  {
    final String metNm = "doSort";
    if (DEBUG)  Logger.println("In:" + clNm + "." + metNm, 0);
 
    WfItemActStatusList bobj     = null;
    String source = pEvent.getParameter("source");
    // Column position of the clicked header, translated to a sort attribute by getSortAttrib.
    int value      = Integer.parseInt(pEvent.getParameter("value"));
    // The column's current sort state is reversed to give the new direction.
    boolean sort      = OAMHandler.reverseSortOrderB(pEvent.getParameter("state"));
 
    if (source.equals(UIX_TABLE)) {
      int sortAttrib = getSortAttrib(value);
      /*
       * Set the same table data object to perform the sorting
       * and update the index to symbolize the beginning of 
       * the next set of elements
       */
      bobj = (WfItemActStatusList) 
                  OAMHandler.getSessionObject
                            ( bc, (String) OAMHandler.getSessionObject(bc, CURRENT_BOBJ));
      bobj.setSort(sortAttrib,sort);
      // Resets the block to the first row, so the user sees the top of the new order rather than
      // an old offset into reordered data.
      OAMHandler.setSessionObject
           ( bc, START_INDEX, String.valueOf(0));
    }
    if (DEBUG)  Logger.println("Out:" + clNm + "." + metNm, 0);
    return new EventResult(pg);
  }

  /**
   * <p>Method to return the table as an object in the form of a data map to be 
   * used as part of the PageModel by Baja.
   *
   * @param RenderingContext this context contain sthe context needed for 
   *                         this handler.
   */
  public static DataObject getDataTable
                         (RenderingContext rc,
			  String s1,
			  String s2)
  {
    // Logged name differs from the method name.
    final String metNm = "getTable";
    if (DEBUG)  Logger.println("In:" + clNm + "." + metNm, 0);
 
    Exception e             = null;
    WfItemActStatusList bobj     = null;
    BajaContext bc          = null;
    Page pg                 = null;
    String headerText       = null;
    String tableDestination = null;
    DataObject sortStates   = null;
    TableData table         = null;
    String timeStamp        = null;
 
    bc = BajaRenderingContext.getBajaContext(rc);
    // Page properties are read from the decoded page.
    pg = PageUtil.getDecodedPage
              (BajaRenderingContext.getPage(rc)); 

    try {
      String target = null;
      String wit = null;
      String wias = null;
      String sessionKey = null;

      target = pg.getProperty("target");
      wit = pg.getProperty(WIT);
      wias = pg.getProperty(WIAS);
      // Without a target the page reuses the list chosen on an earlier request, as sorting and
      // navigation events do.
      if (target == null) {
           /*
            * Get the table data object value from the session
            * utilize the name attribute to get the table data object
            * and the P_BOBJ as the session prefix
            */
           sessionKey = (String) OAMHandler.getSessionObject(rc,CURRENT_BOBJ);
      }
      else {
           // A target selects its own list key and makes it current, so later events find the same
           // list.
           sessionKey = P_BOBJ + "." + target;
           /*
            * Once the target is initialized, set this session object
            * to be the current bobj so that it can be used for 
            * sorting and navigation
            */
           OAMHandler.setSessionObject (rc, CURRENT_BOBJ,sessionKey);
      }
      bobj = (WfItemActStatusList) OAMHandler.getSessionObject(rc,sessionKey);
      if (bobj == null) {
         // Recovers the apps name from the key by dropping the prefix and the dot, then stores the
         // new empty list, which getTableRows will fill.
         String appsNm = sessionKey.substring(P_BOBJ.length()+1);
         if (DEBUG)  Logger.println("appsName:" + appsNm, 0);
         bobj = new WfItemActStatusList(appsNm);
         OAMHandler.setSessionObject(rc,sessionKey,bobj);
         if (DEBUG) System.out.println("Creating new WfItemActStatusList object");
      }
      //Create the new table object.

      Hashtable params = new Hashtable();
      // The destination carries target, type and stage so table links come back to the same
      // selection.
      params.put("target",bobj.getAppsName());
      params.put(WIT,wit);
      params.put(WIAS,wias);
      tableDestination = PageUtil.getDestination ( CWI_PAGE, params, null);
      int st_idx = OAMHandler.getSTART_INDEX(START_INDEX, bc);
      // May reload the list from the database before cutting the block at st_idx.
      DataObject[] tRows = getTableRows(bobj
                                        , st_idx
                                        , wit
                                        , wias
                                        , rc);
     
      // TableData receives the block's rows, its start index and the full list size, which
      // together let the table render its navigation range.
      TableData table1 = new TableData(tRows,st_idx,bobj.size());
     
      table1.setBlockSize(BLOCK_SIZE);
      table = table1;


      //Set the header text.
      headerText = getTableHeader(bc,pg);

      //Set the Sort States.
      DataObject states = 
                 OAMHandler.getSortStates
                          (getSortColumn(bobj.getSortAttrib()),
      	                   JavaUtil.sortOrder(bobj.getSortOrder()),
      	                   MAP_COUNT);
      sortStates = states;
      // Read after getTableRows, so it reflects any reload just done.
      timeStamp = WfSystemStatusHandler.getLastUpdateTime(bc);
    }catch (Exception ex) {
      // Any failure is recorded rather than thrown, so getTableDataMap yields the error node;
      // values not yet set stay null.
      e = ex;
      Logger.println(ex,1);
    }
    /*
     * Return a map with that table out inside
     */
    if (DEBUG)  Logger.println("Out:" + clNm + "." + metNm, 0);
    DictionaryData dict = getTableDataMap(e, 
                                          headerText, 
                                          tableDestination,
                                          table,
                                          sortStates,
                                          timeStamp);
    return(dict);
  }

  /**
   * <p>Method to return a converted Masterified list into a Table Object
   *
   * @param String the apps name of the target instance.
   * @param List this is the masterified list object that will be used to 
   *             generate the return object.
   * @param RenderingContext this context contain sthe context needed for 
   *                            this handler.
   */
  private static DataObject[]   getMappedList(String appsName,
                       List wiActList,
		       RenderingContext rc) {

    final String metNm = "getMappedList";

    DataObject[] dataTable           = null;
    // The request locale formats the start and end dates of each row.
    Locale loc1                      = BajaRenderingContext.getBajaContext(rc).getLocaleContext().getLocale();
    WfItemActStatus wiAct = null;
    if (DEBUG)  Logger.println("In:" + clNm + "." + metNm, 0);
    // An empty list yields an empty array, hence a table with no rows.
    int size = wiActList.size();
    dataTable = new DataObject[size];

    /* Loop through the wiActList to retrieve activity name, dates, assigned */
    /* user and item key for each item in the list.  Then create a dataMap   */
    /* latter to be maped to a TableData object. */

    for ( int i = 0; i < size; i++) {
      wiAct = (WfItemActStatus) wiActList.get(i);
      // One map per row, keyed by the column names the table binds to; the item key comes from the
      // item and the other four values from the activity.
      ArrayMap rec = new ArrayMap(MAP_COUNT);
      rec.put(ACTIVITY_NAME,wiAct.getActivity().getDisplayName());
      rec.put(ST_DATE,wiAct.getActivity().getStrStartDate(loc1));
      rec.put(END_DATE,wiAct.getActivity().getStrEndDate(loc1));
      rec.put(ASN_USER,wiAct.getActivity().getAsnUserDispName());
      rec.put(ITEM_KEY,wiAct.getItem().getItemKey());
      dataTable[i] = new DictionaryData(rec);
    }
    if (DEBUG)  Logger.println("Out:" + clNm + "." + metNm, 0);
    return dataTable;
  }

  /**
   * Translates a column position into the list's sort attribute; the numbers match for 0, 1, 3, 4
   * and 5, and any other value, 2 included, gives -1.
   */
  private static int getSortAttrib(int value)
  {
    int rtn = -1;

    switch(value) {
      case D_ACT_NAME:
           rtn = 0;
           break;
      case D_ST_DATE:
           rtn = 1;
           break;
      case D_END_DATE:
           rtn = 3;
           break;
      case D_ASN_USER:
           rtn = 4;
           break;
      case D_ITEM_KEY:
           rtn = 5;
           break;
    }
    return rtn;
  }

  /**
   * Inverse of getSortAttrib, used to mark the sorted column in the sort states; an unknown
   * attribute gives -1.
   */
  private static int getSortColumn(int value)
  {
    int rtn = -1;

    switch(value) {
      case 0:
           rtn = D_ACT_NAME;
           break;
      case 1:
           rtn = D_ST_DATE;
           break;
      case 3:
           rtn = D_END_DATE;
           break;
      case 4:
           rtn = D_ASN_USER;
           break;
      case 5:
           rtn = D_ITEM_KEY;
           break;
    }
    return rtn;
  }

  /**
   * Builds the page model: updateTime is always set, then either the error node with the
   * exception's toString or the ok node with header, destination, table and sort state.
   */
  public static DictionaryData getTableDataMap
     (Exception e,
      String headerText,
      String tableDestination,
      DataObject currentTable,
      DataObject sortState,
      String timeStamp) throws NullPointerException
  {
    // Sized for the five entries the ok branch stores.
    ArrayMap retVal = new ArrayMap(5,5);

    retVal.put("updateTime",timeStamp);
    if (e != null) {
       //Set Up Error Node.
       retVal.put("node","errNode");
       retVal.put("errMsg",e.toString());
    }else {
       //Set Up Node with Table.
       retVal.put("node","okNode");
       retVal.put("header",headerText);
       retVal.put(TABLE_DEST_KEY,tableDestination);
       retVal.put("currentTable",currentTable);
       retVal.put("sortState",sortState);
    }
    DictionaryData dict = new DictionaryData(retVal);
    return(dict);
  }


  /**
   * Appends "{0}: {1}" to the bundle text and fills it with the page's name and target; bundle
   * text "H" with name "N" and target "T" gives "HN: T".
   */
  private static String getTableHeader
                  (BajaContext bc,
                   Page pg) {
    Locale loc = bc.getLocaleContext().getLocale();
    ResourceBundle uiBundle = ResourceBundle.getBundle
                               ("oracle.apps.oam.workflow.resources.WfResourceBundle",loc);

    String header = uiBundle.getString
                              (WF_CWI_BY_STAGE_HEADER);
   
    String target = pg.getProperty("target");
    String name   = pg.getProperty("name");
    Object[] args = {name,
                     target};
    header = header + "{0}" + ": " + "{1}";
    // The bundle text becomes part of the MessageFormat pattern, so any quotes or braces in it are
    // read as pattern syntax.
    MessageFormat fmt = new MessageFormat(header);
    return fmt.format(args);

  }

  /**
   * Records the requested type and stage in the session, reloads the list when needed over a
   * connection that is always returned, then maps one block starting at st_idx into table rows.
   */
  private static DataObject[] getTableRows
         (WfItemActStatusList bobj,
          int st_idx,
          String wit, String wias,
          RenderingContext rc) throws Exception {

    DataObject[] rtn = null;


    ArrayList bList = null;
    Connection conn = null;
    // Both change checks run before either session write, because each compares against the stored
    // value; writing first would make every check report no change.
    boolean wtc = _hasWorkItemTypeChanged(rc);
    boolean wiasc = _hasWorkItemActStageChanged(rc);
    if (wtc)
           OAMHandler.setSessionObject(rc,WIT_KEY,wit);
    if (wiasc)
           OAMHandler.setSessionObject(rc,WIAS_KEY,wias);
    // Reload when the list is empty, the page was reloaded, or the type or stage changed;
    // otherwise the cached list is reused, including across doSort and doGo.
    if (bobj.isEmpty() ||
        OAMHandler.isPageReloaded(rc) ||
        wtc ||
        wiasc) 
    {
        //Call the generic method to retrieve master list.
        conn = WfHandler.getAppsDatabaseConnection(rc, bobj.getAppsName());
        try {
        String appsVersionNumber = WfHandler.getAppsVersion(rc, conn);
        if (DEBUG)
        {
            Logger.println("Current Apps Version Number: " + appsVersionNumber, 1);
            System.out.println("Current Apps Version: " + appsVersionNumber);
        }
        // The update time is set just before the retrieve, so the page's time stamp marks this
        // reload.
        WfSystemStatusHandler.setLastUpdateTime
                  (BajaRenderingContext.getBajaContext(rc));
        bobj.retrieveCompleteList(conn, wit, appsVersionNumber, wias);
        } finally {
        WfHandler.returnAppsDatabaseConnection(rc, conn);
        }
    }

    /*
     * In case the master list exists, get the sublist of the same
     * depending on the starting index and block size from the
     * mastery list
     */
    bList = bobj.getList(st_idx, BLOCK_SIZE);

    /*
     * Finally, 
     *  Map this sublist into a table object
     */
    rtn = getMappedList(bobj.getAppsName(), bList, rc);
    return(rtn);

  }

  /**
   * Switches to another work-item view for the same target, chosen by the drop-down's page code.
   */
  public static EventResult loadFromDropDown(BajaContext bc, Page pg, PageEvent pe)
         throws Throwable {
    final String metNm = "loadFromDropDown";
    if (DEBUG)  Logger.println("In:" + clNm + "." + metNm, 0);
    Page redPg = null;
    WfItemActStatusList bobj = null;
    int displayCode = Integer.parseInt(pe.getParameter("pageCode"));
    bobj = (WfItemActStatusList)
           OAMHandler.getSessionObject
                     (bc,(String) OAMHandler.getSessionObject(bc, CURRENT_BOBJ));
    String targetUrl = null;

    // Passes the current list's apps name as the target of the new view.
    ArrayMap map     = new ArrayMap();
    map.put("target",bobj.getAppsName());
    // A code outside the five listed leaves targetUrl null.
    switch (displayCode) {
      case D_COMPLETED:
           targetUrl = OAMHandler.setNavData(bc, pg, WF_CWI_PAGE_KEY, map);
           break;
      case D_ACTIVE:
           targetUrl = OAMHandler.setNavData(bc, pg, WF_AWI_PAGE_KEY, map);
           break;
      case D_DEFERRED:
           targetUrl = OAMHandler.setNavData(bc, pg, WF_DWI_PAGE_KEY, map);
           break;
      case D_SUSPENDED:
           targetUrl = OAMHandler.setNavData(bc, pg, WF_SWI_PAGE_KEY, map);
           break;
      case D_ERRORED:
           targetUrl = OAMHandler.setNavData(bc, pg, WF_EWI_PAGE_KEY, map);
           break;
    }
    // The URL from setNavData becomes a redirect page returned in the event result.
    redPg = RedirectUtils.getRedirectPage(targetUrl);
    if (DEBUG)  Logger.println("Out:" + clNm + "." + metNm, 0);
    return new EventResult(redPg);
  }

}
