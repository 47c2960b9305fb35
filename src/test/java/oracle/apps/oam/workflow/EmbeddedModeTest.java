/*
 * Drives the login servlet in embedded mode through the base test case's HTTP helpers and checks
 * both the pages and the test database's session count. setUp loads embedded.sql, writes a copy of
 * the DBC file with its port rewritten to the test database's, points oamDBCFilePath at that copy
 * and then switches to the Enterprise Manager configuration. smLogin scrapes the drop-down index
 * of the DBC file and posts it with the given password. The first test expects one extra session
 * while logged in, a page that still renders after other sessions are aborted, and the original
 * count again after logout.
 */
package oracle.apps.oam.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** Embedded mode: the Applications Manager login ("sm" with a DBC file, "em" through Enterprise Manager)
 * and the Workflow pages on pooled connections. The README's DBC file and em.properties are used with the
 * test database's port. */
public class EmbeddedModeTest extends WfmTestCase
{
  /**
   * Only differences of this count are asserted, so sessions opened by the test harness itself
   * cancel out.
   */
  private static final String SESSIONS = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS";

  @BeforeClass
  public static void setUp() throws Exception
  {
    start("src/test/resources/embedded.sql");
    String port = String.valueOf(db.getPort());
    Path dir = Files.createDirectories(Paths.get("target", "test-dbc"));
    // Every occurrence of the text 1521 in the file is replaced, so the copy names the test
    // database's port.
    Files.writeString(dir.resolve("localhost_wfdb.dbc"),
      Files.readString(Paths.get("dbc", "localhost_wfdb.dbc")).replace("1521", port));
    // the servlet listed dbc/ at start; its files are read from this folder, with the test's port
    System.setProperty("oamDBCFilePath", dir + "/");
    useEmConfig();
  }

  /** Logs in with the README's DBC file, picked in the login page's drop-down. */
  private String smLogin(String password) throws Exception
  {
    // The pattern only matches when localhost_wfdb.dbc is the first option directly after the
    // select tag; group 1 is its numeric value, for example "0".
    Matcher m = Pattern.compile("<select name=\"dbcfileindex\"><option value = \"(\\d+)\"[^>]*>localhost_wfdb.dbc")
      .matcher(get("oam/oamLogin"));
    assertTrue("DBC file listed", m.find());
    return post("oam/oamLogin", "event", "doLogin", "loginmode", "sm", "username", "SYSADMIN",
                "password", password, "dbcfileindex", m.group(1));
  }

  @Test
  public void smLoginOpensEmbeddedPagesAndLogoutClosesPooledConnections() throws Exception
  {
    String before = query(SESSIONS);
    String html = smLogin("sysadmin");
    assertTrue(lastUrl, lastUrl.endsWith("/wfm/oam/oamApps"));
    assertTrue(html, html.contains("<dt>loggedIn</dt><dd>yes</dd>"));

    html = get("oam/wfm/sysStatus$target=WFDB");
    assertTrue(html, html.contains("value=\"Notification Mailer\""));
    assertTrue(html, html.contains("page=SERVICE_INSTANCE&amp;url=$id=1052"));
    assertTrue(html, html.contains("page=ADV_REQUEST_SEARCH&amp;url=$b=FNDWFBG"));
    assertTrue(html, html.contains("s_status:0\" value=\"/oam/images/okind_active.gif\""));
    html = get("oam/wfm/completedItems$target=WFDB$showSummary=true$showCwi=true");
    assertTrue(html, html.contains("<dt>lc_req_id</dt><dd>5002</dd>"));
    html = get("oam/wfm/ErroredWorkItems$target=WFDB$wit=WFDEMO$name=Workflow%20Demo");
    assertTrue(html, html.contains("$wias=POST$wit=WFDEMO"));
    // Logging in with a DBC file must open exactly one session, and the three pages above must
    // reuse it rather than open more.
    assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(query(SESSIONS)));
    // the pool replaces a connection that the database dropped, for the status graphs too
    query("SELECT ABORT_SESSION(SESSION_ID) FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID <> SESSION_ID()"
          + " AND SESSION_ID > (SELECT MIN(SESSION_ID) FROM INFORMATION_SCHEMA.SESSIONS)");
    // The abort spares only the querying session and the lowest-numbered one, so the page must
    // render without an errNode after its connection was dropped.
    html = get("oam/wfm/sysStatus$target=WFDB");
    assertFalse(html, html.contains("errNode"));

    html = post("oam/oamApps", "event", "doLogout");
    assertTrue(html, html.contains("<dt>loggedIn</dt><dd>no</dd>"));
    // After logout the session count must match the one taken before login.
    assertEquals(before, query(SESSIONS));
  }

  @Test
  public void wrongApplicationsPasswordShowsTheError() throws Exception
  {
    String html = smLogin("wrong");
    assertTrue(lastUrl, lastUrl.endsWith("/wfm/oam/oamLogin"));
    assertTrue(html, html.contains("(1)Invalid Applications Username/password."));
  }

  @Test
  public void emLoginOpensStatusPageThroughTheTnsAddress() throws Exception
  {
    // The wrong password must leave the user on the error, and the second post with the right one
    // must reach oamApps.
    String html = post("oam/oamLogin", "event", "doLogin", "loginmode", "em", "omsusername", "sysman",
                       "omspassword", "wrong", "omsmachine", "localhost");
    assertTrue(html, html.contains("Invalid username or password."));
    post("oam/oamLogin", "event", "doLogin", "loginmode", "em", "omsusername", "sysman",
         "omspassword", "welcome1", "omsmachine", "localhost");
    assertTrue(lastUrl, lastUrl.endsWith("/wfm/oam/oamApps"));
    html = get("oam/wfm/sysStatus$target=WFDB");
    assertTrue(html, html.contains("value=\"Notification Mailer\""));
    post("oam/oamApps", "event", "doLogout");
  }
}
