/*
 * Serves a web page that lists the scheduled database jobs of one type for a target, and handles
 * the page's delete, new-job and edit-job events. The rendering callbacks read the decoded page
 * properties. getDataTable gets a cached WfJobList through getBObj, filters it by job type, loads
 * it over a pooled connection and maps one block of rows into dictionary data. Each row carries a
 * row key that holds the page properties plus the job number. The event handlers read that
 * selected row key: delete shows a confirmation page whose OK link re-enters with job and ck set,
 * while new and edit redirect to the submit-job page with a mode flag. Sort column and start index
 * come from the per-table state in the shared container.
 */
package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.common.OAMMessages;
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.sdk.util.table.TableData;
import oracle.apps.oam.workflow.bobj.dbmsjobs.WfJob;
import oracle.apps.oam.workflow.bobj.dbmsjobs.WfJobList;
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

public class WfJobHandler extends WfHandler
{
  /**
   * DEBUG is not final and starts true, so every debug branch below prints to the log or stdout as
   * the code stands.
   */
  private static boolean DEBUG = true;
  public static final String clNm = "oracle.apps.oam.workflow.handlers.WfJobHandler";
  public static final String pgNm = "oam.wfm.job";
  private static String START_INDEX = pgNm + ".START_INDEX";
  public static final String CURRENT_BOBJ_KEY = pgNm + ".CURRENT_BOBJ_KEY";
  private static final String P_BOBJ = pgNm + ".BOBJ";
  private static final String UIX_TABLE = "TBL";
  /**
   * Number of rows fetched per page in getDataTable and passed to TableData for paging.
   */
  private static int BLOCK_SIZE = 25;
  /**
   * Serves both as the initial capacity of each row map and as the column count given to
   * getSortStates, matching the three columns job, interval and what.
   */
  private static int MAP_COUNT = 3;
  /**
   * Column positions in the table, translated to and from list sort attributes by getSortAttrib
   * and getSortColumn.
   */
  public static final int D_JOB = 0;
  public static final int D_INTERVAL = 1;
  public static final int D_WHAT = 2;
  private static final int DEFAULT_SORT_COLUMN = 0;
  private static final boolean DEFAULT_SORT_ORDER = true;
  public static final String JOB = "job";
  public static final String INTERVAL = "interval"; 
  public static final String WHAT = "what";
  public static final String TYPE = "type";
  /**
   * Page property whose presence marks a delete as already confirmed.
   */
  public static final String CONFIRMED_KEY = "ck";
  private static final int D_TOTAL = 2;
  /**
   * Page key handed to setNavData through loadRedirectPage to reach the job submission page.
   */
  public static final String SUBMIT_JOB_PAGE_KEY = "WF_SUBMIT_JOB";

  // ------------------------------------------------------------
  /*
   * when called all properties and the "key" must be initialized
   */
  public static EventResult doDeleteJob(BajaContext paBC, Page paPage, PageEvent paPE) throws Throwable
  {
    final String mcFN = "doDeleteJob:";
    EventResult loEventResult = null;
    final String C = oamLogCntx(clNm, mcFN, paBC);
    Logger.println(C, "In", 1);
    // Properties are read from the decoded page, while the raw paPage supplies the name and
    // properties used to build the return links.
    Page loPage = PageUtil.getDecodedPage(paPage);
    try
    {
      ResourceBundle loRB = ResourceBundle.getBundle(
          "oracle.apps.oam.workflow.resources.WfResourceBundle", 
           paBC.getLocaleContext().getLocale() );
      String lsTarget = loPage.getProperty("target");
      String lsType   = loPage.getProperty("type");
      // Any non-empty ck value counts as confirmed; an absent or empty value means this is the
      // first pass and a confirmation is shown.
      String lsCF  = JavaUtil.isNullOrEmpty(loPage.getProperty("ck")) ? 
                                            null : "Y";
      // Table data is not rendered from this class, so take the job
      // from the selected row key
      //
      if ( lsCF == null )  // Confirmation is needed.
      {
        // On the first pass the page has no job property yet, so the job number comes from the key
        // of the selected table row.
        String lsJob = (String)getSelectedRowKey(paBC,paPE,UIX_TABLE).get(JOB);
        ArrayList loMessages = new ArrayList();
        String lsTmp = loRB.getString("WF_DBMS_DELETE");
        // The type selects a resource key, e.g. type B looks up WF_DBMS_B; a missing key throws
        // MissingResourceException, which the catch below turns into an error page.
        lsTmp += " "+loRB.getString("WF_DBMS_"+lsType)+"?";
        loMessages.add( lsTmp );
        String lsCancel = BajaUtil.getServletContextPath ( paBC, paPage.getName());
        // The cancel URL is built from the current properties before job and ck are added, so
        // cancelling returns to the list unchanged.
        ArrayMap loProps = new ArrayMap( paPage.getProperties() );
        lsCancel = PageUtil.appendAsPageProperties(lsCancel, loProps);
        if (DEBUG) JavaUtil.print(loProps);
        // Only the OK URL carries the job and the confirmation flag.
        loProps.put(JOB,lsJob);
        loProps.put(CONFIRMED_KEY,"Y");
        String lsUrl = BajaUtil.getServletContextPath ( paBC, paPage.getName());
        lsUrl = PageUtil.appendAsPageProperties(lsUrl, loProps);
        // The OK link raises deleteJob again; with ck now set, that call takes the confirmed
        // branch.
        lsUrl += "?event=deleteJob";
        OAMMessages loMesg = new OAMMessages("info", loMessages, lsUrl, lsCancel,null);
        loEventResult = createMessagePage(paBC, loMesg);
      }
      else // confirmed
      {
        String lsJob = loPage.getProperty("job");

        Logger.println("sJob: "+lsJob, 0);
        // A missing or non-numeric job property makes parseInt throw NumberFormatException, which
        // ends in the error page.
        int liJob = Integer.parseInt(lsJob);
        Connection loConn = getAppsDatabaseConnection(paBC, lsTarget);
        try
        {
          WfJob loJob = new WfJob(liJob);
          loJob.deleteJob(loConn);
        }
        finally
        {
          // The connection is returned in finally, so it goes back to the pool even when deleteJob
          // throws.
          returnAppsDatabaseConnection(paBC, loConn);
        }
        String lsMsg = loRB.getString("WF_DBMS_DELETE_JOB_SUCCESS");
        lsMsg += " "+loRB.getString("WF_DBMS_"+lsType)+".";

        //remove non navigation data from page properties
        String lsCancel = BajaUtil.getServletContextPath ( paBC, paPage.getName());
        ArrayMap loProps = new ArrayMap( paPage.getProperties() );
        // Job and ck are stripped so the return link leads back to the list and does not repeat
        // the delete.
        loProps.remove(JOB);
        loProps.remove(CONFIRMED_KEY);
        lsCancel = PageUtil.appendAsPageProperties(lsCancel, loProps);
        loEventResult = createMessagePage(paBC, lsMsg, lsCancel);
      }
    }
    catch(Exception E) 
    {
      // Only Exception is caught here; other Throwables escape through the throws clause.
      Logger.println(E, 1);
      loEventResult = createErrorPage(paBC, E.getMessage());
    }
    finally
    {
    }
    Logger.println(C, "Out", 1);
    return loEventResult;
  } 
  // ------------------------------------------------------------
  public static EventResult doEditJob(BajaContext paBC, 
                                         Page paPage, 
                                         PageEvent paPE) throws Throwable
  {
    // Mode "ej" makes doSubmitJob add the selected job number to the redirect.
    return doSubmitJob("ej",paBC,paPage,paPE);
  } 
  // ------------------------------------------------------------
  public static EventResult doNewJob(BajaContext paBC, 
                                         Page paPage, 
                                         PageEvent paPE) throws Throwable
  {
   // Mode "nj" redirects with no job number, for a new submission.
   return doSubmitJob("nj",paBC,paPage,paPE);
  } 
  // ------------------------------------------------------------
  /*
   * Submission of New Job and Edit job is handled by this method.
   * The mode for New or Edit is indicated via the paMode parameter, which
   * is either: 
   *  "ej" to handle an Edit Job
   * or
   *  "nj" to handle a New Job. 
   */
  protected static EventResult doSubmitJob(String paMode,
                                           BajaContext paBC, 
                                           Page paPage, 
                                           PageEvent paPE) throws Throwable
  {
    final String mcFN = "doSubmitNewJob:";

    EventResult loEventResult = null;
    final String C = oamLogCntx(clNm, mcFN, paBC);
    Logger.println(C, "In", 1);

    Page loPage = PageUtil.getDecodedPage(paPage);
    try
    {
      String lsType = loPage.getProperty(TYPE);
      ResourceBundle loRB = ResourceBundle.getBundle(
          "oracle.apps.oam.workflow.resources.WfResourceBundle",
          paBC.getLocaleContext().getLocale());
      // Type-specific label, e.g. type P reads WF_DBMS_P; it is appended to the submit or edit
      // title to form pageName.
      String lsType2 = loRB.getString("WF_DBMS_"+lsType);
      String lsPage = null;
      
      if (paMode.equals("nj"))
        lsPage = loRB.getString("WF_DBMS_SUBMIT");
      else if (paMode.equals("ej"))
        lsPage = loRB.getString("WF_DBMS_EDIT");
      
      lsPage += " "+ lsType2;
      
      ArrayMap loPageProp = new ArrayMap();
      loPageProp = getLinkPageProp(paPage);
      
      loPageProp.put("pageName", lsPage);
      // md passes the mode on to the submit page.
      loPageProp.put("md", paMode); 
      // Only an edit needs a job number, taken from the selected row key as in doDeleteJob.
      if ( paMode.equals("ej") )
      {
        String lsJob = (String)getSelectedRowKey(paBC,paPE,UIX_TABLE).get(JOB);
        loPageProp.put(JOB, lsJob);
      }
      
      // Passing a non-null map makes loadRedirectPage use these properties instead of the row key.
      loEventResult = loadRedirectPage(SUBMIT_JOB_PAGE_KEY, paBC, paPage, paPE, loPageProp);
    }
    catch(Exception E) 
    {
      Logger.println(E, 1);
      loEventResult = createErrorPage(paBC, E.getMessage());
    }
    finally
    {
    }
    Logger.println(C, "Out", 1);
    return loEventResult;
  } 

  
  // ------------------------------------------------------------
  protected static WfJobList getBObj(BajaContext paBC, Page paPage) throws Exception
  {
    final String mcFN = "getBObj";
    String C = OAMHandler.oamLogCntx(clNm, mcFN, paBC);

    WfJobList loBObj;

    Logger.println(C, "In", 1);
    Hashtable loContainer = OAMHandler.getContainer(paBC);

    // The cache key is derived from the container's key, so each page container keeps its own job
    // list.
    String lsKey = (String)loContainer.get("key");
    String lsBKEY = OAMHandler.append(lsKey, "BOB_KEY");

    loBObj = (WfJobList) OAMHandler.getCachedObject(paBC, lsBKEY);
    // The list is built once with the target and cached for LONG_LIFE; later calls with the same
    // key reuse it without re-reading target.
    if ( loBObj == null )
    {
      Logger.println(C, "lBObj = null, Creating new ", 1);
      Logger.println(C, "Key:BOB_KEY", 1);
      String lsTarget = paPage.getProperty("target");
      loBObj = new WfJobList(lsTarget);
      OAMHandler.setCachedObject(paBC, lsBKEY, loBObj, LONG_LIFE);
    }

    //if an object is re-used the sort column remain the same.
    //so reset it
    int liSortColumn = Integer.parseInt( OAMHandler.
      getSORT_COLUMN(loContainer, UIX_TABLE, String.valueOf(DEFAULT_SORT_COLUMN)));
    boolean lbSortOrder = OAMHandler.
            getSORT_ORDER(loContainer, UIX_TABLE, DEFAULT_SORT_ORDER);
    // An unknown column index maps to sort attribute -1.
    loBObj.setSort(getSortAttrib(liSortColumn), lbSortOrder);

    // The start index here feeds only the debug output; getDataTable reads it again for paging.
    int liStartIndex = OAMHandler.
            getSTART_INDEX(loContainer, UIX_TABLE);

    if (DEBUG)
    {
      Logger.println("OAM:",
        "lSortColumn: "+liSortColumn, 1);
      Logger.println("OAM:", 
        "lSortOrder: "+lbSortOrder, 1);
      Logger.println("OAM:",
        "lStartIndex: "+liStartIndex, 1);
    }
    Logger.println(C, "Out", 1);
    return loBObj;
  }//getBObj  
  
  // ------------------------------------------------------------
  public static DataObject getDataTable(RenderingContext paRC, String paTree, String paCol)
  {
    final String mcFN = "getDataTable";
    String C = OAMHandler.oamLogCntx(clNm,mcFN, paRC);
    Logger.println(C, "In", 1);

    Exception loE = null;
    String lsMsg = "";
    TableData loTD = null;
    DataObject loSortState = null;
    DataObject[] loList = null;
    
    try
    {
      BajaContext loBC = BajaRenderingContext.getBajaContext(paRC);
      Page loPage = BajaRenderingContext.getPage(paRC);
      loPage = PageUtil.getDecodedPage(loPage);
      String lsType = loPage.getProperty(TYPE);
      // A missing type raises an exception that the catch below hands back inside the table map
      // rather than throwing it.
      if ( JavaUtil.isNullOrEmpty(lsType) )
      {
        throw new Exception("Job Type not found in page properties");
      }
      WfJobList loBObj = getBObj(loBC, loPage);
      // Types P, L and B set a filter on the job's what text; any other type leaves the cached
      // list's filter as it was.
      if (lsType.equals("P"))
      {
        loBObj.setWhat("WF_PURGE.TOTAL");
      }
      else if (lsType.equals("L"))
      {
        loBObj.setWhat("WF_EVENT.LISTEN");
      }
      else if (lsType.equals("B"))
      {
        loBObj.setWhat("WF_ENGINE.BACKGROUND");
      }

      // The connection is chosen by the list's apps name and released in finally even if retrieval
      // fails.
      Connection loConn = getAppsDatabaseConnection(paRC, loBObj.getAppsName()); 
      try
      {
        loBObj.retrieveJobList(loConn); 
      }
      finally
      {
        returnAppsDatabaseConnection(paRC, loConn);
      }

      Hashtable loContainer = OAMHandler.getContainer(loBC);
      int liStartIndex = OAMHandler.getSTART_INDEX(loContainer, UIX_TABLE);

      // Only one block of BLOCK_SIZE rows, starting at the stored start index, is mapped for
      // display.
      List lstJobList = loBObj.getList(liStartIndex, BLOCK_SIZE);

      loList = getMappedList(loBObj, lstJobList, loBC, loPage);

      // The full list size is passed so the table can page across all jobs, not just this block.
      loTD = new TableData(loList, liStartIndex, loBObj.size());
      loTD.setBlockSize(BLOCK_SIZE);
      // The list's sort attribute is mapped back to a column so the header can show the current
      // sort.
      loSortState = OAMHandler.getSortStates(
                        getSortColumn(loBObj.getSortAttrib()),
                        JavaUtil.sortOrder(loBObj.getSortOrder()),
                        MAP_COUNT);

   }
   catch ( Exception loException )
   {
     // Errors are logged and printed, then passed to getTableDataMap with whatever table parts
     // were built so far.
     Logger.println(loException, 2);
     loException.printStackTrace();
     System.out.println(loException.getMessage());
     loE = loException;
   }
   Logger.println(C, "Out", 1);

   return OAMHandler.getTableDataMap(
           loE,
           lsMsg, 
           loTD,
           loSortState);

  }

  // ------------------------------------------------------------
  private static ArrayMap getLinkPageProp(Page paPage)
  {
    final String mcFN = "getLinkPageProp";
    if (DEBUG) System.out.println("In:" + clNm + "." + mcFN);
    
    // Starts the link properties from all of the page's current properties.
    ArrayMap loPageProp = PageUtil.toArrayMap(paPage);
    
    if (DEBUG) System.out.println("Out:" + clNm + "." + mcFN);
    return loPageProp;
  }
  
  // ------------------------------------------------------------
  private static ArrayMap getLinkPageProp(
                Page paPage, 
                WfJobList paBObj, 
                WfJob paWfJob)
  {
    final String mcFN = "getLinkPageProp";
    if (DEBUG) System.out.println("In:" + clNm + "." + mcFN);
    
    ArrayMap loPageProp = PageUtil.toArrayMap(paPage);
    // Adding the job number lets a row key built from these properties identify its job.
    loPageProp.put(JOB,String.valueOf(paWfJob.getJobNum()));

    if (DEBUG) System.out.println("Out:" + clNm + "." + mcFN);
    return loPageProp;
  }
  
 
  // ------------------------------------------------------------
  private static DataObject[] getMappedList
          (WfJobList paBObj, 
           List paList, 
           BajaContext paBC, 
           Page paPage
           )
  {
    final String mcFN ="getMappedList";
    paBC.getLocaleContext().getLocale();
    if (DEBUG) System.out.println("In:" + clNm + "." + mcFN);

    int size = paList.size();
    if (DEBUG) System.out.println("Input List Size:"+size);

    DataObject[] loDO = new DataObject[size];
    OAMHandler.getContainer(paBC);
    for (int i=0;i<size;i++)
    {
      // Items in paList are cast to WfJob, so the list must hold only WfJob objects.
      WfJob loWfJob = (WfJob)paList.get(i);
      ArrayMap loMap = new ArrayMap(MAP_COUNT);
      loMap.put(JOB,String.valueOf(loWfJob.getJobNum()));
      ArrayMap loPageProp = getLinkPageProp(paPage, paBObj, loWfJob);
      loMap.put(INTERVAL,loWfJob.getInterval());

      // The row key serializes page properties plus job; getSelectedRowKey later reads JOB back
      // from it in delete and edit.
      String lsMapKey = OAMHandler.toStringForRowKey(loPageProp);
      loMap.put("key", lsMapKey);

      loMap.put(WHAT,loWfJob.getWhat());
      // Each row is exposed to the table as a dictionary with keys job, interval, key and what.
      loDO[i] = new DictionaryData(loMap);
    }

    if (DEBUG) System.out.println("Out:" + clNm + "." + mcFN);
    return loDO;
  }
  
  // ------------------------------------------------------------
  /**
   ** paIndex is the index (column position) in the data view component
   **/
  private static int getSortAttrib(int paIndex)
  {
    // Currently an identity mapping for 0, 1 and 2; any other index returns -1.
    int liRet = -1;
    switch (paIndex)
    {
    case D_JOB :
      liRet= 0;
      break;
    case D_INTERVAL : 
      liRet= 1;
      break;
    case D_WHAT : 
      liRet = 2;
      break;
    }
    return liRet;
  }
  
  // ------------------------------------------------------------
  /**
   ** paIndex is the sort attribute of the job list
   **/
  private static int getSortColumn(int paIndex)
  {
    // Inverse of getSortAttrib, e.g. attribute 1 gives column D_INTERVAL; unknown attributes give
    // -1.
    int liRet = -1;
    switch (paIndex)
    {
    case 0 :
      liRet= D_JOB;
      break;
    case 1 :
      liRet= D_INTERVAL;
      break;
    case 2 :
      liRet = D_WHAT;
      break;
    }
    return liRet;
  }
  // ------------------------------------------------------------
  /*
   * Header for the job table.
   */
  public static DataObject getTableHeader(RenderingContext paRC, String paTree, String paCol)
  {
    final String mcFN = "getTableHeader";
    if (DEBUG) System.out.println("In:" + clNm + "." + mcFN);
    BajaContext loBC = BajaRenderingContext.getBajaContext(paRC);
    Page loPage = BajaRenderingContext.getPage(paRC);

    String lsTarget = loPage.getProperty("target");
    String lsType = loPage.getProperty(TYPE);
    ResourceBundle loRB = ResourceBundle.getBundle(
                            "oracle.apps.oam.workflow.resources.WfResourceBundle", 
                            loBC.getLocaleContext().getLocale() );
    // The header text is chosen per type, e.g. type L reads WF_DBMS_L_HEADER, and the target is
    // appended through the {0} placeholder.
    String lsHdr = loRB.getString("WF_DBMS_"+lsType+"_HEADER");
    String lsHeader = lsHdr+"{0}";
    Object[] params = new Object[] {lsTarget};
    // MessageFormat treats single quotes in the resource text as quoting, so they do not appear
    // literally in the header.
    MessageFormat fmtr = new MessageFormat(lsHeader);
    lsHeader = fmtr.format(params);

    ArrayMap loMap = new ArrayMap(1);

    loMap.put("header",lsHeader);
    
    return new DictionaryData(loMap);
  }  
  // -----------------------------------------------------------------  
  private static EventResult loadRedirectPage(String paPageName, 
                                              BajaContext paBC, 
                                              Page paPage, 
                                              PageEvent paPE,
                                              ArrayMap paProps) 
          throws Throwable
  {
    EventResult loEventResult = null;
    final String C = oamLogCntx(clNm, "loadRedirectPage:"+paPageName, paBC);
    Logger.println(C, "In", 1);
    try 
    { 
      ArrayMap loProps = paProps;
      // When no properties are given, the selected row's key map is used as the navigation data.
      if ( loProps == null )
      {
        loProps = getSelectedRowKey(paBC,paPE,UIX_TABLE);
      }
      // setNavData builds the URL of the named page from the properties; that URL becomes a
      // redirect result.
      String lsUrl = setNavData(paBC, paPage, paPageName, loProps);
      Logger.println(C, "Url:"+lsUrl, 1);
      Page loNewPage = RedirectUtils.getRedirectPage(lsUrl);
      loEventResult = new EventResult(loNewPage);
    }
    catch(Exception E) 
    {
      // Failures while building the URL or redirect produce an error page instead of propagating.
      Logger.println(E, 1);
      loEventResult = createErrorPage(paBC, E.getMessage());
    }
    finally
    {
    }
    Logger.println(C, "Out", 1);
    return loEventResult;
  } 
}
