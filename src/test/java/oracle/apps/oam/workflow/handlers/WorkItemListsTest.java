/*
 * Tests the work-item list pages against the rows loaded from workitems.sql, mostly by posting the
 * same form fields a browser would send and searching the returned HTML. For each item state it
 * opens that state's list, selects an item type row and then a stage row, and checks which item
 * appears and which does not at both levels. The other tests cover paging and sorting links,
 * switching lists from the drop-down, and revisiting an item-type page after another item type has
 * been shown. The helpers page(), rowKey and follow get the form target, the hidden row key and
 * the link target out of the previous response.
 */
package oracle.apps.oam.workflow.handlers;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.apps.oam.workflow.WfmTestCase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Work item lists: list by item type, item type page, stage page; paging, sorting, drop-down. */
public class WorkItemListsTest extends WfmTestCase
{
  @BeforeClass
  public static void setUp() throws Exception
  {
    // Runs once for the whole class, so every test reads the same loaded rows.
    start("src/test/resources/workitems.sql");
  }

  @Before
  public void logIn() throws Exception
  {
    // Runs before every test, so no test depends on an earlier one having logged in.
    login();
  }

  @Test
  public void eachStateListsItsItemsDownToTheStage() throws Exception
  {
    // state, list page, list table, item type, its stage, letter of the tables and events, an item shown, one not
    String[][] states = {
      { "active", "activeItems", "ActiveWorkItemsTable", "Requisition Approval", "NOTIFY_APPROVER", "A", "REQ-1", "REQ-DEF" },
      { "deferred", "deferredItems", "DeferredWorkItemsTable", "Requisition Approval", "RESERVE_FUNDS", "D", "REQ-DEF", "REQ-1" },
      { "suspended", "suspendedItems", "SuspendedWorkItemsTable", "Order Fulfilment", "FULFIL_ORDER", "S", "ORD-SUSP", "ORD-1" },
      { "errored", "erroredItems", "ErroredWorkItemsTable", "Order Fulfilment", "SHIP_ORDER", "E", "ORD-ERR", "ORD-1" },
      { "completed", "completedItems", "ComplWorkItemsTable", "Requisition Approval", "REQ_APPROVAL / APPROVED", "C", "REQ-DONE-1", "REQ-OLD" } };
    for (String[] s : states)
    {
      String html = get("oam/wfm/" + s[1] + "$target=" + SID);
      // For letter "A" this builds loadAWIDetail, loadAWIStageDetail and AWIsummarytable.
      String detail = "load" + s[5] + "WIDetail", stage = "load" + s[5] + "WIStageDetail", sum = s[5] + "WIsummarytable";
      // The chosen row's key is posted as the key of row 0, with row 0 marked selected, so the
      // row's real index in the table does not matter.
      html = post(page(), "event", detail, s[2] + ":selected", "0", s[2] + ":key:0", rowKey(html, s[2], "wit", s[3]));
      assertTrue(s[0] + " " + lastUrl, lastUrl.contains("WorkItems$"));
      // Wrapping the ids in > and < keeps ">REQ-1<" from also matching REQ-11 through REQ-18.
      assertTrue(s[0] + " " + html, html.contains(">" + s[6] + "<") && !html.contains(">" + s[7] + "<"));
      // The summary table on the item-type page lists stages, and its activity_name_sum column is
      // matched against the stage name.
      html = post(page(), "event", stage, sum + ":selected", "0", sum + ":key:0", rowKey(html, sum, "activity_name_sum", s[4]));
      assertTrue(s[0] + " " + lastUrl, lastUrl.contains("WorkItemsStage$"));
      assertTrue(s[0] + " " + html, html.contains(">" + s[6] + "<") && !html.contains(">" + s[7] + "<"));
    }
  }

  @Test
  public void tablePagesAndSorts() throws Exception
  {
    String html = get("oam/wfm/ActiveWorkItems$target=" + SID + "$wit=WFDEMO$name=Requisition%20Approval");
    html = follow(html, "st_date");                               // ascending start date: REQ-1 at 1:00 .. REQ-18 at 18:00
    // With 18 active items, the first page shows 15 rows.
    assertTrue(html, html.contains("Rows 1-15 of 18"));
    assertTrue(html, html.indexOf(">REQ-11<") < html.indexOf(">REQ-12<") && html.indexOf(">REQ-12<") < html.indexOf(">REQ-13<"));
    html = follow(html, "Next");
    // The second page holds only rows 16 to 18, so REQ-15 must be absent.
    assertTrue(html, html.contains("Rows 16-18 of 18") && html.contains(">REQ-16<") && !html.contains(">REQ-15<"));
    html = follow(html, "Previous");
    assertTrue(html, html.contains("Rows 1-15 of 18") && html.contains(">REQ-1<"));
    html = follow(html, "st_date");                               // descending
    assertTrue(html, html.contains("Rows 1-15 of 18") && html.indexOf(">REQ-18<") < html.indexOf(">REQ-17<"));
  }

  @Test
  public void dropDownSwitchesLists() throws Exception
  {
    // Both arrays are indexed by page code: code 0 gives completedItems, whose header is "Workflow
    // Purge".
    String[] lists = { "completedItems", "activeItems", "deferredItems", "suspendedItems", "erroredItems" };
    String[] headers = { "Workflow Purge", "Active Work Items", "Deferred Work Items", "Suspended Work Items", "Errored Work Items" };
    get("oam/wfm/ErroredWorkItemsStage$target=" + SID + "$wit=ORDERS$wias=SHIP_ORDER$name=SHIP_ORDER");
    // Each post goes to the page the previous post reached, because page() reads lastUrl, so the
    // codes are tried from a different starting page each time.
    for (int code : new int[] { 1, 2, 3, 0, 4 })
    {
      String html = post(page(), "event", "loadFromDropDown", "pageCode", String.valueOf(code));
      assertTrue(lastUrl, lastUrl.contains("/oam/wfm/" + lists[code] + "$"));
      assertTrue(html, html.contains(headers[code] + ": " + SID));
    }
  }

  @Test
  public void itemTypePagesFollowTheItemType() throws Exception
  {
    // wit comes last, so each call only has to append the item type.
    String active = "oam/wfm/ActiveWorkItems$target=" + SID + "$name=X$wit=";
    get(active + "WFDEMO");
    String html = get(active + "ORDERS");                         // both tables re-read for the new item type
    assertTrue(html, html.contains(">SHIP_ORDER<") && html.contains(">ORD-1<") && !html.contains("NOTIFY_APPROVER"));
    get(active + "WFDEMO");
    get("oam/wfm/ErroredWorkItems$target=" + SID + "$name=X$wit=ORDERS");  // another state's page of another type
    html = get(active + "ORDERS");
    // Visiting the errored page for ORDERS must not leave WFDEMO items on the active page.
    assertTrue(html, html.contains(">ORD-1<") && !html.contains(">REQ-1<"));
  }

  /** The current page, as the form posts to it. */
  private String page()
  {
    // Skips past the first "/wfm/" (5 characters) and drops any query, so
    // ".../wfm/oam/wfm/activeItems$target=X?event=e" gives "oam/wfm/activeItems$target=X".
    return lastUrl.substring(lastUrl.indexOf("/wfm/") + 5).replaceFirst("\\?.*", "");
  }

  /** The row key of the row of a table whose column has a value. */
  private static String rowKey(String html, String table, String column, String value)
  {
    // Finds the first hidden field named table:column:N whose value is exactly value, and captures
    // the row number N.
    Matcher m = Pattern.compile("name=\"" + table + ":" + column + ":(\\d+)\" value=\"" + Pattern.quote(value) + "\"").matcher(html);
    assertTrue(table + " " + value + " " + html, m.find());
    // Reads the key field of that same row N.
    Matcher k = Pattern.compile("name=\"" + table + ":key:" + m.group(1) + "\" value=\"([^\"]*)\"").matcher(html);
    assertTrue(html, k.find());
    // The key comes from an HTML attribute, so &amp; is turned back into &.
    return k.group(1).replace("&amp;", "&");
  }

  /** Follows the link with the given text. */
  private String follow(String html, String text) throws Exception
  {
    // Only links whose href starts with "/wfm/" match, and the rest of the href is passed to get.
    Matcher m = Pattern.compile("<a href=\"/wfm/([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
    assertTrue(text + " " + html, m.find());
    return get(m.group(1).replace("&amp;", "&"));
  }
}
