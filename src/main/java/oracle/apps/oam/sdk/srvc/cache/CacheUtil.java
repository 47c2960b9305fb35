package oracle.apps.oam.sdk.srvc.cache;

import java.util.Vector;

import oracle.cabo.servlet.Page;

/**
 * Utility methods for caching
 */
public final class CacheUtil
{

  public static final String RCS_ID = 
	  "$Header: CacheUtil.java 21.1 2001/12/08 03:39:16 appldev noship $";

  /**
   * Get the name for a page object in cache.
   * 
   * @param className
   *          Name of the class associated with the page.
   * @param keyProperties
   *          Property names.
   */
  public static String getCachedObjectName(String className,
      String keyProperties[])
  {
    // Builds className$prop1$prop2, e.g. "Emp" with {"id","dept"} gives "Emp$id$dept"; a null or
    // empty array gives the class name alone.
    String objName = className;
    if (objName == null)
    {
      throw new NullPointerException("SQL string = null");
    }
    for (int i = 0; keyProperties != null && i < keyProperties.length; i++)
    {
      objName = (new StringBuffer()).append(objName).append("$")
	      .append(keyProperties[i]).toString();
    }
    return objName;
  }

  /**
   * Get the name for a page object in cache.
   * 
   * @param p
   *          The page which provides data.
   * @param keys
   *          Property names.
   */
  public static String getCachedObjectName(Page p, Vector keys)
  {
    String objName;
    // A null Vector throws NullPointerException; a non-String element makes copyInto throw
    // ArrayStoreException.
    String keyProperties[] = new String[keys.size()];
    keys.copyInto(keyProperties);
    objName = getCachedObjectName(p, keyProperties);
    return objName;
  }

  /**
   * Get the name for a page object in cache.
   * 
   * @param p
   *          The page which provides data.
   * @param keys
   *          Property names.
   */
  public static String getCachedObjectName(Page p, String keys[])
  {
    String objName;
    objName = p.getName();
    if (objName == null)
    {
      throw new NullPointerException("Page name = null");
    }
    // Unlike the String overload, keys must be non-null and every named property must have a
    // value.
    for (int i = 0; i < keys.length; i++)
    {
      if (keys[i] == null)
      {
        throw new NullPointerException("Property name = null");
      }
      String value = p.getProperty(keys[i]);
      if (value == null)
      {
        throw new NullPointerException((new StringBuffer())
		.append("Property ").append(keys[i]).append(" = null")
		.toString());
      }
      // Appends name and current value, e.g. page "emp" with id=7 gives "emp$id=7", so each
      // property value gets its own cache key.
      objName = (new StringBuffer()).append(objName).append("$")
	      .append(keys[i]).append("=").append(value).toString();
    }
    return objName;
  }

}
