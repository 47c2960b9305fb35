/*
 * Keeps a registry of per-session pools, each holding an active cache and an idle cache of wrapped
 * database connections grouped by the connect-info key. A session must first be registered with
 * addSessionId. Until then, getConnection returns null for it. getConnection tries a live idle
 * connection first, then opens a new one while the key's total is under STANDARD_COUNT, and
 * otherwise shares a live active connection by raising its user count. returnConnection lowers
 * that count and, at zero, moves the connection to the idle cache or closes it. All shared state
 * is guarded by the single m_cacheLock monitor, and most exit paths call notifyAll on it.
 */
package oracle.apps.oam.sdk.connection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.apps.oam.sdk.common.cache.ObjCache;
import oracle.apps.oam.sdk.common.cache.ObjDataPair;
import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Connection Pool
 */
public class CpConnectionPool
{
  static final public String RCS_ID = "$Header: CpConnectionPool.java 21.1 2001/12/08 03:38:07 devuser noship $";
  static final public long MAX_IDLE_LIFE = 7200000L; // 2 hours
  static final public long CLEANUP_INTERVAL = 600000L;  // 10 minutes
  static final public long IDLE_TIME = 1000L; // 1 second
  /**
   * Only the getter reads STANDARD_IDLE_COUNT in this class, while STANDARD_COUNT is the per-key
   * limit on active plus idle connections used by getConnection and returnConnection.
   */
  static private int STANDARD_IDLE_COUNT = 1;      // default value
  static private int STANDARD_COUNT = 1;           //  "       "


  /**
   * Single monitor guarding mSessions, every session's caches and both count fields.
   */
  private static Object m_cacheLock = new Object();

  // session id -> CpSessConPool
  private static Hashtable mSessions = new Hashtable();


  /**
   * Hashtable rejects a null id. Registering an id that already exists replaces its pool with
   * empty caches, and the connections held in the old pool are not closed here.
   */
  public static void addSessionId (String sessionId)
  {
    synchronized(m_cacheLock)
    {
      mSessions.put (sessionId, new CpSessConPool ());
      m_cacheLock.notifyAll();
    }
  }

  /**
   * Destroys every active and idle connection of every session, then unregisters all sessions, so
   * later getConnection calls return null until sessions are added again.
   */
  public static void destroyAllConnections()
  {
    synchronized(m_cacheLock)
    {
      CpSessConPool conPool;

      Enumeration pools = mSessions.elements ();

      while (pools.hasMoreElements())
      {
        conPool = (CpSessConPool) pools.nextElement();

        if (conPool != null)
        {
          if(conPool.m_activeCache != null)
            conPool.m_activeCache.destroyAllObjs();

          if(conPool.m_idleCache != null)
            conPool.m_idleCache.destroyAllObjs();
        }// con Pool != null

      }// hashtable enum

      mSessions.clear();

      m_cacheLock.notifyAll();
    } //synch

  } // destroy all connections


  /**********************************************************************
  * destroys the connections of this session that match the given service.
  *********************************************************************/

  private static void destroyConnections(String sessionId, String service)
  {
    // The filter only holds the arguments, so it is built outside the lock. Both caches are swept
    // under one hold of the lock, so no connection can move from active to idle between the two
    // sweeps.
    SessionIDAndDatabaseFilter filter = new SessionIDAndDatabaseFilter (sessionId, service);

    synchronized(m_cacheLock)
    {
      // destroy matching active connections
      ObjCache cache = getActiveCache (sessionId);
      if (cache != null)
        cache.destroyObjs(filter);

      // destroy matching idle connections
      cache = getIdleCache (sessionId);
      if (cache != null)
        cache.destroyObjs(filter);

      m_cacheLock.notifyAll();

    }
  }


  /**
   * Returns null for a session that was never registered or has been removed.
   */
  private static Cache getActiveCache(String sessionId)
  {
    CpSessConPool conPool;

    conPool = (CpSessConPool) mSessions.get (sessionId);

    if (conPool == null)
      return null;
    else
      return conPool.m_activeCache;
  }


  /**
   * The session must be registered, because for an unknown id the cache is null and getObjCount
   * throws.
   */
  private static int getActiveConnectionCount(String sessionId)
  {
    int count = 0;
    Cache cache = null;

    cache = getActiveCache(sessionId);

    return cache.getObjCount();
  }

  /**
   * A client is identified in log lines by its session id alone.
   */
  private static String getClientForLog(CpConnectInfo cinfo)
  {
      String myString = "";

      myString = cinfo.sessionID;

      return myString;
  }

  /************************************************************************
  ** getConnection()
  ** This method return a Connection
  ***********************************************************************/
  static public Connection getConnection(CpConnectInfo cinfo)
          throws CpInvalidLoginException, SQLInvalidCredentialsException, SQLException
  {
    ObjDataPair pair = null;

    // Connections cached under the same key are treated as interchangeable for this request.
    String key = cinfo.getKey();

    // An unregistered session gets null rather than an exception, so callers must check the
    // result.
    if( !mSessions.containsKey(cinfo.sessionID) )
    {
      return null;
    }
    /*
    ** Case where the session is registered with the pool
    */
    else
    {
		int i =0;

		synchronized(m_cacheLock)
        {
			IdleCache idleCache = getIdleCache(cinfo.sessionID);
			Cache activeCache = getActiveCache(cinfo.sessionID);

			pair = idleCache.getObj(key);

			if(pair != null)
			{
				// An idle connection has no users, so a live one gets userCount 1 and moves from
				// the idle cache to the active cache before it is returned.
				if(((CpConnection)(pair.obj)).testAlive())
				{
					ConnData data = (ConnData)(pair.data);
					data.userCount = 1 ;

					idleCache.removeObj(pair.obj, key);
					activeCache.putObj(pair.obj,data);

					Logger.println("Got connection to "+cinfo.service +" for client "+getClientForLog(cinfo)+" from idle connection pool", 1);
					m_cacheLock.notifyAll();
					return (CpConnection)pair.obj;
				}
				else
				{
					// If the connection has died...destroyit
					idleCache.removeObj(pair.obj,key);
					// A dead idle connection has already been dropped from the cache, and any
					// error while closing it is ignored. The request then goes on to the
					// open-or-share logic below.
					try
					{
						((CpConnection)pair.obj).internal_close();
					} catch (Throwable t)
                    {}

				}
			}// Pair
			if (getDefaultConnectionCount() > 0 )
			{
                int active_size = 0;
                int idle_size = 0;

				Vector activeObjs = activeCache.getObjs(key);
				Vector idleObjs = idleCache.getObjs(key);

                if (activeObjs != null) active_size = activeObjs.size();
                if (idleObjs != null) idle_size = idleObjs.size();


 				// Counts are per key. With a limit of 1 and no connections, 0+0 < 1, so a new
 				// connection opens. With one active connection, 1+0 < 1 is false, so that
 				// connection is shared instead.
 				if ((active_size + idle_size) < getDefaultConnectionCount())
				{
					try
					{
						// The connection is added to the active cache only after the login,
						// wrapping and set-up calls all succeed, so a failure leaves both caches
						// unchanged.
						Connection conn = internal_getConnection(cinfo);
						ConnData data = new ConnData(cinfo);
						CpConnection amsConn = new CpConnection(conn);
						data.userCount = 1;
						amsConn.setConnectInfo(data.info);
						amsConn.setAppsVersion();

						activeCache.putObj(amsConn, data);
						Logger.println("Opened new connection to "+cinfo.service +" for client "+getClientForLog(cinfo), 2);
						m_cacheLock.notifyAll();

						return amsConn;
					}
					catch(CpInvalidLoginException loginExp)
					{
						m_cacheLock.notifyAll();
						throw loginExp;
					}
					catch (SQLInvalidCredentialsException sqlCredExp)
					{
						m_cacheLock.notifyAll();
						throw sqlCredExp;
					}
					catch (SQLException sqlExp)
					{
						m_cacheLock.notifyAll();
						throw sqlExp;
					}
				}else
				{
					// check if existing connections are alive
					if(activeObjs != null)
					{
						// The first active connection for the key that passes testAlive is shared.
						// Each sharer raises userCount, so each must call returnConnection once.
						for(i=0; i< activeObjs.size(); i++)
						{
							pair = (ObjDataPair)activeObjs.elementAt(i);

							if( ((CpConnection)(pair.obj)).testAlive())
							{
								ConnData data = (ConnData)(pair.data);
								data.userCount = data.userCount + 1;
								Logger.println("Got connection to "+cinfo.service +" for client "+getClientForLog(cinfo)+" from active connection pool", 1);
								Logger.println("User count :"+data.userCount, 1);
								m_cacheLock.notifyAll();
								return(CpConnection)(pair.obj);
							}
						}//for
					} //if activeObjs != null

					// The limit is reached and no active connection passed testAlive, so the
					// caller gets null and nothing new is opened.
					return null;
				}
			}//end getDefaultConnectionCount() > 0
			else
			{
				//always open a new connection
				try
				{
                    // A limit of zero or less means no cap, so every request opens a new
                    // connection.
                    Connection conn = internal_getConnection(cinfo);

					ConnData data = new ConnData(cinfo);
					CpConnection amsConn = new CpConnection(conn);
					data.userCount = 1;

					amsConn.setConnectInfo(data.info);
					amsConn.setAppsVersion();

					activeCache.putObj(amsConn, data);
					Logger.println("Opened new connection to "+cinfo.service +" for client "+getClientForLog(cinfo), 2);

					m_cacheLock.notifyAll();
					return amsConn;
				}
				catch(CpInvalidLoginException loginExp)
				{
					m_cacheLock.notifyAll();
					throw loginExp;
				}
				catch (SQLInvalidCredentialsException sqlCredExp)
				{
					m_cacheLock.notifyAll();
					throw sqlCredExp;
				}
				catch (SQLException sqlExp)
				{
					m_cacheLock.notifyAll();
					throw sqlExp;
				}
			}
		}// end synchronized
    } // else
  }// getConnection


  public static int getDefaultConnectionCount()
  {
    return STANDARD_COUNT;
  }


  public static int getDefaultIdleConnectionCount()
  {
    return STANDARD_IDLE_COUNT;
  }


  /**
   * Returns null for an unknown session, just like getActiveCache.
   */
  private static IdleCache getIdleCache(String sessionId)
  {
    CpSessConPool conPool;

    conPool= (CpSessConPool) mSessions.get (sessionId);
    if (conPool == null)
      return null;
    else
      return conPool.m_idleCache;
  }


  /**
   * Same precondition as getActiveConnectionCount: for an unknown session the cache is null.
   */
  private static int getIdleConnectionCount(String sessionId)
  {
    int count = 0;
    IdleCache cache = null;

    cache = getIdleCache(sessionId);

    return cache.getObjCount();
  }


  /**
   * Maps the failures of ConnectionManager.validateLogin to localized messages. It uses the
   * client's locale, or the JVM default locale when the client has none.
   */
  private static Connection internal_getConnection(CpConnectInfo cinfo)
          throws CpInvalidLoginException, SQLInvalidCredentialsException, SQLException
  {
	ResourceBundle errMesgBundle = null;
	Connection newConn = null;
    Locale clientLocale = cinfo.clientLocale;

    if(clientLocale == null)
		clientLocale = Locale.getDefault();

	try
	{
		newConn = ConnectionManager.validateLogin(cinfo);

	} catch(SQLConnectionLostException ce)
	{
		errMesgBundle = ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle", clientLocale);
		// For lost-connection, driver and database errors, the message is the DB_CONNECTION_ERR
		// text, followed by ":" and the original message when there is one. For example, an
		// original message "timeout" gives "<bundle text>:timeout".
		String errMsg = ce.getMessage();
		String exceptionString = errMesgBundle.getString("DB_CONNECTION_ERR");

		if(errMsg != null)
		{
			exceptionString = exceptionString + ":" + errMsg;
		}

		throw new CpInvalidLoginException(exceptionString);

	} catch(SQLDriverException nsd)
	{
			errMesgBundle = ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle", clientLocale);
			String errMsg = nsd.getMessage();
			String exceptionString = errMesgBundle.getString("DB_CONNECTION_ERR");

			if(errMsg != null)
			{
				exceptionString = exceptionString + ":" + errMsg;
			}

			throw new CpInvalidLoginException(exceptionString);

	} catch(SQLDbException ce)
	{
			errMesgBundle = ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle", clientLocale);
			String errMsg = ce.getMessage();
			String exceptionString = errMesgBundle.getString("DB_CONNECTION_ERR");

			if(errMsg != null)
			{
				exceptionString = exceptionString + ":" + errMsg;
			}

			throw new CpInvalidLoginException(exceptionString);

	} catch(CpInvalidLoginException wsd)
	{
			errMesgBundle = ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle", clientLocale);
			// The inner login exception's message is dropped, and only the generic text is
			// reported.
			String exceptionString = errMesgBundle.getString("DB_CONNECTION_ERR");

			throw new CpInvalidLoginException(exceptionString);

	} catch(SQLInvalidCredentialsException cnf)
	{
			errMesgBundle = ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle", clientLocale);
			String exceptionString = null;
			String errMsg = cnf.getMessage();

			try
            {
				// The credential error's message is used as a bundle key. If the lookup fails, for
				// example because the key is missing or null, the generic text is used instead.
				// The result is rethrown with code -1.
				exceptionString = errMesgBundle.getString(errMsg);

			} catch(Exception e)
			{
				exceptionString = errMesgBundle.getString("DB_CONNECTION_ERR");
			}

			throw new SQLInvalidCredentialsException(exceptionString, -1);
	}
    return newConn;

  } // internal get connection

  /******************************************************************************************
  ** Removes all connections from cache
  ******************************************************************************************/
  public static void removeSessionId(String sessionId)
  {
    int initialActiveCount = 0;
    int finalActiveCount = 0;
    int initialIdleCount = 0;
    int finalIdleCount = 0;

    synchronized(m_cacheLock)
    {
      CpSessConPool conPool;

      // The session must be registered. Otherwise conPool is null and the field access throws.
      conPool = (CpSessConPool) mSessions.get (sessionId);

      if (conPool.m_activeCache != null)
      {
        initialActiveCount = conPool.m_activeCache.getObjCount();
        conPool.m_activeCache.destroyAllObjs();
        finalActiveCount = conPool.m_activeCache.getObjCount();
        // The caches are detached from the pool object once their connections are destroyed, and
        // the session is then unregistered.
        conPool.m_activeCache=null;
      }

      if (conPool.m_idleCache != null)
      {
        initialIdleCount = conPool.m_idleCache.getObjCount();
        conPool.m_idleCache.destroyAllObjs();
        finalIdleCount = conPool.m_idleCache.getObjCount();
        conPool.m_idleCache=null;
      }

      mSessions.remove (sessionId);

      m_cacheLock.notifyAll();
    }
  }


  /********************************************************************
  ** This method returns a connection to the pool.
  ** if there are more than STANDARD_COUNT connections, the connection
  ** would get removed rather than put into the pool
  *******************************************************************/
  public static boolean returnConnection(Connection c)
  {
    Vector idleObjs = null;
    ConnData returnData = null;
    ObjDataPair pair = null;
    boolean connReleased = false;

    // Only connections handed out by getConnection can be returned, since any other Connection
    // fails this cast.
    CpConnection conn = (CpConnection) c;

    String key = conn.getConnectInfo().getKey();

    synchronized(m_cacheLock)
    {
      // When the session has been removed, the connection is closed and false is reported, because
      // there is no pool to put it back into.
      if (!mSessions.containsKey(conn.getConnectInfo().sessionID))
      {
        try
        {
            ((CpConnection)conn).internal_close();
        } catch (Throwable t)
        {}

        connReleased = false;

        return connReleased;
      }

      IdleCache idleCache = getIdleCache(conn.getConnectInfo().sessionID);
      Cache activeCache = getActiveCache(conn.getConnectInfo().sessionID);

      idleObjs = idleCache.getObjs(key);
      Vector activeObjs = activeCache.getObjs(key);

      // The search compares object identity. A connection not found among the key's active
      // connections, for example one already returned to the idle cache, leaves everything
      // unchanged and yields false.
      pair = searchInVector(activeObjs, c);

      if( pair != null)
      {
        connReleased = true;

        ConnData data = (ConnData)(pair.data);

        data.userCount= data.userCount - 1;

        // A connection shared by several callers stays active until the last of them returns it.
        if(data.userCount > 0)
        {
          Logger.println("Released connection to "+data.info.service +" for client "+getClientForLog(data.info)+" to active connection pool", 1);
          m_cacheLock.notifyAll();
          return connReleased;
        }

        // The returning connection is still counted as active here. With a limit of 2, two active
        // connections and no idle ones, 0+2 > 2 is false, so it goes idle. With a limit of 0 it is
        // always closed. A null idle list always keeps the connection.
        if((idleObjs != null) && ( (idleObjs.size() + activeObjs.size())  > getDefaultConnectionCount()))
        {
            //do not keep idle connection
          activeCache.removeObj(pair);

          try
          {
            ((CpConnection)c).internal_close();
          } catch (Throwable t)
          {}

          m_cacheLock.notifyAll();
          return  connReleased;
        }
        else
        {
          activeCache.removeObj(pair);
          returnData = (ConnData) pair.data;
          // The moment the connection went idle is recorded with its data.
          returnData.idleSince = Calendar.getInstance();
          idleCache.putObj(pair.obj, returnData);
          Logger.println("Released connection to "+data.info.service+" for client "+getClientForLog(data.info)+" to idle connection pool", 1);
        }

       }// pair

       m_cacheLock.notifyAll();
    }
    return connReleased;
  }// release Connection


  /*****************************************************************************
  ** search for a pair in the vector matching a object reference
  *****************************************************************************/
  private static ObjDataPair searchInVector(Vector objs, Object obj)
  {
    int i = 0;

    // A missing list yields null, the same result as a list with no match.
    if(objs == null)
      return null;

    for (i =0; i < objs.size(); i++)
    {
        ObjDataPair pair = (ObjDataPair)objs.elementAt(i);
        Object bval = (Object)pair.obj;

        if(bval == obj)
        {
            return pair;
        }
    }
    return null;
  }


  /*********************************************************************
  ** Setting the default number of connections per service.  This is the number of
  ** connections that will be kept open per service at any given time.
  ********************************************************************/
  public static void setDefaultConnectionCount(int count)
  {
    // The new limit affects only later getConnection and returnConnection calls, and existing
    // connections are not trimmed here.
    synchronized(m_cacheLock)
    {
      STANDARD_COUNT = count;
      m_cacheLock.notifyAll();
    }
  }


  /*********************************************************************
  ** Setting the default number of idle connections.
  ********************************************************************/

  public static void setDefaultIdleConnectionCount(int count)
  {
    synchronized(m_cacheLock)
    {
      // Stored under the lock like STANDARD_COUNT, but in this class it is only read back by
      // getDefaultIdleConnectionCount.
      STANDARD_IDLE_COUNT = count;
      m_cacheLock.notifyAll();
    }
  }


} // class CpConnectionPool
