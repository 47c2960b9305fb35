package oracle.apps.oam.workflow.bobj.mailer;

// ==============================================================
// Class:  WFMConfigException
// Descr:  Base Exception for WFMConfigFile Class
//         All new exceptions should extend this.
// ==============================================================

public class WFMConfigException extends Exception
{
  public static final String RCS_ID = 
  "$Header: WFMConfigException.java 21.4 2001/12/08 03:46:00 builder noship $";

  /**
   * Leaves the message null; use the string form when a reason should reach the caller.
   */
  public WFMConfigException()
  {
  }

  public WFMConfigException(String Reason)
  {
    super (Reason);
  }
}
