package oracle.apps.oam.workflow.bobj.mailer;

// ==============================================================
// Class:  WFMConfigValidateException
// Descr:  Base Exception for WFMConfigValidator Class
//         All new exceptions should extend this.
// ==============================================================

public class WFMConfigValidateException extends Exception
{
  public static final String RCS_ID = 
  "$Header: WFMConfigValidateException.java 21.4 2001/12/08 03:46:15 builder noship $";

  /**
   * Leaves the message null; the string form carries a reason to whoever catches it.
   */
  public WFMConfigValidateException()
  {
  }

  public WFMConfigValidateException(String Reason)
  {
    super (Reason);
  }
}
