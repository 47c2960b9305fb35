package oracle.apps.oam.workflow.bobj.purge;

/*
 * Class to retain information about
 * an item type
 */
public class WfComplWorkItem
{
	public static final String RCS_ID =
		"$Header: WfComplWorkItem.java 21.1 2001/12/08 03:46:32 appldev noship $";

	private String workItemType;
	private String displayName;
	private String persistenceType;
	private int retentionPeriod;
 	private int count; 			// number of completed work items
 	private int purgeableCount;			// number of purgeable work items
	/**
	 * Static variables. Defines column numbers.  Names are
	 * self-explanatory, so not commented.
	 */
	public static final int COL_WIT = 0;
	/**
	 * Only 0 to 4 are accepted by the comparator and by WfComplWorkItemList.setSort. COL_WIT sorts
	 * by display name, not by the type code.
	 */
	public static final int COL_PT  = 1;
	public static final int COL_RP  = 2;
	public static final int COL_CT  = 3;
	public static final int COL_PCT = 4;

	/**
	 * Strings start empty rather than null, so the comparator's compareTo calls on display name
	 * and persistence type work on such an item.
	 */
	public  WfComplWorkItem()
	{
		workItemType      = new String();
		displayName      = new String();
		persistenceType     = new String();
		retentionPeriod  = 0;
 		count    		= 0;
 		purgeableCount   = 0;
	}

	/**
	 * Constructor
	 *
	 * @param p_WorkItemType Work item Type
	 * @param p_PersistenceType Persistence type
	 * @param p_RetentionPeriod Retention Period
	 * @param p_Count Completed Work item count
	 * @param p_PurgeableCount purgeable work item count
 	* @param p_DisplayName Workitem Type's display Name
	 */

	public WfComplWorkItem(String p_WorkItemType,
			String p_PersistenceType, int p_RetentionPeriod,
 			int p_Count, int p_PurgeableCount, String p_DisplayName)
	{
		// The parameter order differs from the field order: the counts come before the display
		// name, which is last.
		workItemType = p_WorkItemType;
		persistenceType = p_PersistenceType;
		retentionPeriod = p_RetentionPeriod;
 		count = p_Count;
 		purgeableCount = p_PurgeableCount;
 		displayName = p_DisplayName;
	}

	/**
	 * The display name is not printed here.
	 */
	public void debugPrint()
	{
		System.out.print("Work Item Type: " + workItemType + "\t\t");
		System.out.print("Persistence Type: " + persistenceType + "\t");
		System.out.print("Retention Period: " + retentionPeriod + "\t");
		System.out.print("Count: " + count + "\t");
 		System.out.print("Purgeable count: " + purgeableCount + "\t");
 		System.out.print("\n");

	}

	public int getCount()
	{
		return count;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getPersistenceType()
	{
		return persistenceType;
	}

	public int getPurgeableCount()
	{
		return purgeableCount;
	}

	public int getRetentionPeriod()
	{
		return retentionPeriod;
	}

	public String getWorkItemType()
	{
		return workItemType;
	}

 }
