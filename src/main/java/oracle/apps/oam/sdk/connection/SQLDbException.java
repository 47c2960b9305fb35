/*
 * Checked exception pairing a message with an integer error code fixed at construction; subclasses
 * such as SQLConnectionLostException inherit both.
 */
package oracle.apps.oam.sdk.connection;

/**
 * Definition of class SQLDbException
 *
 * @see     oracle.apps.oam.sdk.connection
 */
public class SQLDbException extends Exception
{

    public final static String RCS_ID =
    "$Header: SQLDbException.java 21.1 2001/12/08 03:38:25 appldev noship $";

    private int m_code = 0;

    /**
     * Constructors
     *
     */

    public SQLDbException(String s, int code)
    {

        super(s);
        // Any int is accepted, including zero and negatives.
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
