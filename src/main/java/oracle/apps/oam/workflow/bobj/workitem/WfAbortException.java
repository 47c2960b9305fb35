package oracle.apps.oam.workflow.bobj.workitem;

// WfAbortException: This exception is thrown if a fatal error condition
// exists that cannot be resolved

public class WfAbortException extends Exception
{

/***************************************************************
********************* PUBLIC FIELDS ****************************
****************************************************************/

public static final String RCS_ID =
	"$Header: WfAbortException.java 21.1 2001/12/08 03:47:51 buildacct noship $";
/**************************************************************
********************* PUBLIC METHODS ***************************
***************************************************************/

public WfAbortException()
{
    // No message; getMessage() returns null.
    super();
}
public WfAbortException(String description)
{
    // The description becomes the message returned by getMessage().
    super(description);
}

} 
// class WfAbortException
