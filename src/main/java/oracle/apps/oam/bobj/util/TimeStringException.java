/*
 * Checked exception that TimeUtil throws when a time string or hhmm value fails conversion.
 */
package oracle.apps.oam.bobj.util;

public class TimeStringException extends Exception
{
    public static final String RCS_ID="$Header: TimeStringException.java 21.0 2001/12/25 00:52:20 rcsuser noship $";

    public TimeStringException()
    {  super();  }
    public TimeStringException(String msg)
    {  super(msg); }
}
