package oracle.apps.oam.workflow.bobj.dbmsjobs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * This object is a list of workflow dbms jobs
 */
public class WfJobList implements WfJobConstants {
	private String m_appsName;
	ArrayList m_list;
	private String m_what;
	private int m_sortAttrib = 0;
	private boolean m_sortOrder = true; // true = ascending order
										// false = descending order

	/**
	 * Default Constructor
	 */
	public WfJobList() {
		super(); 
		m_appsName = "";
		m_what = "";
		m_list = new ArrayList();
	}

	/**
	 * Constructor
	 * @param appsName
	 */
	public WfJobList(String appsName) {
		super();
		m_appsName = appsName;
		m_what = "";
		m_list = new ArrayList();
	}

	/**
	 * Constructor
	 * @param appsName
	 * @param what
	 */
	public WfJobList(String appsName, String what) {
		super();
		m_appsName = appsName;
		m_what = what;
		m_list = new ArrayList();
	}

	/**
	 * Add a job to the list
	 * @param job
	 */
	public void addToList(WfJob job) {
		m_list.add(job);
	}

	/**
	 * Prints details of the list to system out
	 */
	public void debugPrint() {

		if (!this.isEmpty()) {
			WfJob job;

			for (int i = 0; i < this.size(); i++) {
				job = this.get(i);
				job.debugPrint();
			}
		} else

			System.out.println("Empty List.");
	}

	/**
	 * Gets the job at the nth position
	 * @param number
	 * @return
	 */
	public WfJob get(int number) {
		return (WfJob) m_list.get(number);
	}

	/**
	 * Gets the associated Apps Name of this list
	 * @return
	 */
	public String getAppsName() {
		return m_appsName;
	}

	/**
	 * Gets the Jobs in this list
	 * @return An ArrayList of jobs
	 */
	public ArrayList getList() {
		// The list returned here is the live internal list only until the next sort, which swaps
		// in a new ArrayList.
		sortList();
		return m_list;
	}

	/**
	 * Gets a number of jobs, a read my want to retrieve 10 jobs out of a possible 100. This methos allows them to get a group of jobs
	 * @param start
	 * @param number
	 * @return An ArrayList containing number jobs from index start
	 */
	public ArrayList getList(int start, int number) {
		ArrayList tempList = new ArrayList();
		// listSize is read before sortList, which is fine because sorting rebuilds the list with
		// the same elements and count.
		int listSize = m_list.size();

		sortList();

		// A start outside 0 to size-1, or a number of zero or less, yields an empty list; e.g.
		// with 12 jobs, start 10 and number 5 return jobs 10 and 11.
		if (start >= 0 && start < listSize) {
			for (int i = 0; i < number; i++) {
				// Setting i past number ends the loop once the end of the list is reached.
				if (i + start < listSize)
					tempList.add(m_list.get(i + start));
				else
					i = number + 1;
			}
			return tempList;
		} else
			return tempList;
	}

	/**
	 * Generates the SQL to be run in order to get the jobs in a long with all their details
	 * (the "what" prefix is bound as the single parameter)
	 * @return SQL
	 */
	private String getSQL() {
		StringBuffer queryStr = new StringBuffer();

		queryStr.append("SELECT job, upper(interval) interval, what FROM wf_all_jobs WHERE upper(what) like ?");

		return queryStr.toString();
	}

	/**
	 * Generates the SQL to be run in order to all WF jobs with their details
	 * @return SQL
	 */
	private String getSQLAll() {
		StringBuffer queryStr = new StringBuffer();

		queryStr.append("SELECT job, upper(interval) interval, what FROM wf_all_jobs ");

		return queryStr.toString();
	}

	/**
	 * Gets the sortAttrib field of this object
	 * @return
	 */
	public int getSortAttrib() {
		return m_sortAttrib;
	}

	/**
	 * Gets the sortOrder field of this object
	 * @return
	 */
	public boolean getSortOrder() {
		return m_sortOrder;
	}

	/**
	 * Gets what this WfJob List is for Workflow Purge
	 * @return
	 */
	public String getWhat() {
		return m_what;
	}

	/**
	 * Returns true if the list is empty
	 * @return
	 */
	public boolean isEmpty() {
		return m_list.isEmpty();

	}

	/**
	 * A function to test this Job
	 * @param args
	 */
	public static void main(String[] args) {

		//TEMP TEST CODE
		Connection conn;
		String url = "jdbc:oracle:thin:@db-host.example:1531:oamv1153";

		try {
			Class.forName("oracle.jdbc.driver.OracleDriver");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		WfJobList jobList;

		try {
			conn = DriverManager.getConnection(url, "apps", "<password>");
			jobList = new WfJobList("oamv1153", "WF_ENGINE.BACKGROUND");
			
			if (conn == null) {
				System.out.println("Null Connection");
			}

			try {
			  jobList.retrieveJobList(conn);
			} catch (WfJobException e1) {
				e1.printStackTrace();
			}
			jobList.debugPrint();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		//TEMP TEST CODE
	}
		
	/**
	 * Remove a job to the list from the list
	 * @param job
	 */
	public void removeFromList(WfJob job) {
		// Removes the first element equal to job, as decided by WfJob.equals.
		m_list.remove(job);
	}

	/**
	 * Retrieves Dummy Data for testing
	 */
	public void retrieveDummyData() {
		m_list = new ArrayList();

		// Twelve jobs numbered 0 to 11, replacing any list retrieved before.
		for (int i = 0; i < 12; i++) {
			addToList(new WfJob(i, "Interval", "DUMMY"));
		}
	}

	/**
	 * Retrieves the list of jobs associated with WF by querying the database
	 * This will query and return a list containing the state of all jobs' 
	 * with regards to there jobID, interval, and the "what".
	 * @param conn
	 * @throws WfJobException
	 */
	public void retrieveJobList(Connection conn) throws WfJobException {
		PreparedStatement stmt;
		ResultSet rs;

		String queryStr;
		WfJob job;
		int jobNum;
		String interval;
		String what;

		// The list is reset before querying so a repeat call does not append duplicates; if a
		// SQLException is thrown mid-read, the rows read so far remain.
		m_list = new ArrayList();

		try {
			queryStr = getSQL();
			System.out.println("SQL: " + queryStr);
			stmt = conn.prepareStatement(queryStr);
			// Prefix match against upper(what), so m_what must be in upper case to match; e.g.
			// "WF_ENGINE.BACKGROUND" binds "WF_ENGINE.BACKGROUND%". An empty m_what binds "%",
			// which matches every job whose what is not null.
			stmt.setString(1, m_what + "%");
			rs = stmt.executeQuery();

			while (rs.next()) {
				jobNum = rs.getInt(1);
				interval = rs.getString(2);
				what = rs.getString(3);
				job = new WfJob(jobNum, interval, what);

				addToList(job);
			}

			rs.close();
			stmt.close();
		} catch (SQLException e) {
			// The SQLException is logged, then rethrown as a WfJobException carrying only its
			// message.
			Logger.println(e, 1);

			throw new WfJobException(e.getMessage());
		}
	}

	/**
	 * Sets the sortAttrib field of this object
	 * @param sortAttrib
	 * @param sortOrder
	 */
	public void setSort(int sortAttrib, boolean sortOrder) {
		// Only attributes 0 to 2 are accepted; any other value is ignored and the previous
		// attribute and order are both kept.
		if (sortAttrib >= 0 && sortAttrib <= 2) {
			m_sortAttrib = sortAttrib;
			m_sortOrder = sortOrder;
		}
	}

	/**
	 * Set what this WfJob list is for
	 * @param what
	 */
	public void setWhat(String what) {
		m_what = what;
	}

	/**
	 * Get the size of this list
	 * @return
	 */
	public int size() {
		return m_list.size();
	}

	/**
	 * This sorts this list based on the values of sortAttrib and sortOrder 
	 */
	private void sortList() {
		ArrayList tempList = m_list;
		WfJobComparator jobCompare = new WfJobComparator(m_sortAttrib);

		// Replaces m_list with a new sorted ArrayList rather than sorting in place; m_sortOrder
		// true sorts ascending.
		m_list = new ArrayList(JavaUtil.sortList(tempList, jobCompare, m_sortOrder));
	}

	/**
	 * This a combined method setSort and sortList
	 */
	public void sortList(int sortAttrib, boolean sortOrder) {
		setSort(sortAttrib, sortOrder);
		sortList();
	}
}
