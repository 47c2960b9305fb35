/*
 * Tests the standalone login page: its form fields, filling in the connect string from a TNS
 * descriptor, logging in, cancelling a logout and then logging out, and failed logins. The number
 * of sessions in the test database is read before and after each step, so the test checks that
 * logging in opens one connection and logging out closes it. Whether the user is logged in is read
 * from the "<dt>loggedIn</dt>" entry of the rendered page.
 */
package oracle.apps.oam.workflow.stdalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.apps.oam.workflow.WfmTestCase;

import org.junit.BeforeClass;
import org.junit.Test;

/** Standalone login, logout and cancel logout. */
public class WfmLoginTest extends WfmTestCase
{
  private static final String SESSIONS = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS";

  @BeforeClass
  public static void setUp() throws Exception
  {
    start();
  }

  @Test
  public void loginPageHasItsForm() throws Exception
  {
    String html = get("");
    assertTrue(lastUrl, lastUrl.endsWith("/wfm/oam/wfm/wfmLogin"));
    assertTrue(html, html.contains("name=\"dbusername\""));
    // Either attribute order is accepted.
    assertTrue(html, html.contains("type=\"password\" name=\"dbpassword\"") || html.contains("name=\"dbpassword\" type=\"password\""));
    assertTrue(html, html.contains("name=\"dbconnstring\""));
  }

  @Test
  public void tnsAddressFillsTheConnectString() throws Exception
  {
    String html = get("oam/wfm/wfmLogin$tns_address=(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=dbhost)(PORT=1531))"
                      + "(CONNECT_DATA=(SID=WFDB)))");
    // The descriptor's HOST, PORT and SID are joined with colons.
    assertTrue(html, html.contains("name=\"dbconnstring\" value=\"dbhost:1531:WFDB\""));
  }

  @Test
  public void loginThenCancelLogoutThenLogout() throws Exception
  {
    // The baseline is taken first because sessions other than the login's may already be open.
    int sessions = Integer.parseInt(query(SESSIONS));
    String html = login();
    assertTrue(lastUrl, lastUrl.endsWith("/wfm/oam/wfm/sysStatus$target=WFDB"));
    assertTrue(html, html.contains("Workflow System Status: WFDB"));
    assertEquals("the session's connection is open", sessions + 1, Integer.parseInt(query(SESSIONS)));

    // Cancelling the logout keeps the session and returns to the status page.
    html = post("oam/wfm/wfmLogin", "event", "doCancelLogout");
    assertTrue(lastUrl, lastUrl.endsWith("/wfm/oam/wfm/sysStatus$target=WFDB"));
    assertTrue(html, html.contains("<dt>loggedIn</dt><dd>yes</dd>"));

    html = post("oam/wfm/wfmLogin", "event", "doLogout");
    assertTrue(html, html.contains("<dt>loggedIn</dt><dd>no</dd>"));
    assertEquals("the connection is closed", sessions, Integer.parseInt(query(SESSIONS)));
    // A fresh request also sees the user as logged out.
    assertTrue(get("oam/wfm/wfmLogin").contains("<dt>loggedIn</dt><dd>no</dd>"));
  }

  @Test
  public void failedLoginShowsTheReasonOnTheLoginPage() throws Exception
  {
    // Each row gives a password, a connect string and the expected message: a wrong password, an
    // unknown SID, a port with nothing listening, and an empty string.
    String[][] cases = {
      { "wrong", connString(), "ORA-01017: invalid username/password" },
      { "apps", "localhost:" + db.getPort() + ":NOSID", "ORA-12505" },
      { "apps", "localhost:1:WFDB", "The Network Adapter could not establish the connection" },
      { "apps", "", "Invalid connection string format" } };
    for (String[] c : cases)
    {
      String html = post("oam/wfm/wfmLogin", "event", "doLogin", "dbusername", "apps", "dbpassword", c[0],
                         "dbconnstring", c[1]);
      assertTrue(lastUrl, lastUrl.endsWith("/wfm/oam/wfm/wfmLogin"));
      assertTrue(html, html.contains("<dt>errMsg</dt>") && html.contains(c[2]));
      assertTrue(html, html.contains("<dt>loggedIn</dt><dd>no</dd>"));
    }
  }
}
