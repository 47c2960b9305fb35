/*
 * Checked exception that keeps its text in the public reason field; the standard message stays
 * null, so getMessage() returns null.
 */
package oracle.apps.oam.bobj.util;

public class CpDbQueryException extends Exception
{
    public static final String RCS_ID="$Header: CpDbQueryException.java 21.0 2001/12/25 00:52:15 rcsuser noship $";

    public String reason;

    public CpDbQueryException()
    {
        super();
    }

    public CpDbQueryException(String reason)
    {
        super();
        this.reason = reason;
    }
}
