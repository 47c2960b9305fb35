/*
 * Collects the parameters AQ_TM_PROCESSES and JOB_QUEUE_PROCESSES from v$parameter into a list of
 * WfQInitParam, pairing each with a recommended value of "0" or "10". retrieveParamList runs the
 * query from getSQL on a caller-supplied connection and rebuilds the list. get, size, isEmpty and
 * the add and remove methods then work on that list, and the apps name is only stored for callers
 * to read back.
 */
package oracle.apps.oam.workflow.bobj.queues;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import oracle.apps.oam.sdk.util.logger.Logger;

public class WfQInitParamList {
   /**
    * Raw list; get casts each element to WfQInitParam, so anything else added through getList
    * makes get throw ClassCastException.
    */
   ArrayList m_list;
   private String m_appsName;

   public static String AQ_TM_PROCESSES = "AQ_TM_PROCESSES";
   public static String JOB_QUEUE_PROCESSES = "JOB_QUEUE_PROCESSES";

   public static String AQ_TM_RECOM = "0";
   public static String JOB_QUEUE_RECOM = "10";

   public static String GREATER_THAN = ">";

   private static final boolean DEBUG = true;

   public WfQInitParamList() {
      m_appsName = "";
      m_list = new ArrayList();
   }

   public WfQInitParamList(String appsName) {
      m_appsName = appsName;
      m_list = new ArrayList();
   }

   public void addToList(WfQInitParam param) {
      m_list.add(param);
   }

   public void debugPrint() {
      if (!isEmpty()) {
        for (int i=0; i<size(); i++) {
           WfQInitParam parmElem = get(i);
           parmElem.debugPrint();
        }
      } else {
        System.out.println("Empty List.");
      }
   }

   public WfQInitParam get(int i) {
      return ((WfQInitParam) m_list.get(i));
   }

   public String getAppsName() {
      return m_appsName;
   }

   public ArrayList getList() {
      return m_list;
   }

   /**
    * The IN list holds both upper-case names and is compared against upper(name), so the match
    * ignores the case stored in v$parameter.
    */
   private String getSQL() {
      StringBuffer sb = new StringBuffer();
      sb.append("select name, value, description from v$parameter where upper(name) in (");
      sb.append("'").append(AQ_TM_PROCESSES).append("'").append(",");
      sb.append("'").append(JOB_QUEUE_PROCESSES).append("'").append(")");
      return sb.toString();
   }

   public boolean isEmpty() {
      return m_list.isEmpty();
   }

   /**
    * Standalone entry point that loads the Oracle JDBC driver, connects, fetches the list and
    * prints it.
    */
   public static void main(String[] args) {
      String strJdbc = "jdbc:oracle:thin:@dbhost.example:1531:oamv1153";
      try {
	Class.forName("oracle.jdbc.driver.OracleDriver");
      } catch (ClassNotFoundException cnfe) {
	cnfe.printStackTrace();
      }

      try {
	Connection conn = DriverManager.getConnection(strJdbc, "apps", "<password>");
	WfQInitParamList obj = new WfQInitParamList("oamv1153");
	if (conn == null)
	  System.out.println("Null Connection");

	try {
	  obj.retrieveParamList(conn);
	  obj.debugPrint();
	} catch (WfQException wfqe) {
	  wfqe.printStackTrace();
	}
	obj.debugPrint();
	conn.close();
      } catch (SQLException sqle) {
	sqle.printStackTrace();
      }
   }

   public void removeFromList(WfQInitParam param) {
      m_list.remove(param);
   }

   public void retrieveParamList(Connection conn) throws WfQException {
      // The list is replaced before the query runs, so earlier contents are dropped even when the
      // query then fails.
      m_list = new ArrayList();
      try {
	 String sql = getSQL();
         System.out.println("SQL: "+sql);
	 Statement stmt = conn.createStatement();
	 ResultSet rset = stmt.executeQuery(sql);
         String recomValue;
	 String name, value, desc;

	 while (rset.next()) {
            name = rset.getString(1);
	    value = rset.getString(2);
            desc = rset.getString(3);
	    recomValue = null;

            // Names are compared ignoring case because the query matched them upper-cased; a row
            // for neither name would keep a null recommendation.
            if (name.equalsIgnoreCase(AQ_TM_PROCESSES)) {
               recomValue = AQ_TM_RECOM;
            } else if (name.equalsIgnoreCase(JOB_QUEUE_PROCESSES)) {
               recomValue = JOB_QUEUE_RECOM;
            }

            WfQInitParam e = new WfQInitParam(name, value, desc, recomValue);
	    addToList(e);
	 }

         rset.close();
	 stmt.close();
      } catch (SQLException sqle) {
	// Any SQLException is logged and rethrown as WfQException carrying only its message.
	Logger.println(sqle, 1);
	throw new WfQException(sqle.getMessage());
      }

   }

   public int size() {
      return m_list.size();
   }
}
