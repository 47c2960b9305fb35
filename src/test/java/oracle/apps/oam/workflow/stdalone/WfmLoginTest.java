package oracle.apps.oam.workflow.stdalone;

import static org.junit.Assert.assertTrue;

import oracle.apps.oam.workflow.WfmTestCase;

import org.junit.BeforeClass;
import org.junit.Test;

public class WfmLoginTest extends WfmTestCase
{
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
    assertTrue(html, html.contains("type=\"password\" name=\"dbpassword\"") || html.contains("name=\"dbpassword\" type=\"password\""));
    assertTrue(html, html.contains("name=\"dbconnstring\""));
  }
}
