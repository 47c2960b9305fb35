package oracle.apps.oam.sdk.util;

import oracle.bali.share.sort.Comparator;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

/**
 * Comparator that compares two DataObjects by the value selected for a key
 */
public class DataObjectComparator implements Comparator
{
  public static final String RCS_ID = "$Header: DataObjectComparator.java 21.1 2001/12/08 03:39:42 devuser noship $";
  
  /**
   * Constructs a comparator for the given key, using pComparator
   * to compare the selected values.
   */
  public DataObjectComparator(String pKey, Comparator pComparator, 
                              RenderingContext pRenderingContext)
  {
    m_key = pKey;
    m_comparator = pComparator;
    m_renderingContext = pRenderingContext;
  }
  
  /**
   * Compares its two arguments for order.  Returns a negative integer, zero, 
   * or a positive integer as the first argument is less than, equal to, 
   * or greater than the second.
   */
  public int compare(Object object1, Object object2)
    throws ClassCastException, IllegalArgumentException
  {
    final String lMethod = "compare";
    // Entry and exit trace lines print only when DEBUG is set.
    if(DEBUG)
    {
      String lStr = new String("In:" + clNm + "." + lMethod);
      System.out.println(lStr);
    }
    
    int lReturn = 0;
      
    // Both values are read with the rendering context fixed at construction. An argument that is
    // not a DataObject throws ClassCastException.
    Object lDataObject1Value = ((DataObject)object1).selectValue(m_renderingContext, m_key);
    
    Object lDataObject2Value = ((DataObject)object2).selectValue(m_renderingContext, m_key);
    
    // A null value sorts before any non-null one and two nulls are equal, so m_comparator only
    // ever sees two non-null values.
    if (lDataObject1Value == null)
    {
      if (lDataObject2Value == null)
      {
        lReturn = 0;
      }
      else 
      {
        lReturn = -1;  
      }
    }//end if
    else
    {
      if (lDataObject2Value == null)
      {
        lReturn = 1;
      }
      else
      {  
        lReturn =  m_comparator.compare(lDataObject1Value, lDataObject2Value);
      }
    }    
    
    if(DEBUG)
    {
      String lStr = new String("Out:" + clNm + "." + lMethod);
      System.out.println(lStr);
    }
    
    return lReturn;
 }

  private String m_key;
  private Comparator m_comparator;
  private RenderingContext m_renderingContext;

  // Class name
  private static final String clNm = "oracle.apps.oam.util.cabo.table.DataObjectComparator";
  private static boolean DEBUG = false;

  String KEY_NOT_FOUND_IN_OBJECT1 = "KEY_NOT_FOUND_IN_OBJECT1";
  String KEY_NOT_FOUND_IN_OBJECT2 = "KEY_NOT_FOUND_IN_OBJECT2"; 
  
}//end class
