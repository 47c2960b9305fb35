/*
 * Shared constants for the console UI: target type names, manager kind codes, state and phase
 * strings, log kinds, fully qualified server object class names, help topic keys, menu ids and
 * tree node types. A class that implements the interface gets the names in scope, and every field
 * is implicitly public, static and final.
 */
package oracle.apps.oam.servlet.ui.util;


public interface oamConst
{
  public static final String RCS_ID = 
  "$Header: oamConst.java 21.0 2001/12/24 20:32:06 jsmith noship $";

  /**
   * The last two values are the same literals omsBridge passes to the target manager and matches
   * against repository rows, so changing them here does not change that class.
   */
  public String CP_MGR_NODE_TYPE         = "oracle_apps_mgr";
  public String CP_INTERNAL_SERVICE_TYPE = "oracle_sysman_cmanager";
  public String DB_INTERNAL_SERVICE_TYPE = "oracle_sysman_database";

  /**
   * Each string code equals the int constant of the same name plus _INT below, so "5" for
   * SCHEDULER matches SCHEDULER_INT 5. Conversion between the two forms is just parsing or
   * formatting.
   */
  public String INTERNAL_CONCURRENT_MANAGER = "0";
  public String CONCURRENT_MANAGER          = "1";
  public String INTERNAL_MONITOR            = "2";
  public String TRANSACTION_MANAGER         = "3";
  public String CONFLICT_RESOLUTION_MANAGER = "4";
  public String SCHEDULER                   = "5";

  public int INTERNAL_CONCURRENT_MANAGER_INT = 0;
  public int CONCURRENT_MANAGER_INT          = 1;
  public int INTERNAL_MONITOR_INT            = 2;
  public int TRANSACTION_MANAGER_INT         = 3;
  public int CONFLICT_RESOLUTION_MANAGER_INT = 4;
  public int SCHEDULER_INT                   = 5;

  /**
   * The request labels below use the same four strings, so a manager state and a request state
   * compare equal by value.
   */
  public String MGR_UP       = "UP";
  public String MGR_DOWN     = "DOWN";
  public String MGR_TROUBLE  = "TROUBLE";
  public String MGR_NORMAL   = "NORMAL";

  /**
   * Start-up and shutdown selector values; 0 is not used, so an unset int matches neither.
   */
  public int ICM_STARTUP  = 1;
  public int ICM_SHUTDOWN = 2;


  public String ICM_STARTUP_JOB_NAME = "OAM_STARTUP";
  public String ICM_SHUTDOWN_JOB_NAME = "OAM_SHUTDOWN";

  /**
   * Shutdown mode strings for a normal stop or an abort.
   */
  public String ICM_SHUTDOWN_NORMAL = "STOP";
  public String ICM_SHUTDOWN_ABORT = "ABORT";

  public String RQST_UP       = "UP";
  public String RQST_DOWN     = "DOWN";
  public String RQST_TROUBLE  = "TROUBLE";
  public String RQST_NORMAL   = "NORMAL";
  /**
   * Phase and status strings are mixed case, unlike the upper-case state labels, so equals matches
   * only the exact capitalization.
   */
  public String RQST_PHASE_COMPLETED = "Completed";
  public String RQST_PHASE_INACTIVE = "Inactive";
  public String RQST_PHASE_PENDING = "Pending";
  public String RQST_PHASE_RUNNING = "Running";
  public String RQST_STATUS_ERROR   = "Error";

  public String MANAGER_LIST_OBJECT = "ManagerList";
  public String REQUEST_LIST_OBJECT = "RequestList";

  /**
   * Log kinds are numbered 1 to 8 with no gaps and 0 unused. Each value must stay unique because
   * callers tell kinds apart only by number.
   */
  public int APP_MGRS_ICM_LOG  = 1;
  public int MGR_PRCS_RQST_LOG = 2;
  public int MGR_PRCS_MGR_LOG  = 3;
  public int MGR_PRCS_ICM_LOG  = 4;
  public int RQST_RQST_LOG     = 5;
  public int RQST_MGR_LOG      = 6;
  public int RQST_RQST_OUTPUT  = 7;
  public int CRM_LOG           = 8;

  public String INCLUDE           = "Include";
  public String EXCLUDE           = "Exclude";



  public String LOV_BTN                         = "...";

  /**
   * The angle brackets in this value must be escaped when it is written into HTML markup.
   */
  public String DEFAULT_SERVICE_NAME            = "<DEFAULT>";

  /**
   * Fully qualified class names are kept as strings, so referring to them needs no compile-time
   * dependency on those classes. Moving or renaming one of those classes requires updating its
   * string here.
   */
  public String SVR_OBJ_CLASS_MGRLIST   = "oracle.apps.fnd.cp.server.stub.manager.ManagerListObject";
  public String SVR_OBJ_CLASS_REQLIST   = "oracle.apps.fnd.cp.server.stub.request.RequestListObject";
  public String SVR_OBJ_CLASS_CM        = "oracle.apps.fnd.cp.server.stub.manager.ConcManagerObject";
  public String SVR_OBJ_CLASS_IM        = "oracle.apps.fnd.cp.server.stub.manager.InternMonitorObject";
  public String SVR_OBJ_CLASS_ICM       = "oracle.apps.fnd.cp.server.stub.manager.InternalConcManagerObject";
  public String SVR_OBJ_CLASS_SCHED     = "oracle.apps.fnd.cp.server.stub.manager.SchedulerObject";
  public String SVR_OBJ_CLASS_TM        = "oracle.apps.fnd.cp.server.stub.manager.TransManagerObject";
  public String SVR_OBJ_CLASS_CRM       = "oracle.apps.fnd.cp.server.stub.manager.ConflictResManagerObject";
  public String SVR_OBJ_CLASS_WORKSHIFT_LIST = "oracle.apps.fnd.cp.server.stub.workshift.WorkshiftListObject";
  public String SVR_OBJ_CLASS_WORKSHIFT = "oracle.apps.fnd.cp.server.stub.workshift.WorkshiftObject";
  public String SVR_OBJ_CLASS_APPDATA   = "oracle.apps.fnd.cp.server.stub.apps.ApplicationDataObject";
  public String SVR_OBJ_CLASS_AOLINSTALL = "oracle.apps.fnd.cp.server.stub.apps.AOLInstallObject";
  public String SVR_OBJ_CLASS_WORKFLOW  = "oracle.apps.fnd.cp.server.stub.workflow.WorkflowObject";
  public String SVR_OBJ_CLASS_APPSTATUS = "oracle.apps.fnd.cp.server.stub.apps.AppStatusObject";

  /**
   * Keys are slash-separated, path-like strings.
   */
  public String KEY_APP_VERSION = "key/app/version";
  public String KEY_APP_UI_XML  = "key/app/ui/xml";

  /**
   * Help book name followed by its topic keys. Every topic value is distinct from the others, so
   * each key identifies a single topic.
   */
  public String HELP_BOOK                   = "cmhelp";
  public String HELP_TOPIC_SYSSTATUS        = "sysstatus";
  public String HELP_TOPIC_ICM              = "icmstatus";
  public String HELP_TOPIC_CM               = "cmgrstatus";
  public String HELP_TOPIC_TM               = "tmgrstatus";
  public String HELP_TOPIC_CRM              = "crmstatus";
  public String HELP_TOPIC_IM               = "imonstatus";
  public String HELP_TOPIC_SCHED            = "schstatus";
  public String HELP_TOPIC_PREF_CRED        = "oamcred";
  public String HELP_TOPIC_REQ_STAT         = "reqstats";
  public String HELP_TOPIC_REQ_FILE         = "reqfiles";
  public String HELP_TOPIC_REQ_DIAG         = "reqdiagn";
  public String HELP_TOPIC_TMEVENT          = "tmevent";
  public String HELP_TOPIC_DEFWS            = "defwshift";
  public String HELP_TOPIC_WSLOV            = "wshiftlov";
  public String HELP_TOPIC_GET_STARTED      = "oamgs";
  public String HELP_TOPIC_JOBS             = "jobs";
  public String HELP_TOPIC_SM               = "srvmgr";
  public String HELP_TOPIC_CRM_HISTORY      = "crmhist";
  public String HELP_TOPIC_WORKITEMS        = "wrkitems";
  public String HELP_TOPIC_ALL              = "allact";
  public String HELP_TOPIC_ACTIVE           = "actact";
  public String HELP_TOPIC_DIS_ACTIVE       = "actdist";
  public String HELP_TOPIC_LIST_ACTIVE      = "actlist";
  public String HELP_TOPIC_SUSPENDED        = "susact";
  public String HELP_TOPIC_LIST_SUSPENDED   = "suslist";
  public String HELP_TOPIC_ERROR            = "erract";
  public String HELP_TOPIC_LIST_ERROR       = "errlist";
  public String HELP_TOPIC_DEFERRED         = "defact";
  public String HELP_TOPIC_DEF_BKGENG       = "defeng";
  public String HELP_TOPIC_COMPLETED        = "comact";
  public String HELP_TOPIC_LIST_COMPLETED   = "comlist";
  public String HELP_TOPIC_ENGINE_MON       = "engmon";
  public String HELP_TOPIC_LIST_BKGENG      = "listeng";
  public String HELP_TOPIC_START_ENGINE     = "starteng";
  public String HELP_TOPIC_ENG_PARAMETERS   = "engpar";
  public String HELP_TOPIC_ENG_SCHEDULE_PARAMETERS = "engsched";
  public String HELP_TOPIC_NOTIFICATION     = "notifmon";
  public String HELP_TOPIC_PURGE            = "purgeint";
  public String HELP_TOPIC_RUN_PURGE        = "purgepgm";
  public String HELP_TOPIC_PURGE_PRAMETERS  = "prgparam";
  public String HELP_TOPIC_PURGE_SCHEDULE_PARAMETERS = "prgsched";

  /**
   * Event name in dotted, package-style form.
   */
  public String  EVT_MGRNAME_MENUITEMS         = "oracle.apps.fnd.cp.client.event.mgrname.menuitems";


  public int DEPTH_3D = 10;

  /**
   * Each menu id is a distinct string, so handlers can tell the menus apart.
   */
  public String ID_MENU_MGR = "menu_mgr";
  public String ID_MENU_RQST = "menu_rqst";
  public String ID_MENU_EDIT = "menu_edit";
  public String ID_MENU_ACTION = "menu_action";

  /**
   * Pages opened with this browser target name share one named window and reuse it.
   */
  public String BROWSER_TARGET_OAM = "oamWindow";

  /**
   * Each node type value equals its constant's suffix, e.g. NODE_TYPE_ROOT is "ROOT".
   */
  public String NODE_TYPE_ROOT		= "ROOT";
  public String NODE_TYPE_APPS_PARENT	= "APPS_PARENT";
  public String NODE_TYPE_PATCH_PARENT  = "PATCH_PARENT";
  public String NODE_TYPE_APPS_INST	= "APPS_INST";
  public String NODE_TYPE_CP_PARENT	= "CP_PARENT";
  public String NODE_TYPE_RQST_PARENT	= "RQST_PARENT";

}
