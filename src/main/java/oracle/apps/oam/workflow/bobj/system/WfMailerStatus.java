package oracle.apps.oam.workflow.bobj.system;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * An WfMailerStatus object provides the ability to see if the
 * Workflow Notification Mailer is up for a given Apps.
 */

public class WfMailerStatus
{

	public static final String RCS_ID="$Header: WfMailerStatus.java 21.2 2001/12/21 03:11:35 devuser noship $";

	private int statusCode = -1;
	private int count = -1;
	private int serviceID = -1;
	private String serviceName = null;
	/**
	 * Must equal the service_handle literal used in retrieveServiceID.
	 */
	public static final String HANDLE = "WFMAILER";

	/**
	 * Matched as a substring of the SQLException message.
	 */
	private static final String TABLE_DOES_NOT_EXIST_ERR_CODE = "ORA-00942";
	private static final String MAILER_DOES_NOT_EXIST =
	"Notification Mailer definition not found in fnd_cp_services_vl" ;



	public void debugPrint()
	{
		System.out.println("Status Code: "+statusCode+"\tCount: " + count);
	}


	public  int getCount()
	{
		return count;
	}


	public int getServiceID()
	{
		return serviceID;
	}


	public  String getServiceName()
	{
		return serviceName;
	}


	public int getStatusCode()
	{
		return statusCode;
	}


	/**
	 * Checks that the Mailer service definition exists.
	 * Throws a WfSystemUnavailableException if Mailer doesn't exist.  If a
	 * WfSystemStatusException is thrown, we log it and discontinue the
	 * mailerExists test.
	 */

	public void mailerExists(Connection c)
		throws WfSystemUnavailableException
	{
		try
		{
			retrieveServiceID(c);
		}
		catch(WfSystemStatusException we)
		{
			Logger.println(we, 2);
			// don't report exception further.
		}
		catch (WfSystemUnavailableException we)
		{
			Logger.println(we, 2);
			throw we;
		}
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
			WfMailerStatus ms = new WfMailerStatus();
			ms.retrieveStatus(c);
			ms.debugPrint();
			c.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}




	// Throws a WfSystemStatusException and WfSystemUnavailableException
	// Called internally and therefore private
	private void retrieveServiceID(Connection c)
		throws WfSystemStatusException, WfSystemUnavailableException
	{
		Statement stmt;
		ResultSet rset;

		String sql =
		"SELECT service_id, service_name FROM fnd_cp_services_vl "+
		"WHERE service_handle = 'WFMAILER'";

		try
		{
			stmt = c.createStatement();
			rset = stmt.executeQuery(sql);

			// Only the first row is used if several services share the handle.
			if (rset.next())
			{
				serviceID = rset.getInt(1);
				serviceName = rset.getString(2);
				rset.close();
				stmt.close();
			}
			else
			{
				rset.close();
				stmt.close();
				throw new WfSystemUnavailableException(
				MAILER_DOES_NOT_EXIST);
			}
		} // end try
		catch (SQLException e)
		{
			// A missing table shows up as a SQLException with this string:
			// java.sql.SQLException: ORA-00942: table or view does not exist
			String errMsg = e.getMessage();
			System.out.println("***EXCEPTION:"+errMsg);

			// A missing table is reported as an unavailable mailer, not as a status error.
			if(errMsg.indexOf(TABLE_DOES_NOT_EXIST_ERR_CODE) >= 0)
			{
				throw new WfSystemUnavailableException(MAILER_DOES_NOT_EXIST);
			} // end if
			else
			{
				throw new WfSystemStatusException(e.getMessage());
			}
		} // end catch
	} // end 'retrieveServiceID' method


	// Throws a WfSystemStatusException and WfSystemUnavailableException
	public void retrieveStatus(Connection c)
		throws WfSystemStatusException, WfSystemUnavailableException
	{
		// The service lookup must run first; if it throws, the status call never runs with the
		// default -1 ID.
		retrieveServiceID(c); // sets serviceID and serviceName here
		retrieveStatus(c, serviceID);

	}


	private void retrieveStatus(Connection c, int cpServiceID)
		throws WfSystemStatusException
	{

		// Starts as "error", so a failure reads "error : <SQL message>".
		String msg = "error";


		String sql =
		"BEGIN FND_OAM.get_svc_status(?,?,?,?,?,?,?); END;";
		try
		{
			CallableStatement cstmt = c.prepareCall(sql);
			cstmt.setInt(1, cpServiceID);
	    cstmt.registerOutParameter(2, Types.INTEGER);
	    cstmt.registerOutParameter(3, Types.INTEGER);
	    cstmt.registerOutParameter(4, Types.INTEGER);
	    cstmt.registerOutParameter(5, Types.VARCHAR);
	    cstmt.registerOutParameter(6, Types.INTEGER);
	    cstmt.registerOutParameter(7, Types.VARCHAR);
	    cstmt.execute();
	    // Set output values
	    int primary_node = cstmt.getInt(2);
	    count = cstmt.getInt(3);
 	    statusCode = cstmt.getInt(4);

			// Map FND values to status codes (2 = up, 0 = down)
	    if (statusCode == 0)
	    	statusCode = 2;
	    else if (statusCode == 2)
	    	statusCode = 0;

	    String targetQueue = cstmt.getString(5);
	    int targetNode = cstmt.getInt(6);
	    msg = cstmt.getString(7);
			cstmt.close();
		}
		catch (SQLException e)
		{
			String errMsg = e.getMessage();
			System.out.println(errMsg);
			e.printStackTrace();
			msg+= " : " + errMsg;
			throw new WfSystemStatusException(msg);
		} // end catch
	} // end 'retrieveStatus' method
}
