package oracle.apps.oam.workflow.bobj.system;

/**
 * Wraps errors raised while retrieving agent activity metrics.
 * The message is usually taken from the underlying SQLException.
 */

public class WfAgentActivityMetricsException extends Exception
{
	public static final String RCS_ID="$Header: WfAgentActivityMetricsException.java 21.1 2001/12/08 03:48:09 builduser noship $";

	/**
	 * Constructor
	 */
	public WfAgentActivityMetricsException()
	{
		// Creates the exception with no message, so getMessage returns null.
		super();
	}


	/**
	 * Constructor that takes description string
	 *
	 */

	public WfAgentActivityMetricsException(String s)
	{
		super(s);
	}
}
