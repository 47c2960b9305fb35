/*
 * Reports whether the Workflow purge is scheduled, as a status code and a count that stay -1 until
 * a retrieveStatus call fills them. One overload counts database jobs whose job text starts with
 * WF_PURGE.TOTAL. The other counts FNDWFPR concurrent requests in phase P or R under a given
 * application id. Both set STATUS_UP when the count is above zero and STATUS_DOWN otherwise, and
 * both turn an SQLException into WfSystemStatusException.
 */
package oracle.apps.oam.workflow.bobj.system;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.apps.oam.sdk.util.logger.Logger;

public class WfPurgeStatus
  implements WfSystemStatusConstants
{
  public static final String RCS_ID = "$Header: WfPurgeStatus.java 21.2 2001/12/21 03:11:38 jsmith noship $";
  /**
   * Both fields start at -1 so that a status never retrieved can be told apart from STATUS_DOWN,
   * which is 0.
   */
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

public int getStatusCode()
{
  return statusCode;
}

/**
 * Command-line check that runs the concurrent-request overload with application id 0 and prints
 * the result; a missing driver class is only printed, so the connection attempt still runs.
 */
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
    WfPurgeStatus ps = new WfPurgeStatus();
    ps.retrieveStatus(con, 0);
    ps.debugPrint();
    con.close();
  }
  catch (Exception e) {
    e.printStackTrace();
    return;
  }

}

public void retrieveStatus(Connection con) throws WfSystemStatusException
{
  String sql;
  Statement stmt;
  ResultSet rset;

  // Counts the purge jobs registered in wf_all_jobs

  sql = " select count(*) from wf_all_jobs" +
	   " where upper(what) like \'WF_PURGE.TOTAL%\'";

  try {
    stmt = con.createStatement();
    rset = stmt.executeQuery(sql);

    if (rset.next()) {
      count = rset.getInt(1);
    }

    // The upper() in the query makes the WF_PURGE.TOTAL prefix match in any case; two such jobs
    // give a count of 2 and STATUS_UP, and none gives 0 and STATUS_DOWN.
    statusCode = (count > 0) ? STATUS_UP : STATUS_DOWN;

    rset.close();
    stmt.close();

  }
  catch (SQLException err) {
     String s = err.getMessage();
     // The error is logged first, then rethrown carrying only its message.
     Logger.println(err, 1);
     throw new WfSystemStatusException(s);
  }

  return;
}

public void retrieveStatus(Connection con, int aolAppID) throws WfSystemStatusException
{
  String sql;
  Statement stmt;
  ResultSet rset;

  // Only requests in phase P or R are counted, so requests in any other phase leave the count at 0
  // and the status at DOWN.
  sql = new StringBuffer()
            .append(" select count(*) from fnd_concurrent_requests A, fnd_concurrent_programs_vl B")
            .append(" where A.program_application_id = B.application_id")
            .append(" and A.concurrent_program_id = B.concurrent_program_id")
            .append(" and B.concurrent_program_name = 'FNDWFPR'")
            .append(" and B.application_id = ")
            .append(aolAppID)
            .append(" ")
            .append("and A.phase_code in ('P','R')")
            .toString();

  try {
    stmt = con.createStatement();
    rset = stmt.executeQuery(sql);

    if (rset.next()) {
      count = rset.getInt(1);
      statusCode = (count > 0) ? STATUS_UP : STATUS_DOWN;
    }

    rset.close();
    stmt.close();

  }
  catch (SQLException err) {
     String s = err.getMessage();
     // Unlike the other overload, this path reports the error on standard output rather than
     // through the Logger.
     System.out.println(s);
     err.printStackTrace();
     throw new WfSystemStatusException(s);
  }

  return;


}


}
