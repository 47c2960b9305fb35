package oracle.apps.oam.workflow.bobj.mailer;

/**
 * WFMConfigEmail object
 * Used to store the E-MAIL section of WFMail Configuration params
 */

public class WFMConfigEmail
{
  public static final String RCS_ID = 
  "$Header: WFMConfigEmail.java 21.4 2001/12/08 03:45:57 builder noship $";


  /**
   * All values are held as strings, the check frequency included, so no range or format check
   * happens here.
   */
  private String   protocol;
  private String   username;
  private String   password;
  private String   checkFrequency;
  private String   smtpServer;

  static private final String DEF_CHK_FREQUENCY       = "2";

  /**
   * Starts every field as an empty string rather than null, and the check frequency at "2".
   */
  public WFMConfigEmail()
  {
    protocol           = new String();
    username           = new String();
    password           = new String();
    checkFrequency     = new String(DEF_CHK_FREQUENCY);
    smtpServer         = new String();
  }

  /**
   * The SMTP server comes before the check frequency in the argument order. Arguments are stored
   * as given, null included, with no default applied.
   */
  public WFMConfigEmail(String   protocolParam,
                        String   usernameParam,
                        String   passwordParam,
                        String   smtpServerParam,
                        String   checkFrequencyParam
                       )
  {
    protocol           = protocolParam;
    username           = usernameParam;
    password           = passwordParam;
    checkFrequency     = checkFrequencyParam;
    smtpServer         = smtpServerParam;
  }

  public String getCheckFrequency()
  {
    return checkFrequency;
  }

  public String getPassword()
  {
    return password;
  }

  public String getProtocol()
  {
    return protocol;
  }

  public String getSmtpServer()
  {
    return smtpServer;
  }

  public String getUsername()
  {
    return username;
  }

  public void printProp()
  {
    System.out.println("WFM email properties: ");
    System.out.println("Protocol: "+protocol);
    System.out.println("Username: "+username);
    // the password itself is never written out
    System.out.println("Password: "+(password == null || password.length() == 0 ? password : "********"));
    System.out.println("Check Frequency: "+checkFrequency);
    System.out.println("SMTP server: "+smtpServer);
    System.out.println("\n");
  }

  public void setCheckFrequency(String   value)
  {
    checkFrequency = value;
  }

  public void setPassword(String  value)
  {
    password = value;
  }

  public void setProtocol(String value)
  {
    protocol = value;
  }

  public void setSmtpServer(String   value)
  {
    smtpServer = value;
  }

  public void setUsername(String   value)
  {
    username = value;
  }

} // class
