/*
 * Asks the database for a web URL to a concurrent request's log by calling fnd_webfile.get_url
 * through a JDBC CallableStatement. getRequestLogURL returns null instead of throwing when the
 * inputs are unusable, when the call fails, or when no URL comes back; main prints the result for
 * one request.
 */
package oracle.apps.oam.workflow.bobj.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

//
// WfQuery: Implementation of special purpose calls to applications
// modules, such as Concurrent Manager.
//
public class WfQuery
{
    /**
     * Bind order: 1 is the VARCHAR result, 2 the request id, 3 the user name, 4 the database name,
     * 5 the constant 1; the first get_url argument is fixed to fnd_webfile.request_log.
     */
    public static String getRequestLogURL(int reqId,Connection con, 
                                          String database, String username)
    {
        String db = database;
        String un = username;
        // Only -1 is rejected as an id; any other value, including 0, is sent to the database.
        if(reqId == -1 || un == null || db == null)
        {
            return null;
        }    
        CallableStatement stmt = null;
        String url = null;
        try
        {
            String query = "{? = call fnd_webfile.get_url(" +
                "fnd_webfile.request_log, ?, ?, ?, ?)}"; 

            stmt = con.prepareCall(query);               
            stmt.registerOutParameter(1,java.sql.Types.VARCHAR);
            stmt.setInt(2,reqId);
            stmt.setString(3,un);
            stmt.setString(4,db);
            stmt.setInt(5,1);
            stmt.executeQuery();
            url = stmt.getString(1);   
            stmt.close();
        }
        catch(SQLException se)
        {
            // SQL errors are reported only as a null result, so a caller cannot tell a failed call
            // from a request with no log URL.
            return null;
        }
        // no URL was returned
        if(url == null)
        {
            return null;
        }
        return (url);
    }


    // test harness
    public static void main(String args[])
    {
        String url = "jdbc:oracle:thin:@dbhost.example:1531:oamv1153";
        String db = "oamv1153";
       
            
        try
        {
            
            Class.forName ("oracle.jdbc.driver.OracleDriver");
             
        }
        catch(ClassNotFoundException ex)
        {
            ex.printStackTrace();
        }
        
        try{
            Connection c = DriverManager.getConnection(url,"apps","<password>");
            String out = getRequestLogURL(620422,c,db,"applsys/<password>");
            System.out.println("Retrieved: " + out);
            c.close();
                      
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            System.out.println(e.getMessage());
        }
         
    }
}
