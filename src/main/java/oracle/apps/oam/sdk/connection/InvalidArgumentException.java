/*
 * Checked exception that carries a message plus an integer error code fixed at construction and
 * read back through getErrorCode.
 */
package oracle.apps.oam.sdk.connection;

/**
 * Definition of class InvalidArgumentException
 *
 * @see     oracle.apps.oam.sdk.connection
 */
public class InvalidArgumentException extends Exception
{

    public final static String RCS_ID =
    "$Header: InvalidArgumentException.java 21.1 2001/12/08 03:38:19 appldev noship $";

    /**
     * private
     */

    private int m_code = 0;


    /**
     * Constructors
     *
     */

    public InvalidArgumentException(String s, int code)
    {

        super(s);
        // The code is stored as given; no range is enforced.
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
