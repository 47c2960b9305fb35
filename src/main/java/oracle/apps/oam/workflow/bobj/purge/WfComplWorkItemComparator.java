/*
 * Orders WfComplWorkItem objects by one column chosen at construction, and WfComplWorkItemList
 * builds a new one from its sort attribute each time it sorts. The comparator has no direction of
 * its own; the list passes its ascending or descending flag to JavaUtil.sortList alongside it.
 */
package oracle.apps.oam.workflow.bobj.purge;

import java.util.Comparator;

import oracle.apps.oam.sdk.util.JavaUtil;

/**
 * This class implements a comparator, which is used to
 * sort the WfComplWorkItemList.
 */
public class WfComplWorkItemComparator implements Comparator
{

    public static final String RCS_ID =
            "$Header: WfComplWorkItemComparator.java 21.1 2001/12/08 03:46:36 appldev noship $";

    private int m_compAttrib;

    // debug variables
    private static final String clNm = "oracle.apps.oam.workflow.bobj.purge." +
            "WfComplWorkItemComparator";
    private static final boolean DEBUG = false;

    /**
     * Accepts only the five column constants 0 to 4; any other value, such as -1 or 7, falls back
     * to 0, which sorts by display name.
     */
    public WfComplWorkItemComparator( int p_Attrib )
    {

        if( p_Attrib >= 0 && p_Attrib <= 4 )
        {
            m_compAttrib = p_Attrib;
        } else
        {
            // default sort attrib is the display name
            m_compAttrib = 0;
        }
    }

    /*
     * Compares two work items by the column selected
     * in the constructor.
     */
    public int compare( Object o1, Object o2 )
    {
        int retVal = 0;
        // Both arguments must be WfComplWorkItem instances, since any other type throws
        // ClassCastException from these casts.
        WfComplWorkItem item1 = (WfComplWorkItem)o1;
        WfComplWorkItem item2 = (WfComplWorkItem)o2;
        String methodName = "compare";

        switch( m_compAttrib )
        {
            // COL_WIT sorts by display name, not by the internal item type name, using
            // String.compareTo, so ordering is case-sensitive by character code: "Zeta" sorts
            // before "alpha".
            case WfComplWorkItem.COL_WIT:
                // Name
                retVal = item1.getDisplayName().compareTo(item2.getDisplayName());
                break;
            case WfComplWorkItem.COL_PT:
                // Persistence type
                retVal = item1.getPersistenceType().compareTo(
                    item2.getPersistenceType());
                break;
            
            // Numeric columns are compared as int values through JavaUtil.compare.
            case WfComplWorkItem.COL_RP:
                // Retention Period
                retVal = JavaUtil.compare( item1.getRetentionPeriod(),
                    item2.getRetentionPeriod() );

                break;
            case WfComplWorkItem.COL_CT:
                // Count
                retVal = JavaUtil.compare( item1.getCount(), item2.getCount() );

                break;
            case WfComplWorkItem.COL_PCT:
               	// Purgeable count
                retVal = JavaUtil.compare( item1.getPurgeableCount(),
                    item2.getPurgeableCount() ); 
                break;
            default:
                retVal = 0;
        }
        return retVal;


    }    // compare()


}    // class WfComplWorkItemComparator
