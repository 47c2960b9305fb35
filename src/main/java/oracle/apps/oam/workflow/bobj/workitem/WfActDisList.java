/*
 * Holds WfActDisElem rows, each pairing an activity name with a count, loaded for one item type
 * and one activity status from the workflow tables. retrieveCount clears the list, builds a
 * grouped query with getSql, and adds one element for each result row; each per-status retrieve
 * method only supplies its status keyword. Sorting happens on read: setSort records an attribute
 * and a direction, and both getList methods sort before returning rows by replacing mList with a
 * sorted copy. get, size and the debug printers read the list in whatever order it holds at that
 * moment.
 */
package oracle.apps.oam.workflow.bobj.workitem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import oracle.apps.oam.sdk.util.JavaUtil;

//
// WfActDisList: Class used to model a list of WfActDisElem's modelling
// data associated in the graphical displays that outline the activities for
// a given item type: the data to be displayed is an aggregate compilation
// of counts associated with the activities being depicted
//
public class WfActDisList {

/**************************************************************
********************* PUBLIC FIELDS ****************************
***************************************************************/

public static final String RCS_ID = 
	"$Header: WfActDisList.java 21.2 2001/12/24 18:40:56 devuser noship $";

/**************************************************************
********************** PRIVATE FIELDS **************************
***************************************************************/

private ArrayList                    mList;
/**
 * Set only by the one-argument constructor, otherwise null; nothing here reads it except
 * getAppsName.
 */
private String                       mAppsName;
/**
 * Column index handed to WfActDisComparator; 0 is COL_ACTIVITY_NAME.
 */
private int                          mSortAttrib = 0;
/**
 * Passed unchanged to JavaUtil.sortList as its direction flag.
 */
private boolean                      mSortOrder = true;

// debugging info
private static final boolean DEBUG = false;

/**************************************************************
********************* PUBLIC METHODS ***************************
***************************************************************/

public WfActDisList()
{
mList = new ArrayList();
}
public WfActDisList(String appsName)
{
mAppsName = appsName;    
mList = new ArrayList();
}

public void addToList(WfActDisElem elem)
{
mList.add(elem);
}

// debug methods
// Created to dump the contents in the WfActDisList ArrayList onto standard
// output; useful for confirming if DB access and business logic execution
// is taking place correctly
public void debugPrint()
{
    if(!isEmpty())
    {
        for(int i=0; i<this.size();i++)
        {
            get(i).debugPrint();                
        }
    }
    else
    {
        System.out.println("Empty List.");
    }
}
/**
 * Prints at most numRecords rows as label and count separated by tabs; asking for 10 rows when 4
 * are held prints 4, and a negative number prints none.
 */
public void debugPrint2(int numRecords)
{
    int maxSize = numRecords;

    if(!isEmpty())
    {
        if(this.size() < numRecords)
        {
            maxSize = this.size();
        }
        for (int z=0; z<maxSize; z++)
        {
            WfActDisElem elem = this.get(z);
            
            System.out.print(elem.getName() + "\t");
            System.out.print(elem.getCount() + "\t");
            System.out.print("\n");
        }
    }
    else
    {
        System.out.println("Empty List");
    }
}

/**
 * ArrayList throws IndexOutOfBoundsException for an index outside 0..size()-1.
 */
public WfActDisElem get(int index)
{
     return (WfActDisElem) mList.get(index);
}

public String getAppsName()
{
    return mAppsName;
}

// getter methods
public ArrayList getList()
{
    // Returns the internal list object itself, so changes the caller makes to it change this list
    // until the next sort replaces mList.
    sortList();
    return mList;
}
/**
 * Returns a page of up to size rows starting at index, taken from the freshly sorted list; an
 * index outside 0..size()-1 gives an empty list. With 7 rows, getList(5, 4) copies rows 5 and 6,
 * then stops.
 */
public ArrayList getList(int index, int size)
{
    ArrayList l = new ArrayList();
    int s = size();
    sortList();
    
    if(index >= 0 && index < s)
    { 
        int j=0;
        
        while(j<size)
        {
            if(j+index < s)
            {
                l.add(get(j + index));
            }
            else
            {
                // get out, since the end of the list has been reached
                j=size+1;
            }
            // After j is set to size+1 above, this increment pushes j past size, which ends the
            // loop.
            j++;
        }
        
    }
    return l;
}
public int getSortAttrib()
{
    return this.mSortAttrib;
}
public boolean getSortOrder()
{
    return this.mSortOrder;
}

/**
 * Picks one of five query shapes by status keyword, and type must not be null. Every shape returns
 * (count, name) rows grouped by name, which retrieveCount reads by column position. In all of them
 * the begin_date pair selects the activity row whose validity range covers the item's start date;
 * a null end date leaves that range open.
 */
private String getSql(String itemType, String type)
{
    // build the query for the given item type and status
    String query = null;

    // escape quotes so the values stay inside their SQL literals
    if(itemType != null)
    {
        // Quotes are doubled, so O'NEIL becomes O''NEIL; a null item type stays null and
        // concatenates as the text null.
        itemType = itemType.replace("'", "''");
    }
    
    if(type.equals("COMPLETE"))
    {
        // Completed work: counts only status rows for the item's root activity, in items that
        // ended within the last 30 days, and labels each row as name / result code. A root process
        // P finishing with result R gives the label P / R.
        query =

        "select  count(*), ac.name||' / '||ias.activity_result_code " +
        "Result " + // result code (PASS , FAIL,.. )
        "from " +
        "wf_item_activity_statuses ias, " +
        "wf_process_activities pa, " +
        "wf_activities ac, " +
        "wf_activities ap, " +
        "wf_items i " +
        "where   ias.item_type = i.item_type " +
        "and     ias.process_activity    = pa.instance_id " +
        "and     pa.activity_name        = ac.name " +
        "and     pa.activity_item_type   = ac.item_type " +
        "and     pa.process_name         = ap.name " +
        "and     pa.process_item_type    = ap.item_type " +
        "and     pa.process_version      = ap.version " +
        "and     i.item_type             = '" + itemType + "' " +
        "and     i.item_key              = ias.item_key " +
        "and     i.begin_date            >= ac.begin_date " +
        "and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) " +
        "and     i.end_date > sysdate - 30 " +
        "and     ias.activity_status = 'COMPLETE' " +
        "and     ac.name in " + 
        "( select root_activity from wf_items " + 
        "where item_type = ias.item_type " +
        "and item_key = ias.item_key) " +
        "group by ac.name||' / '||ias.activity_result_code ";
    }
    else if(type.equals("ACTIVE"))
    {
        // In-progress work: ACTIVE, NOTIFIED and WAITING are counted together, activities of type
        // PROCESS are excluded, and only items begun within the last 30 days count.
        query = "select  count(*), ac.name " +
        "from " +
        "wf_item_activity_statuses ias, " +
        "wf_process_activities pa, " +
        "wf_activities ac, " +
        "wf_activities ap, " +
        "wf_items i " + 
        "where   ias.item_type = i.item_type " +
        "and     ias.process_activity    = pa.instance_id " +
        "and     pa.activity_name        = ac.name " +
        "and     pa.activity_item_type   = ac.item_type " +
        "and     pa.process_name         = ap.name " +
        "and     pa.process_item_type    = ap.item_type " +
        "and     pa.process_version      = ap.version " +
        "and ac.type <> 'PROCESS' " +
        "and     i.item_type             = '" + itemType + "' " +
        "and     i.item_key              = ias.item_key " +
        "and     i.begin_date            >= ac.begin_date " +
        "and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) " +
        "and     i.begin_date > sysdate - 30 " +
        "and     ias.activity_status in ('ACTIVE','NOTIFIED','WAITING') " +
        "group by ac.name ";
    }
    else if (type.equals("SUSPEND"))
    {
        // Suspension is counted only on activities of type PROCESS, with no date window; in this
        // branch type can only be SUSPEND.
        query = 
        "select  count(*), ac.name " +
        "from " +
        "wf_item_activity_statuses ias, " +
        "wf_process_activities pa, " +
        "wf_activities ac, " +
        "wf_activities ap, " +
        "wf_items i " + 
        "where   ias.item_type = i.item_type " +
        "and     ias.process_activity    = pa.instance_id " +
        "and     pa.activity_name        = ac.name " +
        "and     pa.activity_item_type   = ac.item_type " +
        "and     pa.process_name         = ap.name " +
        "and     pa.process_item_type    = ap.item_type " +
        "and     pa.process_version      = ap.version " +
        "and ac.type = 'PROCESS' " +
        "and     i.item_type             = '" + itemType + "' " +
        "and     i.item_key              = ias.item_key " +
        "and     i.begin_date            >= ac.begin_date " +
        "and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) " +
        "and     ias.activity_status = '" + type + "' " +
        "group by ac.name ";
    }
    else if (type.equals("DEFERRED"))
    {
        // Deferred activities of any type, limited to items begun within the last 30 days.
        query = 
        "select  count(*), ac.name " +
        "from " +
        "wf_item_activity_statuses ias, " +
        "wf_process_activities pa, " +
        "wf_activities ac, " +
        "wf_activities ap, " +
        "wf_items i " + 
        "where   ias.item_type = i.item_type " +
        "and     ias.process_activity    = pa.instance_id " +
        "and     pa.activity_name        = ac.name " +
        "and     pa.activity_item_type   = ac.item_type " +
        "and     pa.process_name         = ap.name " +
        "and     pa.process_item_type    = ap.item_type " +
        "and     pa.process_version      = ap.version " +
        "and     i.item_type             = '" + itemType + "' " +
        "and     i.item_key              = ias.item_key " +
        "and     i.begin_date            >= ac.begin_date " +
        "and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) " +
        "and     i.begin_date     > sysdate - 30 " +
        "and     ias.activity_status = '" + type + "' " +
        "group by ac.name ";
    }
    else
    {
        // Any other keyword, such as ERROR, is matched literally with its quotes doubled, and
        // there is no date window.
        query = 
        "select  count(*), ac.name " +
        "from " +
        "wf_item_activity_statuses ias, " +
        "wf_process_activities pa, " +
        "wf_activities ac, " +
        "wf_activities ap, " +
        "wf_items i " + 
        "where   ias.item_type = i.item_type " +
        "and     ias.process_activity    = pa.instance_id " +
        "and     pa.activity_name        = ac.name " +
        "and     pa.activity_item_type   = ac.item_type " +
        "and     pa.process_name         = ap.name " +
        "and     pa.process_item_type    = ap.item_type " +
        "and     pa.process_version      = ap.version " +
        "and     i.item_type             = '" + itemType + "' " +
        "and     i.item_key              = ias.item_key " +
        "and     i.begin_date            >= ac.begin_date " +
        "and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) " +
        "and     ias.activity_status = '" + type.replace("'", "''") + "' " +
        "group by ac.name ";
    }
    
    return query;
}
public boolean isEmpty()
{
    return mList.isEmpty();
}

/**
 * Test harness: connects with the thin driver, loads completed counts for one item type and prints
 * them; a status error is printed, and the list is dumped anyway.
 */
public static void main(String args[])
{
    String url = "jdbc:oracle:thin:@dbhost.example:1531:oamv1153";
         
    try
    {
        Class.forName ("oracle.jdbc.driver.OracleDriver");  
    }
    catch(ClassNotFoundException ex)
    {
        ex.printStackTrace();
    }

    
    try{
        Connection c = DriverManager.getConnection(url,"apps","<password>");

        WfActDisList test = new WfActDisList();

        if(c == null)
            System.out.println("Null Connection");        
        
        try{
            test.retrieveCompleteCount("ADSHRSSA",c);
        }
        catch(WfStatusException e)
        {
            e.printStackTrace();
        }
        
        test.debugPrint();
    }
    catch(SQLException e)
    {
        e.printStackTrace();
        return;
    }
    
}

/**
 * WfActDisElem defines no equals, so this removes the first reference to that exact object, if
 * present.
 */
public void removeFromList(WfActDisElem elem)
{
mList.remove(elem);
}
/**
 * The per-status wrappers rethrow unchanged; all they add is the keyword, for example ERROR for
 * errored counts.
 */
public void retrieveActiveCount(String itemType, Connection con)
    throws WfStatusException
{
    try
    {
        retrieveCount(itemType,"ACTIVE",con);
    }
    catch(WfStatusException e)
    {
        throw e;
    }
}
public void retrieveCompleteCount(String itemType, Connection con)
    throws WfStatusException
{
    try
    {
        retrieveCount(itemType, "COMPLETE",con);
    }
    catch(WfStatusException e)
    {
        throw e;
    }
}
/**
 * The list is cleared before querying, so it holds only the latest item type and status. If the
 * query fails, the list is left empty or partly filled, and a WfStatusException with the SQL
 * message is thrown.
 */
public void retrieveCount(String itemType, String type, Connection con)
    throws WfStatusException
{
    if(!isEmpty())
    {
        mList.clear();
    }
    // get the query
    String query = getSql(itemType, type);
    try
    {
  
        Statement stmt = con.createStatement();
        ResultSet rslt = stmt.executeQuery(query);
    
        // each row holds a count and an activity name
        while(rslt.next())
        {
            int count = rslt.getInt(1);
            String actName = rslt.getString(2);
            WfActDisElem elem = new WfActDisElem(actName,count);
            // The display name is what the comparator sorts on for COL_ACTIVITY_NAME; for
            // completed counts it holds the combined name / result label.
            elem.getActivity().setDisplayName(actName);
            addToList(elem);           
        }
        rslt.close();
        stmt.close();
        return;
    }
    catch(SQLException e)
    {
        String msg = e.getMessage();
        System.out.println(msg);
        e.printStackTrace();

        throw new WfStatusException(msg);

    }


}
public void retrieveDeferredCount(String itemType, Connection con)
    throws WfStatusException
{
    try
    {
        retrieveCount(itemType,"DEFERRED",con);
    }
    catch(WfStatusException e)
    {
        throw e;
    }
}
public void retrieveErroredCount(String itemType, Connection con)
    throws WfStatusException
{
    try
    {
        retrieveCount(itemType,"ERROR",con);
    }
    catch(WfStatusException e)
    {
        throw e;
    }
}
public void retrieveSuspendedCount(String itemType, Connection con)
    throws WfStatusException
{
    try
    {
        retrieveCount(itemType,"SUSPEND",con);
    }
    catch(WfStatusException e)
    {
        throw e;
    }
}

// mutator methods

public void setSort(int attrib, boolean order)
{
    // validate attrib, then set
    if(attrib >=0 &&
    attrib <= WfActDisElem.COL_COUNT)
    {
        // An out-of-range attribute leaves both the attribute and the order unchanged, because the
        // order is stored only along with a valid attribute.
        mSortAttrib = attrib;
        mSortOrder = order;  
    }  
}
public int size()
{
    return mList.size();
}
public void sortList()
{
    // A fresh comparator picks up the current mSortAttrib on every sort.
    WfActDisComparator comp =  new WfActDisComparator(mSortAttrib);
    // mList is replaced by a new ArrayList, so a list returned earlier by getList stops tracking
    // this object.
    mList = new ArrayList(JavaUtil.sortList(mList, comp, mSortOrder));
}
public void sortList(int attrib, boolean order)
{
    // Invalid settings are ignored, and the sort then uses whatever settings are current.
    setSort(attrib,order);
    sortList();
}
} // WfActDisList
