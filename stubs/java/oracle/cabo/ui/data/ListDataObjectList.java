/* Stand-in for Oracle UIX ListDataObjectList: a growable DataObjectList. */
package oracle.cabo.ui.data;

import java.util.ArrayList;
import java.util.List;

public class ListDataObjectList implements DataObjectList
{
  private final List<DataObject> _list;

  public ListDataObjectList() { _list = new ArrayList<>(); }
  public ListDataObjectList(int capacity) { _list = new ArrayList<>(Math.max(capacity, 0)); }

  public void addItem(DataObject item) { _list.add(item); }
  public int getLength() { return _list.size(); }
  public DataObject getItem(int index) { return _list.get(index); }
}
