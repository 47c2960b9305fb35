/*
 * Holds one workflow activity's identity, type, dates, status, result, execution time and assigned
 * user as plain fields, filled by one of three constructors and later read or changed through
 * accessors. Most getters and all setters are package-private, so only code in this package can
 * change an activity after it is built. The public getters return the display name, the assigned
 * user's display name, the execution time and the three dates as locale-formatted strings. The
 * string date getters log and return null for a missing date instead of formatting it.
 */
package oracle.apps.oam.workflow.bobj.workitem;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.apps.oam.sdk.util.logger.Logger;

public class WfActivity
{

  public static final String RCS_ID = "$Header: WfActivity.java 21.1 2001/12/08 03:46:55 devuser noship $";
  private int mActivityID;
  private String mLabelName;
  private String mDisplayName;
  private String mTypeCode;
  private String mTypeDisplayName;
  private Date mBeginDate;
  private Date mEndDate;
  private Date mDueDate;
  private String mStatusCode;
  private String mStatusDisplayName;
  private String mResultCode;
  private String mResultDisplayName;
  private int mExecutionTime;
  private String mAsnUser;
  private String mAsnUserDispName;

  /**
   * Full constructor: stores every argument as given, without checks, so any date or string may be
   * null.
   */
  public WfActivity
  (int mActivityID, String mLabelName, String mDisplayName,
   String mTypeCode, String mTypeDisplayName,
   Date mBeginDate, Date mEndDate, Date mDueDate,
   String mStatusCode, String mStatusDisplayName,
   String mResultCode, String mResultDisplayName,
   int mExecutionTime, String mAsnUser, String mAsnUserDispName)
  {
    this.mActivityID = mActivityID;
    this.mLabelName = mLabelName;
    this.mDisplayName = mDisplayName;
    this.mTypeCode = mTypeCode;
    this.mTypeDisplayName = mTypeDisplayName;
    this.mBeginDate = mBeginDate;
    this.mEndDate = mEndDate;
    this.mDueDate = mDueDate;
    this.mStatusCode = mStatusCode;
    this.mStatusDisplayName = mStatusDisplayName;
    this.mResultCode  = mResultCode;
    this.mResultDisplayName = mResultDisplayName;
    this.mExecutionTime = mExecutionTime;
    this.mAsnUser = mAsnUser;
    this.mAsnUserDispName = mAsnUserDispName;
  } // WfActivity()

  /**
   * Only the label is set: the other reference fields stay null and both int fields stay 0. No
   * setter exists for the due date, so getStrDueDate always returns null for an activity built
   * this way.
   */
  public WfActivity (String mLabelName)
  {
    this.mLabelName = mLabelName;
  }

  // The assigned user also serves as its display name.
  public WfActivity( String displayName, Date strtDate,Date endDate, 
                     Date dueDate,String status,String assignedUser)
  {
    // The ID, label, type, result and status display name stay unset, and the status argument goes
    // into the status code field.
    mDisplayName=displayName;
    mBeginDate=strtDate;    
    mEndDate=endDate;       
    mDueDate=dueDate;       
    mStatusCode=status;     
    mAsnUser=assignedUser;
    mAsnUserDispName = assignedUser;
  }
      
  /**
   * Writes every field to standard output, one labelled line each; null dates and strings print as
   * "null".
   */
  void debugPrint ()
  {
    System.out.println
    ("Activity ID:"+this.mActivityID);
    System.out.println
    ("Label Name: "+this.mLabelName);
    System.out.println
    ("Display Name :"+this.mDisplayName);
    System.out.println
    ("Type Code: "+this.mTypeCode);
    System.out.println
    ("Type Display Name: "+this.mTypeDisplayName);    
    System.out.println
    ("Begin Date:"+this.mBeginDate);
    System.out.println
    ("End Date:"+this.mEndDate);
    System.out.println
    ("Due Date:"+this.mDueDate);
    System.out.println
    ("Status Code:"+this.mStatusCode);
    System.out.println
    ("Status Display Name:"+this.mStatusDisplayName);
    System.out.println
    ("Result Code:"+this.mResultCode);
    System.out.println
    ("Result Display name:"+this.mResultDisplayName);
    System.out.println
    ("Execution Time:"+this.mExecutionTime);
    System.out.println
    ("Assigned User: "+this.mAsnUser);
    System.out.println
    ("Assigned User Display Name:"+this.mAsnUserDispName);
    
  } //debugPrint

  int getActivityID() { return this.mActivityID; }
  public String getAsnUserDispName() { return this.mAsnUserDispName; }
  Date getBeginDate() { return this.mBeginDate; }
  public String getDisplayName() { return this.mDisplayName; }
  Date getDueDate() { return this.mDueDate; }
  Date getEndDate() { return this.mEndDate; }
  public int getExecutionTime() { return this.mExecutionTime; }
  String getLabel() { return this.mLabelName; }
  String getResultCode() { return this.mResultCode; }
  String getResultDisplayName() { return this.mResultDisplayName; }
  String getStatusCode() { return this.mStatusCode; }
  String getStatusDisplayName() { return this.mStatusDisplayName; }
  /**
   * Formats the due date with a short date style and a long time style for the given locale. The
   * DateFormat is local to each call, so callers never share a formatter instance.
   */
  public String getStrDueDate(Locale locale)
  {
    String localDate = null;
    DateFormat df;
    if (this.mDueDate != null)
    {      
      df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.LONG,locale);
      localDate = df.format(this.mDueDate);
      return localDate;
    }
    else
    {
        // A missing due date is logged and returned as null rather than as an empty string, so
        // callers must check the result before using it.
        Logger.println("mDueDate is null",1);
        return null;
    }
  }
  /**
   * Same formatting and null handling as getStrDueDate, applied to the end date.
   */
  public String getStrEndDate(Locale locale)
  {
    String localDate = null;
    DateFormat df;
    if (this.mEndDate != null)
    {      
      df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.LONG,locale);
      localDate = df.format(this.mEndDate);
      return localDate;
    }
    else
    {
        Logger.println("mEndDate is null",1);
        return null;
    }
  }
  /**
   * Same formatting and null handling as getStrDueDate, applied to the begin date; the logged
   * message calls it the start date.
   */
  public String getStrStartDate(Locale locale)
  {
    String localDate = null;
    DateFormat df;
    if (this.mBeginDate != null)
    {      
      df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.LONG,locale);      
      localDate = df.format(this.mBeginDate);
      return localDate;
    }
    else
    {
        Logger.println("mStartDate is null",1);
        return null;
    }
  }

  String getTypeCode() { return this.mTypeCode; }
  String getTypeDisplayName() { return this.mTypeDisplayName; }
  /**
   * Setters do no checks. No setter exists for the due date, execution time or assigned user, so
   * those keep their constructor values.
   */
  void setActivityID (int mActivityID) { this.mActivityID = mActivityID; }
  void setBeginDate (Date mBeginDate) { this.mBeginDate = mBeginDate; }
  void setDisplayName (String mDisplayName){this.mDisplayName=mDisplayName; }
  void setEndDate (Date mEndDate) { this.mEndDate= mEndDate; }
  void setLabel (String mLabelName) { this.mLabelName = mLabelName; }
  void setResultCode (String mResultCode) { this.mResultCode = mResultCode; }
  void setResultDisplayName (String mResultDisplayName)
  { this.mResultDisplayName = mResultDisplayName; }
  void setStatusCode (String mStatusCode) { this.mStatusCode = mStatusCode; }
  void setStatusDisplayName (String mStatusDisplayName)
  { this.mStatusDisplayName = mStatusDisplayName; }
  void setTypeCode (String mTypeCode) { this.mTypeCode = mTypeCode; }
}
