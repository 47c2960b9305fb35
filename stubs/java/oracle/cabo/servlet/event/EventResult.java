/* Stand-in for Oracle UIX EventResult: the next page (may be null) and result properties. */
package oracle.cabo.servlet.event;

import java.util.Dictionary;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.Page;

public class EventResult
{
  private final Page _page;
  private final ArrayMap _props = new ArrayMap();

  public EventResult(Page page) { _page = page; }

  public Page getPage() { return _page; }

  public void setProperty(String key, Object value)
  {
    if (value == null) _props.remove(key); else _props.put(key, value);
  }

  public Object getProperty(String key) { return _props.get(key); }

  /** A copy of the properties, in insertion order. */
  public Dictionary getProperties() { return (Dictionary) _props.clone(); }
}
