package oracle.apps.oam.bobj.util;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * DateFormat util Class.
 */
public class DateFormatUtil
{
    public static final String RCS_ID="$Header: DateFormatUtil.java 21.0 2001/12/25 00:52:12 rcsuser noship $";

    /**
     * SimpleDateFormat is not thread-safe. Every method that uses these shared instances is
     * synchronized, and any new user must be too. Both patterns use 24-hour HH.
     */
    private static SimpleDateFormat s_date_frmt = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
    /**
     * Slash-separated date, e.g. 2000/06/01 13:45:00; s_date_frmt uses hyphens.
     */
    private static SimpleDateFormat canonicalFormat = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");

    /**
     * Combines a SQL date and time into a java.util.Date.
     */
    public static synchronized Date formatDate (java.sql.Date pDateVal, Time pTimeVal)
    {
        // A null argument throws NullPointerException here; toJavaDate substitutes defaults
        // instead.
        String lDateStr = pDateVal.toString() + " " + pTimeVal.toString();
        ParsePosition pos = new ParsePosition(0);

        // This parse overload returns null rather than throwing when the text does not match.
        return s_date_frmt.parse(lDateStr, pos);
    }

    public static String getStrDate (Date pDate)
    {
        String lStrDate = "";
        if (pDate != null)
        {
            // A fresh instance needs no lock. Output follows the JVM default locale and style. A
            // null date gives "".
            DateFormat lDateFrmt = DateFormat.getDateTimeInstance();
            lStrDate = lDateFrmt.format(pDate);
        }
        return lStrDate;
    }

    public static void main (String[] args)
    {
        String lDateStr = "2000-06-01 06:30:00";

        ParsePosition pos = new ParsePosition(0);

        Date lDate = s_date_frmt.parse (lDateStr,pos);

        System.out.println ("Date="+lDate);
        lDateStr = "2000-06-01 08:30:00";
        pos = new ParsePosition(0);

        lDate = s_date_frmt.parse (lDateStr,pos);

        System.out.println ("Date="+lDate);

        lDateStr = "1999-06-01 08:30:00";
        pos = new ParsePosition(0);

        lDate = s_date_frmt.parse (lDateStr,pos);

        System.out.println ("Date="+lDate);

        System.out.println("Fomated Date="+
            s_date_frmt.format (Calendar.getInstance ().getTime ()));
        try
        {
            // The pause makes the second printed time about three seconds later than the first.
            Thread.sleep (3000);
        }
        catch (Exception e)
        { }

        System.out.println("Fomated Date="+
            s_date_frmt.format (Calendar.getInstance ().getTime ()));
    }

    /**
     * canonicalFormat
     *
     * @param time long
     * @return String
     */
    public static synchronized String toCanonicalFormat (long time)
    {
        // time is milliseconds since the epoch. The text is rendered in the JVM default time zone.
        Date aDate = new Date (time);
        String aDateStr = canonicalFormat.format (aDate);
        return aDateStr;
    }

    /**
     * Returns date time in java.util.Date format
     *
     * @param date Date
     * @param time Time
     */
    public static synchronized Date toJavaDate (java.sql.Date date, Time time)
    {
        //s_date_frmt.parse() fails if either date or time is null
        //Testing each for null separately and substituting them with valid values
        //for our purpose

        String lTimeVal = time == null ? "00:00:00" : time.toString ();
        // The defaults give local midnight on 1970-01-01, which is epoch 0 only where the zone
        // offset is zero.
        String lDateVal = date == null ? "1970-01-01" : date.toString ();

        String lDateTimeStr = lDateVal + " " + lTimeVal;

        ParsePosition pos = new ParsePosition (0);

        return s_date_frmt.parse (lDateTimeStr, pos);
    }

    /**
     * Returns a String in the <code>yyyy-MM-dd hh:mm:ss</code> format
     *
     * @param time long
     * @return String
     */
    public static synchronized String toOracleDateFormat (long time)
    {
        // Same 24-hour pattern as s_date_frmt, e.g. 2000-06-01 13:45:00.
        Date aDate = new Date (time);
        String aDateStr = s_date_frmt.format (aDate);
        return aDateStr;
    }
}
