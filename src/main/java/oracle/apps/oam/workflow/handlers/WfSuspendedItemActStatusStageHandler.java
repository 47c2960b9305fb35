/*
 * Serves a UIX page that lists suspended workflow work items for one activity stage, and handles
 * the events that act on that list. The list object is kept in the session under a key built from
 * P_BOBJ, a dot and the target apps name, and CURRENT_BOBJ holds that key. getDataTable sets the
 * key up while rendering, so the event handlers that read CURRENT_BOBJ depend on the page having
 * been rendered first. getTableRows requeries the database only when needed and then maps one
 * block of rows into dictionaries. doGo and doSort move the session START_INDEX, which the
 * row-selecting handlers add to the table-relative row number.
 */
package oracle.apps.oam.workflow.handlers;

import java.net.MalformedURLException;
import java.net.URL;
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

public class WfSuspendedItemActStatusStageHandler extends WfHandler {

  public final static String RCS_ID=
    "$Header: WfSuspendedItemActStatusStageHandler.java 21.2 2001/12/21 03:28:44 devuser noship $";

  /**
   * When set, entry and exit traces and intermediate values are written to Logger and standard
   * output.
   */
  private static boolean DEBUG=true;
  private static final String clNm = "oracle.apps.oam.workflow.handlers."+
                                     "WfSuspendedItemActStatusStageHandler";

  /**
   * Session key holding the first list position of the visible block; doGo and doSort store it as
   * a string, and OAMHandler.getSTART_INDEX reads it back as an int.
   */
  private static String START_INDEX =
        "oracle.apps.oam.workflow.handlers.WfSuspendedItemActStatusStageHandler.START_INDEX";
   
  /**
   * Session key whose value is itself a session key: the one under which the current
   * WfItemActStatusList is stored.
   */
  public static final String CURRENT_BOBJ = 
        "oracle.apps.oam.workflow.handlers.WfSuspendedItemActStatusStageHandler.CURRENT_BOBJ";  
        
  /**
   * Prefix of the per-target list keys; getDataTable writes the same text literally and appends a
   * dot and the target.
   */
  private static final String P_BOBJ = 
        "oracle.apps.oam.workflow.handlers.WfSuspendedItemActStatusStageHandler.BOBJ";
  
  /**
   * Table id: events are matched on a "source" equal to it, and the selected row arrives as the
   * parameter with this name plus ":selected".
   */
  private static final String UIX_TABLE="SWIbystagetable";
  private static final String CWI_TABLE="SWIbystagetable";

  /**
   * CWI_PAGE, not this value, is what getDataTable passes to PageUtil.getDestination for the table
   * destination.
   */
  private static final String THIS_PAGE  = "oam/wfm/SuspendedWorkItemsStage";
  private static final String CWI_PAGE   = "SuspendedWorkItemsStage";

  /**
   * Key under which getTableDataMap stores the table destination for the page binding.
   */
  private static final String TABLE_DEST_KEY="table_dest";

  /**
   * Rows per block: used both for the slice taken from the list and for the TableData block size,
   * so the two stay in step.
   */
  private static int BLOCK_SIZE = 15;
  /**
   * Capacity of each row map and the column count passed to OAMHandler.getSortStates.
   */
  private static int MAP_COUNT  = 6;

  /**
   * Table column indexes; index 3 has no constant, so getSortAttrib maps it to -1.
   */
  private static final int D_ACT_NAME=0;
  private static final int D_ST_DATE=1;
  private static final int D_DUE_DATE=2;

  private static final int D_ASN_USER=4;

  private static final int D_ITEM_KEY=5;

  /**
   * Keys of each row dictionary built in getMappedList.
   */
  private static String ACTIVITY_NAME="activity_name";
  private static String ST_DATE="st_date";
  private static String DUE_DATE="due_date";
  private static String ASN_USER="asn_user";
  private static String ITEM_KEY="item_key";
  /**
   * WIT and WIAS are page or event properties; WIT_KEY and WIAS_KEY hold the session copies used
   * to detect a change.
   */
  private static String WIT="wit";
  private static String WIT_KEY=clNm + ".WIT_KEY";
  private static final String WIAS="wias";
  private static final String WIAS_KEY=clNm + ".WIAS_KEY";
  

  private static String CTXT_NAME="ctxt_name";
  private static String CTXT_VALUE="ctxt_value";

  // Resource bundle messages
  private static String WF_CIAS_HEADER                = "WF_CIAS_HEADER";
  private static String WF_SWI_ALL_STAGES_HEADER      = "WF_SWI_ALL_STAGES_HEADER";
  private static String WF_SWI_STAGE_SUMMARY_HEADER   = "WF_SWI_STAGE_SUMMARY_HEADER";
  private static String WF_SWI_BY_STAGE_HEADER        = "WF_SWI_BY_STAGE_HEADER";

  /**
   * Session key caching one WfMonitorURL per session, created on the first launch of the monitor.
   */
  private static final String WF_MONITOR_KEY           = "WF_MONITOR_KEY";
  private static final String WF_MONITOR_URL           = "WF_MONITOR_URL";
  private static final String WF_MONITOR_PAGE          = "oam/wfm/Monitor";

  private static final String WF_CWI_PAGE              = "oam/wfm/completedItems";
  private static final String WF_AWI_PAGE              = "oam/wfm/activeItems";
  private static final String WF_DWI_PAGE              = "oam/wfm/deferredItems";
  private static final String WF_SWI_PAGE              = "oam/wfm/suspendedItems";
  private static final String WF_EWI_PAGE              = "oam/wfm/erroredItems";


  // drop down menu index values.
  private static final int D_COMPLETED                = 0;
  /**
   * Values of the "pageCode" event parameter matched in loadFromDropDown.
   */
  private static final int D_ACTIVE                   = 1;
  private static final int D_DEFERRED                 = 2;
  private static final int D_SUSPENDED                = 3;
  private static final int D_ERRORED                  = 4;

  // drop down menu keys for URLs.
  private static final String WF_CWI_PAGE_KEY          = "WF_CWI_PAGE";
  /**
   * Navigation keys passed to OAMHandler.setNavData to pick the target work items page.
   */
  private static final String WF_AWI_PAGE_KEY          = "WF_AWI_PAGE";
  private static final String WF_DWI_PAGE_KEY          = "WF_DWI_PAGE";
  private static final String WF_EWI_PAGE_KEY          = "WF_EWI_PAGE";
  private static final String WF_SWI_PAGE_KEY          = "WF_SWI_PAGE";

  /**
   * Returns true if the work item activity stage on the page differs
   * from the one stored in the session.
   */
  private static boolean _hasWorkItemActStageChanged(RenderingContext
                                                     context) {
    String stage = null;
    boolean stageChanged = false;
    Page pg = BajaRenderingContext.getPage(context);
    // A stage given on the page takes precedence; without one the session value is used, which
    // then compares equal to itself and yields false.
    stage = pg.getProperty(WIAS);
    if (stage == null){
      stage = (String)OAMHandler.getSessionObject(context, WIAS_KEY);
    } else {
    }

    // Compares with the stored stage before getTableRows updates it, e.g. page stage "B" against
    // session "A" gives true.
    if (!stage.equals((String)OAMHandler.getSessionObject(context, WIAS_KEY))) {
      stageChanged = true;
    } else {
    }

    return stageChanged;
  }

  /**
   * Returns true if the work item type on an existing  page has changed.
   */
  private static boolean _hasWorkItemTypeChanged(RenderingContext
                                                 context) {
    String itemType = null;
    boolean itemTypeChanged = false;
    Page pg = BajaRenderingContext.getPage(context);
    // Same rule as for the stage: a missing page property falls back to the session value and so
    // never counts as a change.
    itemType = pg.getProperty(WIT);
    if (itemType == null){
      itemType = (String)OAMHandler.getSessionObject(context, WIT_KEY);
    } else {
    }

    // Compared with the stored item type before getTableRows overwrites it.
    if (!itemType.equals((String)OAMHandler.getSessionObject(context, WIT_KEY))) {
      itemTypeChanged = true;
    } else {
    }

    return itemTypeChanged; 
  }

  /**
   * Builds the confirmation text: the resume or abort message from the bundle, then the WF_ITYPE
   * label and item type, a space, then the WF_IKEY label and item key. Any other action leaves msg
   * null, which String.valueOf turns into the text "null".
   */
  private static String composeMessage(String wit,
                                       String wiaId,
                                       BajaContext ctx,
                                       String action) {

    ResourceBundle rb =
        ResourceBundle.getBundle("oracle.apps.oam.workflow.resources."+
                                 "WfResourceBundle",
                                 ctx.getLocaleContext().getLocale());
    String msg = null;                              
    if (action.equals("RESUME"))
        msg = rb.getString("WF_RESUME_MSG");
    else if (action.equals("ABORT"))
        msg= rb.getString("WF_ABORT_MSG");
    
    String itype = rb.getString("WF_ITYPE");
    String ikey  = rb.getString("WF_IKEY");

    // The bundle texts become part of a MessageFormat pattern, so quotes or braces inside them are
    // read as pattern syntax; for item type "A" and key "42" the result is msg + itype + "A" + " "
    // + ikey + "42".
    String pattern3 = new StringBuffer(String.valueOf(msg)).append(itype).append("{0}").append(" ").append(ikey).append("{1}").toString();

    // Both arguments are strings, so MessageFormat inserts them unchanged with no number
    // formatting.
    Object[] messageArgument3 = {wit,wiaId};

    MessageFormat msgfmt3 = new MessageFormat(pattern3);

    String resumed = msgfmt3.format(messageArgument3);

    return resumed;
  }

  /**
   * Aborts the selected suspended work item.
   * @param ctx The current request context
   * @param page The current page
   * @param evt The event being handled.
   * @return a message page, or an error page on failure
   */
  public static EventResult doAbort(BajaContext ctx,
                                    Page page,
                                    PageEvent evt)
                             throws Throwable {

    String clMd = "doAbort";

    if (DEBUG){
      Logger.println("In:"+clNm+ "." +clMd, 0);
    } else {
    }
    
    EventResult evtRslt=null;
    
    try {

    //get index
    int selectedRowcnt = Integer.parseInt(evt.getParameter(UIX_TABLE + ":selected"));

    // START_INDEX is the list position of the first displayed row.
    int pageIndex = OAMHandler.getSTART_INDEX(START_INDEX, ctx);
    
    // The selected row is relative to the displayed block, so adding the block start gives the
    // list position: row 2 in a block starting at 15 selects entry 17.
    int selection = selectedRowcnt+pageIndex;

    // The event's item type is preferred; the session copy is the fallback and is only used for
    // the message text.
    String itemType = evt.getParameter(WIT);
    if (itemType == null){
        itemType = (String)OAMHandler.getSessionObject(ctx, WIT_KEY);
    } else {
    }

    // Two-step lookup: CURRENT_BOBJ gives the key, and that key gives the list set up by
    // getDataTable.
    String bobjStr = (String)OAMHandler.getSessionObject(ctx, CURRENT_BOBJ);

    WfItemActStatusList list =
      (WfItemActStatusList)OAMHandler.getSessionObject(ctx, bobjStr);

    WfItemActStatus wia = null;
    wia = (WfItemActStatus)list.get(selection);

    // The connection is chosen by the list's apps name and handed back in the finally block even
    // when cancel throws.
    Connection con = WfHandler.getAppsDatabaseConnection(ctx,list.getAppsName());
    try {
      wia.cancel(con);
    } finally {
      WfHandler.returnAppsDatabaseConnection(ctx, con);
    }


    // The message names the item key of the aborted entry, read after the cancel.
    String msg = composeMessage(itemType,
                                wia.getItem().getItemKey(),
                                ctx,
                                "ABORT");
    // The message page links back to the current request URL with its page properties; forceReload
    // is called after the change and before that page is built.
    String retURL = BajaUtil.getRequestURLWithPageProp(ctx);
    WfSystemStatusHandler.forceReload(ctx);
    evtRslt =
        OAMHandler.createMessagePage(ctx, msg, retURL);

    } catch (Exception e){
      // Any Exception, including a missing or non-numeric selection parameter or an empty session
      // list, becomes an error page showing its message; other Throwables propagate.
      Logger.println(e,1);
      evtRslt = OAMHandler.createErrorPage(ctx,e.getMessage());
    }

    if (DEBUG){
      Logger.println("Out:"+clNm+ "." +clMd, 0);
    } else {
    }

    return evtRslt;

  }

  /**
   * Handles table navigation.
   * @param ctx The current request context
   * @param page The current page
   * @param evt The event being handled.
   * @return null
   */

  public static EventResult doGo(BajaContext ctx, Page page,
                                           PageEvent evt) throws
                                                         Throwable {
    String clMd = "doGo";
    if (DEBUG){
      Logger.println("In:"+clNm+ "." +clMd, 0);
    } else {
    }

    // "value" is the new block start sent by table navigation and is stored as given.
    String src       = evt.getParameter("source");
    String value     = evt.getParameter("value");
        
    // Only navigation from this table moves START_INDEX; events from any other source are ignored.
    if (src.equals(UIX_TABLE)){
      OAMHandler.setSessionObject(ctx,START_INDEX,value);
    } else {
    }

    if (DEBUG){
      Logger.println("Out:"+clNm+ "." +clMd, 0);
    } else {
    }

    return null;

  }

  
    /**
     * Opens the workflow monitor for the selected row by redirecting to a URL built by
     * WfMonitorURL from the item type and key.
     */
    public static EventResult doLaunchWfMonitor(BajaContext ctx,
                                     Page page,
                                     PageEvent evt)
                                     throws Throwable {


        if (DEBUG)
        {
            System.out.println("I am in doLaunchWfMonitor of By Stage Handler class");
            System.out.println("Source: " + evt.getParameter("source"));
            System.out.println("selected: " + evt.getParameter("selected"));
        }
        String source    = evt.getParameter("source");
        String s         = evt.getParameter("selected");

        // Parsing happens outside any try, so a missing or non-numeric selection propagates to the
        // caller instead of producing an error page.
        int index  = Integer.parseInt(s);
        int pIndex = OAMHandler.getSTART_INDEX(START_INDEX, ctx);

        // Same offset as in doAbort: table row plus block start gives the list position.
        index = index+pIndex;
        EventResult evtRslt = null;
        String url = null;
        Exception ex = null;

        String itemType = null;
        String itemKey = null;
        
        WfItemActStatusList bobj = 
                          (WfItemActStatusList)
                            OAMHandler.getSessionObject(ctx,
                               (String)OAMHandler.getSessionObject(ctx,CURRENT_BOBJ));  
                            
              WfItemActStatus wia = bobj.get(index);
              // Unlike doAbort and doResume, the item type comes only from the session copy, not
              // from the event.
              itemType = (String)OAMHandler.getSessionObject(ctx, WIT_KEY);
              itemKey = wia.getItem().getItemKey();

        if (DEBUG)
        {
              System.out.println("itemType: " + itemType);
              System.out.println("itemKey: " + itemKey);
              System.out.println("size of bobj: " + bobj.size());
        }

        // Either value missing ends the request with an error page before any connection is taken.
        if (itemType ==null ||itemKey == null)
        {
            evtRslt = OAMHandler.createErrorPage(ctx, "ItemType or ItemKey not found");
            System.out.println("itype or ikey not found");
            return evtRslt;
        }

        try{                      
                // The helper is created once and cached in the session, so later launches reuse
                // it.
                WfMonitorURL wfMurl = (WfMonitorURL)OAMHandler.getSessionObject(ctx, WF_MONITOR_KEY);
        
                if(wfMurl == null)
                {
                        wfMurl = new WfMonitorURL(); 
                        OAMHandler.setSessionObject(ctx, WF_MONITOR_KEY, wfMurl);
                }
          
                    // The connection is borrowed for the list's apps name and returned in the
                    // finally block even when the URL lookup fails.
                    Connection con = WfHandler.getAppsDatabaseConnection(ctx, bobj.getAppsName());
                    try {
        
                    url = wfMurl.getWfMonitorURL(con, itemType, itemKey, "YES");
                
                    if(DEBUG)
                    {
                        Logger.println("Launch URL: " + url, 1);
                            System.out.println("Launch URL: " + url);
                    }
            
                    } finally {
                      WfHandler.returnAppsDatabaseConnection(ctx, con);
                    }
        }catch (Exception ex1) {
            ex = ex1;
            Logger.println(ex, 1);
        }                              
        // Three outcomes: an exception gives an error page with its message, a URL gives a
        // redirect through OAMHandler.RedirectToDummyPage, and a null URL gives a "Null URL."
        // error page.
        if (ex != null)
        {
          evtRslt = OAMHandler.createErrorPage(ctx, ex.getMessage());
          System.out.println("exception thrown:" + ex.getMessage());
        }
        else if (url != null)
                evtRslt = OAMHandler.RedirectToDummyPage(url);
             else {
             
                evtRslt = OAMHandler.createErrorPage(ctx, "Null URL.");
                System.out.println("Null URL");
             }
           
        
        return evtRslt;
    }


  /**
   * Handles links that go back to the previous page.
   * @param ctx The current request context
   * @param page The current page
   * @param evt The event being handled.
   * @return a redirect to the requested url
   */
  public static EventResult doLink(BajaContext ctx,
                                   Page page,
                                   PageEvent evt)
                            throws Throwable {
    String clMd="doLink";

    if (DEBUG){
      System.out.println("In:"+clNm+ "." +clMd);
    } else {
    }

    Page tmpPage = null;

    // "url" is the redirect target and "page" the navigation key handed to OAMHandler.setNavData.
    String url       = evt.getParameter("url");
    String key       = evt.getParameter("page");

    // Any URL that _isLocalUrl rejects is dropped, so only relative or same-host URLs can become a
    // redirect.
    if (url != null && !_isLocalUrl(ctx, url)) {
      url = null;
    } else {
    }

    if (DEBUG){
      System.out.println("TEST  URL:"+url);
    } else {
    }

    // The redirect page is built only for a URL that passed the check.
    if (url!=null) {

      tmpPage=RedirectUtils.
        getRedirectPage(url);
      new EventResult(tmpPage);

    } else {
    }

    // The navigation data is stored even when the URL was dropped, in which case null is passed.
    if (key!=null)
      OAMHandler.setNavData(ctx,key,url);

    if (DEBUG){
      System.out.println("Out:"+clNm+ "." +clMd);
    } else {
    }

    // With no usable URL the EventResult wraps a null page.
    return new EventResult(tmpPage);

  }


  /**
   * Returns true if the url is relative to this server or points
   * to the host that served the current request.
   */
  private static boolean _isLocalUrl(BajaContext ctx, String url) {
    // Surrounding whitespace is ignored so that it cannot hide a scheme or a leading slash from
    // the checks below.
    String u = url.trim();
    // Forms beginning with two slashes or a backslash can be read by browsers as naming another
    // host, so they are refused before the scheme test.
    if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\")) {
      return false;
    }
    // Only a colon that comes before every slash and question mark marks a scheme.
    int colon = u.indexOf(':');
    int slash = u.indexOf('/');
    int query = u.indexOf('?');
    // Without such a colon the URL is relative: "/oam/x" has no colon, and "page?a=b:c" has its
    // '?' at 4 before the colon, so both return true.
    if (colon < 0 || (slash >= 0 && slash < colon) ||
        (query >= 0 && query < colon)) {
      return true;
    }
    try {
      URL parsed = new URL(u);
      String protocol = parsed.getProtocol();
      String host = ctx.getServletRequest().getServerName();
      return ("http".equalsIgnoreCase(protocol) ||
              "https".equalsIgnoreCase(protocol)) &&
             host != null && host.equalsIgnoreCase(parsed.getHost());
    } catch (MalformedURLException e) {
      // Schemes java.net.URL does not know, such as "javascript:", throw MalformedURLException
      // here and are refused.
      return false;
    }
  }

  /**
   * Resumes the selected suspended work item.
   * @param ctx The current request context
   * @param page The current page
   * @param evt The event being handled.
   * @return a message page, or an error page on failure
   */

  public static EventResult doResume(BajaContext ctx, Page page,
                                             PageEvent evt) throws
                                                           Throwable {

    String clMd = "doResume";

    if (DEBUG){
      Logger.println("In:"+clNm+ "." +clMd, 0);
    } else {
    }

    EventResult evtRslt=null;
    
    try {

    //get index
    int selectedRowcnt = Integer.parseInt(evt.getParameter(UIX_TABLE + ":selected"));

    // Same selection rule as doAbort: table row plus block start.
    int pageIndex = OAMHandler.getSTART_INDEX(START_INDEX, ctx);
    int selection = selectedRowcnt+pageIndex;

    // Event value first, session copy as the fallback, used only for the message text.
    String itemType = evt.getParameter(WIT);
    if (itemType == null){
        itemType = (String)OAMHandler.getSessionObject(ctx, WIT_KEY);
    } else {
    }

    String bobjStr = (String)OAMHandler.getSessionObject(ctx, CURRENT_BOBJ);

    WfItemActStatusList list =
      (WfItemActStatusList)OAMHandler.getSessionObject(ctx, bobjStr);

    WfItemActStatus wia = null;
    wia = (WfItemActStatus)list.get(selection);

    // Same connection handling as doAbort: borrowed by apps name, returned in finally even when
    // resume throws.
    Connection con = WfHandler.getAppsDatabaseConnection(ctx,list.getAppsName());
    try {
      wia.resume(con);
    } finally {
      WfHandler.returnAppsDatabaseConnection(ctx, con);
    }


    String msg = composeMessage(itemType,
                                wia.getItem().getItemKey(),
                                ctx,
                                "RESUME");
    // As in doAbort, the message page links back to the current request and forceReload is called
    // first.
    String retURL = BajaUtil.getRequestURLWithPageProp(ctx);
    WfSystemStatusHandler.forceReload(ctx);
    evtRslt =
        OAMHandler.createMessagePage(ctx, msg, retURL);

    } catch (Exception e){
      // Any Exception, including a bad selection parameter, becomes an error page with its
      // message.
      Logger.println(e,1);
      evtRslt = OAMHandler.createErrorPage(ctx,e.getMessage());
    }

    if (DEBUG){
      Logger.println("Out:"+clNm+ "." +clMd, 0);
    } else {
    }

    return evtRslt;
  }

  public static EventResult doSort(BajaContext ctx,
                                   Page page,
                                   PageEvent evt)
                            throws
                            Throwable {
    String clMd = "doSort";
    
    if (DEBUG){
      Logger.println("In:"+clNm+ "." +clMd, 0);
    } else {
    }

    //Parameters from event

    String src       = evt.getParameter("source");
    // "value" is the clicked column index and "state" its current sort state, from which
    // OAMHandler.reverseSortOrderB derives the new order.
    String value     = evt.getParameter("value");
    String o         = evt.getParameter("state");
    // Parsed before the source is checked, so a non-numeric value fails even for events from other
    // sources.
    int col        = Integer.parseInt(value);
    boolean sortOrder = OAMHandler.reverseSortOrderB(o);

    if (src.equals(UIX_TABLE)){

        // Translates the table column into the list's sort attribute; for the columns defined here
        // they are equal.
        int colN = getSortAttrib(col);
        String bobjStr = (String)OAMHandler.getSessionObject(ctx, CURRENT_BOBJ);
        WfItemActStatusList list =
            (WfItemActStatusList)OAMHandler.getSessionObject(ctx, bobjStr);

      //RESET START_INDEX
      list.setSort(colN,sortOrder);
      // After a new sort the view starts again at the first row, since the old block start would
      // show an arbitrary slice.
      OAMHandler.setSessionObject(ctx,START_INDEX,String.valueOf(0));

    } else {
    }

    if (DEBUG){
      Logger.println("Out:"+clNm+ "." +clMd, 0);
    } else {
    }
    
    // Returns the same page so it is rendered again with the new order.
    return new EventResult(page);
  }


  /**
   * getTable is the interface the UIX would call
   * to get a table.
   * This is called during preparing the render model.
   * It cannot return exceptions or it would produce a blank page
   * So the exception must be handled in here and the error printed
   * to the page by returning an errorMap instead of a table
   * This way it does not disrupt the page and the error appears only
   * where the table would have been.
   */
  public static DataObject getDataTable(RenderingContext context,
                                  String witType,
                                  String wiaId) {

    String clMd  = "getTable";
    if (DEBUG){
      Logger.println("In:"+clNm+"."+clMd,0);
    } else {
    }
    
    String table_dest=null;
    String now= null;
    TableData table=null;
    DataObject model=null;
    Exception e=null;

    BajaContext ctx  = BajaRenderingContext.getBajaContext(context);
    // The decoded page supplies the target, item type and stage properties read below.
    Page page = PageUtil.getDecodedPage(BajaRenderingContext.getPage(context));

    try {

        // "target" names the apps instance; when present it selects, and records as current, the
        // list for that instance.
        String tgt = page.getProperty("target");
        String itemType = page.getProperty(WIT);
        String wiasStg = page.getProperty(WIAS);
      
        String bobjStr = null;
        // Without a target the list chosen by the last rendering or event is reused.
        if (tgt == null)    bobjStr = (String)OAMHandler.getSessionObject(context, CURRENT_BOBJ);
        else  
        {
                bobjStr = "oracle.apps.oam.workflow.handlers.WfSuspendedItemActStatusStageHandler.BOBJ" + "." + tgt;
                OAMHandler.setSessionObject(context, CURRENT_BOBJ, bobjStr);
        }
        WfItemActStatusList bobj = 
                          (WfItemActStatusList)
                            OAMHandler.getSessionObject(context,bobjStr);
                            
        // A missing list is created empty and stored, so getTableRows sees it empty and queries.
        if (bobj == null)
        {
                // the apps name follows the "<P_BOBJ>." prefix
                String appsName = bobjStr.substring((new StringBuffer("oracle.apps.oam.workflow.handlers.WfSuspendedItemActStatusStageHandler.BOBJ")).length()+1);
                
                if (DEBUG)  Logger.println("appsName:"+appsName,0);
                
                bobj = new WfItemActStatusList(appsName);
                OAMHandler.setSessionObject(context, bobjStr, bobj);
                if (DEBUG) System.out.println("Creating new WfItemActStatusList object");
                
        }


        
        // Destination properties carry the apps name, item type and stage so table events come
        // back to the same data.
        Hashtable ht = new Hashtable();
        ht.put("target", bobj.getAppsName());
        ht.put(WIT,itemType);
        ht.put(WIAS, wiasStg);
                                                      
        table_dest=PageUtil.getDestination(CWI_PAGE,ht, null);

        //table query
        int start_index = OAMHandler.getSTART_INDEX(START_INDEX, ctx);

        // May query the database; see getTableRows for when.
        DataObject [] tableEntries =
                getTableRows(bobj,start_index, itemType, wiasStg, context);

        // TableData gets the block rows, its start and the full list size, from which the table
        // shows its navigation range.
        table =
            new TableData(tableEntries,start_index,bobj.size());

        table.setBlockSize(BLOCK_SIZE);

        String hdr  = getTableHeader(ctx,page);

        // invoke sort call
        DataObject sortState =
          OAMHandler.getSortStates(getSortColumn(bobj.getSortAttrib()),
                            JavaUtil.sortOrder(bobj.getSortOrder()),MAP_COUNT);
      
        now = WfSystemStatusHandler.getLastUpdateTime(ctx);
        // e is still null on this path, so the map always takes the ok branch here.
        model = getTableDataMap(e,hdr,table_dest,table,sortState,now);

    } catch (Exception e1){
      Logger.println(e1,1);
      // On failure only the error is shown in place of the table; now stays null if the failure
      // came before the update time was read.
      model = getTableDataMap(e1,null,null,null,null,now);
    }

    if (DEBUG){
      Logger.println("Out:"+clNm+"."+clMd,0);
    } else {
    }

    return model;
  }

  private static DataObject[] getMappedList(String tgt,
                                            List tableVals,RenderingContext context){


    String clMd="getMappedList";
    BajaContext ctx  = BajaRenderingContext.getBajaContext(context);
    Locale l=ctx.getLocaleContext().getLocale();

    if (DEBUG){
      Logger.println("In:"+clNm+ "." +clMd, 0);
    } else {
    }

    DataObject []arrDTOpaque =null;

    // One DictionaryData per list entry, in list order; idx always equals i.
    int dimTable=tableVals.size();
    arrDTOpaque=new DataObject[dimTable];

    int idx=0;
    for (int i=0; i < dimTable; i++){//i represents the row number

      WfItemActStatus wia = 
         (WfItemActStatus)tableVals.get(i);

        String actName = wia.getActivity().getDisplayName();
        // Start and due dates are formatted as strings for the request locale.
        String sDate =  wia.getActivity().getStrStartDate(l);
        String dDate = wia.getActivity().getStrDueDate(l);
        String user = wia.getActivity().getAsnUserDispName();
        String itemKey = wia.getItem().getItemKey();

        ArrayMap tmp =  new ArrayMap(MAP_COUNT);

        tmp.put(ACTIVITY_NAME,actName);

        tmp.put(ST_DATE,sDate);

        tmp.put(DUE_DATE,dDate);
        tmp.put(ASN_USER,user);
        tmp.put(ITEM_KEY,itemKey);
        arrDTOpaque[idx]=new DictionaryData(tmp);
        idx++;
      }

    if (DEBUG){
      Logger.println("Out:"+clNm+ "." +clMd, 0);
    } else {
    }

    return arrDTOpaque;
  }

  /**
   * Maps a table column to the list's sort attribute: 0, 1, 2, 4 and 5 map to themselves and every
   * other value, including 3, gives -1.
   */
  private static int getSortAttrib(int col){
    int c=-1;

    switch (col){
      case D_ACT_NAME:
        c=0;
        break;
      case D_ST_DATE:
        c=1;
        break;
      case D_DUE_DATE:
        c=2;
        break;
      case D_ASN_USER:
        c=4;
        break;
      case D_ITEM_KEY:
        c=5;
        break;

    }

    return c;
  }


  /**
   * Inverse of getSortAttrib: attributes 0, 1, 2, 4 and 5 map to their column, anything else gives
   * -1.
   */
  private static int getSortColumn(int sortAttrib){
    int c=-1;
    switch (sortAttrib){
      case 0:
        c=D_ACT_NAME;
        break;    
      case 1:
        c = D_ST_DATE;
        break;
      case 2:
        c = D_DUE_DATE;
        break;
      case 4:
        c = D_ASN_USER;
        break;
      case 5:
        c = D_ITEM_KEY;
        break;
    }
    return c;
  }

  /**
   * Builds the dictionary the page binds to: "node" is "errNode" or "okNode", and "updateTime" is
   * set in both cases.
   */
  public static DictionaryData getTableDataMap(Exception pe,
                                            String hdr,
                                            String table_dest,
                                            DataObject table,
                                            DataObject sortState,
                                            String now)
                                     throws NullPointerException{

    ArrayMap arrMap = new ArrayMap(5,5);
    arrMap.put("updateTime",now);

    if (pe!=null){
      arrMap.put("node","errNode");
      // toString includes the exception class name as well as its message.
      arrMap.put("errMsg",pe.toString());
    } else {
      arrMap.put("node","okNode");
      arrMap.put("header",hdr);
      arrMap.put(TABLE_DEST_KEY,table_dest);

      arrMap.put("currentTable",table);
      arrMap.put("sortState",sortState);
    }

    return new DictionaryData(arrMap);
  }

  /**
   * Builds the header from the WF_SWI_BY_STAGE_HEADER text, the page's "name" property and its
   * "target".
   */
  private static String getTableHeader(BajaContext ctx,
                                         Page page) {
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.apps.oam.workflow.resources."+
                               "WfResourceBundle",
                               ctx.getLocaleContext().getLocale());

    String msg = rb.getString(WF_SWI_BY_STAGE_HEADER);
    String tgt = page.getProperty("target");
    String stage = page.getProperty ("name");

    // Header text, stage, ": ", target: stage "S" and target "T" give the header text followed by
    // "S: T"; quotes or braces in the bundle text are read as MessageFormat syntax.
    String pattern3 = new StringBuffer(msg).append("{0}").append(": ").append("{1}").toString();
    Object[] messageArgument3 = {stage, tgt };

    MessageFormat msgfmt3 = new MessageFormat(pattern3);
    String hdr = msgfmt3.format(messageArgument3);

    return hdr;

  }

  private static DataObject[] getTableRows(WfItemActStatusList bobj,
                                    int start_index,
                                    String itemType,
                                    String wiaId,
                                    RenderingContext context)
                                   throws Exception {

    // Both checks run before the session copies are updated, so each compares the page against the
    // previous rendering.
    boolean itemTypeChgdFlg = _hasWorkItemTypeChanged(context);
    
    boolean wiaStageChgdFlg = _hasWorkItemActStageChanged(context);

    // The session keeps the latest item type and stage only after a change has been detected.
    if (itemTypeChgdFlg)  OAMHandler.setSessionObject(context, WIT_KEY, itemType);
      
    if (wiaStageChgdFlg)  OAMHandler.setSessionObject(context, WIAS_KEY, wiaId);

    // The database is queried when the list is empty, the page was reloaded, or the item type or
    // stage changed; otherwise the cached list is paged in memory.
    if (bobj.isEmpty() ||
        OAMHandler.isPageReloaded(context)||
        itemTypeChgdFlg || wiaStageChgdFlg){ 
      Connection con = WfHandler.getAppsDatabaseConnection(context,bobj.getAppsName());
      try {
  // Obtaining the version of Apps Server
      String version = WfHandler.getAppsVersion (context,con);
      if (DEBUG)
      {
        Logger.println("Current Apps Version Number: " + version, 1);
        System.out.println("Current Apps Version: " + version);
      }

      // The last update time is recorded before the retrieval runs, and getDataTable reads it
      // later for the page.
      WfSystemStatusHandler.setLastUpdateTime(BajaRenderingContext.getBajaContext(context));
      
      bobj.retrieveSuspendedList(con,
                                      itemType,
                                      version,
                                      wiaId);

      } finally {
        // The connection is returned even when the version lookup or retrieval throws.
        WfHandler.returnAppsDatabaseConnection(context, con);
      }
    } else {
    }

    // Takes up to BLOCK_SIZE entries starting at start_index from the list.
    ArrayList tableVals = bobj.getList(start_index, BLOCK_SIZE);
    DataObject []tableRows = getMappedList(bobj.getAppsName(),tableVals,context);
    return tableRows;
  }

    /**
     * Used to set the redirect page when there's a drop down menu change.
     * @param ctx The current request context
     * @param page The current page
     * @param evt The event being handled.
     * @return a redirect to the selected work items page
     */

  public static EventResult loadFromDropDown(BajaContext ctx,
                                            Page page,
                                            PageEvent evt)
                                     throws Throwable {
    String clMd = "loadFromDropDown";
    
    if (DEBUG){
      Logger.println("In:"+clNm+ "." +clMd, 0);
    } else {
    }
    
    // pageCode selects the work items page; a missing or non-numeric value makes parseInt throw.
    int pageCode = Integer.parseInt(evt.getParameter("pageCode"));
        
    WfItemActStatusList bobj = 
                          (WfItemActStatusList)
                            OAMHandler.getSessionObject(ctx,
                               (String)OAMHandler.getSessionObject(ctx,CURRENT_BOBJ));  
        
    Page redirectPage = null;
    String redirectPageStr = null;
    // The redirect keeps the current apps instance by passing its name as "target".
    ArrayMap properties = new ArrayMap();
    properties.put("target", bobj.getAppsName());

    // A code outside 0 to 4 matches no case and leaves redirectPageStr null.
    switch (pageCode){
        case D_COMPLETED:
            // navigate to the completed work items page
            redirectPageStr = OAMHandler.setNavData(ctx,page,WF_CWI_PAGE_KEY, properties);
            break;
        case D_ACTIVE:
            // navigate to the active work items page
            redirectPageStr = OAMHandler.setNavData(ctx,page,WF_AWI_PAGE_KEY, properties);
            break;
        case D_DEFERRED:
            // navigate to the deferred work items page.
            redirectPageStr=OAMHandler.setNavData(ctx,page,WF_DWI_PAGE_KEY, properties);
            break;
        case D_SUSPENDED:
            // navigate to the suspended work items page
            redirectPageStr=OAMHandler.setNavData(ctx,page,WF_SWI_PAGE_KEY, properties);
            break;
        case D_ERRORED:
            // navigate to the errored work items page
            redirectPageStr=OAMHandler.setNavData(ctx,page,WF_EWI_PAGE_KEY, properties);
            break;
    }
    
    // The string from setNavData becomes the redirect page returned to the caller.
    redirectPage = RedirectUtils.getRedirectPage(redirectPageStr);
    if (DEBUG){
      Logger.println("Out:"+clNm+ "." +clMd, 0);
    } else {
    }
    return new EventResult(redirectPage);
  }

}
