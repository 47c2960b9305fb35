/*
 * Gathers the string keys, numeric codes, resource paths and shared date formatters that the
 * application's pages and handlers use to name stored values, UI events, status icons and
 * navigation targets. Interface fields are implicitly public, static and final, so callers read
 * them through the interface name or by implementing it. Every field except the two formatters and
 * the two arrays is a compile-time constant that the compiler copies into each class using it, so
 * after a value changes those classes must be recompiled or they keep the old text. A key works
 * only while writer and reader use identical text.
 */
package oracle.apps.oam.sdk.common;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * OAMConstants
 *
 * This interface defines constants used by the OAM Applications Manager application
 * to maintain flexibility and cohesiveness
 */

public interface OAMConstants {

  /**
   * A class that implements this interface and declares its own RCS_ID hides this one, so an
   * unqualified RCS_ID inside that class means the class's own value.
   */
  public static final String RCS_ID = "$Header: OAMConstants.java 21.4 2001/12/21 02:04:06 jdoe noship $";

  // Constants
  public final static String UNKNOWN = "unknown";
  public final static String CABO_2_0_11 = "2.0.11";
  public final static String OAM_FACILITY = "OAM:";
  /**
   * The three levels are the distinct ints 0, 1 and 2 in the order developer, support, user; a new
   * level needs a number not already taken here.
   */
  public final static int DEV_LEVEL = 0;
  public final static int SUPPORT_LEVEL = 1;
  public final static int USR_LEVEL = 2;
  public final static String LOG_ERROR = "Error";
  public final static String IN = "In";
  public final static String OUT = "Out";
  public final static String WARNING = "Warning";
  public static final String LOGIN_MODE = "loginmode";

  // Cache Time
  public static final String CACHE_SERVICE = "CACHE_SERVICE";
  /**
   * SHORT_LIFE, MEDIUM_LIFE and LONG_LIFE stand in the ratio 2 : 5 : 10, so MEDIUM_LIFE is 2.5
   * times SHORT_LIFE and LONG_LIFE twice MEDIUM_LIFE; all three fit easily in an int.
   */
  public static final int SHORT_LIFE = 120000;
  public static final int MEDIUM_LIFE = 300000;
  public static final int LONG_LIFE = 600000;

  // Container
  public static final String CONTAINER_SERVICE = "CONTAINER_SERVICE";
  /**
   * START_INDEX is only the key text "START_INDEX", while DEFAULT_START_INDEX further down holds
   * the numeric starting value 0.
   */
  public static final String START_INDEX = "START_INDEX";
  public static final String SORT_COLUMN = "SORT_COLUMN";
  public static final String SORT_ORDER = "SORT_ORDER";
  public static final String BOBJ_KEY = "BOB_KEY";
  public static final String APPLICATION_TYPES="Application Types";

  // Appsname Attribute Keys
  public final static String mPackageName         = "oracle.apps.oam.handlers.";
  /**
   * The concatenation is folded at compile time, so this key is mPackageName followed by
   * "currentAppsName" and the next one ends in "currentCredentials"; the dotted prefix keeps both
   * apart from short keys such as ROW_KEY or HEADER.
   */
  public final static String CURRENT_APPS_NAME_KEY = mPackageName + "currentAppsName";
  public final static String CURRENT_CREDENTIALS_KEY = mPackageName + "currentCredentials";
  public final static String ERROR_MESSAGE_KEY = "errorMessageKey";
  public static final String ROW_KEY = "row";
  public static final String HEADER = "header";
  public static final String LOV_KEY = "lovKey";
  public static final int DISPLAY_ROWS = 5;
  public static final int DEFAULT_START_INDEX = 0;
  public static final String CURRENT_TABLE  = "currentTable";
  public static final String COLUMN = "column";
  public static final String ASCENDING = "ascending";
  public static final String DESCENDING = "descending";
  public static final String SORT_STATE = "sortState";

  // Cabo Events
  public static final String NULL = "null";
  public static final String KEY = "key";
  /**
   * Dotted resource-bundle names that nothing checks at compile time; renaming or moving a bundle
   * without updating these strings only shows up when the lookup runs.
   */
  public static final String CP_SERVER_MSG = "oracle.apps.oam.resources.CpServerMsg";
  public static final String OAM_RRESOURCE_BUNDLE = "oracle.apps.oam.resources.OAMResourceBundle";
  public static final String INPUT_DATA = "inputData";
  public static final String LINK_EVENT = "link";
  public static final String SOURCE = "source";
  /**
   * VALUE has the same text as TABLE_VALUE, and ERROR the same as ERROR_TYPE, so in one map either
   * constant of a pair reads and overwrites the same entry.
   */
  public static final String VALUE = "value";
  public static final String STATE = "state";
  public static final String ERROR = "error";
  public static final String URL = "url";
  public static final String PAGE_NAME = "pageName";
  public static final String CHOICE = "chc";
  public static final String EVENT = "event";

  // Common Formatting Objects
  public static final SimpleDateFormat OAM_DATE_FORMAT = new SimpleDateFormat("hh:mm:ss aa MMM dd yyyy z") {
    // The pattern prints a 12-hour clock with seconds, the AM/PM marker, an abbreviated month,
    // day, four-digit year and time-zone name, using the default locale and time zone in force at
    // class initialisation. SimpleDateFormat keeps a mutable calendar, so one static instance
    // shared by all threads needs serialised access; DateFormat.format(Date) and
    // Format.format(Object) both funnel into this three-argument method, so locking it on the
    // instance covers those calls.
    public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) { return super.format(date, toAppendTo, pos); }
    // The single-argument DateFormat.parse also ends here and throws ParseException when nothing
    // parses, while calling this overload directly returns null and records the failure in the
    // ParsePosition's error index.
    public synchronized Date parse(String text, ParsePosition pos) { return super.parse(text, pos); }
  };
  /**
   * Formatting writes only the last two digits of the year, and parsing a two-digit year places it
   * between 80 years before and 20 years after the moment this formatter was built, which is class
   * initialisation.
   */
  public static final SimpleDateFormat CABO_CALENDAR_DATE_FORMAT = new SimpleDateFormat("MM/dd/yy") {
    // Same locking as OAM_DATE_FORMAT; each formatter locks on itself, so the two never wait for
    // each other.
    public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) { return super.format(date, toAppendTo, pos); }
    public synchronized Date parse(String text, ParsePosition pos) { return super.parse(text, pos); }
  };
  public static final String UPDATE_TIME = "updateTime";

  // Key for storing the stylesheet node information of a given pageflow
  public static final String NODE_KEY = "node";

  // The string representation of the values of the node object
  public static final String ERR_NODE_VALUE = "errNode";
  public static final String ERR_MSG_KEY = "errMsg";
  public static final String ERR_DATA = "errData";
  public static final String OK_NODE_VALUE = "okNode";
  public static final String WARN_NODE_VALUE = "warnNode";
  public static final String EMPTY_NODE_VALUE = "emptyNode";

  // Navigation values
  public final static String UPDATE_RESULT_KEY = "updateResult";
  public final static String UPDATE_SUCCEED_VALUE = "updateSucceeded";
  public final static String UPDATE_FAILED_VALUE = "updateFailed";
  public final static String ERROR_PAGE_FILE = "oam/oamErrorPage";

  // Boolean Equivalents
  public static final String TRUE = "true";
  /**
   * Boolean.valueOf(String) reads TRUE's text as true ignoring case and any other text, FALSE
   * included, as false.
   */
  public static final String FALSE = "false";

  // Errors
  public final static String NULL_VALUE = "NULL_VALUE";
  /**
   * Each error code's text equals its constant name, so a code seen at run time maps straight back
   * to the constant.
   */
  public final static String INVALID_VALUE = "INVALID_VALUE";
  public final static String NULL_SESSION = "NULL_SESSION";
  public final static String NULL_KEY = "NULL_KEY";

  // OAM style message type descrptions
  public final static String WARNING_TYPE = "warning";
  /**
   * OAMMessages starts with INFO_TYPE as its type and keeps it when a constructor receives a null
   * type.
   */
  public final static String ERROR_TYPE = "error";
  public final static String INFO_TYPE = "info";

  // Lov Dialog Box OAM style message type descrption
  public final static String CONFIRMATION_TYPE = "confirmation";

  // Cabo Event Names
  public static final String DO_LOAD_EVENT = "doLoad";
  public static final String DO_LINK_EVENT = "doLink";
  public static final String GO_TO_PREVIOUS_PAGE_EVENT = "gotToPreviousPage";

  // OAM Status Values
  // Object status
  public static final String UP_STATUS = "Up";
  public static final String DOWN_STATUS = "Down";

  // Status values
  public static final String UNAVAILABLE = "\u00a0";

  /**
   * Case differs between pairs: ON is "ON" but ON_TEXT is "On", so equals between them is false
   * and equalsIgnoreCase is needed where either form may appear.
   */
  public static final String YES_TEXT = "Yes";
  public static final String NO_TEXT = "No";
  public static final String YES_TEXT_SHORT = "Y";
  public static final String NO_TEXT_SHORT = "N";
  public static final String ON = "ON";
  public static final String OFF = "OFF";
  public static final String ON_TEXT = "On";
  public static final String OFF_TEXT = "Off";

  // OAM Status icons
  public static final int STATUS_DOWN = 0;
  /**
   * The codes run 0 to 4 without gaps and pair by name with the GIF paths below, for example
   * STATUS_WARNING 1 with STATUS_WARNING_GIF; STATUS_NOT_STARTED_GIF has no matching code.
   */
  public static final int STATUS_WARNING = 1;
  public static final int STATUS_UP = 2;
  public static final int STATUS_NA = 3;
  public static final int STATUS_GET_ERROR = 4;
  /**
   * These paths repeat in IMAGE_LINKS under DOWN_IMG, WARNING_IMG, UP_IMG, UNKNOWN_IMG and
   * STATUS_NOT_STARTED_IMG, so a moved image needs both places updated.
   */
  public static final String STATUS_DOWN_GIF = "oam/images/criticalind_active.gif";
  public static final String STATUS_WARNING_GIF = "oam/images/warningind_active.gif";
  public static final String STATUS_UP_GIF = "oam/images/okind_active.gif";
  public static final String STATUS_NA_GIF = "oam/images/unknown.gif";
  public static final String STATUS_GET_ERROR_GIF = "oam/images/cancelind_status.gif";
  public static final String STATUS_NOT_STARTED_GIF = "oam/images/notstartedind_status.gif";

  // OAM Target Types
  public static final String COMPOSITE_TYPE = "oracle_exchange";
  public static final String DATABASE_TYPE = "oracle_database";

  // Composite Property Keys
  public static final String TARGET_PAGE_PROPERTY="target";
  /**
   * These texts are lower case: "type" equals OAMMessages.MESSAGE_TYPE, and "target" differs from
   * the event name TARGET only by case, which matters because map and equals lookups are
   * case-sensitive.
   */
  public static final String TARGET_TYPE_PAGE_PROPERTY="type";
  public static final String NAME = "name";
  public static final String ID = "id";

  // Instance Home Keys
  public static final String SERVICE_HANDLE = "service_handle";

  // Instance Home Page Events
  public static final String DEBUG_CHANGE_ACTION = "DCA";

  // Common Login Keys
  public static final String ALLOW_CREATE = "ac";
  public static final String ROUTE = "route";

  // Database Instance Keys
  public static final String APP_ID = "APP_ID";

  // Database Applications selected
  public static final int DEFAULT_APP_ID = 0;

  // Product Filter Strings
  public final static String TOPIC = "topic";
  public final static String SEARCH_FOR = "searchFor";

  // Multilevel Query Key
  public static final String TABLE_DEST_KEY = "tableDest";
  public static final String FILTER_CHOICE = "choice";
  public static final String FILTER_INPUT = "filterInput";
  public static final String TABLE_NAME_KEY = "tableName";

  // Definition Page Key
  public static final String PAGE_KEY = "page";
  public static final String ERR_PAGE_VALUE = "errPage";
  public static final String OK_PAGE_VALUE = "okPage";

  // Slider Attributes
  public static final String TABLE_BLOCK = "block";
  public static final String TABLE_MIN = "min";
  public static final String TABLE_MAX = "max";
  public static final String TABLE_VALUE = "value";

  // Diff page Keys
  public static final String SEARCH_PATCHES_KEY="SEARCH_PATCHES";
  /**
   * The texts of WFM_PAGE_KEY, SFM_PAGE_KEY, LM_PAGE_KEY and SERVICE_INST_PAGE_KEY don't follow
   * their constant names, so search for the text, not the name, when tracing where a page key is
   * read.
   */
  public static final String CONFIG_OVERVIEW_KEY="CONFIG_OVERVIEW";
  public static final String MONITOR_SYSTEM_KEY="MONITOR_SYSTEM";
  public static final String APP_SYSTEM_KEY="APP_SYSTEM";
  public static final String WFM_PAGE_KEY="WF_WORKFLOW";
  public static final String SFM_PAGE_KEY="SFM_CONSOLE";
  public static final String LM_PAGE_KEY="LM_OVERVIEW";
  public static final String SERVICE_INST_PAGE_KEY = "SERVICE_INSTANCE";
  public static final String OAM_SRVC_CE_WS_PAGE_KEY = "OAM_SRVC_CE_WS";

  // Application security / profiles nodes
  public static final String PROD_INSTALL_KEY = "PROD_INSTALL";
  /**
   * Each text is its constant name without the _KEY suffix.
   */
  public static final String PROFILES_KEY = "PROFILES";
  public static final String INIT_PARAMS_KEY = "INIT_PARAMS";
  public static final String ICM_ENV_KEY = "ICM_ENV";

  // Redirect Page keys
  public static final String REDIRECT_PAGE_KEY = "redPK";
  public static final String REDIRECT_PAGE_PROP = "redPProp";
  public static final String GO_TO_REDIRECT_PAGE = "goToRedirectPage";
  public static final String REMOVE_PROPERTIES = "remProp";

  // General Keys
  public static final String OAM_DELIM = ";";

  // Events
  public static final String ACTION = "ACTION";
  /**
   * Every event text here equals its constant name except DATE and SCHEDULE, whose texts are lower
   * case.
   */
  public static final String START = "START";
  public static final String STARTED = "STARTED";
  public static final String ENDED = "ENDED";
  public static final String RE_START = "RE_START";
  public static final String STOP = "STOP";
  public static final String ABORT = "ABORT";
  public static final String VERIFY = "VERIFY";
  public static final String SUSPEND = "SUSPEND";
  public static final String RESUME = "RESUME";
  public static final String RETRY = "RETRY";
  public static final String CREATE = "CREATE";
  public static final String CREATED = "CREATED";
  public static final String EDIT = "EDIT";
  public static final String EDITED = "EDITED";
  public static final String DELETE = "DELETE";
  public static final String DELETED = "DELETED";
  public static final String VIEW_LOG = "VIEW_LOG";
  public static final String ABORT_ALL = "ABORT_ALL";
  public static final String RETRY_ALL = "RETRY_ALL";
  public static final String SUSPEND_ALL = "SUSPEND_ALL";
  public static final String RESUME_ALL = "RESUME_ALL";
  public static final String NODE = "NODE";
  public static final String DEBUG = "DEBUG";
  public static final String PARAMETERS = "PARAMETERS";
  public static final String TARGET = "TARGET";
  public static final String ACTIVE = "ACTIVE";
  public static final String DATE = "date";
  public static final String SCHEDULE = "schedule";

  // Schedule Constants
  public static final String START_DAY = "startDay";
  public static final String END_DAY = "endDay";
  public static final String START_DATE = "startDate";
  public static final String END_DATE = "endDate";
  public static final String START_TIME = "startTime";
  public static final String END_TIME = "endTime";
  public static final String DESC = "desc";

  /**
   * Upper-case day names, one per weekday; DAYS and DAY are the lower-case keys "days" and "day"
   * and never equal any day name.
   */
  public static final String SUNDAY = "SUNDAY";
  public static final String MONDAY = "MONDAY";
  public static final String TUESDAY = "TUESDAY";
  public static final String WEDNESDAY = "WEDNESDAY";
  public static final String THURSDAY = "THURSDAY";
  public static final String FRIDAY = "FRIDAY";
  public static final String SATURDAY = "SATURDAY";
  public static final String DAYS = "days";
  public static final String DAY = "day";

  public static final String CODE = "code";
  public static final String HOURS = "hours";
  public static final String HOUR = "hour";
  public static final String MINUTES = "minutes";
  public static final String MINUTE = "minute";

  // Success Action
  public static final String SUCCESS_ACT = "SUCCESS_ACT";
  public static final String SUCCESS_ACT_3PARAM = "SUCCESS_ACT_3PARAM";
  public static final String MORE_INFORMATION = "MORE_INFORMATION";
  public static final String DATABASE_RECORD_ALREADY_CHANGED = "DATABASE_RECORD_ALREADY_CHANGED";
  public static final String SHALL_CONTINUE = "SHALL_CONTINUE";
  public static final String DELETE_OBJECT = "DELETE_OBJECT";

  // Dummy Page
  public static final String DUMMY_PAGE = "oam/common/redirectPage";

  // Connet Object Handle
  public static final String ICM_HANDLE = "FNDICM";
  public static final String CRM_HANDLE = "FNDCRM";

  // Help file name
  public static final String HELP_TOC_HTML = "oam/helpdoc/Oracle_Applications_Manager.htm";

  // Image and icon keys
  public static final String[][] IMAGE_LINKS = {
	{"HELP_IMG", "oam/images/icon_help.gif"},
	{"HOME_IMG", "oam/images/icon_home.gif"},
	{"LOGIN_KEY_IMG", "oam/images/icon_key.gif"},
	{"LOGIN_KEY_OUT_IMG", "oam/images/icon_keyout.gif"},
	{"LOGIN_IMG", "oam/images/icon_login.gif"},
	{"LOGOUT_IMG", "oam/images/icon_logout.gif"},
	{"PREFERENCES_IMG", "oam/images/icon_prefs.gif"},
	{"OAM_LOGO_IMG", "oam/images/oamlogo.gif"},
	{"WFM_LOGO_IMG", "oam/images/wflogo.gif"},
	{"SEARCH_IMG", "oam/images/searchicon_enabled.gif"},
	{"UNKNOWN_IMG", "oam/images/unknown.gif"},
	{"NOT_STARTED_IMG", "oam/images/notstartedind_active.gif"},
	{"STATUS_NOT_STARTED_IMG", "oam/images/notstartedind_status.gif"},
	{"DOWN_IMG", "oam/images/criticalind_active.gif"},
	{"UP_IMG", "oam/images/okind_active.gif"},
	{"WARNING_IMG", "oam/images/warningind_active.gif"},
	{"EYEGLASSES_IMG", "oam/images/eyeglasses_transparent.gif"},
	{"DETAILS_IMG", "oam/images/detailsicon_enabled.gif"},
	{"INFOICON_IMG", "oam/images/infoicon_status.gif"},
    {"CALENDER_IMG", "cabo/jsps/calendarDialog.jsp"}
  };

  // Help Topics
  public static final String[] HELP_TOPICS = {
	"sysstatus",
	"icmstatus",
	"cmgrstatus",
	"tmgrstatus",
	"crmstatus",
	"imonstatus",
	"schstatus",
	"oamcred",
	"reqstats",
	"reqfiles",
	"reqdiagn",
	"tmevent",
	"defwshift",
	"wshiftlov",
	"oamgs",
	"jobs",
	"srvmgr",
	"crmhist",
	"wrkitems",
	"allact",
	"actact",
	"actdist",
	"actlist",
	"susact",
	"suslist",
	"erract",
	"errlist",
	"defact",
	"defeng",
	"comact",
	"comlist",
	"engmon",
	"listeng",
	"starteng",
	"engpar",
	"engsched",
	"notifmon",
	"purgeint",
	"purgepgm",
	"prgparam",
	"prgsched",
	"allreq",
	"cmgr",
	"genservinst",
	"servtype",
	"processes",
	"requests",
	"nodedet",
	"nodereq",
	"nodeserv"
	  };

  public static final String FIRST_PAGE_URL = "FIRST_PAGE_URL";
  public static final String FIRST_PAGE_NAME = "FIRST_PAGE_NAME";
  public static final String CONNECTION_KEY = "CONNECTION_KEY";

  // Workflow Request Keys.
  public static final String WF_AWI_HEADER = "WF_AWI_HEADER";
  /**
   * Each header key's text equals its constant name.
   */
  public static final String WF_CWI_HEADER = "WF_CWI_HEADER";
  public static final String WF_DWI_HEADER = "WF_DWI_HEADER";
  public static final String WF_EWI_HEADER = "WF_EWI_HEADER";
  public static final String WF_SWI_HEADER = "WF_SWI_HEADER";
  public static final String WF_ALL_STAGES_HEADER = "WF_ALL_STAGES_HEADER";
  public static final String WF_STAGE_SUMMARY_HEADER = "WF_STAGE_SUMMARY_HEADER";


}
