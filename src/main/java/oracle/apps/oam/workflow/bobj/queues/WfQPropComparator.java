/*
 * Orders WfQElem objects by the one attribute chosen at construction, passing the two getter
 * results to JavaUtil.compare.
 */
package oracle.apps.oam.workflow.bobj.queues;

import java.util.Comparator;

import oracle.apps.oam.sdk.util.JavaUtil;

/**
 * A class that implements the Comparator interface
 * to order queue elements by a selected column.
 */
public class WfQPropComparator implements Comparator {

  public static final String RCS_ID =
    "$Header: WfQPropComparator.java 21.1 2001/12/08 03:48:56 devuser noship $";

  private int m_compAttrib;
  private static final String clNm = "oracle.apps.oam.workflow.bobj.queues.WfQPropComparator";
  private static final boolean DEBUG = false;

  /**
   * An index outside COL_MIN..COL_MAX, such as 7 or -1, falls back to sorting by queue name.
   */
  public WfQPropComparator(int compAttrib) {
    if (compAttrib >= WfQElem.COL_MIN && compAttrib <= WfQElem.COL_MAX)
    {
      m_compAttrib = compAttrib;
    }
    else
    {
      m_compAttrib = WfQElem.COL_QNAME;
    }
  }

  /**
   * Both arguments are cast to WfQElem, so any other type throws ClassCastException. With
   * COL_LAST_ERR_DATE, for example, the two getLastErrDate values are compared. The result stays 0
   * only if no case matches, which the constructor's range check prevents.
   */
  public int compare(Object o1, Object o2) {
    String method = "compare";
    int result = 0;

    WfQElem queue1 = (WfQElem) o1;
    WfQElem queue2 = (WfQElem) o2;

    // compAttrib indicates which attribute of
    // the propagation object will be used to
    // perform the comparison

    switch (m_compAttrib)
    {
      case WfQElem.COL_QNAME:
      {
        result = JavaUtil.compare(queue1.getQName(), queue2.getQName());
        break;
      }
      case WfQElem.COL_DEST:
      {
        result = JavaUtil.compare(queue1.getDestination(), queue2.getDestination());
        break;
      }
      case WfQElem.COL_PROC_NAME:
      {
        result = JavaUtil.compare(queue1.getProcessName(), queue2.getProcessName());
        break;
      }
      case WfQElem.COL_ENABLED:
      {
        result = JavaUtil.compare(queue1.getEnabled(), queue2.getEnabled());
        break;
      }
      case WfQElem.COL_LAST_ERR_DATE:
      {
        result = JavaUtil.compare(queue1.getLastErrDate(), queue2.getLastErrDate());
        break;
      }
      case WfQElem.COL_LAST_ERR_MSG:
      {
        result = JavaUtil.compare(queue1.getLastErrMesg(), queue2.getLastErrMesg());
        break;
      }
    }

    return result;
  }
}
