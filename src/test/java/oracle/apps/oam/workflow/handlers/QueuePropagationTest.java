/*
 * Checks the propagation page on data from queues.sql, with a standalone login before every test.
 * The tests read rendered table cells and hidden inputs: the schedule rows, the advice column of
 * the AQ parameters, the detail page a selected row opens, and the page shown after a sort
 * followed by a next-page request. hidden returns a hidden field's value so that a later post can
 * send it back. theTableSortsAndPages relies on the sort from its first request still applying to
 * its second, in the same session.
 */
package oracle.apps.oam.workflow.handlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.apps.oam.workflow.WfmTestCase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** queuePropagation lists the local agents' propagation schedules and the AQ init parameters;
 * a row opens queueDetails. Data: src/test/resources/queues.sql. */
public class QueuePropagationTest extends WfmTestCase
{
  private static final String PAGE = "oam/wfm/queuePropagation$target=WFDB";

  @BeforeClass
  public static void setUp() throws Exception
  {
    start("src/test/resources/queues.sql");
  }

  @Before
  public void logIn() throws Exception
  {
    login();
  }

  @Test
  public void listsTheSchedulesOfLocalAgentsOnly() throws Exception
  {
    String html = get(PAGE);
    // Only two rows are listed; ORDERS_Q, checked at the end, is not among them.
    assertTrue(html, html.contains("Rows 1-2 of 2"));
    assertTrue(html, html.contains("<td>WF_OUT</td>") && html.contains("<td>REMOTE.EXAMPLE.COM</td><td>J001</td><td>Y</td>"));
    assertTrue(html, html.contains("<td>WF_JMS_OUT</td>") && html.contains("<td>AQ$_LOCAL</td><td></td><td>N</td>"));
    assertTrue(html, html.contains("<td>ORA-25207: enqueue failed"));
    assertFalse(html, html.contains("ORDERS_Q"));
  }

  @Test
  public void aParameterBelowItsAdviceIsFlagged() throws Exception
  {
    String html = get(PAGE);
    // job_queue_processes at 4 misses its advice of more than 10 and gets the error style, while
    // aq_tm_processes at 1 meets more than 0 and gets the instruction style; &gt; is the escaped
    // greater-than sign.
    assertTrue(html, html.contains("<td>job_queue_processes</td><td>4</td><td>&gt;10</td><td>number of job queue slave processes*</td><td>OraErrorText</td>"));
    assertTrue(html, html.contains("<td>aq_tm_processes</td><td>1</td><td>&gt;0</td><td>number of AQ Time Managers to start</td><td>OraInstructionText</td>"));
  }

  @Test
  public void aSelectedRowOpensItsDetails() throws Exception
  {
    String list = get(PAGE);
    // The selection index 0 is posted together with that row's hidden key, copied from the list
    // page, as the page's own form would post both.
    String html = post(PAGE, "event", "loadQDetailsPage", "TBL:selected", "0", "TBL:key:0", hidden(list, "TBL:key:0"));
    assertTrue(lastUrl, lastUrl.contains("/oam/wfm/queueDetails$"));
    assertTrue(html, html.contains("<dt>header</dt><dd>Queue Details: WF_JMS_OUT: WFDB</dd>"));
    assertTrue(html, html.contains("<dt>dest</dt><dd>AQ$_LOCAL</dd><dt>proc_name</dt><dd></dd><dt>enabled</dt><dd>N</dd>"));
    assertTrue(html, html.contains("<dt>q_failures</dt><dd>16</dd>") && html.contains("<dt>node</dt><dd>okNode</dd>"));
  }

  @Test
  public void theTableSortsAndPages() throws Exception
  {
    get(PAGE + "?event=doSort&source=TBL&value=1&state=ascending");
    // After the ascending sort on column 1, the next-page request starting at value 2 shows only
    // the second row, and that row is WF_JMS_OUT.
    String html = get(PAGE + "?event=doNext&source=TBL&value=2");
    assertTrue(html, html.contains("Rows 2-2 of 2"));
    assertTrue(html, hidden(html, "TBL:qname:0").equals("WF_JMS_OUT"));
  }

  private static String hidden(String html, String name)
  {
    Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\" value=\"([^\"]*)\"").matcher(html);
    assertTrue(name, m.find());
    // Only &amp; is unescaped, which is enough for the key values posted back by these tests.
    return m.group(1).replace("&amp;", "&");
  }
}
