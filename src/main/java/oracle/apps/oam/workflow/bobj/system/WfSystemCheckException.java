/*
 * Checked exception carrying the message of a failed system check.
 */
package oracle.apps.oam.workflow.bobj.system;

public class WfSystemCheckException extends Exception
{
	public WfSystemCheckException()
	{
		super();
	}
	
	public WfSystemCheckException(String message)
	{
		super(message);
	}
}
