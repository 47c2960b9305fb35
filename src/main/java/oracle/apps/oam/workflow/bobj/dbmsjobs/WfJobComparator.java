/*
 * Orders WfJob objects by one column chosen at construction: job number, interval text or WHAT
 * text, each compared through JavaUtil.compare. An out-of-range column index falls back to the job
 * number, so compare never reaches its default case.
 */
package oracle.apps.oam.workflow.bobj.dbmsjobs;

import java.util.Comparator;

import oracle.apps.oam.sdk.util.JavaUtil;

public class WfJobComparator implements Comparator
{
  private int m_compAttrib;

  private static final String clNm =
    "oracle.apps.oam.workflow.bobj.dbmsjobs.WfJobComparator";

  private static final boolean DEBUG = false;

  public WfJobComparator (int attrib)
  {
    if(attrib < WfJobConstants.COL_MIN
    || attrib > WfJobConstants.COL_MAX)
    {
      this.m_compAttrib = WfJobConstants.COL_JOB;
    }
    else
    {
      this.m_compAttrib = attrib;
    }
  }

  public int compare (Object o1, Object o2)
  {
    String clNm1 = clNm + ".compare";

    // Both arguments must be WfJob; anything else throws ClassCastException.
    WfJob job1=(WfJob)o1;
    WfJob job2 = (WfJob) o2;
    int result = 0;

    switch(this.m_compAttrib)
    {
    case 0:
    {
      result = JavaUtil.compare (job1.getJobNum(), job2.getJobNum());
      break;
    }
    case 1:
    {
      result = JavaUtil.compare (job1.getInterval(), job2.getInterval());
      break;
    }
    case 2:
    {
      result = JavaUtil.compare (job1.getWhat(), job2.getWhat());
      break;
    }
    default:
    {
      break;
    }
    }
    return result;
  }
}
