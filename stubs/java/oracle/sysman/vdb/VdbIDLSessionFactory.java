// Stand-in for Oracle Enterprise Manager: gives database sessions for credentials.
package oracle.sysman.vdb;

import oracle.sysman.vxx.VxxTargetCredentials;

public interface VdbIDLSessionFactory
{
  VdbCORBASession getSession(VxxTargetCredentials credentials)
      throws VdbSQLException, VdbLostConnectionException;
}
