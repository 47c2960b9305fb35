/*
 * Holds a job repeat interval as separate day, hour, minute and second counts, plus a locale for
 * error messages. Instances come from the constructors, from getTimeInterval, which parses H:M:S
 * text and validates it, or from prepareJobInterval, which reads four optional strings without
 * validating them. validate checks the ranges and reports every bad field in one message. WfJob
 * reads the four counts to build and check its database interval.
 */
package oracle.apps.oam.workflow.bobj.dbmsjobs;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;

public class WfJobInterval
{
  private int mDays;
  private int mHours;
  private int mMinutes;
  private int mSeconds;
  private Locale mLocale = new Locale("en", "US");

  public WfJobInterval (int days, int hours, int minutes, int seconds, Locale locale)
  {
    this.mDays = days;
    this.mHours = hours;
    this.mMinutes = minutes;
    this.mSeconds = seconds;
    this.mLocale = locale;
  }

  /**
   * All fields start at -1, so an interval built this way fails validate until every field is set.
   */
  public WfJobInterval (Locale locale)
  {
    this.mDays = -1;
    this.mHours = -1;
    this.mMinutes = -1;
    this.mSeconds = -1;
    this.mLocale = locale;
  }

  public void debugPrint()
  {
    System.out.println (this.mDays + ":" + this.mHours + ":" + this.mMinutes + ":" + this.mSeconds);
    Logger.println("Interval-> " + this.mDays + ":" + this.mHours + ":" + this.mMinutes + ":" + this.mSeconds, 1);
  }

  public int getDays()
  {
    return this.mDays;
  }

  public int getHours()
  {
    return this.mHours;
  }

  public Locale getLocale ()
  {
    return this.mLocale;
  }

  public int getMinutes()
  {
    return this.mMinutes;
  }

  public int getSeconds()
  {
    return this.mSeconds;
  }

  /**
   * Parses text such as 13:13:02 into 0 days, 13 hours, 13 minutes and 2 seconds. Tokens after the
   * third are ignored, and missing ones stay -1, so 13:13 fails validation on seconds.
   */
  public static WfJobInterval getTimeInterval (String strDate, Locale locale)
    throws WfJobIntervalException
  {
    int days = 0;
    int hours = -1;
    int minutes = -1;
    int seconds = -1;
    WfJobIntervalException err = null;
    try
    {
      StringTokenizer st = new StringTokenizer (strDate, ":");
      int count = 0;
      String token = null;
      while (st.hasMoreTokens())
      {
        token = st.nextToken();
        switch (count)
        {
          case 0:
            hours = Integer.parseInt (token);
            break;
          case 1:
            minutes = Integer.parseInt (token);
            break;
          case 2:
            seconds = Integer.parseInt (token);
        }
        count++;
      }
      days = 0;
      WfJobInterval jobInterval = new WfJobInterval (
        days, hours, minutes, seconds, locale);
      jobInterval.validate();
      return jobInterval;
    }
    catch (NumberFormatException nfe)
    {
      Logger.println(nfe, 0);
      throw new WfJobIntervalException(nfe.getMessage());
    }
    catch (WfJobIntervalException wjie)
    {
      Logger.println(wjie, 0);
      throw wjie;
    }
  }

  protected String getTranslatedMessage(String key)
  {
    final ResourceBundle bundle = ResourceBundle.getBundle (
      "oracle.apps.oam.workflow.resources.WfResourceBundle", this.mLocale);
    return bundle.getString(key);
  }

  /**
   * Prints the result of parsing 13:13:02 through debugPrint.
   */
  public static void main (String[] args)
  {
    Locale locale = new Locale("en", "US");
    WfJobInterval si = new WfJobInterval (1242, 23, 0, 0, locale);

    si = null;
    try
    {
      WfJobInterval.getTimeInterval("13:13:02", locale).debugPrint();
    }
    catch (WfJobIntervalException ie)
    {
      System.out.println (ie.getMessage());
    }
  }

  /**
   * Null or empty fields count as 0, so all-empty input gives a zero interval. The result is not
   * validated, so negative numbers pass through.
   */
  public static WfJobInterval prepareJobInterval (
    String days, String hours, String minutes, String seconds, Locale locale)
    throws WfJobIntervalException
  {
    int d;
    int h;
    int m;
    int s;

    d = 0;
    h = 0;
    m = 0;
    s = 0;

    try
    {

      if (!JavaUtil.isNullOrEmpty (days))
      {
        d = Integer.parseInt (days);
      }
      if (!JavaUtil.isNullOrEmpty (hours))
      {
        h = Integer.parseInt (hours);
      }
      if (!JavaUtil.isNullOrEmpty (minutes))
      {
        m = Integer.parseInt (minutes);
      }
      if (!JavaUtil.isNullOrEmpty (seconds))
      {
        s = Integer.parseInt (seconds);
      }
    }
    catch (NumberFormatException e)
    {
      throw new WfJobIntervalException(
        "Invalid Interval: " + e.getMessage());
    }
    return new WfJobInterval (d, h, m, s, locale);
  }

  public void setDays(int days)
  {
    this.mDays = days;
  }


  public void setHours(int hours)
  {
    this.mHours = hours;
  }

  public void setLocale (Locale locale)
  {
    this.mLocale = locale;
  }

  public void setMinutes(int minutes)
  {
    this.mMinutes = minutes;
  }

  public void setSeconds(int seconds)
  {
    this.mSeconds = seconds;
  }

  /**
   * Collects every out-of-range field before throwing; for example, hours 24 and minutes 60 yield
   * INVALID followed by both the hours and minutes labels. Days must be 0 or more, hours 0 to 23,
   * and minutes and seconds 0 to 59.
   */
  public void validate() throws WfJobIntervalException
  {
    boolean err = false;
    String  strErr = "";

    strErr = this.getTranslatedMessage("INVALID") + " ";

    if (this.mDays < 0)
    {
      strErr += this.getTranslatedMessage("WF_DBMS_DAYS");
      err = true;
    }
    if (this.mHours < 0 || this.mHours > 23)
    {
      strErr += this.getTranslatedMessage("WF_DBMS_HOURS");
      err = true;
    }
    if (this.mMinutes < 0 || this.mMinutes > 59)
    {
      strErr += this.getTranslatedMessage("WF_DBMS_MINUTES");
      err = true;
    }
    if (this.mSeconds < 0 || this.mSeconds > 59)
    {
      strErr += this.getTranslatedMessage("WF_DBMS_SECONDS");
      err = true;
    }

    if (err)
    {
      throw new WfJobIntervalException(strErr);
    }
  }
}
