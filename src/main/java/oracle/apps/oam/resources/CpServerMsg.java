/*
 * Supplies English message texts for server-side errors as a ListResourceBundle, keyed by numeric
 * strings such as "105" or "2507". ResourceBundle lookups call getContents, which hands back the
 * static mContents table of key/text pairs. Codes are grouped by area: 100–112 for security, 1000s
 * and 2510–2512 for service definitions, 1100s and 1500s for work shifts, 1200s for rules, 1300s
 * for list lookups, 1400s for manager control, 2000s for requests, 2100s and 3000s for workflow,
 * and 2500s for nodes. Texts holding {0} are patterns the caller fills in, for example with
 * MessageFormat.
 */
package oracle.apps.oam.resources;

import java.util.ListResourceBundle;

/**
 * Callers must look texts up by the string form of a code, so getString("1014") works but there is
 * no lookup by number. A key absent from this table and from any parent bundle makes getString
 * throw MissingResourceException.
 */
public class CpServerMsg extends ListResourceBundle implements CpServerMsgID
{
  /**
   * Being a static final String initialised from a literal, this is a compile-time constant, so
   * other classes that reference it get the text copied into their own class files.
   */
  public static final String   RCS_ID="$Header: CpServerMsg.java 21.2 2002/01/02 23:04:54 devuser noship $";

  /**
   * ResourceBundle.getBundle creates the bundle reflectively, which needs this public no-argument
   * constructor; removing it or making it non-public would stop the bundle from loading by name.
   */
  public CpServerMsg()
  {
    super();
  }  

  /**
   * ListResourceBundle calls this on the first lookup and builds its key-to-text map from the
   * rows, so the order of rows in the table has no effect on lookups. The shared static array is
   * returned as is rather than copied, so a caller that writes into it would change the data for
   * every later user of the array.
   */
  public Object[][] getContents()
  {
    return mContents;
  }


  /**
   * Each inner array is a {key, text} pair, key first. A null key or text makes ListResourceBundle
   * throw NullPointerException when it loads the map. The codes are not in numeric order (112
   * comes before 100, 1410 before 1405, 3000 before 2100), which is harmless because lookup is by
   * key. Some texts start with a space, and getString returns them unchanged. Texts joined with +
   * are folded into a single constant at compile time. Placeholder example: formatting the text
   * for "105" with MessageFormat and the argument "bad password" gives "Invalid credentials: bad
   * password", while getString alone returns the raw text with {0} still in it. Texts without a
   * placeholder, such as "100", can be shown directly.
   */
  static final Object[][] mContents =
  {

    /* Security related messages */

    { "112" ,
     "Internal security exception occurred."  },

    { "100" ,
     "Invalid credentials."  },

    { "101" ,
     "Database connection lost."  },

    { "102" ,
     "Database exception occurred."  },

    { "103" ,
     "JDBC driver exception occurred."  },

    { "104" ,
     "Invalid argument passed."  },


    /* Security related error messages */

    { "105" ,
     "Invalid credentials: {0}"  },

    { "106" ,
     "Database connection lost: {0}"  },

    { "107",
     "Database exception occurred: {0}"  },

    { "108" ,
     "JDBC driver exception occurred: {0}"  },

    { "109" ,
     "ORA-0{0}: invalid username/password; logon denied."  },

    { "110" ,
     "ORA-0{0}: Invalid Schema Username/Password; Logon Denied."  },

    { "111" ,
     "ORA-0{0}: Invalid Applications Username/Password; Logon Denied."  },


    /* Service definition messages */

    { "1000",
     "Invalid manager name."  },

    { "1001" ,
     "Invalid manager short name."  }, 

    { "1002" ,
     "Invalid application name"  },

    { "1003" ,
     "Invalid description"  },

    { "1004" ,
     "Invalid program library name."  },

    { "1005" ,
     "Invalid program library application name."  },

    { "1006" ,
     "Invalid primary node."  },

    { "1007" ,
     "Invalid secondary node."  },

    { "1008" ,
     "Invalid primary queue."  },

    { "1009" ,
     "Invalid secondary queue."  },

    { "1010" ,
     "Invalid enabled flag."  },

    { "1011" ,
     "Invalid language code."  },

    { "1012",
     "Name is blank or null"  },

    { "1013",
     "Name is greater than the allowed length."  },

    { "1014",
     "Name must be unique."  },

    { "1015" ,
     "Invalid manager ID."  },

    { "1016",
     "Unable to add manager definition."  },

    { "1017",
     "Cache size should be between 0 and 999."  },

    { "1018",
     "Invalid data group name."  },

    { "1019",
     "Invalid resource consumer group."  },


    /* Work shift related errors */

    { "1100",
     "Invalid work shift name."  },

    { "1101",
     "Target processes for work shift should be between 0 and 9999"  },

    { "1102",
     "Sleep seconds for work shift should be between 0 and 9999"  },

    { "1103",
     "Invalid work shift association."  },

    { "1104",
     "Invalid work shift application name"  },


    /* Rule related errors */

    { "1201",
     " Invalid program rule type."  },

    { "1202",
     " Invalid oracle ID rule type."  },

    { "1203",
     "Invalid combined rule type"  },

    { "1204",
     "Invalid request rule type."  },

    { "1205",
     "Invalid user rule type."  },

    { "1206",
     "Unable to validate rule type."  },

    { "1207",
     "Invalid include/exclude Flag."  },

    { "1208",
     " Invalid rule type."  },

    { "1209",
     "Invalid application for rule"  },

    { "1210",
     "Invalid rule."  },

    { "1211",
     "Invalid combined rule name."  },

    { "1212",
     "Invalid user name."  },

    { "1213",
     "Invalid program name."  },


    /* LOV related messages */

    { "1300",
     "Unable to get the list of  applications."  },

    { "1301",
     "Unable to get the list of data groups."  },

    { "1302",
     "Unable to get the list of printers."  },

    { "1303",
     "Unable to get the list of  printer styles."  },

    { "1304",
     "Unable to get the list of  roles."  },

    { "1305",
     "Unable to get the list of program libraries."  },

    { "1306",
     "Unable to get the list of  applications."  },

    { "1307",
     "Unable to get the list of request classes."  },

    { "1308",
     "Unable to get the list of  users."  },

    { "1309",
     "Unable to get the list of  rule types."  },

    { "1310",
     "Unable to get the list of  oracle IDs."  },

    { "1311",
     "Unable to get the list of  nodes and platforms."  },

    { "1312",
     "Unable to get the list of  resource consumer groups."  },

    { "1313",
     "Unable to get the list of languages."  },


    /* Error messages related to the management of services */

    { "1400",
     "Error activating manager."  },

    { "1401",
     "Error deactivating manager."  },

    { "1402",
     "Error verifying manager."  },

    { "1403",
     "Error restarting manager."  },

    { "1404",
     "Error terminating manager."  },

    { "1410",
     "Error suspending manager."  },

    { "1411",
     "Error resuming manager."  },

    { "1405",
     "This type of manager cannot be activated."  },

    { "1406",
     "This type of manager cannot be deactivated"  },

    { "1407",
     "This type of manager cannot be verified."  },

    { "1408",
     "This type of manager cannot be restarted."  },

    { "1409",
     "This type of manager cannot be terminated."  },

    { "1420",
     "This type of manager cannot be suspended."  },

    { "1421",
     "This type of manager cannot be resumed."  },

    { "1422" ,
      "Manager needs to be deactivated before deleting. To deactivate," 
         + " go to the Service Instances page and Stop the manager."  },


    /* Work shift related errors */

    { "1500",
     "Invalid work shift date. The date already passed."  },

    { "1501",
     " Unable to validate work shift."  },

    { "1502",
     " Work shift start time should be between 0:00 and 23:59."  },

    { "1503",
     " Work shift end time should be between 0:00 and 23:59."  },

    { "1504",
     " Work shift start day should be between Sunday and Saturday."  },

    { "1505",
     " Work shift end day should be between Sunday and Saturday."  },

    { "1506",
     "Work shift name should be unique."  },

    { "1507",
     "Work shift is in use. Cannot delete this record."  },

    { "1508",
     "Invalid work shift name."  },

    { "1509",
     "End time should be different from the start time."  },


    { "2000",
     "Oracle error."  },

    { "2001",
     "Could not lock request row."  },

    { "2002",
     "Request is no longer pending."  },

    { "2003",
     "Internal database error."  },

    { "2004",
     "Request has already completed."  },

    { "2005",
     "Cannot cancel request. Manager is not responding."  },

    { "2006",
     "Request is already cancelled."  },

    { "2007",
     "Unable to get request details."  },

    { "2008",
     "Unable to update request details."  },


    /* Workflow Service Related messages */

    { "3000",
     "Unable to get the list of item types."  },

    { "3001",
     "Unable to get the list of work items."  },

    { "3002",
     "Invalid Item Type."  },

    { "3003",
     "Invalid Item Key."  },

    { "3004",
     "Invalid Age."  },

    { "3005",
     "Invalid Minimum Cost."  },

    { "3006",
     "Invalid Maximum Cost."  },

    { "3007",
     "Unable to submit request to purge."  },

    { "3008",
     "Unable to submit request to start a new background engine."  },

    { "3009",
     "Unable to get the list of workflow roles."  },


    /* Workflow run-time defintion related messages */

    { "2100",
     "Invalid Start Time in  Run time Definition."  },

    { "2101",
     "Invalid End Time in  Run time Definition."  },

    { "2102",
     "Invalid Interval in Run time Definition."  },


    /* Messages related to nodes */

    { "2500",
     "Invalid Node name."  },

    { "2501",
     "Value for Concurrent Processing tier setup should be Y or N."  },

    { "2502",
     "Value for Forms tier setup should be Y or N."  },

    { "2503",
     "Value for Web tier setup should be Y or N."  },

    { "2504",
     "Value for Admin tier setup should be Y or N."  },

    { "2505",
     "Invalid value for Platform Code."  },

    { "2506",
     "Invalid Node. Node with this name does not exist."  },

    { "2507",
     "This node serves as either a primary node or secondary node to" +
     " one or more of the services. Please edit the service definitions" 
     + " before attempting to delete this node."  },

    { "2508",
     "An error occured while trying to enable this node."  },

    { "2509",
     "An error occured while trying to disable this node."  },


    /* Service definition messages */

    { "2510",
     "Invalid service name."  },

    { "2511",
     "Unable to add service definition."  },

    { "2512",
     "Unable to edit service definition."  }

  };
}
