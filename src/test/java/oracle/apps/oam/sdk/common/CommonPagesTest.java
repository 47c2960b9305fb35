package oracle.apps.oam.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.apps.oam.workflow.WfmPagesTestCase;

import org.junit.BeforeClass;
import org.junit.Test;

/** Breadcrumbs and previous page; the page source. */
public class CommonPagesTest extends WfmPagesTestCase
{
  @BeforeClass
  public static void setUp() throws Exception
  {
    start();
  }

  /** The breadcrumbs show the way taken as links, the current page disabled; the previous-page event goes back. */
  @Test
  public void breadcrumbsAndPreviousPage() throws Exception
  {
    login();
    // The pageCode=0 event lands on the active items page. Its breadcrumbs link back to sysStatus
    // and show the current page disabled.
    String html = get("oam/wfm/sysStatus$target=" + SID + "?event=gotoWITPage&pageCode=0");
    assertTrue(lastUrl, lastUrl.contains("/oam/wfm/activeItems$route="));
    assertTrue(html, html.contains("<a href=\"/wfm/oam/wfm/sysStatus$target=" + SID + "\">"));
    assertTrue(html, html.contains("DISABLED_URL_/wfm/" + page()));

    get("oam/wfm/sysStatus$target=" + SID + "?event=link&page=WF_DBMS_JOB&url=$target=" + SID + "$type=B");
    // Kept so the check can confirm that the previous-page event returns to this jobs list.
    String jobs = lastUrl;
    submit(get(page()), "doNewJob");
    assertTrue(lastUrl, lastUrl.contains("/oam/wfm/CreateEditJob$"));
    submit(get(page()), "gotToPreviousPage");
    assertEquals(jobs, lastUrl);
  }

  /** viewSource sends the page's descriptor as XML. */
  @Test
  public void viewSourceSendsThePageDescriptor() throws Exception
  {
    // No login here. Each test gets a new instance and so a new client with no session cookie.
    String xml = get("oam/oamErrorPage?event=viewSource");
    assertTrue(xml, xml.startsWith("<!-- oam/oamErrorPage") && xml.contains("method=\"getErrorMessage\""));
  }
}
