/*
 * Groups string message identifiers for the server component by decimal range: 100s for connection
 * and credential errors, 1000s for manager definitions, workshift assignments, rules, value lists
 * and control actions, 1500s for workshifts, 2000s for requests and nodes, and 3000s for workflow
 * items. Every field is a compile-time String constant, readable by implementing the interface or
 * by qualified name. Nothing here holds state or runs code.
 */
package oracle.apps.oam.resources;

/**
 * This Interface contains all CpServer message identifiers.
 * Note: mFacility is used to indicate where a log entry is coming from.
 */
public interface CpServerMsgID{

/**
 * Unlike the other fields, this one holds a revision-control header string, not a numeric message
 * code.
 */
public static final String RCS_ID = "$Header: CpServerMsgID.java 21.2 2002/01/02 23:04:32 devuser noship $";

/**
 * Interface fields are implicitly public static final, and this is a constant expression, so javac
 * inlines the value into every caller. Changing it means rebuilding those callers as well.
 */
public static final String mFacility = "CpServer";

/**
 * This code sits apart from the 100–111 block below, although its value follows 111. Nothing in
 * the interface enforces uniqueness, so a new code in this range must start at 113.
 */
public static final String INTERN_SECURITY_EX = "112";


/**
 * Codes 100–103 and 105–108 use the same base names, the second set with an _EX suffix, so each
 * base code has a partner five higher. Codes 109–111 then cover connection credential cases.
 */
public static final String INVALID_CREDENTIAL        = "100";
public static final String CONNECTION_LOST           = "101";
public static final String DB_EXCEPTION              = "102";
public static final String DRIVER_EXCEPTION          = "103";
public static final String INVALID_ARG               = "104";
public static final String INVALID_CREDENTIAL_EX     = "105";
public static final String CONNECTION_LOST_EX        = "106";
public static final String DB_EXCEPTION_EX           = "107";
public static final String DRIVER_EXCEPTION_EX       = "108";
public static final String CONN_INVALID_CRED         = "109";
public static final String CONN_INVALID_SCHEMA_CRED  = "110";
public static final String CONN_INVALID_APPS_CRED    = "111";


/**
 * Manager definition codes run without gaps from 1000 to 1017 and continue with 1018–1019 after
 * the blank line, so the next free value in this block is 1020.
 */
public static final String MGR_NAME_GEN         = "1000";
public static final String MGR_SHORTNAME_GEN    = "1001";
public static final String MGR_APP_GEN          = "1002";
public static final String MGR_DESC_GEN         = "1003";
public static final String MGR_PROGLIB_GEN      = "1004";
public static final String MGR_PROGLIBAPP_GEN   = "1005";
public static final String MGR_PRIMNODE_GEN     = "1006";
public static final String MGR_SECNODE_GEN      = "1007";
public static final String MGR_PRIMQUEUE_GEN    = "1008";
public static final String MGR_SECQUEUE_GEN     = "1009";
public static final String MGR_ENABLEDFLAG_GEN  = "1010";
public static final String MGR_LANGCODE_GEN     = "1011";
public static final String NAME_NULL            = "1012";
public static final String NAME_LEN             = "1013";
public static final String NAME_UNIQUE          = "1014";
public static final String MGR_ID_GEN           = "1015";
public static final String MGR_ADD_DEF_GEN      = "1016";
public static final String MGR_CACHE_SIZE       = "1017";

public static final String DATA_GROUP_GEN       = "1018";
public static final String MGR_RES_CONS_GROUP   = "1019";

/**
 * Workshift assignments for a manager use 1100–1104, separate from the standalone workshift block
 * at 1500.
 */
public static final String MGR_WORKSHIFT         = "1100";
public static final String MGR_WORKSHIFT_TGTPROC = "1101";
public static final String MGR_WORKSHIFT_SLEEPSEC= "1102";
public static final String MGR_WORKSHIFT_ASSOC   = "1103";
public static final String MGR_WORKSHIFT_APP     = "1104";

/**
 * Rule codes start at 1201, leaving 1200 unassigned, and run through 1213.
 */
public static final String RULE_PROG_TYPE           = "1201";
public static final String RULE_ORA_TYPE            = "1202";
public static final String RULE_COMB_TYPE           = "1203";
public static final String RULE_REQ_TYPE            = "1204";
public static final String RULE_USER_TYPE           = "1205";
public static final String RULE_TYPE_INVALID        = "1206";
public static final String RULE_INCLUDE_FLAG        = "1207";
public static final String RULE_TYPE_CODE           = "1208";
public static final String RULE_APP_GEN  	        = "1209";
public static final String RULE_GEN	                = "1210";
public static final String RULE_NAME_GEN  	        = "1211";
public static final String USER_NAME_GEN  	        = "1212";
public static final String PROG_NAME_GEN  	        = "1213";



/**
 * Value-list codes run from 1300 to 1313. Workflow value lists are declared separately at 3000,
 * 3001 and 3009.
 */
public static final String LOV_APP_GEN        	   = "1300";
public static final String LOV_DATAGROUP_GEN       = "1301";
public static final String LOV_PRINTER_GEN         = "1302";
public static final String LOV_PRINTSTYLE_GEN      = "1303";
public static final String LOV_ROLE_GEN            = "1304";
public static final String LOV_PROGLIB_GEN         = "1305";
public static final String LOV_PROG_GEN            = "1306";
public static final String LOV_REQCLASS_GEN        = "1307";
public static final String LOV_USER_GEN            = "1308";
public static final String LOV_RULETYPE_GEN        = "1309";
public static final String LOV_ORAID_GEN           = "1310";
public static final String LOV_NODEPLAT_GEN        = "1311";
public static final String LOV_RESCONS_GEN         = "1312";
public static final String LOV_LANG_GEN            = "1313";


/**
 * Single-manager actions use 1400–1404, and manager-type actions use the same verbs at 1405–1409,
 * each five higher. Suspend and resume break this pattern at 1410–1411 for managers and 1420–1421
 * for types, which leaves 1412–1419 unused.
 */
public static final String MGR_ACTIVATE_GEN        = "1400";
public static final String MGR_DEACTIVATE_GEN      = "1401";
public static final String MGR_VERIFY_GEN          = "1402";
public static final String MGR_RESTART_GEN         = "1403";
public static final String MGR_TERMINATE_GEN       = "1404";

public static final String MGR_TYPE_ACTIVATE_GEN   = "1405";
public static final String MGR_TYPE_DEACTIVATE_GEN = "1406";
public static final String MGR_TYPE_VERIFY_GEN     = "1407";
public static final String MGR_TYPE_RESTART_GEN    = "1408";
public static final String MGR_TYPE_TERMINATE_GEN  = "1409";
public static final String MGR_SUSPEND_GEN         = "1410";
public static final String MGR_RESUME_GEN          = "1411";

public static final String MGR_TYPE_SUSPEND_GEN    = "1420";
public static final String MGR_TYPE_RESUME_GEN     = "1421";
/**
 * Deleting in an invalid state takes 1422, right after the type suspend and resume pair.
 */
public static final String MGR_DELETE_INVALID_STATE     = "1422";

/**
 * Workshift validation codes occupy 1500–1509.
 */
public static final String WORKSHIFT_DATE_PAST       = "1500";
public static final String WORKSHIFT_GEN             = "1501";
public static final String WORKSHIFT_START_TIME      = "1502";
public static final String WORKSHIFT_END_TIME        = "1503";
public static final String WORKSHIFT_START_DAY       = "1504";
public static final String WORKSHIFT_END_DAY         = "1505";
public static final String WORKSHIFT_NAME_UNIQUE     = "1506";
public static final String WORKSHIFT_IN_USE          = "1507";
public static final String WORKSHIFT_NAME_GEN        = "1508";
public static final String WORKSHIFT_START_END_TIME  = "1509";


/**
 * Request processing errors use 2000–2008, with schedule checks at 2100–2102 below.
 */
public static final String REQ_ORA_ERR     	       = "2000";
public static final String REQ_LOCK_ERR     	   = "2001";
public static final String REQ_PEND_ERR     	   = "2002";
public static final String REQ_DB_ERR     	       = "2003";
public static final String REQ_COMP_ERR            = "2004";
public static final String REQ_MGR_ERR     	       = "2005";
public static final String REQ_CANCEL_ERR          = "2006";
public static final String REQ_DETAIL_ERR	       = "2007";
public static final String REQ_DET_UPDATE_ERR	   = "2008";


public static final String REQ_INVALID_STARTTIME   = "2100";
public static final String REQ_INVALID_ENDTIME     = "2101";
public static final String REQ_INVALID_INTERVAL    = "2102";


/**
 * Workflow codes are declared before the node block even though their values are higher, so
 * declaration order does not follow value order. A search for a free value must therefore scan the
 * whole interface.
 */
public static final String LOV_WFITEMTYPE_GEN      = "3000";
public static final String LOV_WFITEM_GEN          = "3001";
public static final String WF_INVALID_ITEMTYPE     = "3002";
public static final String WF_INVALID_ITEMKEY      = "3003";
public static final String WF_INVALID_AGE          = "3004";
public static final String WF_INVALID_MINCOST      = "3005";
public static final String WF_INVALID_MAXCOST      = "3006";
public static final String WF_INVALID_PURGE_REQ    = "3007";
public static final String WF_INVALID_BKG_REQ      = "3008";

/**
 * 3009 continues the workflow block after the value-list and validation codes.
 */
public static final String LOV_WFROLE_GEN          = "3009";


/**
 * Node codes 2500–2509 and the GS codes 2510–2512 form one run with no gaps, so the next free
 * value there is 2513.
 */
public static final String NODE_NAME_GEN           = "2500";
public static final String NODE_FLAG_CP            = "2501";
public static final String NODE_FLAG_FORMS         = "2502";
public static final String NODE_FLAG_WEB           = "2503";
public static final String NODE_FLAG_ADMIN         = "2504";
public static final String NODE_PLAT               = "2505";
public static final String NODE_INVALID            = "2506";
public static final String NODE_INUSE              = "2507";
public static final String NODE_ENABLE_ERR         = "2508";
public static final String NODE_DISABLE_ERR        = "2509";

public static final String GS_NAME_GEN             = "2510";
public static final String GS_ADD_GEN              = "2511";
public static final String GS_EDIT_GEN             = "2512";

} // end of public interface CpServerMsgID
