/* Stand-in for Oracle UIX PageEvent: the "event" request parameter and the other parameters. */
package oracle.cabo.servlet.event;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.PageURLs;

public class PageEvent
{
  private final String _name;
  private final Map<String, String> _params = new LinkedHashMap<>();

  /** params: parameter name -> first value; an "event" entry is ignored. */
  public PageEvent(String name, Map<String, String> params)
  {
    _name = name;
    if (params != null)
      for (Map.Entry<String, String> e : params.entrySet())
        if (e.getKey() != null && !"event".equals(e.getKey()) && e.getValue() != null)
          _params.put(e.getKey(), e.getValue());
  }

  /** Parses "event=<name>&k=v..." (percent-encoded). */
  public static PageEvent fromQueryString(String query)
  {
    String name = null;
    Map<String, String> params = new LinkedHashMap<>();
    for (String part : query.split("&"))
    {
      if (part.isEmpty()) continue;
      int eq = part.indexOf('=');
      String k = PageURLs.decode(eq < 0 ? part : part.substring(0, eq));
      String v = (eq < 0) ? "" : PageURLs.decode(part.substring(eq + 1));
      if ("event".equals(k)) { if (name == null) name = v; }
      else params.putIfAbsent(k, v);
    }
    return new PageEvent(name, params);
  }

  public String getName() { return _name; }

  public String getParameter(String name) { return (name == null) ? null : _params.get(name); }

  /** Never null. */
  public Enumeration getParameterNames() { return Collections.enumeration(_params.keySet()); }

  public String toQueryString()
  {
    ArrayMap m = new ArrayMap();
    for (Map.Entry<String, String> e : _params.entrySet()) m.put(e.getKey(), e.getValue());
    return PageURLs.queryString(_name, m);
  }

  public String toString() { return "PageEvent[" + toQueryString() + "]"; }
}
