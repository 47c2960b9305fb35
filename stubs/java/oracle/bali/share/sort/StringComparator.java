/* Stand-in for Oracle UIX (bali) StringComparator: compares toString() values with a Collator. */
package oracle.bali.share.sort;

import java.text.Collator;

public class StringComparator implements Comparator, java.util.Comparator<Object>
{
  private final Collator _collator;

  public StringComparator(Collator collator)
  {
    _collator = (collator != null) ? collator : Collator.getInstance();
  }

  public int compare(Object o1, Object o2)
  {
    if (o1 == null || o2 == null)
      return (o1 == null) ? ((o2 == null) ? 0 : -1) : 1;
    return _collator.compare(o1.toString(), o2.toString());
  }
}
