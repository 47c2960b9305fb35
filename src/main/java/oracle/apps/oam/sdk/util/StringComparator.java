package oracle.apps.oam.sdk.util;

import java.text.Collator;
import java.util.Comparator;

/**
 *  StringComparator.java
 *  This class implements the Comparator interface for comparing String objects.  It
 *  delegates to oracle.bali.share.sort.StringComparator using the given Collator and
 *  orders null values first.
 */

public class StringComparator implements Comparator
{
  public static final String RCS_ID = "$Header: StringComparator.java 21.1 2001/12/08 03:39:57 appldev noship $";
  //****************** Instance Variables ******************
  private oracle.bali.share.sort.StringComparator  m_comparator;



  /**
   * Every comparison of two non-null values goes through the bali StringComparator built on this
   * collator.
   */
  public StringComparator( Collator pCollator )
  {
    m_comparator = new oracle.bali.share.sort.StringComparator( pCollator );
  }

  public int compare( Object pObject1, Object pObject2 ) throws ClassCastException, IllegalArgumentException
  {
    String methodName = "compare";
    int         compare = 0;
    Object      obj1 = pObject1;
    Object      obj2 = pObject2;
    if ( DEBUG )
      System.out.println( "In:oracle.apps.oam.util.cabo.table.DataObjectComparator."+methodName );

    // Nulls sort first and two nulls are equal, so the wrapped comparator never receives a null.
    if ( obj1 == null )
      if ( obj2 == null )
        compare = 0;
      else
        compare = -1;
    else if ( obj2 == null )
      compare = 1;
    else
      compare = m_comparator.compare( obj1, obj2 );


    if ( DEBUG )
      System.out.println( "Out:oracle.apps.oam.util.cabo.table.DataObjectComparator."+methodName );

    return compare;
  }  //end compare( Object obj1, Object obj2)

  private static boolean DEBUG = false;
  private static final String clNm = "oracle.apps.oam.util.cabo.table.DataObjectComparator";

}
