/*
 * Holds the received section of the mail configuration: the process, unprocess and discard
 * strings, a tag file, and flags. Each of the three strings is tied to its trunc flag through a
 * leading hyphen. Setting a string derives its flag from whether the text starts with '-'. Setting
 * a flag adds or strips that hyphen through prependHyphen and removeHyphen. After any setter call
 * the text and its flag agree, except on empty or null text, where no hyphen can be added.
 */
package oracle.apps.oam.workflow.bobj.mailer;

/**
 * WFMConfigReceived object
 * Used to store the RECEIVED section of WFMail Configuration params
 */

public class WFMConfigReceived
{
  public static final String RCS_ID = 
  "$Header: WFMConfigReceived.java 21.4 2001/12/08 03:46:08 builder noship $";

  private String   process;
  private String   unprocess;
  private String   discard;
  private String   tagfile;
  /**
   * truncDiscard starts true while the other two start false. Neither constructor syncs the flags
   * with the strings, so the four-argument constructor can leave truncDiscard true for text with
   * no hyphen until a setter runs.
   */
  private boolean  truncProcess = false;
  private boolean  truncUnprocess = false;
  private boolean  truncDiscard = true;
  private boolean  allowForward = false;

  private static final char HYPHEN = '-';

  public WFMConfigReceived()
  {
    process     = new String();
    unprocess   = new String();
    discard     = new String();
    tagfile     = new String();
  }

  public WFMConfigReceived(String  processParam,
                           String  unprocessParam,
                           String  discardParam,
                           String  tagfileParam
                        )
  {
    process     = processParam;
    unprocess   = unprocessParam;
    discard     = discardParam;
    tagfile     = tagfileParam;
  }

  public boolean allowForward()
  {
    return allowForward;
  }

  public String getDiscard()
  {
    return discard;
  }

  public String getProcess()
  {
    return process;
  }

  public String getTagfile()
  {
    return tagfile;
  }

  public String getUnprocess()
  {
    return unprocess;
  }

  public boolean truncDiscard()
  {
    return truncDiscard;
  }

  public boolean truncProcess()
  {
    return truncProcess;
  }

  public boolean truncUnprocess()
  {
    return truncUnprocess;
  }

  /**
   * Prints the properties after truncDiscard is cleared; "discard" stays unchanged because it has
   * no hyphen to remove.
   */
  public static void main(String[] args)
  {
    WFMConfigReceived myWFMC = new WFMConfigReceived("process","unprocess","discard","tagfile");

    myWFMC.setTruncDiscard(false);

    myWFMC.printProp();

    myWFMC.setTruncDiscard(false);

    myWFMC.printProp();

  }

  /**
   * Returns the value with '-' put in front unless it already starts with one; null and empty come
   * back unchanged. For example, "abc" gives "-abc", and "-abc" stays as it is.
   */
  private static String prependHyphen(String  value)
  {
    String result = null;
    String hyph = String.valueOf(HYPHEN);

    result = value;
    if(value != null && value.length() > 0)
    {
      if(value.charAt(0) != HYPHEN)
        result = hyph.concat(value);
    }
    return result;
  }

  /**
   * prints a list of the WFM properties
   */

  public void printProp()
  {
    System.out.println("WFM received properties: ");
    System.out.println("Process: "+process);
    System.out.println("Unprocess: "+unprocess);
    System.out.println("Discard: "+discard);
    System.out.println("TagFile: "+tagfile);
    System.out.println("Allow Forward: "+allowForward);
    System.out.println("\n");
  }

  /**
   * Strips at most one leading '-': "-abc" gives "abc", "--abc" gives "-abc" and a lone "-" gives
   * the empty string. Null, empty or unhyphenated text comes back as given.
   */
  private static String removeHyphen(String  value)
  {
    String result = null;

    result = value;
    if(value != null && value.length() > 0)
    {
      if(value.charAt(0) == HYPHEN)
      {
        if(value.length() > 1)
          result = value.substring(1);
        else
          result = "";
      }
    }
    return result;
  }

  public void setAllowForward(boolean value)
  {
    allowForward = value;
  }

  /**
   * Stores the text, then lets setTruncDiscard normalise it; because the flag is read from the
   * text itself, the text stays as given. For example, "-x" sets the flag true and "x" sets it
   * false, and setProcess and setUnprocess work the same way.
   */
  public void setDiscard(String   value)
  {
    discard = value;

    if (discard != null && discard.length() > 0)
    {
      if (discard.charAt(0) == '-')
      {
        setTruncDiscard(true);
      }
      else
      {
        setTruncDiscard(false);
      }
    }
    else
    {
      setTruncDiscard(false);
    }
  }

  public void setProcess(String   value)
  {
    process = value;

    if (process != null && process.length() > 0)
    {
      if (process.charAt(0) == '-')
      {
        setTruncProcess(true);
      }
      else
      {
        setTruncProcess(false);
      }
    }
    else
    {
      setTruncProcess(false);
    }
  }

  public void setTagfile(String   value)
  {
    tagfile = value;
  }

  /**
   * Setting true turns "x" into "-x", and setting false turns "-x" back into "x"; on empty text
   * the flag changes but the text does not.
   */
  public void setTruncDiscard(boolean value)
  {
    truncDiscard = value;

    discard = truncDiscard?prependHyphen(discard):removeHyphen(discard);
  }

  public void setTruncProcess(boolean value)
  {
    truncProcess = value;

    process = truncProcess?prependHyphen(process):removeHyphen(process);
  }

  public void setTruncUnprocess(boolean value)
  {
    truncUnprocess = value;

    unprocess = truncUnprocess?prependHyphen(unprocess):removeHyphen(unprocess);
  }

  public void setUnprocess(String   value)
  {
    unprocess = value;

    if (unprocess != null && unprocess.length() > 0)
    {
      if (unprocess.charAt(0) == '-')
      {
        setTruncUnprocess(true);
      }
      else
      {
        setTruncUnprocess(false);
      }
    }
    else
    {
      setTruncUnprocess(false);
    }
  }
}
