/* Stand-in for Oracle UIX DictionaryData: a DataObject over (not a copy of) a Dictionary. */
package oracle.cabo.ui.data;

import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.RenderingContext;

public class DictionaryData implements DataObject
{
  private final Dictionary _dict;

  public DictionaryData() { _dict = new ArrayMap(); }
  public DictionaryData(Dictionary dict) { _dict = (dict != null) ? dict : new ArrayMap(); }
  public DictionaryData(Object key, Object value) { this(); put(key, value); }

  public void put(Object key, Object value)
  {
    if (value == null && !(_dict instanceof ArrayMap))
      _dict.remove(key);          // a Hashtable refuses null values
    else
      _dict.put(key, value);
  }

  public Object selectValue(RenderingContext context, Object key)
  {
    return (key == null) ? null : _dict.get(key);
  }

  /** Stand-in extra for the renderer: the keys, in the wrapped dictionary's order. */
  public Enumeration keys()
  {
    return (_dict instanceof ArrayMap) ? _dict.keys() : Collections.enumeration(Collections.list(_dict.keys()));
  }

  public String toString() { return String.valueOf(_dict); }
}
