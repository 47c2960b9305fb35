/*
 * Serves list-of-values (LOV) table data for the workflow item type picker.
 * getWorkItemTypeLovTableData delegates to getLovTableData, which resolves the target apps
 * instance from the page and fetches item type rows over an apps database connection, passing the
 * LOV input parameter. It returns a dictionary that holds either an error node or one page of rows
 * with paging, destination and header values. Paging state is a 1-based start index held in a
 * session object whose key combines the target, a fixed prefix and the LOV name. tableNavigation
 * writes that index from page event parameters, and getMappedList reads it to cut out at most ten
 * rows, resetting it when it points past the data.
 */
package oracle.apps.oam.workflow.handlers;

import java.rmi.server.UID;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.apps.oam.bobj.util.CpLOVUtil;
import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.connection.CpInvalidLoginException;
import oracle.apps.oam.sdk.connection.SQLInvalidCredentialsException;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

public class WfLovHandler extends WfHandler 
{
    /**
     * Class name string, reused as the prefix of START_INDEX so the session key cannot collide
     * with other handlers' keys.
     */
    static String packageName =  "oracle.apps.oam.workflow.handlers.WfLovHandler";
    static String WF_ITEM_TYPE_TABLE = "workItemTypeTable";
    /**
     * Full session key is target + ":" + START_INDEX + lovName, so each apps instance and each LOV
     * type keeps its own paging position.
     */
    static String START_INDEX = packageName+"startIndex";
    static boolean DEBUG = true;

    /**
     * Reads the stored 1-based start index and falls back to "1" when nothing has been stored yet
     * for this target and LOV.
     */
    private static String getCurrentStartIndex(RenderingContext rc, String lovName) {
        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        Page p = BajaRenderingContext.getPage(rc);
        String target = p.getProperty("target");
        String qName = (String)OAMHandler.getSessionObject(rc, target+":"+START_INDEX+lovName);
        if (qName == null) {
            qName = "1";
        }
        return qName;
    }


    /**
     * Fixed page size: getMappedList cuts at most this many rows and getLovTableData reports it as
     * "block".
     */
    private static int getFetchSize() {
        return 10;
    }


    // Builds the LOV table data (rows, paging info, destination and header)
    // for the given LOV type
    public static DataObject getLovTableData(RenderingContext rc, String fieldInfo, String predicate, String type) {
        if (DEBUG) 
           System.out.println("Inside: getLovTableData");

        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        Page p = BajaRenderingContext.getPage(rc);
        String lovDestiation = null;
        // With neither a target on the page nor a remembered current apps name there is nothing to
        // query, so the caller gets null instead of a dictionary.
        if (!parsePageProperty(rc)) {
            return (DataObject)null;
        }
        String appsName = p.getProperty("target");

        ArrayMap m = new ArrayMap();
        DataObject[] resultset = null;
        String errorString = null;
        String[][] lovResults = null;
	String headerString = "";

        try {
            // The finally block hands the connection back whether or not the lookup throws;
            // everything after it works only on the fetched array.
            Connection con = getAppsDatabaseConnection(rc, appsName);
            try {
            String lovInputParam = OAMHandler.getLovInputParameter(rc);
            // A null input becomes an empty string, so the destination page's "value" property and
            // the lookup always receive a string.
            if (lovInputParam==null) 
                lovInputParam = "";

            // WORKFLOW DATA CONTROLLER HERE
            if (type.equals(WF_ITEM_TYPE_TABLE)) 
	    {
		if (DEBUG) System.out.println("Recognized WF_ITEM_TYPE_TABLE");
                // Only the item type LOV is handled; for any other type lovResults stays null,
                // giving max "0", an empty row set, a null destination and an empty header.
                lovDestiation = "workitemtypeLov";
                Page workitemtypeLovPage = new Page(lovDestiation);
                workitemtypeLovPage.setProperty("target",appsName);
                workitemtypeLovPage.setProperty("value", lovInputParam);
                // The destination encodes a page named workitemtypeLov that carries the current
                // target and LOV input.
                lovDestiation = PageUtil.getDestination(workitemtypeLovPage);
                lovResults = oracle.apps.oam.bobj.util.CpLOVUtil.getWfItemTypeLOV(lovInputParam,con);
		// The header comes from the WF_SEARCH_AND_SELECT pattern with the translated WF_CWI_WIT
		// text as its argument.
		headerString = getTranslatedHeader(rc,"WF_CWI_WIT");
            }
            } finally {
                returnAppsDatabaseConnection(rc,con);
            }
            
            int count = 0;
            if (lovResults!=null)
                count = lovResults.length;
                 
            // "max" is the total number of fetched rows, not the size of the page returned.
            m.put("max",String.valueOf(count));
            resultset = getMappedList(lovResults, rc, type);

        } catch (NullPointerException e) { 
            errorString = getTranslatedLabel(rc, "NULL_POINTER_EXCEPTION");
        } catch (CpInvalidLoginException e) {
            errorString = e.getMessage();
        } catch (SQLInvalidCredentialsException e) {
            errorString = e.getMessage();
        }catch (SQLException e) {
            errorString = e.getMessage();
        }catch (Exception e) {
            errorString = e.getMessage();
       } 

           
        if (errorString != null) {
            m.put("node", "errNode");
            m.put("errMsg", errorString);
        } else {
            m.put("node", "okNode");
            m.put("row", new ArrayDataSet(resultset));
            // Echoes the stored start index, which getMappedList may have just reset to "1".
            m.put("value",getCurrentStartIndex(rc,type));
            m.put("block",String.valueOf(getFetchSize()));
            m.put("destination",lovDestiation);
	    m.put("header",headerString);
        }
           
    	if (DEBUG) System.out.println("Out: getLovTableData");

        return new DictionaryData(m);
    }
    
    /**
     * Slices one page out of the rows. For example, with 25 rows and a stored index of "11", start
     * is 10 and end is 20 (10 rows). With "21", start is 20 and end is 25 (5 rows), copied to
     * result slots 0 to 4.
     */
    private static DataObject[] getMappedList(String[][] arr, RenderingContext rc, String type) {
        int maxResults = 0;
        if (arr != null)
            maxResults = arr.length;
        int start = 0;
        int end = 0;
        String startStr = getCurrentStartIndex(rc,type);
        if (startStr != null) {
            try {
                // Converts the 1-based stored index to 0-based; an unparsable value becomes -1 and
                // is clamped to 0 below.
                start = Integer.parseInt(startStr)-1;
            } catch (Exception e) {
                start = -1;
            } 
        }
        if (start < 0) {
            start = 0;
        }
        // An index past the data, such as "31" with 25 rows or any index when there are no rows,
        // restarts at the first row and writes "1" back to the session.
        if (start >= maxResults) {
            start = 0;
            setCurrentStartIndex(rc, type, String.valueOf(start + 1));
        }   
        
        // SET the end index
        if (maxResults > start+getFetchSize()) {    
            end = start + getFetchSize();
        } else {
            end = maxResults;
        }   
           
        int numRows = 0;
        // When there are no rows, end is already 0 and no slots are made.
        if (maxResults > 0) {
            numRows = end-start;    
        }

        DataObject[] resultset = new DataObject[numRows];
        for (int row = start; row < end; row++) { 
            ArrayMap resultsetMap = new ArrayMap();
            String name = arr[row][0]; 
            String desc = "";
            // A single-column row gets an empty description, and null name or description values
            // become empty strings.
            if (arr[row].length > 1) 
                desc = arr[row][1];
            if (name == null)
                name = "";
            if (desc==null)
                desc = "";
            resultsetMap.put("name", name);
            resultsetMap.put("desc", desc);
            resultset[(row-start)] = new DictionaryData(resultsetMap);
        }
        return resultset;
    }

    /**
     * Each call makes a new java.rmi.server.UID, so every render passes a different id string to
     * the page's selectLov script function.
     */
    public static DataObject getSelectLov(RenderingContext rc, String fieldInfo, String predicate) 
    {
        DictionaryData m = new DictionaryData();
        UID uid = new UID();
        String s = uid.toString();
        m.put("programName","javascript:selectLov('"+s+"')");
        return m;
    }


    /**
     * Formats the WF_SEARCH_AND_SELECT pattern with the text for key as argument {0}; a missing
     * key makes ResourceBundle throw MissingResourceException.
     */
    private static String getTranslatedHeader(BajaContext bc, String key) {

          Locale locale = bc.getLocaleContext().getLocale();
          ResourceBundle rb = 
            ResourceBundle.getBundle(
              "oracle.apps.oam.workflow.resources.WfResourceBundle",                                                                                                                                                          locale);
          String str = rb.getString("WF_SEARCH_AND_SELECT");
          String str2 = rb.getString(key);

          Object[] arguments = { str2 };
          MessageFormat formatter = new MessageFormat(str);
          return formatter.format(arguments);
    }

    private static String getTranslatedHeader(RenderingContext rc, String key) {
        return getTranslatedHeader(BajaRenderingContext.getBajaContext(rc),key);
    }

    /**
     * Plain lookup in the workflow bundle for the request locale; a missing key throws
     * MissingResourceException.
     */
    private static String getTranslatedLabel(BajaContext bc, String key) {
        Locale locale = bc.getLocaleContext().getLocale();
        ResourceBundle rb = 
            ResourceBundle.getBundle(
                "oracle.apps.oam.workflow.resources.WfResourceBundle",                                                                                                                                                          locale);
        return rb.getString(key);
    }

    
    private static String getTranslatedLabel(RenderingContext rc, String key) {
        return getTranslatedLabel(BajaRenderingContext.getBajaContext(rc),key);
    }

    public static DataObject getWorkItemTypeLovTableData(RenderingContext rc, String fieldInfo, String predicate) {
	return getLovTableData(rc,fieldInfo, predicate, WF_ITEM_TYPE_TABLE);
    }



    /**
     * A target property on the page wins and is stored as the current apps name; otherwise the
     * name remembered earlier is used. Returns false only when neither exists.
     */
    private static boolean parsePageProperty(BajaContext bc, Page p) {
        String appsName = p.getProperty("target");
        if (appsName == null) {
            appsName = OAMHandler.getCurrentAppsName(bc);
        } else {
            OAMHandler.setCurrentAppsName(bc,appsName);
        }

        if (appsName == null) {
            return false;
        }
        return true;
    }
    
    private static boolean parsePageProperty(RenderingContext rc) {
        return parsePageProperty(BajaRenderingContext.getBajaContext(rc), BajaRenderingContext.getPage(rc));
    }
    
    /**
     * Writes under the same key shape that getCurrentStartIndex reads, using the page's target.
     */
    private static void setCurrentStartIndex(BajaContext bc, Page p, String qName, String obj) {
        String target = p.getProperty("target");
        OAMHandler.setSessionObject(bc,target+":"+START_INDEX+qName,obj);
    }

    private static void setCurrentStartIndex(RenderingContext rc, String qName, String obj) {
        BajaContext bc = BajaRenderingContext.getBajaContext(rc);
        Page p = BajaRenderingContext.getPage(rc);
        String target = p.getProperty("target");
        OAMHandler.setSessionObject(rc,target+":"+START_INDEX+qName,obj);
    }


    /**
     * Takes parameters by name prefix: "source" gives the LOV name and "value" gives the new
     * 1-based start index. When several names share a prefix, the one enumerated last wins. A
     * missing value means "1". Failures inside the try are printed, not rethrown, and the result
     * is null.
     */
    public static EventResult tableNavigation(BajaContext bc, Page p, PageEvent pe) throws Throwable {
        if (!parsePageProperty(bc, p)) {
            return (EventResult)null;
        }
        try {    
            Enumeration params = pe.getParameterNames();
            String source = null, value=null, size=null;
            while (params.hasMoreElements()) {
                String current = (String)params.nextElement();
                if (current.startsWith("source")) {
                    source = pe.getParameter(current);
                }    
                if (current.startsWith("value")) {
                    value = pe.getParameter(current);
                }
                if (current.startsWith("size")) {
                    size = pe.getParameter(current);
                }
            } 

            if (value==null) {
                value = "1";
            }
            setCurrentStartIndex(bc, p, source, value);
        } catch (Exception e) {
            e.printStackTrace();
        }    
        return (EventResult)null;
    }
}
