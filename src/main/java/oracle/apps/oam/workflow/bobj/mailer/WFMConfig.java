/*
 * Holds the configuration of one workflow notification mailer service instance in four section
 * objects, and moves it between those objects and the WF_MAILER_PARAMETERS table.
 * retrieveParametersSql rebuilds the sections from their built-in defaults, then overlays the
 * DEFAULT_NAME rows and then the instance rows through _setParameter. submitParameters first runs
 * _validate, which may fill blank counts and collects field errors. It then flattens the sections
 * with _getParameters and replaces the instance's rows in one transaction. Messages come from the
 * workflow resource bundle in the constructor's locale.
 */
package oracle.apps.oam.workflow.bobj.mailer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * WFMConfig object
 * The configuration parameters of one notification mailer service instance,
 * made of its GENERAL, E-MAIL, SEND and RECEIVED sections.
 * They are kept as rows (name, parameter, value) of WF_MAILER_PARAMETERS:
 * name is the service instance, parameter a WFMConstants value; the rows
 * named DEFAULT_NAME hold the defaults. Booleans are stored as "true"/"false".
 */

public class WFMConfig implements WFMConstants
{
  // name of the rows that hold the default parameters
  public static final String DEFAULT_NAME = "-WF_DEFAULT-";

  // String for a boolean parameter that is on
  private static final String ON = "true";

  /**
   * Used only to choose the resource bundle language; with a null locale every message lookup
   * throws NullPointerException.
   */
  private Locale             locale;
  /**
   * The getters return these same objects, so a caller's edits to a returned section change this
   * configuration. The setters replace a whole section.
   */
  private WFMConfigGeneral   generalProp  = new WFMConfigGeneral();
  private WFMConfigEmail     emailProp    = new WFMConfigEmail();
  private WFMConfigSend      sendProp     = new WFMConfigSend();
  private WFMConfigReceived  receivedProp = new WFMConfigReceived();

  /**
   * @param localeParam locale of the validation and error messages
   */
  public WFMConfig(Locale localeParam)
  {
    locale = localeParam;
  }

  public WFMConfigEmail getEmailProp()
  {
    return emailProp;
  }

  public WFMConfigGeneral getGeneralProp()
  {
    return generalProp;
  }

  /**
   * Returns the parameters keyed by the names of the form fields
   * (the WFMConstants values), booleans as "true" or "false".
   * The password is left out: the page does not show it.
   */
  public Hashtable getHashTable()
  {
    // _getParameters builds a new table on each call, so removing the password here leaves the
    // e-mail section untouched.
    Hashtable table = _getParameters();
    table.remove(PASSWORD);
    return table;
  }

  public WFMConfigReceived getReceivedProp()
  {
    return receivedProp;
  }

  public WFMConfigSend getSendProp()
  {
    return sendProp;
  }

  /**
   * Loads the default parameters (reset)
   */
  public void retrieveParametersSql(Connection conn)
    throws WFMConfigException
  {
    // With a null instance, only the built-in values and the DEFAULT_NAME rows are loaded.
    retrieveParametersSql(conn, null);
  }

  /**
   * Loads the parameters of a mailer service instance: the built-in
   * defaults of the four sections, overlaid by the rows of DEFAULT_NAME,
   * overlaid by the rows of the instance
   */
  public void retrieveParametersSql(Connection conn, String instance)
    throws WFMConfigException
  {
    // Fresh sections drop anything loaded or set before. A parameter missing from both row sets
    // therefore falls back to its built-in default, not to an earlier value.
    generalProp  = new WFMConfigGeneral();
    emailProp    = new WFMConfigEmail();
    sendProp     = new WFMConfigSend();
    receivedProp = new WFMConfigReceived();
    try
    {
      // The instance rows are read second, so they win over the defaults for the same parameter.
      _retrieve(conn, DEFAULT_NAME);
      if (instance != null)
      {
        _retrieve(conn, instance);
      }
    }
    catch (SQLException e)
    {
      // A failure here can leave the sections partly loaded: the defaults applied and only some
      // rows overlaid.
      Logger.println(e, 1);
      throw new WFMConfigException(e.getMessage());
    }
  }

  public void setEmailProp(WFMConfigEmail value)
  {
    emailProp = value;
  }

  public void setGeneralProp(WFMConfigGeneral value)
  {
    generalProp = value;
  }

  public void setReceivedProp(WFMConfigReceived value)
  {
    receivedProp = value;
  }

  public void setSendProp(WFMConfigSend value)
  {
    sendProp = value;
  }

  /**
   * Validates the parameters, then replaces those of the instance
   * in the database
   */
  public void submitParameters(Connection conn, String instance)
    throws WFMConfigException, WFMConfigValidateException
  {
    if (instance == null || instance.length() == 0)
    {
      throw new WFMConfigException(_getString("WFM_TRANS_FAILED") + " " + WFM_INSTANCE_PAGE_PROPERTY);
    }
    // Validation runs before any database work and may change the sections, since a blank queue,
    // idle or check frequency receives its default. Those defaults are what gets stored.
    _validate();

    // Every parameter is written as one row, including the password and the false booleans; blank
    // text is stored as an empty string.
    Hashtable params = _getParameters();
    PreparedStatement stmt = null;
    try
    {
      conn.setAutoCommit(false);
      // Deleting and then inserting in one transaction replaces the instance's whole row set. Rows
      // for parameters that are no longer produced disappear, and on failure the rollback restores
      // the old rows.
      stmt = conn.prepareStatement("DELETE FROM wf_mailer_parameters WHERE name = ?");
      stmt.setString(1, instance);
      stmt.executeUpdate();
      stmt.close();

      stmt = conn.prepareStatement("INSERT INTO wf_mailer_parameters (name, parameter, \"VALUE\") VALUES (?, ?, ?)");
      for (Enumeration e = params.keys(); e.hasMoreElements(); )
      {
        String param = (String) e.nextElement();
        stmt.setString(1, instance);
        stmt.setString(2, param);
        stmt.setString(3, (String) params.get(param));
        stmt.executeUpdate();
      }
      stmt.close();
      conn.commit();
    }
    catch (SQLException e)
    {
      Logger.println(e, 1);
      try
      {
        // If the rollback itself fails, that error is reported instead of the original one, which
        // is only logged.
        conn.rollback();
      }
      catch (SQLException re)
      {
        Logger.println(re, 1);
        throw new WFMConfigException(_getString("WFM_ROLLB_FAILED") + " " + re.getMessage());
      }
      throw new WFMConfigException(_getString("WFM_TRANS_FAILED") + " " + e.getMessage());
    }
  }

  /**
   * Appends ":FIELD:message" to the validation errors
   */
  private void _addError(StringBuffer errors, String field, String labelKey)
  {
    // Colons are stripped from the label because the colon separates the parts of the error
    // string; for example, a label "Queue:" becomes "Queue".
    String label = _getString(labelKey).replace(':', ' ').trim();
    // Each error adds a colon, the field constant, a colon, the INVALID text, a space and the
    // label.
    errors.append(':').append(field).append(':').append(_getString("INVALID")).append(' ').append(label);
  }

  /**
   * Returns all parameters keyed by the WFMConstants values
   */
  private Hashtable _getParameters()
  {
    // The keys must match the cases in _setParameter, so that each value written is read back into
    // the same setter.
    Hashtable t = new Hashtable();

    t.put(WFM_NODE, _str(generalProp.getNode()));
    t.put(LOG, _str(generalProp.getLog()));
    t.put(FAILCMD, _str(generalProp.getFailCommand()));
    t.put(QUEUE, _str(generalProp.getQueue()));
    t.put(IDLE, _str(generalProp.getIdle()));
    t.put(TEST_ADDRESS, _str(generalProp.getTestAddress()));
    t.put(SUMONLY, String.valueOf(generalProp.getSummaryOnly()));
    t.put(DEBUG_WFM, String.valueOf(generalProp.getDebug()));
    t.put(RSTFAILED, String.valueOf(generalProp.getResetFailed()));
    t.put(TIME_STAMP, String.valueOf(generalProp.getTimeStamp()));
    t.put(SQL_TRACE, String.valueOf(generalProp.getSqlTrace()));

    t.put(PROTOCOL, _str(emailProp.getProtocol()));
    t.put(USERNAME, _str(emailProp.getUsername()));
    t.put(PASSWORD, _str(emailProp.getPassword()));
    t.put(CHK_FREQUENCY, _str(emailProp.getCheckFrequency()));
    t.put(SMTP_SERVER, _str(emailProp.getSmtpServer()));

    t.put(FROM, _str(sendProp.getFrom()));
    t.put(REPLY_TO, _str(sendProp.getReplyTo()));
    t.put(HTML_AGENT, _str(sendProp.getHtmlAgent()));
    t.put(RESPONSE_TMPL, _str(sendProp.getResponseTemplate()));
    t.put(SENDMAIL_ARG, _str(sendProp.getSendmailArg()));
    t.put(AUTO_FYI, String.valueOf(sendProp.getAutoFyi()));
    t.put(DIRECT_RESPONSE, String.valueOf(sendProp.getDirectResponse()));
    t.put(SEND_ACCESS_KEY, String.valueOf(sendProp.getSendAccessKey()));
    t.put(RESET_NLS, String.valueOf(sendProp.getResetNLS()));

    t.put(PROCESS, _str(receivedProp.getProcess()));
    t.put(UNPROCESS, _str(receivedProp.getUnprocess()));
    t.put(DISCARD, _str(receivedProp.getDiscard()));
    t.put(TAGFILE, _str(receivedProp.getTagfile()));
    t.put(TR_PROCESS, String.valueOf(receivedProp.truncProcess()));
    t.put(TR_UNPROCESS, String.valueOf(receivedProp.truncUnprocess()));
    t.put(TR_DISCARD, String.valueOf(receivedProp.truncDiscard()));
    t.put(ALLOW_FWD, String.valueOf(receivedProp.allowForward()));

    return t;
  }

  private String _getString(String key)
  {
    // Looked up on each call; a key missing from the bundle throws MissingResourceException.
    return ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle",
                                    locale).getString(key);
  }

  /**
   * True if value is blank or a number 0 or more
   */
  private static boolean _isCount(String value)
  {
    // After trimming, only digits are accepted: "-1", "1.5" and "+3" fail, while "", "0" and " 12
    // " pass.
    return _isEmpty(value) || value.trim().matches("[0-9]+");
  }

  private static boolean _isEmpty(String value)
  {
    return value == null || value.trim().length() == 0;
  }

  /**
   * True if value is a folder name, with or without the leading hyphen
   */
  private static boolean _isFolder(String value)
  {
    // Rejects a blank value and a lone hyphen; anything else passes, such as "INBOX" or "-INBOX".
    return !_isEmpty(value) && !value.trim().equals("-");
  }

  /**
   * Reads the rows of one name into the four sections
   */
  private void _retrieve(Connection conn, String name) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(
      "SELECT parameter, \"VALUE\" FROM wf_mailer_parameters WHERE name = ?");
    stmt.setString(1, name);
    ResultSet rs = stmt.executeQuery();
    while (rs.next())
    {
      // A NULL value is read as "", so a boolean stored as NULL is off and a text parameter is
      // blank rather than null.
      _setParameter(rs.getString(1), _str(rs.getString(2)));
    }
    rs.close();
    stmt.close();
  }

  private void _setParameter(String param, String value)
  {
    // Only the exact lower-case "true" is on; "TRUE" or "yes" read as false.
    boolean on = ON.equals(value);
    // A switch on a String compares with equals, so parameter names are case-sensitive, and a null
    // name throws NullPointerException.
    switch (param)
    {
      case WFM_NODE:        generalProp.setNode(value); break;
      case LOG:             generalProp.setLog(value); break;
      case FAILCMD:         generalProp.setFailCommand(value); break;
      case QUEUE:           generalProp.setQueue(value); break;
      case IDLE:            generalProp.setIdle(value); break;
      case TEST_ADDRESS:    generalProp.setTestAddress(value); break;
      case SUMONLY:         generalProp.setSummaryOnly(on); break;
      case DEBUG_WFM:       generalProp.setDebug(on); break;
      case RSTFAILED:       generalProp.setResetFailed(on); break;
      case TIME_STAMP:      generalProp.setTimeStamp(on); break;
      case SQL_TRACE:       generalProp.setSqlTrace(on); break;

      case PROTOCOL:        emailProp.setProtocol(value); break;
      case USERNAME:        emailProp.setUsername(value); break;
      case PASSWORD:        emailProp.setPassword(value); break;
      case CHK_FREQUENCY:   emailProp.setCheckFrequency(value); break;
      case SMTP_SERVER:     emailProp.setSmtpServer(value); break;

      case FROM:            sendProp.setFrom(value); break;
      case REPLY_TO:        sendProp.setReplyTo(value); break;
      case HTML_AGENT:      sendProp.setHtmlAgent(value); break;
      case RESPONSE_TMPL:   sendProp.setResponseTemplate(value); break;
      case SENDMAIL_ARG:    sendProp.setSendmailArg(value); break;
      case AUTO_FYI:        sendProp.setAutoFyi(on); break;
      case DIRECT_RESPONSE: sendProp.setDirectResponse(on); break;
      case SEND_ACCESS_KEY: sendProp.setSendAccessKey(on); break;
      case RESET_NLS:       sendProp.setResetNLS(on); break;

      case PROCESS:         receivedProp.setProcess(value); break;
      case UNPROCESS:       receivedProp.setUnprocess(value); break;
      case DISCARD:         receivedProp.setDiscard(value); break;
      case TAGFILE:         receivedProp.setTagfile(value); break;
      case TR_PROCESS:      receivedProp.setTruncProcess(on); break;
      case TR_UNPROCESS:    receivedProp.setTruncUnprocess(on); break;
      case TR_DISCARD:      receivedProp.setTruncDiscard(on); break;
      case ALLOW_FWD:       receivedProp.setAllowForward(on); break;

      default:
        // Unknown rows are logged and skipped, so extra rows in the table do not stop the load.
        Logger.println("WFMConfig: unknown mailer parameter " + param, 1);
    }
  }

  private static String _str(String value)
  {
    return value == null ? "" : value;
  }

  /**
   * Validates the four sections. Blank counts receive their default values.
   * Throws a WFMConfigValidateException "text:FIELD:message[:FIELD:message...]"
   */
  private void _validate() throws WFMConfigValidateException
  {
    // Errors build up, so every bad field is reported at once instead of only the first.
    StringBuffer errors = new StringBuffer();

    // General
    if (_isEmpty(generalProp.getQueue()))
      generalProp.setQueue(new WFMConfigGeneral().getQueue());
    // The default comes from a new section object, so it is whatever that class's constructor
    // sets. The count checks below run on the filled-in value.
    if (_isEmpty(generalProp.getIdle()))
      generalProp.setIdle(new WFMConfigGeneral().getIdle());
    if (!_isCount(generalProp.getQueue()))
      _addError(errors, QUEUE, "WFM_QUEUE");
    if (!_isCount(generalProp.getIdle()))
      _addError(errors, IDLE, "WFM_IDLE");
    // A test address is optional, but when one is given it must contain '@'; nothing else about
    // its form is checked.
    if (!_isEmpty(generalProp.getTestAddress()) && generalProp.getTestAddress().indexOf('@') < 0)
      _addError(errors, TEST_ADDRESS, "WFM_TEST_ADDRESS");

    // E-mail
    if (_isEmpty(emailProp.getCheckFrequency()))
      emailProp.setCheckFrequency(new WFMConfigEmail().getCheckFrequency());
    if (!_isCount(emailProp.getCheckFrequency()))
      _addError(errors, CHK_FREQUENCY, "WFM_CHECK_MAIL_FREQUENCY");

    // Send: responses go to the reply-to address
    if (_isEmpty(sendProp.getReplyTo()) || sendProp.getReplyTo().indexOf('@') < 0)
      _addError(errors, REPLY_TO, "WFM_REPLY_TO");
    if (!_isEmpty(sendProp.getHtmlAgent()) && !sendProp.getHtmlAgent().trim().matches("(?i)https?://.+"))
      _addError(errors, HTML_AGENT, "WFM_HTML_AGENT");

    // Received: the folders responses are moved to
    if (!_isFolder(receivedProp.getProcess()))
      _addError(errors, PROCESS, "WFM_PROCESS");
    // The processed, unprocessed and discard folders are all required.
    if (!_isFolder(receivedProp.getUnprocess()))
      _addError(errors, UNPROCESS, "WFM_UNPROCESS");
    if (!_isFolder(receivedProp.getDiscard()))
      _addError(errors, DISCARD, "WFM_DISCARD");

    if (errors.length() > 0)
    {
      // The message is the WFM_VAL_ERROR text without its colons, followed directly by the
      // collected ":FIELD:message" parts. Split on ':', it gives that text and then field and
      // message pairs.
      String text = _getString("WFM_VAL_ERROR").replace(':', ' ').trim();
      throw new WFMConfigValidateException(text + errors);
    }
  }
}
