// Stand-in for Oracle's thin JDBC driver (ojdbc): its CallableStatement for PL/SQL blocks and call escapes.
package oracle.jdbc.driver;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One call of a stored procedure or function, in the forms the code sends: {@code begin pkg.proc(?, x=>?, ..); end;},
 * {@code begin ? := pkg.f(?); end;}, {@code {? = call pkg.f(?)}}, {@code {call pkg.proc(?)}}. At execute it runs
 * {@code CALL PKG.PROC(<IN arguments>)} on H2: arguments that are a lone {@code ?} registered as OUT are left out,
 * named arguments are put in declaration order ({@link #PARAMS}). The H2 alias returns the function result and the
 * OUT values in order, as a scalar or as one row; this statement keeps that row and serves getXxx(index) from it.
 */
final class OracleCall implements InvocationHandler {
    private static final Pattern CALL = Pattern.compile(
            "(?is)\\s*(?:begin\\s+|\\{\\s*)(\\?\\s*:?=\\s*)?(?:call\\s+)?([\\w$#.]+)\\s*(?:\\((.*)\\))?\\s*;?\\s*(?:end\\s*;?|\\})\\s*");
    /** Declaration order of the parameters of the procedures called with named notation. */
    private static final Map<String, List<String>> PARAMS = Map.of(
            "DBMS_JOB.SUBMIT", List.of("JOB", "WHAT", "NEXT_DATE", "INTERVAL"),
            "DBMS_JOB.WHAT", List.of("JOB", "WHAT"),
            "DBMS_JOB.NEXT_DATE", List.of("JOB", "NEXT_DATE"),
            "DBMS_JOB.INTERVAL", List.of("JOB", "INTERVAL"));
    /** H2 names of procedures whose Oracle name H2 cannot take. */
    private static final Map<String, String> NAMES = Map.of("DBMS_JOB.INTERVAL", "DBMS_JOB.SET_INTERVAL");

    /** An argument: its name (named notation) or "", its SQL text, the indexes of the ? it holds. */
    private record Arg(String name, String text, List<Integer> marks) {}

    private final Connection h2;
    private final Connection proxy;
    private final String procedure;
    private final boolean function;
    private final List<Arg> args = new ArrayList<>();
    private final Map<Integer, Object[]> binds = new TreeMap<>(); // ? index -> {setter, its arguments}
    private final Set<Integer> outs = new TreeSet<>();
    private final List<Integer> outOrder = new ArrayList<>();
    private PreparedStatement statement;
    private String statementSql;
    private ResultSet row;
    private boolean closed;

    static boolean isCall(String sql) {
        return sql.matches("(?is)\\s*(begin|declare)\\b.*|\\s*\\{.*");
    }

    static CallableStatement create(Connection h2, String sql, Connection proxy) throws SQLException {
        Matcher m = CALL.matcher(sql);
        if (!m.matches()) throw new SQLException("ORA-06550: the stand-in runs only single procedure calls: " + sql, "65000", 6550);
        return (CallableStatement) Proxy.newProxyInstance(OracleCall.class.getClassLoader(),
                new Class<?>[] {CallableStatement.class}, new OracleCall(h2, proxy, m));
    }

    private OracleCall(Connection h2, Connection proxy, Matcher m) {
        this.h2 = h2;
        this.proxy = proxy;
        procedure = m.group(2).toUpperCase();
        function = m.group(1) != null;
        int mark = function ? 2 : 1;
        String list = m.group(3) == null ? "" : m.group(3);
        int depth = 0, start = 0;
        boolean quoted = false;
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i <= list.length(); i++) {
            char ch = i < list.length() ? list.charAt(i) : ',';
            if (ch == '\'') quoted = !quoted;
            if (quoted) continue;
            if (ch == '(') depth++;
            else if (ch == ')') depth--;
            else if (ch == '?') marks.add(mark++);
            else if (ch == ',' && depth == 0) {
                String text = list.substring(start, i).trim();
                Matcher named = Pattern.compile("(?s)(\\w+)\\s*=>\\s*(.*)").matcher(text);
                if (named.matches()) args.add(new Arg(named.group(1).toUpperCase(), named.group(2), marks));
                else if (!text.isEmpty()) args.add(new Arg("", text, marks));
                marks = new ArrayList<>();
                start = i + 1;
            }
        }
        List<String> order = PARAMS.getOrDefault(procedure, List.of());
        args.sort(Comparator.comparingInt(arg -> order.indexOf(arg.name())));
    }

    public Object invoke(Object self, Method m, Object[] a) throws Throwable {
        String name = m.getName();
        try {
            if (name.equals("registerOutParameter")) {
                outs.add((Integer) a[0]);
                return null;
            }
            if (name.startsWith("set") && a != null && a.length >= 2 && a[0] instanceof Integer) {
                binds.put((Integer) a[0], new Object[] {m, a});
                return null;
            }
            if (name.startsWith("get") && a != null && a.length >= 1 && a[0] instanceof Integer && m.getDeclaringClass() == CallableStatement.class) {
                int column = outOrder.indexOf(a[0]) + 1;
                if (row == null || column == 0) throw new SQLException("ORA-17021: Missing defines: no OUT parameter " + a[0], "99999", 17021);
                Object[] b = a.clone();
                b[0] = column;
                return ResultSet.class.getMethod(name, m.getParameterTypes()).invoke(row, b);
            }
            switch (name) {
                case "execute": case "executeQuery": case "executeUpdate":
                    if (a == null) return run(name);
                    break;
                case "wasNull":
                    return row != null && row.wasNull();
                case "clearParameters":
                    binds.clear();
                    return null;
                case "getConnection":
                    return proxy;
                case "isClosed":
                    return closed;
                case "close":
                    closed = true;
                    if (statement != null) statement.close();
                    return null;
                default:
            }
            if (statement != null && m.getDeclaringClass() != Object.class) return m.invoke(statement, a);
            if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
            return m.getReturnType() == void.class ? null
                    : m.getReturnType().isPrimitive() ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null;
        } catch (InvocationTargetException e) {
            throw OracleDriver.oracleError(e.getCause());
        } catch (SQLException e) {
            throw OracleDriver.oracleError(e);
        }
    }

    /** Runs the call with the current binds and keeps the row of results. */
    private Object run(String how) throws Exception {
        StringJoiner sql = new StringJoiner(", ", "CALL " + NAMES.getOrDefault(procedure, procedure) + "(", ")");
        Map<Integer, Integer> in = new HashMap<>();
        outOrder.clear();
        if (function) outOrder.add(1);
        for (Arg arg : args) {
            if (arg.text().equals("?") && outs.contains(arg.marks().get(0))) {
                outOrder.add(arg.marks().get(0));
                continue;
            }
            sql.add(arg.text());
            for (int mark : arg.marks()) in.put(mark, in.size() + 1);
        }
        if (!sql.toString().equals(statementSql)) {
            if (statement != null) statement.close();
            statement = h2.prepareStatement(sql.toString());
            statementSql = sql.toString();
        }
        for (Map.Entry<Integer, Object[]> bind : binds.entrySet()) {
            Integer index = in.get(bind.getKey());
            if (index == null) continue;
            Object[] b = ((Object[]) bind.getValue()[1]).clone();
            b[0] = index;
            ((Method) bind.getValue()[0]).invoke(statement, b);
        }
        boolean result = statement.execute();
        row = result ? statement.getResultSet() : null;
        if (row != null && !row.next()) row = null;
        return how.equals("execute") ? result : how.equals("executeUpdate") ? (Object) 0 : statement.getResultSet();
    }
}
