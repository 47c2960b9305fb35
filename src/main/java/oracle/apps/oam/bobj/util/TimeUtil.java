/*
 * Converts between text and integer forms of weekdays and times of day. Weekdays are numbered 1
 * (Sunday) to 7 (Saturday), matching java.util.Calendar's DAY_OF_WEEK values. getIntDay and
 * getStrDay translate in each direction, with 0 standing for no day. Times are packed as
 * hour*100+minute, so "13:43" becomes 1343, and getIntTime and getStrTime convert between the two
 * forms, reporting bad input with TimeStringException. All methods are static and keep no state.
 */
package oracle.apps.oam.bobj.util;

import java.util.StringTokenizer;

public class TimeUtil
{
    public static final String RCS_ID="$Header: TimeUtil.java 21.0 2001/12/25 00:52:22 rcsuser noship $";

    public static final int SUNDAY  = 1;
    public static final int MONDAY  = 2;
    public static final int TUESDAY  = 3;
    public static final int WEDNESDAY  = 4;
    public static final int THURSDAY  = 5;
    public static final int FRIDAY  = 6;
    public static final int SATURDAY  = 7;

    public static int getIntDay(String pDay) throws WeekDayException
    {
        // A null name yields 0, which getStrDay turns back into an empty string. Matching ignores
        // case and accepts the full name or a three-letter form, for example "tue" gives 3. An
        // empty string is not null, so it throws.
        int lreturn =0;
        //Convert A week Day Into  Integer!!
        if( pDay == null )
            return lreturn;
        if( pDay.equalsIgnoreCase("Sunday") || pDay.equalsIgnoreCase("Sun") )
            lreturn = SUNDAY;
        else if( pDay.equalsIgnoreCase("Monday") || pDay.equalsIgnoreCase("Mon") )
            lreturn = MONDAY;
        else if( pDay.equalsIgnoreCase("Tuesday") || pDay.equalsIgnoreCase("Tue") )
            lreturn = TUESDAY;
        else if( pDay.equalsIgnoreCase("Wednesday") || pDay.equalsIgnoreCase("Wed") )
            lreturn = WEDNESDAY;
        else if( pDay.equalsIgnoreCase("Thursday") || pDay.equalsIgnoreCase("Thu") )
            lreturn = THURSDAY;
        else if( pDay.equalsIgnoreCase("Friday") || pDay.equalsIgnoreCase("Fri") )
            lreturn = FRIDAY;
        else if( pDay.equalsIgnoreCase("Saturday") || pDay.equalsIgnoreCase("Sat") )
            lreturn = SATURDAY;
        else if( pDay != null)
            throw new WeekDayException("Invalid WeekDay : "+ pDay);

        return lreturn;
    }
    // Accepts Time in the format "hh:mm"
    public static int getIntTime(String pTime) throws TimeStringException
    {
        int lTime =0;
        int lHour = 0;
        int lMinutes = 0;
        // Colon is the only delimiter, and StringTokenizer skips empty tokens, so "3::43" still
        // yields two tokens, while "3:43:00" yields three and is rejected.
        StringTokenizer st = new StringTokenizer(pTime,":");
        if( st.countTokens() != 2 )
            throw new TimeStringException("Invalid number of Tokens");

        try
        {
            // Integer.parseInt accepts a leading minus sign, so "-1:30" parses and is then caught
            // by the hour range check; non-numeric parts fall to the format error below.
            lHour = Integer.parseInt(st.nextToken());
            lMinutes = Integer.parseInt(st.nextToken());
            if( lHour <0 || lHour >23)
                throw new TimeStringException(" Invalid Hour Should be in range 0 - 23 ");

            if( lMinutes < 0 || lMinutes > 59  )
                throw new TimeStringException(" Invalid Minutes Should be in range 0 - 59 ");
        }
        catch( NumberFormatException ne)
        {
            // Only NumberFormatException is caught, so the range errors thrown inside the try
            // propagate with their own messages.
            throw new TimeStringException(" Time should be of format hh:mm ");
        }
        //Convert hh:mm to int
        lTime = lHour *100 + lMinutes;
        // Packing example: "3:43" gives 3*100+43 = 343, and "13:43" gives 1343; valid results lie
        // between 0 and 2359.
        return lTime;
    }
    public static String getStrDay(int pday) throws WeekDayException
    {
        String lreturn = "";

        // Both 0 and -1 map to an empty string; any other value outside 1 to 7 throws
        // WeekDayException.
        switch(pday)
        {
            case 0:
                lreturn ="";
                break;
            case SUNDAY:
                lreturn ="Sunday";
                break;
            case MONDAY:
                lreturn ="Monday";
                break;
            case TUESDAY:
                lreturn ="Tuesday";
                break;
            case WEDNESDAY:
                lreturn ="Wednesday";
                break;
            case THURSDAY:
                lreturn ="Thursday";
                break;
            case FRIDAY:
                lreturn ="Friday";
                break;
            case SATURDAY:
                lreturn ="Saturday";
                break;
            case -1:
                lreturn ="";
                break;
            default:
                throw new WeekDayException("Invalid day Cannot Convert");
        }
        return lreturn;
    }
    // Converts a 24 hour time given as hhmm (0 - 2359) to "h:mm"
    public static String getStrTime(int pTime) throws TimeStringException
    {
        String lreturn = "";
        int lHours = 0;
        int lMinutes = 0;

        // Every call writes its input to standard output.
        System.out.println("TimeUtil.getStrTime.pTime:" + pTime);
        // Only the whole number is range-checked. For example, 115 splits into hours 1 and minutes
        // 15, giving "1:15"; minutes below 10 get a leading zero, so 905 becomes "9:05", while
        // hours are never padded.
        if ((pTime >= 0) && (pTime <= 2359))
        {
            lHours = pTime / 100;
            lMinutes = pTime % 100;
            if( lMinutes < 10)
                lreturn = lHours + ":0"+ lMinutes;
            else
                lreturn = lHours + ":"+ lMinutes;
        }
        else
          throw new TimeStringException(" Invalid time cannot convert");

        return lreturn;
    }

    //Tester method!!
    public static void main(String[] args)
    {
        // Runs each converter once and prints the results: day 3 gives Tuesday, and the times
        // print as 343, 1343 and 1:15.
        System.out.println("Test Time formats");
        //Check the Ctor
        TimeUtil st = new TimeUtil();
        String lStrDay = "";
        int lIntTime = 0;
        String lStrTime ="";

        // Test The Conversions
        try
        {
            lStrDay = TimeUtil.getStrDay(3);
            System.out.println(" Day 3 is " + lStrDay );
        }
        catch(WeekDayException ex)
        {
        }

        try
        {
            lIntTime = TimeUtil.getIntTime("3:43");
            System.out.println (" Time 3:43 is "+ lIntTime);
            lIntTime = TimeUtil.getIntTime("13:43");
            System.out.println (" Time 13:43 is "+ lIntTime);

            lStrTime = TimeUtil.getStrTime(115);
            System.out.println (" Time 115 is "+ lStrTime);
        }
        catch(TimeStringException te)
        {
            // A time failure skips the remaining time checks in this block.
            System.out.println (" Mesg : "+ te.getMessage());
        }
    }
}
