/*
 * Supplies report page strings through a ListResourceBundle, which loads the key/value table
 * returned by getContents and answers key lookups from it.
 */
package oracle.apps.oam.resources;

import java.util.ListResourceBundle;

public class ReportsResourceBundle extends ListResourceBundle
{

    /**
     * Returns the shared static array itself rather than a copy.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row pairs a lookup key with its display text. A null key or value makes the bundle's
     * lookups fail with a NullPointerException, and a repeated key leaves only one of its values
     * in effect.
     */
    static final Object contents[][] = { 
		{ "ERROR_OCCURR", "An error has occurred!" },
		{ "MODULE_SUMMARY_HEADER", "Application Users Per Module Summary: " }, 
		{ "PER_MODULE_HEADER", "Application Users Per Module: " }, 
		{ "NO_MOD_INFO", "No module information currently available" }, 
		{ "MOD_NAME", "Module Name" }, 
		{ "USER_NAME", "User Name" }, 
		{ "DESC", "Description" },
		{ "CREATE_DATE", "Creation Date" }, 
		{ "LOGON_DATE", "Last Logon Date" }, 
		{ "VIEW_DETAILS_B", "View Details" }, 
		{ "SHOW_PRINT_B", "Show Print Format" }, 
		{ "APP_SHORT_NAME", "Application Short Name" }, 
		{ "COUNT", "Count" },
		{ "LMS_HEADER", "Applications Usage: " }, 
		{ "PROD_INSTALL", "Products Installed" }, 
		{ "APP_MOD_SUMMARY", "Application Users Per Module Summary" }, 
		{ "GO_B", "Go" }, 
		{ "SELECT_ROW", "Select a row and ..." },

};
    
}
