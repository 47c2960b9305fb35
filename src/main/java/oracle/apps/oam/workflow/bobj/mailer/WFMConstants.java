/*
 * Collects the key strings that name the entries of the mail configuration, grouped by section
 * (general, email, send and received) plus one instance page property. Each key's value equals its
 * constant name, except WFM_NODE, which holds "NODE", and WFM_INSTANCE_PAGE_PROPERTY, which holds
 * "NAME_SERVICE_INST".
 */
package oracle.apps.oam.workflow.bobj.mailer;

/**
 * As interface members these are implicitly public, static and final, and a class that implements
 * the interface can use them without qualification.
 */
public interface WFMConstants
{
  public static final String RCS_ID = 
  "$Header: WFMConstants.java 21.4 2001/12/08 03:46:18 builder noship $";


  //
  // General
  //
  public static final String WFM_NODE      = "NODE";
  public static final String LOG           = "LOG";
  public static final String FAILCMD       = "FAILCMD";
  public static final String QUEUE         = "QUEUE";
  public static final String IDLE          = "IDLE";
  public static final String TEST_ADDRESS  = "TEST_ADDRESS";
  /**
   * SUMONLY through SQL_TRACE pair with the five boolean fields of WFMConfigGeneral.
   */
  public static final String SUMONLY       = "SUMONLY";
  public static final String DEBUG_WFM     = "DEBUG_WFM";
  public static final String RSTFAILED     = "RSTFAILED";
  public static final String TIME_STAMP    = "TIME_STAMP";
  public static final String SQL_TRACE     = "SQL_TRACE";

  //
  // Email
  //
  public static final String PROTOCOL      = "PROTOCOL";
  public static final String PROTOCOL_SELECT = "PROTOCOL_SELECT";
  public static final String USERNAME      = "USERNAME";
  public static final String PASSWORD      = "PASSWORD";
  public static final String CHK_FREQUENCY = "CHK_FREQUENCY";
  public static final String SMTP_SERVER   = "SMTP_SERVER";


  //
  // Send
  //
  public static final String FROM             = "FROM";
  public static final String REPLY_TO         = "REPLY_TO";
  public static final String HTML_AGENT       = "HTML_AGENT";
  public static final String RESPONSE_TMPL    = "RESPONSE_TMPL";
  public static final String SENDMAIL_ARG     = "SENDMAIL_ARG";
  /**
   * These four keys pair with the boolean fields autoFyi, directResponse, sendAccessKey and
   * resetNLS of WFMConfigSend.
   */
  public static final String AUTO_FYI         = "AUTO_FYI";
  public static final String DIRECT_RESPONSE  = "DIRECT_RESPONSE";
  public static final String SEND_ACCESS_KEY  = "SEND_ACCESS_KEY";
  public static final String RESET_NLS        = "RESET_NLS";


  //
  // RECEIVED
  //
  public static final String PROCESS        = "PROCESS";
  public static final String UNPROCESS      = "UNPROCESS";
  public static final String DISCARD        = "DISCARD";
  public static final String TAGFILE        = "TAGFILE";
  /**
   * The TR_ keys pair with the trunc flags of WFMConfigReceived, whose setters also add or strip
   * the leading hyphen on the matching string.
   */
  public static final String TR_PROCESS     = "TR_PROCESS";
  public static final String TR_UNPROCESS   = "TR_UNPROCESS";
  public static final String TR_DISCARD     = "TR_DISCARD";
  public static final String ALLOW_FWD      = "ALLOW_FWD";

  //
  // Default instance.
  //
  public static final String WFM_INSTANCE_PAGE_PROPERTY = "NAME_SERVICE_INST";

} // class
