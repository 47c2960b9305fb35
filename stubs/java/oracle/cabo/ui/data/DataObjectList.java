/* Stand-in for Oracle UIX DataObjectList. */
package oracle.cabo.ui.data;

public interface DataObjectList
{
  int getLength();
  DataObject getItem(int index);
}
