/*
 * Checked exception raised when a status query fails, carrying the SQL error message.
 */
package oracle.apps.oam.workflow.bobj.system;

public class WfSystemStatusException extends Exception
{
  public static final String RCS_ID = "$Header: WfSystemStatusException.java 21.1 2001/12/08 03:48:34 builder noship $";

	public WfSystemStatusException()
	{
		super();
	}

	public WfSystemStatusException(String message)
	{
		super(message);
	}
}
