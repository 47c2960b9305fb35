-- Status page data (sysStatus): two background engine jobs and one agent listener job (no purge job), a running
-- propagation schedule of the local outbound agent WF_OUT, four running items of the item type WFDEMO (one deferred,
-- one suspended, two errored activities of one item) and messages in the agents' queues: 3 ready, 1 waiting,
-- 2 expired, 1 errored.
INSERT INTO DBA_JOBS (JOB, NEXT_DATE, "INTERVAL", WHAT) VALUES
  (101, SYSDATE + 1/24, 'SYSDATE + 1/24', 'WF_ENGINE.BACKGROUND(''WFDEMO'', null, null, TRUE, FALSE, FALSE);'),
  (102, SYSDATE + 1/24, 'SYSDATE + 1/24', 'wf_engine.background(null, null, null, FALSE, TRUE, FALSE);'),
  (103, SYSDATE, 'SYSDATE + 1/1440', 'WF_EVENT.LISTEN(''WF_DEFERRED'');');
INSERT INTO DBA_QUEUE_SCHEDULES (SCHEMA, QNAME, DESTINATION, PROCESS_NAME) VALUES ('OWF_MGR', 'WF_OUT', 'AQ$_LOCAL', 'J000');
INSERT INTO WF_ITEM_TYPES (NAME) VALUES ('WFDEMO');
INSERT INTO WF_ITEM_TYPES_TL (NAME, DISPLAY_NAME) VALUES ('WFDEMO', 'Workflow Demonstration');
INSERT INTO WF_ITEMS (ITEM_TYPE, ITEM_KEY, ROOT_ACTIVITY) VALUES
  ('WFDEMO', '1', 'ROOT'), ('WFDEMO', '2', 'ROOT'), ('WFDEMO', '3', 'ROOT'), ('WFDEMO', '4', 'ROOT');
INSERT INTO WF_ITEMS (ITEM_TYPE, ITEM_KEY, ROOT_ACTIVITY, END_DATE) VALUES ('WFDEMO', '5', 'ROOT', SYSDATE);
INSERT INTO WF_ITEM_ACTIVITY_STATUSES (ITEM_TYPE, ITEM_KEY, PROCESS_ACTIVITY, ACTIVITY_STATUS) VALUES
  ('WFDEMO', '1', 1, 'ACTIVE'), ('WFDEMO', '2', 2, 'DEFERRED'), ('WFDEMO', '3', 1, 'SUSPEND'),
  ('WFDEMO', '4', 2, 'ERROR'), ('WFDEMO', '4', 3, 'ERROR');
INSERT INTO WF_QUEUE_MESSAGES (QUEUE, MSG_ID, MSG_STATE) VALUES
  ('OWF_MGR.WF_DEFERRED', 'M1', 'READY'), ('OWF_MGR.WF_DEFERRED', 'M2', 'READY'), ('OWF_MGR.WF_OUT', 'M3', 'READY'),
  ('OWF_MGR.WF_DEFERRED', 'M4', 'WAIT'), ('OWF_MGR.WF_IN', 'M5', 'EXPIRED'), ('OWF_MGR.WF_IN', 'M6', 'EXPIRED'),
  ('OWF_MGR.WF_ERROR', 'M7', 'READY');
