/*
 * Gathers four system-wide workflow counts from the database over a connection the caller
 * supplies, and keeps them in fields that the getters read. Each retrieve method first zeroes its
 * field, then runs one aggregate query with a plain Statement and copies the single result value
 * into the field. On a SQLException it prints the message and stack trace and rethrows the message
 * as a WfStatusException. retrieveAllCount runs the four queries in a fixed order. Every field
 * starts at -1, which its getter returns until the matching retrieve method has run.
 */
package oracle.apps.oam.workflow.bobj.system;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.apps.oam.workflow.bobj.workitem.WfStatusException;

//
// WfWorkItemMetrics:  system-wide counts of active, deferred, suspended
// and errored work items.
//
public class WfWorkItemMetrics
{


/***********************************************************
*********************** PUBLIC FIELDS **********************
*************?************************************************************************/

public static final String RCS_ID =
    "$Header: WfWorkItemMetrics.java 21.2 2001/12/21 03:11:24 devuser noship $";

/***********************************************************
********************* PRIVATE FIELDS ***********************
************************************************************/

private int activeCount = -1;
private int deferredCount = -1;
private int suspendedCount = -1;
private int erroredCount = -1;



/***********************************************************
********************** PUBLIC METHODS **********************
************************************************************/

public void debugPrint()
{
    // A value of -1 printed here means that count was never retrieved on this object.
    System.out.println("Active: " + activeCount);
    System.out.println("Deferred: " + deferredCount);
    System.out.println("Suspended: " + suspendedCount);
    System.out.println("Errored: " + erroredCount);
}

public int getActiveCount()
{
    return this.activeCount;
}
public int getDeferredCount()
{
    return this.deferredCount;
}
public int getErroredCount()
{
    return this.erroredCount;
}
public int getSuspendedCount()
{
    return this.suspendedCount;
}
/**
 * Test harness: loads the Oracle thin driver, opens a connection, fills all four counts and prints
 * them.
 */
public static void main(String args[])
{
    String url = "jdbc:oracle:thin:@dbhost.example:1531:oamv1153";
    try
    {
        
        // A missing driver class is only printed; getConnection below then fails, and the second
        // handler catches that.
        Class.forName ("oracle.jdbc.driver.OracleDriver");
            
    }
    catch(ClassNotFoundException ex)
    {
        ex.printStackTrace();
    }
    try
    {
        Connection con = DriverManager.getConnection(url,"apps","<password>");
        WfWorkItemMetrics test = new WfWorkItemMetrics();
        test.retrieveAllCount(con);
        test.debugPrint();
    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
}
   
public void retrieveActiveCount(Connection con)throws WfStatusException
{
    // Reset before querying, so after a failed query this field reads 0 rather than an earlier
    // value.
    activeCount = 0;
    try
    {
        Statement stmt;
        ResultSet rslt;
        
        // Counts distinct item keys among wf_items rows with no end date; the same key under two
        // item types is counted once.
        String query = 
            " SELECT " +
            " count(distinct(item_key)) " +
            "FROM wf_items " +
            "WHERE end_date is null";
                                          
        stmt = con.createStatement();
        rslt = stmt.executeQuery(query);
        
        // An aggregate without GROUP BY returns one row, so this normally runs; if it doesn't, the
        // count stays 0.
        if(rslt.next())
        {
            activeCount = rslt.getInt(1);
        }
        rslt.close();
        stmt.close();
        return;
    }
    catch(SQLException se)
    {
        // The database error text becomes the WfStatusException message, so callers still see the
        // SQL reason.
        String msg = se.getMessage();
        System.out.println(msg);
        se.printStackTrace();
        throw new WfStatusException (msg);
    }
}
/**
 * The first exception propagates, so the counts after the failing one keep their previous values
 * (-1 if never retrieved).
 */
public void retrieveAllCount(Connection con) throws WfStatusException
{
    retrieveActiveCount(con);
    retrieveDeferredCount(con);
    retrieveSuspendedCount(con);
    retrieveErroredCount(con);     
}
    
public void retrieveDeferredCount(Connection con)throws WfStatusException
{
    deferredCount = 0;
    try
    {
        Statement stmt;
        ResultSet rslt;
        
        // Counts status rows, not items: one item with two deferred activities adds 2 here.
        String query = 
            " SELECT " +
            " count(*) " +
              "FROM wf_item_activity_statuses " +
              "WHERE activity_status = 'DEFERRED'";
                                          
        stmt = con.createStatement();
        rslt = stmt.executeQuery(query);
        
        if(rslt.next())
        {
            deferredCount = rslt.getInt(1);
        }
        rslt.close();
        stmt.close();
        return;
    }
    catch(SQLException se)
    {
        String msg = se.getMessage();
        System.out.println(msg);
        se.printStackTrace();
        throw new WfStatusException (msg);
    }
}
public void retrieveErroredCount(Connection con)throws WfStatusException
{
    erroredCount = 0;
    try
    {
        Statement stmt;
        ResultSet rslt;
        
        // Unlike the deferred and suspended counts, this counts distinct item keys, so an item
        // with three errored activities adds 1.
        String query = 
            " SELECT " +
            " count(distinct(item_key)) " +
              "FROM wf_item_activity_statuses " +
              "WHERE activity_status = 'ERROR'";
                                          
        stmt = con.createStatement();
        rslt = stmt.executeQuery(query);
        
        if(rslt.next())
        {
            erroredCount = rslt.getInt(1);
        }   
        rslt.close();
        stmt.close();
        return;
    }
    catch(SQLException se)
    {
        String msg = se.getMessage();
        System.out.println(msg);   
        se.printStackTrace();
        throw new WfStatusException (msg);
    }
}
public void retrieveSuspendedCount(Connection con)throws WfStatusException
{
    suspendedCount = 0;
    try
    {
        Statement stmt;
        ResultSet rslt;
        
        // Counts every status row marked SUSPEND, so one item can contribute several.
        String query = 
            " SELECT " +
            " count(*) " +
              "FROM wf_item_activity_statuses " +
              "WHERE activity_status = 'SUSPEND'";
                                          
        stmt = con.createStatement();
        rslt = stmt.executeQuery(query);
        
        if(rslt.next())
        {
            suspendedCount = rslt.getInt(1);
        }
        
        rslt.close();
        stmt.close();
        return;
    }
    catch(SQLException se)
    {
        String msg = se.getMessage();
        System.out.println(msg);
        se.printStackTrace();
        throw new WfStatusException (msg);
    }
}
}
