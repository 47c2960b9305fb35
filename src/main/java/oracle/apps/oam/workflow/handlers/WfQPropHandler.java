/*
 * Backs a page that lists queue propagations for the target named by the page's "target" property,
 * plus a second table of initialization parameters checked against recommended values. Each
 * table-data method gets its list object from a cache entry whose key is the container's "key"
 * entry plus a suffix, building the list on first use, then maps rows into dictionaries and wraps
 * them in a TableData. Sort column numbers from the table state become list sort attributes in
 * getBObj and are turned back into column numbers when sort states are built. Each propagation row
 * carries a serialized key that loadRedirectPage turns into navigation to the detail page.
 */
package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.sdk.util.table.TableData;
import oracle.apps.oam.workflow.bobj.queues.WfQElem;
import oracle.apps.oam.workflow.bobj.queues.WfQInitParam;
import oracle.apps.oam.workflow.bobj.queues.WfQInitParamList;
import oracle.apps.oam.workflow.bobj.queues.WfQPropagationList;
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

public class WfQPropHandler extends WfHandler
{
  public static final String RCS_ID   =
    "$Header: WfQPropHandler.java 21.2 2001/12/21 03:28:48 devuser noship $";
  /**
   * Gates console output in several methods; it is static but not final, so it can change at run
   * time.
   */
  private static boolean     DEBUG    = true;

  public final static String clNm     =
    "oracle.apps.oam.workflow.handlers.WfQPropHandler";
  public static final String pgNm     = "oam.wfm.queuePropagation";

  private static String      START_INDEX         =
    "oam.wfm.queuePropagation.START_INDEX";

  public static final String CURRENT_BOBJ_KEY    =
    "oam.wfm.queuePropagation.CURRENT_BOBJ_KEY";

  private final static String P_BOBJ             =
    "oam.wfm.queuePropagation.BOBJ";

  // Constants defined for XML file mapping
  private final static String UIX_TABLE          = "TBL";
  /**
   * One page key serves both the per-row link URL in getMappedList and the redirect in
   * loadQDetailsPage, so both lead to the same detail page.
   */
  public static final String  Q_DETAIL_PAGE_KEY  = "WF_QP_DETAIL";

  /**
   * getDataTable passes this with the start index to getList and also sets it as the table's block
   * size, so both agree on how many rows a block holds.
   */
  private static int          BLOCK_SIZE         = 25;
  /**
   * Used both as the initial size of each row map and as the column count passed to getSortStates.
   */
  private static int          MAP_COUNT          = 6;

  /**
   * Column numbers 0 to 5; getSortAttrib and getSortColumn map them one to one onto list sort
   * attributes 0 to 5.
   */
  public final static int     D_QNAME            = 0;
  public final static int     D_DEST             = 1;
  public final static int     D_PROC_NAME        = 2;
  public final static int     D_ENABLED          = 3;
  public final static int     D_LAST_ERR_DATE    = 4;
  public final static int     D_LAST_ERR_MSG     = 5;

  // Variables for default sort column and sort order
  private final static int    DEFAULT_SORT_COLUMN  = D_QNAME;
  private final static boolean DEFAULT_SORT_ORDER = true;

  /**
   * Keys of each propagation row dictionary; QNAME, SCHEMA and DEST also go into the link
   * properties that identify a row.
   */
  public static final String  QNAME              = "qname";
  public static final String  QNAME_URL          = "qname_url";
  public static final String  DEST               = "dest";
  public static final String  PROC_NAME          = "proc_name";
  public static final String  ENABLED            = "enabled";
  public static final String  LAST_ERR_DATE      = "last_err_date";
  public static final String  LAST_ERR_MSG       = "last_err_msg";
  public static final String  SCHEMA             = "schema";
  
  private static final int    D_TOTAL            = 6;

  // Constants for the ArrayMap
  public static final String  IS_FIRST_TIME_KEY  = "iftk";
  /**
   * getBObj stores the cache key it used under BOBJ_KEY_KEY and, under IS_FIRST_TIME_KEY, whether
   * it had to create the list on this call.
   */
  public static final String  BOBJ_KEY_KEY       = "bkk";
  /**
   * Suffix for the parameter list's cache key; it differs from "BOB_KEY", so the two lists are
   * kept under separate entries.
   */
  public static final String  BOBJ_KEY_PARAM     = "BOBJ_KEY_PARAM";

  /**
   * For XML Navigation State Data
   */
  public final static String  S_ATTRIB           = "sa";
  public final static String  S_ORDER            = "so";
  /**
   * S_SEL holds the row's position within the current block, starting at 0, not its position in
   * the whole list.
   */
  public final static String  S_SEL              = "sel";

  /**
   * Constants defined for mapping values in Table2
   */
  public final static String  PNAME              = "pname";
  public final static String  PVAL               = "pval";
  public final static String  PDESC              = "pdesc";
  public final static String  PRECO              = "preco";
  /**
   * PSTYLE holds the text style class that getMappedListParam chooses for a parameter row.
   */
  public final static String  PSTYLE             = "pstyle";

  /**
   * Returns the cached propagation list or creates an empty one for the target, then applies the
   * sort taken from the table state on every call. It loads no rows; getDataTable calls
   * retrieveQueueList afterwards.
   */
  protected static WfQPropagationList getBObj(BajaContext pBajaContext, 
                                              Page pPage) throws Exception
  {
    String mthNm = "getBObj";
    String mthInfo = OAMHandler.oamLogCntx(clNm, mthNm, pBajaContext);
    Logger.println(mthInfo, "In", 1);

    Hashtable lContainer = getContainer(pBajaContext);
    String lKey = (String) lContainer.get("key");
    lKey = OAMHandler.append(lKey, "BOB_KEY");

    WfQPropagationList lBObj =
      (WfQPropagationList) OAMHandler.getCachedObject(pBajaContext, lKey);
    // The key is recorded whether or not the list was already cached.
    lContainer.put(BOBJ_KEY_KEY, lKey);

    if (lBObj == null)
    {
      Logger.println(mthInfo, "lBObj = null, Creating new ", 1);
      Logger.println(mthInfo, "Key:BOB_KEY", 1);
      String lAppsName = pPage.getProperty("target");
      lBObj = new WfQPropagationList(lAppsName);
      OAMHandler.setCachedObject(pBajaContext, lKey, lBObj, LONG_LIFE);
      // getDataTable reads this flag right after calling this method, so the flag must be set on
      // both branches.
      lContainer.put(IS_FIRST_TIME_KEY, Boolean.TRUE);
    }
    else
    {
      lContainer.put(IS_FIRST_TIME_KEY, Boolean.FALSE);
    }

    // Falls back to D_QNAME as a string when the table state has no column; a non-numeric value
    // makes parseInt throw, and the exception reaches the caller's catch.
    int lSortColumn = Integer.parseInt(OAMHandler.getSORT_COLUMN(lContainer, UIX_TABLE, String.valueOf(DEFAULT_SORT_COLUMN)));

    boolean lSortOrder = OAMHandler.getSORT_ORDER(lContainer, 
                                                  UIX_TABLE, 
                                                  DEFAULT_SORT_ORDER);
    // A column outside 0 to 5 reaches setSort as attribute -1.
    lBObj.setSort(getSortAttrib(lSortColumn), lSortOrder);
    // The start index here feeds only the debug output; getDataTable reads it again itself.
    int lStartIndex = OAMHandler.getSTART_INDEX(lContainer, UIX_TABLE);

    if (DEBUG)
    {
      Logger.println("OAM:", "lSortColumn: " + lSortColumn, 1);
      Logger.println("OAM:", "lSortOrder: " + lSortOrder, 1);
      Logger.println("OAM:", "lStartIndex: " + lStartIndex, 1);
    }

    Logger.println(mthInfo, "Out", 1);
    return lBObj;

  }
  
  /**
   * Loads the parameter list from the database only when it is not cached; later calls reuse the
   * cached list and make no query.
   */
  protected static WfQInitParamList getBObjParam(BajaContext pBajaContext, 
                                              Page pPage) throws Exception
  {
    String mthNm = "getBObj";
    String mthInfo = OAMHandler.oamLogCntx(clNm, mthNm, pBajaContext);
    Logger.println(mthInfo, "In", 1);

    Hashtable lContainer = getContainer(pBajaContext);
    String lKey = (String) lContainer.get("key");
    lKey = OAMHandler.append(lKey, BOBJ_KEY_PARAM);

    WfQInitParamList lBObj =
      (WfQInitParamList) OAMHandler.getCachedObject(pBajaContext, lKey);
    
    if (lBObj == null)
    {
      String lAppsName = pPage.getProperty("target");
      Connection lConn = getAppsDatabaseConnection(pBajaContext, lAppsName);
      try
      {
        lBObj = new WfQInitParamList(lAppsName);
        lBObj.retrieveParamList(lConn);
      }
      finally
      {
        // The connection goes back even when retrieveParamList throws; in that case nothing is
        // cached and the exception propagates.
        returnAppsDatabaseConnection(pBajaContext, lConn);
      }
      OAMHandler.setCachedObject(pBajaContext, lKey, lBObj, LONG_LIFE);
    }

    Logger.println(mthInfo, "Out", 1);
    return lBObj;

  }

  /**
   * Reloads the queue list from the database on every call, then maps only one block of rows. Any
   * exception is caught and handed to getTableDataMap together with whatever was built; for
   * example, a failure in retrieveQueueList leaves the table data and sort states null.
   */
  public static DataObject getDataTable(RenderingContext pContext, 
                                        String attName, 
                                        String attType)
  {
    String mthNm = "getDataTable";
    String mthInfo = OAMHandler.oamLogCntx(clNm, mthNm, pContext);
    Logger.println(mthInfo, "In", 1);

    Exception lExc = null;
    Connection lConn = null;
    String lMessage = null;
    DataObject lSortStates = null;
    TableData lTableData = null;
    DataObject[] lDataArray = null;
    WfQPropagationList lFill = null;
    Hashtable lContainer = null;


    try
    {
      BajaContext lBajaContext = BajaRenderingContext.getBajaContext(pContext);
      Page lPage =
        PageUtil.getDecodedPage(BajaRenderingContext.getPage(pContext));
      lFill = getBObj(lBajaContext, lPage);
      // The connection is chosen by the target name that the list kept when getBObj created it.
      lConn =
        WfHandler.getAppsDatabaseConnection(pContext, lFill.getAppsName());
      try
      {
      lContainer = getContainer(lBajaContext);


      boolean lIsFirstTime =
        ((Boolean) lContainer.get(IS_FIRST_TIME_KEY)).booleanValue();

      // The rows are reloaded on every render, not only when the list is first created.
      lFill.retrieveQueueList(lConn);

      if (!lIsFirstTime)
      {
        lMessage = "";
      }
      else
      {
        lMessage = "";
      }

      }
      finally
      {
        // The connection is returned before mapping, since mapping and paging use only the rows
        // already held in memory.
        WfHandler.returnAppsDatabaseConnection(pContext, lConn);
      }

      int lStartIndex =
        OAMHandler.getSTART_INDEX(lContainer, UIX_TABLE);

      List lList = lFill.getList(lStartIndex, BLOCK_SIZE);

      lDataArray = getMappedList(lFill, lList, lBajaContext, lPage);

      // TableData gets the block's start index and the list's full size, so it knows the whole
      // extent while holding one block of rows.
      lTableData = new TableData(lDataArray, lStartIndex, lFill.size());


      if (DEBUG)
      {
        System.out.println("SIZE: " + 
                           lTableData.selectValue(pContext, "size").toString());
        System.out.println("START_INDEX: " + lStartIndex);
      }

      lTableData.setBlockSize(BLOCK_SIZE);

      // Sort states come from the list's own sort attribute converted back to a column number, so
      // the table shows the sort that was actually applied.
      lSortStates =
          OAMHandler.getSortStates(getSortColumn(lFill.getSortAttrib()), 
                                   JavaUtil.sortOrder(lFill.
                                                      getSortOrder()), MAP_COUNT);

    }
    catch (Exception e)
    {
      Logger.println(e, 2);
      e.printStackTrace();
      System.out.println(e.getMessage());
      lExc = e;
    }

    Logger.println(mthInfo, "Out", 1);
    return OAMHandler.getTableDataMap(lExc, lMessage, lTableData, lSortStates);
  }
  
  /**
   * Puts all parameters in one TableData starting at index 0; no sort states are built, so null
   * goes to getTableDataMap.
   */
  public static DataObject getDataTableParam(RenderingContext pContext, 
                                        String attName, 
                                        String attType)
  {
    String mthNm = "getDataTableParam";
    String mthInfo = OAMHandler.oamLogCntx(clNm, mthNm, pContext);
    Logger.println(mthInfo, "In", 1);

    Exception lExc = null;
    String lMessage = null;
    DataObject lSortStates = null;
    TableData lTableData = null;
    DataObject[] lDataArray = null;
    WfQInitParamList lFill = null;


    try
    {
      BajaContext lBajaContext = BajaRenderingContext.getBajaContext(pContext);
      Page lPage =
        PageUtil.getDecodedPage(BajaRenderingContext.getPage(pContext));
      lFill = getBObjParam(lBajaContext, lPage);
      lMessage = "";


      List lList = lFill.getList();


      lDataArray = getMappedListParam(lFill, lList, lBajaContext, lPage);

      lTableData = new TableData(lDataArray, 0, lFill.size());

      lTableData.setBlockSize(2);

    }
    catch (Exception e)
    {
      Logger.println(e, 2);
      e.printStackTrace();
      System.out.println(e.getMessage());
      lExc = e;
    }

    Logger.println(mthInfo, "Out", 1);
    return OAMHandler.getTableDataMap(lExc, lMessage, lTableData, lSortStates);
  }



  /**
   * Starts from the page's properties as an ArrayMap and adds the list's current sort attribute
   * and order plus the queue's name, schema and destination. A row link and a row key therefore
   * carry both the queue's identity and the list's sort.
   */
  private static ArrayMap getLinkPageProp(Page pPage, 
                                          WfQPropagationList pFill, 
                                          WfQElem pQElem)
  {
    String mthNm = "getLinkPageProp";
    if (DEBUG)
      System.out.println("In:" + clNm + "." + mthNm);

    ArrayMap lMap = PageUtil.toArrayMap(pPage);
    lMap.put(S_ATTRIB, String.valueOf(pFill.getSortAttrib()));
    lMap.put(S_ORDER, String.valueOf(pFill.getSortOrder()));

    lMap.put(QNAME, pQElem.getQName());
    lMap.put(SCHEMA, pQElem.getSchema());
    lMap.put(DEST, pQElem.getDestination());

    if (DEBUG)
      System.out.println("Out:" + clNm + "." + mthNm);

    return lMap;
  }

  /**
   * Builds one DictionaryData per element of pList, in list order, each holding the display
   * columns, a detail-page URL and a row key.
   */
  private static DataObject[] getMappedList(WfQPropagationList pFill, 
                                            List pList, 
                                            BajaContext pBajaContext, 
                                            Page pPage)
  {
    String mthNm = "getMappedList";
    Locale lLocale = pBajaContext.getLocaleContext().getLocale();
    if (DEBUG)
        System.out.println("In:" + clNm + "." + mthNm);

    int lSize = pList.size();
    if (DEBUG)
        System.out.println("Input List Size:" + lSize);

    DataObject[] lArray = new DataObject[lSize];

    ArrayMap lMap = null, lLinkPageProp = null;

    getContainer(pBajaContext);
    
    WfQElem lQElem = null;

    for (int iCount = 0; iCount < lSize; iCount++)
      {
        lQElem = (WfQElem)pList.get(iCount);
        lMap = new ArrayMap(MAP_COUNT);

        lMap.put(QNAME, lQElem.getQName());

        lLinkPageProp = getLinkPageProp(pPage, pFill, lQElem);
        // iCount counts within the block, so the first row of every block gets "0".
        lLinkPageProp.put(S_SEL, String.valueOf(iCount));

        // The link URL to the detail page carries this row's link properties.
        lMap.put(QNAME_URL, 
                 OAMHandler.getNavLinkURL(pBajaContext, 
                                          pPage, 
                                          Q_DETAIL_PAGE_KEY, 
                                          lLinkPageProp));
        lMap.put(DEST, lQElem.getDestination());
        lMap.put(PROC_NAME, lQElem.getProcessName());
        lMap.put(ENABLED, lQElem.getEnabled());
        // The last error date is formatted for the user's locale.
        lMap.put(LAST_ERR_DATE, WfQElem.getStrDate(lLocale, lQElem.getLastErrDate()));
        lMap.put(LAST_ERR_MSG, lQElem.getLastErrMesg());

        // The same properties serialized as the row key; the selected row's key is what
        // loadRedirectPage passes to setNavData.
        lMap.put("key", OAMHandler.toStringForRowKey(lLinkPageProp));

        lArray[iCount] = new DictionaryData(lMap);
      }

    if (DEBUG)
      System.out.println("Out:" + clNm + "." + mthNm);

    return lArray;
  }
  
  
  /**
   * Builds one row per parameter and flags any parameter whose value is not above its recommended
   * value by adding "*" to its description and switching to the error text style.
   */
  private static DataObject[] getMappedListParam(WfQInitParamList pFill, 
                                            List pList, 
                                            BajaContext pBajaContext, 
                                            Page pPage)
  {
    String mthNm = "getMappedList";
    pBajaContext.getLocaleContext().getLocale();
    if (DEBUG)
        System.out.println("In:" + clNm + "." + mthNm);

    int lSize = pList.size();

    DataObject[] lArray = new DataObject[lSize];

    ArrayMap lMap = null;

    getContainer(pBajaContext);
    
    WfQInitParam lQParam = null;

    for (int iCount = 0; iCount < lSize; iCount++)
      {
        lQParam = (WfQInitParam)pList.get(iCount);
        lMap = new ArrayMap();

        String lValue = lQParam.getValue();
        String lRecommended = lQParam.getRecommended();
        String lStyle = "OraInstructionText";
        
        lMap.put(PNAME, lQParam.getName());
        lMap.put(PVAL, lValue);
        // The recommended value is shown with a ">" prefix, for example "5" becomes ">5".
        lMap.put(PRECO, ">" + lRecommended);
        // Values that cannot be compared as numbers are treated as okay
        boolean lOkay = true;
        try
        {
          // Example: value 3 with recommended 5 gives 3 <= 5, so the row is flagged; value 5 is
          // flagged as well; value 6 passes and keeps OraInstructionText.
          if (Integer.parseInt(lValue) <= Integer.parseInt(lRecommended))
          {
            lOkay = false;
          }
          
        }
        catch (NumberFormatException e)
        {
          // The parse failure is only logged, and the row keeps the instruction style.
          Logger.println(e, 1);
        }
        String lDesc = lQParam.getDescription();
        if (!lOkay)
        {
          lDesc = lDesc + "*";
          lStyle = "OraErrorText";
        }
        lMap.put(PDESC, lDesc);
        lMap.put(PSTYLE, lStyle);

        lArray[iCount] = new DictionaryData(lMap);
      }

    if (DEBUG)
      System.out.println("Out:" + clNm + "." + mthNm);

    return lArray;
  }

  /**
   * Maps the sort column number returned by the UIX
   * to the sort attribute of the list
   */
  private static int getSortAttrib(int pSortColumn)
  {
    // Stays -1 for any column outside D_QNAME to D_LAST_ERR_MSG.
    int lSortAttrib = -1;

    switch (pSortColumn)
    {
      case D_QNAME:
        lSortAttrib = 0;
        break;
      case D_DEST:
        lSortAttrib = 1;
        break;
      case D_PROC_NAME:
        lSortAttrib = 2;
        break;
      case D_ENABLED:
        lSortAttrib = 3;
        break;
      case D_LAST_ERR_DATE:
        lSortAttrib = 4;
        break;
      case D_LAST_ERR_MSG:
        lSortAttrib = 5;
        break;
     default:
        break;

    }

   return lSortAttrib;
  }
  /**
    * Returns the sort column number from the default column numbers
   */
  private static int getSortColumn(int pSortAttribute)
  {
    // Inverse of getSortAttrib; for example attribute 4 maps back to D_LAST_ERR_DATE, and any
    // value outside 0 to 5, including -1, stays -1.
    int lSortColumn = -1;

    switch (pSortAttribute)
    {
      case 0:
        lSortColumn = D_QNAME;
        break;
      case 1:
        lSortColumn = D_DEST;
        break;
      case 2:
        lSortColumn = D_PROC_NAME;
        break;
      case 3:
        lSortColumn = D_ENABLED;
        break;
      case 4:
        lSortColumn = D_LAST_ERR_DATE;
        break;
      case 5:
        lSortColumn = D_LAST_ERR_MSG;
        break;

      default:
        break;

    }

    return lSortColumn;
  }

  /**
   * Returns a one-entry dictionary whose "header" is the localized WF_QP_HEADER text followed by
   * the target name.
   */
  public static DataObject getTableHeader(RenderingContext pContext, 
                                          String attName, 
                                          String attType)
  {
    String mthNm = "getTableHeader";
    if (DEBUG)
      System.out.println("In:" + clNm + "." + mthNm);

    DataObject lData = null;
    ArrayMap lMap = null;

    BajaContext lBajaContext = BajaRenderingContext.getBajaContext(pContext);
    Page lPage = BajaRenderingContext.getPage(pContext);

    String lAppsName = lPage.getProperty("target");
    ResourceBundle lRb =
      ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle", 
                               lBajaContext.getLocaleContext().getLocale());

    String lHeader = lRb.getString("WF_QP_HEADER");

    Object[] labelArgs =
    {
      lAppsName
    };

    // The resource text becomes part of a MessageFormat pattern, so any apostrophes or braces in
    // it are read as pattern syntax and not as plain text.
    MessageFormat lFormat = new MessageFormat(lHeader + "{0}");
    String lFinalLabel = lFormat.format(labelArgs);


    lMap = new ArrayMap(1);
    lMap.put("header", lFinalLabel);
    lData = new DictionaryData(lMap);

    return lData;
  }

  /**
   * Event handler that sends the user to the detail page for the row selected in the table.
   */
  public static EventResult loadQDetailsPage(BajaContext pBajaContext, 
                                             Page pPage, 
                                             PageEvent pPageEvent) throws
                                                                   Throwable
  {
    return loadRedirectPage(Q_DETAIL_PAGE_KEY, pBajaContext, pPage, 
                            pPageEvent);
  }


  /**
   * Redirects to the page registered under the given page key
   */
  private static EventResult loadRedirectPage(String pPageKey, 
                                              BajaContext pBajaContext, 
                                              Page pPage, 
                                              PageEvent pPageEvent) throws
                                                                    Throwable
  {
    EventResult lEventResult = null;
    String lErrMsg = "";
    String mthNm = "loadRedirectPage:" + pPageKey;
    String mthInfo = OAMHandler.oamLogCntx(clNm, mthNm, pBajaContext);

    Logger.println(mthInfo, "In", 1);

    try
    {
      try
      {
        // The selected row's key, built in getMappedList, goes to setNavData together with the
        // target page key, which yields the URL.
        String lUrl = OAMHandler.setNavData(pBajaContext,  pPage, pPageKey, 
                                   OAMHandler.getSelectedRowKey(pBajaContext, pPageEvent, UIX_TABLE));
        
        Logger.println(mthInfo, "Url:" + lUrl, 1);

        Page lRedPage = RedirectUtils.getRedirectPage(lUrl);
        lEventResult = new EventResult(lRedPage);

      }
      catch (Exception e)
      {
        Logger.println(e, 1);
        lErrMsg = e.getMessage();
        // An Exception produces an error page that shows its message and does not leave the
        // current page unchanged.
        lEventResult = OAMHandler.createErrorPage(pBajaContext, lErrMsg);
      }
    }
    catch (Throwable e)
    {
      // Any other failure is ignored; the result stays as far as it got
    }

    Logger.println(mthInfo, "Out", 1);
    return lEventResult;
  }


}
