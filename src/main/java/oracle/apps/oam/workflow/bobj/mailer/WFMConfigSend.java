/*
 * Holds the send section of the mail configuration: five text values (from, reply-to, HTML agent,
 * response template and sendmail argument) and four flags, each behind a plain getter and setter.
 * printProp dumps all nine to standard output. No value is checked or converted, and the flags
 * change only through their setters.
 */
package oracle.apps.oam.workflow.bobj.mailer;

/**
 * WFMConfigSend object
 * Used to store the SEND section of WFMail Configuration params
 */

public class WFMConfigSend
{
  public static final String RCS_ID = 
  "$Header: WFMConfigSend.java 21.4 2001/12/08 03:46:11 builder noship $";

  /**
   * The no-argument constructor sets all five text fields to empty strings; the five-argument
   * constructor stores its arguments as given, so these getters may return null.
   */
  private String   from;
  private String   replyTo;
  private String   htmlAgent;
  private String   responseTemplate;
  private String   sendmailArg;
  /**
   * All four flags start false under either constructor.
   */
  private boolean  autoFyi = false;
  private boolean  directResponse = false;
  private boolean  sendAccessKey = false;
  private boolean  resetNLS = false;

  public WFMConfigSend()
  {
    from             = new String();
    replyTo          = new String();
    htmlAgent        = new String();
    responseTemplate = new String();
    sendmailArg      = new String();
  }

  /**
   * The arguments come in the same order as the fields above: from, reply-to, HTML agent, response
   * template, sendmail argument.
   */
  public WFMConfigSend(String  fromParam,
                          String  replyToParam,
                          String  HTMLParam,
                          String  responseParam,
                          String  argParam
                        )
  {
    from             = fromParam;
    replyTo          = replyToParam;
    htmlAgent        = HTMLParam;
    responseTemplate = responseParam;
    sendmailArg      = argParam;
  }

  public boolean getAutoFyi()
  {
    return autoFyi;
  }

  public boolean getDirectResponse()
  {
    return directResponse;
  }

  public String getFrom()
  {
    return from;
  }

  public String getHtmlAgent()
  {
    return htmlAgent;
  }

  public String getReplyTo()
  {
    return replyTo;
  }

  public boolean getResetNLS()
  {
    return resetNLS;
  }

  public String getResponseTemplate()
  {
    return responseTemplate;
  }

  public boolean getSendAccessKey()
  {
    return sendAccessKey;
  }

  public String getSendmailArg()
  {
    return sendmailArg;
  }

  /**
   * Prints one labelled line per field, every text and flag field included, followed by a blank
   * gap.
   */
  public void printProp()
  {
    System.out.println("WFM send properties: ");
    System.out.println("From: "+from);
    System.out.println("ReplyTo: "+replyTo);
    System.out.println("HTML Agent: "+htmlAgent);
    System.out.println("Response Template: "+responseTemplate);
    System.out.println("Sendmail Arguments: "+sendmailArg);
    System.out.println("Auto FYI: "+autoFyi);
    System.out.println("Direct Response: "+directResponse);
    System.out.println("Send Access key: "+sendAccessKey);
    System.out.println("Reset NLS: "+resetNLS);
    System.out.println("\n");
  }

  public void setAutoFyi(boolean value)
  {
    autoFyi = value;
  }

  public void setDirectResponse(boolean value)
  {
    directResponse = value;
  }

  public void setFrom(String   value)
  {
    from = value;
  }

  public void setHtmlAgent(String   value)
  {
    htmlAgent = value;
  }

  public void setReplyTo(String   value)
  {
    replyTo = value;
  }

  public void setResetNLS(boolean   value)
  {
    resetNLS = value;
  }

  public void setResponseTemplate(String   value)
  {
    responseTemplate = value;
  }

  public void setSendAccessKey(boolean   value)
  {
    sendAccessKey = value;
  }

  public void setSendmailArg(String   value)
  {
    sendmailArg = value;
  }
}
