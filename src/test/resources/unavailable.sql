-- A database where Workflow 2.6 is not installed: no WF_EVENT_T type, and Workflow version 2.5.0.
DELETE FROM USER_TYPES WHERE TYPE_NAME = 'WF_EVENT_T';
UPDATE WF_RESOURCES SET TEXT = '2.5.0' WHERE TYPE = 'WFTKN' AND NAME = 'WF_VERSION';
