package oracle.apps.oam.sdk.srvc.cache;

/**
 * CacheEntry is a wrapper for an object being put into the cache.
 */
class CacheEntry
{

  /**
   * ObjectCache fills every field; expiry compares idle time since lastAccessTime against
   * timeToLive, not age since creationTime.
   */
  public static final String RCS_ID = 
	  "$Header: CacheEntry.java 21.1 2001/12/08 03:39:08 appldev noship $";

  /**
   * The cached object.
   */
  Object value;

  /**
   * The time when the object was put into cache
   */
  long creationTime;

  /**
   * The time when the object was last accessed
   */
  long lastAccessTime;

  /**
   * The life time of the cached object.
   */
  long timeToLive;
}
