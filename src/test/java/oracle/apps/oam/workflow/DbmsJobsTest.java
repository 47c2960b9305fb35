/*
 * Drives the workflow manager pages against a database set up from jobs.sql. Before each test,
 * setUp calls start with that script and logs in. Through the job form the tests create, edit, run
 * and delete a job of each of the three types, checking the WHAT stored in WF_ALL_JOBS, and they
 * also cover form validation, the item type list of values and the purgeable counts. The helpers
 * build the form post (submit), stay relative to lastUrl (here, follow) and select the one job in
 * the table (onTheJob), so the order of get and post calls matters.
 */
package oracle.apps.oam.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

/** Database jobs of the three types, the item type list of values, the purgeable counts. */
public class DbmsJobsTest extends WfmTestCase
{
  /**
   * Every field of the job form; submit posts each one empty unless a test gives it, so the fields
   * of the other job types still arrive, as blanks.
   */
  private static final String[] FIELDS = { "nextdate", "nrhours", "nrminutes", "nrseconds", "days", "hours", "minutes",
    "seconds", "workitemtype", "minthreshold", "maxthreshold", "prdeferred", "prtimeout", "prstuck", "agent", "wait",
    "workitemkey", "enddate", "endhours", "endminutes", "endseconds", "commit", "ptype" };
  /**
   * A next date far ahead plus its time fields and an interval of one day; added at creation so
   * the job does not run at once, which the test checks through a null LAST_DATE.
   */
  private static final String[] FUTURE = { "nextdate", "12/31/2099", "nrhours", "10", "nrminutes", "00", "nrseconds", "00", "days", "1" };

  @Before
  public void setUp() throws Exception
  {
    start("src/test/resources/jobs.sql");
    login();
  }

  /** The job form as the browser posts it: every field, empty unless given (name, value, ...). */
  private String submit(String... values) throws Exception
  {
    // A LinkedHashMap keeps event first and the FIELDS order; a later put on a known key replaces
    // the blank in place, and an unknown name is appended. The values must come in pairs, or
    // values[i + 1] overruns.
    Map<String, String> form = new LinkedHashMap<>();
    form.put("event", "doSubmitJob");
    for (String f : FIELDS) form.put(f, "");
    for (int i = 0; i < values.length; i += 2) form.put(values[i], values[i + 1]);
    // Flattens the map into alternating name and value strings, as post takes them.
    return post(here(), form.entrySet().stream().flatMap(e -> Stream.of(e.getKey(), e.getValue())).toArray(String[]::new));
  }

  private static String[] cat(String[]... parts)
  {
    // Joins the parts in order; since submit lets a later pair replace an earlier one, the edited
    // "ptype", "TEMP" overrides the created "PERM".
    return Stream.of(parts).flatMap(Stream::of).toArray(String[]::new);
  }

  private String here()
  {
    return lastUrl.substring(lastUrl.indexOf("/wfm/") + 5);
  }

  private static String find(String regex, String page)
  {
    Matcher m = Pattern.compile(regex).matcher(page);
    // A missing match fails the test with the regex as its message; group 1 is returned.
    assertTrue(regex, m.find());
    return m.group(1);
  }

  /** Follows a link of the last page. */
  private String follow(String href) throws Exception
  {
    return get(lastUrl.replaceFirst("(//[^/]+).*", "$1") + href.replace("&amp;", "&"));
  }

  /** Posts an event with the one job of the type selected in the dbmsjobs table. */
  private String onTheJob(String type, String event) throws Exception
  {
    String jobs = get("oam/wfm/dbmsjobs$target=WFDB$type=" + type);
    // Selects row 0 and posts its key, read from the hidden field of the jobs table; this is only
    // correct while the type has just one job.
    return post(here(), "event", event, "TBL:selected", "0", "TBL:key:0", find("name=\"TBL:key:0\" value=\"([^\"]*)\"", jobs));
  }

  private String serviceCount(int row) throws Exception
  {
    // The count shown in one row of the system services table; the row of each type comes from the
    // types table: B 0, L 1, P 3.
    return find("WFsystemservicestable:s_count:" + row + "\" value=\"(\\d+)\"", get("oam/wfm/sysStatus$target=WFDB"));
  }

  @Test
  public void createEditRunNowAndDeleteAJobOfEachType() throws Exception
  {
    // type, status row, fields at creation, its WHAT, fields changed on edit, the WHAT then
    Object[][] types = {
      { "B", 0, new String[] { "workitemtype", "WFTEST", "prdeferred", "Y", "prtimeout", "N", "prstuck", "N" },
        "WF_ENGINE.BACKGROUND('WFTEST',null,null,true,false,false);", new String[] { "minthreshold", "10", "maxthreshold", "100" },
        "WF_ENGINE.BACKGROUND('WFTEST',10,100,true,false,false);" },
      { "L", 1, new String[] { "agent", "WF_DEFERRED", "wait", "5" }, "WF_EVENT.LISTEN('WF_DEFERRED',5);",
        new String[] { "agent", "wf_error" }, "WF_EVENT.LISTEN('WF_ERROR',5);" },
      { "P", 3, new String[] { "workitemtype", "WFTEST", "enddate", "01/01/2020", "endhours", "00", "endminutes", "00",
        "endseconds", "00", "commit", "Y", "ptype", "PERM" },
        "WF_PURGE.TOTALPERM('WFTEST',null,to_date('01/01/2020 00:00:00','MM/DD/YYYY HH24:MI:SS'),true);",
        new String[] { "ptype", "TEMP" }, "WF_PURGE.TOTAL('WFTEST',null,to_date('01/01/2020 00:00:00','MM/DD/YYYY HH24:MI:SS'),true);" } };
    // Each pass ends with WF_ALL_JOBS empty and the service count back at 0, so the next type
    // again starts from no jobs.
    for (Object[] t : types)
    {
      String type = (String) t[0], label = "type " + type;
      String[] created = (String[]) t[2], edited = (String[]) t[4];
      get("oam/wfm/sysStatus$target=WFDB?event=link&page=WF_DBMS_JOB&url=$target=WFDB$type=" + type);
      post(here(), "event", "doNewJob");
      assertTrue(label, lastUrl.contains("CreateEditJob"));
      assertTrue(label, submit(cat(created, FUTURE)).contains("Successfully submitted"));
      assertEquals(label, t[3], query("SELECT WHAT FROM WF_ALL_JOBS"));
      assertNull(label, query("SELECT LAST_DATE FROM WF_ALL_JOBS"));
      assertEquals(label, "1", serviceCount((Integer) t[1]));

      // edit: the form shows the job's values; submitted without a next date it runs now
      String page = onTheJob(type, "doEditJob");
      for (int i = 0; i < created.length; i += 2)
        assertTrue(label + " " + created[i], page.contains("name=\"" + created[i] + "\" value=\"" + created[i + 1] + "\""));
      // Without FUTURE the next date is blank, so the edited job runs at once (LAST_DATE set), and
      // its interval ends with the hours value 2 and zeros.
      assertTrue(label, submit(cat(created, edited, new String[] { "hours", "2" })).contains("Successfully submitted"));
      assertEquals(label, t[5], query("SELECT WHAT FROM WF_ALL_JOBS"));
      assertTrue(label, query("SELECT \"INTERVAL\" FROM WF_ALL_JOBS").endsWith(",0,2,0,0)"));
      assertTrue(label, query("SELECT LAST_DATE FROM WF_ALL_JOBS") != null);

      // delete, confirmed on the message page
      page = onTheJob(type, "doDeleteJob");
      assertTrue(label, page.contains("Delete "));
      assertTrue(label, follow(find("okButtonURL</dt><dd><a href=\"([^\"]*)\"", page)).contains("Successfully Deleted"));
      assertEquals(label, "0", query("SELECT COUNT(*) FROM WF_ALL_JOBS"));
      assertEquals(label, "0", serviceCount((Integer) t[1]));
    }
  }

  @Test
  public void aBadIntervalAndAnUnknownItemTypeAreRefused() throws Exception
  {
    get("oam/wfm/CreateEditJob$md=nj$target=WFDB$type=B");
    // Hours 25 and the unknown item type NOSUCH are both reported on one page, the form keeps the
    // entered value and no job is stored.
    String page = submit("days", "1", "hours", "25", "workitemtype", "NOSUCH", "prdeferred", "Y", "prtimeout", "N", "prstuck", "N");
    assertTrue(page.contains("Validation Error"));
    assertTrue(page.contains("Run Every: Invalid hours"));
    assertTrue(page.contains("wit_err: Invalid Item Type."));
    assertTrue(page.contains("name=\"hours\" value=\"25\""));
    assertEquals("0", query("SELECT COUNT(*) FROM WF_ALL_JOBS"));
  }

  @Test
  public void theItemTypeListOfValuesSearchesAndPages() throws Exception
  {
    // The search "oe" lists OEOH and OEOL but not WFTEST.
    String page = post("oam/wfm/workitemtypeLov$target=WFDB", "event", "getLovList", "searchFor", "oe");
    assertTrue(page.contains(">OEOH</a>") && page.contains(">OEOL</a>"));
    assertFalse(page.contains(">WFTEST</a>"));
    page = get("oam/wfm/workitemtypeLov$target=WFDB");
    assertTrue(page.contains("Search and Select: Work Item Type"));
    assertFalse(page.contains(">WFTEST</a>"));
    // WFTEST only shows on the next page, as rows 11-12 of 12, so the first page holds ten rows.
    page = follow(find("<a href=\"([^\"]*)\">Next</a>", page));
    assertTrue(page.contains(">WFTEST</a>"));
    assertTrue(page.contains("Rows 11-12 of 12"));
  }

  @Test
  public void completedItemsShowsThePurgeableCountAndSubmitsAPurge() throws Exception
  {
    String page = get("oam/wfm/completedItems$target=WFDB$showSummary=true$showCwi=true");
    // Row 0 counts 3 completed items, 2 of them purgeable.
    assertTrue(page.contains("name=\"ComplWorkItemsTable:count:0\" value=\"3\""));
    assertTrue(page.contains("name=\"ComplWorkItemsTable:purcount:0\" value=\"2\""));
    page = post(here(), "event", "doHideDetails", "source", "summary");
    assertTrue(page.contains("<dt>summary_disclosure</dt><dd>false</dd>"));
    assertTrue(post(here(), "event", "doSubmitRequest").contains("Workflow Purge Jobs: WFDB"));
    page = post("oam/wfm/completedItems$target=WFDB", "event", "doSubmitPurgeJob");
    assertTrue(lastUrl.contains("CreateEditJob") && page.contains("Submit New Workflow Purge: WFDB"));
  }

  @Test
  public void aPurgeJobRunNowPurgesItsItemType() throws Exception
  {
    get("oam/wfm/CreateEditJob$md=nj$target=WFDB$type=P");
    // With no next date the TEMP purge runs now; afterwards the purgeable count of row 0 is 0.
    assertTrue(submit("workitemtype", "WFTEST", "commit", "Y", "ptype", "TEMP").contains("Successfully submitted"));
    String page = get("oam/wfm/completedItems$target=WFDB$showSummary=true$showCwi=true");
    assertTrue(page, page.contains("name=\"ComplWorkItemsTable:purcount:0\" value=\"0\""));
  }
}
