package oracle.apps.oam.workflow.bobj.purge;

/**
 * This exception class is thrown for any errors that occur
 * while using the Oracle Workflow Work Item Type data in 
 * IAS/OAS
 */
public class WfComplWorkItemListException extends Exception
{
	public static final String RCS_ID =
		"$Header: WfComplWorkItemListException.java 21.1 2001/12/08 03:46:43 appldev noship $";

	/**
	 * Constructor.
	 */
	public WfComplWorkItemListException()
	{
		super();
	}

	/**
	 * Constructor
	 *
	 * @param p_String Name of exception
	 */
	public WfComplWorkItemListException( String p_String )
	{
		super( p_String );
	}

}
