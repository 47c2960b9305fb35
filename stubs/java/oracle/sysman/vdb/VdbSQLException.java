// Stand-in for Oracle Enterprise Manager: a database error of a session.
package oracle.sysman.vdb;

public class VdbSQLException extends Exception
{
}
