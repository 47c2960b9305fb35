package oracle.apps.oam.sdk.srvc.cache;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpSession;

import oracle.apps.oam.sdk.srvc.Service;

/**
 * A genreal-purpose object cache. The main features:
 * <ul>
 * <li>Thread-safe
 * <li>can put objects into cache with the specified life time
 * <li>session based
 * </ul>
 * For a cache to be session based, the following conditions need to be met
 * <ul>
 * <li>HttpSession is valid
 * </ul>
 */
public class CacheManager implements Service
{

  public static final String RCS_ID = 
	  "$Header: CacheManager.java 21.1 2001/12/08 03:39:12 appldev noship $";

  /**
   * The global cache is supposed to put reference-data into cache. It is
   * global for the entire application. Since the reference-data do not change
   * frequently, refresh them periodically to ensure the up-to-date data.
   */
  private ObjectCache m_globalCache;

  /**
   * Each session has its own cache. Use HashTable to support synchronized
   * access. Once session has been invalidated, remove it from the table.
   */
  private Hashtable m_sessTable;

  /**
   * Use an instance of Runnable to check cache periodically. This is to make
   * sure that cached data can be refreshed on time or unused data are
   * cleaned out of cache.
   */
  private Checker m_mgrRunnable;

  /**
   * Thread that does the checking work.
   */
  private Thread m_mgrThread;

  /**
   * Specifies the interval between cache checking
   */
  private static final long CHECKING_INTERVAL = 1000 * 60;

  /**
   * Attribute name under which the manager can be stored with ServiceUtil.
   */
  public static final String SERVICE_NAME = 
	  "oracle.sysman.emSDK.eml.srvc.cache.CacheManager";

  /**
   * Constructor to create a CacheManager instance.
   */
  public CacheManager()
  {
    // Maps session id to HttpSession so the checker thread can reach session caches outside any
    // request.
    m_sessTable = new Hashtable();
    // create a global cache
    m_globalCache = new ObjectCache();
  }

  /**
   * Clean up. Do whatever necessary before being taken out of service.
   */
  public void cleanup()
  {
    System.out.println("OBJECT CACHE: CacheManager.cleanup()");
    // The checker is created only by the first setCachedObject call, so before that there is no
    // thread to stop.
    if (m_mgrRunnable != null)
    {
      // Clearing the flag ends the loop; interrupt wakes the thread from its sleep so it sees the
      // flag at once.
      m_mgrRunnable.working = false;
      m_mgrRunnable = null;
      m_mgrThread.interrupt();
      m_mgrThread = null;
    }
    Enumeration keys = m_sessTable.keys();
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      HttpSession sess = (HttpSession) m_sessTable.get(key);
      // Only the cache contents are cleared; the attribute stays bound to the session.
      ObjectCache objCache = (ObjectCache) sess.getAttribute(ObjectCache.
	      SESSION_ATTRIBUTE_NAME);
      if (objCache != null)
      {
        objCache.clear();
      }
    }
    m_sessTable.clear();
  }

  /**
   * Get an object from global cache given a key.
   * 
   * @param key
   *          The cache key.
   */
  public Object getCachedObject(Object key)
  {
    Object value;
    System.out.println("OBJECT CACHE: CacheManager.getCachedObject() key=" +
	    key);
    value = null;
    if (key == null)
    {
      throw new IllegalArgumentException("key = null");
    }
    // Every global get and set locks the cache object itself.
    synchronized (m_globalCache)
    {
      value = m_globalCache.getObject(key);
    }
    System.out.println("OBJECT CACHE: CacheManager.getCachedObject() key=" +
	    key + ", value=" + value);
    return value;
  }

  /**
   * Get an object from session cache given a key.
   * 
   * @param sess
   *          HttpSession instance.
   * @param key
   *          The cache key.
   */
  public Object getCachedObject(HttpSession sess, Object key)
  {
    Object value;
    System.out.println(
	    (new StringBuffer()).append("OBJECT CACHE: CacheManager.getCachedObject() HttpSession=").append(sess).append(", key=")
	    .append(key).toString());
    value = null;
    if (sess == null)
    {
      throw new IllegalArgumentException("sess = null");
    }
    if (key == null)
    {
      throw new IllegalArgumentException("key = null");
    }
    // Locking the session serializes with the checker thread, which holds the same monitor while
    // cleaning this session's cache.
    synchronized (sess)
    {
      ObjectCache objCache = (ObjectCache) sess.getAttribute(ObjectCache.
	      SESSION_ATTRIBUTE_NAME);
      // A session that never stored anything has no cache attribute and yields null, the same as a
      // miss or an expired entry.
      if (objCache != null)
      {
        value = objCache.getObject(key);
      }
    }
    System.out.println(
	    (new StringBuffer())
	    .append("OBJECT CACHE: CacheManager.getCachedObject() HttpSession=")
	    .append(sess).append(", key=").append(key).append(", cache=")
	    .append(value).toString());
    return value;
  }

  /**
   * This method is called when the model is configured.
   * 
   * @param config
   *          Configuration data.
   */
  public void initialize(ServletConfig config) throws Exception
  {
  }

  /**
   * Put an object into global cache using default life time. Defalut life time
   * is 10 minutes.
   * 
   * @param key
   *          The key which reference cached object.
   * @param value
   *          The object to be cached.
   */
  public void setCachedObject(Object key, Object value)
  {
    // use default lt
    setCachedObject(key, value, ObjectCache.DEFAULT_LIFE_TIME);
  }

  /**
   * Put an object into global cache using specified life time.
   * 
   * @param key
   *          The key which reference cached object.
   * @param value
   *          The object to be cached.
   * @param lifeTime
   *          The life time for retaining the object in cache. It is in
   *          milliseconds.
   */
  public void setCachedObject(Object key, Object value, long lifeTime)
  {
    System.out.println(
	    (new StringBuffer())
	    .append("OBJECT CACHE: CacheManager.setCachedObject() key=")
	    .append(key).append(", value=").append(value)
	    .append(", timeToLive=").append(lifeTime).toString());
    if (key == null)
    {
      throw new IllegalArgumentException("key = null");
    }
    if (value == null)
    {
      throw new IllegalArgumentException("value = null");
    }
    // set object into global cache
    synchronized (m_globalCache)
    {
      // ObjectCache clamps the life time to between one minute and one hour, e.g. 5000 ms becomes
      // 60000 ms.
      m_globalCache.setObject(key, value, lifeTime);
    }
    // start the checker
    synchronized (m_sessTable)
    {
      // The checker starts lazily on the first put, global or session; creation is guarded by
      // m_sessTable so only one thread is started.
      if (m_mgrRunnable == null)
      {
        // create and start the manager thread
        m_mgrRunnable = new Checker();
        m_mgrThread = new Thread(m_mgrRunnable);
        m_mgrThread.start();
      }
    }
  }

  /**
   * Put an object into session cache using default life time. Defalut life
   * time is 10 minutes.
   * 
   * @param sess
   *          HttpSession instance.
   * @param key
   *          The key which reference cached object.
   * @param value
   *          The object to be cached.
   */
  public void setCachedObject(HttpSession sess, Object key, Object value)
  {
    // use default lt
    setCachedObject(sess, key, value, ObjectCache.DEFAULT_LIFE_TIME);
  }

  /**
   * Put an object into session cache using specified life time.
   * 
   * @param sess
   *          HttpSession instance.
   * @param key
   *          The key which references the cached object.
   * @param value
   *          The object to be cached.
   * @param lifeTime
   *          The life time for retaining the object in cache. It is in
   *          milliseconds.
   */
  public void setCachedObject(HttpSession sess, Object key, Object value,
      long lifeTime)
  {
    System.out.println(
	    (new StringBuffer())
	    .append("OBJECT CACHE: CacheManager.setCachedObject() HttpSession=")
	    .append(sess).append(", key=").append(key)
	    .append(", value=").append(value)
	    .append(", timeToLive=").append(lifeTime).toString());
    if (sess == null)
    {
      throw new IllegalArgumentException("sess = null");
    }
    if (key == null)
    {
      throw new IllegalArgumentException("key = null");
    }
    if (value == null)
    {
      throw new IllegalArgumentException("value = null");
    }
    synchronized (sess)
    {
      // Registered by id so the checker can visit the session; the put happens only once per id.
      if (m_sessTable.get(sess.getId()) == null)
      {
        m_sessTable.put(sess.getId(), sess);
      }
      ObjectCache objCache = (ObjectCache) sess.getAttribute(ObjectCache.
	      SESSION_ATTRIBUTE_NAME);
      // The first put for this session creates its cache and binds it, so ObjectCache receives the
      // unbinding event later.
      if (objCache == null)
      {
        objCache = new ObjectCache();
        sess.setAttribute(ObjectCache.SESSION_ATTRIBUTE_NAME, objCache);
      }
      objCache.setObject(key, value, lifeTime);
    }
    // start the checker
    synchronized (m_sessTable)
    {
      if (m_mgrRunnable == null)
      {
        // create and start the manager thread
        m_mgrRunnable = new Checker();
        m_mgrThread = new Thread(m_mgrRunnable);
        m_mgrThread.start();
      }
    }
  }

  /**
   * An instance of Checker will periodically check the cache to ensure that it
   * is valid and contains the latest data. If a cache is not valid or empty,
   * remove the cache from session object.
   */
  private class Checker implements Runnable
  {

    Checker()
    {
    }

    /**
     * Cleared to stop the checking loop.
     */
    private boolean working = true;

    /**
     * Each pass cleans every session cache, drops sessions whose cache is gone, invalid or empty,
     * cleans the global cache, then sleeps CHECKING_INTERVAL.
     */
    public void run()
    {
      do
      {
        // Checked once per pass; cleanup clears it and interrupts the sleep so the loop exits
        // promptly.
        if (!working)
        {
          break;
        }
        try
        {
          System.out.println("OBJECT CACHE: CacheManager.Checker cheaning session based cache");
          Enumeration keys = m_sessTable.keys();
          while (keys.hasMoreElements())
          {
            Object key = keys.nextElement();
            HttpSession sess = (HttpSession) m_sessTable.get(key);
            synchronized (sess)
            {
              ObjectCache objCache;
              try
              {
                objCache = (ObjectCache) sess.getAttribute(
		      ObjectCache.SESSION_ATTRIBUTE_NAME);
              }
              catch (IllegalStateException ise)
              {
                // getAttribute throws IllegalStateException once the session is invalidated, so
                // the session is forgotten.
                m_sessTable.remove(key);
                continue;
              }
              if (objCache == null)
              {
                // No cache attribute means it was removed or never set; the session re-enters the
                // table only on its next put.
                m_sessTable.remove(key);
              }
              else
              {
                // Expired entries go first, so a session whose entries have all expired is dropped
                // from the table in the same pass.
                objCache.cleanCache();
                if (objCache.isEmpty())
                {
                  m_sessTable.remove(key);
                }
              }
            }
          }
          System.out.println("OBJECT CACHE: CacheManager.Checker cheaning global cache");
          // The global cache is never removed, only emptied of expired entries.
          m_globalCache.cleanCache();
          // One-minute pause; an exception anywhere in the pass, including an interrupt, skips the
          // sleep and starts the next pass at once.
          Thread.sleep(CHECKING_INTERVAL);
        }
        catch (Exception e)
        {
          // Errors are printed and the loop continues, so one failing session does not end the
          // checker.
          e.printStackTrace();
        }
      }
      while (true);
    }
  }
}
