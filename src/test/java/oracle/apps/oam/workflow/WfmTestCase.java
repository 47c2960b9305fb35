package oracle.apps.oam.workflow;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;

import wfdb.WfDbServer;

/** Test support: the stand-in database in-process, WFMServlet in an embedded Jetty with the
 * project's web.xml and page descriptors, and a browser-like HTTP client keeping the session. */
public abstract class WfmTestCase
{
  /**
   * Used both as the database SID and as the pages' $target.
   */
  protected static final String SID = "WFDB";
  protected static WfDbServer db;
  private static Server jetty;
  private static String base;
  /**
   * One client per test instance, so each test method has its own cookies and session. Redirects
   * are followed, so lastUrl is the final page.
   */
  protected final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager())
    .followRedirects(HttpClient.Redirect.NORMAL).build();
  /** Last response's final URL. */
  protected String lastUrl;

  /** Starts a fresh database loaded with the given data scripts, and the web app once per run. */
  protected static void start(String... scripts) throws Exception
  {
    // Loads the driver that query uses through DriverManager.
    Class.forName("oracle.jdbc.driver.OracleDriver");
    // Port 0 picks a free port. Each call starts a new database.
    db = WfDbServer.start(0, SID, "apps", "apps", scripts);
    // Jetty starts once per JVM and serves every later test class.
    if (jetty == null)
    {
      jetty = new Server(new java.net.InetSocketAddress("localhost", 0));
      WebAppContext app = new WebAppContext("src/main/webapp", "/");
      // Classes load from the test classpath first, so the web app and the tests share the same
      // classes.
      app.setParentLoaderPriority(true);
      jetty.setHandler(app);
      jetty.start();
      // Page names such as "oam/wfm/sysStatus" are appended to this base.
      base = "http://localhost:" + jetty.getURI().getPort() + "/wfm/";
    }
  }

  /** Points the Enterprise Manager stand-in at the README's em.properties, with the test database's port. */
  protected static void useEmConfig() throws Exception
  {
    Path em = Paths.get("target", "test-em.properties");
    Files.writeString(em, Files.readString(Paths.get("stubs", "em", "em.properties"))
      .replace("1521", String.valueOf(db.getPort())));
    System.setProperty("oracle.sysman.emd.config", em.toString());
  }

  @AfterClass
  public static void stopDb()
  {
    if (db != null) db.stop();
    db = null;
  }

  protected String connString()
  {
    return "localhost:" + db.getPort() + ":" + SID;
  }

  protected String get(String page) throws Exception
  {
    // Absolute URLs, such as those followed from links, are used as they are. Page names are
    // resolved against base.
    return send(HttpRequest.newBuilder(URI.create(page.startsWith("http") ? page : base + page)).GET());
  }

  /** Posts a form (name, value, name, value, ...) to a page, as the page's form does. */
  protected String post(String page, String... nameValues) throws Exception
  {
    StringBuilder body = new StringBuilder();
    // Pairs are URL-encoded as UTF-8. An odd number of values throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < nameValues.length; i += 2)
      body.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], StandardCharsets.UTF_8))
        .append('=').append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
    return send(HttpRequest.newBuilder(URI.create(base + page))
      .header("Content-Type", "application/x-www-form-urlencoded")
      .POST(HttpRequest.BodyPublishers.ofString(body.toString())));
  }

  private String send(HttpRequest.Builder request) throws Exception
  {
    HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    // The final URL after redirects, which page(), here() and follow rely on.
    lastUrl = response.uri().toString();
    return response.body();
  }

  /** Standalone login with the stand-in database's user; returns the page it lands on. */
  protected String login() throws Exception
  {
    return post("oam/wfm/wfmLogin", "event", "doLogin", "dbusername", "apps", "dbpassword", "apps",
                "dbconnstring", connString());
  }

  /** One value from the stand-in database, read as the tests' own check. */
  protected String query(String sql) throws Exception
  {
    try (Connection c = DriverManager.getConnection("jdbc:oracle:thin:@" + connString(), "apps", "apps");
         Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql))
    {
      // The first column of the first row. Null when there is no row or the value is SQL NULL.
      return rs.next() ? rs.getString(1) : null;
    }
  }
}
