/*
 * Checked exception that TimeUtil throws when a weekday name or number cannot be converted.
 */
package oracle.apps.oam.bobj.util;

public class WeekDayException extends Exception
{
    public static final String RCS_ID="$Header: WeekDayException.java 21.0 2001/12/25 00:52:23 rcsuser noship $";

    public WeekDayException()
    {   super(); }
    public WeekDayException(String msg)
    {  super(msg); }
}
