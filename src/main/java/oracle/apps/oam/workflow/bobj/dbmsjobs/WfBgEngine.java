package oracle.apps.oam.workflow.bobj.dbmsjobs;

import java.sql.Connection;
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
		submit(conn);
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
	 * Validate mWhat
	 * @throws WfInvalidJobException
	 */
	public void validateWhat() throws WfInvalidJobException {
		if (!WHAT_BGE.equals(mWhat))
			throw new WfInvalidJobException(getTranslatedMessage("INVALID_BGE"));
	}
}
