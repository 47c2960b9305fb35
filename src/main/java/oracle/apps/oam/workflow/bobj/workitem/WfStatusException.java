/*
 * Checked exception for a workflow status problem, with an optional detail message passed to
 * Exception.
 */
package oracle.apps.oam.workflow.bobj.workitem;

public class WfStatusException extends Exception
{

  public static final String RCS_ID =
               "$Header: WfStatusException.java 21.1 2001/12/08 03:47:22 builder noship $";


  public WfStatusException() 
  {
    super();
  }

  public WfStatusException(String s) 
  {
    super(s);
  }


}
