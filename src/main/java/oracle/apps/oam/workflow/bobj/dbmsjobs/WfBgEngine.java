package oracle.apps.oam.workflow.bobj.dbmsjobs;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Represents a workflow background engine dbms job:
 * WF_ENGINE.BACKGROUND(itemtype, minthreshold, maxthreshold,
 * process_deferred, process_timeout, process_stuck);
 * An empty item type and a negative threshold are "not set" (null).
 */
public class WfBgEngine extends WfJob {
	private String mItemType;
	private int mMinThreshold = -1;
	private int mMaxThreshold = -1;
	private boolean mPrDeferred = true;
	private boolean mPrTimeout = false;
	private boolean mPrStuck = false;

	/**
	 * Default Constructor
	 */
	public WfBgEngine() {
		super();
		mWhat = WHAT_BGE;
	}

	/**
	 * Constructor
	 * @param jobNum
	 * @param interval
	 */
	public WfBgEngine(int jobNum, String interval) {
		super(jobNum, interval, WHAT_BGE);
	}

	/**
	 * Submit the Job to dbms_job
	 */
	protected void dbmsjobSubmit(Connection conn, CallableStatement cstmt) throws SQLException {
		cstmt = conn.prepareCall(getSqlForSubmitNew());
		cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
		cstmt.setString(2, getStringForWhat());

		if (mNextDate != null)
			cstmt.setString(3, WfJob.getStrDateTime(mNextDate, mLocale));
		else
			cstmt.setNull(3, java.sql.Types.VARCHAR);

		cstmt.execute();

		mJobNum = cstmt.getInt(1);
	}

	/**
	 * Set WHAT for dbms_job
	 */
	protected void dbmsjobWhat(Connection conn, CallableStatement cstmt) throws SQLException {
		cstmt = conn.prepareCall(getSqlForWhat());
		cstmt.setInt(1, mJobNum);
		cstmt.setString(2, getStringForWhat());

		cstmt.execute();
	}

	/**
	 * Get Item Type
	 * @return
	 */
	public String getItemType() {
		return mItemType;
	}

	/**
	 * Get Maximum Threshold, -1 if not set
	 * @return
	 */
	public int getMaxThreshold() {
		return mMaxThreshold;
	}

	/**
	 * Get Minimum Threshold, -1 if not set
	 * @return
	 */
	public int getMinThreshold() {
		return mMinThreshold;
	}

	/**
	 * Get Process Deferred
	 * @return
	 */
	public boolean getPrDeferred() {
		return mPrDeferred;
	}

	/**
	 * Get Process Stuck
	 * @return
	 */
	public boolean getPrStuck() {
		return mPrStuck;
	}

	/**
	 * Get Process Timeout
	 * @return
	 */
	public boolean getPrTimeout() {
		return mPrTimeout;
	}

	/**
	 * Returns the sql to submit a new dbms_job (1 job out, 2 what, 3 next date or null = sysdate)
	 * @return
	 */
	protected String getSqlForSubmitNew() {
		String s = "begin DBMS_JOB.Submit(job=>?, what=>?,next_date=>nvl(to_date(?, 'MM/DD/YYYY HH24:MI:SS'), sysdate), interval=>to_date(null) ); end;";
		Logger.println(s, 0);
		return s;
	}

	/**
	 * Returns the sql to change the what of a dbms_job (1 job, 2 what)
	 * @return
	 */
	protected String getSqlForWhat() {
		String s = "begin DBMS_JOB.What(?, ?); end;";
		Logger.println(s, 0);
		return s;
	}

	/**
	 * Creates the fully formed what of this Background Engine Job
	 * @return
	 */
	protected String getStringForWhat() {
		StringBuffer whatBuff = new StringBuffer(mWhat);
		whatBuff.append("(");
		if (JavaUtil.isNullOrEmpty(mItemType))
			whatBuff.append("null");
		else
			whatBuff.append("'").append(mItemType.replace("'", "''")).append("'");
		whatBuff.append(",");
		whatBuff.append(mMinThreshold < 0 ? "null" : String.valueOf(mMinThreshold));
		whatBuff.append(",");
		whatBuff.append(mMaxThreshold < 0 ? "null" : String.valueOf(mMaxThreshold));
		whatBuff.append(",");
		whatBuff.append(mPrDeferred);
		whatBuff.append(",");
		whatBuff.append(mPrTimeout);
		whatBuff.append(",");
		whatBuff.append(mPrStuck);
		whatBuff.append(");");
		return whatBuff.toString();
	}

	/**
	 * Init For Edit
	 */
	public void initForEdit(Connection conn) throws WfJobException {
		super.initForEdit(conn);
		parseParameters();
	}

	/**
	 * Parses the upper-cased mInternalWhat into the parameters
	 * @throws WfJobException
	 */
	protected void parseParameters() throws WfJobException {
		if (JavaUtil.isNullOrEmpty(mInternalWhat))
			throw new WfJobException("Null mInternalWhat");

		try {
			String work = mInternalWhat.substring(mInternalWhat.indexOf('(') + 1, mInternalWhat.lastIndexOf(')'));
			StringTokenizer st = new StringTokenizer(work, ",");
			String[] params = {"NULL", "NULL", "NULL", "TRUE", "FALSE", "FALSE"};
			// positional, or named as ITEMTYPE => 'X'
			for (int i = 0; i < params.length && st.hasMoreTokens(); i++) {
				String param = st.nextToken();
				int named = param.indexOf("=>");
				params[i] = (named < 0 ? param : param.substring(named + 2)).trim();
			}

			if (params[0].length() > 1 && params[0].charAt(0) == '\'')
				mItemType = params[0].substring(1, params[0].length() - 1).replace("''", "'");
			else
				mItemType = null;
			mMinThreshold = params[1].equals("NULL") ? -1 : Integer.parseInt(params[1]);
			mMaxThreshold = params[2].equals("NULL") ? -1 : Integer.parseInt(params[2]);
			mPrDeferred = params[3].equals("TRUE");
			mPrTimeout = params[4].equals("TRUE");
			mPrStuck = params[5].equals("TRUE");
		} catch (RuntimeException e) {
			Logger.println(e, 1);
			throw new WfJobException(getTranslatedMessage("WHAT_STRING_PARSE_ERROR") + ": " + e.getMessage());
		}
	}

	/**
	 * Set Item Type
	 * @param itemType
	 */
	public void setItemType(String itemType) {
		mItemType = itemType;
	}

	/**
	 * Set Maximum Threshold, -1 for not set
	 * @param maxThreshold
	 */
	public void setMaxThreshold(int maxThreshold) {
		mMaxThreshold = maxThreshold;
	}

	/**
	 * Set Minimum Threshold, -1 for not set
	 * @param minThreshold
	 */
	public void setMinThreshold(int minThreshold) {
		mMinThreshold = minThreshold;
	}

	/**
	 * Set Process Deferred
	 * @param prDeferred
	 */
	public void setPrDeferred(boolean prDeferred) {
		mPrDeferred = prDeferred;
	}

	/**
	 * Set Process Stuck
	 * @param prStuck
	 */
	public void setPrStuck(boolean prStuck) {
		mPrStuck = prStuck;
	}

	/**
	 * Set Process Timeout
	 * @param prTimeout
	 */
	public void setPrTimeout(boolean prTimeout) {
		mPrTimeout = prTimeout;
	}

	/**
	 * Submits a workflow Background Engine Job to dbms_job
	 * @param conn
	 * @throws WfJobException
	 * @throws WfInvalidJobException
	 */
	public void submitJob(Connection conn) throws WfJobException, WfInvalidJobException {
		validate(conn);
		CallableStatement cstmt = null;

		try {
			conn.setAutoCommit(false);

			// new job: submit; existing job: change next date and what
			if (mJobNum <= 0) {
				dbmsjobSubmit(conn, cstmt);
			} else {
				dbmsjobNextDate(conn, cstmt);
				dbmsjobWhat(conn, cstmt);
			}

			validateNextDate(conn);
			dbmsjobInterval(conn, cstmt);

			// ASAP: run it now
			if (mNextDate == null) {
				dbmsjobRun(conn, cstmt);
			}

			conn.commit();
		} catch (Exception e) {
			Logger.println(e, 2);
			try {
				conn.rollback();
				Logger.println("Rolled back", 2);
			} catch (SQLException e1) {
				Logger.println("Error While trying to Rollback", 2);
				Logger.println(e1, 2);
			}
			throw new WfJobException(e.getMessage());
		}
	}

	/**
	 * Performs all inherent (inside the system) validation.
	 * @param conn
	 */
	public void validate(Connection conn) throws WfInvalidJobException {
		validateWhat();
		validateItemType(conn);
		validateJobInterval();

		if (mMinThreshold >= 0 && mMaxThreshold >= 0 && mMinThreshold > mMaxThreshold)
			throw new WfInvalidJobException(getTranslatedMessage("INVALID_MAX"));
	}

	/**
	 * Checks that the item_type is one that is in the database
	 * (case-insensitively) and takes its name from there
	 * @throws WfInvalidJobException If the itemType is invalid
	 */
	public void validateItemType(Connection conn) throws WfInvalidJobException {
		if (JavaUtil.isNullOrEmpty(mItemType))
			return;

		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT name, display_name FROM wf_item_types_vl WHERE upper(name) = ? ORDER BY name");
			stmt.setString(1, mItemType.toUpperCase());
			ResultSet rs = stmt.executeQuery();
			boolean found = rs.next();
			// keep the item type as the database names it
			if (found)
				mItemType = rs.getString(1);
			rs.close();
			stmt.close();

			if (!found)
				throw new WfInvalidJobException(getTranslatedMessage("INVALID_ITEM_TYPE"));
		} catch (SQLException e) {
			Logger.println(e, 1);
			throw new WfInvalidJobException(getTranslatedMessage("ITEM_TYPE_VAL_FAIL") + ": " + e.getMessage());
		}
	}

	/**
	 * Validate mWhat
	 * @throws WfInvalidJobException
	 */
	public void validateWhat() throws WfInvalidJobException {
		if (!WHAT_BGE.equals(mWhat))
			throw new WfInvalidJobException(getTranslatedMessage("INVALID_BGE"));
	}
}
