// Stand-in for the Oracle database server that holds Oracle Workflow: H2 in Oracle mode, served over TCP.
package wfdb;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.h2.tools.Server;

/**
 * The stand-in Workflow database. Command line (from the project root, where stubs/db is):
 * <pre>
 *   java wfdb.WfDbServer PORT SID USER PASSWORD [DATA.sql ...]
 *   mvn exec:java -Dexec.args="1521 WFDB apps apps [data.sql ...]"
 * </pre>
 * creates the database SID (a fresh one at each start, in a temporary folder removed at the end) owned by USER
 * with PASSWORD, runs stubs/db/*.sql in name order, then the data scripts (paths relative to the working folder;
 * plain SQL as H2 takes it in Oracle mode, statements ending with ;), and serves it on localhost:PORT until stopped.
 * Connect with {@code jdbc:oracle:thin:@localhost:PORT:SID} (oracle.jdbc.driver.OracleDriver). Only this
 * database is served: another SID, a wrong user or password is refused. Tests use {@link #start} and {@link #stop}.
 */
public final class WfDbServer {
    private final Server server;
    private final Connection owner; // keeps the database open (the aliases need its BUILTIN_ALIAS_OVERRIDE)
    private final Path folder;

    private WfDbServer(Server server, Connection owner, Path folder) {
        this.server = server;
        this.owner = owner;
        this.folder = folder;
    }

    /** Creates and loads the database, and serves it on port (0: a free port, see {@link #getPort()}). */
    public static WfDbServer start(int port, String sid, String user, String password, String... dataScripts) throws Exception {
        System.setProperty("h2.bindAddress", "localhost"); // read once, when H2 first starts
        Path folder = Files.createTempDirectory("wfdb");
        Properties login = new Properties();
        login.setProperty("user", user);
        login.setProperty("password", password);
        Connection owner = new org.h2.Driver().connect("jdbc:h2:" + folder.resolve(sid.toUpperCase())
                + ";MODE=Oracle;BUILTIN_ALIAS_OVERRIDE=TRUE;NON_KEYWORDS=VALUE;DB_CLOSE_ON_EXIT=FALSE", login);
        List<Path> scripts = new ArrayList<>();
        try (Stream<Path> files = Files.list(Paths.get("stubs", "db"))) {
            files.filter(f -> f.toString().endsWith(".sql")).sorted().forEach(scripts::add);
        }
        for (String script : dataScripts) scripts.add(Paths.get(script));
        try (Statement s = owner.createStatement()) {
            for (Path script : scripts) {
                try {
                    s.execute("RUNSCRIPT FROM '" + script.toAbsolutePath().toString().replace("'", "''") + "' CHARSET 'UTF-8'");
                } catch (SQLException e) {
                    throw new SQLException(script + ": " + e.getMessage(), e.getSQLState(), e.getErrorCode(), e);
                }
            }
        }
        Server server = Server.createTcpServer("-tcpPort", String.valueOf(port), "-tcpDaemon", "-baseDir", folder.toString()).start();
        return new WfDbServer(server, owner, folder);
    }

    public int getPort() {
        return server.getPort();
    }

    /** Stops serving, closes the database and removes its files. */
    public void stop() {
        server.stop();
        try (Statement s = owner.createStatement(); Stream<Path> files = Files.walk(folder)) {
            s.execute("SHUTDOWN");
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (SQLException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.err.println("usage: wfdb.WfDbServer PORT SID USER PASSWORD [DATA.sql ...]");
            System.exit(2);
        }
        WfDbServer db = start(Integer.parseInt(args[0]), args[1], args[2], args[3], Arrays.copyOfRange(args, 4, args.length));
        Runtime.getRuntime().addShutdownHook(new Thread(db::stop));
        System.out.println("Stand-in Oracle database " + args[1].toUpperCase() + " ready: jdbc:oracle:thin:@localhost:"
                + db.getPort() + ":" + args[1].toUpperCase() + " (user " + args[2] + "); stop with Ctrl+C");
        Thread.currentThread().join();
    }
}
