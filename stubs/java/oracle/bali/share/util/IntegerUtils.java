/* Stand-in for Oracle UIX (bali) IntegerUtils. */
package oracle.bali.share.util;

public final class IntegerUtils
{
  private IntegerUtils() { }

  public static Integer getInteger(int i) { return Integer.valueOf(i); }
}
