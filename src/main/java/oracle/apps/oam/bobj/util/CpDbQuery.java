/*
 * Static lookups that turn names into numeric ids and ids back into names or descriptions, read
 * from concurrent-processing tables and views over a caller-supplied JDBC Connection that no
 * method here closes. Nearly every lookup follows one pattern: build a SQL string, prepare it,
 * bind any string arguments, read only the first row, then close the result set and statement. A
 * SQLException is turned into a CpDbQueryException, in most methods through buildMsg so the
 * message pairs an encoded message id with the SQL error text. Int lookups start from -1 and
 * string lookups from null or "", and whether a miss throws, prints, or returns that starting
 * value differs from method to method. The valid* checks go through getTableCount, and the class
 * holds no mutable state, so calls need no particular order.
 */
package oracle.apps.oam.bobj.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class CpDbQuery 
{

     public static final String RCS_ID = "$Header: CpDbQuery.java 21.0 2001/12/25 00:52:10 appldev noship $";

     /**
      * Builds the error text that the query methods put into CpDbQueryException: the SQLException
      * is formatted by SQLExceptionFormat, the numeric message id is encoded by CpUtil, and
      * CpUtil.buildMsg joins the two. Callers pass ids such as "1002" for application lookups or
      * "1208" for type lookups, so one id covers both the SQL-failure path and, through
      * encodeMsgID alone, the not-found path.
      */
     private static String buildMsg( String appMsgId, SQLException oe )
     {
          String msg = SQLExceptionFormat.formatMessage( oe );
          String encodedMsgId = CpUtil.encodeMsgID( appMsgId );
          return CpUtil.buildMsg( encodedMsgId, msg );
     }


     /**
      * Returns the current message from the FND_MESSAGE stack.
      */       
     public static String getFndMessage( Connection con )
          throws CpDbQueryException 
     {
          String msg;
          // JDBC call-escape syntax for a stored function: the leading "?" receives the function's
          // return value and so is parameter index 1, which is why the out-parameter registration
          // and getString both use index 1.
          String fndMsgSql = "{? = call fnd_message.get()}";

          // get CallableStatement object
          try 
          {
               CallableStatement fndMsgCs = con.prepareCall(fndMsgSql);

               // The out parameter has to be registered as VARCHAR before execution, otherwise the
               // driver has nowhere to put the returned message and getString(1) cannot read it.
               fndMsgCs.registerOutParameter(1,Types.VARCHAR);
               fndMsgCs.executeQuery();
               msg = fndMsgCs.getString(1);

               // close this callable statement and release all resources
               fndMsgCs.close();

               return msg;

          } 
          catch (SQLException e)
          {
               // Unlike the lookups that use buildMsg, this error carries only the formatted SQL
               // text with no encoded message id, because there is no application-level message to
               // attach.
               msg = SQLExceptionFormat.formatMessage(e);
               throw new CpDbQueryException(msg);
          }
     }

     /**
      * Runs a single-value query such as "SELECT count(*) ..." and returns column 1 of the first
      * row as an int. It is the shared helper for every valid* method, which build the count SQL
      * and decide truth from the result.
      */
     public static int getTableCount( Connection conn, String tableCountSql )
          throws SQLException 
     {
          PreparedStatement stmt;
          ResultSet rset;
          
          int noOfRows =0;
          try 
          {
               stmt = conn.prepareStatement(tableCountSql);

               rset = stmt.executeQuery();

               // If the query yields no row, noOfRows keeps its initial 0, so callers treat an
               // empty result the same as a zero count.
               if (rset.next()) {
                    noOfRows = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               // The SQLException is rethrown unchanged; the valid* callers catch it and choose
               // their own message id, so this helper stays free of message handling.
               throw e;
          }
          return noOfRows;
     }

     /**
      * Finds an application id by its display name, ignoring case, and throws CpDbQueryException
      * with message id 1002 both when the query fails and when no row matches.
      */
     public static int queryApplicationId( Connection conn, String applicationName ) 
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          // -1 is the not-found marker; any row found overwrites it, and a value still below zero
          // after the query means no match.
          int appIdFlag = -1;
          // upper() is applied to both the column and the bound value, so "General ledger" and
          // "GENERAL LEDGER" match the same row; the name is bound as a parameter rather than
          // spliced into the SQL.
          sql = new StringBuffer("SELECT application_id FROM fnd_application_vl ")
               .append("WHERE upper(application_name) =upper( ?)")
               .toString();
          
          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, applicationName);

               rset = stmt.executeQuery();

               // Only the first row is read, so if several applications share a name that differs
               // only in case, whichever row the database returns first decides the id.
               if (rset.next()) {
                    appIdFlag = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               // A database failure keeps the SQL error text in the message, while the not-found
               // case below carries only the encoded id, so callers can tell the two apart by
               // content.
               String errMsg = buildMsg( "1002", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // Reached when no row matched; the thrown message holds just the encoded "1002" id
          // because there is no SQLException to format.
          if ( appIdFlag < 0 ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1002" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          return appIdFlag;
     }

     /**
      * Overload that chooses between display-name and short-name lookup; with shortName true it
      * searches the base application table by short name, with the same 1002 errors as the other
      * overload.
      */
     public static int queryApplicationId( Connection conn, 
          String applicationName, boolean shortName ) 
          throws CpDbQueryException 
     {
          // With shortName false the call is handed unchanged to the two-argument version, so both
          // paths share one implementation of display-name matching.
          if ( !shortName )
          {
               return queryApplicationId( conn, applicationName );
          }

          PreparedStatement stmt;
          ResultSet rset;

          int appIdFlag = -1;
          // The short name is uppercased in Java and compared to upper(column), which gives a
          // case-insensitive match; a null applicationName throws NullPointerException here,
          // before any SQL runs.
          applicationName = applicationName.toUpperCase();
          String sql = new StringBuffer("SELECT application_id FROM fnd_application A ")
               .append(" WHERE  upper(application_short_name) =?")
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, applicationName);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    appIdFlag = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1002", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          if (appIdFlag < 0) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1002" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          return appIdFlag;
     }

     /**
      * Returns the display name of an application id, or "" when no row exists or the name column
      * is null, so a missing application never raises a not-found error here.
      */
     public static String queryApplicationName( Connection conn, int applicationId )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String applName = "";
          // The id is an int appended straight into the SQL text, for example 101 gives "WHERE
          // application_id = 101", so nothing is bound before execution.
          sql = new StringBuffer("SELECT application_name FROM fnd_application_vl ")
               .append("WHERE application_id = ").append(applicationId)
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               // applName starts as "" and wasNull resets a null column to "", so callers see ""
               // for both "no such application" and "application without a name".
               if (rset.next()) {
                    applName = rset.getString(1);
                    if (rset.wasNull()) {
                         applName = "";
                    } 
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1002", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          if ( applName == null ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1002" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          return applName;
     }

     /**
      * Returns the short name for an application id, or "" when nothing matches; only a database
      * failure raises CpDbQueryException (id 1002).
      */
     public static String queryApplicationShortName( Connection conn, int applicationId )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String applName = "";
          // The base table is joined to the translated table for the same id, with the "(+)"
          // outer-join marker on the language test against USERENV('LANG'), the session language;
          // with id 7 the text reads "A.application_id = 7 and ATL.application_id = 7".
          sql = new StringBuffer("SELECT A.application_short_name  FROM fnd_application A, ")
               .append("fnd_Application_tl ATL  ")
               .append("WHERE  A.application_id = ").append(applicationId)
               .append(" and ATL.application_id = ").append(applicationId)
               .append(" and ATL.language(+)=USERENV('LANG') ")
               .toString();


          try 
          {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               // Only the first joined row is read; if several translated rows match, one of them
               // decides the result, and a null short name becomes "".
               if (rset.next()) {
                    applName = rset.getString(1);
                    if (rset.wasNull()) {
                         applName = "";
                    } 
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1002", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          return applName;
     }

     /**
      * Resolves a user name to its user id, throwing CpDbQueryException with id 1212 when the
      * query fails or no user matches.
      */
     public static int queryApplicationUserId( Connection conn, String applicationUser )
          throws CpDbQueryException
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          int user_id = -1;
          sql = new StringBuffer("SELECT user_id FROM fnd_user WHERE ")
               .append("user_name = ?").toString();
          
          try 
          {
               stmt = conn.prepareStatement(sql);
               // The name is uppercased in Java while the column is compared as stored, so the
               // lookup only finds users whose stored name is uppercase; a null applicationUser
               // throws NullPointerException here.
               stmt.setString(1, applicationUser.toUpperCase());

               rset = stmt.executeQuery();

               if (rset.next()) {
                    user_id = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1212", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // user_id stays -1 when no row was returned, which is turned into the 1212 not-found
          // error.
          if ( user_id < 0 ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1212" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          return user_id;
     }

     /**
      * Finds the line id of a complex rule that matches every given attribute, throwing
      * CpDbQueryException with id 1210 on a database failure or when no line matches.
      */
     public static int queryComplexLineId( Connection conn, 
          int applicationId, int complexRuleId,
          String includeFlag, String typeCode, 
          int typeApplicationId, int typeId ) 
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          int sqlFlag = -1;
          // Int criteria are appended into the text while the two string criteria are bound; for
          // application 0, rule 5, type application 0 and type id 9 the text is "WHERE
          // application_id = 0 AND complex_rule_id = 5 AND include_flag = ? AND type_code = ? AND
          // type_application_id = 0 AND type_id = 9".
          sql = new StringBuffer("SELECT complex_rule_line_id ")
               .append( "FROM fnd_concurrent_complex_lines ")
               .append( "WHERE application_id = ").append(applicationId)
               .append(  " AND " )
               .append( "complex_rule_id = ").append(complexRuleId)
               .append(  " AND " )
               .append( "include_flag = ?")
               .append(  " AND ")
               .append( "type_code = ?")
               .append(  " AND ")
               .append( "type_application_id = ").append(typeApplicationId)
               .append( " AND ")
               .append( "type_id = ").append(typeId)
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);
               // Bind positions follow the order of the "?" markers in the SQL: 1 is include_flag
               // and 2 is type_code, so reordering the WHERE clause means renumbering these calls.
               stmt.setString(1, includeFlag);
               stmt.setString(2, typeCode);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1210", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // No matching line leaves sqlFlag at -1 and raises the 1210 error without any SQL text.
          if ( sqlFlag < 0 ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1210" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          return sqlFlag;
     }

     /**
      * Resolves a complex rule name within one application to its id, throwing CpDbQueryException
      * with id 1211 on failure or when the name is absent.
      */
     public static int queryComplexRuleId( Connection conn, 
         String complexRuleName, int applicationId ) 
         throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          int sqlFlag = -1;
          // The rule name is bound and the application id appended, so the same name under another
          // application is not matched.
          sql = new StringBuffer("SELECT complex_rule_id ")
               .append( "FROM fnd_concurrent_complex_rules ")
               .append( "WHERE complex_rule_name = ?")
               .append( " AND   application_id = ").append(applicationId)
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, complexRuleName);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1211", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          if ( sqlFlag < 0 ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1211" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          return sqlFlag;
     }

     /**
      * Reverse of queryComplexRuleId: returns the rule name for an id and throws id 1211 when
      * there is no row or the stored name is null.
      */
     public static String queryComplexRuleName( Connection conn, int complexRuleId )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String sqlFlag = null;
          // The int id is written inside quotes, so 42 produces "WHERE complex_rule_id = '42'",
          // and the database compares the numeric column with a string literal.
          sql = new StringBuffer("SELECT complex_rule_name ")
               .append( "FROM fnd_concurrent_complex_rules ")
               .append( "WHERE complex_rule_id = ").append("'").append(complexRuleId)
               .append( "'")
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getString(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1211", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // getString returns null both when no row was read and when the column is SQL NULL, so
          // either case ends in the 1211 error.
          if ( sqlFlag == null ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1211" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          return sqlFlag;
     }

     /**
      * Resolves a queue's user-facing name to its id, with message id 1000 on database failure or
      * no match; the name is compared exactly, with no case folding.
      */
     public static int queryConcurrentQueueId( Connection conn, 
          String queueName ) 
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          int sqlFlag = -1;
          sql = new StringBuffer("SELECT concurrent_queue_id ")
               .append( "FROM fnd_concurrent_queues_vl ")
               .append( "WHERE user_concurrent_queue_name= ?")
               .toString();
          
          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, queueName);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1000", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // Only the exact -1 marker counts as not found here, unlike the "< 0" tests elsewhere,
          // so a stored negative id other than -1 is returned as is.
          if ( sqlFlag == -1 ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1000" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          return sqlFlag;
     }

     /**
      * Returns the user-facing queue name for an id given as a String, which is bound as a
      * parameter; failure throws id 1000, but a missing row does not.
      */
     public static String queryConcurrentQueueName( Connection conn, String queueId ) 
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String sqlFlag = null;
          sql = new StringBuffer("SELECT user_concurrent_queue_name ")
               .append( "FROM fnd_concurrent_queues_vl ")
               .append( "WHERE concurrent_queue_id=?" )
               .toString();
          
          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, queueId);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getString(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1000", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // A missing row or a null name both give "", so callers cannot tell an unknown id from
          // an empty name.
          if ( sqlFlag == null ) {
               sqlFlag = "";
          }
          return sqlFlag;
     }

     /**
      * Resolves a data group name to its id but never throws: database failures and misses are
      * written to standard output and the caller receives -1.
      */
     public static int queryDataGroupId( Connection conn, 
          String groupName ) 
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          int sqlFlag = -1;
          sql = new StringBuffer("SELECT data_group_id ")
               .append( "FROM fnd_data_groups ")
               .append( "WHERE data_group_name = ?")
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, groupName);

               rset = stmt.executeQuery();

               // A null id column is mapped back to -1, so a row with no id is treated exactly
               // like a missing row.
               if (rset.next()) {
                    sqlFlag = rset.getInt(1);
                    if (rset.wasNull()) {
                         sqlFlag = -1;
                    }
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               // errors are only printed, not thrown
               String proxyMsg = buildMsg( "1018", e );
               System.out.println(proxyMsg);
          }

          // Runs after a failure as well as after a miss, because the catch block leaves sqlFlag
          // at -1; in that case two lines are printed, the full message and then the bare encoded
          // id.
          if ( sqlFlag < 0 ) {
               String proxyMsg = 
                    CpUtil.encodeMsgID( "1018" );
               System.out.println(proxyMsg);
          }

          // Callers must check for a negative result themselves, since the declared
          // CpDbQueryException is never raised by this method.
          return sqlFlag;
     }

     /**
      * Returns a data group's name for an id, following the same print-instead-of-throw handling
      * as queryDataGroupId, with the id appended into the SQL text.
      */
     public static String queryDataGroupName( Connection conn, int groupId )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String retName = null;
          sql = new StringBuffer("SELECT data_group_name ")
               .append( "FROM fnd_data_groups ")
               .append( "WHERE data_group_id = ").append(groupId)
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    retName = rset.getString(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               // errors are only printed, not thrown
               String proxyMsg = buildMsg( "1018", e );
               System.out.println(proxyMsg);
          }

          // retName is still null after a failure, after a miss, or when the column is null; each
          // case prints the encoded 1018 id.
          if ( retName == null ) {
               String proxyMsg = 
                    CpUtil.encodeMsgID( "1018" );
               System.out.println(proxyMsg);
          }

          // May return null, so callers need a null check before using the name.
          return retName;
     }

     /**
      * Reads a service's debug change action by service id; a miss or a null column returns null,
      * and only a database failure throws.
      */
     public static String queryDebugChangeAction( Connection conn, int serviceId )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String debugAction = null;
          sql = new StringBuffer("SELECT debug_change_action ")
               .append( "FROM fnd_cp_services ")
               .append( "WHERE service_id = ").append(serviceId)
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    debugAction = rset.getString(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               // The error carries only the formatted SQL text, without an encoded message id.
               String errMsg = SQLExceptionFormat.formatMessage( e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          return debugAction;
     }

     /**
      * Maps an ISO language and territory pair to a language code, case-insensitively, falling
      * back to "US" when nothing matches.
      */
     public static String queryLanguageCode( Connection conn, 
          String isoLanguage, String isoTerritory ) 
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String sqlFlag = "";
          sql = new StringBuffer("SELECT language_code ")
               .append( "FROM fnd_languages ")
               .append( "WHERE upper(iso_language) = ?")
               .append( " AND upper(iso_territory) = ?")
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);
               // Both values are uppercased in Java and compared with upper(column); for example
               // "en" and "gb" are bound as "EN" and "GB". A null argument throws
               // NullPointerException here, before the query runs.
               stmt.setString(1, isoLanguage.toUpperCase());
               stmt.setString(2, isoTerritory.toUpperCase());

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getString(1);
                    if (rset.wasNull()) {
                         sqlFlag = "";
                    }
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = SQLExceptionFormat.formatMessage( e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // sqlFlag is "" both when no row was found and when the column was null, and either case
          // becomes the "US" default instead of an error.
          if ( sqlFlag.equals("") ) {
               sqlFlag = "US";
          }
          return sqlFlag;
     }

     /**
      * Resolves a processor name to its id, ignoring case on both sides, and throws id 1004 on
      * database failure or when no row matches.
      */
     public static int queryLibraryId( Connection conn, String libraryName ) 
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          int sqlFlag = -1;
          sql = new StringBuffer("SELECT concurrent_processor_id ")
               .append( "FROM fnd_concurrent_processors ")
               .append("WHERE upper(concurrent_processor_name) =upper( ?)")
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, libraryName);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1004", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          if ( sqlFlag < 0 ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1004" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          return sqlFlag;
     }

     /**
      * Returns a processor name only when both the application id and the processor id match the
      * same row, throwing id 1004 otherwise.
      */
     public static String queryLibraryName( Connection conn, 
          int libraryId, int applicationId )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String theName = null;
          // Both ints are appended into the text; application 0 and processor 12 give "WHERE
          // application_id = 0 AND  concurrent_processor_id = 12".
          sql = new StringBuffer("SELECT concurrent_processor_name ")
               .append( "FROM fnd_concurrent_processors ")
               .append( "WHERE application_id = " ).append(applicationId)
               .append(  " AND " )
               .append(  " concurrent_processor_id = ").append(libraryId)
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    theName = rset.getString(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1004", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          if ( theName == null ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1004" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          return theName;
     }

     public static String queryNodePlatform( Connection conn, String nodeName )
          throws CpDbQueryException
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String platform = "";

          // platform name is the meaning of the node's platform code in the PLATFORM lookup
          sql = "SELECT fl.meaning FROM fnd_nodes fn, fnd_lookups fl WHERE "+
                "fl.lookup_type = 'PLATFORM' "+
                "and fl.lookup_code = fn.platform_code "+
                "AND fl.enabled_flag = 'Y' "+
                "AND fn.node_name = ?";

          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, nodeName);

               rset = stmt.executeQuery();

               // An unknown node, a platform code with no enabled lookup row, or a null meaning
               // all return "", and only a database failure throws.
               if (rset.next()) {
                    platform = rset.getString(1);
                    if (rset.wasNull()) {
                         platform = "";
                    } 
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = SQLExceptionFormat.formatMessage( e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          return platform;
     }

     /**
      * Returns the user-facing name of a printer style, or "" when the style is unknown or the
      * column is null; database failures throw with the plain SQL text.
      */
     public static String queryPrintStyleDisplay( Connection conn, String styleName )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String sqlFlag = "";
          sql = new StringBuffer("SELECT user_printer_style_name ")
               .append( "FROM fnd_printer_styles_vl ")
               .append( "WHERE printer_style_name = ?" )
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, styleName);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getString(1);
                    if (rset.wasNull()) {
                         sqlFlag = "";
                    } 
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = SQLExceptionFormat.formatMessage( e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          return sqlFlag;
     }

     /**
      * Returns the application id that owns a processor id, throwing id 1002 on failure or when
      * nothing is found.
      */
     public static int queryProcessAppId( Connection conn, int processorId ) 
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          int appIdFlag = -1;
          sql = new StringBuffer("SELECT application_id FROM fnd_concurrent_processors ")
               .append("WHERE concurrent_processor_id = ").append(processorId)
               .toString();
          
          try 
          {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               // getRow gives the current row number and 0 when there is no current row, so the
               // first row is used only when the driver reports a positive position; otherwise the
               // -1 marker remains and the not-found error follows.
               if (rset.next() && rset.getRow() > 0) {
                    appIdFlag = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1002", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          if ( appIdFlag < 0 ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1002" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          return appIdFlag;
     }

     /**
      * Returns the user-facing name of a concurrent program id, throwing id 1000 on database
      * failure, when no row exists, or when the stored name is null.
      */
     public static String queryProgramName( Connection conn, int programId ) 
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String sqlFlag = null;
          sql = new StringBuffer("SELECT user_concurrent_program_name ")
               .append( "FROM fnd_concurrent_programs_vl ")
               .append( "WHERE concurrent_program_id = ").append(programId)
               .toString();
          
          try 
          {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getString(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1000", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // getString returned null or no row was read, so both cases share the same 1000 error.
          if ( sqlFlag == null ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1000" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          return sqlFlag;
     }

     /**
      * Looks up the description of an object named typeName, choosing the table by a one-letter
      * typeCode: P programs, C complex rules, R request classes, O database user ids, U
      * application users.
      */
     public static String queryTypeDescription( Connection conn, 
          String typeCode, String typeName )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String sqlFlag = "";
          String typeFlag1 = null;
          String typeFlag2 = null;

          // typeCode must be non-null, since equals is called on it; the comparisons are
          // case-sensitive, so "p" falls through to the 1208 error.
          if ( typeCode.equals( "P" ) ) {
               sql = new StringBuffer("SELECT user_concurrent_program_name, description FROM fnd_concurrent_programs_vl WHERE user_concurrent_program_name = ?")
                    .toString();
          }
          else if ( typeCode.equals( "C" ) ) {
               sql = new StringBuffer("SELECT complex_rule_name, description FROM fnd_concurrent_complex_rules WHERE complex_rule_name = ?")
                    .toString();
          }
          else if ( typeCode.equals( "R" ) ) {
               sql = new StringBuffer("SELECT request_class_name, description FROM fnd_concurrent_request_class WHERE request_class_name = ?")
                    .toString();
          }
          else if ( typeCode.equals( "O" ) ) {
               sql = new StringBuffer("SELECT oracle_username, description FROM fnd_oracle_userid WHERE oracle_username = ?")
                    .toString();
          }
          else if ( typeCode.equals( "U" ) ) {
               sql = new StringBuffer("SELECT user_name, description FROM fnd_user WHERE user_name = ?")
                    .toString();
          }
          else 
          {
               // An unknown type code is rejected before any SQL runs, with only the encoded 1208
               // id.
               String errMsg = CpUtil.encodeMsgID( "1208" );
               CpDbQueryException de = new CpDbQueryException( errMsg );
               throw de;
          }

          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, typeName);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    // Column 1 repeats the matched name and column 2 is the description; a null in
                    // either becomes "", and only the description is returned.
                    typeFlag1 = rset.getString(1);
                    if (rset.wasNull()) {
                         typeFlag1 = "";
                    }
                    typeFlag2 = rset.getString(2);
                    if (rset.wasNull()) {
                         typeFlag2 = "";
                    }
                    sqlFlag = typeFlag2;
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1208", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // Returns "" when no row matched, so an unknown name and an empty description look the
          // same to callers.
          return sqlFlag;
     }

     /**
      * Resolves a name to its numeric id using the same typeCode table mapping as
      * queryTypeDescription; an unknown code, a database failure, or no match all throw with id
      * 1208.
      */
     public static int queryTypeId( Connection conn, String typeName, String typeCode )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          int sqlFlag = -1;

          // Each branch selects the id column that matches its name column, for example P reads
          // concurrent_program_id where user_concurrent_program_name equals the bound name.
          if ( typeCode.equals( "P" ) ) {
               sql = new StringBuffer("SELECT concurrent_program_id FROM fnd_concurrent_programs_vl WHERE user_concurrent_program_name = ?")
                    .toString();
          }
          else if ( typeCode.equals( "C" ) ) {
               sql = new StringBuffer("SELECT complex_rule_id FROM fnd_concurrent_complex_rules WHERE complex_rule_name = ?")
                    .toString();
          }
          else if ( typeCode.equals( "R" ) ) {
               sql = new StringBuffer("SELECT request_class_id FROM fnd_concurrent_request_class WHERE request_class_name = ?")
                    .toString();
          }
          else if ( typeCode.equals( "O" ) ) {
               sql = new StringBuffer("SELECT oracle_id FROM fnd_oracle_userid WHERE oracle_username = ?")
                    .toString();
          }
          else if ( typeCode.equals( "U" ) ) {
               sql = new StringBuffer("SELECT user_id FROM fnd_user WHERE user_name = ?")
                    .toString();
          }
          
          else {
               String errMsg = CpUtil.encodeMsgID( "1208" );
               CpDbQueryException de = new CpDbQueryException( errMsg );
               throw de;
          }

          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, typeName);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1208", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // No row leaves the -1 marker, which raises the same 1208 id used for an unknown type
          // code.
          if ( sqlFlag < 0 ) {
               String errMsg = CpUtil.encodeMsgID( "1208" );
               CpDbQueryException de = new CpDbQueryException( errMsg );
               throw de;
          }

          return sqlFlag;
     }

     /**
      * Reverse of queryTypeId: returns the name for an id within the table chosen by typeCode, or
      * "" when nothing matches; an unknown code or database failure throws id 1208.
      */
     public static String queryTypeName( Connection conn, int typeId, String typeCode )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String sqlFlag = "";

          if ( typeCode.equals( "P" ) ) {
               // The id is appended inside quotes, so program 300 gives "WHERE
               // concurrent_program_id = '300'", the same quoted form used in each branch.
               sql = new StringBuffer("SELECT user_concurrent_program_name FROM fnd_concurrent_programs_vl WHERE concurrent_program_id = '").append(typeId).append("'")
                    .toString();
          }
          else if ( typeCode.equals( "C" ) ) {
               sql = new StringBuffer("SELECT complex_rule_name FROM fnd_concurrent_complex_rules WHERE complex_rule_id = '").append(typeId).append("'")
                    .toString();
          }
          else if ( typeCode.equals( "R" ) ) {
               sql = new StringBuffer("SELECT request_class_name FROM fnd_concurrent_request_class WHERE request_class_id = '").append(typeId).append("'")
                    .toString();
          }
          else if ( typeCode.equals( "O" ) ) {
               sql = new StringBuffer("SELECT oracle_username FROM fnd_oracle_userid WHERE oracle_id = '").append(typeId).append("'")
                    .toString();
          }
          else if ( typeCode.equals( "U" ) ) {
               sql = new StringBuffer("SELECT user_name FROM fnd_user WHERE user_id = '").append(typeId).append("'")
                    .toString();
          }
          else 
          {
               String errMsg = CpUtil.encodeMsgID( "1208" );
               CpDbQueryException de = new CpDbQueryException( errMsg );
               throw de;
          }

          try 
          {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               // A missing row keeps the initial "" and a null column is set to "", so this method
               // never reports not found.
               if (rset.next()) {
                    sqlFlag = rset.getString(1);
                    if (rset.wasNull()) {
                         sqlFlag = "";
                    }
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1208", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          return sqlFlag;
     }

     /**
      * Returns a work shift's description by its exact name, giving "" for an unknown name or null
      * description; failures throw with the plain SQL text.
      */
     public static String queryWorkshiftDescription( Connection conn, String periodName )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String sqlFlag = "";
          sql = new StringBuffer("SELECT description ")
               .append( "FROM fnd_concurrent_time_periods ")
               .append( "WHERE concurrent_time_period_name = ?" )
               .toString();

          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, periodName);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getString(1);
               }

               // Covers the null column case; when no row exists sqlFlag already holds its initial
               // "".
               if (sqlFlag == null) {
                    sqlFlag = "";
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = SQLExceptionFormat.formatMessage( e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          return sqlFlag;
     }

     /**
      * Resolves a work shift name to its id without a not-found error: a miss returns -1 and only
      * database failures throw.
      */
     public static int queryWorkshiftId( Connection conn, String periodName )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          int sqlFlag = -1;
          sql = new StringBuffer("SELECT concurrent_time_period_id ")
               .append( "FROM fnd_concurrent_time_periods ")
               .append( "WHERE concurrent_time_period_name = ?" )
               .toString();
          
          try 
          {
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, periodName);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getInt(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = SQLExceptionFormat.formatMessage( e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // Callers must test for -1 themselves, since this lookup, unlike queryTypeId, does not
          // turn a miss into an exception.
          return sqlFlag;
     }

     /**
      * Returns a work shift name for an id, written into the SQL as a quoted literal, and throws
      * id 1508 on failure, when no row exists, or when the name is null.
      */
     public static String queryWorkshiftName( Connection conn, int periodId )
          throws CpDbQueryException 
     {
          PreparedStatement stmt;
          ResultSet rset;

          String sql;
          String sqlFlag = null;
          sql = new StringBuffer("SELECT concurrent_time_period_name ")
               .append( "FROM fnd_concurrent_time_periods ")
               .append( "WHERE concurrent_time_period_id = '" ).append(periodId)
               .append( "'" )
               .toString();
          
          try 
          {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               if (rset.next()) {
                    sqlFlag = rset.getString(1);
               }

               rset.close();
               stmt.close();
          }
          catch (SQLException e)
          {
               String errMsg = buildMsg( "1508", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // null here means either no row or a null name column, and both raise the 1508 error.
          if ( sqlFlag == null ) {
               String errMsg = 
                    CpUtil.encodeMsgID( "1508" );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }
          return sqlFlag;
     }

     /**
      * Sets up the database session's application context by calling fnd_global.apps_initialize
      * with the given user id; it returns nothing and throws CpDbQueryException carrying the plain
      * SQL text on failure.
      */
     public static void setSecurityContext( int user_id, int resp_id, int application_id,
                                    Connection conn )
          throws CpDbQueryException {

          String sql;
          CallableStatement cmd;
          // responsibility and its application are fixed; the passed values are not used
          int resp_id_ = 20420;
          int application_id_ = 1; 
          // Anonymous PL/SQL block whose three "?" markers are positional arguments to
          // apps_initialize, in the order user, responsibility, application.
          sql = "BEGIN fnd_global.apps_initialize(?,?,?); END;";

          try 
          {
               cmd = conn.prepareCall(sql);

               // Bind indexes must follow that positional order: 1 takes the caller's user id,
               // while 2 and 3 take the local values set above.
               cmd.setInt(1, user_id);
               cmd.setInt(2, resp_id_);
               cmd.setInt(3, application_id_);

               cmd.executeQuery();

               cmd.close();
          }
          catch (SQLException e) {
               String retstr = SQLExceptionFormat.formatMessage( e );
               CpDbQueryException de = 
                    new CpDbQueryException( retstr );
               throw de;
          }
     }

     /**
      * Tests whether an application id exists by counting matching rows through getTableCount; any
      * count above zero means true.
      */
     public static boolean validApplicationId( Connection conn, int applicationId )
          throws CpDbQueryException 
     {
          String sql;
          int noOfRows = 0;
          sql = new StringBuffer("SELECT count(*) FROM fnd_application_vl ")
               .append("WHERE application_id = '")
               .append(applicationId)
               .append("'")
               .toString();

          try 
          {
               // getTableCount returns 0 when the count query yields no row, which makes this
               // method return false rather than throw.
               noOfRows = getTableCount( conn, sql );
          }
          catch (SQLException e) 
          {
               // The failure message here has no encoded message id, unlike the other valid*
               // methods, which go through buildMsg.
               String errMsg = SQLExceptionFormat.formatMessage( e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          // A count of 2 or more, which would mean duplicate rows, is still just true; only the
          // presence of a row matters.
          if ( noOfRows > 0 ) {
               return true;
          }

          return false;
     }

     /**
      * Tests whether a complex rule id exists by counting rows, with the id written as a quoted
      * literal and database failures reported with message id 1210.
      */
     public static boolean validComplexRuleId( Connection conn, int complexRuleId )
          throws CpDbQueryException 
     {
          String sql;
          int noOfRows = 0;
          sql = new StringBuffer("SELECT count(*) ")
               .append("FROM fnd_concurrent_complex_rules ")
               .append("WHERE complex_rule_id = '")
               .append(complexRuleId)
               .append("'")
               .toString();

          try 
          {
               noOfRows = getTableCount( conn, sql );
          }
          catch (SQLException e) 
          {
               // Uses id 1210 even though queryComplexRuleId and queryComplexRuleName use 1211 for
               // the same table.
               String errMsg = buildMsg( "1210", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          if ( noOfRows > 0 ) {
               return true;
          }

          return false;
     }

     /**
      * Tests whether an id exists in the table picked by typeCode, using the same P, C, R, O, U
      * mapping as the other type lookups and counting matches through getTableCount.
      */
     public static boolean validTypeId( Connection conn, int typeId, String typeCode )
          throws CpDbQueryException 
     {
          String sql;
          int noOfRows = 0;

          // Each branch builds "SELECT count(*) ... WHERE <id column> = '<typeId>'", so typeId 5
          // with code U gives "WHERE user_id = '5'".
          if ( typeCode.equals("P") ) {
               sql = new StringBuffer("SELECT count(*) ")
                    .append("FROM fnd_concurrent_programs_vl ")
                    .append("WHERE concurrent_program_id = '")
                    .append(typeId)
                    .append("'")
                    .toString();
          }
          else if ( typeCode.equals("C") ) {
               sql = new StringBuffer("SELECT count(*) ")
                    .append("FROM fnd_concurrent_complex_rules ")
                    .append("WHERE complex_rule_id = '")
                    .append(typeId)
                    .append("'")
                    .toString();
          }
          else if ( typeCode.equals("R") ) {
               sql = new StringBuffer("SELECT count(*) ")
                    .append("FROM fnd_concurrent_request_class ")
                    .append("WHERE request_class_id = '")
                    .append(typeId)
                    .append("'")
                    .toString();
          }
          else if ( typeCode.equals("O") ) {
               sql = new StringBuffer("SELECT count(*) ")
                    .append("FROM fnd_oracle_userid ")
                    .append("WHERE oracle_id = '")
                    .append(typeId)
                    .append("'")
                    .toString();
          }
          else if ( typeCode.equals("U") ) {
               sql = new StringBuffer("SELECT count(*) ")
                    .append("FROM fnd_user ")
                    .append("WHERE user_id = '")
                    .append(typeId)
                    .append("'")
                    .toString();
          }
          else {
               // An unrecognised code throws before any query runs, so callers get an exception
               // rather than false for a bad type code.
               String errMsg = CpUtil.encodeMsgID( "1208" );
               CpDbQueryException de = new CpDbQueryException( errMsg );
               throw de;
          }

          try 
          {
               // A database failure becomes CpDbQueryException with id 1208 below, while a missing
               // id simply returns false.
               noOfRows = getTableCount( conn, sql );
          }
          catch (SQLException e) 
          {
               String errMsg = buildMsg( "1208", e );
               CpDbQueryException de = new CpDbQueryException( errMsg );
               throw de;
          }

          if ( noOfRows > 0 ) {
               return true;
          }
          return false;
     }

     /**
      * Tests whether a work shift id exists by counting rows, with the id quoted into the SQL and
      * failures reported with message id 1508.
      */
     public static boolean validWorkshiftId( Connection conn, int periodId )
          throws CpDbQueryException 
     {
          String sql;
          int noOfRows = 0;
          sql = new StringBuffer("SELECT count(*) ")
               .append("FROM fnd_concurrent_time_periods ")
               .append("WHERE concurrent_time_period_id = '")
               .append(periodId)
               .append("'")
               .toString();

          try 
          {
               noOfRows = getTableCount( conn, sql );
          }
          catch (SQLException e) 
          {
               // Uses the same 1508 id as queryWorkshiftName, so both work shift paths report
               // failures under one message.
               String errMsg = buildMsg( "1508", e );
               CpDbQueryException de = 
                    new CpDbQueryException( errMsg );
               throw de;
          }

          if ( noOfRows > 0 ) {
               return true;
          }
          return false;
     }

}

   // class CpDbQuery
