/*
 * Supplies the text shown for each page key in menus and titles, as a ListResourceBundle whose
 * table pairs a key with its display string. The keys are the same page keys that OAMPageFiles
 * maps to file locations. Lookups go through the standard ResourceBundle methods such as
 * getString, which read this table on first use. A key absent from the table makes them throw
 * MissingResourceException unless a parent bundle supplies it. Distinct keys may share a label:
 * SFM_CONSOLE and MARKETING_PAGE both display SFM Console.
 */
package oracle.apps.oam.sdk.srvc.nav;

import java.util.ListResourceBundle;

/*
 * 
 *  The OAMPageNames.java resource bundle maps page keys to page names
 *  for the menus/titles etc. The key is used internally and the value
 *  is what will be displayed in menus etc
 * 
 */
public class OAMPageNames extends ListResourceBundle
{
    /**
     * Constructor
     */
    public OAMPageNames() {}

    /**
    * The contents of the resource bundle.
    */
    static final Object[][] contents =
     {
       /* 
      * SYSACTIVITY MENU 
      */
       { "APP_SYSTEM",
         "Applications Systems"},

       { "FUNCTION_MAP",
         "Sitemap" },

       { "DB_STATUS",
         "Database Status" },

       { "MONITOR_SYSTEM",
         "System Activity" },

       { "SERVICE_INSTANCE",
         "Service Instances" },

       { "OAM_SRVC_PROC",
         "Processes"   },

       { "OAM_SRVC_PROC_ENV",
         "Environment" },

       { "OAM_SRVC_STS",
         "Status" },

       { "CRM_HISTORY_PAGE",
         "LCRC History" },

       { "OAM_SRVC_CE",
         "Create/Edit Manager" },

       { "OAM_SRVC_WS",
         "Work Shifts" },

       { "OAM_SRVC_ADD_WS",
         "Add Workshift" },

       { "OAM_SRVC_CE_WS",
         "Create/Edit Workshift" },

       { "OAM_SRVC_SVC_PARAM",
         "Service Parameters" },

       { "OAM_SRVC_CE_RULES",
         "Create/Edit Rule" },

       { "OAM_SRVC_CE_CONFIG_RULE",
         "Configure Rule" },

       { "CONFIG_OVERVIEW",
         "Configuration" },

       { "PROD_INSTALL",
         "Products Installed" },

       { "PROFILES",
         "Profile Settings"  },

       { "INIT_PARAMS",
         "Initialization Parameters" },

       { "ICM_ENV",
         "ICM Environment"  },

       { "INVALID_OBJ",
         "Invalid Objects" },

       { "ERROR_REPORT",
         "Error Report" },

       { "APPS_INFO",
         "Applications Information" },

       { "NLS_PARAMS",
         "NLS Parameters" },

       /* 
      *  SYSACTIVITY/REQUEST MENU Options 
      */
       { "RUNNING_REQUEST",        
         "Running Requests" },

       { "INACTIVE_REQUEST",
         "Inactive Requests" },

       { "PENDING_REQUEST",
         "Pending Requests" },

       { "COMPLETED_REQUEST",
         "Completed Requests" },

       { "REQUEST_DIAGNOSTICS",
         "Request Diagnostics" },

       { "ADV_REQUEST_SEARCH_CRITERIA", 
         "Search Criteria" },

       { "ADV_REQUEST_SEARCH",
         "Advanced Search for Requests" },

       { "MGR_FOR_REQUEST",
         "Managers for request" },

       /*
      *  SYSACTIVITY/ACTIVITY MENU Options 
      */
       { "FORMS_SESSION",
         "Forms Sessions" },

       { "DB_SESSION", 
         "Database Session Detail" },

       { "SQL_HASH",
         "SQL Details" },

       /*
      *  SYSACTIVITY/SYS_EXCEPTIONS MENU Options 
      */
       { "SYS_EXCEPTIONS",
         "System Exceptions" },

       /*
      *  SYSPATCH/SYS_PATCH MENU Options
      */
       { "SEARCH_PATCHES",
         "Simple Patches Search" },

       { "ADVANCED_SEARCH_PATCHES",
         "Advanced Patches Search" },

       { "SEARCH_FILES",
         "Simple Files Search" },

       { "ADVANCED_SEARCH_FILES",
         "Advanced Files Search" },

       { "PATCH_SUMMARY",
         "Patch Summary" },

       { "PATCH_DETAILS",
         "Patch Details" },

       { "FILES_COPIED",
         "Files Copied" },

       { "BUG_FIXES",
         "Bug Fixes" },

       { "ACTION_SUMMARY",
         "Action Summary" },

       { "ACTION_DETAILS",
         "Action Details" },

       { "FILE_HISTORY",
         "File History" },

       // System Workflow Menu options
       { "WF_WORKFLOW",
         "Workflow" },

       { "WF_MAILER_CONFIGURATION",
         "Mailer Configuration"  },

       { "WF_THROUGHPUT_GRAPH",
         "Throughput Graph"  },

       { "WF_CONFIG_CONFIRMATION",
         "Confirmation"  },

       { "WF_CWI_PAGE",
         "Purge"},

       { "WF_AWI_PAGE",
         "Active Work Items"  },

       { "WF_DWI_PAGE",
         "Deferred Work Items"  },

       { "WF_SWI_PAGE",
         "Suspended Work Items"  },

       { "WF_EWI_PAGE",
         "Errored Work Items"  },

       { "WF_CWI_DETAIL",
         "Completed Details"  },

       { "WF_AWI_DETAIL",
         "Active Details"  },

       { "WF_SWI_DETAIL",
         "Suspended Details"  },

       { "WF_DWI_DETAIL",
         "Deferred Details"  },

       { "WF_EWI_DETAIL",
         "Errored Details"  },

       { "WF_CWI_STAGE_DETAIL",
         "Completed By Stage" },

       { "WF_AWI_STAGE_DETAIL",
         "Active By Stage"  },

       { "WF_DWI_STAGE_DETAIL",
         "Deferred By Stage"  },

       { "WF_SWI_STAGE_DETAIL",
         "Suspended By Stage" },

       { "WF_EWI_STAGE_DETAIL",
         "Errored By Stage" },

       { "WF_QP_PAGE",
         "Queue Propagation" },

       { "WF_QP_DETAIL",
         "Queue Details" },

       { "WF_DBMS_JOB",
         "Database Job" },

       { "WF_SUBMIT_JOB",
         "Submit Job" },


       { "SFM_CONSOLE",
         "SFM Console" },

       { "MARKETING_PAGE",
         "SFM Console" },

       { "ADAPTER_SUMMARY",
         "SFM Adapters" },

       { "VIEW_LOG",
         "View Log" },

       { "FORCE_SHUTDOWN",
         "Force Shutdown" },

       { "VIEW_ERRORS",
         "View Errors" },

       { "CREATE_NEW_ADAPTER",
         "Create Adapter" },

       { "DISPLAY_ADAPTER",
         "Adapter Details" },

       { "DISPLAY_REQUESTS",
         "Requests Scheduled" },

       { "REQUESTS_HISTORY",
         "Requests History" },

       { "CREATE_REQUEST",
         "Create New Request" },

       { "MSG",
         "Messages" },

       { "EVENTS",
         "Events" },

       { "OUTBOUND_MSGS",
         "Outbound Messages" },

       { "INBOUND_MSGS",
         "Inbound Messages" },

       /*
      *  SYSLOG/LMS MENU Options
      */
       { "LM_OVERVIEW",        
         "Applications Usage" },

       { "USER_MODULE", 
         "Application Users Per Module Summary" },

       { "USER_PER_MODULE", 
         "Application Users Per Module" }

     }; // End of Contents

   /*--------------------------------------------------------------
   * Implimentation of getContents
   *--------------------------------------------------------------*/
   public Object[][] getContents()
   {
     // ListResourceBundle calls this once to build its key lookup, turning each row into a key and
     // value entry. A null key or value in any row makes that build fail with
     // NullPointerException, and a repeated key would let the later row replace the earlier one.
     // The array is returned as is, so edits made to it after the lookup is built are not seen by
     // getString.
     return contents;

   } // End of getContents

}  // End of OAMPageNames
