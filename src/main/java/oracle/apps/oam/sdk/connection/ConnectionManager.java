package oracle.apps.oam.sdk.connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;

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
            CallableStatement stmt = conn.prepareCall("{? = call fnd_web_sec.validate_login(?, ?)}");
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.setString(2, cinfo.applUsrName);
            stmt.setString(3, cinfo.applPwd);
            stmt.execute();
            valid = "Y".equals(stmt.getString(1));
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
