package oracle.apps.oam.sdk.connection;

/**
 * Exception indicating that the connection
 * to the database has been lost.
 *
 * @see     oracle.apps.oam.sdk.connection
 */
public class SQLConnectionLostException extends SQLDbException
{

    public final static String RCS_ID =
    "$Header: SQLConnectionLostException.java 21.1 2001/12/08 03:38:22 appldev noship $";


    /**
     * public
     *
     */

    public SQLConnectionLostException(String s, int code)
    {

        // Extends SQLDbException, so a handler catching SQLDbException also receives
        // lost-connection errors, with the code available through getErrorCode.
        super(s, code);

    }

}
