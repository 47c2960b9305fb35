-- Stand-in for the Oracle Workflow database: the notification mailer configuration parameters,
-- read and written by oracle.apps.oam.workflow.bobj.mailer.WFMConfig (page oam/wfm/MailerConfiguration).
-- One row per parameter of a mailer service instance. NAME is the service instance (page property
-- NAME_SERVICE_INST), PARAMETER a WFMConstants name (NODE, LOG, FAILCMD, QUEUE, IDLE, TEST_ADDRESS,
-- SUMONLY, DEBUG_WFM, RSTFAILED, TIME_STAMP, SQL_TRACE, PROTOCOL, USERNAME, PASSWORD, CHK_FREQUENCY,
-- SMTP_SERVER, FROM, REPLY_TO, HTML_AGENT, RESPONSE_TMPL, SENDMAIL_ARG, AUTO_FYI, DIRECT_RESPONSE,
-- SEND_ACCESS_KEY, RESET_NLS, PROCESS, UNPROCESS, DISCARD, TAGFILE, TR_PROCESS, TR_UNPROCESS,
-- TR_DISCARD, ALLOW_FWD), VALUE its text: booleans are true or false, and a leading hyphen on
-- PROCESS, UNPROCESS or DISCARD means truncate. The rows named -WF_DEFAULT- hold the defaults that
-- Reset loads. Without them the built-in defaults of WFMConfigGeneral, Email, Send, Received apply.
-- No seed rows: no place in the code names a mailer service instance (the name comes from the
-- Applications Manager service instance page, which is not part of this project).
CREATE TABLE WF_MAILER_PARAMETERS (
  NAME      VARCHAR2(30)   NOT NULL,
  PARAMETER VARCHAR2(30)   NOT NULL,
  "VALUE"   VARCHAR2(2000),
  CONSTRAINT WF_MAILER_PARAMETERS_PK PRIMARY KEY (NAME, PARAMETER)
);
