/* Stand-in for Oracle UIX ArrayDataSet: a DataObjectList over an array (null = empty). */
package oracle.cabo.ui.data;

public class ArrayDataSet implements DataObjectList
{
  private final DataObject[] _data;

  public ArrayDataSet(DataObject[] data) { _data = (data != null) ? data : new DataObject[0]; }

  public int getLength() { return _data.length; }
  public DataObject getItem(int index) { return _data[index]; }
}
