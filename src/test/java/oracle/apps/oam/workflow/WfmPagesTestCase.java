package oracle.apps.oam.workflow;

import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Browser steps on the rendered pages: submit a page's form, follow a link it shows, find an item's table row. */
public abstract class WfmPagesTestCase extends WfmTestCase
{
  /**
   * Matches only inputs written in this exact attribute order. Selects and text areas are not
   * picked up.
   */
  private static final Pattern INPUT = Pattern.compile("<input type=\"(\\w+)\" name=\"([^\"]*)\" value=\"([^\"]*)\"( checked)?>");

  /** The last page, as a page name with its properties (for get and post). */
  protected String page()
  {
    return lastUrl.substring(lastUrl.indexOf("/wfm/") + 5);
  }

  /** Posts the last page's form as a browser does: its inputs (checked radios only), some changed, and the event button. */
  protected String submit(String html, String event, String... changes) throws Exception
  {
    Map<String, String> form = new LinkedHashMap<>();
    for (Matcher m = INPUT.matcher(html); m.find(); )
      if (!m.group(1).equals("radio") || m.group(4) != null)
        form.put(unescape(m.group(2)), unescape(m.group(3)));
    // One value per name: a change replaces the input of the same name.
    for (int i = 0; i < changes.length; i += 2)
      form.put(changes[i], changes[i + 1]);
    // Put last so the event always wins over any input named "event".
    form.put("event", event);
    List<String> nameValues = new ArrayList<>();
    form.forEach((k, v) -> { nameValues.add(k); nameValues.add(v); });
    return post(page(), nameValues.toArray(new String[0]));
  }

  /** Follows the link shown under a data key (okButtonURL, cancelButtonURL, ...), as a browser does. */
  protected String follow(String html, String key) throws Exception
  {
    Matcher m = Pattern.compile("<dt>" + key + "</dt><dd><a href=\"([^\"]*)\"").matcher(html);
    assertTrue(key + " link in " + html, m.find());
    // The href is unescaped and resolved against the last URL, so relative and absolute links both
    // work.
    return get(URI.create(lastUrl).resolve(unescape(m.group(1))).toString());
  }

  /** The row of an item in a table of the page, or null when it is not listed there. */
  protected static String row(String html, String table, String itemKey)
  {
    // Returns the row index, the value to post as the table's selected row. Names are quoted so
    // "$" and similar characters match literally.
    Matcher m = Pattern.compile(Pattern.quote(table) + ":item_key:(\\d+)\" value=\"" + Pattern.quote(itemKey) + "\"").matcher(html);
    return m.find() ? m.group(1) : null;
  }

  private static String unescape(String s)
  {
    // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
    return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
  }
}
