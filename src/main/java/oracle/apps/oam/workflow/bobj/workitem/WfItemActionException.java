/*
 * Checked exception WfItemActStatus throws, carrying the database error text, when an action or
 * precheck fails.
 */
package oracle.apps.oam.workflow.bobj.workitem;

public class WfItemActionException extends Exception
{

  public static final String RCS_ID =
               "$Header: WfItemActionException.java 21.1 2001/12/08 03:47:02 builder noship $";

  public WfItemActionException() 
  {
    super();
  }

  public WfItemActionException(String s) 
  {
    super(s);
  }
}
