package oracle.apps.oam.workflow.bobj.queues;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import oracle.apps.oam.bobj.util.SQLExceptionFormat;
import oracle.apps.oam.sdk.util.JavaUtil;

/**
 * This class is a container class for a propagation list.
 * The list holds the WfQElem entries of the queue propagation schedules.
 */

public class WfQPropagationList
{

	/**
	 * m_list holds only WfQElem entries, because get() casts every element to WfQElem. The sorting
	 * methods replace it with a new ArrayList, so a list returned by getList() does not see later
	 * changes.
	 */
	public static final String RCS_ID = "$Header: WfQPropagationList.java 21.1 2001/12/08 03:48:51 builduser noship $";

	ArrayList m_list; // ArrayList containing WfQElems
	private String m_appsName;
	/**
	 * Only values 0 to 5 are accepted by setSort; out-of-range requests leave this unchanged.
	 */
	private int m_sortAttrib = 0;
	private boolean m_sortOrder = true;


	public WfQPropagationList()
	{
		m_list = new ArrayList();
	}


	public WfQPropagationList(String appsName)
	{
		m_appsName = appsName;
		m_list = new ArrayList();
	}


	public void addToList(WfQElem e)
	{
		m_list.add(e);
	}


	public void debugPrint()
	{
		if(!isEmpty())
		{
			for(int i=0;i<size();i++)
			{
				get(i).debugPrint();
			} // end 'for' loop
		}
		else
			System.out.println("Empty List.");
	}


	public WfQElem get(int index)
	{
		return (WfQElem)m_list.get(index);
	}


	public String getAppsName()
	{
		return  m_appsName;
	}


	/**
	 * Sorts by the current attribute and order, then returns the internal list itself, so callers
	 * that change it change this container.
	 */
	public ArrayList getList()
	{
		sortList();
		return m_list;
	}


	/**
	 * Returns up to desiredElems elements of the sorted list, starting at startIndex. With 12
	 * elements, startIndex 10 and desiredElems 5, only elements 10 and 11 come back. A start
	 * outside 0..size-1, or desiredElems of zero or less, gives an empty list.
	 */
	public ArrayList getList(int startIndex, int desiredElems)
	{
		int counter=0; // counter for number of desiredElems
		ArrayList tempList = new ArrayList();

		// Determine size of List to be fetched.
		int numElems = m_list.size();

		sortList();
		// validate that startIndex is valid.
		if(((startIndex < 0) || (startIndex >= numElems)))
			return tempList; // return empty list.

		while(counter < desiredElems) // fill what we want to return
		{
			if((counter + startIndex) < numElems) // don't try to fill past end
				tempList.add(m_list.get(counter + startIndex));
			else
				counter = desiredElems + 1; // exceeded list size, exit
			counter++; // increment counter
		}

		return tempList;
	}


	// This method builds the SQL statement to retrieve the queue schedules.
	// Takes the Vector of destination systems and the Vector of
	// queue names as defined in wf_agents.
	private String getSQL(Vector systemVect, Vector qNameVect)
	{

		// This statement is obtaining all schedule information for all of the
		// queueSchedules that the queues in qNameVect are linked to, via the
		// systemVect.
		String returnStr =
			"SELECT qname,destination,process_name,schedule_disabled," +
			"last_error_msg, last_error_date, last_error_time," +
			"schema,session_id, propagation_window, latency, instance," +
			"start_date,start_time,last_run_date,last_run_time, " +
			"current_start_date,current_start_time,next_run_date,next_run_time," +
			"total_time,total_number,max_number,max_bytes,avg_number,avg_size," +
			"avg_time,failures,total_bytes " + "FROM dba_queue_schedules " +
			"WHERE destination in (";



		// Each name is wrapped in single quotes with embedded quotes doubled, so O'X becomes
		// 'O''X'. Commas go only between items.
		if((systemVect != null) && (systemVect.size() > 0))
		{

			// add our destination systems to search here.
			Enumeration en = systemVect.elements();
			int counter = 0; // create counter to know when we've gotten to the end.
			while(en.hasMoreElements())
			{
				counter++;
				returnStr += "'" + String.valueOf((String)en.nextElement()).replace("'", "''") + "'";
				if(counter < systemVect.size())
				{
					returnStr += ",";
				}
			}
		}
		else // no destination systems found
		{
			// An empty vector gives "in (null)", which matches no rows, so the query returns no
			// schedules instead of failing on "in ()".
			returnStr += "null";
		}

		returnStr += ") ";

		// Queue names are compared with schema||'.'||qname, so a name matches only in SCHEMA.QUEUE
		// form.
		returnStr += "AND schema||'.'||qname in (";
		if((qNameVect != null) && (qNameVect.size() > 0))
		{

			// add our queue names to search here.
			Enumeration en = qNameVect.elements();
			int counter = 0; // create counter to know when we've gotten to the end.
			while(en.hasMoreElements())
			{
				counter++;
				returnStr += "'" + String.valueOf((String)en.nextElement()).replace("'", "''") + "'";
				if(counter < qNameVect.size())
				{
					returnStr += ",";
				}
			}
		}
		else // no queue names found
		{
			returnStr += "null";
		}
		returnStr += ") ";



		return returnStr;
	}


	public int getSortAttrib()
	{
		return m_sortAttrib;
	}


	public boolean getSortOrder()
	{
		return m_sortOrder;
	}


	public boolean isEmpty()
	{
		return m_list.isEmpty();
	}


	// Arguments are hardwired for test purposes only.
	public static void main(String[] args)
	{
		Connection c = null;
		String url = "jdbc:oracle:thin:@dbhost.example:1521:oamv1153";

		try
		{
			Class.forName("oracle.jdbc.driver.OracleDriver");
		} catch(ClassNotFoundException e)
		{
			e.printStackTrace();
		}


		try
		{
			c = DriverManager.getConnection(url, "apps", "<password>");
			WfQPropagationList list = new WfQPropagationList();
			if(c == null)
			{
				System.out.println("Null Connection");
			}

			try
			{
				list.retrieveQueueList(c);
			} catch(oracle.apps.oam.workflow.bobj.queues.WfQException we)
			{
				we.printStackTrace();
			}
			list.debugPrint();
		} catch(SQLException se)
		{
			se.printStackTrace();
		}
	}


	/**
	 * Removes only the first element equal to e; if none matches, the list is unchanged.
	 */
	public void removeFromList(WfQElem e)
	{
		m_list.remove(e);
	}


	/**
	 * Replaces the list with 12 placeholder elements named Qname0 to Qname11, with -1 numbers and
	 * null dates.
	 */
	public void retrieveDummyData()
	{
		m_list = new ArrayList();
		for(int i = 0;i < 12;i++)
		{
			addToList(new WfQElem("Qname" + String.valueOf(i), // input Queue name
			null, // destination(dblink)
			null, // Process Name
			null, // schedule_disabled
			null, // last_error_msg
			null, // last_error_date
			null, // last_error_time
			null, // Schema name
			"blah", // Session id
			-1, // Propagation Window
			-1, // latency
			-1, // instance
			null,
			// start_date
			null,
			// start_time
			null,
			// last_run_date
			null,
			// last_run_time
			null,
			// current_start_date
			null,
			// current_start_time
			null,
			// next_run_date
			null,
			// next_run_time
			-1,
			// total_time
			-1,
			// total_number
			-1,
			// max_number
			-1,
			// max_bytes
			-1.0,
			// avg_number
			-1,
			// avg_size
			-1,
			// avg_time
			-1,
			// failures
			-1 // total_bytes
			));
		} // end 'for' loop
	}


	/**
	 * Appends the distinct, non-null queue names of the local system's agents to qNameVect. A
	 * SQLException is printed and rethrown unchanged.
	 */
	private void retrieveQnames(Connection c, Vector qNameVect) throws SQLException
	{
		Statement stmt;
		ResultSet rs;
		SQLException se;
		String sql =
		"SELECT distinct(queue_name) " +
				"FROM wf_agents WHERE queue_name is not null " +
		"AND system_guid = wf_core.translate('WF_SYSTEM_GUID')";

		try
		{
			stmt = c.createStatement();
			rs = stmt.executeQuery(sql);

			// Obtain elements from Result Set.
			while(rs.next())
			{
				// get queue name
				qNameVect.add(rs.getString(1));
			} // end 'while'


			rs.close();
			stmt.close();
		} catch(SQLException sqle)
		{
			String errMsg = sqle.getMessage();
			System.out.println(errMsg);

			sqle.printStackTrace();
			se = sqle;
			throw se;
		}

	} // end Method


	/**
	 * Rebuilds the list from the database. The old contents are dropped before any query runs, so
	 * after a failure the list is empty. Any SQLException is wrapped in a WfQException carrying
	 * the formatted message.
	 */
	public void retrieveQueueList(Connection c) throws WfQException
	{
		Statement stmt;
		ResultSet rs;

		m_list = new ArrayList();
		Vector qNameVect = new Vector();
		Vector systemVect = new Vector();


		try
		{

			retrieveQnames(c, qNameVect);
			retrieveSystemnames(c, systemVect);

			String sql = getSQL(systemVect, qNameVect);

			stmt = c.createStatement();
			rs = stmt.executeQuery(sql);

			// Obtain elements from Result Set and construct array.
			while(rs.next())
			{
				String qname = rs.getString(1);
				String destination = rs.getString(2);
				String processName = rs.getString(3);
				String scheduleDisabled = rs.getString(4);
				// Invert the schedule_disabled flag.
				if(scheduleDisabled != null && scheduleDisabled.equals("Y"))
					scheduleDisabled = "N";
				else if(scheduleDisabled != null && scheduleDisabled.equals("N"))
					scheduleDisabled = "Y";
				String lastErrorMsg = rs.getString(5);
				java.sql.Date lastErrorDate = rs.getDate(6);
				String lastErrorTime = rs.getString(7);
				String schema = rs.getString(8);
				String sessionId = rs.getString(9);
				// getInt and getDouble return 0 for SQL NULL, so missing numbers become 0 here,
				// not -1 as in the dummy data.
				int propagationWindow = rs.getInt(10);
				int latency = rs.getInt(11);
				int instance = rs.getInt(12);
				java.sql.Date startDate = rs.getDate(13);
				String startTime = rs.getString(14);
				java.sql.Date lastRunDate = rs.getDate(15);
				String lastRunTime = rs.getString(16);
				java.sql.Date currentStartDate = rs.getDate(17);
				String currentStartTime = rs.getString(18);
				java.sql.Date nextRunDate = rs.getDate(19);
				String nextRunTime = rs.getString(20);
				int totalTime = rs.getInt(21);
				int totalNumber = rs.getInt(22);
				int maxNumber = rs.getInt(23);
				int maxBytes = rs.getInt(24);
				double avgNumber = rs.getDouble(25);
				int avgSize = rs.getInt(26);
				int avgTime = rs.getInt(27);
				int failures = rs.getInt(28);
				int totalBytes = rs.getInt(29);

				addToList(new WfQElem(
				qname, // Qname
				destination, // destination
				processName, // Process name
				scheduleDisabled, // schedule_disabled,
				lastErrorMsg, // last_error_msg
				lastErrorDate, // last_error_date
				lastErrorTime, // last_error_time
				schema, // schema
				sessionId, // Session Id
				propagationWindow, // Propagation Window
				latency, // Latency
				instance,  // Instance
				startDate, // start date
				startTime, // start time
				lastRunDate, // last run date
				lastRunTime, // last run time
				currentStartDate,  // current_start_date
				currentStartTime, // current_start_time
				nextRunDate, // next_run_date
				nextRunTime, // next_run_time,
				totalTime, // total_time
				totalNumber, // total_number
				maxNumber, // max_number
				maxBytes, // max_bytes
				avgNumber, // avg_number
				avgSize, // avg_size
				avgTime, // avg_time
				failures, // failures
				totalBytes // total_bytes
				));
			} // end 'while'

			rs.close();
			stmt.close();
		} catch(SQLException e)
		{
			String errMsg = SQLExceptionFormat.formatMessage(e);
			System.out.println(errMsg);

			e.printStackTrace();
			throw new WfQException(errMsg);
		}
	}


	// Collects the destination systems of the outbound SQLNET agents.
	private void retrieveSystemnames(Connection c, Vector systemVect) throws SQLException
	{
		Statement stmt;
		ResultSet rs;
		SQLException e;
		String sql =
		"select OA.GUID OGUID, OA.NAME,  OA.QUEUE_NAME OQUEUE, " +
				"upper(substr(TA.ADDRESS, instr(TA.ADDRESS, '@')+1)) TOSYSTEM " +
				"from WF_AGENTS OA, WF_AGENTS TA " +
				"where OA.SYSTEM_GUID = wf_core.translate('WF_SYSTEM_GUID') " +
				"and OA.PROTOCOL = 'SQLNET' " +
				"and OA.DIRECTION = 'OUT' " +
				"and TA.SYSTEM_GUID != wf_core.translate('WF_SYSTEM_GUID') " +
				"and TA.PROTOCOL = 'SQLNET' " +
				"and TA.DIRECTION = 'IN' " +
				"and TA.NAME != 'WF_ERROR' " +
				"union all " +
				"select A.GUID OGUID, A.NAME, A.QUEUE_NAME OQUEUE, 'AQ$_LOCAL' TOSYSTEM " +
				"from WF_AGENTS A " +
				"where A.SYSTEM_GUID = wf_core.translate('WF_SYSTEM_GUID') " +
				"and A.PROTOCOL = 'SQLNET' " +
				"and A.DIRECTION = 'OUT' ";




		try
		{
			stmt = c.createStatement();
			rs = stmt.executeQuery(sql);

			// Obtain elements from Result Set.
			while(rs.next())
			{
				// get destination system
				systemVect.add(rs.getString(4));
			} // end 'while'

			rs.close();
			stmt.close();
		} catch(SQLException sqle)
		{
			String errMsg = sqle.getMessage();
			System.out.println(errMsg);

			sqle.printStackTrace();
			e = sqle;
			throw e;
		}

	} // end 'retrieveSystemnames' method

	public void setSort(int sortAttrib, boolean sortOrder)
	{
		// An out-of-range attribute is ignored, and the order passed with it is ignored too.
		if((sortAttrib >= 0) && (sortAttrib <= 5))
		{
			m_sortAttrib = sortAttrib;
			m_sortOrder = sortOrder;
		}
	}


	public int size()
	{
		return m_list.size();
	}


	private void sortList()
	{
  	WfQPropComparator comp = new WfQPropComparator(m_sortAttrib);
  	m_list = new ArrayList(JavaUtil.sortList(m_list,comp,m_sortOrder));
	}

	/**
	 * Stores the new sort settings, then re-sorts at once.
	 */
	public void sortList(int sortAttrib, boolean sortOrder)
	{
		setSort(sortAttrib,sortOrder);
		sortList();
	}

}
