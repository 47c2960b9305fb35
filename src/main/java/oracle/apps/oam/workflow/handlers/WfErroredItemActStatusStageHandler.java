/*
 * Serves a page that lists errored workflow item activities for one stage, and handles the actions
 * taken on it. getDataTable decodes the page properties and finds or creates a WfItemActStatusList
 * cached in the session under a key built from the "target" property. The list is reloaded from
 * the database when it is empty, when the page is reloaded, or when the item type or stage has
 * changed. It then returns one block of rows with the sort states, header and update time as a
 * DictionaryData. The event handlers read the same list through the CURRENT_BOBJ session entry, so
 * getDataTable must have run earlier in the session. Abort, retry and monitor launch turn the
 * table's block-relative row index into a list index by adding the start index kept in the
 * session; paging and sorting change that index.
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
 * Every method here is static; state between requests is kept only in the HTTP session, through
 * getSessionObject and setSessionObject.
 */
public class WfErroredItemActStatusStageHandler extends WfHandler
{
/* --------------------- CONSTANTS -------------------------------------------*/
  private static boolean DEBUG = true;
  /**
   * Used in the "In:" and "Out:" trace lines and as the prefix of the session keys WIT_KEY and
   * WIAS_KEY.
   */
  private static final String clNm =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusStageHandler";
  /**
   * Session key holding the first row index of the displayed block, stored as a string; doGo and
   * doSort write it, and getSTART_INDEX reads it back.
   */
  private static String START_INDEX =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusStageHandler.START_INDEX";
  /**
   * Session key whose value is itself the name of another session key, the one under which the
   * current WfItemActStatusList is stored.
   */
  public static final String CURRENT_BOBJ =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusStageHandler.CURRENT_BOBJ";
  /**
   * Prefix of the list's session key; getDataTable appends "." and the target, and later strips
   * the prefix plus one character to recover the connection name.
   */
  private static final String P_BOBJ =
      "oracle.apps.oam.workflow.handlers.WfErroredItemActStatusStageHandler.BOBJ";
  public static final String RCS_ID =
      "$Header: WfErroredItemActStatusStageHandler.java 21.2 2001/12/21 03:28:40 devuser noship $";
  /**
   * Table component name; the selected row arrives as the parameter "EWIbystagetable:selected",
   * and doGo acts only when the event source equals it.
   */
  private static final String UIX_TABLE = "EWIbystagetable";

  /**
   * Holds the same value as UIX_TABLE; doSort compares the sort event's source against this one.
   */
  private static final String CWI_TABLE = "EWIbystagetable" ;
  private static final String THIS_PAGE = "oam/wfm/ErroredWorkItemsStage";
  /**
   * Page name passed to PageUtil.getDestination to build the table's destination.
   */
  private static final String CWI_PAGE = "ErroredWorkItemsStage";

  private static final String TABLE_DEST_KEY = "table_dest" ;

  /**
   * Used both to fetch the list slice and as the TableData block size, so the rows handed over and
   * the paging the table shows stay in step.
   */
  private static int BLOCK_SIZE = 15 ;
  /**
   * Initial size of each row's ArrayMap and the column count passed to getSortStates.
   */
  private static int MAP_COUNT = 6 ;

  /**
   * Column indexes as they arrive in a sort event's "value"; index 3 has no constant, so
   * getSortAttrib and getSortColumn map it to -1.
   */
  private static final int D_ACT_NAME = 0;
  private static final int D_ST_DATE  = 1;
  private static final int D_DUE_DATE = 2;
  private static final int D_ASN_USER = 4;
  private static final int D_ITEM_KEY = 5;


  /**
   * Keys of each row's map in getMappedList; the table reads the cell values by these names.
   */
  private static String ACTIVITY_NAME = "activity_name";
  private static String ST_DATE       = "st_date";
  private static String DUE_DATE      = "due_date";
  private static String ASN_USER      = "asn_user";
  private static String ITEM_KEY      = "item_key";

  /**
   * WIT is the page property naming the item type; WIT_KEY holds the type last used for the query,
   * so that a change can be detected.
   */
  private static String WIT           = "wit";
  private static String WIT_KEY       = clNm + ".WIT_KEY";

  /**
   * Same pair for the activity stage: the page property, and the session key holding the stage
   * last queried.
   */
  private static final String WIAS              = "wias";
  private static final String WIAS_KEY          = clNm + ".WIAS_KEY";

  private static String CTXT_NAME           = "ctxt_name";
  private static String CTXT_VALUE          = "ctxt_value";

  private static String WF_CIAS_HEADER      = "WF_CIAS_HEADER";

  private static String WF_EWI_ALL_STAGES_HEADER  = "WF_EWI_ALL_STAGES_HEADER";
  private static String WF_EWI_STAGE_SUMMARY_HEADER = "WF_EWI_STAGE_SUMMARY_HEADER";
  private static String WF_EWI_BY_STAGE_HEADER = "WF_EWI_BY_STAGE_HEADER";


  /**
   * Session key under which one WfMonitorURL is cached after the first monitor launch.
   */
  private static final String WF_MONITOR_KEY = "WF_MONITOR_KEY" ;
  private static final String WF_MONITOR_URL = "WF_MONITOR_URL" ;
  private static final String WF_MONITOR_PAGE = "oam/wfm/Monitor";


  private static final String WF_CWI_PAGE = "oam/wfm/completedItems" ;
  private static final String WF_AWI_PAGE = "oam/wfm/activeItems" ;
  private static final String WF_DWI_PAGE = "oam/wfm/deferredItems" ;
  private static final String WF_SWI_PAGE = "oam/wfm/suspendedItems" ;
  private static final String WF_EWI_PAGE = "oam/wfm/erroredItems" ;

  /**
   * Codes received as "pageCode" from the drop-down; each one selects a navigation key in
   * loadFromDropDown.
   */
  private static final int D_COMPLETED = 0 ;
  private static final int D_ACTIVE = 1 ;
  private static final int D_DEFERRED = 2 ;
  private static final int D_SUSPENDED = 3 ;
  private static final int D_ERRORED = 4 ;

  /**
   * Navigation keys passed to OAMHandler.setNavData to produce the redirect URL for each
   * item-state page.
   */
  private static final String WF_CWI_PAGE_KEY = "WF_CWI_PAGE" ;
  private static final String WF_AWI_PAGE_KEY = "WF_AWI_PAGE" ;
  private static final String WF_DWI_PAGE_KEY = "WF_DWI_PAGE" ;
  private static final String WF_EWI_PAGE_KEY = "WF_EWI_PAGE" ;
  private static final String WF_SWI_PAGE_KEY = "WF_SWI_PAGE" ;





/* --------------------- PRIVATE METHODS -------------------------------------*/

  /**
   * Given the Rendering Context return if the Work Item Activity Status has
   * changed
   *
   * @return boolean
   *
   */
  private static boolean _hasWorkItemActStageChanged( RenderingContext rc )
  {
    Page         page         = null;
    String       curract      = null;
    String       prevact      = null;
    boolean      rc_wias      = false;


    page = BajaRenderingContext.getPage( rc );
    // The page property wins. When it is absent, the session value stands in for it, so the
    // comparison below finds no change.
    curract = page.getProperty( WIAS );

    if (curract == null)
    {
      curract = (String) getSessionObject( rc, WIAS_KEY );
    }

    prevact = (String) getSessionObject( rc, WIAS_KEY );

    // True only when the page property differs from the stage stored under WIAS_KEY; getTableRows
    // then stores the new value and forces a fresh query.
    if (!curract.equals( prevact )) rc_wias = true;

    return rc_wias;


    } /*_hasWorkItemActStageChanged*/


  /**
   * Given the Rendering Context return if the Work Item Type has
   * changed
   *
   * @return boolean
   *
   */
  private static boolean _hasWorkItemTypeChanged( RenderingContext rc )
  {
    Page         page         = null;
    String       currit       = null;
    String       previt       = null;
    boolean      rc_wit      = false;


    page = BajaRenderingContext.getPage( rc );
    // Same rule as for the stage: without a "wit" page property, the stored type is used and no
    // change is reported.
    currit = page.getProperty( WIT );

    if (currit == null)
    {
      currit = (String) getSessionObject( rc, WIT_KEY );
    }

    previt = (String) getSessionObject( rc, WIT_KEY );

    // True only when the page property differs from the type stored under WIT_KEY.
    if (!currit.equals( previt )) rc_wit = true;

    return rc_wit;


    } //_hasWorkItemTypeChanged



/**
 *  Compose Message for pop-up window for Retry or Abort
 *
 *  @param  wit   item type
 *  @param  wik   item key
 *  @param  bc    BajaContext
 *  @param  ctxt  "RETRY" or "ABORT"
 *
 *  @return String
 *
 */

  private static String composeMessage(String wit, String wik, BajaContext bc, String ctxt)
  {
    String message    = null ;
    String rc         = null ;

    ResourceBundle    rb      = null ;

    // Read the Message from the Resource Bundle
    //
    rb = ResourceBundle.getBundle( "oracle.apps.oam.workflow.resources.WfResourceBundle",
                                   bc.getLocaleContext().getLocale()) ;

    // Callers pass only "RETRY" (doRetry) or "ABORT" (doAbort), which choose the leading text of
    // the pop-up.
    if ( ctxt.equals("RETRY")) message = rb.getString( "WF_RETRY_MSG" ) ;
    else if (ctxt.equals("ABORT")) message = rb.getString( "WF_ABORT_MSG" ) ;

    String witmsg = rb.getString( "WF_ITYPE" );
    String wikmsg = rb.getString( "WF_IKEY"  );

    // Work on the Arguments to pass to the message String
    //
    rc = message + witmsg + "{0}" + " " + wikmsg + "{1}";

    // These fill the {0} and {1} placeholders appended above. For example, texts "M", "T" and "K"
    // with wit "A" and wik "7" format to "MTA K7"; MessageFormat also parses any apostrophes or
    // braces inside the bundle texts.
    Object [] args = { wit, wik };

    MessageFormat messageFormat = new MessageFormat(rc);

    // Apply the arguments to the message String

    rc = messageFormat.format(args);

    return rc;

  }/*composeMessage*/

/*-------------------------FINAL STATIC METHODS------------------------*/

 /**
  * For the Event where abort is selected
  *
  * @param  bc   BajaContext
  * @param  page Page
  * @param  e    PageEvent
  *
  * @return EventResult
  *
  */

 public static EventResult doAbort( BajaContext bc, Page page, PageEvent e )
                                                          throws Throwable
    {
     String       methodName     = "doAbort" ;
     EventResult  eventResult    = null ;
     Connection   appsConn       = null ;

     if (DEBUG) Logger.println(
       ( "In:" + clNm+ "." +methodName ), 0
      );

     try
     {

     // The table reports the row's index within the displayed block, not within the whole list.
     int selectedRow =
       Integer.parseInt ( e.getParameter( UIX_TABLE + ":selected" ) ) ;

     // Converts it to a list index; for example, the third row (2) of a block starting at 15 gives
     // 17.
     selectedRow = selectedRow + getSTART_INDEX( START_INDEX, bc ) ;

     // Get the Itemtype

     String itemtype = e.getParameter( WIT );

     // Falls back to the type last stored by getTableRows; the item type is used only in the
     // confirmation message.
     if (itemtype == null)
     {
       itemtype = (String) getSessionObject( bc, WIT_KEY );
     }

     // Two-step lookup: CURRENT_BOBJ yields the key, and that key yields the list that
     // getDataTable cached for this target.
     WfItemActStatusList wias = (WfItemActStatusList)
       getSessionObject( bc, (String)
                         getSessionObject(bc, CURRENT_BOBJ ));


     // Get the WorkFlowItemActivity Status Object and Cancel the WorkItem

     WfItemActStatus wf_item = wias.get(selectedRow) ;

     // Connection for the list's apps name; the finally block returns it whether or not the cancel
     // succeeds.
     appsConn = getAppsDatabaseConnection( bc, wias.getAppsName() );

     // Cancels the selected item through this connection.
     wf_item.cancel( appsConn);


      // Returning the alert page

      String message = composeMessage( itemtype,
                                       wf_item.getItem().getItemKey(),
                                       bc, "ABORT" );

      // The message page links back to this request's URL with its page properties, returning the
      // user to the same stage listing.
      String retURL = BajaUtil.getRequestURLWithPageProp( bc );

      // Force Reload

      WfSystemStatusHandler.forceReload( bc ) ;

      eventResult = OAMHandler.createMessagePage( bc, message, retURL);

     }
     catch( Exception ex)
     {
       // Any exception, such as a missing or non-numeric selected parameter or a missing list, is
       // logged and becomes an error page carrying its message.
       Logger.println( ex, 1 );
       eventResult = OAMHandler.createErrorPage( bc, ex.getMessage() );
     }
     finally
     {
       // appsConn is still null when the failure came before the connection was obtained, so only
       // a connection that was actually taken is returned.
       if (appsConn != null)
         returnAppsDatabaseConnection ( bc, appsConn ) ;
     }


    if (DEBUG) Logger.println(
      ( "Out:" + clNm+ "." +methodName ), 0
    );

    return eventResult;


    } // doAbort




 /**
   * Function used to respond to a UIX "Go" event.
   *
   * @param bc    BajaContext
   * @param page  Page
   * @param pe    PageEvent
   *
   * @return EventResult
   * @exception Throwable
   */
  public static EventResult doGo( BajaContext bc, Page page,
                                  PageEvent pe )
                                throws Throwable
    {
    String methodName  = "doGo";

    if (DEBUG) Logger.println(
           ( "In:" + clNm + "." + methodName ), 0
         );

    // "source" names the component that fired the event; "value" carries the new start index.
    String goButton = pe.getParameter( "source" );
    String goValue = pe.getParameter( "value" );

    // Events from any other component leave the start index untouched.
    if( goButton.equals( UIX_TABLE ) )
    {
      // Stored as the raw string, which getSTART_INDEX reads back on the next render.
      OAMHandler.setSessionObject( bc, START_INDEX,
                                   goValue );
    }

    if (DEBUG) Logger.println(
                       ( "Out:" + clNm + "." + methodName ), 0
                     );


     return null;

   } // doGo

 /**
  * For the Event where retry is selected
  *
  * @param  bc   BajaContext
  * @param  page Page
  * @param  e    PageEvent
  *
  * @return EventResult
  *
  */

 public static EventResult doRetry( BajaContext bc, Page page, PageEvent e )
                                                          throws Throwable
    {
     // Follows the same steps as doAbort, but calls retry on the selected item and shows the retry
     // message.
     String       methodName     = "doRetry" ;
     EventResult  eventResult    = null ;
     Connection   appsConn       = null ;

     if (DEBUG) Logger.println(
       ( "In:" + clNm+ "." +methodName ), 0
      );

     try
     {

     int selectedRow =
       Integer.parseInt ( e.getParameter( UIX_TABLE + ":selected" ) ) ;

     // Block-relative index plus the session start index, as in doAbort.
     selectedRow = selectedRow + getSTART_INDEX( START_INDEX, bc ) ;

     // Get the Itemtype

     String itemtype = e.getParameter( WIT );

     if (itemtype == null)
     {
       itemtype = (String) getSessionObject( bc, WIT_KEY );
     }

     WfItemActStatusList wias = (WfItemActStatusList)
       getSessionObject( bc, (String)
                         getSessionObject(bc, CURRENT_BOBJ ));


     // Get the WorkFlowItemActivity Status Object and Retry the WorkItem

     WfItemActStatus wf_item = wias.get(selectedRow) ;

     appsConn = getAppsDatabaseConnection( bc, wias.getAppsName() );

     // Retries the selected item through this connection.
     wf_item.retry( appsConn);


      // Returning the alert page

      String message = composeMessage( itemtype,
                                       wf_item.getItem().getItemKey(),
                                       bc, "RETRY" );

      String retURL = BajaUtil.getRequestURLWithPageProp( bc );

      // Force Reload

      WfSystemStatusHandler.forceReload( bc ) ;

      eventResult = OAMHandler.createMessagePage( bc, message, retURL);

     }
     catch( Exception ex)
     {
       Logger.println( ex, 1 );
       // Errors are handled as in doAbort: logged, then shown on an error page, with the
       // connection returned in finally.
       eventResult = OAMHandler.createErrorPage( bc, ex.getMessage() );
     }
     finally
     {
       if (appsConn != null)
         returnAppsDatabaseConnection ( bc, appsConn ) ;
     }


    if (DEBUG) Logger.println(
      ( "Out:" + clNm+ "." +methodName ), 0
    );

    return eventResult;


    } // doRetry

 /**
  * For the LaunchWfMonitor method
  *
  */
  public static EventResult doLaunchWfMonitor(BajaContext bc, Page page, PageEvent pe)
                             throws Throwable

  {
    if( DEBUG == true )
    {
    System.out.println("I am in doLaunchWfMonitor of By Stage Handler class");
      System.out.println("Source: " + pe.getParameter("source"));
      System.out.println("selected: " + pe.getParameter("selected"));
    }  // if( DEBUG == true )

    String itemType = null;
    String itemKey = null;
    String source_page = pe.getParameter("source");
    // Parsed outside any try block, so a missing or bad "selected" parameter is thrown to the
    // caller instead of becoming an error page.
    int selected = Integer.parseInt(pe.getParameter("selected"));
    // Same block-relative to list-index conversion as doAbort.
    selected = selected +
               OAMHandler.getSTART_INDEX( START_INDEX,
                                          bc );
    String launchURL = null;
    Throwable launchException = null;    //to save throwable exceptions
    EventResult eventResult = null;

    WfItemActStatusList wias = (WfItemActStatusList)
       getSessionObject( bc, (String)
                             getSessionObject(bc, CURRENT_BOBJ ));


    //get itemType and itemKey
    itemType = (String)OAMHandler.getSessionObject( bc, WIT_KEY);

    // The item type comes only from the session, while the key comes from the selected list entry.
    WfItemActStatus wf_item = (WfItemActStatus) wias.get(selected);
    itemKey = wf_item.getItem().getItemKey();

    if( DEBUG == true )
    {
      System.out.println("itemType: " + itemType);
      System.out.println("itemKey: " + itemKey);
      System.out.println("size of bobj: " + wias.size());
    }  // if( DEBUG == true )

    // Without both values, no connection is opened and an error page is returned.
    if( (itemType != null) && (itemKey != null)) // if( itemType != null ) & (itemKey != null)
    {
      try                                      // Trying to get a new launchURL
      {
        //get a WfMonitorURL object
        WfMonitorURL wfMonitorURL = (WfMonitorURL)
                                    getSessionObject(bc, WF_MONITOR_KEY);
        // One WfMonitorURL is created per session and reused on later launches.
        if( wfMonitorURL == null )   //if there is none in the session yet
        {
          wfMonitorURL = new WfMonitorURL();  // create a new object
          setSessionObject(bc, WF_MONITOR_KEY,wfMonitorURL);
        } // if( wfMonitorURL == null )

        // The inner finally returns this connection even when building the URL throws.
        Connection appsConn = getAppsDatabaseConnection( bc, wias.getAppsName() );
        try
        {

        launchURL = wfMonitorURL.getWfMonitorURL(appsConn, itemType, itemKey, "YES");

        if( DEBUG == true )
        {
          Logger.println( ( "Launch URL: " + launchURL ), 1);
          System.out.println("Launch URL: " + launchURL);
        } // if( DEBUG == true )

        }
        finally
        {
        returnAppsDatabaseConnection ( bc, appsConn ) ;
        }
      } // try
      catch(Exception e1) // on any problem getting new URL
      {
        launchException = e1;
        Logger.println( e1, 1);
      } // catch(Exception e)

      // Three outcomes: an exception gives an error page with its message, a URL gives a redirect,
      // and a null URL gives a "Null URL." error page.
      if( launchException != null )      //if there was a problem
      {
        eventResult =
           OAMHandler.createErrorPage( bc, launchException.getMessage() );
             System.out.println("exception thrown:" +
                         launchException.getMessage());
      } // if( launchException != null )

      else if( launchURL != null )   //if there WAS NO problem, and launchURL is non-null
      {
        // Sends the browser to the monitor URL through OAMHandler.RedirectToDummyPage.
        eventResult =
          OAMHandler.RedirectToDummyPage(launchURL);
      } // else if( launchURL != null )

      else   //if there WAS NO problem and launchURL IS null
      {
        eventResult =
          OAMHandler.createErrorPage( bc,
             "Null URL." );
        System.out.println("Null URL");
      } // else if( launchURL == null )
    } // if( (itemType != null) && (itemKey != null))  

    else  // if( (itemType != null) && (itemKey != null)) evaluates to FALSE
    {
      eventResult =
        OAMHandler.createErrorPage( bc,
         "ItemType or ItemKey not found" );
      System.out.println("itype or ikey not found");
    } // else if( itemType != null )

    return eventResult;

  } // doLaunchWfMonitor

  //------------------------doLink-----------------------------------------
  /**
   *   Handle the link event
   *
   * @param  bc          Baja Context
   * @param  page        Pointer to Page
   * @param  pe          Event_LINK
   *
   * @return EventResult
   * @exception Throwable
   */
  public static EventResult doLink( BajaContext bc,
                                    Page page,
                                    PageEvent pe )
                           throws Throwable
  {
    String methodName = "doLink";
    if (DEBUG)
    {
      System.out.println(
        ( "In:" + clNm+ "." +methodName ));
    }
    Page redirectPage = null ;


    // Retrieve the Redirect Page URL from PageEvent recieved

    String URL  = pe.getParameter( "url" ) ;
    // A URL that isLocalRedirect does not accept is discarded, so only URLs it accepts are
    // redirected to.
    if (URL != null && !isLocalRedirect(bc, URL))
      URL = null;
    String pg  = pe.getParameter( "page" ) ;

    if (DEBUG) System.out.println( "TEST  URL:" + URL );

    // Builds the redirect page only when a URL survived the check.
    if(URL != null)
    {
      redirectPage = RedirectUtils.getRedirectPage( URL  ) ;
      EventResult result = new EventResult( redirectPage );
    }

    // Records navigation data for the named page, passing the URL, which may be null here.
    if(pg != null)
    {
      OAMHandler.setNavData(bc, pg, URL);
    }
    if (DEBUG)
    {
      System.out.println(
        ( "Out:" + clNm+ "." +methodName ));
    }

    // When no URL was given or it was rejected, redirectPage is still null and the result is built
    // with null.
    return new EventResult( redirectPage );

  } // doLink

/**
  * Sort the list
  *
  * @param bc    BajaContext
  * @param page  Page
  * @param pe    PageEvent
  *
  * @return EventResult
  */

 public static EventResult doSort(
                                  BajaContext bc, Page page, PageEvent pe
                                 )
                      throws Throwable
  {
    String methodName = "doSort";

    if (DEBUG)
    Logger.println(
                   ( "In:" + clNm+ "." +methodName ), 0
                  );

    String value = pe.getParameter( "value" );

    String sortComponent = pe.getParameter( "source" );

    String sortState =  pe.getParameter( "state" );

    // "value" is the clicked column index; "state" is that column's current sort state.
    int columnSelected =  Integer.parseInt(value);
    // The new order comes from OAMHandler.reverseSortOrderB applied to the column's current state.
    boolean sortOrder =  OAMHandler.reverseSortOrderB(sortState);

    // Sort events from other components leave the list and the start index unchanged.
    if ( sortComponent.equals(CWI_TABLE) )
    {
      // Maps columns 0, 1, 2, 4 and 5 to themselves and any other column to -1, which is passed on
      // to setSort as it stands.
      columnSelected = getSortAttrib(columnSelected);

      // Get the WorkFlowItemActivity Status List and set the sort Manually

      WfItemActStatusList wias = (WfItemActStatusList)
        getSessionObject( bc, (String)
                          getSessionObject(bc, CURRENT_BOBJ ));

      // Sorts the cached list in place, so later blocks are read in the new order without a new
      // query.
      wias.setSort ( columnSelected, sortOrder ) ;


      // Resets to the first block so that the top rows of the new order are shown.
      OAMHandler.setSessionObject( bc, START_INDEX,
                                   String.valueOf(0));

    }
    if (DEBUG) Logger.println(
                   ( "Out:" + clNm+ "." +methodName ), 0
                  );
    return new EventResult( page );

  } // doSort()





  /**
  * Returns the table data of the errored work items of a stage
  *
  *
  * @param rc               RenderingContext
  * @param pageEncodedValue String
  * @param compId           String
  *
  * @return DataObject
  *
  */



  public static DataObject getDataTable
                     ( RenderingContext rc, String pageEncodedValue,
                       String compId)
  {
    Exception        exception  = null ;
    DataObject       dataObject = null ;
    TableData        tableData  = null;
    Page             page       = null ;
    String           intro      = null;
    String           pageDest   = null ;
    String           updateTime = null ;
    String           methodName = "getTable";
    WfItemActStatusList wias    = null;


    if (DEBUG)
    Logger.println(
                   ( "In:" + clNm+ "." +methodName ), 0
                  );

    BajaContext         bc = BajaRenderingContext.getBajaContext( rc ) ;
    // Page properties are read from the decoded page.
    page = PageUtil.getDecodedPage( BajaRenderingContext.getPage( rc ) );

    try
    {

      String target = page.getProperty("target") ;

      String sWit = page.getProperty(WIT) ;

      String sWiActStage = page.getProperty(WIAS);

      // Get the Work Flow items Activity Status list from the session

      String bObj = null ;
      // Without a target, the list key already current in the session is reused. With a target,
      // the key is built from it and made current, so that later events find the same list.
      if (target == null)
      {
        bObj = (String) getSessionObject( rc, CURRENT_BOBJ );
      }
      else
      {
        bObj = P_BOBJ + "." + target ;
        setSessionObject( rc, CURRENT_BOBJ, bObj );
      }

      wias = (WfItemActStatusList)
        getSessionObject( rc, bObj );


      // First visit for this target: creates an empty list for the connection name, which makes
      // getTableRows fetch it.
      if (wias == null)
      {

        // Strips the prefix and the dot; for example, a key of P_BOBJ + ".X" yields "X".
        String dbConnName = bObj.substring((P_BOBJ.length() + 1) ) ;

        if(DEBUG == true) Logger.println("appsName:" + dbConnName, 0) ;


        wias  = new WfItemActStatusList(dbConnName);

        setSessionObject( rc, bObj, wias )  ;

        if(DEBUG) {
          System.out.println("Creating new WfItemActStatusList object") ;
  }


       }

      // Hashtable for the Page Parameters

      Hashtable h = new Hashtable() ;

      // Carried into the destination so that table links keep the same target, item type and
      // stage.
      h.put ( "target" , wias.getAppsName() ) ;
      h.put ( WIT, sWit);
      h.put ( WIAS, sWiActStage );

      //get the Page Destination

      pageDest = PageUtil.getDestination( CWI_PAGE, h, null );

      // Calculate the Block parameter

      int block = OAMHandler.getSTART_INDEX( START_INDEX, bc );

      // get the table Rows , the sort Attribs are set as well

      DataObject[] dataRows = getTableRows(wias, block, sWit, sWiActStage, rc);

      // Set the tableData

      tableData = new TableData( dataRows, block, wias.size() );
      // TableData receives this block's rows, its start index and the total list size, from which
      // paging is derived.
      tableData.setBlockSize(BLOCK_SIZE);

      // Get the Page IntroText

      intro = getTableHeader(bc, page);


      // Get the sort States

      dataObject = OAMHandler.getSortStates
                     ( getSortColumn(wias.getSortAttrib()),
                       JavaUtil.sortOrder( wias.getSortOrder()), MAP_COUNT );


      // Get the last update Time

      updateTime = WfSystemStatusHandler.getLastUpdateTime ( bc );


     }
    catch( Exception ex )
    {
      // Any exception ends the try early; getTableDataMap then builds the error node and ignores
      // the values set so far.
      Logger.println( ex, 1 );
      exception = ex;
    }

     if (DEBUG) Logger.println(
                   ( "Out:" + clNm+ "." +methodName ), 0
                   );

    // Return the Table

    return getTableDataMap(exception , intro, pageDest, tableData,
                             dataObject, updateTime);


  } // getDataTable

/**
 * transforms a WfItemActivityStatusList to the
 * arrayList of DictionaryData
 *
 * @param appsName      String
 *
 * @param lst       List
 *
 * @param rc        RenderingContext
 *
 * @return DataObject []
 *
 */

 private static DataObject  []getMappedList(String appsName,
                                             List lst,
                                             RenderingContext rc)
  {
    int noWI       = 0;
    int i          = 0;
    String methodName = "getMappedList";
    BajaContext bc = BajaRenderingContext.getBajaContext( rc ) ;
    Locale locale = bc.getLocaleContext().getLocale();
    if (DEBUG)
    Logger.println(
                   ( "In:" + clNm+ "." +methodName ), 0
                  );
    // One DictionaryData row is produced for each list entry, in list order.
    noWI = lst.size();
    DataObject [] dsL = new DataObject [noWI] ;

    for (i = 0; i < noWI; i++)
    {
      WfItemActStatus wias = (WfItemActStatus) lst.get(i) ;

      // Besides the five column keys, each row also gets "proc" and "inst".
      ArrayMap dicDataNode = new ArrayMap(MAP_COUNT);
      dicDataNode.put( ACTIVITY_NAME, wias.getActivity().getDisplayName() ) ;
      // The start and due dates are formatted with the request's locale.
      dicDataNode.put( ST_DATE, wias.getActivity().getStrStartDate(locale)) ;
      dicDataNode.put( DUE_DATE, wias.getActivity().getStrDueDate(locale)) ;
      dicDataNode.put( ASN_USER,wias.getActivity().getAsnUserDispName() )   ;
      dicDataNode.put( ITEM_KEY,wias.getItem().getItemKey() );
      dicDataNode.put( "proc", wias.getProcessName());
      dicDataNode.put( "inst", wias.getInstanceLabel());

      // Create the DictionaryData object
      DictionaryData dataNode = new DictionaryData( dicDataNode );
      dsL[i] = dataNode;
   }

   if (DEBUG)
   Logger.println(
                   ( "Out:" + clNm+ "." +methodName ), 0
                  );


   return dsL;
 }

/**
 * Returns the compatible Sort Attribute
 */
  private static int getSortAttrib(int col)
  {

   // Any column other than 0, 1, 2, 4 or 5 yields -1.
   int rc = -1;

    switch (col)
    {
      case D_ACT_NAME:
        rc = 0;
      break;

      case D_ST_DATE:
         rc = 1;
      break;

      case D_DUE_DATE:
        rc = 2;
      break;

      case D_ASN_USER:
        rc = 4;
      break;

      case D_ITEM_KEY:
        rc = 5;
      break;

      default:
        break;
    }
    return rc;
  }

/**
 * Returns the compatible Sort Column
 */
  private static int getSortColumn(int col)
  {

   // Inverse of getSortAttrib, used when rendering the sort state; both mappings are the identity
   // on the known columns.
   int rc = -1;

    switch (col)
    {
      case 0:
        rc = D_ACT_NAME;
      break;

      case 1:
         rc = D_ST_DATE;
      break;

      case 2:
        rc = D_DUE_DATE;
      break;

      case 4:
        rc = D_ASN_USER;
      break;

      case 5:
        rc = D_ITEM_KEY;
      break;

      default:
        break;
    }
    return rc;

  }

 /**
  * Method getTableDataMap
  *
  * @param e    Exception
  *
  * @param intro
  *
  * @param pageDest
  *
  * @param currentTable
  *
  * @param sortStates
  *
  * @param updateTime  String
  *
  * @return DictionaryData
  *
  * @exception NullPointerException
  *
  */

  public static DictionaryData getTableDataMap ( Exception e,
                                          String  intro,
                                          String  pageDest,
                                          DataObject currentTable,
                                          DataObject sortStates,
                                          String updateTime )
    throws NullPointerException
  {
    // "updateTime" is set in both branches.
    ArrayMap dataMap = new ArrayMap( 5, 5);
    dataMap.put( "updateTime", updateTime );

    // The error branch adds only "node" = "errNode" and the message; the ok branch adds the
    // header, destination, table and sort states.
    if ( null != e )
    {
      dataMap.put( "node", "errNode" );
      dataMap.put( "errMsg", e.toString() );
    }
    else
    {
      dataMap.put( "node", "okNode" );

      dataMap.put( "header", intro );

      dataMap.put( TABLE_DEST_KEY, pageDest );
      dataMap.put( "currentTable", currentTable );
      dataMap.put( "sortState", sortStates );
    }

    return new DictionaryData( dataMap );
  }

 /**
  * Extracts the Table Header from the Page
  */

  private static String getTableHeader(BajaContext bc, Page page)
  {
    String               target   = null ;

    String               iName     = null;

    String               message   = null;

    Object [] args = null ;

    Locale  locale = (Locale)bc.getLocaleContext().getLocale();

    ResourceBundle rb = ResourceBundle.getBundle(
                          "oracle.apps.oam.workflow.resources.WfResourceBundle", locale);

    // The bundle text becomes a pattern followed by "{0}: {1}".
    message = rb.getString( WF_EWI_BY_STAGE_HEADER );

    message = message + "{0}" + ": " + "{1}";

    target  = page.getProperty( "target" )   ;

    iName = page.getProperty ("name");

    // The "name" property fills {0} and "target" fills {1}; for example, header "H", name "N" and
    // target "T" give "HN: T".
    args = new Object [] { iName, target };

    MessageFormat messageFormat = new MessageFormat(message);

    message = messageFormat.format(args);

    return message;


   } // getTableHeader()

/**
 * getTableRows
 *
 * @param  wias         WfItemActStatusList
 * @param  block_start  int
 * @param  wit          String
 * @param  wia_stage    String
 * @param  rc           RenderingContext
 *
 * @return DataObject[]
 *
 */

  private static DataObject[ ] getTableRows(WfItemActStatusList wias,
                                            int block_start,
                                            String wit,
                                            String wia_stage,
                                            RenderingContext rc)
                    throws Exception
  {
    DataObject [] dobjPtr = null;
    List          lst     = null;

    boolean wit_flag = false;
    boolean wia_flag = false;

    // Both checks run before either session value is updated; each compares only against its own
    // key.
    wit_flag = _hasWorkItemTypeChanged( rc );
    wia_flag = _hasWorkItemActStageChanged( rc );

    // Stores the new values so that the next render sees no change and does not query again.
    if (wit_flag)
    {
      setSessionObject( rc, WIT_KEY, wit );
    }
    if (wia_flag)
    {
      setSessionObject( rc, WIAS_KEY, wia_stage );
    }

    // The list is fetched again when it is empty, when isPageReloaded reports a reload, or when
    // the type or stage changed; otherwise the cached rows are reused.
    if( wias.isEmpty() || isPageReloaded( rc ) || wit_flag || wia_flag)
    {
      String currentAppsVersion=null;
      Connection appsConn = null;

      appsConn = getAppsDatabaseConnection( rc,
                                            wias.getAppsName() );

      Connection conn = appsConn ;
      try
      {

      // The apps version is read through the same connection and passed on to the query.
      currentAppsVersion = WfHandler.getAppsVersion(rc, appsConn);
      if(DEBUG){
        Logger.println("Current Apps Version Number: " +
                        currentAppsVersion, 1);
        System.out.println("Current Apps Version: " +
                        currentAppsVersion);
      }

      // The last update time is recorded before the fetch, and getDataTable later reads it for
      // display.
      WfSystemStatusHandler.setLastUpdateTime( BajaRenderingContext.getBajaContext( rc ) ) ;

      wias.retrieveErroredList ( conn, wit, currentAppsVersion, wia_stage ) ;

      }
      finally
      {
      // The connection is returned even when the version lookup or the query throws, and the
      // exception then propagates to getDataTable.
      returnAppsDatabaseConnection ( rc, conn ) ;
      }
    }

    // Requests the slice starting at block_start with BLOCK_SIZE rows from the list, whether it
    // was just fetched or cached.
    lst = wias.getList( block_start, BLOCK_SIZE );

    dobjPtr = getMappedList( wias.getAppsName(), lst, rc );

    return dobjPtr;


 }

/*----------------------------------------------------------------
 * FINAL PUBLIC MEMBERS
 *--------------------------------------------------------------*/


  public static EventResult loadFromDropDown( BajaContext bc , Page page ,
                                          PageEvent pe )
                                               throws Throwable
   {
    String methodName               = "loadFromDropDown" ;
    String redirectURL              = null;
    Page redirectPage               = null;
    String pageCode                 = null;

    if( DEBUG )
    {
      Logger.println( ( "In:" + clNm + "." + methodName ),
                                      0
                    );
    }
    // A missing or non-numeric "pageCode" makes parseInt throw out of this method.
    pageCode = pe.getParameter("pageCode");

    int pgCode = Integer.parseInt( pageCode );

    WfItemActStatusList wias = (WfItemActStatusList)
    getSessionObject( bc, (String) getSessionObject(bc, CURRENT_BOBJ ));

    ArrayMap expMap =null;

    expMap = new ArrayMap();
    // The target page receives the current list's apps name as "target".
    expMap.put("target",wias.getAppsName());

    // Codes outside 0 to 4 match no case, so redirectURL stays null when it reaches
    // getRedirectPage.
    switch(pgCode)
    {
      case D_COMPLETED:
        redirectURL =  OAMHandler.setNavData( bc, page,
                                             WF_CWI_PAGE_KEY, expMap );
        break;

      case D_ACTIVE:
        redirectURL =  OAMHandler.setNavData( bc, page,
                                             WF_AWI_PAGE_KEY, expMap );
        break;

      case  D_DEFERRED:
        redirectURL =  OAMHandler.setNavData( bc, page,
                                             WF_DWI_PAGE_KEY, expMap );
        break;

      case  D_SUSPENDED:
        redirectURL =  OAMHandler.setNavData( bc, page,
                                             WF_SWI_PAGE_KEY, expMap );
        break;

      case  D_ERRORED:
        redirectURL =  OAMHandler.setNavData( bc, page,
                                             WF_EWI_PAGE_KEY, expMap );
        break;

      }// end switch

    redirectPage = RedirectUtils.getRedirectPage( redirectURL);

    if( DEBUG )
    {
      Logger.println( ( "Out:" + clNm + "." + methodName ),
                                       0
                    );
    }

    return new EventResult( redirectPage );

   } // end of loadFromDropDown

} // WfErroredItemActStatusStageHandler
