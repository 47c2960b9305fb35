/*
 * Holds six workflow agent message counts, each -1 until filled. retrieveCounts fills them all
 * from one call to the database procedure wf_queue.getcntmsgst, while retrieveTestData sets fixed
 * values instead, and debugPrint prints whatever is currently held. main opens a connection but,
 * because DEBUG is true, loads the test values rather than querying.
 */
package oracle.apps.oam.workflow.bobj.system;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * An WfAgentActivityMetrics object provides the ability to see agent
 * metrics for WF AGENTS.
 */

public class WfAgentActivityMetrics
{


	public static final String    RCS_ID = "$Header: WfAgentActivityMetrics.java 21.2 2001/12/21 03:11:27 devuser noship $";

	/**
	 * A value of -1 means the count has not been retrieved yet.
	 */
	private int ready = -1;
	private int waiting = -1;
	private int expired = -1;
	private int undeliverable = -1;
	private int processed = -1;
	private int errored = -1;

	/**
	 * While this is true, main calls retrieveTestData and never reaches retrieveCounts.
	 */
	private static final boolean DEBUG=true;


	public void debugPrint()
	{
		System.out.println("Ready: "+ready);
		System.out.println("Waiting: " + waiting);
		System.out.println("Expired: " + expired);
		System.out.println("Undeliverable: " + undeliverable);
		System.out.println("Processed: " + processed);
		System.out.println("Errored: " + errored);
	}


	public int getErroredCount()
	{
		return errored;
	}


	public int getExpiredCount()
	{
		return expired;
	}


	public int getProcessedCount()
	{
		return processed;
	}


	public int getReadyCount()
	{
		return ready;
	}


	public int getUndeliverableCount()
	{
		return undeliverable;
	}


	public int getWaitingCount()
	{
		return waiting;
	}
	public static void main(String[] args)
	{

		Connection c = null;
		String url = "jdbc:oracle:thin:@dbhost.example:1531:oamv1153";

		try
		{
			Class.forName("oracle.jdbc.driver.OracleDriver");
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}


		try
		{
			 c = DriverManager.getConnection(url, "apps" ,"<password>");
			WfAgentActivityMetrics mr = new WfAgentActivityMetrics();

			if (DEBUG)
			{
				mr.retrieveTestData();
			}
			else
			{
				mr.retrieveCounts(c);
			}
			mr.debugPrint();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
 } // end main method


	// expects a 'java.sql.Connection'
	// throws a WfAgentActivityMetricsException on retrieval problems
	public void retrieveCounts(Connection c) throws WfAgentActivityMetricsException
	{

		CallableStatement clb = null;
		try
		{
			String sql =
				"begin wf_queue.getcntmsgst(?,?,?,?,?,?,?); end;";
			clb = c.prepareCall (sql);
			// The only input is "%"; parameters 2 to 7 are integer outputs read back after
			// execute.
			clb.setString(1, "%");
			clb.registerOutParameter(2, java.sql.Types.INTEGER);
			clb.registerOutParameter(3, java.sql.Types.INTEGER);
			clb.registerOutParameter(4, java.sql.Types.INTEGER);
			clb.registerOutParameter(5, java.sql.Types.INTEGER);
			clb.registerOutParameter(6, java.sql.Types.INTEGER);
			clb.registerOutParameter(7, java.sql.Types.INTEGER);

			clb.execute();
			ready 		  = clb.getInt(2);
			waiting       = clb.getInt(3);
			// Output order differs from the field order: 4 is processed, 5 expired and 6
			// undeliverable, so reordering these reads would swap counts.
			processed	  = clb.getInt(4);
			expired       = clb.getInt(5);
			undeliverable = clb.getInt(6);
			errored 	  = clb.getInt(7);
		}
		catch (SQLException e)
		{
			// Only the message is kept; counts read before a failing getInt keep their new values.
			throw new WfAgentActivityMetricsException(e.getMessage());
		} // end catch
		finally
		{
			// The statement is closed on success and failure alike, and a close error is ignored
			// so it cannot replace the exception already thrown.
			if (clb != null)
			{
				try
				{
					clb.close();
				}
				catch (SQLException ignore)
				{
				}
			}
		}
	} // end 'retrieveCounts' method


	public void retrieveTestData()
	{
			errored = 100;
			expired = 200;
			processed = 300;
			ready = 632;
			undeliverable = 12;
			waiting = 11;
	}
}
