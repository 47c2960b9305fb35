package oracle.apps.oam.workflow.bobj.workitem;

//
// WfActDisElem: Pairs a single activity with a count for display.
//
public class WfActDisElem {

/**************************************************************
********************* PUBLIC FIELDS ****************************
***************************************************************/

public static final String RCS_ID =
	"$Header: WfActDisElem.java 21.1 2001/12/08 03:47:28 buildacct noship $";

/**************************************************************
************************** FIELDS ******************************
***************************************************************/

WfActivity mActivity;
/**
 * A count for a single activity as returned by the grouped query, for example the number of status
 * rows for one activity name.
 */
int mCount;
   
/**************************************************************
********************** CONSTANTS ***********************
***************************************************************/

// column constants; used by WfActDisComparator to pick the sort attribute
public static final int COL_ACTIVITY_NAME = 0;
public static final int COL_COUNT = 1;

/**************************************************************
********************* PUBLIC METHODS ***************************
***************************************************************/

public WfActDisElem()
{
    // The activity is left null. debugPrint() and the name getters dereference it, so it must be
    // set before they are used.
    mCount = 0;
}
public WfActDisElem(String actName, int count)
{
    mActivity = new WfActivity(actName);
    mCount = count;
}
public WfActDisElem(WfActivity act, int count)
{
    mActivity = act;
    mCount = count;
}

public void debugPrint()
{
    mActivity.debugPrint();
    System.out.println("Count: " + mCount);
}

// returns the part of the name before the '/' separator
private String extractLabel(String name)
{
    // A null or empty name comes back unchanged. If the name starts with '/', the result is "".
    int pos;
    String res = name;

    if(res != null && res.length() > 0)
    {
        if((pos = res.indexOf('/')) != -1)
        {
            if(pos > 0)
            {
                // Cuts one character before the '/', which drops the space in "name / code". For
                // example, "PROCESS / COMPLETE" has pos 8, so substring(0,7) gives "PROCESS";
                // trim() then removes any remaining spaces.
                res = res.substring(0,pos-1);
                res = res.trim();
            }
            else
            {
                res = "";
            }
        }
    }
    return res;
}    
// accessor methods for fields
public WfActivity getActivity()
{
    return mActivity;
}
public int getCount()
{
    return this.mCount;
}
public String getDisplayName()
{
    // For COMPLETE rows this drops the " / result" suffix; names without '/' pass through whole.
    return extractLabel(mActivity.getDisplayName());
}
// returns the label stripped of its result code part
public String getLabelName()
{
    return extractLabel(mActivity.getLabel());
}
// returns the nodename-resultcode combination e.g: PROCESS / COMPLETE
public String getName()
{
    return mActivity.getLabel();
}

} // class WfActDisElem
