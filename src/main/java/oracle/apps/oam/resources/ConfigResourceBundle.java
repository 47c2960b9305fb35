/*
 * Supplies English display strings for the configuration and landing pages as a key/value table
 * that the standard ListResourceBundle machinery looks up by key. ResourceBundle loading creates
 * an instance through the public no-argument constructor. The first time a key is looked up or the
 * keys are listed, the inherited lookup calls getContents and builds a map from the static table,
 * and later getString calls are answered from that map. Every entry is a String pair, so getString
 * and getObject return the same text for a key.
 */
package oracle.apps.oam.resources;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so ResourceBundle.getBundle treats it as the base bundle
 * for its base name and falls back to it when a locale-specific variant lacks a key. A key missing
 * here and in any parent makes getString throw MissingResourceException.
 */
public class ConfigResourceBundle extends ListResourceBundle
{

  /**
   * Must stay public and without parameters, because the default ResourceBundle loading
   * instantiates bundle classes reflectively through such a constructor; removing it or adding
   * parameters would make getBundle fail to load the class.
   */
  public ConfigResourceBundle()
  {
    // Nothing is set up per instance; the table is static, so every instance shares the same
    // contents.
    super();
  }//end ConfigResourceBundle

  /**
   * Called by ListResourceBundle to build its key lookup rather than by page code. Each row must
   * be a two-element array whose first element is a String key and whose second is a non-null
   * value, otherwise building the lookup throws. If a key appears twice, the later row replaces
   * the earlier one in the lookup.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so a change a caller makes to its rows
    // would reach every instance that has not yet built its lookup.
    return contents;
  }// end getContents

  /**
   * Keys are case-sensitive identifiers and values are the visible English text. Several values
   * are fragments with trailing spaces, colons or leading punctuation that read correctly only
   * when joined with other text: for instance "The number of invalid objects is: " + 250 +
   * FETCH_MSG1 + 200 + FETCH_MSG2 reads "The number of invalid objects is: 250. Only the first 200
   * are shown." INFO_ALL_ERROR1 and INFO_ALL_ERROR2 work the same way around an object name. A
   * locale-specific variant must reuse these exact keys to override a value.
   */
  static final Object[][] contents =
  {

    /*******************************************************************
    * Labels
    *******************************************************************/

  {"RELEASE_INFO",              "Release Info for"},  
  {"ERROR_OCCUR",               "An error has occurred!"},
  {"APPLICATION_SHORT_NAME",    "Short Name"},
  {"APPLICATION_NAME",          "Application Name"},
  {"VERSION",                   "Version"},
  {"STATUS",                    "Status"},

  //ConfigAdminPage

  {"PROFILE_NAME",              "Profile Name"},
  {"VALUE",                     "Value"},
  {"LAST_UPDATED",              "Last Updated"},
  {"UPDATED_BY",                "Updated By"},

  {"PARAMETER_NAME",            "Parameter Name"},
  {"CURRENT_VALUE",             "Current Value"},
  {"RECOMMENDED_VALUE",         "Recommended Value"},
  {"MANDATORY",                 "Mandatory"},
  {"DESCRIPTION",               "Description" },

  {"RM_PARAMS_TABLE_HEADER",    "Recommended/Mandatory Initialization Parameters: "},

  {"CL_PARAMS_TABLE_HEADER",    "Complete List of Initialization Parameters: "},

  {"CL_PARAMS_SHORT_HEADER",    "Complete List of Initialization Parameters"},

  {"SYSTEM_NAME",        "System Name "},
  {"PRODUCTS_INSTALLED", "Products Installed "},
  {"HOST_NAME",          "Host Name "},

  {"INSTANCE_NAME",      "Instance Name "},
  {"INSTANCE_NUMBER",    "Instance Number "},

  {"NLS_SETTINGS",       "NLS Settings "},
  {"INVALID_OBJECTS",    "Invalid Objects "},
  {"INIT_PARAM_SETTINGS","Init Parameter Settings "},

  {"PROFILE_OPTION_SETTINGS","Profile Option Settings "},

  {"ICM_STARTUP_PARAMS", "ICM Startup Parameters "},
  {"ICM_ENV",            "ICM Environment "},
  {"GSM_SVCS",           "GSM Services "},

  //landing page components
  {"OVERVIEW",    "Overview"},
  {"DATABASE",    "Database"},
  {"CP",          "Concurrent Processing"},
  {"FORMS",       "Forms"},
  {"WEB",         "Web"},
  {"OTHER",       "Other"},
  //forms launchcontroller CP
  {"NODE_NAME",       "Host Name"},
  {"PLATFORM",        "Platform"},
  {"ADMIN",           "Admin"},
  {"LIST_NODES",      "List of Hosts"},
  {"LIST_DATABASES",  "List of Database Instances"},
  {"NO_DATA",         "No data currently available"},
  {"LIST_WEB",        "List of Web Servers"},
  {"PORT",            "Port"},
  {"LOG_FILE",        "Log File"},
  {"LIST_FORMS",      "List of Form Servers"},
  {"SERVICE_NAME",    "Service Name"},
  {"SERVER_TYPE",     "Server Type"},
  {"MULTI_INSTANCE",  "Multi/instance"},
  {"MULTI_NODE",      "Multi/node"},
  {"RESTART",         "Restart"},
  {"RCG",             "RCG"},
  {"PARAMS",          "Params"},
  {"ENV_FILENAME",    "Env.Filename"},
  {"NAME",            "Name"},
  {"AOL_PROFILES_HEADER",  "Site Level Profile Settings: "},
  {"INSTALLATION_INFO_HEADER",  "Products Installed: "},
  {"ICM_ENV_HEADER",            "ICM Environment: "},
  {"GSM_SVCS_HEADER",           "Generic Services Definitions: "},
  {"CONFIGURATION_HEADER",      "Configuration: "},      
  {"SYSTEM_SETTINGS",           "System Settings"},
  {"SHOW_PROFILES",             "Site Level Profiles"},
  {"DATABASE_SETTINGS",         "Database Settings"},
  {"NLS_LANGUAGE",              "NLS Language"},
  {"NLS_TERRITORY",             "NLS Territory"},
  {"NLS_CHARACTERSET",          "NLS Character Set"},
  {"SHOW_INIT_PARAMS",          "Initialization Parameters"},
  {"CP_SETTINGS",               "ICM Settings"},
  {"SHOW_ICM_ENV",              "ICM Environment"},  
  {"ICM_SLEEP",                 "Sleep Time"},
  {"ICM_PMON",                  "PMON Cycle Time"},
  {"ICM_QSIZE",                 "Queue Sizing Interval"},
  {"SECONDS",                   "Seconds"},
  {"NOT_DEFINED",               "Not Defined"},  
  {"INVALID_OBJ_HEADER",          "Invalid Objects: "},
  {"TYPE",                        "Type"},
  {"OWNER",                       "Owner"},
  {"UPDATED_DATE",                "Last Updated Date"},
  {"INVALID_NUM_MSG",             "The number of invalid objects is: "},
  {"FETCH_MSG1",                  ". Only the first "},
  {"FETCH_MSG2",                  " are shown."},

  {"SHOW_PRINT_B",              "View All"},
  {"SHOW_TABLE_B",              "View Set"},
  {"PROFILE_TIP",               "Rows that are updated during the last 24 hours are in a different color."},
  {"INIT_REQUIRE_TIP",          "The rows that deviate from recommended values are in a different color and with *."},

  {"NO_PARAMS",                 "No Parameter Info currently available"},
  {"HS_TIP",                    "Hide/Show the complete list of initialization parameters."},

  //InstallDetailsPage

  {"ERROR_REPORTED_FOR",    "Errors Reported for "},
  {"SELECT_INVALID",        "Select Object and ..."},
  {"VIEW_DETAIL_B",         "View Details"},
  {"LINE_NUMBER",           "Line Number"},
  {"POSITION",              "Position"},
  {"ERROR_MESSAGE",         "Error Message"},

  {"PATCHSET",                 "Patchset"},
  {"MULTI_ORG_ENABLED",        "Multi-Org Enabled"},
  {"MULTI_CURRENCY_ENABLED",   "Multi-Currency Enabled"},
  {"SHOW_APPS_INFO",           "Applications Information"},
  {"SHOW_NLS_PARAMS",          "NLS Parameters"},

  {"NLS_PARAMS_HEADER",        "NLS Parameters: "},
  {"ORG_ID",                   "Organization ID"},
  {"OPERUNIT_HEADER",          "Operating Units"},
  {"APP_ID",                   "Application ID"},
  {"BASE_PATH",                "Base Path"},
  {"REGIS_APP_HEADER",         "Registered Applications"},
  {"ORACLE_ID",                "Oracle ID"},
  {"ORACLE_USERNAME",          "Oracle Username"},
  {"GROUP_NUM",                "Install Group Number"},
  {"READ_ONLY_FLAG",           "Read Only Flag"},  
  {"DBA_USER",                 "DBA User"},
  {"DEFAULT_TABLESPACE",       "Default Tablespace"},
  {"TEMP_TABLESPACE",          "Temporary Tablespace"},
  {"REGIS_ORACLE_HEADER",      "Registered Oracle Schemas"},
  {"TABLESPACE",               "Tablespace"},
  {"INDEX_TABLESPACE",         "Index Tablespace"},
  {"DB_CONFIG_HEADER",         "Applications Database Configuration"},
  {"MOD_SHORT_NAME",           "Module Short Name"},
  {"MOD_VERSION",              "Module Version"},
  {"LOCAL_MOD_HEADER",         "Localization Modules"},
  {"APPS_INFO_HEADER",         "Applications Information: "},
  {"FLAG",                     "Flag"},
  {"CODE",                     "Code"},
  {"LANGUAGE",                 "Language"},
  {"BILANGUAGE_HEADER",        "Base and Installed Languages"},
  {"SIZING",                   "Sizing"},
  {"INFO_ALL_ERROR1",          "No errors found for "},
  {"INFO_ALL_ERROR2",          ". One or more referenced objects may be invalid."},
  {"USE_SEARCH_INVALID_OBJ",   "Please use the search to filter the invalid object data."},

};//end contents
}//end ConfigResourceBundle
