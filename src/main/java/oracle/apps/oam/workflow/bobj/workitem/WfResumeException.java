/*
 * Checked exception canResume throws when the item type or key is null or nothing is suspended.
 */
package oracle.apps.oam.workflow.bobj.workitem;

public class WfResumeException extends Exception
{

  public static final String RCS_ID =
               "$Header: WfResumeException.java 21.1 2001/12/08 03:47:54 builder noship $";


  public WfResumeException() 
  {
    super();
  }

  public WfResumeException(String s) 
  {
    super(s);
  }


}
