package oracle.apps.oam.sdk.connection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Opens the database connections: the ones of the connection pool, checked
 * against the Applications users, and plain ones (Enterprise Manager
 * repository).
 */
public class ConnectionManager
{
    /**
     * Logs in to cinfo.service ("host:port:sid") as the APPS schema
     * (appsSchema/appsPwd) and checks the Applications user applUsrName
     * and its password applPwd in FND_USER. A DBC file login gives no APPS
     * password: then the session is opened with the gateway account
     * (gwUsrName/gwPwd, the GWYUID of the DBC file).
     * The messages of SQLInvalidCredentialsException are OAMResourceBundle keys.
     *
     * @return the connection, auto-commit off
     */
    public static Connection validateLogin(CpConnectInfo cinfo)
        throws SQLDriverException, SQLDbException, CpInvalidLoginException,
               SQLInvalidCredentialsException
    {
        Connection conn = null;

        if (cinfo.appsPwd != null)
            conn = connect(cinfo.service, cinfo.appsSchema, cinfo.appsPwd,
                           "INVALID_FNDNAM_OR_RESPOSIBILITY");
        else
            conn = connect(cinfo.service, cinfo.gwUsrName, cinfo.gwPwd,
                           "INVALID_GWUID_GWPWD");

        boolean valid = false;
        try
        {
            PreparedStatement stmt = conn.prepareStatement(
                "SELECT encrypted_user_password FROM fnd_user WHERE user_name = upper(?)"
                + " AND (start_date IS NULL OR start_date <= sysdate)"
                + " AND (end_date IS NULL OR end_date > sysdate)");
            stmt.setString(1, cinfo.applUsrName);
            ResultSet rs = stmt.executeQuery();
            valid = rs.next() && cinfo.applPwd != null && cinfo.applPwd.equals(rs.getString(1));
            rs.close();
            stmt.close();
        }
        catch (SQLException e)
        {
            Logger.println(e, 1);
            close(conn);
            throw new SQLDbException(e.getMessage(), e.getErrorCode());
        }

        if (!valid)
        {
            close(conn);
            throw new SQLInvalidCredentialsException("INVALID_APPS_USER_OR_RESPOSIBILITY", -1);
        }
        return conn;
    }

    /**
     * Opens a connection to connectDescriptor ("host:port:sid" or a TNS
     * descriptor), auto-commit off.
     */
    public static Connection getInstance(String connectDescriptor, String user, String password)
        throws ClassNotFoundException, SQLException
    {
        Class.forName("oracle.jdbc.driver.OracleDriver");
        Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + connectDescriptor,
                                                      user, password);
        conn.setAutoCommit(false);
        return conn;
    }

    /**
     * getInstance with the failures turned into the pool's exceptions;
     * a wrong user or password (ORA-01017) raises credentialsKey.
     */
    private static Connection connect(String service, String user, String password,
                                      String credentialsKey)
        throws SQLDriverException, SQLDbException, SQLInvalidCredentialsException
    {
        try
        {
            return getInstance(service, user, password);
        }
        catch (ClassNotFoundException e)
        {
            Logger.println(e, 1);
            throw new SQLDriverException(e.getMessage(), -1);
        }
        catch (SQLException e)
        {
            Logger.println(e, 1);
            if (e.getErrorCode() == 1017 || "28000".equals(e.getSQLState()))
                throw new SQLInvalidCredentialsException(credentialsKey, e.getErrorCode());
            throw new SQLDbException(e.getMessage(), e.getErrorCode());
        }
    }

    private static void close(Connection conn)
    {
        try
        {
            conn.close();
        }
        catch (SQLException e)
        {
        }
    }
}
