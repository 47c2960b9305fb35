/*
 * Supplies English display text for a web console that shows concurrent requests, database
 * sessions, request diagnostics, managers and custom SQL reports, keyed by fixed string
 * identifiers. The class plugs into the standard Java resource bundle mechanism: when
 * ResourceBundle.getBundle is called with this class's fully qualified name, the runtime
 * instantiates it, calls getContents once, and builds its own key-to-value lookup table from the
 * returned pairs. Callers then fetch text with getString or getObject. Values containing {0} or
 * {1} are returned unformatted, so the caller must fill them, for example through
 * java.text.MessageFormat.
 */
package oracle.apps.oam.resources;

import java.util.ListResourceBundle;

/**
 * As the base class of its bundle family, it is the fallback for every locale. A subclass in the
 * same package named with a locale suffix, such as RequestResourceBundle_fr, would be searched
 * first for that locale, with keys it lacks falling back here. Key lookup is case-sensitive. A key
 * found in no bundle makes getString throw MissingResourceException rather than return null.
 */
public class RequestResourceBundle extends ListResourceBundle
{
    /**
     * Returns the shared static table itself, not a copy, and ListResourceBundle reads it when it
     * first builds its lookup map. Edits made to the array after that first lookup are not seen by
     * that bundle instance.
     */
    public Object[][] getContents() {
     return contents;
   }

    static final Object[][] contents = {
        
       // Request status text
       { "OVERVIEW", "Overview" },
       { "PENDING", "Pending" },
       { "RUNNING", "Running" },
       { "WAITING_ON_LOCK", "Waiting on Lock" },
       { "WAITING", "waiting on" },
       { "COMPLETED", "Completed" },
       { "INACTIVE", "Inactive" },
       { "MODULE", "Module" },
       
       // Label text
       { "LOGIN_SESSIONS", "Database Sessions" },
       { "CONCURRENT_REQUESTS", "Concurrent Requests" },
       { "LOGIN_SESSIONS_USAGE", "Login/Sessions Usage" },
       { "NUMBER_OF_LOGIN_SESSIONS", "Number of Login/Sessions" },
       { "NUMBER_OF_REQUESTS", "Number of Requests" },
       { "LABEL_SHOW", "Show" },
       { "LABEL_HIDE", "Hide" },
       { "OVERVIEW_FOR", "Overview for {0}" },
       { "SYSTEM_ACTIVITY_FOR", "System Activity:{0}" },
       { "USER_SHOWN_BY", "User shown by {0}" },
       { "REQUEST_SHOWN_BY", "Request shown by {0}" },
       { "LOGINS", "Logins" },
       { "FORMS", "Forms" },
       { "SELF_SERVICE", "Self Service" },
       { "BATCH", "Batch" },
       { "SERVICES", "Services" },
       { "REQUESTS", "Requests" },
       { "LESS_TEN_MINUTES", "0-10 min" },
       { "LESS_SIXTY_MINUTES", "10-60 min" },
       { "MORE_SIXTY_MINUTES", "60- min" },
       { "NORMAL", "Normal" },
       { "STANDBY", "Standby" },
       { "SCHEDULED", "Scheduled" },
       { "TERMINATED", "Terminated" },
    { "SUCCESSFUL", "Successful" },
    { "ERROR", "Error" },
    { "WARNING", "Warning" },
    { "INVALID_USER", "Invalid user/password" },
    { "INVALID_REQUEST_ID", "Invalid request id." },
    { "INVALID_PARAMETER", "Parameters missing or invalid." },
    { "MSG_ERROR", "Error:" },
    { "MSG_ERROR_OCCURRED", "An error has occurred!" },
    
    
       // Request detail and search labels
       { "LABEL_COMPLETION_TEXT", "Completion Text" },
       { "LABEL_PARAMETERS", "Parameters" },
       { "LABEL_LANGUAGE", "Language" },
    { "LABEL_PRIORITY", "Priority" },
       { "LABEL_SUBMITTED_TIME", "Submitted on" },
       { "LABEL_NAME", "Name" },
       { "LABEL_COPIES", "Copies" },
       { "LABEL_SCHEDULE", "Schedule" },
       { "LABEL_NOTIFYLIST", "Notify" },
       { "LABEL_PRINT_TO", "Print to" },
       { "LABEL_STYLE", "Style" },
       { "LABEL_PHASE", "Phase" },
       { "LABEL_COMPLETED_AT", "Completed At" },
       { "LABEL_DESCRIPTION", "Description" },
       { "LABEL_ADVANCED_SEARCH_FOR_REQUESTS", "Advanced Search for Requests:{0}" },
       { "LABEL_ADVANCED_SEARCH_RESULTS", "Search Results for {0}:{1}" },
       { "LABEL_SEARCH_RESULTS", "Search Results:{0}" },
    { "LABEL_SEARCH_CRITERIA", "Search Criteria" },
    
    { "LABEL_ADD_SEARCH_CRITERIA", "Select one of the additional Criteria" },
    
    // Additional search criteria
    { "LABEL_WAITING_RQST_BY_TIME", "Waiting Requests by Time" },
    { "LABEL_LONG_RUNNING_RQST", "Long Running Requests" },
    { "LABEL_SHORT_RUNNING_RQST", "Short Running Requests that Waited" },
    { "LABEL_NONE_OF_ABOVE", "None of Above" },
    { "LABEL_MAX_WAIT_TIME", "Maximum Wait Time" },
    { "LABEL_MIN_WAIT_TIME", "Minimum Wait Time" },
    { "LABEL_MAX_DURATION", "Maximum Duration" },
    { "LABEL_MIN_DURATION", "Minimum Duration" },
    
    { "LABEL_HOUR", "Hours" },
    { "LABEL_MINUTE", "Minutes" }, 
    { "LABEL_DAY", "Days" },
    { "LABEL_WEEK", "Weeks" },
    
    { "LABEL_ANY", "Any" },
    { "LABEL_SUSPENDED", "Suspened" }, 
    { "LABEL_CANCELLED", "Cancelled" },
    { "LABEL_STANDBY", "Standby" },
    { "LABEL_TERMINATED", "Terminated" },
    { "LABEL_SCHEDULED", "Scheduled" },
    
    
    { "LABEL_DISABLED", "Disabled" },
    { "LABEL_NO_MANAGER", "No Manager" },
    { "LABEL_NORMAL", "Normal" },
    { "LABEL_ON_HOLD", "On Hold" },
    { "LABEL_WAITING", "Waiting" },
    { "LABEL_PAUSED", "Paused" },
    
    { "LABEL_DATE_SUBMITTED_BTW", "Date Submitted between" },
    { "LABEL_DATE_COMPLETED_BTW", "Date Completed between" },
    { "LABEL_AND", "and" },
    
    // Tab Labels 
	 { "LABEL_RESULTS", "Results" },
	 { "LABEL_DIAGNOSTICS", "Diagnostics" },
	 
	 { "REQUESTS_WAITING_ON", "Waiting On following requests" },
    
	 { "LABEL_ACTUAL_START_TIME", "Actual start time" },
	 { "LABEL_REQUESTED_START_TIME", "Requested start time" },
	 
    // Button Labels
    { "B_HOLD", "Hold" },
    { "B_REMOVE_HOLD", "Remove Hold" },
    
    { "B_RUNNING_ENVIRONMENT", "Environment" },
    
    { "B_CANCEL", "Cancel" },
    { "B_OK", "Ok" },
    { "B_SELECT", "Select" },
    { "B_ACCEPT", "Accept" },
    { "B_GO", "Go" },
    { "B_YES", "Yes" },
    { "B_NO", "No" },
    { "B_DIAGNOSTICS", "View Diagnostics" },
    { "B_RQST_MGR", "View Managers" },
    { "B_REQUEST_LOG", "Request Log" },
    { "B_MANAGER_LOG", "Manager Log" },
    { "B_OUTPUT_LOG", "Output" },
    { "B_COMPLETE_OPTIONS", "Completion Options" },
    { "B_APPLY", "Apply" },
    { "B_REFRESH", "Refresh" },
    { "B_SUBMIT", "Submit" },
    
    { "B_NEW_SEARCH", "New Search" },
    { "B_MODIFY_SEARCH", "Modify Search" },
    { "B_GO_SEARCH_CRITERIA", "Search Criteria" },
    
    // Label for Hyperlinks
    { "VIEW_INACTIVE_REQUESTS", "View Inactive Requests" },
    { "VIEW_PENDING_REQUESTS", "View Pending Requests" },
    { "VIEW_RUNNING_REQUESTS", "View Running Requests" },
    { "VIEW_COMPLETED_REQUESTS", "View Completed Requests" },
	 
	 //Generic resource bundle properties 
    { "REQUEST_ID_FOR", "request {0}" },
    { "REQUEST_ID", "Request ID" },
    { "ADVANCEDSEARCH", "Advanced search" },
    { "REASON", "Reason" },
    { "PROGRAM", "Program" },
    { "PROGRAM_NAME", "Program Short Name" },
    { "STATUS", "Status" },
    { "REQUESTOR", "Requestor" },
    { "PRIORITY", "Priority" },
    { "REQUESTED_START", "Requested Start" },
    { "ACTUAL_START_AT", "Started At" },
    
    { "COMPLETION_STATUS", "Completion Status" },
    { "DURATION", "Duration" },
    { "AUDSID", "AUDSID" },
    { "SPID", "Oracle SPID" },
    { "WAIT_TIME", "Wait Time" },
    { "SHORT_NAME", "Short Name" },
    { "PROGRAM_SHORT_NAME", "Program Short Name" },
    { "RESPONSIBILITY", "Responsibility" },
    { "RESULT", "Result"},
    { "APPLICATION_SHORT_NAME", "Application Short Name" },
    { "APPLICATION_NAME", "Application Name" },
    { "APPLICATION", "Application" },
    { "MANAGER_NAME", "Manager" },
    { "MGR_ID", "Manager ID" },
    
    
	 { "LAST_HOUR", "(Last Hour)" },
	 { "COMPLETED_SIXTY", "Completed(Last Hour)" },
	 { "COMPLETED_REQUESTS_HEADER", "Completed Requests{0}:{1}" },
	 { "INACTIVE_REQUESTS_HEADER", "Inactive Requests List" },
	 { "PENDING_REQUESTS_HEADER", "Pending Requests:{0}" },
	 { "RUNNING_REQUESTS_HEADER", "Running Requests:{0}" },
	 { "OVERVIEW_FOR_COMPLETED_REQUESTS_LIST", "By Status" },
	 { "OVERVIEW_FOR_PENDING_REQUESTS_LIST", "By Status" },
	 { "OVERVIEW_FOR_RUNNING_REQUESTS_LIST", "By Duration" },
	 { "BY_ATTRIBUTES", "By Attributes" },
	 { "BY_DATE", "By Date" },
	 { "BY_DURATION_WAITTIME", "By Duration/Wait time" },
	 { "COMPLETED_REQUESTS_LIST", "List" },
	 { "INACTIVE_REQUESTS_LIST", "Inactive Requests List:{0}" },
	 { "PENDING_REQUESTS_LIST", "List" },
	 { "RUNNING_REQUESTS_LIST", "List" },
	 
	 //Tip Text for Table Summary
	 { "TIP_FOR_COMPLETED_DURATION", "Duration is the time(HRS:MI:SS) the request ran." },
	 { "TIP_FOR_RUNNING_DURATION", "Duration is the time(HRS:MI:SS) the request is running." },
	 { "TIP_FOR_APPLY", "If you changed one or more requests\' prority, do not forget to submit using Apply Button." },
	 { "TIP_FOR_PENDING_WAITING", "Wait Time is the time(HRS:MI:SS) the request is pending." },
	 
	{ "TIP_FOR_ADV_RQST0", "Page Flow Specifications:" },	 
    { "TIP_FOR_ADV_RQST1", "0. The Advanced Search is accessible from QuickSearch in a) System Activity b)Pending c)Running d)Completed e)Inactive Requests pages" },
    { "TIP_FOR_ADV_RQST2", "1. The appropriate \"Phase\" is pre-selected in the search criteria. In case of navigation from System Activity, Phase is set to Any. Also, the bread-crumbs will reflect the prev. page from which Adv. search is selected" },
    { "TIP_FOR_ADV_RQST3", "3. If Results table is displayed, user can view details within the table detail disclosure. Based on the phase of the selected row,all the current details are displayed and in addition, appropriate Operations such as (Remove)Hold,Cancel,Apply buttons are displayed. Action buttons such as Manager Log,Request Log,Request Output,Environment,Diagnostics are also appropriately displayed. The priority field will be modifiable, if the phase is pending or inactive" },
    { "TIP_FOR_ADV_RQST4", "4. The duration column will be empty for pending requests, it will be sysdate-actual_start for running and completed-actual_start for completed. The waittime for Running,completed requests will be actual_start-submitted, for pending sysdate-submitted" },
	 
	 { "TIP_FOR_ADV_RQST_DURATION", "Duration is the time(HRS:MI:SS) the request is running or ran." },
	 { "TIP_FOR_ADV_RQST_WAIT", "Wait Time is the time(HRS:MI:SS) the request has waited." },
	{ "TIP_FOR_OPERATION_ON_RQST", "To perform operations(such as: hold/remove hold, cancel) on a request, please click on show details on that request and click on corresponding buttons." },

	   // For Learn More and Submit New Requests
    { "LEARN_MORE", "Learn More..." },
    { "SUBMIT_NEW_REQUEST", "Submit New Request" },
    
    // For Request Status page
    { "REQUEST_STATUS", "Request Status" },
    { "ERR_MSG","Error!"},
    { "ERR_MSG_NO_REQUESTS_FOUND", "No {0} requests found." },
	 { "TOO_MANY_REQUESTS_FOUND", "{0} requests found. Please use advanced search criteria to narrow down." },
	 
        { "MSG_NO_REQUEST_INFO_FOUND", "No Requests Info currently available." },
        { "MSG_CANCEL_REQUEST", "Are you sure you want to cancel request {0}?" },
	 { "MSG_CANCEL_REQUEST_CONFIRMATION", "Cancel request {0} successfully." },
	 { "MSG_HOLD_REQUEST", "Are you sure you want to hold request {0}?" },
	 { "MSG_HOLD_REQUEST_CONFIRMATION", "Hold request {0} successfully." },
	 { "MSG_REMOVE_HOLD_REQUEST", "Are you sure you want to remove hold on request {0}?" },
	{ "MSG_REMOVE_HOLD_REQUEST_CONFIRMATION", "Remove hold on request {0} successfully." },
	
	{ "INVALID_NUMBER", "Invalid number {0}" },
    
    // Tip Related To Diagnostics Label	 
	 { "SELECT_REQUEST_AND", "Select Request and...." },
	 { "SELECT_AN_ITEM_AND", "Select An Item and...." },
	 
    { "DIAG_FOR_REQUESTID", "Diagnostics for Request {0}:{1}" },
	 { "NO_MGR_LOG_FOUND", "No manager log file found" },
	 { "NO_RQST_LOG_FOUND", "No request log file found" },
    { "NO_OUTPUT_LOG_FOUND", "No output file found" },
	 { "NO_RIGHT_ON_OUTPUT_LOG", "You don't have the permission to view output file." },
	 { "NULL_POINT_EXECEPTION", "Null pointer exception" },
	 // Strings for Request Manager Page
	 { "ERR_MSG_NO_MGRS_FOUND_FOR_RQST", "No manager available for request {0}." },
	 { "MGR_AVAILABLE_FOR_REQUEST", "Managers Available for Request {0}:{1}" },
	 { "MGR_NAME", "Manager Name" },
	 { "REQUEST_POSITION", "Request Position" },

	 //Search and Select
    { "SEARCH", "Search" },
    { "SEARCH_AND_SELECT", "Search and Select:{0}" },
    { "LOV_TIP", "To find your item, enter a word in the text field then select the \"Go\" button. To see a list of all items, clear the search box and click the \"Go\" button." },
    
    
    { "NUM_OF_RUNNING_RQST", "#Running Requests" },
    { "NUM_OF_PENDING_RQST", "#Pending Requests" },
    { "NUM_OF_MAX_RQST", "#Max Requests" },
    
    //For Custom SQL Pages and SQL File Contents Page
    { "SQL_FILE_NAME", "SQL File Name" },
    { "SQL_FILE_DESC", "Description" },
    { "SQL_PAGE_HEADER", "Custom SQL Reports" },
    { "SQL_FILE_CONTENT", "SQL File Content" },
    { "ERR_MSG_NO_DATA_FOUND", "No data found." },	 
	 { "READ_FILE_ERROR", "Can not read file {0}:{1}" },
    { "LABEL_FILE_NAME", "File Name" },
    { "LABEL_SELECT_SQL_FILE", "Select SQL File" },
    { "INPUT_PARAMS_HEADER", "Input Parameters" },
    { "LABEL_TYPE", "Type" },
    { "LABEL_VALUE", "Value" },
    { "LABEL_ORDER", "Order" },
    { "INVALID_PASSWD", "Invalid password!" },
    { "NO_PARAMS_AVAILABLE", "No input parameters." },
    { "FILE_NOT_EXISTING", "Script file name is invalid or not existing!" },
    { "FILE_DETAILS", "File Details" },
    { "RUN_REPORT_AS", "Run Report As" },
    { "SUBSTITUTED_QUERY", "Substituted SQL Query" },
    { "VIEW_ALL", "View All" }, 
    { "VIEW_SET", "View Set" },
    { "DATA_EXPIRED", "Data expired!" },
    { "SCRIPTS_HEADER", "SQL Scripts" },
    { "B_RUN", "Run Report" },
    { "TIP_FOR_SCRIPTS_1", ":Secure:\"yes\"-schema password required;\"no\"-schema password not required." },
    { "TIP_FOR_SCRIPTS_2", ":Parameters:\"yes\"-parameters input required;\"no\"-no parameters required;\"?\"-needs configuration." },
    { "LABEL_SECURE", "Secure" },
    { "LABEL_PARAMS", "Parameters" },
    { "LABEL_DETAILS", "Details" },
    { "LABEL_EXECUTE", "Execute" },
    
    //Page for portal login and not authorized to access oam 
    { "RETURN_TO_PORTAL", "return to portal" },
	 { "NO_AUTHORIZED", "Not Authorized to access OAM!" }
    };
}
