// Stand-in for Oracle's thin JDBC driver (ojdbc): connects to the stand-in database (wfdb.WfDbServer, H2 over TCP).
package oracle.jdbc.driver;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.api.ErrorCode;

/**
 * Accepts {@code jdbc:oracle:thin:@host:port:sid}, or a TNS descriptor
 * {@code jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=host)(PORT=port))(CONNECT_DATA=(SID=sid)))}, and opens the H2 database named sid served at host:port.
 * The connection it returns is an {@link OracleConnection} (see {@link OracleProxy}): it runs the PL/SQL calls
 * the code sends as H2 CALLs, and commits on close() as Oracle's driver does. H2 errors an Oracle user would see
 * with an ORA- number are given that number and text.
 */
public class OracleDriver implements Driver {
    private static final Pattern URL = Pattern.compile("jdbc:oracle:thin:@([\\w.-]+):(\\d+):(\\w+)");
    private static final Pattern TNS = Pattern.compile(
            "(?i)jdbc:oracle:thin:@\\(DESCRIPTION=.*\\(HOST=([\\w.-]+)\\).*\\(PORT=(\\d+)\\).*\\((?:SID|SERVICE_NAME)=(\\w+)\\).*");

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        Matcher m = URL.matcher(url);
        if (!m.matches()) m = TNS.matcher(url.replace(" ", ""));
        if (!m.matches())
            throw new SQLException("Invalid connection string format, a valid format is: \"host:port:sid\"", "08001", 17067);
        Properties p = new Properties();
        p.setProperty("user", info.getProperty("user", ""));
        p.setProperty("password", info.getProperty("password", ""));
        try {
            Connection c = new org.h2.Driver().connect("jdbc:h2:tcp://" + m.group(1) + ":" + m.group(2) + "/"
                    + m.group(3).toUpperCase() + ";NON_KEYWORDS=VALUE", p);
            return wrap(c);
        } catch (SQLException e) {
            throw oracleError(e);
        }
    }

    /** An H2 connection as this driver's connection (the stand-in's DBMS_JOB.RUN runs a job's WHAT on its own). */
    public static Connection wrap(Connection h2) {
        return (Connection) Proxy.newProxyInstance(OracleDriver.class.getClassLoader(),
                new Class<?>[] {OracleConnection.class}, new OracleProxy(h2, null));
    }

    /** The Oracle error for an H2 one, when there is an obvious one; the H2 error otherwise. */
    static SQLException oracleError(Throwable t) {
        if (!(t instanceof SQLException)) return new SQLException(t.toString(), t);
        SQLException e = (SQLException) t;
        String h2 = " (" + e.getMessage().split("\n")[0].replace("; SQL statement:", "") + ")";
        switch (e.getErrorCode()) {
            case ErrorCode.WRONG_USER_OR_PASSWORD:
                return new SQLException("ORA-01017: invalid username/password; logon denied", "72000", 1017, e);
            case ErrorCode.REMOTE_DATABASE_NOT_FOUND_1:
                return new SQLException("Listener refused the connection with the following error:\n"
                        + "ORA-12505, TNS:listener does not currently know of SID given in connect descriptor", "66000", 12505, e);
            case ErrorCode.CONNECTION_BROKEN_1:
                return new SQLException("IO Error: The Network Adapter could not establish the connection", "08006", 17002, e);
            case ErrorCode.OBJECT_CLOSED:
                return new SQLException("Closed Connection" + h2, "08003", 17008, e);
            case ErrorCode.TABLE_OR_VIEW_NOT_FOUND_1:
            case ErrorCode.TABLE_OR_VIEW_NOT_FOUND_WITH_CANDIDATES_2:
            case ErrorCode.TABLE_OR_VIEW_NOT_FOUND_DATABASE_EMPTY_1:
                return new SQLException("ORA-00942: table or view does not exist" + h2, "42000", 942, e);
            case ErrorCode.COLUMN_NOT_FOUND_1:
            case ErrorCode.FUNCTION_NOT_FOUND_1:
                return new SQLException("ORA-00904: invalid identifier" + h2, "42000", 904, e);
            default: // errors raised by the stand-in procedures: their ORA- text without H2's addition
                int end = e.getMessage().indexOf("; SQL statement:");
                return e.getMessage().startsWith("ORA-") && end > 0
                        ? new SQLException(e.getMessage().substring(0, end), e.getSQLState(), e.getErrorCode(), e) : e;
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:oracle:thin:");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 9;
    }

    public int getMinorVersion() {
        return 2;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
