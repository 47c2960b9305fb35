/*
 * Reads Workflow installation facts from the database. retrieveSystemInfo fetches the WF_VERSION
 * and WF_INSTALL values through wf_core.translate. isWFSAInstalled checks whether the connected
 * schema owns a type named WF_EVENT_T. The getters return whatever the last such call stored,
 * which is null or false before any call. SQL errors are logged and rethrown as
 * WfSystemCheckException.
 */
package oracle.apps.oam.workflow.bobj.system;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import oracle.apps.oam.sdk.util.logger.Logger;

public class WfSystemCheck
{
    private String mVersion;
    private String mInstall;
    private boolean mIsWFSAPresent = false;

    public static String EMBEDDED = "EMBEDDED";
    public static String STAND_ALONE = "STANDALONE";

    private static String WF_VERSION = "WF_VERSION";
    private static String WF_INSTALL = "WF_INSTALL";
    /**
     * Static and true, so debugPrint writes to standard output as well as to the Logger.
     */
    private static boolean DEBUG = true;

    public void debugPrint()
    {
        if(DEBUG)
        {
            System.out.println("Install: " + mInstall);
            System.out.println("Version: " + mVersion);
        }
        Logger.println("**WORKFLOW Install: " + mInstall, 2);
        Logger.println("**WORKFLOW Version: " + mVersion, 2);
    }

    public String getInstall()
    {
        return mInstall;
    }

    public boolean getIsWFSAInstalled()
    {
        return mIsWFSAPresent;
    }

    public String getVersion()
    {
        return mVersion;
    }

/**
 * @param con The database connection
 * @return true if Workflow Server Adapter is installed
 */
    public boolean isWFSAInstalled(Connection con) throws WfSystemCheckException
    {
        // user_types lists only types owned by the connected user, so the answer depends on the
        // schema the connection logs into.
        String sql = "SELECT 1 FROM user_types WHERE type_name='WF_EVENT_T'";
        try (Statement  stmt = con.createStatement();
             ResultSet rset = stmt.executeQuery(sql))
        {
            if(rset.next())
                mIsWFSAPresent = true;
            else
                mIsWFSAPresent = false;
        }
        catch(SQLException err)
        {
            Logger.println(err,2);
            throw new WfSystemCheckException(err.getMessage());
        }
        // The same value is kept for getIsWFSAInstalled.
        return mIsWFSAPresent;
    }

    public static void main(String[] args)
    {
        String url  = "jdbc:oracle:thin:@dbhost.example:1531:oamv1153";
        Connection con;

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
            con = DriverManager.getConnection(url, "apps", "PASSWORD");
            WfSystemCheck sc = new WfSystemCheck();
            sc.retrieveSystemInfo(con);
            sc.debugPrint();
            con.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e.getMessage());
            return;
        }
    }

    public void retrieveSystemInfo(Connection con) throws WfSystemCheckException
    {
        String sql = "begin ? := wf_core.translate(?); end;";
        // One callable statement serves both lookups: the out parameter is registered once, and
        // only the input name changes between the two executions.
        try (CallableStatement cstmt = con.prepareCall(sql))
        {
            cstmt.registerOutParameter(1, Types.VARCHAR);
            cstmt.setString(2, WF_VERSION);
            cstmt.execute();
            mVersion = cstmt.getString(1);
            cstmt.setString(2, WF_INSTALL);
            cstmt.execute();
            mInstall = cstmt.getString(1);
        }
        catch(SQLException err)
        {
            Logger.println(err,2);
            throw new WfSystemCheckException(err.getMessage());
        }
    }
}
