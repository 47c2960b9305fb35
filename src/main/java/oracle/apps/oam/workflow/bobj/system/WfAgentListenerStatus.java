package oracle.apps.oam.workflow.bobj.system;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * An WfAgentListenerStatus object provides the ability to see if the
 * Workflow Agent Listener is up for a given Apps.
 */

public class WfAgentListenerStatus implements WfSystemStatusConstants
{

	public static final String    RCS_ID = "$Header: WfAgentListenerStatus.java 21.2 2001/12/21 03:11:30 devuser noship $";

	/**
	 * -1 until a retrieveStatus call sets it; after that it is 2 for up and 0 for down.
	 */
	private int statusCode = -1;

	private int count = -1;


	public void debugPrint()
	{
		System.out.println("Status Code: "+statusCode+"\tCount: " + count);
	}


	public  int getCount()
	{
		return count;
	}


	public int getStatusCode()
	{
		return statusCode;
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
			WfAgentListenerStatus ms = new WfAgentListenerStatus();
			ms.retrieveStatus(c, 0);
			ms.debugPrint();
			c.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
 }


	// expects a 'java.sql.Connection'
	// throws a WfSystemStatusException on retrieval problems
	public void retrieveStatus(Connection c) throws WfSystemStatusException
	{
		Statement stmt;
		ResultSet rset;

		String sql =
		" select count(*) " +
		"from wf_all_jobs " +
		"where upper(what) like 'WF_EVENT.LISTEN%'";

		try
		{
			stmt = c.createStatement();
			rset = stmt.executeQuery(sql);

			// Set output values.  If more than one agent listener job
			// is scheduled - don't care - still up
			if (rset.next())
			{
				count = rset.getInt(1);
			}
			// 2 = up, 0 = down
			statusCode = ( count > 0 ? 2
															 : 0);
			rset.close();
			stmt.close();
		}
		catch (SQLException se)
		{
			String errMsg = se.getMessage();
			Logger.println(se, 1);
			throw new WfSystemStatusException(errMsg);
		} // end catch
	} // end 'retrieveStatus' method


	// Throws a WfSystemStatusException
	public void retrieveStatus(Connection c, int appID) throws WfSystemStatusException
	{
		Statement stmt;
		ResultSet rset;

		// appID is concatenated as an int, so no quoting is needed. Only pending (P) or running
		// (R) FNDWFLST requests count.
		String sql =
		" select count(*) " +
		"from fnd_concurrent_requests A, fnd_concurrent_programs_vl B " +
		"where A.program_application_id = B.application_id " +
		"and A.concurrent_program_id = B.concurrent_program_id " +
		"and B.concurrent_program_name = 'FNDWFLST' " +
		"and B.application_id = " + appID + " " +
		"and A.phase_code in ('P','R')";

		try
		{
			stmt = c.createStatement();
			rset = stmt.executeQuery(sql);

			// Set output values.  If more than one agent listener request
			// scheduled - don't care - still up
			if (rset.next())
			{
				count = rset.getInt(1);
				// 2 = up, 0 = down
				statusCode = ( count > 0 ? 2
															 : 0 );
			}
			rset.close();
			stmt.close();
		}	catch (SQLException se)
		{
			String errMsg = se.getMessage();
			System.out.println(errMsg);
			se.printStackTrace();
			throw new WfSystemStatusException(errMsg);
		}
	} // end 'retrieveStatus' method
}
