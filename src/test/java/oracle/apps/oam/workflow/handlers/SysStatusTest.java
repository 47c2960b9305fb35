/*
 * Checks the standalone status page built from status.sql by scraping its HTML: service rows are
 * read from the hidden inputs named after the service table, and graph bars from the numbers in
 * each graph's SVG. The first test asserts the initial rows and bars, then changes DBA_JOBS and
 * DBA_QUEUE_SCHEDULES over its own JDBC connection and reloads lastUrl to see each status follow.
 * The second test posts loadServiceDetails for each row index, follows each graph's gotoWITPage
 * links, and checks how a "$" inside a link's url is carried into the target address.
 */
package oracle.apps.oam.workflow.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.apps.oam.workflow.WfmTestCase;

import org.junit.BeforeClass;
import org.junit.Test;

/** The standalone status page of a database with jobs, a propagation schedule, items and queue messages
 * (src/test/resources/status.sql), and the pages its service rows and graph bars open. */
public class SysStatusTest extends WfmTestCase
{
  @BeforeClass
  public static void setUp() throws Exception
  {
    start("src/test/resources/status.sql");
  }

  /** Service row i as "name status-image count". */
  private static String service(String html, int i)
  {
    StringBuilder s = new StringBuilder();
    for (String col : new String[] { "s_name", "s_status", "s_count" })
    {
      // A column that is not on the page appends "null", so an absent row reads as "null null
      // null".
      Matcher m = Pattern.compile("name=\"WFsystemservicestable:" + col + ":" + i + "\" value=\"([^\"]*)\"").matcher(html);
      s.append(m.find() ? m.group(1) : null).append(' ');
    }
    // The image path and the suffix are cut off, so "/oam/images/okind_active.gif" becomes "ok"
    // and a row reads like "Purge ok 1".
    return s.toString().trim().replace("/oam/images/", "").replace("ind_active.gif", "");
  }

  /** The bar values of a graph, in the order of its rows. */
  private static List<String> bars(String html, String graph)
  {
    // The search starts at the graph's heading and ends at the first closing svg tag after it, so
    // numbers of other graphs are not collected; a heading that is absent makes substring throw.
    String svg = html.substring(html.indexOf("<h2>" + graph + "</h2>"));
    svg = svg.substring(0, svg.indexOf("</svg>"));
    List<String> values = new ArrayList<>();
    for (Matcher m = Pattern.compile("text-anchor=\"middle\">(\\d+)<").matcher(svg); m.find(); )
      values.add(m.group(1));
    return values;
  }

  private void update(String sql) throws Exception
  {
    // A new JDBC connection starts in auto-commit mode, so each change is committed and visible to
    // the application's connections before the next page load.
    try (Connection c = DriverManager.getConnection("jdbc:oracle:thin:@" + connString(), "apps", "apps");
         Statement s = c.createStatement())
    {
      s.executeUpdate(sql);
    }
  }

  @Test
  public void statusFollowsJobsSchedulesItemsAndMessages() throws Exception
  {
    String html = login();
    assertTrue(html, html.contains("<h2>getCheckWF26</h2>\n<dl><dt>node</dt><dd>okNode</dd></dl>"));
    assertEquals("Background Engine ok 2", service(html, 0));
    assertEquals("Agent Listener ok 1", service(html, 1));
    assertEquals("Queue Propagation ok 1", service(html, 2));
    assertEquals("Purge critical 0", service(html, 3));
    assertFalse("no mailer row in standalone mode", html.contains("WFsystemservicestable:s_name:4"));
    assertEquals(List.of("4", "1", "1", "1"), bars(html, "getWIMGraphData")); // active, deferred, suspended, error
    assertEquals(List.of("3", "1", "2", "0", "1"), bars(html, "getAAGraphData")); // ready, waiting, expired, undeliverable, error

    // Adding a purge job turns Purge to ok with a count of 1, removing job 103 leaves the Agent
    // Listener at critical 0, and clearing PROCESS_NAME lowers Queue Propagation to warning.
    update("INSERT INTO DBA_JOBS (JOB, WHAT) VALUES (104, 'WF_PURGE.TOTAL(null, null, SYSDATE, TRUE);')");
    update("DELETE FROM DBA_JOBS WHERE JOB = 103");
    update("UPDATE DBA_QUEUE_SCHEDULES SET PROCESS_NAME = NULL");
    html = get(lastUrl);
    assertEquals("Agent Listener critical 0", service(html, 1));
    assertEquals("Queue Propagation warning 1", service(html, 2));
    assertEquals("Purge ok 1", service(html, 3));
    // An error message on the schedule raises Queue Propagation from warning to critical.
    update("UPDATE DBA_QUEUE_SCHEDULES SET LAST_ERROR_MSG = 'ORA-25205: the QUEUE OWF_MGR.WF_OUT does not exist'");
    assertEquals("Queue Propagation critical 1", service(get(lastUrl), 2));
  }

  @Test
  public void serviceRowsAndGraphBarsOpenTheirPages() throws Exception
  {
    String html = login();
    String[] rows = { "dbmsjobs$route=HW639$target=WFDB$type=B", "dbmsjobs$route=HW639$target=WFDB$type=L",
                      "queuePropagation$route=HW622$target=WFDB",
                      "completedItems$route=HW605$showCwi=true$showSummary=true$target=WFDB" };
    // The row index posted as selected must match the order of the expected targets, from
    // Background Engine at 0 to Purge at 3.
    for (int i = 0; i < rows.length; i++)
    {
      post("oam/wfm/sysStatus$target=WFDB", "event", "loadServiceDetails", "WFsystemservicestable:selected", "" + i);
      assertTrue(lastUrl, lastUrl.endsWith("/wfm/oam/wfm/" + rows[i]));
    }
    String[] pages = { "activeItems", "deferredItems", "suspendedItems", "erroredItems" };
    for (int code = 0; code < pages.length; code++)
    {
      // The link is written HTML-escaped inside the SVG; before requesting it the "&amp;" becomes
      // "&" and the host part is taken from lastUrl.
      String link = "/wfm/oam/wfm/sysStatus$target=WFDB?event=gotoWITPage&amp;pageCode=" + code;
      assertTrue(html, html.contains("<a xlink:href=\"" + link + "\">"));
      get(lastUrl.substring(0, lastUrl.indexOf("/wfm/")) + link.replace("&amp;", "&"));
      assertTrue(lastUrl, lastUrl.contains("/wfm/oam/wfm/" + pages[code] + "$"));
    }
    // a "$" of a value is "$$" in the link's url, also before the page name it gives
    post("oam/wfm/sysStatus$target=WFDB", "event", "link", "page", "WF_DBMS_JOB",
         "url", "$target=WFDB$type=B$name=A$$B$pageName=Jobs");
    assertTrue(lastUrl, lastUrl.endsWith("/wfm/oam/wfm/dbmsjobs$route=HW639$target=WFDB$type=B$name=A$$B"));
  }
}
