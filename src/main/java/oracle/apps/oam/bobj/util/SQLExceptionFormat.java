/*
 * Reduces an SQLException to its message text; a null argument throws NullPointerException.
 */
package oracle.apps.oam.bobj.util;

import java.sql.SQLException;

public class SQLExceptionFormat
{
    public static final String RCS_ID="$Header: SQLExceptionFormat.java 21.0 2001/12/25 00:52:07 rcsuser noship $";

    public static String formatMessage(SQLException pExcep)
    {
        return pExcep.getMessage();
    }

}
