package oracle.apps.oam.sdk.connection;

/**
 * Per-session connection pool holding the active and idle connection caches.
 *
 */
public class CpSessConPool
{
  static final public String RCS_ID = 
    "$Header: CpSessConPool.java 21.1 2001/12/08 03:38:34 devuser noship $";  
    
  Cache m_activeCache =  null ;	  
  IdleCache m_idleCache = null;

  /**
   * Both caches exist from construction, and removeSessionId later sets them to null.
   */
  public CpSessConPool()
  {
    m_activeCache = new Cache();
    m_idleCache = new IdleCache();
  }

}
