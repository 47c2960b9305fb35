/*
 * Checked exception declared by WfSystemStatus.checkWF26Availability and both of its retrieve
 * methods, with an optional message.
 */
package oracle.apps.oam.workflow.bobj.system;

public class WfSystemUnavailableException extends Exception
{
  public static final String RCS_ID = "$Header: WfSystemUnavailableException.java 21.2 2001/12/21 03:11:49 jsmith noship $";

  public WfSystemUnavailableException()
  {
    super();
  }

  public WfSystemUnavailableException(String message)
  {
    super(message);
  }
}
