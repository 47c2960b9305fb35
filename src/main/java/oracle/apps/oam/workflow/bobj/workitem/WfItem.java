/*
 * Holds one workflow item's key, user key and begin and end dates, set through either constructor
 * and changed through setters that do no checks.
 */
package oracle.apps.oam.workflow.bobj.workitem;

import java.sql.Date;

public class WfItem
{
  public static final String RCS_ID = "$Header: WfItem.java 21.1 2001/12/08 03:46:59 devuser noship $";
  private String mKey;
  private String mUserKey;
  /**
   * These dates are java.sql.Date, unlike the java.util.Date fields of WfActivity, so callers must
   * pass SQL dates here.
   */
  private Date mBeginDate;
  private Date mEndDate; 
  
  /**
   * Only the key is given; the user key and both dates start as null until set.
   */
  public WfItem(String key)
  {
    this.mKey = key;
    this.mUserKey = null;
    this.mBeginDate = null;
    this.mEndDate = null;
  }
  
  public WfItem(String key, String userkey,
                Date begDate, Date endDate)
  {
    this.mKey = key;
    this.mUserKey = userkey;
    this.mBeginDate = begDate;
    this.mEndDate = endDate;
  }
  
  /**
   * Prints the four fields to standard output, one line each; null values print as "null".
   */
  public void debugPrint()
  {
    System.out.println(" Key :"+this.mKey);
    System.out.println("User Key :"+this.mUserKey);
    System.out.println("Begin Date: "+this.mBeginDate);
    System.out.println("End Date: "+this.mEndDate);
  }
  
  public Date getBeginDate(){
    return this.mBeginDate;
  }
  
  public Date getEndDate()
  {
    return this.mEndDate;
  }
  
  public String getItemKey()
  {
    return this.mKey;
  }
  
  public String getUserKey()
  {
    return this.mUserKey;
  }
  
  public void setBeginDate(Date bDate)
  {
    this.mBeginDate=bDate;
  }
  
  public void setEndDate(Date eDate)
  {
   this.mEndDate=eDate; 
  }
  
  public void setItemKey(String key)
  {
    this.mKey = key;
  }
  
  public void setUserKey(String uKey)
  {
  this.mUserKey = uKey;  
  }
}
