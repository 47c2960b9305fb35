-- Data for the database job, item type list of values and purge tests: twelve item types (more than one
-- LOV block of ten) and ended WFTEST items, two of them past its 5 persistence days, one not.
INSERT INTO WF_ITEM_TYPES (NAME, PERSISTENCE_TYPE, PERSISTENCE_DAYS) VALUES ('WFTEST', 'TEMP', 5), ('WFERROR', 'TEMP', 0),
  ('WFSTD', 'PERM', 0), ('POAPPRV', 'TEMP', 30), ('REQAPPRV', 'TEMP', 30), ('OEOH', 'TEMP', 0), ('OEOL', 'TEMP', 0),
  ('HRSSA', 'TEMP', 0), ('APEXP', 'TEMP', 0), ('CREATEPO', 'TEMP', 0), ('WFMAIL', 'TEMP', 0), ('FNDCMMSG', 'TEMP', 0);
INSERT INTO WF_ITEM_TYPES_TL (NAME, DISPLAY_NAME, DESCRIPTION) SELECT NAME, NAME || ' item type', NAME FROM WF_ITEM_TYPES;
INSERT INTO WF_ITEMS (ITEM_TYPE, ITEM_KEY, ROOT_ACTIVITY, ROOT_ACTIVITY_VERSION, BEGIN_DATE, END_DATE) VALUES
  ('WFTEST', 'T1', 'WFTEST', 1, SYSDATE - 20, SYSDATE - 10), ('WFTEST', 'T2', 'WFTEST', 1, SYSDATE - 20, SYSDATE - 8),
  ('WFTEST', 'T3', 'WFTEST', 1, SYSDATE - 2, SYSDATE - 1);
