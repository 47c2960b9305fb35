// Stand-in for Oracle Enterprise Manager: the repository database server of the management server;
// every session it gives is the repository account of the configuration file.
package oracle.sysman.vbo;

import oracle.sysman.vdb.VdbCORBASession;
import oracle.sysman.vdb.VdbIDLSessionFactory;
import oracle.sysman.vxx.VxxTargetCredentials;

public class VboDBServer implements VdbIDLSessionFactory
{
  private final VdbCORBASession repository;

  public VboDBServer(VdbCORBASession repository)
  {
    this.repository = repository;
  }

  public VdbCORBASession getRepositorySession(String sessionKey)
  {
    return repository;
  }

  public VdbCORBASession getSession(VxxTargetCredentials credentials)
  {
    return repository;
  }

  public void releaseRepositorySession(VdbCORBASession session)
  {
  }
}
