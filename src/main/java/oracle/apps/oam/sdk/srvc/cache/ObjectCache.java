package oracle.apps.oam.sdk.srvc.cache;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * An ObjectCache is for caching java objects.
 */
class ObjectCache implements HttpSessionBindingListener
{

  public static final String RCS_ID = 
	  "$Header: ObjectCache.java 21.1 2001/12/08 03:39:19 appldev noship $";

  /**
   * Maximum life time is one hour.
   */
  public static final long MAX_LIFE_TIME = 1000 * 60 * 60;

  /**
   * Minimum life time is one minute.
   */
  public static final long MIN_LIFE_TIME = 1000 * 60;

  /**
   * Default life time is 10 minutes.
   */
  public static final long DEFAULT_LIFE_TIME = 1000 * 60 * 10;

  /**
   * The name for ObjectCache in session scope. This is for response to
   * invalidation.
   */
  public static final String SESSION_ATTRIBUTE_NAME = 
	  "oracle.sysman.emSDK.eml.srvc.cache.ObjectCache";

  /**
   * Cache entries keyed by cache key.
   */
  private Hashtable m_objects;

  /**
   * The last time when an object in the cache was accessed.
   */
  private long lastAccessTime;

  /**
   * Constructor to create an ObjectCache instance.
   */
  public ObjectCache()
  {
    m_objects = new Hashtable();
  }

  /**
   * Check the cache, then release the (potentially) expired data. If the
   * cache has not been accessed within the maximum life time, clear it.
   */
  public void cleanCache()
  {
    long currTime = System.currentTimeMillis();
    // if the last access time doesn't exceed the max life time, then it can be
    // cleaned
    if (currTime - lastAccessTime < MAX_LIFE_TIME)
    {
      Enumeration keys = m_objects.keys();
      while (keys.hasMoreElements())
      {
        Object key = keys.nextElement();
        CacheEntry entry = (CacheEntry) m_objects.get(key);
        // Expiry is idle time since last access, so each read renews the entry; e.g. ttl 600000 ms
        // and last read 700000 ms ago means removal.
        if (currTime - entry.lastAccessTime > entry.timeToLive)
        {
          System.out.println((new StringBuffer())
		  .append("OBJECT CACHE: ObjectCache.cleanCache() removing cached object. entry.lastAccessTime=")
		  .append(entry.lastAccessTime).append(",entry.timeToLive=")
		  .append(entry.timeToLive).append(",curTime=")
		  .append(currTime).toString());
          // Removing during the key enumeration is tolerated, since a Hashtable Enumeration does
          // not fail fast.
          m_objects.remove(key);
        }
      }
    }
    else
    {
      clear();
    }
  }

  /**
   * Clear the cache.
   */
  public void clear()
  {
    m_objects.clear();
    // Resetting to 0 makes the next cleanCache take the clear branch until something is set again.
    lastAccessTime = 0;
  }

  /**
   * Get the time when an object in cache was last accessed.
   */
  public long getLastAccessTime()
  {
    return lastAccessTime;
  }

  /**
   * Get an object from the cache.
   * 
   * @param key
   *          Identifies a cached object.
   */
  public Object getObject(Object key)
  {
    System.out.println((new StringBuffer())
	    .append("OBJECT CACHE: ObjectCache.getObject() key=").append(key)
	    .toString());
    Object value = null;
    CacheEntry cc = (CacheEntry) m_objects.get(key);
    if (cc != null)
    {
      //check the life time
      long curTime = System.currentTimeMillis();
      // Same idle-time rule as cleanCache; an expired entry is removed here on read and reported
      // as a miss.
      if (curTime - cc.lastAccessTime > cc.timeToLive)
      {
        m_objects.remove(key);
      }
      else
      {
        value = cc.value;
        // update the access time
        cc.lastAccessTime = curTime;
        // Only successful reads and puts renew the cache-wide access time.
        lastAccessTime = cc.lastAccessTime;
      }
    }
    System.out.println((new StringBuffer())
	    .append("OBJECT CACHE: ObjectCache.getObject() key=").append(key)
	    .append(", value=").append(value).toString());
    return value;
  }

  /**
   * Is this ObjectCache empty?
   */
  public boolean isEmpty()
  {
    return m_objects.isEmpty();
  }

  /**
   * Remove an object given its key.
   * 
   * @param key
   *          Identifies a cached object.
   */
  public void removeObject(Object key)
  {
    if (key != null)
    {
      m_objects.remove(key);
    }
  }

  /**
   * Add an object into the cache.
   * 
   * @param key
   *          Identifies a cached object.
   * @param value
   *          The object to be cached.
   * @param lifeTime
   *          The life time of the object in cache. It is in milliseconds.
   */
  public void setObject(Object key, Object value, long lifeTime)
  {
    System.out.println((new StringBuffer())
	    .append("OBJECT CACHE: ObjectCache.setObject() key=").append(key)
	    .append(", value=").append(value).append(", timeToLive=")
	    .append(lifeTime).toString());
    // Clamp to [MIN_LIFE_TIME, MAX_LIFE_TIME]: zero or negative becomes 60000 ms, two hours
    // becomes 3600000 ms.
    if (lifeTime < MIN_LIFE_TIME)
    {
      lifeTime = MIN_LIFE_TIME;
    }
    else if (lifeTime > MAX_LIFE_TIME)
    {
      lifeTime = MAX_LIFE_TIME;
    }
    CacheEntry cc = new CacheEntry();
    cc.value = value;
    cc.creationTime = System.currentTimeMillis();
    cc.lastAccessTime = cc.creationTime;
    cc.timeToLive = lifeTime;
    // Replaces any existing entry for the key, restarting its clock.
    m_objects.put(key, cc);
    lastAccessTime = cc.lastAccessTime;
  }

  public void valueBound(HttpSessionBindingEvent event)
  {
  }

  /**
   * Called when the session drops the attribute or is invalidated; emptying the cache means no
   * entries are held after the session ends.
   */
  public void valueUnbound(HttpSessionBindingEvent event)
  {
    clear();
  }
}
