/*
 * Holds one queue's propagation settings and statistics: names, the enabled flag, the last error,
 * session details, run dates with their time strings, and throughput counters. Values arrive
 * through the single constructor, and accessors then read or replace them without checks. The COL_
 * constants number six sortable attributes, which WfQPropComparator uses to pick the field it
 * compares; COL_MIN and COL_MAX bound the valid range. The static getStrDate turns any of the Date
 * values into a locale-dependent short date string.
 */
package oracle.apps.oam.workflow.bobj.queues;

import java.sql.Date;
import java.text.DateFormat;
import java.util.Locale;

import oracle.apps.oam.sdk.util.logger.Logger;

public class WfQElem {

    public static final String RCS_ID =
        "$Header: WfQElem.java 21.1 2001/12/08 03:48:45 devuser noship $";

    /**
     * Column indices 0 through 5 for the attributes WfQPropComparator can sort on. Its switch maps
     * each value to one getter, so a new sortable attribute needs a constant here, a case there
     * and a COL_MAX update.
     */
    public static final int COL_QNAME      = 0;
    public static final int COL_DEST       = 1;
    public static final int COL_PROC_NAME  = 2;
    public static final int COL_ENABLED    = 3;
    public static final int COL_LAST_ERR_DATE = 4;
    public static final int COL_LAST_ERR_MSG     = 5;

    /**
     * Bounds of the contiguous COL_ range, checked by the comparator's constructor; COL_MAX must
     * stay equal to the highest column index.
     */
    public static final int COL_MIN    = COL_QNAME;
    public static final int COL_MAX    = COL_LAST_ERR_MSG;

    /**
     * Text fields, including the enabled flag, are kept as strings exactly as supplied.
     */
    private String mQName;
    private String mDestination;
    private String mProcessName;
    private String mEnabled;
    private String mLastErrMesg;
    /**
     * Each run-related Date field has a companion String time field; the two are stored
     * independently and nothing here keeps them consistent.
     */
    private Date   mLastErrDate;
    private String mLastErrTime;
    private String mSchema;
    private String mSessionID;
    /**
     * Window, latency and instance are plain ints with no range enforced here.
     */
    private int    mPropWindow;
    private int    mLatency;
    private int    mInstance;
    private Date   mStartDate;
    private String mStartTime;
    private Date   mLastRunDate;
    private String mLastRunTime;
    private Date   mCurrStartDate;
    private String mCurrStartTime;
    private Date   mNextRunDate;
    private String mNextRunTime;
    private int    mTotalTime;
    private int    mTotalNumber;
    private int    mMaxNumber;
    private int    mMaxBytes;
    /**
     * The average count is the only double; every other counter is an int.
     */
    private double mAvgNumber;
    private int    mAvgSize;
    private int    mAvgTime;
    private int    mFailures;
    private int    mTotalBytes;

    /**
     * Copies every argument into the field of the same name, in declared order. No argument is
     * checked, so nulls and negative counts are stored as given.
     */
    public WfQElem(String mQName, String mDestination, String mProcessName, String mEnabled, String mLastErrMesg, Date mLastErrDate, String mLastErrTime, String mSchema, String mSessionID, int mPropWindow, int mLatency, int mInstance, Date mStartDate, String mStartTime, Date mLastRunDate, String mLastRunTime, Date mCurrStartDate, String mCurrStartTime, Date mNextRunDate, String mNextRunTime, int mTotalTime, int mTotalNumber, int mMaxNumber, int mMaxBytes, double mAvgNumber, int mAvgSize, int mAvgTime, int mFailures, int mTotalBytes) {
        this.mQName = mQName;
        this.mDestination = mDestination;
        this.mProcessName = mProcessName;
        this.mEnabled = mEnabled;
        this.mLastErrMesg = mLastErrMesg;
        this.mLastErrDate = mLastErrDate;
	this.mLastErrTime = mLastErrTime;
        this.mSchema = mSchema;
        this.mSessionID = mSessionID;
        this.mPropWindow = mPropWindow;
        this.mLatency = mLatency;
        this.mInstance = mInstance;
        this.mStartDate = mStartDate;
        this.mStartTime = mStartTime;
        this.mLastRunDate = mLastRunDate;
        this.mLastRunTime = mLastRunTime;
        this.mCurrStartDate = mCurrStartDate;
        this.mCurrStartTime = mCurrStartTime;
        this.mNextRunDate = mNextRunDate;
        this.mNextRunTime = mNextRunTime;
        this.mTotalTime = mTotalTime;
        this.mTotalNumber = mTotalNumber;
        this.mMaxNumber = mMaxNumber;
        this.mMaxBytes = mMaxBytes;
        this.mAvgNumber = mAvgNumber;
        this.mAvgSize = mAvgSize;
        this.mAvgTime = mAvgTime;
        this.mFailures = mFailures;
        this.mTotalBytes = mTotalBytes;
    }

    /**
     * Writes most fields to standard output. The time strings, mLastErrTime included, and
     * mTotalBytes are not printed, and dates print through java.sql.Date.toString in yyyy-mm-dd
     * form.
     */
    public void debugPrint() {
        System.out.println("Queue Name:" + mQName);
        System.out.println("Destination:" + mDestination);
        System.out.println("Process NAme:" + mProcessName);
        System.out.println("Enabled:" + mEnabled);
        System.out.println(" Last Error Message:" + mLastErrMesg);
        System.out.println("Last Error Date:" + mLastErrDate);
        System.out.println("Schema:" + mSchema);
        System.out.println("Session ID:" + mSessionID);
        System.out.println("Propagation Window:" + mPropWindow);
        System.out.println("Latency:" + mLatency);
        System.out.println("Instance:" + mInstance);
        System.out.println("Start Date:" + mStartDate);
        System.out.println("Last Run Date:" + mLastRunDate);
        System.out.println("Current Start Date:" + mCurrStartDate);
        System.out.println("Next Run Date:" + mNextRunDate);
        System.out.println("Total Time:" + mTotalTime);
        System.out.println("Total Number:" + mTotalNumber);
        System.out.println("Max Number:" + mMaxNumber);
        System.out.println("Max Bytes:" + mMaxBytes);
        System.out.println("Average Number:" + mAvgNumber);
        System.out.println("Average Size:" + mAvgSize);
        System.out.println("Average Time:" + mAvgTime);
        System.out.println("Failures:" + mFailures);
    }

    /**
     * The accessors below read and write fields directly with no validation; Date getters return
     * the stored object itself, so a caller changing it changes this element.
     */
    public double getAvgNumber() {
        return mAvgNumber;
    }

    public int getAvgSize() {
        return mAvgSize;
    }

    public int getAvgTime() {
        return mAvgTime;
    }

    public Date getCurrStartDate() {
        return mCurrStartDate;
    }

    public String getCurrStartTime() {
        return mCurrStartTime;
    }

    public String getDestination() {
        return mDestination;
    }

    public String getEnabled() {
        return mEnabled;
    }

    public int getFailures() {
        return mFailures;
    }

    public int getInstance() {
        return mInstance;
    }

    public Date getLastErrDate() {
        return mLastErrDate;
    }

    public String getLastErrMesg() {
        return mLastErrMesg;
    }

    public String getLastErrTime() {
        return mLastErrTime;
    }

    public Date getLastRunDate() {
        return mLastRunDate;
    }

    public String getLastRunTime() {
        return mLastRunTime;
    }

    public int getLatency() {
        return mLatency;
    }

    public int getMaxBytes() {
        return mMaxBytes;
    }

    public int getMaxNumber() {
        return mMaxNumber;
    }

    public Date getNextRunDate() {
        return mNextRunDate;
    }

    public String getNextRunTime() {
        return mNextRunTime;
    }

    public String getProcessName() {
        return mProcessName;
    }

    public int getPropWindow() {
        return mPropWindow;
    }

    public String getQName() {
        return mQName;
    }

     public String getSchema() {
        return mSchema;
    }

    public String getSessionID() {
        return mSessionID;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    /**
     * Static so callers can format any of the Date values; DateFormat SHORT style gives a compact
     * date whose order and separators depend on the locale, and the time of day is left out.
     */
    public static String getStrDate(Locale locale, Date dt) {
        String string = "";
        if ( dt != null ) {
            // A new DateFormat is built on each call, so no formatter state is shared between
            // calls or threads.
            DateFormat dFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
            string = dFormat.format(dt);
        } else {
            // A null date yields an empty string rather than an exception, with a level-1 log line
            // recording it.
            Logger.println("Date is null", 1);
        }
        return string;
    }

    public int getTotalBytes() {
        return mTotalBytes;
    }

    public int getTotalNumber() {
        return mTotalNumber;
    }

    public int getTotalTime() {
        return mTotalTime;
    }

    /**
     * Setters replace a field outright with no notification, so a sorted list holding this element
     * must be re-sorted after a setter alters its sort column.
     */
    public void setAvgNumber(double newMAvgNumber) {
        mAvgNumber = newMAvgNumber;
    }

    public void setAvgSize(int newMAvgSize) {
        mAvgSize = newMAvgSize;
    }

    public void setAvgTime(int newMAvgTime) {
        mAvgTime = newMAvgTime;
    }

    public void setCurrStartDate(Date newMCurrStartDate) {
        mCurrStartDate = newMCurrStartDate;
    }

    public void setCurrStartTime(String newMCurrStartTime) {
        mCurrStartTime = newMCurrStartTime;
    }

    public void setDestination(String newMDestination) {
        mDestination = newMDestination;
    }

    public void setEnabled(String newMEnabled) {
        mEnabled = newMEnabled;
    }

    /**
     * Private, so from outside the class the failure count is set only through the constructor.
     */
    private void setFailures(int newMFailures) {
        mFailures = newMFailures;
    }

    public void setLastErrDate(Date newMLastErrDate) {
        mLastErrDate = newMLastErrDate;
    }

    public void setLastErrMesg(String newMLastErrMesg) {
        mLastErrMesg = newMLastErrMesg;
    }

    public void setLastErrTime(String newMLastErrTime) {
        mLastErrTime = newMLastErrTime;
    }

    public void setLastRunDate(Date newMLastRunDate) {
        mLastRunDate = newMLastRunDate;
    }

    public void setLastRunTime(String newMLastRunTime) {
        mLastRunTime = newMLastRunTime;
    }

    public void setMaxBytes(int newMMaxBytes) {
        mMaxBytes = newMMaxBytes;
    }

    public void setMaxNumber(int newMMaxNumber) {
        mMaxNumber = newMMaxNumber;
    }

    public void setNextRunDate(Date newMNextRunDate) {
        mNextRunDate = newMNextRunDate;
    }

    public void setNextRunTime(String newMNextRunTime) {
        mNextRunTime = newMNextRunTime;
    }

    public void setProcessName(String newMProcessName) {
        mProcessName = newMProcessName;
    }

    public void setPropWindow(int newMPropWindow) {
        mPropWindow = newMPropWindow;
    }

    public void setQName(String newMQName) {
        mQName = newMQName;
    }

    public void setSchema(String newMSchema) {
        mSchema = newMSchema;
    }

    public void setSessionID(String newMSessionID) {
        mSessionID = newMSessionID;
    }

    public void setStartDate(Date newMStartDate) {
        mStartDate = newMStartDate;
    }

    public void setStartTime(String newMStartTime) {
        mStartTime = newMStartTime;
    }

    /**
     * mTotalBytes, like the other counters, has a getter and setter but is left out of debugPrint.
     */
    public void setTotalBytes(int newMTotalBytes) {
        mTotalBytes = newMTotalBytes;
    }

    public void setTotalNumber(int newMTotalNumber) {
        mTotalNumber = newMTotalNumber;
    }

    public void setTotalTime(int newMTotalTime) {
        mTotalTime = newMTotalTime;
    }
}
