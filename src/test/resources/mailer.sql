-- Notification mailer data: notifications sent and still open (3, one more closed), waiting to be mailed (2);
-- the default mailer parameters (rows -WF_DEFAULT-) and some of service instance WFMLRSVC.
INSERT INTO WF_NOTIFICATIONS (NOTIFICATION_ID, MESSAGE_TYPE, MESSAGE_NAME, RECIPIENT_ROLE, STATUS, MAIL_STATUS) VALUES
  (1, 'WFDEMO', 'APPROVE', 'SYSADMIN', 'OPEN', 'SENT'), (2, 'WFDEMO', 'APPROVE', 'SYSADMIN', 'OPEN', 'SENT'),
  (3, 'WFDEMO', 'APPROVE', 'SYSADMIN', 'OPEN', 'SENT'), (4, 'WFDEMO', 'APPROVE', 'SYSADMIN', 'CLOSED', 'SENT'),
  (5, 'WFDEMO', 'APPROVE', 'SYSADMIN', 'OPEN', 'MAIL'), (6, 'WFDEMO', 'APPROVE', 'SYSADMIN', 'OPEN', 'MAIL');
INSERT INTO WF_MAILER_PARAMETERS VALUES
  ('-WF_DEFAULT-', 'REPLY_TO', 'wfmailer@localhost'), ('-WF_DEFAULT-', 'PROCESS', 'PROCESS'),
  ('-WF_DEFAULT-', 'UNPROCESS', 'UNPROCESS'), ('-WF_DEFAULT-', 'DISCARD', 'DISCARD'),
  ('WFMLRSVC', 'REPLY_TO', 'ops@localhost'), ('WFMLRSVC', 'IDLE', '60');
