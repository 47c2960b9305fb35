package oracle.apps.oam.workflow.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import oracle.apps.oam.workflow.WfmPagesTestCase;

import org.junit.BeforeClass;
import org.junit.Test;

/** Single item actions and the monitor URL on item type EXPENSE of src/test/resources/itemactions.sql. */
public class ItemActionsTest extends WfmPagesTestCase
{
  private static final String WIT = "$target=" + SID + "$wit=EXPENSE";
  private static final String ACTIVE = "oam/wfm/ActiveWorkItemsStage" + WIT + "$wias=APPROVE_CLAIM$name=APPROVE_CLAIM";
  private static final String SUSPENDED = "oam/wfm/SuspendedWorkItemsStage" + WIT + "$wias=EXP_CLAIM$name=EXP_CLAIM";
  private static final String ERRORED = "oam/wfm/ErroredWorkItemsStage" + WIT + "$wias=EXP_CLAIM$name=EXP_CLAIM";

  @BeforeClass
  public static void setUp() throws Exception
  {
    start("src/test/resources/itemactions.sql");
  }

  /** Suspend, resume, abort and retry (of the errored process) on the stage pages: each item shows in the list of its new state, and the
   * changes are in the database once the user has logged out. */
  @Test
  public void singleActionsMoveItemsToTheListOfTheirNewState() throws Exception
  {
    login();
    act(ACTIVE, "AWIbystagetable", "EXP-1", "doSuspend", "The work item has been suspended. Item Type: EXPENSE Item Key: EXP-1");
    assertNotNull(row(get(SUSPENDED), "SWIbystagetable", "EXP-1"));
    act(SUSPENDED, "SWIbystagetable", "EXP-1", "doResume", "The work item has been resumed. Item Type: EXPENSE Item Key: EXP-1");
    assertNull(row(get(SUSPENDED), "SWIbystagetable", "EXP-1"));
    act(ACTIVE, "AWIbystagetable", "EXP-2", "doAbort", "The work item has been aborted. Item Type: EXPENSE Item Key: EXP-2");
    assertNotNull(row(get("oam/wfm/CompletedWorkItems" + WIT), "CWIallstagestable", "EXP-2"));
    act(ERRORED, "EWIbystagetable", "EXP-4", "doRetry", "The work item has  been retried. Item Type: EXPENSE Item Key: EXP-4");
    assertNull(row(get("oam/wfm/ErroredWorkItems" + WIT), "EWIallstagestable", "EXP-4"));
    assertNotNull(row(get("oam/wfm/ActiveWorkItems" + WIT), "AWIallstagestable", "EXP-4"));

    post("oam/wfm/wfmLogin", "event", "doLogout");
    assertEquals("0", query("select count(*) from wf_item_activity_statuses where item_key in ('EXP-1', 'EXP-4') "
                            + "and activity_status in ('SUSPEND', 'ERROR')"));
    assertNotNull(query("select end_date from wf_items where item_key = 'EXP-2'"));
  }

  /** The detail page asks first and OK resumes, and its message page shows again on a reload; the same OK again is refused with the
   * code's message. */
  @Test
  public void confirmedActionAndRefusedAction() throws Exception
  {
    login();
    String html = get("oam/wfm/SuspendedWorkItems" + WIT);
    String question = submit(html, "doResume", "SWIallstagestable:selected", row(html, "SWIallstagestable", "EXP-3"));
    assertTrue(question, question.contains("Resume Work Item with: Item Type: EXPENSE Item Key: EXP-3?"));
    html = follow(question, "okButtonURL");
    assertTrue(html, html.contains("The work item has been resumed. Item Type: EXPENSE Item Key: EXP-3"));
    String reload = get(lastUrl);
    assertTrue(reload, reload.contains("<title>oam/oamMessagePage</title>"));
    assertNull(row(follow(html, "okButtonURL"), "SWIallstagestable", "EXP-3"));

    html = follow(question, "okButtonURL");
    assertTrue(lastUrl, lastUrl.contains("/oam/oamErrorPage"));
    assertTrue(html, html.contains("Unable to resume this item as it is not suspended."));
    post("oam/wfm/wfmLogin", "event", "doLogout");
  }

  /** The monitor URL of an item, from a stage page row and from the redirect page given the item key; an outside URL
   * is not offered. */
  @Test
  public void monitorUrl() throws Exception
  {
    login();
    String url = "http://localhost:8080/pls/wf/wf_monitor.html?x_item_type=EXPENSE&amp;x_item_key=EXP-3&amp;x_admin_mode=YES";
    String html = get(ACTIVE);
    html = submit(html, "doLaunchWfMonitor", "AWIbystagetable:selected", row(html, "AWIbystagetable", "EXP-3"));
    assertTrue(lastUrl, lastUrl.contains("/oam/common/redirectPage$url="));
    assertTrue(html, html.contains("<a href=\"" + url + "\">"));
    html = get("oam/common/redirectPage" + WIT + "?event=doLaunchWfMonitor&key=EXP-3");
    assertTrue(html, html.contains("<a href=\"" + url + "\">"));
    html = get("oam/common/redirectPage$url=http://elsewhere.example/x");
    assertFalse(html, html.contains("<a href=\"http://elsewhere.example/x\">"));
  }

  /** Selects the item on the page, sends the event, checks the message and takes its OK link back to the page. */
  private void act(String page, String table, String itemKey, String event, String message) throws Exception
  {
    String html = get(page);
    assertNotNull(itemKey + " on " + page, row(html, table, itemKey));
    html = submit(html, event, table + ":selected", row(html, table, itemKey));
    assertTrue(html, html.contains(message));
    follow(html, "okButtonURL");
    assertTrue(lastUrl, lastUrl.endsWith(page));
  }
}
