// Stand-in for Oracle's thin JDBC driver (ojdbc): its connection and statements, over an H2 connection.
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps the H2 connection (as an {@link OracleConnection}) and the statements it makes. PL/SQL blocks and call
 * escapes go to {@link OracleCall}, whether prepared with prepareCall or prepareStatement; plain SQL gets two
 * rewrites: the column {@code interval} (a keyword in H2) is quoted, and {@code nvl(col, 0) = 'X'} compares text
 * as in Oracle. close() commits first. Errors carry the Oracle number where {@link OracleDriver} knows one.
 */
final class OracleProxy implements InvocationHandler {
    private static final Pattern REWRITE = Pattern.compile(
            "'[^']*'|\"[^\"]*\"|(?i)\\b(interval)\\b|(nvl\\s*\\(\\s*[\\w.]+\\s*,\\s*)0(?=\\s*\\)\\s*=\\s*')");

    private final Object target;
    private final Connection connection; // the proxy of the connection, for statements; null for the connection

    OracleProxy(Object target, Connection connection) {
        this.target = target;
        this.connection = connection;
    }

    static String rewrite(String sql) {
        return REWRITE.matcher(sql).replaceAll(r -> Matcher.quoteReplacement(r.group(1) != null ? "\"INTERVAL\""
                : r.group(2) != null ? r.group(2) + "'0'" : r.group()));
    }

    public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
        String name = m.getName();
        try {
            if (connection == null) { // the connection
                Connection c = (Connection) target;
                if (name.equals("setDefaultRowPrefetch")) return null;
                if ((name.equals("prepareCall") || name.equals("prepareStatement")) && OracleCall.isCall((String) a[0]))
                    return OracleCall.create(c, (String) a[0], (Connection) proxy);
                if (name.equals("close") && !c.isClosed() && !c.getAutoCommit()) c.commit();
            } else if (name.equals("getConnection")) {
                return connection;
            }
            if (a != null && a.length > 0 && a[0] instanceof String
                    && (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch")))
                a[0] = rewrite((String) a[0]);
            Object r = m.invoke(target, a);
            if (r instanceof Statement)
                r = Proxy.newProxyInstance(OracleProxy.class.getClassLoader(), new Class<?>[] {m.getReturnType()},
                        new OracleProxy(r, connection == null ? (Connection) proxy : connection));
            return r;
        } catch (InvocationTargetException e) {
            throw OracleDriver.oracleError(e.getCause());
        }
    }
}
