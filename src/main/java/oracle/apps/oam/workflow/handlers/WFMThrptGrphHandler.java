package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.Format;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.chart.ChartUtil;
import oracle.apps.oam.sdk.chart.GraphData;
import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.workflow.bobj.mailer.WfNotificationStatus;
import oracle.apps.oam.workflow.bobj.mailer.WfNotifyException;
import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

/**
 * Renders the mailer throughput chart: a single bar for unprocessed notifications and one for
 * waiting notifications, each with its own count.
 */
public class WFMThrptGrphHandler extends WfHandler   {

    public static final String RCS_ID="$Header: WFMThrptGrphHandler.java 21.2 2001/12/21 03:27:43 devuser noship $";

   // For Debugging
   private static boolean _DEBUG=true;

   // NLS String IDs
   private static String WFM_THRPT_HEADER = "WFM_THRPT_HEADER" ; // header key

   // Object Keys for storing objects  in the session
   private static String WFM_OBJ_KEY= "WfNotificationStatus" ;
   private static String WFM_THRPT_CHART = "WFM_THRPT_CHART";

   private static String APPS = "dev115" ;


  /**
   * Returns the name of the Applications Instance.  If application instance is passed on
   * the URL as a parameter then that would be returned, else it is looked up
   * in the current session.
   * @param context RenderingContext
   * @return name of the application instance
   */
   private static String _getAppsName(RenderingContext context) {
      String appsName = null ;


      // look for apps name in the url
      appsName = _getAppsNameFromUrl(context) ;

      // look for the apps name in the current session
      if (appsName == null)   {
         appsName = OAMHandler.getCurrentAppsName(context) ;
      }

      return appsName ;

   }

   /**
    * Returns the name of the Applications Instance from the URL. For each page side navigation
    * tab, the application name is passed via properties.
    * @param context Rendering Context
    * @return name of the application instance
    */
   private static String _getAppsNameFromUrl(RenderingContext context) {
      Page page = null ;
      String appsName = null ;

      page = BajaRenderingContext.getPage(context) ;
      appsName =  page.getProperty("target") ;

      return appsName ;

   }

    /**
     * Builds a one-row, two-column chart. Column 0 is the unprocessed count and column 1 the
     * waiting count; the labels must keep the same order. Example: unprocessed 12 and waiting 5
     * give mData {{12.0, 5.0}}.
     */
    private static String _getChart(RenderingContext ctx, int unprocessed, int waiting) {
          ResourceBundle iNlsBundle = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
                                                              BajaRenderingContext.getBajaContext(ctx).getLocaleContext().getLocale());


          // create the graph data object
          GraphData gd = new GraphData() ;

          gd.mGraphType  = 17;

          // set data dimensions
          gd.mRows    = 1;
          gd.mColumns = 2;
          gd.mData    = new double[gd.mRows][gd.mColumns];

          // initialise data
          gd.mData[0][0] = unprocessed;
          gd.mData[0][1] = waiting;


          // set meta data dimensions
          gd.mRowLabels    = new String[gd.mRows];
          gd.mRowLabels[0] = "" ;
          gd.mColumnLabels    = new String[gd.mColumns];

          // set NLS entries
          gd.mColumnLabels[0] = iNlsBundle.getString("WFM_UNPROCESSED") ;
          gd.mColumnLabels[1] = iNlsBundle.getString("WFM_WAITING") ;
          // The legend is off because the column labels already name both bars.
          gd.mShowLegend = false; /* avoid drawing the legend */

          // set meta data titles
          gd.mTitle    = "" ;
          gd.mY1Title  = "" ;
          gd.mO1Title  = "";

          // set graph size
          gd.mX        = 350;
          gd.mY        = 300;


       return ChartUtil.createGraph(gd);

    }

  /**
   * Determines whether throughput graph should fetch data from the db
   * or from the session data object
   *
   * Following are the criteria for determining whether to fetch data from db:
   * 1) Identified by apps instance name - if it is new
   * 2) If page has been reloaded
   * 3) If apps instance has never looked up. in the current session
   * If all of the above are not true, then fetch from existing data object
   * @param context Rendering Context
   * @return true if the data must be fetched from the db
   */
   private static boolean _needFreshData(RenderingContext context) {
      // Side effect: a differing apps name is stored as the session's current apps name before
      // returning.
      String appsName = null ;
      WfNotificationStatus  obj ;


      boolean appsChanged = false ;
      boolean pageReloaded = false ;
      boolean noDataObj = false ;


      appsName = _getAppsNameFromUrl(context) ;

      if (appsName == null) {
         appsName = OAMHandler.getCurrentAppsName(context) ;

      }

      // compare current  apps name with one stored in session object
      if (!appsName.equals(OAMHandler.getCurrentAppsName(context))) {
         appsChanged = true ;
         OAMHandler.setCurrentAppsName(context, appsName) ;
      }

      // check to see if page has been reloaded
      pageReloaded = OAMHandler.isPageReloaded(context) ;

      obj = (WfNotificationStatus) OAMHandler.getSessionObject(context, WFM_OBJ_KEY) ;

      // see if there is currently no data object in the session
      if (obj == null)   {
          noDataObj = true ;
      }

      return (appsChanged || pageReloaded || noDataObj );
   }

   /**
   * Convenience method to retrieve throughput data from db
   */
   private static String _retrieveThrptData(WfNotificationStatus ctStatus, Connection conn) {
      String prb = null ;
      try {
         ctStatus.retrieveUnprocessedCount(conn) ;
         ctStatus.retrieveWaitingCount(conn);
      } catch (WfNotifyException _ex) {
         prb = _ex.getMessage() ;
         }
      return prb ;
   }

    /**
     * displays the header on the page
     * @param ctx Rendering Context
     * @param key identifier of the head node
     * @param region identifier of the region
     * @return data object that will be consumed by the Cabo APIs
    */
    public static DataObject getHeaderData(RenderingContext ctx,String key , String region) {
         ArrayMap outputs = null ;

         String appsName = _getAppsName(ctx) ;

         // get the resource bundle according to current context
         ResourceBundle iNlsBundle = ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
                                                             BajaRenderingContext.getBajaContext(ctx).getLocaleContext().getLocale());

            // look up the NLS string
            String iNlsWFM_THRPT_HEADER = iNlsBundle.getString(WFM_THRPT_HEADER) ;
            outputs = new ArrayMap( );

            // build a parameter list
            Object[] args1 = { ":" , appsName} ;
            Format fmt = null ;
            // The pattern appends ":" and then the apps name. Example: header "Throughput" with
            // apps "PROD" gives "Throughput:PROD".
            fmt  = new MessageFormat(iNlsWFM_THRPT_HEADER  + "{0}" + "{1}") ;
            outputs.put(WFM_THRPT_HEADER, fmt.format(args1)) ;

         return new DictionaryData(outputs);
    }

    /**
    *  instantiates a WfNotificationStatus object and populates the throughput data  from db
    */
    public static DataObject getThrptGraphData(RenderingContext ctx, String nodeIdentifier ,
                                               String regionIdentifier) {
    // Returns "page" set to "errPage" with "errMsg", or "okPage" with the chart under
    // WFM_THRPT_CHART.
    String mthdName= "getThrptGraphData" ;

    // Get the data from the appropriate table
    ArrayMap outputs = new ArrayMap(3, 3) ;

    if (_DEBUG)   {
           Logger.println("In method: " + mthdName, 0) ;
    }

    Exception e = null ;
    String prbStr = null ;

    String chart = null ;

    try    {

            WfNotificationStatus ctStatus =  new WfNotificationStatus() ;
            if (_needFreshData(ctx)) {
               // obtain apps name
               String appsName = _getAppsName(ctx) ;
               // get connection to apps user
               Connection appsConn = getAppsDatabaseConnection(ctx, appsName) ;
               prbStr = _retrieveThrptData(ctStatus, appsConn) ;
               // return connection to pool
               returnAppsDatabaseConnection(ctx, appsConn) ;

            }

            if (_DEBUG)   {
                Logger.println("Unprocessed" + ctStatus.getUnprocessedCount(), 1);
                Logger.println("Waiting" + ctStatus.getWaitingCount(), 1);

            }
            chart = _getChart(ctx, ctStatus.getUnprocessedCount(), ctStatus.getWaitingCount());
    }
    catch (Exception ex)   {
           e = ex ;
           Logger.println(ex, 1) ;
           if (_DEBUG)   {
              ex.printStackTrace() ;
           }
    }


    // true indicates there was a fatal exception - display an error page
    if (e != null) {
      Logger.println(e, 1) ;
      outputs.put("page", "errPage") ;
      outputs.put("errMsg", e.toString()) ;
     // true indicates there was an error retrieving the data from the views
     } else if (prbStr != null)  {
           Logger.println(prbStr, 1) ;
           outputs.put("page", "errPage") ;
           outputs.put("errMsg", prbStr) ;
     } else  {
          // since there were no exceptions, display the content on the page
          outputs.put("page", "okPage") ;

          outputs.put(WFM_THRPT_CHART, chart) ;
      }

      return new DictionaryData(outputs);
    }
}
