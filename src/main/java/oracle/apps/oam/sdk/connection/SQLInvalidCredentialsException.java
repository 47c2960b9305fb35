/*
 * Checked exception whose only state is the message passed in.
 */
package oracle.apps.oam.sdk.connection;

public class SQLInvalidCredentialsException extends Exception
{
    public SQLInvalidCredentialsException(String s, int code)
    {
        super(s);
    }

}
