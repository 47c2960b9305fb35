/* Stand-in for Oracle UIX Page: a page name plus String properties (insertion-ordered). */
package oracle.cabo.servlet;

import java.util.Dictionary;
import java.util.Enumeration;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.event.PageEvent;

public class Page implements Cloneable
{
  private final String _name;
  private ArrayMap _props = new ArrayMap();

  public Page(String name)
  {
    _name = name;
  }

  /** Copies the dictionary. */
  public Page(String name, Dictionary props)
  {
    this(name);
    if (props != null)
      for (Enumeration e = props.keys(); e.hasMoreElements(); )
      {
        Object k = e.nextElement();
        Object v = props.get(k);
        if (k != null && v != null) _props.put(k.toString(), v.toString());
      }
  }

  /** A page in the same directory as base: "a/b/c" + "d" -> "a/b/d". No properties are copied. */
  public Page(Page base, String relativeName)
  {
    this(resolve(base == null ? null : base.getName(), relativeName));
  }

  static String resolve(String baseName, String rel)
  {
    if (rel.startsWith("/")) return rel.substring(1);
    int slash = (baseName == null) ? -1 : baseName.lastIndexOf('/');
    return (slash < 0) ? rel : baseName.substring(0, slash + 1) + rel;
  }

  public String getName() { return _name; }

  public String getProperty(String key) { return (key == null) ? null : (String) _props.get(key); }

  /** A null value removes the property. */
  public void setProperty(String key, String value)
  {
    if (key == null) return;
    if (value == null) _props.remove(key); else _props.put(key, value);
  }

  /** A copy of the properties, never null. */
  public Dictionary getProperties() { return (ArrayMap) _props.clone(); }

  public boolean getBooleanProperty(String key, boolean dflt)
  {
    String v = getProperty(key);
    return (v == null) ? dflt : Boolean.parseBoolean(v.trim());
  }

  /** Stored as the ordinary property "true"/"false". */
  public void setBooleanProperty(String key, boolean value) { setProperty(key, String.valueOf(value)); }

  /** Parses page.getProperty(key) as "event=name&k=v..."; null when absent. */
  public PageEvent getPropertyAsEvent(Page page, String key)
  {
    String s = ((page != null) ? page : this).getProperty(key);
    return (s == null) ? null : PageEvent.fromQueryString(s);
  }

  public void setPropertyAsEvent(String key, PageEvent event)
  {
    setProperty(key, (event == null) ? null : event.toQueryString());
  }

  public Object clone()
  {
    try
    {
      Page p = (Page) super.clone();
      p._props = (ArrayMap) _props.clone();
      return p;
    }
    catch (CloneNotSupportedException e) { throw new InternalError(e); }
  }

  public String toString() { return "Page[" + _name + ", " + _props + "]"; }
}
