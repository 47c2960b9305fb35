/* Stand-in for Oracle UIX (bali) ArrayMap: an insertion-ordered Dictionary that accepts null values. */
package oracle.bali.share.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class ArrayMap extends Dictionary implements Cloneable
{
  private LinkedHashMap<Object, Object> _map;

  public ArrayMap() { _map = new LinkedHashMap<>(); }
  public ArrayMap(int capacity) { _map = new LinkedHashMap<>(Math.max(capacity, 1) * 2); }
  public ArrayMap(int capacity, int increment) { this(capacity); }
  public ArrayMap(Dictionary d)
  {
    this();
    if (d != null)
      for (Enumeration e = d.keys(); e.hasMoreElements(); )
      {
        Object k = e.nextElement();
        _map.put(k, d.get(k));
      }
  }

  public int size() { return _map.size(); }
  public boolean isEmpty() { return _map.isEmpty(); }
  /** Enumerates a snapshot, in insertion order, so callers may change the map meanwhile. */
  public Enumeration keys() { return Collections.enumeration(new ArrayList<>(_map.keySet())); }
  public Enumeration elements() { return Collections.enumeration(new ArrayList<>(_map.values())); }
  public Object get(Object key) { return _map.get(key); }
  public Object put(Object key, Object value) { return _map.put(key, value); }
  public Object remove(Object key) { return _map.remove(key); }
  public boolean containsKey(Object key) { return _map.containsKey(key); }
  public void clear() { _map.clear(); }

  public Object clone()
  {
    try
    {
      ArrayMap c = (ArrayMap) super.clone();
      c._map = new LinkedHashMap<>(_map);
      return c;
    }
    catch (CloneNotSupportedException e) { throw new InternalError(e); }
  }

  public boolean equals(Object o) { return o instanceof ArrayMap && _map.equals(((ArrayMap) o)._map); }
  public int hashCode() { return _map.hashCode(); }
  public String toString() { return _map.toString(); }
}
