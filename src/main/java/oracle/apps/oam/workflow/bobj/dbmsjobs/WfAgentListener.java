package oracle.apps.oam.workflow.bobj.dbmsjobs;

import java.sql.Connection;
import java.util.StringTokenizer;

import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Represents a workflow agent listener dbms job:
 * WF_EVENT.LISTEN('agent'); or, from Workflow 2.6.2 on, WF_EVENT.LISTEN('agent',wait);
 * A negative wait is "not set" (the wait argument is left out).
 */
public class WfAgentListener extends WfJob {
	private String mAgent;
	/**
	 * -1 means not set: getStringForWhat then leaves the wait argument out, and validateWait
	 * accepts it.
	 */
	private int mWait = -1;
	private String mWFVersion;

	// Agents a listener job can be run for
	private static final String[] AGENTS = {WF_DEFERRED, WF_ERROR, WF_IN};

	/**
	 * Default Constructor
	 */
	public WfAgentListener() {
		super();
		mWhat = WHAT_LSTNR;
	}

	/**
	 * Constructor
	 * @param jobNum
	 * @param interval
	 */
	public WfAgentListener(int jobNum, String interval) {
		super(jobNum, interval, WHAT_LSTNR);
	}

	/**
	 * Get Agent
	 * @return
	 */
	public String getAgent() {
		return mAgent;
	}

	/**
	 * Creates the fully formed what of this Agent Listener Job
	 * @return
	 */
	protected String getStringForWhat() {
		StringBuffer whatBuff = new StringBuffer(mWhat);
		whatBuff.append("('");
		// Single quotes are doubled so the agent stays one SQL string literal.
		whatBuff.append(mAgent.replace("'", "''"));
		whatBuff.append("'");
		// Before 2.6.2, or with no version known, the wait is never written, even when it is set.
		if (hasWait() && mWait >= 0)
			whatBuff.append(",").append(mWait);
		whatBuff.append(");");
		return whatBuff.toString();
	}

	/**
	 * Get Wait, -1 if not set
	 * @return
	 */
	public int getWait() {
		return mWait;
	}

	/**
	 * True if the Workflow version takes the wait argument (2.6.2 or later)
	 * @return
	 */
	private boolean hasWait() {
		// A null or empty version counts as older than 2.6.2, so no wait.
		return !JavaUtil.isNullOrEmpty(mWFVersion) && JavaUtil.compareVersion(mWFVersion, "2.6.2") >= 0;
	}

	/**
	 * Init For Edit
	 * @param conn
	 * @param wfVersion Workflow version
	 */
	public void initForEdit(Connection conn, String wfVersion) throws WfJobException {
		// The version is set before parsing because parseParameters reads a wait only when hasWait
		// is true.
		mWFVersion = wfVersion;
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
			// Takes the text between the first '(' and the last ')'. For "WF_EVENT.LISTEN('WF_IN',
			// 5);" this is "'WF_IN', 5". Without both parentheses substring throws.
			String work = mInternalWhat.substring(mInternalWhat.indexOf('(') + 1, mInternalWhat.lastIndexOf(')'));
			StringTokenizer st = new StringTokenizer(work, ",");
			String agent = st.nextToken().trim();

			// The agent must be quoted. Without quotes this becomes substring(0, -1), which
			// throws.
			mAgent = agent.substring(agent.indexOf('\'') + 1, agent.lastIndexOf('\''));
			// Reset so that a what with no wait leaves the wait not set.
			mWait = -1;
			// positional, or named as P_WAIT => n
			if (hasWait() && st.hasMoreTokens()) {
				String wait = st.nextToken();
				int named = wait.indexOf("=>");
				// "P_WAIT => 5" and " 5" both give 5. A non-number throws NumberFormatException.
				mWait = Integer.parseInt((named < 0 ? wait : wait.substring(named + 2)).trim());
			}
		} catch (RuntimeException e) {
			Logger.println(e, 1);
			throw new WfJobException(getTranslatedMessage("WHAT_STRING_PARSE_ERROR") + ": " + e.getMessage());
		}
	}

	/**
	 * Set Agent
	 * @param agent
	 */
	public void setAgent(String agent) {
		mAgent = agent;
	}

	/**
	 * Set Wait, -1 for not set
	 * @param wait
	 */
	public void setWait(int wait) {
		mWait = wait;
	}

	/**
	 * Submits a workflow Agent Listener Job to dbms_job
	 * @param conn
	 * @param wfVersion Workflow version
	 * @throws WfJobException
	 * @throws WfInvalidJobException
	 */
	public void submitJob(Connection conn, String wfVersion) throws WfJobException, WfInvalidJobException {
		// The version is set before validate, so the wait is only checked where it can be sent.
		mWFVersion = wfVersion;
		validate();
		submit(conn);
	}

	/**
	 * Performs all inherent (inside the system) validation.
	 */
	public void validate() throws WfInvalidJobException {
		if (!WHAT_LSTNR.equals(mWhat))
			throw new WfInvalidJobException(getTranslatedMessage("INVALID_AGENT_LISTENER"));
		validateAgent();
		if (hasWait())
			validateWait();
		validateJobInterval();
	}

	/**
	 * Checks that the agent is one a listener can be run for
	 * (WF_DEFERRED, WF_ERROR or WF_IN); the name is kept upper-cased
	 * @throws WfInvalidJobException If the agent is invalid
	 */
	public void validateAgent() throws WfInvalidJobException {
		if (!JavaUtil.isNullOrEmpty(mAgent)) {
			// Case and surrounding spaces are ignored, so "wf_error" is stored as WF_ERROR. A null
			// or empty agent is refused.
			String agent = mAgent.trim().toUpperCase();
			for (int i = 0; i < AGENTS.length; i++) {
				if (AGENTS[i].equals(agent)) {
					mAgent = agent;
					return;
				}
			}
		}
		throw new WfInvalidJobException(getTranslatedMessage("INVALID_AGENT"));
	}

	/**
	 * Checks the wait: -1 (not set) or a number of seconds, 0 or more
	 * @throws WfInvalidJobException If the wait is invalid
	 */
	public void validateWait() throws WfInvalidJobException {
		// Only values below -1 are refused. 0 is a valid wait.
		if (mWait < -1)
			throw new WfInvalidJobException(getTranslatedMessage("INVALID_WAIT"));
	}
}
