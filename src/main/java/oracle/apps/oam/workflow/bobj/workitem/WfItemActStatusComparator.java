/*
 * Sorts WfItemActStatus objects by one column, chosen when the comparator is built. compare casts
 * both arguments to WfItemActStatus and switches on that column. It then passes the matching field
 * from each object to JavaUtil.compare. The item-key column reads the item. Every other column
 * reads the activity, so elements sorted by those columns need a non-null activity.
 */
package oracle.apps.oam.workflow.bobj.workitem;

import java.util.Comparator;

import oracle.apps.oam.sdk.util.JavaUtil;

/**
** Implements the comparator class to sort WfItemActStatus elements
** by the selected column.
*/

public class WfItemActStatusComparator implements Comparator
{

  public static final String  RCS_ID =  "$Header: WfItemActStatusComparator.java 21.1 2001/12/08 03:47:10 builder noship $";


  private int m_compAttrib;

  private static final String clNm =
    "oracle.apps.oam.workflow.bobj.workitem.WfItemActStatusComparator";

  private static final boolean DEBUG = false;



  /**
  ** Comparator on the selected column.
  ** @param attrIndex - comparator column, according to which the list will be sorted.
  */
  public WfItemActStatusComparator(int attrIndex)
  {
    // The index must lie in COL_MIN_VAL..COL_MAX_VAL (0..5). Anything else, such as 7 or -1, falls
    // back to sorting by activity display name.
    if (attrIndex >= WfItemActStatus.COL_MIN_VAL && attrIndex <=
      WfItemActStatus.COL_MAX_VAL)
    { m_compAttrib = attrIndex; }
    else
    { m_compAttrib = WfItemActStatus.COL_ACTIVITY_NAME;
    }
  }



  /**
  ** Compares elements in the list
  ** @param a - Object
  ** @param b - Object
  ** @return int
  */
  public int compare(Object a, Object b)
  {
    final String methodName = "compare";

    // Because the constructor keeps the column within 0..5 and each value has a case, the switch
    // always sets this.
    int res = 0;

    WfItemActStatus status1 = (WfItemActStatus) a;
    WfItemActStatus status2 = (WfItemActStatus) b;

    switch (m_compAttrib)
    {
      case WfItemActStatus.COL_ACTIVITY_NAME:

        res = JavaUtil.compare(status1.getActivity().getDisplayName(),
                               status2.getActivity().getDisplayName());
        break;
      case WfItemActStatus.COL_ST_DATE:

        res = JavaUtil.compare(status1.getActivity().getBeginDate(),
                               status2.getActivity().getBeginDate());
        break;
      case WfItemActStatus.COL_DUE_DATE:

        res = JavaUtil.compare(status1.getActivity().getDueDate(),
                               status2.getActivity().getDueDate());
        break;
      case WfItemActStatus.COL_END_DATE:

        res = JavaUtil.compare(status1.getActivity().getEndDate(),
                               status2.getActivity().getEndDate());
        break;
      case WfItemActStatus.COL_ASN_USER:

        res = JavaUtil.compare(status1.getActivity().getAsnUserDispName(),
                               status2.getActivity().getAsnUserDispName());
        break;
      case WfItemActStatus.COL_ITEM_KEY:

        // Sorts by the item rather than the activity, unlike the other columns.
        res = JavaUtil.compare(status1.getItem().getItemKey(),
                               status2.getItem().getItemKey());
        break;
    }

    return res;
  }
}
