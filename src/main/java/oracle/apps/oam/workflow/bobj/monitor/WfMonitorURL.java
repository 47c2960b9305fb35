/*
 * Gets a workflow monitor diagram URL by calling the database function WF_MONITOR.GetDiagramURL
 * through JDBC, passing the translated WF_WEB_AGENT value with an item type, item key and link
 * flag. The caller supplies the connection and keeps ownership of it, and main is a test harness
 * that opens one and prints the result.
 */
package oracle.apps.oam.workflow.bobj.monitor;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;

/**
 * This class provides the method to retrieve the Workflow monitor URL
 *
 */
public class WfMonitorURL
{
	public static final String RCS_ID =
		"$Header: WfMonitorURL.java 21.1 2001/12/08 03:46:29 appldev noship $";
    private String lurl;

	public String getWfMonitorURL(
			Connection conn, String itemType, String itemKey, String link)
	{
            // Parameter 1 is the function's return value, registered as VARCHAR, and parameters 2
            // to 4 bind the item type, item key and link in that order.
            String sqlstmt = "{?=call WF_MONITOR.GetDiagramURL(WF_CORE.Translate('WF_WEB_AGENT'), ?, ?, ?)}";
            // A single space, not null, is returned when the call throws SQLException, which is
            // only printed; a SQL NULL result from the function comes back as null.
            String retURL = " ";
            try
            {
            CallableStatement proc = conn.prepareCall(sqlstmt);
            proc.setString(2, itemType);
            proc.setString(3, itemKey);
            proc.setString(4, link);
            proc.registerOutParameter(1, Types.VARCHAR);

            proc.execute();
            retURL = proc.getString(1);
            proc.close();

            } catch(SQLException ex)
            {
              ex.printStackTrace();
            }
            return retURL;
    }

	/**
	 * Test harness method
	 * @param argv Command line arguments
	 */
    public static void main(String argv[])
    {
      WfMonitorURL mon = new WfMonitorURL();

      String url = "jdbc:oracle:thin:@dbhost1.example:1521:dev115";
      try
      {
        oracle.jdbc.driver.OracleDriver o = new oracle.jdbc.driver.OracleDriver();
        DriverManager.registerDriver(o);
        Connection con = DriverManager.getConnection(url, "apps", "<password>");
        String monURL = mon.getWfMonitorURL(con, "WFDEMO", "kin-9", "YES");
        System.out.println("the result is:" + monURL);

      }catch(SQLException ex)
      {
        System.out.println(ex.getMessage());
      }


    }

 }
