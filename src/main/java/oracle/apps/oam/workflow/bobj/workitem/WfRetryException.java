/*
 * Checked exception canRetry throws when the item type or key is null or nothing is in error.
 */
package oracle.apps.oam.workflow.bobj.workitem;

public class WfRetryException extends Exception
{

  public static final String RCS_ID =
               "$Header: WfRetryException.java 21.1 2001/12/08 03:47:57 builder noship $";


  public WfRetryException() 
  {
    super();
  }

  public WfRetryException(String s) 
  {
    super(s);
  }


}
