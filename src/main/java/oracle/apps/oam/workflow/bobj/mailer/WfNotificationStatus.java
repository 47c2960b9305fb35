/*
 * Counts rows of the wf_notifications table in two states over a JDBC connection the caller
 * supplies, and keeps the counts in two int fields. retrieveWaitingCount counts rows whose
 * mail_status is 'MAIL'. retrieveUnprocessedCount counts rows with mail_status 'SENT' and status
 * 'OPEN'. The getters and debugPrint read these fields, which stay 0 until the matching retrieve
 * call succeeds. main runs the steps in order: load the driver, connect, retrieve both counts,
 * print.
 */
package oracle.apps.oam.workflow.bobj.mailer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class WfNotificationStatus
{
    public static final String RCS_ID = 
  "$Header: WfNotificationStatus.java 21.4 2001/12/08 03:46:21 builder noship $";


  /**
   * Package-private and 0 by default; each field is written only by its own retrieve method.
   */
  int mWaitingCount;
  int mUnprocessedCount;

  public WfNotificationStatus()
  {
  }

  public void debugPrint()
  {
    System.out.println("Notifications waiting to be mailed: "+ mWaitingCount);
    System.out.println("Messages sent with no reply recd: "+ mUnprocessedCount);
  }

  public int getUnprocessedCount()
  {
    return mUnprocessedCount;
  }

  public int getWaitingCount()
  {
    return mWaitingCount;
  }

  public static void main(String[] args)
  {
    String host = "db.example";
    String port = "1531";
    String sid = "oamv1153";
    // Builds the thin-driver URL in host:port:sid form, here
    // jdbc:oracle:thin:@db.example:1531:oamv1153.
    String url = "jdbc:oracle:thin:@"+host+":"+port+":"+sid;

    // Load the Oracle JDBC Driver
    try
    {
      Class.forName("oracle.jdbc.driver.OracleDriver");
    }
    catch(ClassNotFoundException e)
    {
      e.printStackTrace();
    }

    // Connect to Oracle
    Connection conn = null;
    
    try
    {
      // If the driver failed to load above, this call throws SQLException, which the outer catch
      // prints, and main ends there.
      conn = DriverManager.getConnection(url, "apps", "<password>");

	  WfNotificationStatus s = new WfNotificationStatus();

	  if (conn == null)
	    System.out.println("Null Connection");

	  try
	  {
        s.retrieveUnprocessedCount(conn);
        s.retrieveWaitingCount(conn);
	  }
	  catch (WfNotifyException e)
	  {
        e.printStackTrace();
	  }

	  s.debugPrint();
    }

    catch ( SQLException e )
    {
      e.printStackTrace();
    }
    
  }

  public void retrieveUnprocessedCount(Connection conn)
    throws WfNotifyException
  {
    String message = null;

    String command = " SELECT  count(*)" +
                     " FROM wf_notifications" +
                     " WHERE mail_status = 'SENT'"+
                     " AND status = 'OPEN'" ;

    try
    {
      Statement statement = conn.createStatement();
      ResultSet rset =
        statement.executeQuery(command);

      // count(*) with no GROUP BY yields exactly one row, so this branch runs; the connection
      // itself is left open for the caller.
      if ( rset.next() )
      {
        mUnprocessedCount = rset.getInt(1);
      }

      rset.close();
      statement.close();
    }
    catch ( SQLException ex )
    {
      // Any SQL failure is printed and rethrown as WfNotifyException carrying the same message,
      // and the count field keeps its previous value.
      message = ex.getMessage();
      System.out.println(message);
      ex.printStackTrace();
      throw new WfNotifyException(message);
    }
  }

  public void retrieveWaitingCount(Connection conn)
    throws WfNotifyException
  {
    String message = null;

    String command = " SELECT  count(*)" +
                     " FROM wf_notifications WHERE mail_status = 'MAIL'";

    try
    {
      Statement statement = conn.createStatement();
      ResultSet rset =
        statement.executeQuery(command);

      if ( rset.next() )
      {
        mWaitingCount = rset.getInt(1);
      }

      rset.close();
      statement.close();
    }
    catch ( SQLException ex )
    {
      message = ex.getMessage();
      System.out.println(message);
      ex.printStackTrace();
      throw new WfNotifyException(message);
    }
  }


}
