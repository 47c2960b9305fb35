/*
 * Reports the health of queue propagation for the local Workflow system. retrieveStatus first
 * gathers the local agent queue names and the destination system names from WF_AGENTS. getSQL then
 * turns both lists into IN filters on dba_queue_schedules. A schedule with no process name but an
 * error message makes the status DOWN, and one with neither makes it WARNING. Otherwise the status
 * is UP, while no rows at all means DOWN.
 */
package oracle.apps.oam.workflow.bobj.system;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

public class WfQPropagationStatus
  implements WfSystemStatusConstants
{
  public static final String RCS_ID = "$Header: WfQPropagationStatus.java 21.2 2001/12/21 03:11:41 jsmith noship $";
  private int statusCode = -1;
  private int count      = -1;

public void debugPrint()
{
  System.out.println("Status Code: " + statusCode + "\tCount: " + count);
}

public int getCount()
{
  return count;
}

// Doubles single quotes so a value cannot end the SQL literal
private static String quote(String value)
{
	return (value == null) ? null : value.replace("'", "''");
}

/**
 * Builds one quoted, comma-separated IN list per input, with i used to leave out the comma after
 * the last item. For systems [A, B] and qnames [S.Q] the filter reads destination in ('A','B') AND
 * schema||'.'||qname in ('S.Q'). A null or empty list becomes in (null), which matches no row, so
 * retrieveStatus then reports DOWN.
 */
private String getSQL(Vector systems, Vector qnames)
{
	String q = "SELECT process_name, last_error_msg, schedule_disabled FROM dba_queue_schedules WHERE ";
	String s = "destination in (";
        int i = 0;
        Enumeration e;

	if ((systems != null) && (systems.size() > 0))
	{
		e = systems.elements();
		while (e.hasMoreElements())
		{
                   i++;
			s += "'" + quote((String)e.nextElement()) + "'";
			if (i < systems.size())
				s += ",";
		} // end while
	} // end if
        else
	  s += "null";
        s += ") ";

   	s += "AND schema||'.'||qname in (";
	i = 0;
	if ((qnames != null) && (qnames.size() > 0))
      	{
		e = qnames.elements();
		while (e.hasMoreElements())
		{
                   i++;
			s += "'" + quote((String)e.nextElement()) + "'";
			if (i < qnames.size())
				s += ",";
		} // end while
	} // end if
        else
	    s += "null";
        s += ") ";

	return q + s;

} // end getSQL

public int getStatusCode()
{
	return statusCode;
} // end getStatusCode

public static void main(String[] argv)
{
  String url    = "jdbc:oracle:thin:@dbhost.example:1531:oamv1153";
  Connection con;

  try {
    Class.forName("oracle.jdbc.driver.OracleDriver");
  }
  catch (ClassNotFoundException e) {
    e.printStackTrace();
  }

  try {
    con = DriverManager.getConnection(url, "apps", "PASSWORD");
    WfQPropagationStatus qp = new WfQPropagationStatus();
    qp.retrieveStatus(con);
    qp.debugPrint();
    con.close();
  }
  catch (Exception e) {
    e.printStackTrace();
    return;
  }

} // end main


// This function selects the queue names from the WF_AGENTS table
// for the local system where the queue name is not null.

private void retrieveQnames(Connection con, Vector qnames) throws SQLException
{
  String sql;
  Statement stmt;
  ResultSet rset;


  sql = "SELECT distinct(queue_name) FROM wf_agents WHERE queue_name is not null " +
			   "AND system_guid = wf_core.translate('WF_SYSTEM_GUID')";

  try
  {
    	stmt = con.createStatement();
        rset = stmt.executeQuery(sql);

	while (rset.next())
	{
		qnames.add(rset.getString(1));
	}

        rset.close();
	stmt.close();

  }
  catch (SQLException err)
  {
	String s = err.getMessage();
	System.out.println(s);
	err.printStackTrace();
	// Rethrown after printing so that retrieveStatus can wrap it in WfSystemStatusException.
	throw err;

  }

} // end retrieveQnames


public void retrieveStatus(Connection con) throws WfSystemStatusException
{
  String sql;
  Statement stmt;
  ResultSet rset;
  Vector qnames = new Vector();
  Vector systems = new Vector();
  int i = 0;
  boolean found = false;

  try {

     retrieveQnames(con, qnames);
     retrieveSystemnames(con, systems);

     sql = getSQL(systems, qnames);

     stmt = con.createStatement();
     rset = stmt.executeQuery(sql);

     while (rset.next())
     {
	i++;
        // Column 1 is process_name and column 2 is last_error_msg; a schedule with no process but
        // an error ends the scan at once as DOWN.
        if (rset.getString(1) == null && rset.getString(2) != null)
	{
          statusCode = STATUS_DOWN;
          break;  // go straight to bottom
        }
        else if (rset.getString(1) == null && rset.getString(2) == null)
        {
     	  // Only flagged here; the resulting WARNING still gives way to a later error row.
     	  found = true;
	}
     } // end while

    // statusCode is only assigned here while it is still -1, so on a reused instance an earlier
    // value is kept when this call finds no error row.
    if (i == 0)
       statusCode = STATUS_DOWN;
    else if (statusCode == -1)
    {
	if (found)
		statusCode = STATUS_WARNING;
        else
		statusCode = STATUS_UP;
    }

    // Includes the row that broke the loop: with three schedules where the second has an error,
    // count is 2.
    count = i;
    rset.close();
    stmt.close();

  }
  catch (SQLException err) {
     String s = err.getMessage();
     throw new WfSystemStatusException(s);
  }

}

// This function does a select on the WF_AGENTS table and collects
// the names of the receiving systems

private void retrieveSystemnames(Connection con, Vector nodes) throws SQLException
{

	String sql;
  	Statement stmt;
  	ResultSet rset;

	// The first branch pairs each local outbound SQLNET agent with each inbound SQLNET agent of
	// another system other than WF_ERROR, naming the system by the upper-cased text after '@' in
	// the address. Two outbound and three inbound agents therefore give six rows. The second
	// branch adds one AQ$_LOCAL row per local outbound agent, and only column 4 is kept, repeats
	// included.
	sql = "select OA.GUID OGUID, OA.NAME,  OA.QUEUE_NAME OQUEUE, "
	+ "upper(substr(TA.ADDRESS, instr(TA.ADDRESS, '@')+1)) TOSYSTEM "
	+ "from WF_AGENTS OA, WF_AGENTS TA where OA.SYSTEM_GUID = "
	+ "wf_core.translate('WF_SYSTEM_GUID') "
	+ "and OA.PROTOCOL = 'SQLNET' and OA.DIRECTION = 'OUT' "
	+ "and TA.SYSTEM_GUID != wf_core.translate('WF_SYSTEM_GUID') "
	+ "and TA.PROTOCOL = 'SQLNET' and TA.DIRECTION = 'IN' "
	+ "and TA.NAME != 'WF_ERROR' union all select A.GUID OGUID, "
	+ "A.NAME, A.QUEUE_NAME OQUEUE, 'AQ$_LOCAL' TOSYSTEM "
	+ "from WF_AGENTS A where A.SYSTEM_GUID = wf_core.translate('WF_SYSTEM_GUID') "
	+ "and A.PROTOCOL = 'SQLNET' and A.DIRECTION = 'OUT' ";


  try {

     stmt = con.createStatement();
     rset = stmt.executeQuery(sql);
     while (rset.next())
     {
	nodes.add(rset.getString(4));
     } // end while

     rset.close();
     stmt.close();

  } // end try
  catch (SQLException err)
  {
     String s = err.getMessage();
     System.out.println(s);
     err.printStackTrace();
     throw err;
  } // end catch

}  // retrieveSystemnames()

} // end class
