/* Stand-in for Oracle UIX (bali) Comparator. */
package oracle.bali.share.sort;

public interface Comparator
{
  int compare(Object o1, Object o2);
}
