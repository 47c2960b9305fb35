/*
 * Orders WfActDisElem objects for sorting, either by the display name of each element's activity
 * or by its count, comparing both with JavaUtil.compare. The attribute is fixed at construction.
 * WfActDisList builds a new comparator from its stored attribute on every sort and passes the
 * direction to JavaUtil.sortList separately, so compare itself has no notion of direction.
 */
package oracle.apps.oam.workflow.bobj.workitem;

import java.util.Comparator;

import oracle.apps.oam.sdk.util.JavaUtil;

//
// WfActDisComparator: Represents a Java Comparator object for sorting 
// WfActDisElem objects
 
public class WfActDisComparator implements Comparator{

/**************************************************************
********************* PUBLIC FIELDS ****************************
***************************************************************/

public static final String RCS_ID =
	"$Header: WfActDisComparator.java 21.1 2001/12/08 03:47:25 buildacct noship $";

/**************************************************************
********************* PRIVATE FIELDS ***************************
***************************************************************/

// index designating the attribute by which the list must be sorted;
// set in the constructor
private int m_compAttrib;

// Debugging Info
private static final String clNm =
	"oracle.apps.oam.workflow.bobj.workitem.WfActDisComparator";

private static final boolean DEBUG = false;

/*************************************************************
****************************PUBLIC METHODS*******************
*************************************************************/

public WfActDisComparator(int compAttrib)
{
    // Accepts 0 through COL_COUNT, that is 0 or 1; any other value, such as -1 or 5, falls back to
    // sorting by activity name.
    if(compAttrib >= 0 && compAttrib <= WfActDisElem.COL_COUNT)
    {
        m_compAttrib = compAttrib;
    }
    else
    {
        m_compAttrib = WfActDisElem.COL_ACTIVITY_NAME;
        
    }
}

// Implementation of the java.util.Comparator interface method
public int compare(Object first, Object second)
{
    final String methodNm = "compare";

    int result = 0;

    // Unchecked casts: comparing anything other than WfActDisElem throws ClassCastException.
    WfActDisElem firstOne = (WfActDisElem)first;
    WfActDisElem secondOne = (WfActDisElem)second;

    // The constructor keeps m_compAttrib at one of the two constants handled below, so neither
    // case is skipped.
    switch (m_compAttrib) {

        case(WfActDisElem.COL_ACTIVITY_NAME):

            // Uses the activity's display name, not the label that WfActDisElem.getName returns.
            result =
                JavaUtil.compare(firstOne.getActivity().getDisplayName(),
                                 secondOne.getActivity().getDisplayName());

        break;

        case(WfActDisElem.COL_COUNT):

            result =
                JavaUtil.compare(firstOne.getCount(),
                                 secondOne.getCount());

        break;
    } // switch

   

    return result;
}


} // WfActDisComparator
