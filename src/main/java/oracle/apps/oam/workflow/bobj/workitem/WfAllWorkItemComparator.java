/*
 * Orders WfAllStatDisElem rows either by item type display name or by the count that getCount
 * picks, as chosen when the comparator is built.
 */
package oracle.apps.oam.workflow.bobj.workitem;

import java.util.Comparator;

import oracle.apps.oam.sdk.util.JavaUtil;

public class WfAllWorkItemComparator implements Comparator 
{
  public static final String RCS_ID = "$Header: WfAllWorkItemComparator.java 21.1 2001/12/08 03:47:44 devuser noship $";
  private int m_compAttrib;
  private static final String clNm = "oracle.apps.oam.workflow.bobj.purge.WfActiveWorkItemComparator";
  private static final boolean DEBUG = false;
  

  /**
   * An index other than 0 or 1 falls back to 0, which sorts by display name.
   */
  public WfAllWorkItemComparator(int compAttrib)
  {
    if ((compAttrib >= 0) && (compAttrib <= 1))
    {
      m_compAttrib = compAttrib;
    }
    else
    m_compAttrib = 0;
  }


  public int compare(Object obj1, Object obj2)
  {
    String methodName="compare";

    int result = 0;
    WfAllStatDisElem o1 = (WfAllStatDisElem)(obj1);
    WfAllStatDisElem o2 = (WfAllStatDisElem)(obj2);
    switch (m_compAttrib)
    {
      case WfAllStatDisElem.COL_WIT:
        // Uses String.compareTo, so names are ordered by character code, case-sensitively, with
        // uppercase letters before lowercase.
        result = o1.getItemType().getDisplayName().compareTo(o2.getItemType().getDisplayName());
        break;
      
      case WfAllStatDisElem.COL_CT:
        result = JavaUtil.compare(o1.getCount(), o2.getCount());
        break;
      
    }
    
    return result;   
  } // compare()

}
