package oracle.apps.oam.workflow.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import oracle.apps.oam.workflow.WfmPagesTestCase;

import org.junit.BeforeClass;
import org.junit.Test;

/** Actions on all items of a list, on item type EXPENSE of src/test/resources/itemactions.sql. */
public class BulkActionsTest extends WfmPagesTestCase
{
  /**
   * Properties appended to page names. "Expense%20Claim" is the encoded name "Expense Claim".
   */
  private static final String WIT = "$target=" + SID + "$wit=EXPENSE$name=Expense%20Claim";
  private static final String SUSPENDED = "oam/wfm/SuspendedWorkItems" + WIT;

  @BeforeClass
  public static void setUp() throws Exception
  {
    // The database is loaded once for both tests of the class.
    start("src/test/resources/itemactions.sql");
  }

  /** Suspend all asks first (Cancel leaves the items), OK suspends every active item; resume all brings them back and
   * leads back to a page whose next bulk action asks again. */
  @Test
  public void suspendAllAndResumeAllAskFirst() throws Exception
  {
    login();
    String question = submit(get("oam/wfm/ActiveWorkItems" + WIT), "SuspendAll");
    assertTrue(question, question.contains("Work items for Item Type: EXPENSE will be Suspended. Continue?"));
    // Cancel changes nothing, so EXP-1 is still missing from the suspended list.
    follow(question, "cancelButtonURL");
    assertNull(row(get(SUSPENDED), "SWIallstagestable", "EXP-1"));
    String html = follow(question, "okButtonURL");
    assertTrue(html, html.contains("The work items have been suspended. Item Type: EXPENSE"));
    html = get(SUSPENDED);
    for (String key : new String[] { "EXP-1", "EXP-2", "EXP-3" })
      assertNotNull(key, row(html, "SWIallstagestable", key));

    // The first OK confirms the resume. The second OK leaves the result message for the list.
    html = follow(follow(submit(html, "ResumeAll"), "okButtonURL"), "okButtonURL");
    assertNull(row(html, "SWIallstagestable", "EXP-1"));
    // After Resume all, the next bulk action asks first again instead of acting at once.
    html = submit(html, "AbortAll");
    assertTrue(html, html.contains("Work items for Item Type: EXPENSE will be Aborted. Continue?"));
    post("oam/wfm/wfmLogin", "event", "doLogout");
  }

  /** Retry all on the errored page retries every errored item of the type, and commits. */
  @Test
  public void retryAllEmptiesTheErroredList() throws Exception
  {
    login();
    String html = follow(submit(get("oam/wfm/ErroredWorkItems" + WIT), "RetryAll"), "okButtonURL");
    // The double space is in the page's message, and the check needs it exactly.
    assertTrue(html, html.contains("The work items have  been retried. Item Type: EXPENSE"));
    html = follow(html, "okButtonURL");
    assertNull(row(html, "EWIallstagestable", "EXP-4"));
    assertNull(row(html, "EWIallstagestable", "EXP-5"));
    // Read on a separate connection, so a count of 0 shows that the retries were committed.
    assertEquals("0", query("select count(*) from wf_item_activity_statuses where activity_status = 'ERROR'"));
  }
}
