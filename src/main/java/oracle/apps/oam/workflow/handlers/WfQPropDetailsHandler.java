/*
 * Builds the data for a workflow queue propagation detail page. getDetailData decodes the page,
 * then getBObj reads the qname, schema, dest and target properties and loads the whole propagation
 * list for the target over an apps connection. getQElem then picks the entry that matches all
 * three keys. The entry's fields go into a dictionary under fixed keys, with dates formatted for
 * the request locale, numbers turned into strings, and node okNode. Any failure, including no
 * matching queue, yields errNode with the exception text. getTableHeader separately builds a
 * header from a translated prefix, the queue name and the target.
 */
package oracle.apps.oam.workflow.handlers;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.workflow.bobj.queues.WfQElem;
import oracle.apps.oam.workflow.bobj.queues.WfQPropagationList;
import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

/**
* Class that handles Workflow Propagation List get details operation.
*
*/


public class WfQPropDetailsHandler extends WfHandler 


{


    public static final String  RCS_ID      =

      "$Header: WfQPropDetailsHandler.java 21.2 2001/12/21 03:28:51 devuser noship $";

    private static boolean DEBUG = true;

    /**
     * Class name used to build the log context in getBObj and in debug output.
     */
    public static final String clNm="oracle.apps.oam.workflow.handlers.WfQPropDetailsHandler";
    // Fields for results

    private static final String    Q_DEST                         = "dest"; 
    /**
     * Keys under which getDetailData publishes each queue field; a moment is split into separate
     * date and time keys, such as q_start_date and q_start_time.
     */
    private static final String    Q_PROC_NAME                    = "proc_name"; 
    private static final String    Q_ENABLED                      = "enabled"; 
    private static final String    Q_LAST_ERR_DATE                = "last_err_date"; 
    private static final String    Q_LAST_ERR_TIME                = "last_err_time";
    private static final String    Q_LAST_ERR_MSG                 = "last_err_msg";
    private static final String    Q_SCHEMA                       = "schema";
    private static final String    Q_SESS_ID                      = "sess_id";
    private static final String    Q_PROP_WINDOW                  = "prop_window";
    private static final String    Q_ID                           = "q_id";
    private static final String    Q_MAX_BYTES                    = "q_max_bytes";
    private static final String    Q_FAILURES                     = "q_failures";
    private static final String    Q_LATENCY                      = "q_latency";
    private static final String    Q_NEXT_RUN_DATE                = "q_next_run_date";
    private static final String    Q_NEXT_RUN_TIME                = "q_next_run_time";
    private static final String    Q_CUR_ST_DATE                  = "q_cur_st_date";
    private static final String    Q_CUR_ST_TIME                  = "q_cur_st_time";
    private static final String    Q_INSTANCE                     = "q_instance";
    private static final String    Q_START_DATE                   = "q_start_date";
    private static final String    Q_START_TIME                   = "q_start_time"; 
    private static final String    Q_LAST_RUN_DATE                = "q_last_run_date";
    private static final String    Q_LAST_RUN_TIME                = "q_last_run_time";
    private static final String    Q_TOTAL_TIME                   = "q_total_time";
    private static final String    Q_TOTAL_NUMBER                 = "q_total_number";
    private static final String    Q_TOTAL_BYTES                  = "q_total_bytes";
    private static final String    Q_MAX_NUMBER                   = "q_max_number";
    private static final String    Q_AVG_NUMBER                   = "q_avg_number";
    private static final String    Q_AVG_SIZE                     = "q_avg_size";
    private static final String    Q_AVG_TIME                     = "q_avg_time";

     /**
      * Loads the list and finds the queue named by the page; it returns null when nothing matches
      * and lets connection or retrieval errors propagate to the caller.
      */
     protected static WfQElem getBObj(BajaContext bc, Page page) throws Exception {

        final   String logCntx =

          OAMHandler.oamLogCntx(clNm, "getBObj", bc);

        Logger.println(logCntx, "In", 1);
        
        // Retrieve all the properties necessary to accomplish the task

        OAMHandler.getContainer(bc); 

	// All three lookup keys and the target come from the decoded page the caller passes in.
	String qName = page.getProperty("qname");
        String schema = page.getProperty("schema");
        String destination = page.getProperty("dest");
        String appsName = page.getProperty("target");

	// Contruct a wfqPropagationList

	WfQPropagationList list = new WfQPropagationList(appsName);

        // Get the connection and retrieve the list

	Connection con = getAppsDatabaseConnection(bc,list.getAppsName());
	try {
	    // The whole list is retrieved and then searched in memory; the finally block returns the
	    // connection even when retrieval throws.
	    list.retrieveQueueList(con);
	} finally {
	    returnAppsDatabaseConnection(bc,con);
	}

	// Find the queue we are looking for;
	
	WfQElem q = getQElem(list,qName,schema,destination); 

        Logger.println(logCntx, "Out", 1);

	// Null here means no entry matched all three keys.
	return q;

     }

    /**
    * Retrieves the propagation details for the specified queue
    */

    public static DataObject getDetailData(RenderingContext rc, String fieldInfo, String predicate) {

        ArrayMap data = new ArrayMap();
        DataObject result = null;
        Throwable exception = null;
          
        try {
          
            
            BajaContext bc = BajaRenderingContext.getBajaContext(rc); 
          
            // The page is decoded through PageUtil before any property is read, as getTableHeader
            // also does.
            Page page = PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc));
            Locale loc = bc.getLocaleContext().getLocale();

            // SET ALL THE VALUES, PARSE BOBJ  FINALLY

	    WfQElem q = getBObj(bc,page);

	    // A missing queue is turned into an exception so it takes the same errNode path as any
	    // other failure.
	    if (q == null) {
		 throw new Exception("WfQElem Object not Found");
	    }


    	    data.put(Q_DEST ,q.getDestination());
    	    data.put(Q_PROC_NAME,q.getProcessName()); 
    	    data.put(Q_ENABLED,q.getEnabled()); 
    	    // Dates are formatted through WfQElem.getStrDate with the request locale, while the
    	    // matching time values are stored as the getters return them.
    	    data.put(Q_LAST_ERR_DATE, WfQElem.getStrDate(loc,q.getLastErrDate()));
    	    data.put(Q_LAST_ERR_TIME,q.getLastErrTime()); 
    	    data.put(Q_LAST_ERR_MSG,q.getLastErrMesg());
    	    data.put(Q_SCHEMA,q.getSchema());
    	    data.put(Q_SESS_ID,q.getSessionID());
    	    // Numeric fields are converted with String.valueOf, so every value in the map is a
    	    // string or whatever the text getters return.
    	    data.put(Q_PROP_WINDOW,String.valueOf(q.getPropWindow())); 
    	    data.put(Q_MAX_BYTES,String.valueOf(q.getMaxBytes()));
    	    data.put(Q_FAILURES,String.valueOf(q.getFailures())); 
    	    data.put(Q_LATENCY,String.valueOf(q.getLatency())); 
    	    data.put(Q_NEXT_RUN_DATE,WfQElem.getStrDate(loc,q.getNextRunDate()));
    	    data.put(Q_NEXT_RUN_TIME,q.getNextRunTime()); 
    	    data.put(Q_CUR_ST_DATE,WfQElem.getStrDate(loc,q.getCurrStartDate()));
    	    data.put(Q_CUR_ST_TIME,q.getCurrStartTime()); 
    	    data.put(Q_INSTANCE,String.valueOf(q.getInstance())); 
    	    data.put(Q_START_DATE,WfQElem.getStrDate(loc,q.getStartDate()));
    	    data.put(Q_START_TIME,q.getStartTime());
    	    data.put(Q_LAST_RUN_DATE,WfQElem.getStrDate(loc,q.getLastRunDate()));
    	    data.put(Q_LAST_RUN_TIME,q.getLastRunTime());
    	    data.put(Q_TOTAL_TIME,String.valueOf(q.getTotalTime()));
    	    data.put(Q_TOTAL_NUMBER,String.valueOf(q.getTotalNumber())); 
    	    data.put(Q_TOTAL_BYTES,String.valueOf(q.getTotalBytes())); 
    	    data.put(Q_MAX_NUMBER,String.valueOf(q.getMaxNumber())); 
    	    data.put(Q_AVG_NUMBER,String.valueOf(q.getAvgNumber())); 
    	    data.put(Q_AVG_SIZE,String.valueOf(q.getAvgSize()));
    	    data.put(Q_AVG_TIME,String.valueOf(q.getAvgTime())); 


        } catch (Exception e) {
            exception = e;
            Logger.println(e, 2);
            if (DEBUG) System.out.println("*** EXCEPTION: "+e.getMessage());
        }
    
        if (exception != null) {
            data.put("node", "errNode");
            // toString gives the exception class name together with its message, so errMsg is
            // never empty for a failure.
            data.put("errMsg", exception.toString()); 
        } else {
            data.put("node", "okNode");
        } 
        result = new DictionaryData(data);
        
        return result;
    }


    /**
     * Linear scan that returns the first entry whose queue name, schema and destination all equal
     * the arguments; it returns null for a null or empty list or when nothing matches.
     */
    protected static WfQElem getQElem(WfQPropagationList list, String qName, String schema, String destination) {
	WfQElem q = null;
	if (list == null || list.isEmpty()) {
	    return  q;
	}
	for (int i=0; i < list.size(); i++) {
	   WfQElem temp = list.get(i);
	   if (temp.getQName().equals(qName) &&
	       temp.getSchema().equals(schema) &&
	       temp.getDestination().equals(destination)) {
	       q = temp;
	       break;
	   }
        }
	return q;
    }


    /**
     * The translated prefix is joined with "{0}: {1}" and the whole string is parsed by
     * MessageFormat. For example, a prefix "P", queue "Q1" and target "T" give "PQ1: T". Quotes or
     * braces in the prefix are read as format syntax. A missing key throws out of this method.
     */
    public static DataObject getTableHeader(RenderingContext rc, String fieldInfo, String predicate) {
        final String    methodName = "getTableHeader";        
        
        if (DEBUG) System.out.println("In:"+clNm+"."+methodName);

        BajaContext bc = BajaRenderingContext.getBajaContext(rc); 
        Page page = PageUtil.getDecodedPage(BajaRenderingContext.getPage(rc));
        String appsName = page.getProperty("target");                                                                                               
        Locale locale = bc.getLocaleContext().getLocale();                                                                                          
        ResourceBundle rb =                                                                                                                         
           ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",locale);                                                  
        String str = rb.getString("WF_QP_DETAILS_HEADER");
	String queueName = page.getProperty("qname");
                                                                                                                                                    
        Object[] arguments = { queueName,appsName };                                                                                                  
        MessageFormat formatter = new MessageFormat(str+"{0}"+": "+"{1}");                                                                            
        str = formatter.format(arguments);                                                                                                          
        ArrayMap m = new ArrayMap(1);                                                                                                               
        m.put("header",str);                                                                                                                        
        return new DictionaryData(m);                                                                                                   

    }




};
