/*
 * Builds list-of-values data for pickers by querying application, concurrent manager, profile,
 * program, user, responsibility, printer, language, node, workflow and similar tables through a
 * caller-supplied JDBC Connection. Most public methods upper-case and quote-escape a search term
 * and splice it into a LIKE pattern in two SQL strings, an unfiltered one and a filtered one, then
 * pass both to getLOV. getLOV reads the filtered result into a String[rows][columns] grid, with
 * SQL NULLs stored as empty strings. The sorted overloads run their order argument through
 * checkSortOrder, so only ASC, DESC or nothing follows ORDER BY. Every SQLException is rethrown as
 * an LOVException whose text buildMsg assembles from a per-method message id and the formatted SQL
 * error. getServiceTypeLOV instead returns ArrayMap rows from getLOVArrayMap, and main calls it
 * against a live database.
 */
package oracle.apps.oam.bobj.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.bali.share.collection.ArrayMap;

public class CpLOVUtil 
{
    public static final String RCS_ID = "$Header: CpLOVUtil.java 21.0 2001/12/25 00:52:17 appldev noship $";


    /**
     * Package-private and empty; every other member is static, so callers use the class without
     * creating an instance.
     */
    CpLOVUtil() 
    {
    }

    //--------------------------------------------------------------------------
    //buildMsg() return msg with encoded message Id pMsgId embedded 
    //--------------------------------------------------------------------------
    private static String buildMsg(String pMsgId, SQLException pSQLException)
    {
        // The SQL error text is formatted first, then the message id is encoded, and
        // CpUtil.buildMsg joins the two into the single string each LOVException carries. Each
        // public method passes its own id, e.g. "1306" for the application, profile, program,
        // requestor and responsibility lists and "1305" for the manager and program library lists.
        String lSQLFormattedMsg = SQLExceptionFormat.formatMessage(pSQLException);
        String lEncodedMsg = CpUtil.encodeMsgID( pMsgId );
        String lFullMsg = CpUtil.buildMsg( lEncodedMsg, lSQLFormattedMsg);
        return lFullMsg;
    }


    //--------------------------------------------------------------------------
    //escapeQuotes() doubles single quotes so a value can be embedded in a
    //               SQL string literal
    //--------------------------------------------------------------------------
    private static String escapeQuotes(String pValue)
    {
        // Null passes through as null, so a caller that concatenates the result into SQL gets the
        // four letters null inside the quotes.
        if (pValue == null)
            return null;
        // Each single quote becomes two, e.g. O'Brien becomes O''Brien, which SQL reads back as
        // one quote inside '...'. Only quotes change: % and _ in the value still act as LIKE
        // wildcards.
        return pValue.replace("'", "''");
    }


    //--------------------------------------------------------------------------
    //checkSortOrder() returns ASC or DESC for a sort-order value, else blank
    //--------------------------------------------------------------------------
    private static String checkSortOrder(String pSortOrder)
    {
        // Null yields the empty string, which leaves ORDER BY with the database default,
        // ascending.
        if (pSortOrder != null)
        {
            // Trimming and upper-casing first means " desc " is accepted and returned as DESC.
            String lOrder = pSortOrder.trim().toUpperCase();
            // Any other text, e.g. "up" or "descending", falls through to the empty string, so
            // only the two keywords or nothing is ever appended after ORDER BY.
            if (lOrder.equals("ASC") || lOrder.equals("DESC"))
                return lOrder;
        }
        return "";
    }


    //---------------------------------------------------------------------------
    //  getAllApplicationLOV() get a list of application names
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAllApplicationLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // A null or empty filter leaves lFilter empty, so the pattern becomes LIKE '%%', which
        // matches every non-null short name.
        String lFilter = "";
        if ((pFilter != null) && (pFilter.length() > 0))
            lFilter = escapeQuotes(pFilter.toUpperCase());

        // ATL.language(+)=USERENV('LANG') uses Oracle's (+) outer-join marker on the translation
        // table's language column and ties the translated name to the session language.
        String lQuery = "SELECT application_short_name , application_name "
                        + " FROM fnd_application A, fnd_Application_tl ATL "
                        + " WHERE  upper(application_short_name) LIKE '%" 
                        + lFilter + "%'"
                        + " and A.application_id = ATL.application_id and ATL.language(+)=USERENV('LANG') "
                        + " ORDER BY application_short_name";

        // The unfiltered SQL differs from lQuery only by the missing LIKE condition; the order of
        // the select list is the same.
        String lAllQuery = "SELECT application_short_name, application_name "
                        + "FROM fnd_application A, fnd_Application_tl ATL  "
                        + "WHERE  A.application_id = ATL.application_id and ATL.language(+)=USERENV('LANG') " 
                        + " ORDER BY application_short_name";

        System.out.println("lQuersy="+lAllQuery);
        System.out.println("lFilterQuery="+lQuery);
        try 
        {
            // Two columns per row: [i][0] is the short name and [i][1] the translated application
            // name, both as strings.
            String[][] response = getLOV(lAllQuery, lQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Only the text of the SQLException reaches the caller, folded into the message by
            // buildMsg; the exception object itself is passed to nothing but buildMsg.
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getAllApplicationLOV() get a list of application names with sort order
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAllApplicationLOV(String pFilter, Connection pConn, String pSortOrder) throws LOVException 
    {
        // The argument is replaced by its checked form before any SQL is built, so the raw sort
        // text never reaches the statement.
        pSortOrder = checkSortOrder(pSortOrder);
        String lFilter = "";
        if ((pFilter != null) && (pFilter.length() > 0))
            lFilter = escapeQuotes(pFilter.toUpperCase());

        // Example: filter "ad" and sort order "desc" produce ... LIKE '%AD%' ... ORDER BY
        // application_short_name DESC; an unrecognised sort order ends the SQL with the column
        // name and a trailing space.
        String lQuery = "SELECT application_short_name , application_name "
                        + " FROM fnd_application A, fnd_Application_tl ATL "
                        + " WHERE  upper(application_short_name) LIKE '%" 
                        + lFilter + "%'"
                        + " and A.application_id = ATL.application_id and ATL.language(+)=USERENV('LANG') "
                        + " ORDER BY application_short_name "
                        + pSortOrder;  

        // Same join and sort as lQuery without the LIKE condition.
        String lAllQuery = "SELECT application_short_name, application_name "
                        + "FROM fnd_application A, fnd_Application_tl ATL  "
                        + "WHERE  A.application_id = ATL.application_id and ATL.language(+)=USERENV('LANG') " 
                        + " ORDER BY application_short_name "
                        + pSortOrder;
        System.out.println("lQuersy="+lAllQuery);
        System.out.println("lFilterQuery="+lQuery);
        try 
        {
            // Result shape is the same as in the unsorted overload: short name, then application
            // name.
            String[][] response = getLOV(lAllQuery, lQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Shares message id 1306 with the unsorted overload, so callers cannot tell from the
            // id which overload failed.
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getAllManagerLOV() get a list of Manager names filtered by pFilter
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAllManagerLOV(String pFilter, Connection pConn) throws LOVException 
    {
        
        // Unlike the application list there is no null check: a null pFilter throws
        // NullPointerException here before any SQL is built, while "" gives the match-all '%%'
        // pattern.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // Rows match on the user-visible queue name but are sorted by the internal
        // concurrent_queue_name, so the displayed names need not appear in alphabetical order.
        String lQuery = "SELECT user_concurrent_queue_name, concurrent_queue_id "
                        + "FROM  fnd_concurrent_queues_vl  "
                        + "WHERE  upper(user_concurrent_queue_name) LIKE '%" + lFilter + "%'"
                        + " ORDER BY concurrent_queue_name";

        String lAllQuery = "SELECT user_concurrent_queue_name, concurrent_queue_id "
                        + "FROM  fnd_concurrent_queues_vl  "
                        + "ORDER BY concurrent_queue_name";

        try 
        {
            // Columns are [i][0] display name and [i][1] concurrent_queue_id; the id arrives as
            // text because getLOV reads every column with getString.
            String[][] response = getLOV(lAllQuery, lQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Message id 1305 is also used by getProgLibLOV.
            String lMsg = buildMsg("1305", pe);
            throw new LOVException( lMsg );
        }
    }


   //---------------------------------------------------------------------------
   //  getAllManagerLOV() get a list of Manager names filtered by pFilter, 
   //  with sort order
   // 
   //---------------------------------------------------------------------------
    public static String[][] getAllManagerLOV(String pFilter, Connection pConn, String pSortOrder) throws LOVException 
    {
        // Checked before the filter step, so a bad sort order is silently reduced to "" even when
        // pFilter is null and the method then throws.
        pSortOrder = checkSortOrder(pSortOrder);
        
        // A null pFilter throws NullPointerException here, as in the unsorted overload.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // Example: filter "std" with "ASC" gives LIKE '%STD%' ... ORDER BY concurrent_queue_name
        // ASC.
        String lQuery = "SELECT user_concurrent_queue_name, concurrent_queue_id "
                        + "FROM  fnd_concurrent_queues_vl  "
                        + "WHERE  upper(user_concurrent_queue_name) LIKE '%" + lFilter + "%'"
                        + " ORDER BY concurrent_queue_name "
                        + pSortOrder;

        String lAllQuery = "SELECT user_concurrent_queue_name, concurrent_queue_id "
                        + "FROM  fnd_concurrent_queues_vl  "
                        + "ORDER BY concurrent_queue_name "
                        + pSortOrder;
        try 
        {
            // Same two-column shape as the unsorted manager list: display name, then queue id.
            String[][] response = getLOV(lAllQuery, lQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1305", pe);
            throw new LOVException( lMsg );
        }
    }

    //---------------------------------------------------------------------------
    //  getAllProfileLOV() get a list of Profile names
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAllProfileLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null or empty filter becomes '%%' and matches every option whose user-visible name is
        // not null.
        String lFilter = "";
        if ((pFilter != null) && (pFilter.length() > 0))
            lFilter = escapeQuotes(pFilter.toUpperCase());

        // The join to the value rows v keeps only options with at least one stored value for the
        // same application, and without DISTINCT an option with several values appears once per
        // value. The date test accepts options already started, and a null end_date_active is
        // replaced by SYSDATE, so it counts as open-ended.
        String lQuery = 
            "select o.profile_option_name, user_profile_option_name "
            + "from fnd_profile_options o, fnd_profile_options_vl ovl, "
            + "fnd_profile_option_values v "
            + "where o.start_date_active <= SYSDATE and "
            + "(nvl(o.end_date_active, SYSDATE) >= SYSDATE) "
            + "and o.profile_option_id = v.profile_option_id "
            + "and ovl.profile_option_id = o.profile_option_id "
            + "and o.application_id = v.application_id  "
            + "and upper(user_profile_option_name) LIKE '%" + lFilter + "%'"
            + " ORDER BY o.profile_option_name";

        // Same joins and date window as lQuery, without the name filter.
        String lAllQuery =
            "select o.profile_option_name, user_profile_option_name "
            + "from fnd_profile_options o, fnd_profile_options_vl ovl, "
            + "fnd_profile_option_values v "
            + "where o.start_date_active <= SYSDATE and "
            + "(nvl(o.end_date_active, SYSDATE) >= SYSDATE) "
            + "and o.profile_option_id = v.profile_option_id "
            + "and ovl.profile_option_id = o.profile_option_id "
            + "and o.application_id = v.application_id " 
            + " ORDER BY o.profile_option_name";

        System.out.println("PROFILE lQuersy="+lAllQuery);
        System.out.println("PROFILE lFilterQuery="+lQuery);
        try 
        {
            // getLOV is asked for one column, so each row holds only o.profile_option_name even
            // though the filter is on user_profile_option_name; a match can therefore be on a name
            // the result does not contain.
            String[][] response = getLOV(lAllQuery, lQuery, 1, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Uses the same id 1306 as the application and program lists.
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }

    //---------------------------------------------------------------------------
    //  getAllProfileLOV() get a list of Profile names
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAllProfileLOV(String pFilter, Connection pConn, String pSortOrder) throws LOVException 
    {
        // The sort order applies to the internal profile_option_name, the column that is returned.
        pSortOrder = checkSortOrder(pSortOrder);
        String lFilter = "";
        if ((pFilter != null) && (pFilter.length() > 0))
            lFilter = escapeQuotes(pFilter.toUpperCase());

        // Example: filter "print" with "DESC" gives ... LIKE '%PRINT%' ORDER BY
        // o.profile_option_name DESC.
        String lQuery = 
            "select o.profile_option_name, user_profile_option_name "
            + "from fnd_profile_options o, fnd_profile_options_vl ovl, "
            + "fnd_profile_option_values v "
            + "where o.start_date_active <= SYSDATE and "
            + "(nvl(o.end_date_active, SYSDATE) >= SYSDATE) "
            + "and o.profile_option_id = v.profile_option_id "
            + "and ovl.profile_option_id = o.profile_option_id "
            + "and o.application_id = v.application_id  "
            + "and upper(user_profile_option_name) LIKE '%" + lFilter + "%'"
            + " ORDER BY o.profile_option_name "
            + pSortOrder;

        String lAllQuery =
            "select o.profile_option_name, user_profile_option_name "
            + "from fnd_profile_options o, fnd_profile_options_vl ovl, "
            + "fnd_profile_option_values v "
            + "where o.start_date_active <= SYSDATE and "
            + "(nvl(o.end_date_active, SYSDATE) >= SYSDATE) "
            + "and o.profile_option_id = v.profile_option_id "
            + "and ovl.profile_option_id = o.profile_option_id "
            + "and o.application_id = v.application_id " 
            + " ORDER BY o.profile_option_name "
            + pSortOrder;

        try 
        {
            // One column per row, the internal option name, as in the unsorted overload.
            String[][] response = getLOV(lAllQuery, lQuery, 1, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }

    //---------------------------------------------------------------------------
    //  getAllProgNameLOV() get a list of Program names identified by 
    //  (application short name, concurrent program shortname)
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAllProgNameLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null or empty filter gives the match-all '%%' pattern.
        String lFilter = "";
        if ((pFilter != null) && (pFilter.length() > 0))
            lFilter = escapeQuotes(pFilter.toUpperCase());

        // distinct(...) with parentheses still applies DISTINCT to the whole select list, so a
        // program name repeats when its rows carry different descriptions.
        String lQuery = "SELECT distinct(Concurrent_Program_Name), description "
                        + "FROM fnd_concurrent_programs_vl  "
                        + "WHERE  upper(concurrent_program_name) LIKE '%" 
                        + lFilter + "%'"
                        + " ORDER BY concurrent_program_name";

        String lAllQuery = "SELECT distinct(Concurrent_Program_Name), description "
                        + "FROM fnd_concurrent_programs_vl  "
                        + "ORDER BY concurrent_program_name";

        System.out.println("lQuersy="+lAllQuery);
        System.out.println("lFilterQuery="+lQuery);
        try 
        {
            // Columns are [i][0] program short name and [i][1] description; programs are not
            // restricted to any application here.
            String[][] response = getLOV(lAllQuery, lQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }

    //---------------------------------------------------------------------------
    //  getAllProgNameLOV() get a list of Program names identified by 
    //  (application short name, concurrent program shortname)
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAllProgNameLOV(String pFilter, Connection pConn, String pSortOrder) throws LOVException 
    {
        // Checked once and appended to both SQL strings.
        pSortOrder = checkSortOrder(pSortOrder);
        String lFilter = "";
        if ((pFilter != null) && (pFilter.length() > 0))
            lFilter = escapeQuotes(pFilter.toUpperCase());

        // Example: filter "rep" and sort "desc" give LIKE '%REP%' ORDER BY concurrent_program_name
        // DESC.
        String lQuery = "SELECT distinct(Concurrent_Program_Name), description "
                + "FROM fnd_concurrent_programs_vl  "
                + "WHERE  upper(concurrent_program_name) LIKE '%" 
                + lFilter + "%'"
                + " ORDER BY concurrent_program_name "
                + pSortOrder;


        String lAllQuery = "SELECT distinct(Concurrent_Program_Name), description "
                + "FROM fnd_concurrent_programs_vl  "
                + "ORDER BY concurrent_program_name "
                + pSortOrder;

        System.out.println("lQuersy="+lAllQuery);
        System.out.println("lFilterQuery="+lQuery);
        try 
        {
            // Same two-column shape as the unsorted overload.
            String[][] response = getLOV(lAllQuery, lQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }

    //---------------------------------------------------------------------------
    // getAllRequestorLOV() get a list of unique requestor names filtered by pFilter
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAllRequestorLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null or empty filter gives '%%', matching every user name that is not null.
        String lFilter = "";
        if ((pFilter != null) && (pFilter.length() > 0))
            lFilter = escapeQuotes(pFilter.toUpperCase());

          // DISTINCT over the single selected column removes duplicate user names.
          String lQuery =  "SELECT distinct(user_name) FROM fnd_user "
                          + " WHERE  upper(user_name) LIKE '%"
                          + lFilter + "%'"
                          + " ORDER BY user_name";


          String lAllQuery = "SELECT distinct(user_name) FROM fnd_user "
                          + " ORDER BY user_name";

        try 
        {
            // One column: each row is a one-element array holding the user name.
            String[][] response = getLOV(lAllQuery, lQuery, 1, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }



    //---------------------------------------------------------------------------
    // getAllRequestorLOV() get a list of unique requestor names filtered by pFilter
    // with sort order
    //---------------------------------------------------------------------------
    public static String[][] getAllRequestorLOV(String pFilter, Connection pConn, String pSortOrder) throws LOVException 
    {
        // The checked order is appended after user_name in both strings.
        pSortOrder = checkSortOrder(pSortOrder);
        String lFilter = "";
        if ((pFilter != null) && (pFilter.length() > 0))
            lFilter = escapeQuotes(pFilter.toUpperCase());

          // Example: filter "sys" and "asc" give LIKE '%SYS%' ORDER BY user_name ASC.
          String lQuery =  "SELECT distinct(user_name) FROM fnd_user "
                          + " WHERE  upper(user_name) LIKE '%"
                          + lFilter + "%'"
                          + " ORDER BY user_name "
                          + pSortOrder;


          String lAllQuery = "SELECT distinct(user_name) FROM fnd_user "
                          + " ORDER BY user_name "
                          + pSortOrder;

        try 
        {
            // Each row again holds only the user name.
            String[][] response = getLOV(lAllQuery, lQuery, 1, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }



    //---------------------------------------------------------------------------
    //  getAllResponsibilityLOV() get a list of Responsibility names filtered by pFilter
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAllResponsibilityLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null or empty filter gives '%%', matching every responsibility name that is not null.
        String lFilter = "";
        if ((pFilter != null) && (pFilter.length() > 0))
            lFilter = escapeQuotes(pFilter.toUpperCase());

        // Only the responsibility name is selected, and rows are limited to those whose language
        // column is compared equal to the session language from USERENV('LANG').
        String lQuery = "SELECT responsibility_name  "
                        + "FROM fnd_responsibility_tl  "
                        + "WHERE  upper(responsibility_name) LIKE '%" 
                        + lFilter + "%' "
                        + " AND language(+)=USERENV('LANG') "
                        + " ORDER BY responsibility_name ";

        String lAllQuery = "SELECT responsibility_name  "
                        + "FROM fnd_responsibility_tl  "
                        + "WHERE language(+)=USERENV('LANG') "
                        + " ORDER BY responsibility_name ";

        System.out.println("lQuersy="+lAllQuery);
        System.out.println("lFilterQuery="+lQuery);
        try 
        {
            // One column: each row is a one-element array with the responsibility name.
            String[][] response = getLOV(lAllQuery, lQuery, 1, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getAllResponsibilityLOV() get a list of Responsibility names filtered by pFilter
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAllResponsibilityLOV(String pFilter, Connection pConn, String pSortOrder) throws LOVException 
    {
        // Checked form replaces the argument before both strings are built.
        pSortOrder = checkSortOrder(pSortOrder);
        String lFilter = "";
        if ((pFilter != null) && (pFilter.length() > 0))
            lFilter = escapeQuotes(pFilter.toUpperCase());

        // Example: filter "admin" and "DESC" give LIKE '%ADMIN%' ... ORDER BY responsibility_name
        // DESC.
        String lQuery = "SELECT responsibility_name  "
                        + "FROM fnd_responsibility_tl  "
                        + "WHERE  upper(responsibility_name) LIKE '%" 
                        + lFilter + "%' "
                        + " AND language(+)=USERENV('LANG') "
                        + " ORDER BY responsibility_name "
                        + pSortOrder;

        String lAllQuery = "SELECT responsibility_name  "
                        + "FROM fnd_responsibility_tl  "
                        + "WHERE language(+)=USERENV('LANG') "
                        + " ORDER BY responsibility_name "
                        + pSortOrder;


        try 
        {
            // Same one-column shape as the unsorted overload.
            String[][] response = getLOV(lAllQuery, lQuery, 1, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getAppID() returns the application ID associated with the application name. 
    //---------------------------------------------------------------------------
    private static int getAppID(String pAppName, Connection pConn) 
    {
        // Starts at -1 and stays -1 when CpDbQuery.queryApplicationId throws CpDbQueryException;
        // the message is logged with level argument 1 and not rethrown, so callers always get an
        // int. getCombRuleNameLOV, getProgNameLOV and getReqTypeNameLOV then build their SQL with
        // application_id = -1.
        int lAppID = -1;
        
        try 
        {
            lAppID = CpDbQuery.queryApplicationId(pConn, pAppName);
        } 
        catch (CpDbQueryException pe) 
        {
            Logger.println(pe.getMessage(), 1);
        }
        return lAppID;
    }

    //---------------------------------------------------------------------------
    //  getAppLOV() get a list of application names 
    // 
    //---------------------------------------------------------------------------
    public static String[][] getAppLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // No null check: a null pFilter throws NullPointerException, while "" gives the match-all
        // pattern.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // The unfiltered SQL is named lQuery here and the filtered one lFilterQuery; the getAll*
        // methods call them lAllQuery and lQuery. Either way getLOV receives the unfiltered string
        // first and the filtered one second.
        String lQuery = "SELECT  application_name "
                        + "FROM fnd_application_vl "
                        + "ORDER BY application_name";

        String lFilterQuery = "SELECT  application_name "
                        + "FROM fnd_application_vl "
                        + "WHERE upper(application_name) LIKE '%" + lFilter + "%'"
                        + " ORDER BY application_name";

        try 
        {
            // One column: each row holds the application name from fnd_application_vl.
            String[][] response = getLOV(lQuery, lFilterQuery, 1, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Message id 1300 is shared with getDebugLevelLOV and getServiceTypeLOV.
            String lMsg = buildMsg("1300", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getCombRuleNameLOV() return a list of combinable rule names (pAppName, pFilter)
    //  
    //---------------------------------------------------------------------------
    public static String[][] getCombRuleNameLOV(String pAppName, String pFilter, Connection pConn) throws LOVException 
    {
        // Filter is prepared before the id lookup, so a null pFilter fails with
        // NullPointerException without touching the database.
        String lFilter = escapeQuotes(pFilter.toUpperCase());
        // The lookup runs first because its int result is spliced into both SQL strings.
        int lAppID = getAppID(pAppName, pConn);

        // lAppID is an int, so it is concatenated without quotes or escaping; e.g. id 201 and
        // filter "night" give application_id = 201 and upper(complex_rule_name) LIKE '%NIGHT%'.
        String lFilterQuery = "SELECT complex_rule_name, description "
                        + "FROM fnd_concurrent_complex_rules  "
                        + "WHERE application_id = " + lAppID + " and upper(complex_rule_name) LIKE " 
                        + "'%" + lFilter + "%'" 
                        + " ORDER BY complex_rule_name";

        String lQuery = "SELECT complex_rule_name, description "
                        + "FROM fnd_concurrent_complex_rules  "
                        + "WHERE application_id = " + lAppID 
                        + " ORDER BY complex_rule_name";

        try 
        {
            // Columns are [i][0] rule name and [i][1] description.
            String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1309", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getDebugLevelLOV() return a list of debug levels for pServiceId
    //  
    //---------------------------------------------------------------------------
    public static String[][] getDebugLevelLOV(String pFilter, int pServiceId, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException; "" gives LIKE '%', which matches every meaning
        // that is not null.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // A scalar subquery picks the lookup type from the service row; pServiceId is an int
        // spliced directly. If no service row matches, the subquery yields NULL, and the equality
        // then matches no lookup rows.
        String lQuery = "SELECT  lookup_code, meaning "
                        + "FROM fnd_lookups fl "
                        + "WHERE fl.lookup_type = (SELECT debug_type FROM fnd_cp_services "
                        + "WHERE service_id = " + pServiceId + ")";

        // The filter is a prefix match on meaning: "ver" becomes LIKE 'VER%', so VERBOSE matches
        // but LOW VERBOSE does not. Neither string has ORDER BY, so row order is whatever the
        // database returns.
        String lFilterQuery = "SELECT  lookup_code, meaning "
                        + "FROM fnd_lookups fl "
                        + "WHERE fl.lookup_type = (SELECT debug_type FROM fnd_cp_services "
                        + "WHERE service_id = " + pServiceId + ")"
                        + " AND upper(fl.meaning) LIKE " + "'" + lFilter + "%'"; 

        try 
        {
            // Columns are [i][0] lookup code and [i][1] meaning.
            String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1300", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getDgLOV() return a list of data group names and description (pFilter)
    //---------------------------------------------------------------------------
    public static String[][] getDgLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException; "" matches every data group name that is not
        // null.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // Case-insensitive substring match on the group name, e.g. "std" becomes '%STD%'.
        String lFilterQuery = "SELECT data_group_name, description "
                        + "FROM fnd_data_groups "
                        + "WHERE upper(data_group_name) LIKE '%" + lFilter + "%'" 
                        + " ORDER BY data_group_name";

        String lQuery = " SELECT data_group_name, description FROM fnd_data_groups "
                        + "ORDER BY data_group_name";


        try 
        {
            // Columns are [i][0] data group name and [i][1] description.
            String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Message id 1301 is shared with getResourceConsumerGroupLOV.
            String lMsg = buildMsg("1301", pe);
            throw new LOVException( lMsg );
        }
    }



    //---------------------------------------------------------------------------
    //  getLOV() executes pFilterQuery, converts the result set into a 2-dimensional 
    //           String array and return it.
    //---------------------------------------------------------------------------
    private static String[][] getLOV(String pQuery, String pFilterQuery, int pNoOfColumns,
    Connection pConnection) throws SQLException 
    {
        // pNoOfColumns sets how many leading select-list columns are read. It must not exceed the
        // select list, or getString throws SQLException, but it may be smaller, in which case the
        // later columns are left out (getProfile and getProgLib callers rely on this).
        Statement lStmt = null;
        ResultSet lResultSet = null;
        String lValue;
        int i = 0;
        int lRowCount = 0;

        // Temporarily hold each column values in a tmp vector.
        // Each vector holds values for its column for all rows in the result set.
        // We only know the number of rows after the last row has been read.
        Vector[] lTmpVector = new Vector[pNoOfColumns];
        // One Vector per column, created before the query, so even an empty result leaves a valid
        // vector for every column.
        for (i=0; i< pNoOfColumns; i++)
            lTmpVector[i] = new Vector();

        try 
        {
            lStmt = pConnection.createStatement();
            // The result grid comes from this one statement; pFilterQuery must therefore contain
            // the full select list the caller expects.
            lResultSet = lStmt.executeQuery(pFilterQuery);

            while (lResultSet.next()) 
            {
                    for (i=0; i< pNoOfColumns; i++) 
                    {
                        // JDBC columns are 1-based, so array slot i reads column i+1.
                        lValue = lResultSet.getString(i+1);
                        // wasNull refers to the getString call just made, so it has to stay
                        // directly after it; a NULL becomes "" and no cell of the result is ever
                        // null.
                        if (lResultSet.wasNull() == true) 
                        {
                           // get string will return null, change it to blank string
                           lValue = "";
                        }

                        // Vector i collects column i, so element j of every vector belongs to the
                        // same row j.
                        lTmpVector[i].addElement(lValue);
                    }

                    // Counts complete rows; every vector grows by one element per row, so all
                    // vectors end with lRowCount elements.
                    lRowCount++;
            }

            // The cursor and statement are closed before the grid is built; the grid holds only
            // Strings already read.
            lResultSet.close();
            lStmt.close();
        } 
        catch (SQLException pe) 
        {
            // throw the SQL exception back to the caller
            throw pe;
        } // end try-catch

        // Zero rows give a String[0][n], not null, so callers can loop over the result without a
        // null check. Example: rows (A1, Alpha) and (B2, Beta) with 2 columns leave vectors [A1,
        // B2] and [Alpha, Beta].
        String lResult[][] = new String[lRowCount][pNoOfColumns];

        // Transpose step: row j, column i takes element j of vector i, so the example yields
        // lResult[0] = {A1, Alpha} and lResult[1] = {B2, Beta}; the cast is needed because the
        // Vectors are raw.
        for (int j=0; j< lRowCount; j++)
            for (i=0; i< pNoOfColumns; i++)
                lResult[j][i] = (String) lTmpVector[i].elementAt(j);

        return lResult;
    }


    //---------------------------------------------------------------------------
    //  getLOVArrayMap() executes pFilterQuery, or pQuery when pFilterQuery returns
    //                   no rows, and converts the result set into an arraylist
    //---------------------------------------------------------------------------
    private static ArrayList getLOVArrayMap(String pQuery, String pFilterQuery, int pNumberColumns,
    Connection pConnection) throws SQLException 
    {
        
        // The list is created before the query, so a run with no rows from either statement
        // returns an empty list, not null.
        ArrayList lALResult = new ArrayList();
        Statement lStmt = null;
        ResultSet lResultSet = null;

 
        try 
        {
            lStmt = pConnection.createStatement();
            // lRowCount from this pass alone decides whether pQuery runs; one row here is enough
            // to skip it.
            lResultSet = lStmt.executeQuery(pFilterQuery);

            int lRowCount = 0;
            while (lResultSet.next()) 
            {
                // One ArrayMap per row, sized pNumberColumns and keyed by the column position as a
                // String, "0", "1", and so on, which is how main reads the rows back.
                ArrayMap lMap = new ArrayMap(pNumberColumns);
                for (int i=0; i< pNumberColumns; i++) 
                {
                    String lValue = lResultSet.getString(i+1);
                    if (lResultSet.wasNull() == true) 
                    {
                        // get string will return null, change it to blank string
                        lValue = "";
                    }
                    // NULL columns are stored as "" as in getLOV, so get("0") or get("1") never
                    // returns null for a column that was read.
                    lMap.put(String.valueOf(i), lValue);
                }
                lALResult.add(lMap);
                lRowCount++;
            }
            if( lRowCount == 0)
            {
                // Executing again on the same Statement replaces the previous ResultSet under JDBC
                // rules, so lResultSet can simply be reassigned.
                lResultSet = lStmt.executeQuery(pQuery);

                // Reset so the second pass counts only its own rows; the maps it builds go into
                // the same still-empty list.
                lRowCount = 0;
                while (lResultSet.next()) 
                {
                    ArrayMap lMap = new ArrayMap(pNumberColumns);
                    for (int i=0; i< pNumberColumns; i++) 
                    {
                        String lValue = lResultSet.getString(i+1);
                        if (lResultSet.wasNull() == true) 
                        {
                            // get string will return null, change it to blank string
                            lValue = "";
                        }
                        lMap.put(String.valueOf(i), lValue);
                    }
                    lALResult.add(lMap);
                    lRowCount++;
                }
            }
            // Closes whichever ResultSet is current, the first one or the one from the second
            // query.
            lResultSet.close();
            lStmt.close();
        } 
        catch (SQLException pe) 
        {
            throw pe;
        }

        // ArrayList of ArrayMaps; callers must cast each element, as main does.
        return lALResult;
    }

    //---------------------------------------------------------------------------
    //  getLanguageLOV() return a list of language codes and language names
    //---------------------------------------------------------------------------
    public static String[][] getLanguageLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException; "" matches every language short name that is
        // not null.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // Substring match on the short language name; the code is returned in the first column.
        String lFilterQuery = "SELECT language_code, language_short_name "
                        + "FROM fnd_languages "
                        + "WHERE upper(language_short_name) LIKE '%" + lFilter + "%'"
                        + " ORDER BY language_short_name" ;

        String lQuery = "SELECT language_code, language_short_name "
                        + "FROM fnd_languages "
                        + "ORDER BY language_short_name";


        
        
        try 
        {
            // Columns are [i][0] language code and [i][1] language short name.
            String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1313", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getNodePlatLOV() return a list of node names and their platform name. 
    //---------------------------------------------------------------------------
    public static String[][] getNodePlatLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException; "" gives '%%'.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // Each node is joined to the enabled PLATFORM lookup whose code equals its platform_code
        // and whose active window contains sysdate; null start or end dates are replaced by
        // sysdate, so they do not limit the window. Nodes without such a lookup row are left out.
        String lQuery = "SELECT fn.node_name, fl.meaning, fl.lookup_code "
                        + "FROM fnd_nodes fn, fnd_lookups fl  WHERE fl.lookup_type = 'PLATFORM' "
                        + "and fl.lookup_code = fn.platform_code and "
                        + " fl.enabled_flag = 'Y' and sysdate between nvl(fl.start_date_active,sysdate) "
                        + "and  nvl(fl.end_date_active, sysdate) ORDER BY fn.node_name ";

        // Same join and date window, plus a case-insensitive substring match on the node name.
        String lFilterQuery = "SELECT fn.node_name, fl.meaning, fl.lookup_code "
                        + "FROM fnd_nodes fn, fnd_lookups fl  WHERE fl.lookup_type = 'PLATFORM' "
                        + "and fl.lookup_code = fn.platform_code and "
                        + " fl.enabled_flag = 'Y' and sysdate between nvl(fl.start_date_active,sysdate) "
                        + "and  nvl(fl.end_date_active, sysdate)"
                        + " and upper(fn.node_name) LIKE '%" + lFilter + "%'"
                        + " ORDER BY fn.node_name";

        try 
        {
            // return three columns: node name, platform meaning and platform lookup code
            String[][] response = getLOV(lQuery, lFilterQuery, 3, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Message id 1311 is shared with getPlatLOV.
            String lMsg = buildMsg("1311", pe);
            throw new LOVException( lMsg );
        }
    }

    //---------------------------------------------------------------------------
    //  getNotifyLOV() return a list of notify roles
    //---------------------------------------------------------------------------
    public static String[][] getNotifyLOV(String pDisplayName, Connection pConn) throws LOVException 
    {

        // DISTINCT applies to all five selected columns together.
        String lQuery = "SELECT DISTINCT name, orig_system, orig_system_id, display_name, description FROM WF_ROLES";
        // The filter is appended as the only WHERE condition; unlike the other methods it is
        // neither upper-cased nor given a leading %, so "Adm" matches display names starting with
        // exactly Adm. A null pDisplayName yields LIKE 'null%'.
        String lFilterQuery = lQuery + " WHERE display_name LIKE '" + escapeQuotes(pDisplayName) + "%'";
        
        try 
        {
            // Five columns in select order: name, orig_system, orig_system_id, display_name,
            // description.
            String[][] response = getLOV(lQuery, lFilterQuery, 5, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1304", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getOraIDLOV() return a list of oracle ids names and description (pFilter)
    //---------------------------------------------------------------------------
    public static String[][] getOraIDLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException; "" gives the match-all pattern.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // Case-insensitive substring match on oracle_username, e.g. "ap" becomes '%AP%'.
        String lFilterQuery = "SELECT oracle_username, description "
                        + "FROM fnd_oracle_userid "
                        + "WHERE upper(oracle_username) LIKE '%" + lFilter + "%'" 
                        + " ORDER BY oracle_username";

        String lQuery = " SELECT oracle_username, description FROM fnd_oracle_userid "
                        + "ORDER BY oracle_username";

        try 
        {
            // Columns are [i][0] oracle_username and [i][1] description.
            String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1310", pe);
            throw new LOVException( lMsg );
        }
    }



    //---------------------------------------------------------------------------
    //  getPlatLOV() return a list of platform codes and platform names
    //---------------------------------------------------------------------------
    public static String[][] getPlatLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException; "" gives '%%'.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // Only rows of lookup type PLATFORM, sorted by their meaning rather than by code.
        String lQuery = "SELECT fl.lookup_code, fl.meaning "
                        + "FROM fnd_lookups fl WHERE fl.lookup_type = 'PLATFORM' "
                        + " ORDER BY fl.meaning";

        // The filter matches the meaning text, not the lookup code.
        String lFilterQuery = "SELECT fl.lookup_code, fl.meaning "
                        + "FROM fnd_lookups fl WHERE fl.lookup_type = 'PLATFORM' "
                        + " and upper(fl.meaning) LIKE '%" + lFilter + "%'"   
                        + " ORDER BY fl.meaning";
        
        try 
        {
            // Columns are [i][0] lookup code and [i][1] meaning.
            String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1311", pe);
            throw new LOVException( lMsg );
        }
    }

    
    //---------------------------------------------------------------------------
    //  getPrintStyleLOV() return a list of print style names belonging to printer
    //  type, the concurrent application/program, etc.
    //---------------------------------------------------------------------------

    public static String[][] getPrintStyleLOV(int pProgramId, int pApplicationId,
                             String pPrinter, String pStyleName, Connection pConn) throws LOVException 
    {
        // Styles are joined to the given program and application and must be at least as wide and
        // long as the program's minimums; nvl replaces a null minimum with the style's own size,
        // so a null minimum imposes no limit. The IN subquery further keeps only styles listed for
        // the named printer's type.
        String lPrintStyleQuery =   "SELECT DISTINCT s.printer_style_name, s.user_printer_style_name, "
                                + "s.description " 
                                + "FROM fnd_printer_styles_vl s, fnd_concurrent_programs c "
                                + "WHERE c.concurrent_program_id = " + pProgramId
                                + " AND c.application_id = " + pApplicationId 
                                + " AND s.width >= nvl(c.minimum_width, s.width) "
                                + "AND s.length >= nvl(c.minimum_length, s.length) "
                + "AND (s.printer_style_name IN (SELECT i.printer_style FROM fnd_printer p, fnd_printer_information i"
                + " WHERE p.printer_name = '" + escapeQuotes(pPrinter) + "' AND p.printer_type = i.printer_type)) "
                + "ORDER BY s.user_printer_style_name";


        // Same as lPrintStyleQuery plus a case-sensitive prefix match on the user-visible style
        // name; e.g. "Land" keeps Landscape but not landscape.
        String lFilterQuery = "SELECT DISTINCT s.printer_style_name, s.user_printer_style_name, "
                                + "s.description " 
                                + "FROM fnd_printer_styles_vl s, fnd_concurrent_programs c "
                                + "WHERE c.concurrent_program_id = " + pProgramId
                                + " AND c.application_id = " + pApplicationId 
                                + " AND s.width >= nvl(c.minimum_width, s.width) "
                                + "AND s.length >= nvl(c.minimum_length, s.length) "
                + "AND (s.printer_style_name IN (SELECT i.printer_style FROM fnd_printer p, fnd_printer_information i"
                + " WHERE p.printer_name = '" + escapeQuotes(pPrinter) + "' AND p.printer_type = i.printer_type))"
                            + " AND s.user_printer_style_name LIKE " + "'" + escapeQuotes(pStyleName) + "%'" 
                            + " ORDER BY s.user_printer_style_name";

        // The variant without the printer subquery, used when no printer is given.
        String lPrintStyleAllQuery =   "SELECT DISTINCT s.printer_style_name, "
                                        + "s.user_printer_style_name, s.description " 
                                        + "FROM fnd_printer_styles_vl s, fnd_concurrent_programs c "
                                        + "WHERE c.concurrent_program_id = " + pProgramId
                                        + " AND c.application_id = " + pApplicationId 
                                        + " AND s.width >= nvl(c.minimum_width, s.width) "
                                        + "AND s.length >= nvl(c.minimum_length, s.length) "
                                        + "ORDER BY s.user_printer_style_name";

        // lPrintStyleAllQuery plus the same case-sensitive prefix match on the style name.
        String lAllFilterQuery = "SELECT DISTINCT s.printer_style_name, s.user_printer_style_name, "
                                + "s.description " 
                                + "FROM fnd_printer_styles_vl s, fnd_concurrent_programs c "
                                + "WHERE c.concurrent_program_id = " + pProgramId
                                + " AND c.application_id = " + pApplicationId 
                                + " AND s.width >= nvl(c.minimum_width, s.width) "
                                + "AND s.length >= nvl(c.minimum_length, s.length)"
                                + " AND s.user_printer_style_name LIKE " + "'" + escapeQuotes(pStyleName) + "%'" 
                                + " ORDER BY s.user_printer_style_name";


        String lQuery;
        String lFilter;
        
        try 
        {

            // A non-empty printer name selects the pair with the printer subquery; null or ""
            // selects the pair built without it.
            if((pPrinter != null) && (!pPrinter.equals("")))
            {
                lQuery  = lPrintStyleQuery;
                lFilter = lFilterQuery;
            }
            else 
            {
                lQuery  = lPrintStyleAllQuery;
                lFilter = lAllFilterQuery;
            }

            // Three columns: internal style name, user style name and description.
            String[][] response = getLOV(lQuery, lFilter, 3, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Message id 1303 is used only here.
            String lMsg = buildMsg("1303", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getPrinterLOV() return a list of printer names filtered by pUserSpecifiedName
    //
    //---------------------------------------------------------------------------
    public static String[][] getPrinterLOV(String pPrintStyle, String pUserSpecifiedName, String pName, Connection pConn) throws LOVException 
    {
        // The base lists printers whose type appears in fnd_printer_information for the given
        // style.
        String lQuery   = "SELECT DISTINCT p.printer_name, p.printer_type, "
                        + "p.description " 
                        + "FROM fnd_printer_vl p "
                        + "WHERE p.printer_type IN ("
                        + "SELECT i.printer_type FROM fnd_printer_information i "
                        + "WHERE i.printer_style = '" + escapeQuotes(pPrintStyle) + "')";
                        
        // Narrows the base to one exact printer name.
        String lRestrictedQuery   = lQuery 
                        + " AND p.printer_name = '" + escapeQuotes(pUserSpecifiedName) + "'";

        // Adds a case-sensitive prefix match on pName to the exact-name test; e.g. printer LP1
        // with pName "LP" still yields LP1, while pName "X" yields nothing.
        String lRestrictedFilterQuery = lRestrictedQuery 
                        + " AND p.printer_name LIKE '" + escapeQuotes(pName) +  "%'";
        // The unrestricted pair starts from the same base string as lRestrictedQuery.
        String lAllQuery = lQuery;

        String lAllFilterQuery = lAllQuery 
                        + " AND p.printer_name LIKE '" + escapeQuotes(pName) +  "%'";

        String lFilter;

        try 
        {

            // A non-empty pUserSpecifiedName selects the exact-name pair; null or "" selects the
            // pair that lists every printer for the style.
            if((pUserSpecifiedName != null) && (!pUserSpecifiedName.equals("")))
            {
                lQuery  = lRestrictedQuery;
                lFilter = lRestrictedFilterQuery;
            }
            else 
            {
                lQuery  = lAllQuery;
                lFilter = lAllFilterQuery;
            }
            // Three columns: printer name, printer type and description.
            String[][] response = getLOV(lQuery, lFilter, 3, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Message id 1302 is used only here.
            String lMsg = buildMsg("1302", pe);
            throw new LOVException( lMsg );
        }
    }

    //---------------------------------------------------------------------------
    //  getProgLibLOV()  get program library names filtered by pFilter and 
    //  pLibraryType
    //---------------------------------------------------------------------------
    public static String[][] getProgLibLOV(String pFilter, String pLibraryType, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException; pLibraryType is quote-escaped separately and
        // compared exactly.
        String lFilter = escapeQuotes(pFilter.toUpperCase());
        // The join gives each library of type pLibraryType its owning application's name; rows are
        // sorted by application name, then by library name.
        String lQuery = "SELECT concurrent_processor_name, application_name, " 
           + " concurrent_processor_id, p.application_id FROM " 
           + " fnd_concurrent_processors p, fnd_application_vl a WHERE "
           + " p.application_id = a.application_id and "
           + " p.library_type ='" + escapeQuotes(pLibraryType) + "'" 
           + " ORDER BY application_name, concurrent_processor_name";


        // Same join with a case-insensitive substring match on the library name, e.g. "fnd"
        // becomes '%FND%'.
        String lFilterQuery = "SELECT concurrent_processor_name, application_name, " 
           + " concurrent_processor_id, p.application_id FROM " 
           + " fnd_concurrent_processors p, fnd_application_vl a WHERE "
           + " p.application_id = a.application_id and "
           + " p.library_type ='" + escapeQuotes(pLibraryType) + "'" 
           + " and upper(p.concurrent_processor_name) LIKE " + "'%" 
           + lFilter + "%'" + " ORDER BY application_name, concurrent_processor_name";
        
        try 
        {
                   // always return 2 columns, first program library name, 2nd appname
            String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Message id 1305 is shared with the manager lists.
            String lMsg = buildMsg("1305", pe);
            throw new LOVException( lMsg );
        }


    }

    //---------------------------------------------------------------------------
    //  getProgNameLOV() return a list of Program names identified by 
    //  (pAppName, pFilter)
    // 
    //---------------------------------------------------------------------------
    public static String[][] getProgNameLOV(String pAppName, String pFilter, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException before getAppID runs.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // Resolved first because the int id is spliced into both strings; -1 if the lookup failed.
        int lAppID = getAppID(pAppName, pConn);

        // The filter matches the internal concurrent_program_name while rows show and sort by
        // user_concurrent_program_name, so a match can be on a name that is not displayed.
        String lFilterQuery = "SELECT user_concurrent_program_name, description "
                        + "FROM fnd_concurrent_programs_vl  "
                        + "WHERE application_id = " + lAppID 
                        + " and upper(concurrent_program_name) LIKE " 
                        + "'%" + lFilter + "%'"
                        + " ORDER BY user_concurrent_program_name";

        String lQuery = "SELECT user_concurrent_program_name, description "
                        + "FROM fnd_concurrent_programs_vl  "
                        + "WHERE application_id = " + lAppID 
                        + " ORDER BY user_concurrent_program_name";

        try 
        {
            // Columns are [i][0] user program name and [i][1] description.
            String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1306", pe);
            throw new LOVException( lMsg );
        }
    }

    //---------------------------------------------------------------------------
    //  getReqTypeNameLOV() return a list of request type names (pAppName, pFilter)
    //---------------------------------------------------------------------------

    public static String[][] getReqTypeNameLOV(String pAppName, String pFilter, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException before the id lookup.
        String lFilter = escapeQuotes(pFilter.toUpperCase());
        int lAppID = getAppID(pAppName, pConn);


        // Neither string has ORDER BY, so request classes come back in database order.
        String lFilterQuery = "SELECT request_class_name, description "
                        + "FROM fnd_concurrent_request_class WHERE application_id = " + lAppID 
                        + " and upper(request_class_name) LIKE " + "'%"
                        + lFilter + "%'";

        String lQuery = "SELECT request_class_name, description "
                        + "FROM fnd_concurrent_request_class " 
                        + " WHERE application_id = " + lAppID;

        try 
        {
            // Columns are [i][0] request class name and [i][1] description.
            String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Message id 1307 is used only here.
            String lMsg = buildMsg("1307", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getResourceConsumerGroupLOV() 
    //  return a list of ResourceConsumerGroups filtered by pFilter
    //---------------------------------------------------------------------------
    public static String[][] getResourceConsumerGroupLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException; "" gives '%%'.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // user in the IN list is Oracle's current session user, so the list holds groups granted
        // to the connected schema or to PUBLIC; there is no ORDER BY.
        String lFilterQuery = " SELECT granted_group FROM dba_rsrc_consumer_group_privs "
                            + "WHERE grantee IN ( user, 'PUBLIC')" 
                            + " AND  upper(granted_group) LIKE '%" + lFilter + "%'";

        String lQuery =  " SELECT granted_group FROM dba_rsrc_consumer_group_privs "
                         + "WHERE grantee IN ( user, 'PUBLIC')";     

        try 
        {
            // One column: each row holds the granted group name.
            String[][] response = getLOV(lQuery, lFilterQuery, 1, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            String lMsg = buildMsg("1301", pe);
            throw new LOVException( lMsg );
        }
    }

    //---------------------------------------------------------------------------
    //  getServiceTypeLOV() return a list of service types matching the
    //  where clause pFilter
    //---------------------------------------------------------------------------
    public static ArrayList getServiceTypeLOV( Connection pConn, String pFilter) throws LOVException 
    {
        // pFilter is a complete SQL condition, not a search term; it is upper-cased whole, and a
        // null pFilter throws NullPointerException here.
        String lFilter = pFilter.toUpperCase();

        // Query used when no condition is given.
        String lAllQuery = "SELECT  service_id, service_name FROM fnd_cp_services_vl"
                         + " ORDER BY service_name";
        String lQuery = lAllQuery;

        // A non-empty condition becomes the whole WHERE clause; e.g. main's text becomes
        // SERVICE_HANDLE LIKE 'XDPQ%' AND ALLOW_CREATE = 'Y' after upper-casing.
        if(!JavaUtil.isNullOrEmpty(lFilter)) 
        {
            lQuery =  "SELECT  service_id, service_name "
                         + "FROM fnd_cp_services_vl WHERE "
                         + lFilter 
                         + " ORDER BY service_name";
        }
        else 
        {
            lQuery = lAllQuery;
        }

        // lFilterQuery and lQuery hold the same SQL text from here on.
        String lFilterQuery = lQuery;


        try 
        {
            // Rows are ArrayMaps keyed "0" for service_id and "1" for service_name, both read as
            // strings.
            ArrayList response = getLOVArrayMap(lFilterQuery, lQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Message id 1300 is shared with getAppLOV and getDebugLevelLOV.
            String lMsg = buildMsg("1300", pe);
            throw new LOVException( lMsg );
        }
    }


    //---------------------------------------------------------------------------
    //  getUserLOV() return a list of user names and user description (pFilter)
    //---------------------------------------------------------------------------
    public static String[][] getUserLOV(String pFilter, Connection pConn) throws LOVException 
    {

        // Null pFilter throws NullPointerException; "" matches every user name that is not null.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // Case-insensitive substring match on user_name, e.g. "adm" becomes '%ADM%'.
        String lFilterQuery = "SELECT user_name, description "
                        + "FROM fnd_user WHERE upper(user_name) like " + "'%" + lFilter + "%'"
                        + " ORDER BY user_name";

        String lQuery = " SELECT user_name, description FROM fnd_user "
                        + "ORDER BY user_name";


        try 
        {
            // Columns are [i][0] user name and [i][1] description.
            String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
            return response;
        } 
        catch (SQLException pe) 
        {
            // Message id 1308 is used only here.
            String lMsg = buildMsg("1308", pe);
            throw new LOVException( lMsg );
        }
    }

    //---------------------------------------------------------------------------
    //  getWfItemLOV() return a list of item keys filtered by pItemType
    //---------------------------------------------------------------------------
    public static String[][] getWfItemLOV(String pItemType, String pFilter, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException; pItemType is escaped on its own and must match
        // item_type exactly.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // The key filter is a case-insensitive substring match, while the item type is an exact,
        // case-sensitive comparison.
        String lFilterQuery = "SELECT item_key, item_type "
                        + "FROM wf_items WHERE upper(item_key) LIKE " + "'%" + lFilter + "%'" 
                        + " AND item_type = " + "'" + escapeQuotes(pItemType) + "'"
                        + " ORDER BY item_key";

        String lQuery = " SELECT item_key, item_type FROM wf_items WHERE item_type = "
                        + "'" + escapeQuotes(pItemType) + "'"
                        + " ORDER BY item_key";


       try 
       {
           // Columns are [i][0] item key and [i][1] item type.
           String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
           return response;
       } 
       catch (SQLException pe) 
       {
           // Message id 3001 is used only here.
           String lMsg = buildMsg("3001", pe);
           throw new LOVException( lMsg );
       }
    }

    //---------------------------------------------------------------------------
    //  getWfItemTypeLOV() return a list of  item types filtered by pfilter
    //---------------------------------------------------------------------------
    public static String[][] getWfItemTypeLOV(String pFilter, Connection pConn) throws LOVException 
    {
        // Null pFilter throws NullPointerException; "" matches every item type name that is not
        // null.
        String lFilter = escapeQuotes(pFilter.toUpperCase());

        // Filters on the internal name; the display name comes back as the second column.
        String lFilterQuery = "SELECT name, display_name "
                        + "FROM wf_item_types_vl WHERE upper(name) LIKE " + "'%" + lFilter + "%'" 
                        + " ORDER BY name";

        String lQuery = " SELECT name, display_name FROM wf_item_types_vl "
                        + "ORDER BY name";


       try 
       {
           // Columns are [i][0] item type name and [i][1] display name.
           String[][] response = getLOV(lQuery, lFilterQuery, 2, pConn);
           return response;
       } 
       catch (SQLException pe) 
       {
           // Message id 3000 is used only here.
           String lMsg = buildMsg("3000", pe);
           throw new LOVException( lMsg );
       }
    }



    /*************************************
     *   MAIN 
     *************************************/
    public static void main(String args[]) 
    {

        // Connect string for the Oracle thin JDBC driver, used only by this entry point.
        String dbURL = "jdbc:oracle:thin:@dbhost.example:1523:SCCSIDV1";
        Connection lConnection = null;

        try 
        {
            // Loads the Oracle driver class so DriverManager can find it; if the class is missing
            // the empty catch continues, and getConnection then throws SQLException, which the
            // outer catch logs.
            Class.forName("oracle.jdbc.driver.OracleDriver");
        } 
        catch (ClassNotFoundException e) { }

        try
        {
            // Logs on as the apps schema; a failed logon lands in the outer SQLException catch.
            lConnection = DriverManager.getConnection(dbURL, "apps", "<password>");

            try 
            {
                System.out.println(" **** SERVICE TYPE ***");
                // Passes a raw WHERE condition, as getServiceTypeLOV expects; after upper-casing
                // it selects services whose handle starts with XDPQ and that allow creation.
                ArrayList list = CpLOVUtil.getServiceTypeLOV(lConnection, "service_handle like 'XDPQ%' AND allow_create = 'Y' ");
                int size = list.size();
                
                for(int i=0; i<size; i++)
                {
                    // Each element is an ArrayMap from getLOVArrayMap; keys "0" and "1" are the
                    // column positions, id and name.
                    ArrayMap map = (ArrayMap) list.get(i);
                    System.out.println(" Id:"+ map.get("0") + " Name:" + map.get("1"));
                }
                System.out.println(" List Length  is: "+size);

            } 
            catch (LOVException le) 
            {
                // LOV failures are logged with the same level argument 1 that getAppID uses.
                Logger.println(le.getMessage(), 1);
            } 
        } 
        catch(SQLException e) 
        {
            // A SQLException can only come from getConnection here, since the LOV call wraps its
            // own SQL errors.
            Logger.println(e.getMessage(), 1);
        }
    } 
}
