/*
 * Models one database job managed through the DBMS_JOB package and carries out its lifecycle over
 * a JDBC Connection supplied by the caller. A job is either loaded from wf_all_jobs by
 * initForEdit, which also parses the stored interval text into mJobInterval, or built through the
 * setters. submit then creates or alters the job, writes an interval of the form
 * Wf_Setup.JobNextRunDate(job,d,h,m,s), and commits or rolls back all of it as one unit. mJobNum
 * is the shared key: zero or below makes submit create a new job and store the number the database
 * assigns. Dates cross into SQL as MM/dd/yyyy HH:mm:ss strings that match ORACLE_DATE_FORMAT.
 */
package oracle.apps.oam.workflow.bobj.dbmsjobs;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.apps.oam.bobj.util.DateFormatUtil;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Implements WfJobConstants so the COL_, WHAT_ and TYPE_ constants can be used without
 * qualification.
 */
public class WfJob implements WfJobConstants
{
  /**
   * Database job number. It is -1 after the no-argument constructor and 0 after the
   * date-and-interval one, and submit treats both as a new job. deleteJob and initForEdit reject
   * only -1.
   */
  protected int            mJobNum;
  /**
   * Interval text as stored in the database; initForEdit reads it back in upper case and
   * populateJobInterval parses it.
   */
  protected String         mInterval;
  /**
   * WHAT text that is bound into DBMS_JOB.Submit and DBMS_JOB.What. mInternalWhat instead holds
   * the upper-cased what column read by initForEdit, and this class never writes it back.
   */
  protected String         mWhat;
  protected String         mInternalWhat;
  protected String         mItemType;
  /**
   * Next run time. Null means no fixed time, so the SQL falls back to sysdate through nvl and
   * submit runs the job at once.
   */
  protected Date           mNextDate;
  protected WfJobInterval  mJobInterval;
  /**
   * Locale for message lookup and date formatting; setLocale also copies it into mJobInterval.
   */
  protected Locale mLocale = new Locale("en", "US");
  /**
   * Oracle to_date mask that matches the Java pattern MM/dd/yyyy HH:mm:ss used by getStrDateTime,
   * so a formatted date parses back to the same value.
   */
  final protected String ORACLE_DATE_FORMAT = "MM/DD/YYYY HH24:MI:SS";

  /**
   * Starts an unsaved job whose interval fields are all -1, so validation fails until the interval
   * is filled in.
   */
  public WfJob ()
  {
    mJobNum       = -1;
    mInterval     = "";
    mWhat         = "";
    mNextDate     = null;
    mJobInterval  = new WfJobInterval(mLocale);
  }

  /**
   * Wraps a job number only; mInterval and mWhat stay null until set or loaded by initForEdit.
   */
  public WfJob (int jobNum)
  {
    this.mJobNum = jobNum;
    this.mJobInterval = new WfJobInterval(mLocale);
  }

  public WfJob (int jobNum, String interval, String what)
  {
    mJobNum      = jobNum;
    mInterval    = interval;
    mWhat        = what;
    mNextDate    = null;
    mJobInterval = new WfJobInterval(mLocale);
  }

  /**
   * Leaves mJobNum at 0, so submit creates a new job, and leaves mWhat null. The given interval is
   * kept as is, and a null one makes dbmsjobInterval and validateNextDate throw
   * NullPointerException.
   */
  public WfJob (Date nextDate, WfJobInterval jobInterval)
  {
    mNextDate    = nextDate;
    mJobInterval = jobInterval;
  }

  /**
   * Sets the job's interval to the expression
   * Wf_Setup.JobNextRunDate(job,days,hours,minutes,seconds). The job number is bound twice, once
   * as the job=>? argument and once inside the expression text. For job 12 with a one-day interval
   * the stored interval reads Wf_Setup.JobNextRunDate(12,1,0,0,0).
   */
  protected void dbmsjobInterval (Connection conn, CallableStatement cstmt)
    throws SQLException
  {
    PreparedStatement pstmt;
    pstmt = conn.prepareCall (this.getSqlForInterval());
    pstmt.setInt (1, this.mJobNum);
    pstmt.setInt (2, this.mJobNum);
    pstmt.setInt (3, this.mJobInterval.getDays());
    pstmt.setInt (4, this.mJobInterval.getHours());
    pstmt.setInt (5, this.mJobInterval.getMinutes());
    pstmt.setInt (6, this.mJobInterval.getSeconds());
    pstmt.execute();
  }

  /**
   * Moves an existing job's next run time. A null mNextDate binds SQL NULL, which the nvl in
   * getSqlForNextDate turns into sysdate.
   */
  protected void dbmsjobNextDate (Connection conn, CallableStatement cstmt)
    throws SQLException
  {
    PreparedStatement pstmt;
    pstmt = conn.prepareCall (this.getSqlForNextDate());
    pstmt.setInt (1, this.mJobNum);
    if (this.mNextDate != null)
    {
      String strDateTime = getStrDateTime (this.mNextDate, this.mLocale);
      System.out.println ("Setting next date to: " + strDateTime);
      pstmt.setString (2, strDateTime);
    }
    else
    {
      pstmt.setNull (2, Types.VARCHAR);
    }
    pstmt.execute();
  }

  /**
   * Runs the job immediately in this session; submit calls it only when mNextDate is null.
   */
  protected void dbmsjobRun (Connection conn, CallableStatement cstmt)
    throws SQLException
  {
    PreparedStatement pstmt;
    pstmt = conn.prepareCall (this.getSqlForRun());
    pstmt.setInt (1, this.mJobNum);
    pstmt.execute();
  }

  /**
   * Submit the Job to dbms_job
   */
  protected void dbmsjobSubmit(Connection conn, CallableStatement cstmt) throws SQLException {
    // Placeholder 1 is an OUT parameter that receives the new job number, 2 is the WHAT text, and
    // 3 is the next date string or NULL.
    cstmt = conn.prepareCall(getSqlForSubmitNew());
    cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
    cstmt.setString(2, getStringForWhat());

    if (mNextDate != null)
      cstmt.setString(3, WfJob.getStrDateTime(mNextDate, mLocale));
    else
      cstmt.setNull(3, java.sql.Types.VARCHAR);

    cstmt.execute();

    // Stores the number the database assigned, so the later interval and run calls in submit
    // address this new job.
    mJobNum = cstmt.getInt(1);

  }

  /**
   * Set WHAT for dbms_job
   */
  protected void dbmsjobWhat(Connection conn, CallableStatement cstmt) throws SQLException {
    // Replaces the WHAT text of the existing job identified by mJobNum.
    cstmt = conn.prepareCall(getSqlForWhat());
    cstmt.setInt(1, mJobNum);
    cstmt.setString(2, getStringForWhat());

    cstmt.execute();
  }

  /**
   * Writes the fields to standard output and to the Logger. The interval is printed through
   * WfJobInterval.debugPrint, which itself writes to both.
   */
  public void debugPrint()
  {
    System.out.println ("Job: " + this.mJobNum);
    System.out.println ("What: " + this.mWhat);
    System.out.println ("Internal What: " + this.mInternalWhat);
    System.out.println ("String Interval: " + this.mInterval);
    if (this.mNextDate != null)
    {
      System.out.println ("Next Date: " + this.mNextDate.toString());
    }
    else
    {
      System.out.println ("Next Date: is null");
    }
    if (this.mJobInterval != null)
    {
      this.mJobInterval.debugPrint();
    }
    else
    {
      System.out.println ("Job Interval is not set");
    }

    Logger.println("Job: " + this.mJobNum, 1);
    Logger.println("What: " + this.mWhat, 1);
    Logger.println("Internal What: " + this.mInternalWhat, 1);
    Logger.println("String Interval: " + this.mInterval, 1);
    if (this.mNextDate != null)
    {
      Logger.println("Next Date: " + this.mNextDate.toString(), 1);
    }
    else
    {
      Logger.println("Next Date: is null", 1);
    }
    if (this.mJobInterval != null)
    {
      this.mJobInterval.debugPrint();
    }
    else
    {
      Logger.println("Job Interval is not set", 1);
    }
  }

  public void deleteJob (Connection conn)  throws WfJobException
  {
    // Only -1 is rejected here; any other number is passed to DBMS_JOB.remove unchanged.
    if (this.mJobNum == -1)
    {
      throw new WfJobException ("Invalid Job Number: -1");
    }
    String s = "begin DBMS_JOB.remove(?); end;";
    PreparedStatement pstmt;
    try
    {
      pstmt = conn.prepareStatement (s);
      pstmt.setInt (1, this.mJobNum);
      pstmt.execute();

      pstmt.close();
      pstmt = null;
      // Commits the removal right away, so deleteJob is a transaction of its own on the given
      // connection.
      conn.commit();
    }
    catch (java.sql.SQLException e)
    {
      Logger.println(e, 1);
      try
      {
        // If the rollback also fails, the exception thrown carries the rollback error instead of
        // the original one.
        conn.rollback();
        Logger.println("Rolled Back.", 1);
      }
      catch (java.sql.SQLException se)
      {
        Logger.println(se, 1);
        throw new WfJobException (
          this.getTranslatedMessage ("ROLL_BACK_ERROR") + ": " + se.getMessage());
      }
      throw new WfJobException (e.getMessage());
    }
  }

  public String getInternalWhat()
  {
    return this.mInternalWhat;
  }

  /**
   * Item Type
   * @return
   */
  public String getItemType() {
    return mItemType;
  }

  public String getInterval()
  {
    return this.mInterval;
  }

  public WfJobInterval getJobInterval()
  {
    return this.mJobInterval;
  }

  public int getJobNum()
  {
    return this.mJobNum;
  }

  public Locale getLocale ()
  {
    return this.mLocale;
  }

  public Date getNextDate()
  {
    return this.mNextDate;
  }

  protected String getSqlForInitForEdit ()
  {
    // Interval and what are upper-cased in SQL, so populateJobInterval sees
    // WF_SETUP.JOBNEXTRUNDATE(...) whatever case was stored.
    String s = "SELECT next_date, upper(interval), upper(what) FROM wf_all_jobs WHERE job = ?";
    Logger.println(s, 0);
    return s;
  }

  protected String getSqlForInterval()
  {
    // The to_char(?) pieces are joined in SQL into a string, so DBMS_JOB receives the expression
    // text rather than its value.
    String s = "begin DBMS_JOB.Interval(job=>?, interval=>'Wf_Setup.JobNextRunDate('||to_char(?)||','||to_char(?)||','||to_char(?)||','||to_char(?)||','||to_char(?)||')' ); end;";
    Logger.println(s, 0);
    return s;
  }

  protected String getSqlForNextDate ()
  {
    // A NULL date string makes to_date return null and nvl fall back to sysdate.
    String s = "begin DBMS_JOB.Next_Date(job=>?, next_date=>nvl(to_date(? , '" + this.ORACLE_DATE_FORMAT + "' ), sysdate) ); end;";
    Logger.println(s, 0);
    return s;
  }

  protected String getSqlForRun ()
  {
    String s = "begin DBMS_JOB.Run(job=>?); end;";
    Logger.println(s, 0);
    return s;
  }

  /**
   * This method returns the sql to be used when submitting a dbms_job it
   * returns it in a prepared state for the use of PreparedStatements The
   * sysdate will be used by default and an overwritten if the option for next
   * date is chosen
   * @return
   */
  protected String getSqlForSubmitNew() {

    StringBuffer sqlBuff = new StringBuffer();
    sqlBuff.append("begin");
    sqlBuff.append(" DBMS_JOB.Submit(");
    sqlBuff.append("job=>?, ");
    sqlBuff.append("what=>?,");
    sqlBuff.append("next_date=>nvl(to_date(?, 'MM/DD/YYYY HH24:MI:SS'), sysdate), ");
    // The job starts with no interval; submit sets the real one afterwards through dbmsjobInterval
    // in the same transaction.
    sqlBuff.append("interval=>to_date(null) ");
    sqlBuff.append("); ");
    sqlBuff.append("end;");

    Logger.println(sqlBuff.toString(), 0);

    return sqlBuff.toString();
  }

  /**
   * Gets the sql to be used for the what of this Job Returns the sql in a
   * partial prepared state (must set 1 - for jobnum, and 2 for the variable
   * package.proc();
   * @return
   */
  protected String getSqlForWhat() {
    StringBuffer sqlBuff = new StringBuffer();
    sqlBuff.append("begin");
    sqlBuff.append(" DBMS_JOB.What(");
    sqlBuff.append("?, ");
    sqlBuff.append("?");
    sqlBuff.append("); ");
    sqlBuff.append("end;");

    Logger.println(sqlBuff.toString(), 0);

    return sqlBuff.toString();
  }

  public static String getStrDate (Date date, Locale locale)
  {
    SimpleDateFormat dateTimeFormatter = null;
    String           pattern = "MM/dd/yyyy";
    dateTimeFormatter = new SimpleDateFormat(pattern, locale);
    return dateTimeFormatter.format(date);
  }

  /**
   * Each call builds a new SimpleDateFormat, so these static helpers share no formatter state
   * between calls.
   */
  public static String getStrDateTime(Date date, Locale locale)
  {
    SimpleDateFormat dateTimeFormatter = null;
    String           pattern = "MM/dd/yyyy HH:mm:ss";
    dateTimeFormatter = new SimpleDateFormat(pattern, locale);
    return dateTimeFormatter.format(date);
  }

  public static String getStrTime(Date date, Locale locale)
  {
    SimpleDateFormat dateTimeFormatter = null;
    String           pattern = "HH:mm:ss";
    dateTimeFormatter = new SimpleDateFormat(pattern, locale);
    return dateTimeFormatter.format(date);
  }

  protected String getStringForWhat()
  {
    return this.mWhat;
  }

  /**
   * Looks up key in WfResourceBundle for mLocale. ResourceBundle throws MissingResourceException
   * when the bundle or the key is absent.
   */
  protected String getTranslatedMessage(String key)
  {
    final ResourceBundle bundle = ResourceBundle.getBundle (
      "oracle.apps.oam.workflow.resources.WfResourceBundle", this.mLocale);
    return bundle.getString(key);
  }

  public String getWhat()
  {
    return this.mWhat;
  }

  /**
   * Loads next date, interval and what for mJobNum, then parses the interval into mJobInterval.
   * When no row matches, the fields keep their earlier values and the parse runs on the existing
   * mInterval, which fails with NULL_INTERVAL if that is null or empty.
   */
  public void initForEdit (Connection conn) throws WfJobException
  {
    if (this.mJobNum == -1)
    {
      throw new WfJobException ("Invalid Job Number: -1");
    }
    String s = getSqlForInitForEdit();
    PreparedStatement pstmt;
    java.sql.Date     nextDate;
    java.sql.Time     nextTime;
    ResultSet         rs;
    try
    {
      pstmt = conn.prepareStatement (s);
      pstmt.setInt (1, this.mJobNum);
      rs = pstmt.executeQuery();
      if (rs.next())
      {
        // Reads column 1 as both a date and a time so both parts reach DateFormatUtil.formatDate.
        // If either part is null, mNextDate keeps its earlier value.
        nextDate = rs.getDate (1);
        nextTime = rs.getTime (1);
        if (nextDate != null && nextTime != null)
        {
          this.mNextDate = DateFormatUtil.formatDate(nextDate, nextTime);
        }
        this.mInterval = rs.getString (2);
        this.mInternalWhat = rs.getString (3);
      }
      rs.close();
      rs = null;
      pstmt.close();
      pstmt = null;

      // Runs only after mInterval has been refreshed from the row, so it parses the stored
      // interval.
      this.populateJobInterval();
    }
    catch (java.sql.SQLException e)
    {
      Logger.println(e, 1);
      throw new WfJobException (e.getMessage());
    }
    catch (WfJobIntervalException e)
    {
      // Interval parse errors are rethrown as WfJobException, so callers handle one exception
      // type.
      Logger.println(e, 1);
      throw new WfJobException (e.getMessage());
    }
  }

  /**
   * Prints the current time plus three hours (3*60*60*1000 = 10,800,000 ms) in the MM/dd/yyyy
   * HH:mm:ss pattern.
   */
  public static void main (String[] args)
  {
    Locale         locale = new Locale ("en", "US");
    Date           date = new Date();
    java.util.Date utilDate = null;
    long           timeToAdd = 0;

    date = new Date();
    timeToAdd = date.getTime() + (3*60*60*1000);
    utilDate  = (new Date(timeToAdd));
    System.out.println (getStrDateTime((Date) utilDate, locale));
  }

  /**
   * Parses mInterval back into mJobInterval. For WF_SETUP.JOBNEXTRUNDATE(12,1,0,0,0), the text up
   * to the last ')' splits at commas into WF_SETUP.JOBNEXTRUNDATE(12, 1, 0, 0 and 0. Token 0 is
   * skipped, and at index 1 the fall-through reads the remaining four tokens, giving 1 day, 0
   * hours, 0 minutes and 0 seconds.
   */
  protected void populateJobInterval() throws WfJobIntervalException
  {
    if (JavaUtil.isNullOrEmpty (this.mInterval))
    {
      throw new WfJobIntervalException(
        getTranslatedMessage("NULL_INTERVAL"));
    }
    StringTokenizer strTknzr;
    String strInterval;
    int tokenIndex;
    int value;
    strInterval = new String (this.mInterval);
    tokenIndex = 0;
    try
    {
      // Text without ')' makes lastIndexOf return -1 and substring throw. The general catch turns
      // that into WfJobIntervalException, and it does the same for a missing token.
      strInterval = strInterval.substring (0, strInterval.lastIndexOf(')'));
      strTknzr = new StringTokenizer (strInterval, ",");
      while (strTknzr.hasMoreTokens())
      {
        // the first argument is the job number; the following ones are
        // days, hours, minutes and seconds, read by falling through
        switch (tokenIndex)
        {
          case 0:
            strTknzr.nextToken();
            break;
          case 1:
            value = Integer.parseInt (strTknzr.nextToken());
            this.mJobInterval.setDays (value);
          case 2:
            value = Integer.parseInt (strTknzr.nextToken());
            this.mJobInterval.setHours (value);
          case 3:
            value = Integer.parseInt (strTknzr.nextToken());
            this.mJobInterval.setMinutes (value);
          case 4:
            value = Integer.parseInt (strTknzr.nextToken());
            this.mJobInterval.setSeconds (value);
            break;
          default:
            break;
        }
        tokenIndex++;
      }
    }
    catch (NumberFormatException e)
    {
      throw new WfJobIntervalException(e.getMessage());
    }
    catch (Exception e)
    {
      throw new WfJobIntervalException(e.getMessage());
    }
  }

  /**
   * Parses MM/dd/yyyy HH:mm:ss with the default locale. A null or empty string yields null,
   * meaning no fixed next date.
   */
  public static Date prepareDate (String strDate) throws java.text.ParseException
  {
    Date           date = null;
    java.util.Date utilDate = null;

    if (!JavaUtil.isNullOrEmpty(strDate))
    {
      SimpleDateFormat dateTimeFormatter = null;
      String           pattern = "MM/dd/yyyy HH:mm:ss";
      dateTimeFormatter = new SimpleDateFormat (pattern);
      utilDate = dateTimeFormatter.parse (strDate);
      date = (Date) utilDate;
    }
    return date;
  }

  public void setInternalWhat (String s)
  {
    this.mInternalWhat = s;
  }

  /**
   * Set Item Type
   * @param itemType
   */
  public void setItemType(String itemType) {
    mItemType = itemType;
  }

  public void setInterval (String s)
  {
    this.mInterval = s;
  }

  public void setJobInterval (WfJobInterval jobInterval)
  {
    this.mJobInterval = jobInterval;
  }

  public void setJobNum (int jobNum)
  {
    this.mJobNum = jobNum;
  }

  public void setLocale (Locale locale)
  {
    this.mLocale = locale;
    // mJobInterval must be non-null here, because the locale is copied into it as well.
    this.mJobInterval.setLocale (locale);
  }

  public void setNextDate (Date nextDate)
  {
    this.mNextDate = nextDate;
  }

  public void setWhat (String s)
  {
    this.mWhat = s;
  }

  /**
   * Submits a new job or alters this one in dbms_job, sets its interval
   * and runs it now when it has no next date
   */
  protected void submit(Connection conn) throws WfJobException {
    // Order matters here. The job must exist and have its number before validateNextDate and
    // dbmsjobInterval use mJobNum, and the run happens only after the interval is set.
    boolean existingJob = false;
    CallableStatement cstmt = null;

    // Attepmt to submit Job
    try {
      // With auto-commit off, the submit or next-date change, the what change, the interval and
      // the run commit or roll back together.
      conn.setAutoCommit(false);

      // If new job submit
      if (mJobNum <= 0) {
        dbmsjobSubmit(conn, cstmt);
      }

      // Else alter job
      else {

        // An existing job keeps its number; only its next date and, below, its WHAT text are
        // replaced.
        dbmsjobNextDate(conn, cstmt);
        existingJob = true;
      }

      // Now we have a jobNo, change if necessary
      if (existingJob) {
        dbmsjobWhat(conn, cstmt);

      }
      
      System.out.println("Job No: " + mJobNum); 

      // Throws when the database computes a next run date earlier than sysdate. The catch below
      // then rolls back the steps already made.
      validateNextDate(conn);
      dbmsjobInterval(conn, cstmt);

      // This block is used for the ASAP Case
      if (mNextDate == null) {
        // With no next date, the job is run now inside this transaction.
        dbmsjobRun(conn, cstmt);
      }

      // If Above was Successful commit all the changes
      conn.commit();

    } catch (Exception e) {
      // Any failure, including a validation error, rolls back every step above and surfaces as
      // WfJobException with the original message. A failed rollback is only logged.
      Logger.println(e, 2);

      e.printStackTrace();
      try {
        conn.rollback();
        Logger.println("Rolled back", 2);
        System.out.println("Rolled Back");
      } catch (SQLException e1) {
        Logger.println("Error While trying to Rollback", 2);
        Logger.println(e1, 2);
        e1.printStackTrace();
      }

      throw new WfJobException(e.getMessage());

    }
  }

  /**
   * Checks that the item_type is one that is in the database
   * @throws WfInvalidJobException If the itemType is invalid
   */
  public void validateItemType(Connection conn) throws WfInvalidJobException {
    // A null or empty mItemType passes without a query. Otherwise the name is matched by
    // upper-casing both sides, and an empty result means the type is not in wf_item_types_vl.
    String itemType = null;
    String query = null;
    PreparedStatement stmt;
    ResultSet rs;

    try {
      if (!JavaUtil.isNullOrEmpty(mItemType)) {
        itemType = mItemType.toUpperCase();

        // Build Query
        StringBuffer queryStr = new StringBuffer();

        queryStr.append("SELECT name, display_name FROM wf_item_types_vl WHERE ");

        queryStr.append("upper(name) = ?");

        queryStr.append(" ORDER BY name");

        query = queryStr.toString();

        // Run Query
        stmt = conn.prepareStatement(query);
        stmt.setString(1, itemType);
        rs = stmt.executeQuery();

        if (!rs.next())
          throw new WfInvalidJobException(getTranslatedMessage("INVALID_ITEM_TYPE"));
      }
    } catch (SQLException e) {
      Logger.println(e, 1);
      // A query failure is reported as ITEM_TYPE_VAL_FAIL with the driver message appended, apart
      // from the not-found case.
      throw new WfInvalidJobException(getTranslatedMessage("ITEM_TYPE_VAL_FAIL") + ": " + e.getMessage());
    }
  }

  public void validateJobInterval() throws WfInvalidJobException
  {
    try
    {
      if (this.mJobInterval == null)
      {
        throw new WfJobIntervalException (this.getTranslatedMessage("NULL_INTERVAL"));
      }
      this.mJobInterval.validate();
    }
    catch (WfJobIntervalException e)
    {
      throw new WfInvalidJobException (e.getMessage());
    }
  }

  public void validateNextDate (Connection conn) throws WfInvalidJobException
  {
    if (this.mNextDate == null)
    {
      return;
    }
    String sql = "select wf_setup.jobnextrundate(?,?,?,?,?), sysdate from dual";
    PreparedStatement pstmt;
    ResultSet         rs;

    try
    {
      pstmt = conn.prepareStatement (sql);
      pstmt.setInt (1, this.mJobNum);
      pstmt.setInt (2, this.mJobInterval.getDays());
      pstmt.setInt (3, this.mJobInterval.getHours());
      pstmt.setInt (4, this.mJobInterval.getMinutes());
      pstmt.setInt (5, this.mJobInterval.getSeconds());

      rs = pstmt.executeQuery();
      if (rs.next())
      {
        Date nextDate1 = null;
        Date currDate = null;
        java.sql.Date   nextDate = rs.getDate (1);
        java.sql.Time   nextTime = rs.getTime (1);
        if (nextDate != null && nextTime != null)
        {
          nextDate1 = DateFormatUtil.formatDate(nextDate, nextTime);
        }
        // Column 2, sysdate, reuses the same date and time variables after column 1 has been
        // converted.
        nextDate = rs.getDate (2);
        nextTime = rs.getTime (2);
        if (nextDate != null && nextTime != null)
        {
          currDate = DateFormatUtil.formatDate(nextDate, nextTime);
        }
        if (nextDate1 != null && currDate != null)
        {
          System.out.println (nextDate1.toString() + ", " + currDate.toString());
          if (JavaUtil.compare (nextDate1, currDate) < 0)
          {
            throw new WfInvalidJobException(
              this.getTranslatedMessage("NEXT_RUN_DATE_FUTURE_ERROR"));
          }
        }
      }
      else
      {
        // A query that returns no row counts as a failed validation.
        throw new WfInvalidJobException(
          this.getTranslatedMessage("NEXT_RUN_DATE_VAL_FAIL_ERROR"));
      }
      rs.close();
      rs = null;
      pstmt.close();
      pstmt = null;
    }
    catch (SQLException e)
    {
      Logger.println(e, 1);
      throw new WfInvalidJobException(
        this.getTranslatedMessage("NEXT_RUN_DATE_VAL_FAIL_ERROR") + e.getMessage());
    }
  }
}
