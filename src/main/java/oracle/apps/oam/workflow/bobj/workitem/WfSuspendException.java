/*
 * Checked exception canSuspend throws when the item type or key is null or an activity is already
 * suspended.
 */
package oracle.apps.oam.workflow.bobj.workitem;

public class WfSuspendException extends Exception
{

  public static final String RCS_ID =
               "$Header: WfSuspendException.java 21.1 2001/12/08 03:47:48 builder noship $";


  public WfSuspendException() 
  {
    super();
  }

  public WfSuspendException(String s) 
  {
    super(s);
  }


}
