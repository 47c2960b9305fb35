/*
 * Checks the mailer pages reached after an em login: the throughput chart and the parameter page
 * of service instance WFMLRSVC. setUp loads mailer.sql and writes the em configuration with the
 * test port. emLogin runs before every test because JUnit creates a new instance, and so a new
 * client and session, for each test. The first test compares the chart's numbers before and after
 * changing one notification directly in the database. The second posts the parameter form with
 * valid and then invalid values, reads each stored value back with query, and then resets the
 * parameters.
 */
package oracle.apps.oam.workflow.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.apps.oam.workflow.WfmTestCase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Notification mailer (embedded): the throughput graph and the configuration of service instance WFMLRSVC. */
public class MailerTest extends WfmTestCase
{
  private static final String CONFIG = "oam/wfm/MailerConfiguration$target=WFDB$NAME_SERVICE_INST=WFMLRSVC";

  @BeforeClass
  public static void setUp() throws Exception
  {
    start("src/test/resources/mailer.sql");
    useEmConfig();
  }

  /**
   * Runs before each test, since the client and its session cookie belong to the test instance.
   */
  @Before
  public void emLogin() throws Exception
  {
    post("oam/oamLogin", "event", "doLogin", "loginmode", "em", "omsusername", "sysman",
         "omspassword", "welcome1", "omsmachine", "localhost");
  }

  /** The bar values of the page's chart: processed (sent, open), waiting (to be mailed). */
  private List<String> graphCounts() throws Exception
  {
    String svg = get("oam/wfm/ThrptGraph$target=WFDB");
    assertTrue(svg.contains("<svg"));
    List<String> counts = new ArrayList<>();
    // Each bar label is a centred text element that holds only digits, so the list keeps the bars
    // in drawing order.
    for (Matcher t = Pattern.compile("middle\">(\\d+)</text>").matcher(svg); t.find(); )
      counts.add(t.group(1));
    return counts;
  }

  @Test
  public void throughputGraphFollowsTheNotifications() throws Exception
  {
    assertEquals(List.of("3", "2"), graphCounts());
    try (Connection c = DriverManager.getConnection("jdbc:oracle:thin:@" + connString(), "apps", "apps"))
    {
      // Marking notification 5 as SENT moves it from waiting to processed: 3 and 2 become 4 and 1,
      // and the total stays 5.
      c.createStatement().executeUpdate("UPDATE WF_NOTIFICATIONS SET MAIL_STATUS = 'SENT' WHERE NOTIFICATION_ID = 5");
    }
    assertEquals(List.of("4", "1"), graphCounts());
  }

  @Test
  public void configurationShowUpdateInvalidValueAndReset() throws Exception
  {
    String html = get(CONFIG);
    assertTrue(html, html.contains("name=\"REPLY_TO\" value=\"ops@localhost\""));
    assertTrue(html, html.contains("name=\"IDLE\" value=\"60\""));
    assertTrue(html, html.contains("name=\"PROCESS\" value=\"PROCESS\""));

    // Sends every field of the form, as a browser would; IDLE and AUTO_FYI are then read back from
    // WF_MAILER_PARAMETERS.
    html = post(CONFIG, "event", "handleUpdateParam", "IDLE", "45", "REPLY_TO", "ops@localhost",
                "PROCESS", "PROCESS", "UNPROCESS", "UNPROCESS", "DISCARD", "DISCARD", "AUTO_FYI", "true");
    assertTrue(html, html.contains("The configuration parameters have been successfully uploaded"));
    String param = "SELECT \"VALUE\" FROM WF_MAILER_PARAMETERS WHERE NAME = 'WFMLRSVC' AND PARAMETER = ";
    assertEquals("45", query(param + "'IDLE'"));
    assertEquals("true", query(param + "'AUTO_FYI'"));

    // A non-numeric IDLE is refused, the configuration page shows the field error, and the stored
    // value keeps the 45 from the previous update.
    html = post(CONFIG, "event", "handleUpdateParam", "IDLE", "soon", "REPLY_TO", "ops@localhost",
                "PROCESS", "PROCESS", "UNPROCESS", "UNPROCESS", "DISCARD", "DISCARD");
    assertTrue(lastUrl, lastUrl.contains("MailerConfiguration"));
    assertTrue(html, html.contains("<li>IDLE: Invalid Idle</li>"));
    assertEquals("45", query(param + "'IDLE'"));

    // doConfirmReset only answers with a page linking to the reset event; the default values come
    // back once that link is fetched.
    html = post(CONFIG, "event", "doConfirmReset");
    assertTrue(html, html.contains(CONFIG + "?event=reset"));
    html = get(CONFIG + "?event=reset");
    assertTrue(html, html.contains("name=\"REPLY_TO\" value=\"wfmailer@localhost\""));
    assertTrue(html, html.contains("name=\"IDLE\" value=\"30\""));
  }
}
