/*
 * Maps logical page keys to page file locations as a fixed two-column table. Column 0 holds the
 * key and column 1 holds a slash-separated path under oam with no file extension. The same page
 * keys appear in the OAMPageNames bundle, which holds their display names, so pairing the two
 * tables by key gives a page's location and its title. Several keys may share one file: EVENTS,
 * INBOUND_MSGS, OUTBOUND_MSGS and MSG all point to oam/sfm/dequeuer/sfm_messages. The class does
 * not extend ListResourceBundle, so nothing builds a key lookup from this table, and a caller of
 * getContents must scan the rows itself.
 */
package oracle.apps.oam.sdk.srvc.nav;

/*
 *
 *  The OAMPageFiles table maps a logical page name to the location
 *  of its file.
 *
 *  WARNING: THERE SHOULD BE NO SPACES IN THE CONSTANTS DECLARATION
 *
 */

public class OAMPageFiles
{
/*
** Version tag of Source Code Control
*/
    public static final String RCS_ID =
        "$Header: OAMPageFiles.java 21.3 2001/12/21 03:03:18 devuser2 noship $";

    /**
     * Constructor
     */
    public OAMPageFiles() {}

    /**
     * The contents of the resource bundle.
     */
    static final Object[][] contents =
    {
        { "APP_SYSTEM",
          "oam/oamApps" },

        { "FUNCTION_MAP",
          "oam/functionMap" },

        { "DB_STATUS",
          "oam/activity/DBstatusDetails" },

        { "MONITOR_SYSTEM",
          "oam/components" },

        { "SERVICE_INSTANCE",
          "oam/service/serviceInst" },

        { "OAM_SRVC_PROC",
          "oam/service/serviceProc"   },

        { "OAM_SRVC_PROC_ENV",
           "oam/service/serviceProcEnv" },

        { "OAM_SRVC_STS",
          "oam/service/serviceStatus" },

        { "CRM_HISTORY_PAGE",
          "oam/service/status/crmHistory" },

        { "OAM_SRVC_CE",
          "oam/service/createEditMngr" },

        { "OAM_SRVC_WS",
          "oam/service/workshifts" },

        { "OAM_SRVC_ADD_WS",
          "oam/service/createEdit/addWorkShift" },

        { "OAM_SRVC_CE_WS",
          "oam/service/createEdit/createEditWorkShift" },

        { "OAM_SRVC_SVC_PARAM",
          "oam/service/createEdit/svcParam" },

        { "OAM_SRVC_CE_RULES",
          "oam/service/createEdit/createEditRules" },

        { "OAM_SRVC_CE_CONFIG_RULE",
          "oam/service/createEdit/configureRules" },

        { "CONFIG_OVERVIEW",
          "oam/config/oamConfig" },

        { "PROD_INSTALL",
          "oam/config/oamInstallInfo" },

        { "PROFILES",
          "oam/config/oamProfiles"  },

        { "INIT_PARAMS",
          "oam/config/oamInitParams" },

        { "ICM_ENV",
          "oam/config/oamIcmEnv"  },

        { "INVALID_OBJ",
          "oam/config/invalidObj" },

        { "ERROR_REPORT",
          "oam/config/allError" },

        { "APPS_INFO",
          "oam/config/appsInfo" },

        { "NLS_PARAMS",
          "oam/config/NLSParams" },

        { "RUNNING_REQUEST",
          "oam/request/runningRequests" },

        { "INACTIVE_REQUEST",
          "oam/request/inactiveRequests" },

        { "PENDING_REQUEST",
          "oam/request/pendingRequests" },

        { "COMPLETED_REQUEST",
          "oam/request/completedRequests" },

        { "REQUEST_DIAGNOSTICS",
          "oam/request/requestDiagnostics" },


        { "ADV_REQUEST_SEARCH_CRITERIA",
          "oam/request/advancedSearchCriteria" },

        { "ADV_REQUEST_SEARCH",
          "oam/request/advancedSearchRequests" },

        { "MGR_FOR_REQUEST",
          "oam/request/requestMgrList" },

        { "FORMS_SESSION",
          "oam/activity/forms" },

        { "DB_SESSION",
          "oam/activity/dbsess_info" },

        { "SQL_HASH",
          "oam/activity/sqldetails" },

        { "SYS_EXCEPTIONS",
          "oam/systems/oamExceptions" },

        { "SEARCH_PATCHES",
          "oam/patch/SimpleSearchPatches"  },

        { "ADVANCED_SEARCH_PATCHES",
          "oam/patch/AdvancedSearchPatches"  },

        { "SEARCH_FILES",
             "oam/patch/SimpleSearchFiles"  },

        { "ADVANCED_SEARCH_FILES",
          "oam/patch/AdvancedSearchFiles"  },

        { "PATCH_SUMMARY",
          "oam/patch/PatchSummary" },

         { "PATCH_DETAILS",
          "oam/patch/PatchDetails" },

         { "FILES_COPIED",
          "oam/patch/FilesCopied" },

         { "BUG_FIXES",
          "oam/patch/BugFixes" },

         { "ACTION_SUMMARY",
          "oam/patch/ActionSummary" },

         { "ACTION_DETAILS",
          "oam/patch/ActionDetails" },

         { "FILE_HISTORY",
          "oam/patch/FileHistory" },

        { "WF_WORKFLOW",
          "oam/wfm/sysStatus" },

        { "WF_MAILER_CONFIGURATION",
          "oam/wfm/MailerConfiguration"  },

        { "WF_THROUGHPUT_GRAPH",
          "oam/wfm/ThrptGraph"  },

        { "WF_CONFIG_CONFIRMATION",
          "oam/wfm/ConfigSuccess"  },

        { "WF_CWI_PAGE",
          "oam/wfm/completedItems"},

        { "WF_AWI_PAGE",
          "oam/wfm/activeItems"  },

        { "WF_DWI_PAGE",
          "oam/wfm/deferredItems"  },

        { "WF_SWI_PAGE",
          "oam/wfm/suspendedItems"  },

        { "WF_EWI_PAGE",
          "oam/wfm/erroredItems"  },

        { "WF_CWI_DETAIL",
          "oam/wfm/CompletedWorkItems"  },

        { "WF_AWI_DETAIL",
          "oam/wfm/ActiveWorkItems"  },

        { "WF_SWI_DETAIL",
          "oam/wfm/SuspendedWorkItems"  },

        { "WF_DWI_DETAIL",
          "oam/wfm/DeferredWorkItems"  },

        { "WF_EWI_DETAIL",
          "oam/wfm/ErroredWorkItems"  },

        { "WF_CWI_STAGE_DETAIL",
          "oam/wfm/CompletedWorkItemsStage" },

        { "WF_AWI_STAGE_DETAIL",
          "oam/wfm/ActiveWorkItemsStage"  },

        { "WF_DWI_STAGE_DETAIL",
          "oam/wfm/DeferredWorkItemsStage"  },

        { "WF_SWI_STAGE_DETAIL",
          "oam/wfm/SuspendedWorkItemsStage" },

        { "WF_EWI_STAGE_DETAIL",
          "oam/wfm/ErroredWorkItemsStage" },

        { "WF_QP_PAGE",
          "oam/wfm/queuePropagation" },

        { "WF_QP_DETAIL",
          "oam/wfm/queueDetails" },

        { "WF_DBMS_JOB",
          "oam/wfm/dbmsjobs" },

        { "WF_SUBMIT_JOB",
          "oam/wfm/CreateEditJob" },

        { "SFM_CONSOLE",
          "oam/sfm/console" },

        { "MARKETING_PAGE",
          "oam/sfm/marketing" },

        { "ADAPTER_SUMMARY",
          "oam/sfm/adapter/adapterSummary"},

        { "CREATE_NEW_ADAPTER",
          "oam/sfm/adapter/createAdapter"},

        { "DISPLAY_ADAPTER",
          "oam/sfm/adapter/displayAdapter"},

        { "DISPLAY_REQUESTS",
          "oam/sfm/adapter/requestDetails" },

        { "REQUESTS_HISTORY",
          "oam/sfm/adapter/viewRequestHistory" },

        { "VIEW_LOG",
          "oam/sfm/adapter/viewLog" },

        { "FORCE_SHUTDOWN",
          "oam/sfm/adapter/forceShutdown" },

        { "VIEW_ERRORS",
          "oam/sfm/adapter/viewErrors" },

        { "CREATE_REQUEST",
          "oam/sfm/adapter/newRequest" },


        { "EVENTS",
          "oam/sfm/dequeuer/sfm_messages" },

        { "INBOUND_MSGS",
          "oam/sfm/dequeuer/sfm_messages" },

        { "OUTBOUND_MSGS",
          "oam/sfm/dequeuer/sfm_messages" },

        { "MSG",
          "oam/sfm/dequeuer/sfm_messages" },


        { "LM_OVERVIEW",
          "oam/lms/lmsOverview" },

        { "USER_MODULE",
          "oam/lms/UserModRollup" },

        { "USER_PER_MODULE",
          "oam/lms/UserPerModRep" }


    }; // End of Contents[][]


    /**
     * Implementation of getContents method.
     * @return The array of the resource bundle.
     */
    public Object[][] getContents()
    {
        // Returns the static table itself rather than a copy, so every caller sees the same rows,
        // and a write into the returned array changes them for all later callers. Each row is a
        // two-element array with the key first and the path second. The keys are distinct, so a
        // linear scan that stops at the first matching key gets the same path wherever that row
        // sits.
        return contents;

    } // End of getContents


} // End of OAMPageFiles
