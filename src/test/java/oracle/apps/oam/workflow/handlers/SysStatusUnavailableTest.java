/*
 * Checks that the status page states the Workflow prerequisite on data from unavailable.sql. A
 * first login lands on the status page with the not-installed message. The test then inserts the
 * WF_EVENT_T type directly, and a second login shows the version message instead, because the
 * data's version 2.5.0 is still below 2.6.
 */
package oracle.apps.oam.workflow.handlers;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.apps.oam.workflow.WfmTestCase;

import org.junit.BeforeClass;
import org.junit.Test;

/** The status page on a database without Workflow 2.6 (src/test/resources/unavailable.sql: no WF_EVENT_T, version 2.5.0). */
public class SysStatusUnavailableTest extends WfmTestCase
{
  @BeforeClass
  public static void setUp() throws Exception
  {
    start("src/test/resources/unavailable.sql");
  }

  @Test
  public void statusPageSaysWorkflowIsUnavailable() throws Exception
  {
    String html = login();
    assertTrue(lastUrl, lastUrl.endsWith("/wfm/oam/wfm/sysStatus$target=WFDB"));
    assertTrue(html, html.contains("<h2>getCheckWF26</h2>\n<dl><dt>node</dt><dd>errNode</dd><dt>errMsg</dt>"
                                   + "<dd>Workflow is currently not installed. Please install Workflow 2.6 or higher"));

    try (Connection c = DriverManager.getConnection("jdbc:oracle:thin:@" + connString(), "apps", "apps");
         Statement s = c.createStatement())
    {
      // With the type row present, the page goes on to the version check.
      s.executeUpdate("INSERT INTO USER_TYPES (TYPE_NAME) VALUES ('WF_EVENT_T')");
    }
    html = login();
    assertTrue(html, html.contains("<dd>You currently have Workflow 2.5.0 installed. To run Oracle Workflow Manager, "
                                   + "you will need to install Workflow 2.6 or higher.</dd>"));
  }
}
