/*
 * Pairs one workflow item type with per-status counts (completed, errored, active, suspended,
 * deferred and all) for one row of a status display. Constructors and setItemType(String) start
 * the counts at zero unless values are passed in. Each WfAllStatDisList retrieve method fills just
 * one count per element, so getCount picks the first non-zero count in a fixed order to give the
 * row's figure. COL_WIT and COL_CT are the two column indexes a comparator can sort by.
 */
package oracle.apps.oam.workflow.bobj.workitem;

public class WfAllStatDisElem
{
  public static final String RCS_ID = "$Header: WfAllStatDisElem.java 21.1 2001/12/08 03:47:36 devuser noship $";
  private WfItemType mItemType;
  private int mCompleted;
  private int mErrored;
  private int mActive;
  private int mSuspended;
  private int mDeferred;
  /**
   * No constructor takes this total, so only setAllCount fills it.
   */
  private int mAll;
  /**
   * Sort column indexes: 0 orders by item type display name, 1 by getCount.
   */
  public static final int COL_WIT  = 0;
  public static final int COL_CT   = 1;
  
  
  /**
   * Uses WfItemType's no-argument constructor, and every count starts at zero.
   */
  public WfAllStatDisElem()
  {
    this.mItemType = new WfItemType();
	this.mCompleted = 0;
	this.mErrored = 0;
	this.mActive = 0;
	this.mSuspended = 0;
	this.mDeferred = 0;
	this.mAll = 0;
  }


  public WfAllStatDisElem(String itemTypeName)
  {
    this.mItemType = new WfItemType(itemTypeName);
	this.mCompleted = 0;
	this.mErrored = 0;
	this.mActive = 0;
	this.mSuspended = 0;
	this.mDeferred = 0;
	this.mAll = 0;
  }


  public WfAllStatDisElem(String itemTypeName,
                          int    completed,
                          int    errored,
                          int    active,
                          int    suspended,
						  int    deferred)
  {
    this.mItemType = new WfItemType(itemTypeName);
	this.mCompleted = completed;
	this.mErrored = errored;
	this.mActive = active;
	this.mSuspended = suspended;
	this.mDeferred = deferred;
    this.mAll = 0;
  }


  /**
   * Keeps the given item type reference itself, so later changes to that object, such as a new
   * display name, show through this element.
   */
  public WfAllStatDisElem(WfItemType wit,
                          int        completed,
                          int    	 errored,
                          int    	 active,
                          int        suspended,
                          int        deferred)
  {
    this.mItemType = wit;
	this.mCompleted = completed;
	this.mErrored = errored;
	this.mActive = active;
	this.mSuspended = suspended;
	this.mDeferred = deferred;
    this.mAll = 0;
  }

  public void debugPrint()
  {
  this.mItemType.debugPrint();
  System.out.println("All: "+this.mAll);
  System.out.println("Active: "+this.mActive);
  System.out.println("Deferred: "+this.mDeferred);
  System.out.println("Errored: "+this.mErrored);
  System.out.println("Completed: "+this.mCompleted);
  System.out.println("Suspended: "+this.mSuspended);
  }

  public int          getActiveCount()
  {
  return this.mActive;
  }
  
  public int          getAllCount()
  {
  return this.mAll;
  }
  
  public int          getCompletedCount()
  {
  return this.mCompleted;
  }

  /**
   * Returns the first non-zero count in the order active, errored, suspended, deferred, completed,
   * falling back to the all count. For example, active 0, errored 3 and suspended 5 give 3, and
   * all five zero gives mAll, which may itself be 0.
   */
  public int getCount()
  {
    if(this.mActive!=0)
      return this.mActive;
    if(this.mErrored!=0)
      return this.mErrored;
    if(this.mSuspended!=0)
      return this.mSuspended;
    if(this.mDeferred!=0)
      return this.mDeferred; 
    if(this.mCompleted!=0)
      return this.mCompleted;      
    return this.mAll;      
  }
  
  public int          getDeferredCount()
  {
  return this.mDeferred;
  }
  
  public int          getErroredCount()
  {
  return this.mErrored;
  }
  
  public WfItemType getItemType()
  {
  return this.mItemType;
  }

  public int           getSuspendedCount()
  {
  return this.mSuspended;
  }

  public String getWorkItemType()
  {
    return this.mItemType.getName();
  }

  public void setActiveCount(int activeCount)
  {
  this.mActive = activeCount;
  }
  
  public void setAllCount(int allCount)
  {
  this.mAll = allCount;
  }
  
  public void setCompletedCount(int completedCount)
  {
  this.mCompleted = completedCount;
  }
  
  public void setDeferredCount(int deferredCount)
  {
  this.mDeferred = deferredCount;
  }
  
  public void setErroredCount(int erroredCount)
  {
  this.mErrored = erroredCount;
  }
  
  /**
   * Unlike setItemType(WfItemType), this overload builds a new item type from the name and resets
   * every count to zero, so set counts only after calling it.
   */
  public void setItemType(String itemTypeName)
  {
    this.mItemType = new WfItemType(itemTypeName);
	this.mCompleted = 0;
	this.mErrored = 0;
	this.mActive = 0;
	this.mSuspended = 0;
	this.mDeferred = 0;
	this.mAll = 0;
  }
  
  public void setItemType(WfItemType mItemType)
  {
  this.mItemType = mItemType;
  }
  
  public void setSuspendedCount(int suspendCount)
  {
  this.mSuspended = suspendCount;
  }


}
