package oracle.apps.oam.workflow.bobj.mailer;

// ==========================================================================
// Class:  WfNotifyException
// Descr:  Base Exception for Notification Class
//         All new exceptions should extend this.
// ==========================================================================
  
public class WfNotifyException extends Exception
{
  public static final String RCS_ID = 
  "$Header: WfNotifyException.java 21.4 2001/12/08 03:46:25 builder noship $";


  /**
   * Leaves the message null; the status queries use the string form instead.
   */
  public WfNotifyException()
  {
  }

  public WfNotifyException(String message)
  {
    super(message);
  }
}
