package oracle.apps.oam.workflow.bobj.dbmsjobs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;
import java.util.Date;
import java.util.StringTokenizer;

import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Represents a workflow purge dbms job
 */
public class WfPurge extends WfJob {
	private String mPersType;
	private String mItemKey;
	private Date mEndDate;
	private boolean mCommit = false;

	// Purge Types
	private static final String TEMP = "TEMP";
	private static final String PERM = "PERM";

	/**
	 * Default Constructor
	 */
	public WfPurge() {
		// mPersType stays null here until setPersType or parseParameters sets it.
		super();
		mWhat = "WF_PURGE.TOTAL";
	}

	/**
	 * Constructor
	 * @param jobNum
	 * @param interval
	 */
	public WfPurge(int jobNum, String interval) {
		super(jobNum, interval, "WF_PURGE.TOTAL");

	}

	/**
	 * Constructor
	 * @param jobNum
	 * @param nextDate
	 * @param interval
	 * @param persType
	 * @param itemType
	 * @param itemKey
	 * @param endDate
	 * @param commit
	 */
	public WfPurge(int jobNum, Date nextDate, WfJobInterval interval, String persType, String itemType, String itemKey, Date endDate,
			boolean commit) {
		super(nextDate, interval);

		mJobNum = jobNum;
		// Goes through setPersType so that mWhat names the procedure matching the type.
		setPersType(persType);
		mItemType = itemType;
		mItemKey = itemKey;
		mEndDate = endDate;
		mCommit = commit;
	}

	/**
	 * Prints details of this Purge Job to system out.
	 */
	public void debugPrint() {

		super.debugPrint();

		System.out.println("mPersType: " + this.mPersType);
		System.out.println("mItemType: " + this.mItemType);
		System.out.println("mItemKey: " + this.mItemKey);
		if (this.mEndDate != null)
			System.out.println("mEndDate: " + mEndDate.toString());
		else
			System.out.println("mEndDate is null");
		System.out.println("mCommit: " + this.mCommit);
		
		Logger.println("mPersType: " + this.mPersType, 0);
		Logger.println("mItemType: " + this.mItemType, 0);
		Logger.println("mItemKey: " + this.mItemKey, 0);
		if (this.mEndDate != null)
			Logger.println("mEndDate: " + mEndDate.toString(), 0);
		else
			Logger.println("mEndDate: is null", 0);
		Logger.println("mCommit: " + this.mCommit, 0);
	}

	/**
	 * Get mCommit
	 * @return
	 */
	public boolean getCommit() {
		return mCommit;
	}

	/**
	 * Get EndDate
	 * @return
	 */
	public Date getEndDate() {
		return mEndDate;
	}

	/**
	 * Get ItemKey
	 * @return
	 */
	public String getItemKey() {
		return mItemKey;
	}

	/**
	 * Get the Permanence Type
	 * @return
	 */
	public String getPersType() {
		return mPersType;
	}

	/**
	 * Creates a Fully formed String that is the new What for this PurgeJob
	 * @return
	 */
	protected String getStringForWhat() {
		StringBuffer whatBuff = new StringBuffer();
		String itemType = null;
		String itemKey = null;
		Date utcCurDate = null;
		String endDate = null;
		String commit = null;
		String format = "MM/DD/YYYY HH24:MI:SS";

		// Null or empty values become the unquoted SQL null rather than an empty literal.
		if (JavaUtil.isNullOrEmpty(mItemType))
			itemType = "null";
		else
			itemType = toSqlLiteral(mItemType);

		if (JavaUtil.isNullOrEmpty(mItemKey))
			itemKey = "null";
		else
			itemKey = toSqlLiteral(mItemKey);

		// Without an end date the call passes SYSDATE, which is evaluated when the job runs.
		if (mEndDate == null)
			endDate = "SYSDATE";
		else {
			utcCurDate = mEndDate;
			// Oracle format mask; getStrDateTime must produce text in this MM/DD/YYYY HH24:MI:SS
			// form for to_date to accept it.
			endDate = "to_date(" + "'" + getStrDateTime(utcCurDate, mLocale) + "'" + ","+"'"+format+"'"+")";
		}

		if (mCommit == true)
			commit = "true";
		else
			commit = "false";


		// For example, item type ORDER, no key, no end date and no commit give
		// "WF_PURGE.TOTAL('ORDER',null,SYSDATE,false);". parseParameters reads this layout back,
		// so the argument order must stay in step with it.
		whatBuff.append(mWhat);
		whatBuff.append("(");
		whatBuff.append(itemType);
		whatBuff.append(",");
		whatBuff.append(itemKey);
		whatBuff.append(",");
		whatBuff.append(endDate);
		whatBuff.append(",");
		whatBuff.append(commit);
		whatBuff.append(");");

		return whatBuff.toString();

	}

	/**
	 * Quotes a value as a PL/SQL string literal, doubling embedded quotes
	 * @param value
	 * @return
	 */
	private static String toSqlLiteral(String value) {
		// Embedded quotes are doubled so the value stays a single literal; a'b becomes 'a''b'.
		StringBuffer buff = new StringBuffer("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'')
				buff.append('\'');
			buff.append(c);
		}
		buff.append('\'');
		return buff.toString();
	}

	/**
	 * Reverts the doubling of quotes inside a PL/SQL string literal body
	 * @param value
	 * @return
	 */
	private static String fromSqlLiteral(String value) {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			buff.append(c);
			// Collapses each pair of quotes to one, so a''b gives a'b; a lone quote is kept as it
			// is.
			if (c == '\'' && i + 1 < value.length() && value.charAt(i + 1) == '\'')
				i++;
		}
		return buff.toString();
	}

	/**
	 * Init For Edit
	 */
	public void initForEdit(Connection conn) throws WfJobException {

		// parseParameters reads mInternalWhat and throws when it is null or empty, so it runs
		// after the superclass initialisation.
		super.initForEdit(conn);
		parseParameters();
	}

	/**
	 * A method to be used to test WfPurge
	 * @param args
	 */
	public static void main(String[] args) {
		Connection conn;
		String url = "jdbc:oracle:thin:@db-host.example:1531:oamv1153";

		try {
			Class.forName("oracle.jdbc.driver.OracleDriver");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		WfPurge p1 = new WfPurge(2808, "");
		try {
			conn = DriverManager.getConnection(url, "apps", "<password>");
			p1.initForEdit(conn);
			conn.close();
			p1.debugPrint();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * This parses mInternalWhat to yield values for the parameters
	 * (internalWhat should be initialised
	 * @throws WfJobException
	 */
	protected void parseParameters() throws WfJobException {
		// If the InternalWhat is null or Empty throw an exception
		if (JavaUtil.isNullOrEmpty(mInternalWhat))
			throw new WfJobException("Null mInternalWhat");

		String itemKey = null;
		String itemType = null;
		String persType = null;
		Date endDate = null;
		boolean commit = false;

		try {

			String what = new String(mInternalWhat);
			int start = mInternalWhat.indexOf('(');
			int end = mInternalWhat.lastIndexOf(')');
			StringTokenizer st;
			String work;
			int param = 0;

			// Determine the Permanence Type
			if (what.indexOf(".TOTALPERM") > 0)
				persType = PERM;
			else
				persType = TEMP;

			// Takes the text between the first '(' and the last ')'; a missing ')' gives a
			// StringIndexOutOfBoundsException, rethrown below as a WfJobException.
			work = what.substring(start + 1, end);

			// Splitting on commas means to_date('date','mask') spans two tokens, which is why
			// commit moves from the fourth to the fifth position when a date is present.
			st = new StringTokenizer(work, ",");

			// When an end date is present, the commit flag is the fifth parameter
			boolean containsDate = false;
			while (st.hasMoreTokens()) {
				work = st.nextToken();
				switch (param) {
					case 0 :
						work = work.trim();
						start = work.indexOf('\'');
						end = work.lastIndexOf('\'');
						// Needs two distinct quotes; an unquoted null argument leaves the value
						// null.
						if (start >= 0 && start != end) {
							itemType = fromSqlLiteral(work.substring(start + 1, end));
						} else
							itemType = null;
						break;

					case 1 :
						work = work.trim();
						start = work.indexOf('\'');
						end = work.lastIndexOf('\'');
						if (start >= 0 && start != end) {
							itemKey = fromSqlLiteral(work.substring(start + 1, end));
						} else
							itemKey = null;
						break;

					case 2 :
						work = work.trim();
						// Only the text between the first two quotes, the date itself, is parsed;
						// the mask token that follows is skipped as parameter 3.
						if (work.indexOf("TO_DATE") >= 0) {
							start = work.indexOf('\'');
							end = work.indexOf('\'', start + 1);
							endDate = WfJob.prepareDate(work.substring(start + 1, end));
							containsDate = true;
						} else
							endDate = null;

						break;

					case 3 :
						if (containsDate == false) {
							work = work.trim();
							if (work.equalsIgnoreCase("true"))
								commit = true;
							else
								commit = false;
						}
						break;

					case 4 :
						work = work.trim();
						if (work.equalsIgnoreCase("true"))
							commit = true;
						else
							commit = false;
						break;

					default :
						break;
				}

				param++;
			}

			// Fields are assigned only after the whole string has parsed, so a parse failure
			// leaves the previous values untouched.
			mItemType = itemType;
			mItemKey = itemKey;
			mEndDate = endDate;
			mPersType = persType;
			mCommit = commit;

		} catch (NullPointerException e) {
			Logger.println(e, 1);
			throw new WfJobException(getTranslatedMessage("WHAT_STRING_PARSE_ERROR") + ": " + e.getMessage());
		} catch (StringIndexOutOfBoundsException siobe) {
			Logger.println(siobe, 1);
			throw new WfJobException(getTranslatedMessage("WHAT_STRING_PARSE_ERROR") + ": " + siobe.getMessage());
		} catch (ParseException pe) {
			Logger.println(pe, 1);
			throw new WfJobException(getTranslatedMessage("WHAT_STRING_PARSE_ERROR") + ": " + pe.getMessage());
		}

	}

	/**
	 * Set Commit
	 * @param commit
	 */
	public void setCommit(boolean commit) {
		mCommit = commit;
	}

	/**
	 * Set End Date
	 * @param endDate
	 */
	public void setEndDate(Date endDate) {
		mEndDate = endDate;
	}

	/**
	 * Set Item Key
	 * @param itemKey
	 */
	public void setItemKey(String itemKey) {
		mItemKey = itemKey;
	}

	/**
	 * Set Permanence Type (PERM or TEMP)
	 * @param persType
	 */
	public void setPersType(String persType) {
		// Case-sensitive: only exactly "PERM" selects WF_PURGE.TOTALPERM; null, empty or any other
		// value falls back to TEMP. mWhat and mPersType are always set together here.
		if (JavaUtil.isNullOrEmpty(persType)) {
			mPersType = TEMP;
			mWhat = "WF_PURGE.TOTAL";
		} else if (persType.equals(PERM)) {
			mPersType = PERM;
			mWhat = "WF_PURGE.TOTALPERM";
		} else {
			mPersType = TEMP;
			mWhat = "WF_PURGE.TOTAL";
		}
	}

	/**
	 * Submits a workflow Purge Job to dbms_job
	 * @param conn
	 * @throws WfJobException
	 * @throws WfInvalidJobException
	 */
	public void submitJob(Connection conn) throws WfJobException, WfInvalidJobException {
		// Validation runs first, so an invalid job throws WfInvalidJobException before submit is
		// reached.
		validate(conn);
		submit(conn);
	}

	/**
	 * Performs all inherent (inside the system) validation.
	 * @param conn
	 */
	public void validate(Connection conn) throws WfInvalidJobException {
		// Check the mWhat
		validateWhat();

		// Check the Item Type
		validateItemType(conn);

		validateJobInterval();
	}

	/**
	 * Validate mWhat
	 * @throws WfInvalidJobException
	 */
	public void validateWhat() throws WfInvalidJobException {

		// Only these two procedure names pass, the same two that setPersType assigns.
		if (mWhat != null && (mWhat.equals("WF_PURGE.TOTAL") || mWhat.equals("WF_PURGE.TOTALPERM")))
			return;

		throw new WfInvalidJobException(getTranslatedMessage("INVALID_WORKFLOW_PURGE"));
	}
}
