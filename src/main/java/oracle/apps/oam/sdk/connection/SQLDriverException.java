/*
 * Checked exception holding a message and an integer error code passed to its only constructor and
 * returned unchanged by getErrorCode.
 */
package oracle.apps.oam.sdk.connection;

/**
 * Definition of class SQLDriverException
 *
 * @see     oracle.apps.oam.sdk.connection
 */
public class SQLDriverException extends Exception
{

    public final static String RCS_ID =
    "$Header: SQLDriverException.java 21.1 2001/12/08 03:38:28 appldev noship $";


    /**
     * private
     */

    private int m_code = 0;

    /**
     * Constructors
     *
     */

    public SQLDriverException(String s, int code)
    {

        super(s);
        // No validation; the value is kept exactly as given.
        this.m_code = code;

    }

    /**
     * public
     *
     */

	public int getErrorCode()
  	{

    	return this.m_code;

  	}

}
