/*
 * Supplies the user-interface text for the workflow management pages as a fixed table of key and
 * text pairs, served through the standard java.util.ResourceBundle lookup. The class defines no
 * lookup logic of its own: ListResourceBundle calls getContents, indexes the returned pairs by
 * key, and answers getString or getObject calls from that index. All state is one static array
 * shared by every instance, and no code here changes it after class initialization. Callers find
 * text only by exact key, so a renamed key breaks every page that still asks for the old name.
 */
package oracle.apps.oam.workflow.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class through its fully qualified class name used as the
 * bundle base name. It serves as the base bundle: a locale-suffixed subclass with the same base
 * name is tried first for a matching locale, and keys it lacks fall back here. When neither this
 * table nor any parent bundle has a key, getString throws MissingResourceException instead of
 * returning null, so a typo in a key string fails at the moment the page asks for it.
 */
public class WfResourceBundle extends ListResourceBundle {

  /**
   * Returns the shared static table itself, not a copy, so every instance hands the same array to
   * ListResourceBundle. That superclass calls this method lazily on the first key lookup and then
   * keeps its own map of the pairs, so changes made to the array after that first lookup are not
   * seen by that bundle instance.
   */
  public Object[][] getContents() {

      // Each row must be a two-element array with a non-null String key first and a non-null value
      // second; ListResourceBundle rejects a null key or value when it builds its index. If the
      // same key appeared in two rows, the row later in the array would replace the earlier one in
      // that index.
      return contents;
  }

  /**
   * Rows are key and value pairs, grouped by the page or feature that uses them. Each value here
   * is a String, so getString can be used for every key without a ClassCastException. Lookup is
   * exact and case-sensitive: getString("WF_YES") returns "Yes", while "wf_yes" is not found here
   * and, with no parent holding it, ends in MissingResourceException. Values come back exactly as
   * written, including trailing spaces and colons such as "Workflow Purge: " and the line break in
   * WF_COPYRIGHT. Numbered placeholders such as {0} and {1} in WF_ACTION_CONFIRMATION,
   * WF_DBMS_SUBMIT_JOB_SUCCESS and the mailer test messages stay as literal text, because the
   * bundle does no substitution. For example, WF_DBMS_SUBMIT_JOB_SUCCESS becomes a full sentence
   * only after a caller formats it with two arguments, a job description and a job number. A
   * translated bundle has to keep these keys and the same placeholder numbers.
   */
  static final Object[][] contents= {

  //Submit a request page
  {"WFM_NODE", "Service name"},
  {"WFM_LOG", "Log"},
  {"WFM_FAIL_COMMAND", "Fail Command"},
  {"WFM_QUEUE", "Queue"},
  {"WFM_IDLE", "Idle"},
  {"WFM_TEST_ADDRESS", "Test Address"},
  {"WFM_SUMMARY_ONLY", "Summary only"},
  {"WFM_DEBUG", "Debug"},
  {"WFM_RESET_FAIL", "Reset failed"},
  {"WFM_TIME_STAMP", "Time stamp"},
  {"WFM_SQL_TRACE", "SQL trace"},
  {"WFM_PROTOCOL", "Protocol"},
  {"WFM_USERNAME", "Username"},
  {"WFM_PASSWORD", "Password"},
  {"WFM_CHECK_MAIL_FREQUENCY", "Check mail every (minutes)"},
  {"WFM_SMTP_SERVER", "SMTP server"},
  {"WFM_FROM", "From:"},
  {"WFM_REPLY_TO", "Reply to:"},
  {"WFM_HTML_AGENT", "HTML Agent:"},
  {"WFM_RESPONSE_TEMPLATE", "Response template"},
  {"WFM_SENDMAIL_ARG", "Sendmail arguments"},
  {"WFM_RESPONSE_AUTO_FYI", "Autoclose FYI"},
  {"WFM_DIRECT_RESPONSE", "Direct response"},
  {"WFM_SEND_ACCESS_KEY", "Send access key"},
  {"WFM_RESET_NLS", "Reset NLS"},
  {"WFM_PROCESS", "Process"},
  {"WFM_UNPROCESS", "Unprocess"},
  {"WFM_DISCARD", "Discard"},
  {"WFM_TAGFILE", "Tagfile"},
  {"WFM_TRUNCATE", "Truncate"},
  {"WFM_ALLOW_FORWARDED", "Allow forwarded messages"},

  {"WFM_NM_CONFIG", "Notification Mailer Configuration:"},

  //Throughput Name
  {"WFM_VIEW_THRPT", "View Throughput"},

  //Tabs
  {"WFM_GENERAL", "General"},
  {"WFM_EMAIL", "eMail"},
  {"WFM_SEND", "Send"},
  {"WFM_RECEIVED", "Receive"},
  {"WFM_TEST", "Test"},
  {"WFM_IMAP", "IMAP"},
  {"WFM_SMAP", "SMAP"},
  {"WFM_SUBMIT", "Submit"},
  {"WFM_RESET", "Reset"},

  //Alert Messages
  {"WFM_SUCCESS","The configuration parameters have been successfully uploaded"},
  {"WFM_RESET_CONFIRM","This will reset the configuration form with default parameter values. Continue?"},
  {"WFM_CONFIG_BUTTON", "Configuration"},
  {"WFM_TRANS_FAILED", "Failed to submit:"},
  {"WFM_ROLLB_FAILED", "Failed to rollback:"},

  {"WFM_VAL_ERROR", "Validation error:"},
  {"WFM_VAL_ERROR_MSG", "Validation error: Please check the indicated fields below."},

  //Tips
  {"WFM_DEFUALT_PARAM_TIP", "Any optional fields that are left blank will receive default values. "},
  {"WFM_REQUIRED_PARAM_TIP", "Any required fields that are left blank will create validation errors."},
  {"WFM_RESET_TIP", "Reset button will reset the form to default values."},

  //MouseOver
  {"WFM_RESET_MOUSEOVER", "Reset to default values"},

  //Throughput Graph
  {"WFM_THRPT_HEADER", "Notification Mailer Throughput"},
  {"WFM_WAITING", "Waiting"},
  {"WFM_UNPROCESSED", "Processed"},
  {"WFM_MESSAGES_LABEL", "Messages"},

  //Purge Report Graph
  {"WF_PURGE_GRPH_HEADER", "Completed Items Available For Purge By Month"},

  //Alert Header
  {"WF_COPYRIGHT", "Copyright 2000,01 Oracle Corporation \n"},
  {"WF_PRIVACY_STATEMENT", "All Rights Reserved"},

  //Headers
  {"WF_OAM_HEADER", "Oracle Application Manager"},
  {"WF_WFM_HEADER", "Oracle Workflow Manager"},
  {"WF_GEN_ERROR", "An error has occurred!"},
  {"WF_DD_CWI", "Completed Work Items"},
  {"WF_DD_AWI", "Active Work Items"},
  {"WF_DD_DWI", "Deferred Work Items"},
  {"WF_DD_SWI", "Suspended Work Items"},
  {"WF_DD_EWI", "Errored Work Items"},
  {"WF_PURGE_HEADER", "Workflow Purge: "},

  //Completed Work Items
  {"WF_CWI_HEADER", "Completed Work Items"},
  {"WF_CWI_VIEW", "View"},
  {"WF_CWI_TABLE", "Table"},
  {"WF_CWI_GRAPH", "Graph"},
  {"WF_CWI_GO", "Go"},
  {"WF_CWI_SELECT_WIT", "Select a work item type and ..."},
  {"WF_CWI_VIEW_DETAILES", "View Details"},
  {"WF_CWI_SELECT", "Select"},
  {"WF_CWI_WIT", "Work Item Type"},
  {"WF_CWI_PTYPE", "Persistence Type"},
  {"WF_CWI_RET_PERIOD", "Retention Period"},
  {"WF_CWI_COUNT", "Count"},
  {"WF_CWI_PURGEABLE", "Purgeable"},
  {"WF_CWI_SUBMIT", "Purge"},
  {"WF_CWI_VIEWREQ", "View Purge Requests"},

  //Messages
  {"NO_CWI_INFO", "No completed work items were found."},

  //Purge Request Page
  {"WF_PR_SUMMARY_HEADER", "Requests Summary"},
  {"WF_PR_LAST_COMPLETED", "Last Completed"},
  {"WF_PR_NEXT_SCHEDULED", "Next Scheduled"},
  {"WF_PR_REQ_ID", "Request ID"},
  {"WF_PR_REQUESTOR", "Requestor"},
  {"WF_PR_STATUS", "Status"},
  {"WF_PR_DURATION", "Duration"},
  {"WF_PR_WAIT", "Wait Time"},
  {"WF_PR_REQ_ST_TIME", "Requested Start Time"},
  {"WF_PR_END_TIME", "Completed Time"},
  {"WF_PR_PARAM", "Parameters"},
  {"WF_PR_VIEW_REQ_LOG", "Request Log"},
  {"WF_PR_RELATED_LINK", "Related Link"},

  //Completed work items analysis
  {"WF_CWI_STAGE_SUMMARY_HEADER", "Completed Work Items Stage Summary: "},
  {"WF_CWI_ALL_STAGES_HEADER", "Completed Work Items in All Stages: "},

  {"WF_CWI_SELECT_WIAS", "Select a work item activity stage and ..."},
  {"WF_CWI_SELECT_ACTIVITY", "Select Activity and ..."},
  {"WF_CWI_WFMONITOR", "Launch Workflow Monitor"},
  {"WF_CWI_WIAS", "Work Item Activity Stage"},
  {"WF_CWI_LUT", "Last Updated Time"},
  {"WF_CWI_ACTIVITY_NAME", "Activity Name"},
  {"WF_CWI_START_DATE", "Start Date"},
  {"WF_CWI_DUE_DATE", "Due Date"},
  {"WF_CWI_END_DATE", "End Date"},
  {"WF_CWI_ASSGN_USER", "Assigned User"},
  {"WF_CWI_IKEY", "Item Key"},

  //Error Messages
  {"NO_ALL_STAGE_ACTIVITY", "No activity was found"},
  {"NO_STAGE_SUM_ACTIVITY", "No activity stage found"},

  // Alternate work item headers
  {"WF_CWI_BY_STAGE_HEADER", "Completed Work Items: "},
  {"WF_AWI_HEADER", "Active Work Items: "},
  {"WF_EWI_HEADER", "Errored Work Items: "},
  {"WF_SWI_HEADER", "Suspended Work Items: "},
  {"WF_DWI_HEADER", "Deferred Work Items: "},

  // Messages
  {"NO_AWI_INFO", "No active work items were found."},
  {"NO_EWI_INFO", "No errored work items were found."},
  {"NO_SWI_INFO", "No suspended work items were found."},
  {"NO_DWI_INFO", "No deferred work items were found."},

  //Active Work Items
  {"WF_AWI_ALL_STAGES_HEADER", "Active Work Items in All Stages: "},
  {"WF_STAGE_SUMMARY_HEADER", "Stage Summary: "},
  {"WF_ALL_STAGES_HEADER", "All Stages: "},
  {"WF_AWI_BY_STAGE_HEADER", "Active Work Items: "},
  {"WF_DWI_BY_STAGE_HEADER", "Deferred Work Items: "},
  {"WF_SWI_BY_STAGE_HEADER", "Suspended Work Items: "},
  {"WF_EWI_BY_STAGE_HEADER", "Errored Work Items: "},

  // Actions
  {"WF_ACTION_SUSPEND", "Suspend"},
  {"WF_ACTION_SUSPEND_ALL", "Suspend All"},
  {"WF_ACTION_RETRY", "Retry"},
  {"WF_ACTION_RETRY_ALL", "Retry All"},
  {"WF_ACTION_RESUME", "Resume"},
  {"WF_ACTION_RESUME_ALL", "Resume All"},
  {"WF_ACTION_CANCEL", "Cancel"},
  {"WF_ACTION_CANCEL_ALL", "Cancel All"},
  {"WF_ACTION_ABORT_ALL", "Abort All"},

  // Suspend/Activate Alert messages
  {"WF_WI", "Work Item with:"},
  {"WF_SUSPEND_MSG", "The work item has been suspended. "},
  {"WF_ABORT_MSG", "The work item has been aborted. "},
  {"WF_RESUME_MSG", "The work item has been resumed. "},
  {"WF_RETRY_MSG", "The work item has  been retried. "},
  {"WF_SUSPEND_ALL_MSG", "The work items have been suspended. "},
  {"WF_ABORT_ALL_MSG", "The work items have been aborted. "},
  {"WF_RESUME_ALL_MSG", "The work items have been resumed. "},
  {"WF_RETRY_ALL_MSG", "The work items have  been retried. "},
  {"WF_ACTION_CONFIRMATION", "Work items for {0} will be {1}. Continue? "},
  {"WF_SUSPENDED", "Suspended"},
  {"WF_ABORTED", "Aborted"},
  {"WF_RESUMED", "Resumed"},
  {"WF_RETRIED", "Retried"},

  {"WF_ITYPE", "Item Type: "},
  {"WF_IKEY", "Item Key: "},

  {"WF_CANNOT_SUSPEND", "Unable to suspend this item as it is already suspended."},
  {"WF_CANNOT_ABORT", "Unable to abort this item as it is already completed."},
  {"WF_CANNOT_RETRY", "Unable to retry this item as it is not errored."},
  {"WF_CANNOT_RESUME", "Unable to resume this item as it is not suspended."},

  // Action tips
  {"WF_TIP_SUSPEND_ALL", "Clicking on 'Suspend All' button will suspend all the work items for the current work item type."},
  {"WF_TIP_RESUME_ALL", "Clicking on 'Resume All' button will resume all the work items for the current work item type."},
  {"WF_TIP_RETRY_ALL", "Clicking on 'Retry All' button will retry all the work items for the current work item type."},
  {"WF_TIP_LAST_30_DAYS", "Work items from the past 30 days are displayed."},

  // Queue Propagation
  {"WF_QP_HEADER", "Queue Propagation: "},
  {"WF_QP_SELECT_Q", "Select a Queue and ..."},
  {"WF_QP_Q", "Queue"},
  {"WF_QP_DEST", "Destination"},
  {"WF_QP_PNAME", "Process Name"},
  {"WF_QP_ENABLED", "Enabled"},
  {"WF_QP_LAST_ERR_DATE", "Last Error Date"},
  {"WF_QP_LAST_ERR_TIME", "Last Error Time"},
  {"WF_QP_LAST_ERR_MSG", "Last Error Message"},
  {"WF_QP_DETAILS_HEADER", "Queue Details: "},
  {"WF_QP_SCHEMA", "Schema"},
  {"WF_QP_SESS_ID", "Session ID"},
  {"WF_QP_PROP_WINDOW", "Propagation Window"},
  {"WF_QP_Q_ID", "Queue ID"},
  {"WF_QP_MAX_BYTES", "Maximum Bytes"},
  {"WF_QP_FAILURES", "Failures"},
  {"WF_QP_LATENCY", "Latency"},
  {"WF_QP_NEXT_RUN_DATE", "Next Run Date"},
  {"WF_QP_NEXT_RUN_TIME", "Next Run Time"},
  {"WF_QP_CURR_START_DATE", "Current Start Date"},
  {"WF_QP_CURR_START_TIME", "Current Start Time"},

  {"WF_QP_INSTANCE", "Instance"},
  {"WF_QP_START_DATE", "Start Date"},
  {"WF_QP_START_TIME", "Start Time"},
  {"WF_QP_LAST_RUN_DATE", "Last Run Date"},
  {"WF_QP_LAST_RUN_TIME", "Last Run Time"},
  {"WF_QP_TOTAL_TIME", "Total Time"},
  {"WF_QP_TOTAL_BYTES", "Total Bytes"},
  {"WF_QP_TOTAL_NUMBER", "Total Number"},
  {"WF_QP_MAX_NUMBER", "Maximum Number"},
  {"WF_QP_AVG_NUMBER", "Average Number"},
  {"WF_QP_AVG_SIZE", "Average Size"},
  {"WF_QP_AVG_TIME", "Average Time"},

  // System Status
  {"WF_SYS_STAT_HEADER", "Workflow System Status: "},
  {"WF_SYS_SERVICES_TABLE_HEADER", "Workflow System Services"},
  {"WF_SYS_METRICS_HEADER", "Workflow Metrics"},
  {"WF_SYS_OTHER_METRICS_HEADER", "Related Metrics"},
  {"WF_SYS_WIM_GRPH_TITLE", "Work Items"},
  {"WF_SYS_AGENT_GRPH_TITLE", "Agent Activity"},
  {"WF_SYS_SELECT_PROCESS", "Select a process and ..."},
  {"WF_SYS_VIEW_DETAILS", "View Details"},
  {"WF_SYS_PROCESS", "Process"},
  {"WF_SYS_TYPE", "Type"},
  {"WF_SYS_STATUS", "Status"},
  {"WF_SYS_COUNT", "Count"},
  {"WF_SYS_BG_ENG", "Background Engine"},
  {"WF_SYS_NOT_MAILER", "Notification Mailer"},
  {"WF_SYS_AGNT_LISTENER", "Agent Listener"},
  {"WF_SYS_Q_PROPAGATION", "Queue Propagation"},
  {"WF_SYS_JAVA_FAA", "Java Function Activity Agent"},
  {"WF_SYS_PURGE", "Purge"},
  {"WF_SYS_WF_PURGE", "Workflow Purge"},
  {"WF_SYS_WORK_ITEMS_GRPH_HEADER", "Work Items"},
  {"WF_SYS_AGENT_ACTIVITY_GRPH_HEADER", "Agent Activity"},

  {"WF_SYS_GRPH_ACTIVE", "Active"},
  {"WF_SYS_GRPH_DEFERRED", "Deferred"},
  {"WF_SYS_GRPH_SUSPENDED", "Suspended"},
  {"WF_SYS_GRPH_ERROR", "Error"},

  {"WF_SYS_GRPH_READY", "Ready"},
  {"WF_SYS_GRPH_WAITING", "Waiting"},
  {"WF_SYS_GRPH_EXPIRED", "Expired"},
  {"WF_SYS_GRPH_UNDELIVERABLE", "Undeliverable"},
  {"WF_SYS_GRPH_PROCESSED", "Processed"},

  // Purge Procedures
  {"WF_SYS_CWI", "Completed Work Items"},

  // Services
  {"WF_SYS_CONC_PROG", "Concurrent Program"},
  {"WF_SYS_GEN_SRVC", "Generic Service"},

  // Submit Request
  {"WF_SYS_ADV_Q", "Advanced Queues"},
  {"WF_SYS_SUBMIT_REQ_FOR", "Submit Request For"},

  // Messages
  {"WF_SYS_UNAVAILABLE", "To enable the Workflow Manager feature, you must apply a patch to your Oracle Applications system.   For further details, please consult the Oracle Applications Manager Installation Guide."},
  {"WF_WFM_NOT_AVAILABLE", "Workflow Manager Unavailable"},

  // Manage DBMS Jobs
  {"WF_DBMS_L", "Agent Listener"},
  {"WF_DBMS_B", "Background Engine"},
  {"WF_DBMS_P", "Workflow Purge"},
  {"WF_DBMS_L_HEADER", "Agent Listeners: "},
  {"WF_DBMS_B_HEADER", "Background Engines: "},
  {"WF_DBMS_P_HEADER", "Workflow Purge Jobs: "},
  {"WF_DBMS_SELECTION", "Select a Job and ..."},
  {"WF_DBMS_ALTERNATE", "No job found."},
  {"WF_DBMS_JOBNO", "Job Number"},
  {"WF_DBMS_INTERVAL", "Interval"},
  {"WF_DBMS_WHAT", "What"},
  {"WF_DBMS_SUBMIT", "Submit New"},
  {"WF_DBMS_DELETE", "Delete"},
  {"WF_DBMS_EDIT", "Edit"},

  // Submit Agent Listeners, Background Engine and Workflow purge
  {"WF_DBMS_SUBMIT_L_HEADER", "Submit Agent Listener: "},
  {"WF_DBMS_SUBMIT_B_HEADER", "Submit Background Engine: "},
  {"WF_DBMS_SUBMIT_P_HEADER", "Submit Workflow Purge: "},
  {"WF_DBMS_AGENT", "Agent"},
  {"WF_DBMS_WAIT", "Wait"},
  {"WF_DBMS_RUN_DATE", "Run Date and Time"},
  {"WF_DBMS_RUN_EVERY", "Run Every"},
  {"WF_DBMS_DAYS", "days"},
  {"WF_DBMS_HOURS", "hours"},
  {"WF_DBMS_MINUTES", "minutes"},
  {"WF_DBMS_SECONDS", "seconds"},
  {"WF_DBMS_COMMIT", "Commit"},
  {"WF_DBMS_MIN_THRESHOLD", "Minimum Threshold"},
  {"WF_DBMS_MAX_THRESHOLD", "Maximum Threshold"},
  {"WF_DBMS_PR_DEFERRED", "Process Deferred"},
  {"WF_DBMS_PR_TIMEOUT", "Process Timeout"},
  {"WF_DBMS_PR_STUCK", "Process Stuck"},
  {"WF_DBMS_END_DATE_AND_TIME", "End Date and Time"},
  {"WF_DBMS_PARAMETERS", "Parameters"},
  {"WF_DBMS_SCHEDULE", "Schedule"},

  // Literals
  {"WF_YES", "Yes"},
  {"WF_NO", "No"},

  // Queues
  {"WF_QUEUES_HEADER", "Queues"},

  // Queue propagation parameter headers
  {"WF_INIT_PARAM_HEADER", "Database Initialization Parameters for Queue Propagation"},

  {"WF_Q_PNAME", "Parameter Name"},
  {"WF_Q_PVAL", "Parameter Value"},
  {"WF_Q_PDESC", "Description"},
  {"WF_Q_PRECOM", "Recommended Value"},

  // Error messages for managed dbms jobs submission
  {"WF_DBMS_VAL_ERR", "Validation Error. Please check the indicated fields:"},
  {"NULL_POINTER_EXCEPTION", "Null Value encountered."},
  {"WF_DBMS_SUBMIT_JOB_SUCCESS", "Successfully submitted {0} with job number {1}."},
  {"WF_DBMS_DELETE_JOB_SUCCESS", "Successfully Deleted"},
  {"NEXT_RUN_DATE_FUTURE_ERROR", "Next Run Date should be a future date"},
  {"NEXT_RUN_DATE_VAL_FAIL_ERROR", "Unable to validate next run date"},
  {"NULL_INTERVAL", "Null Interval"},
  {"ROLL_BACK_ERROR", "Error while rolling back."},
  {"INVALID_AGENT", "Invalid Agent."},
  {"INVALID_AGENT_LISTENER", "Invalid Agent Listener."},
  {"INVALID_WORKFLOW_PURGE", "Invalid Workflow Purge."},
  {"INVALID_ITEM_TYPE", "Invalid Item Type."},
  {"ITEM_TYPE_VAL_FAIL", "Unable to validate Item Type."},
  {"INVALID_ITEM_KEY", "Invalid Item Key."},
  {"ITEM_KEY_VAL_FAIL", "Unable to validate Item Key."},
  {"WHAT_STRING_PARSE_ERROR", "Unable to parse What String."},
  {"INVALID_BGE", "Invalid Background Engine."},
  {"INVALID", "Invalid"},
  {"INVALID_INTERVAL", "Invalid Interval"},
  {"INVALID_MIN", "Invalid Minimum Threshold"},
  {"INVALID_MAX", "Invalid Maximum Threshold"},
  {"INVALID_WAIT", "Wait must be a positive number"},

  {"WF_SEARCH_AND_SELECT", "Search and Select: {0}"},
  {"WF_DESCRIPTION", "Description"},
  {"WF_LABELRESULTS", "Results"},
  {"WF_SELECT_AN_ITEM_AND", "Select an Item and ..."},

  {"B_ACCEPT", "Accept"},

  // Alerts
  {"WF_ALERT_HEADER", "Top Workflow Alerts"},
  {"WF_ALERT_SELECTION", "Select an Alert and ..."},
  {"WF_ALERT_ALTERNATE", "No Alerts Found."},
  {"WF_ALERT_NAME", "Title"},
  {"WF_ALERT_ID", "ID"},
  {"WF_ALERT_UPDATE", "Date"},
  {"WF_ALERT_VIEW", "View"},

  // Mailer Test Page
  {"WF_MTEST_HEADER", "Test Notification Mailer: "},
  {"WF_MTEST_TEXT", "Test Mailer"},
  {"WF_MTEST_ROLE", "Recipient Role"},
  {"WF_ROLE_HEADER", "Workflow Roles"},
  {"WF_ROLE_NAME", "Role Name"},
  {"WF_DISPLAY_NAME", "Display Name"},
  {"WF_SELECT_ROLE_AND", "Select a Role and ..."},
  {"WF_MTEST_SEND", "Send Test Message"},
  {"WF_MTEST_CANCEL", "Cancel"},

  // Messages
  {"WF_MTEST_INVALID_ROLE", "Invalid Role."},
  {"WF_MTEST_NULL_ROLE", "Recipient Role cannot be null."},
  {"WF_MTEST_DONE", "Test Notification {0} sent successfully."},
  {"WF_MTEST_ON_QUEUE", "Test Notification {0} has been placed on queue and will be sent at the earliest opportunity."},
  {"WF_MTEST_SUCCESS", "Oracle Workflow Notification Mailer Test in System {0}  - Successful! "},

  {"WF_WORKFLOW", "Workflow"},

  {"WF_CONFIRM_LOGOUT", "Confirm Logout from Oracle Workflow Manager"},
  {"WF_CONFIRM_LOGOUT_MSG", "Are you sure you want to logout from Oracle Workflow Manager?"},
  {"WF_VIEW_PURGE_JOBS", "View Purge Jobs"},
  {"WF_SYS_DATABASE_JOB", "Database Job"},

  // Installed Version errors
  {"WF_SA_UNAVAIL", "Workflow is currently not installed. Please install Workflow 2.6 or higher to use Oracle Workflow Manager."},
  {"WF_SA_INVALID_VERSION", "You currently have Workflow {0} installed. To run Oracle Workflow Manager, you will need to install Workflow 2.6 or higher."},

  };
}
