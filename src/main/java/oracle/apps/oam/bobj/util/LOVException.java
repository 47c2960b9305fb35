/*
 * Checked exception whose optional text becomes the standard Exception message.
 */
package oracle.apps.oam.bobj.util;

public class LOVException extends Exception
{
    public static final String RCS_ID="$Header: LOVException.java 21.0 2001/12/25 00:52:19 rcsuser noship $";

    public LOVException()
    {
        super();
    }

    public LOVException(String msg)
    {
        super(msg);
    }
}
