// Stand-in for Oracle Enterprise Manager: the connection of a session was lost.
package oracle.sysman.vdb;

public class VdbLostConnectionException extends Exception
{
}
