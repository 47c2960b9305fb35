/*
 * Keeps named objects in one process-wide ObjCache that every caller shares. setObject stores an
 * object under a name, getObject looks the name up and unwraps the stored pair, and destroyObj
 * passes the name to the cache's destroyObjs; the two writers are synchronized, while getObject is
 * not.
 */
package oracle.apps.oam.servlet.ui.context;

import oracle.apps.oam.sdk.common.cache.ObjCache;
import oracle.apps.oam.sdk.common.cache.ObjDataPair;

// Definition **************************************************************
public class OAMContext
{
// Constants ***************************************************************
  public final static String RCS_ID =
    "$Header: OAMContext.java 21.0 2001/12/24 22:26:13 jsmith noship $";

// Class Variables *********************************************************
  private static ObjCache mObjects = new ObjCache(true);

// Class Methods ***********************************************************
  public static synchronized void destroyObj(String pName)
  {
    mObjects.destroyObjs(pName);
  }

  public static Object getObject(String pName)
  {
    ObjDataPair found = mObjects.getObj(pName);

    // A name with no stored pair yields null rather than an exception.
    if (found == null)
      return null;
    else
      return found.obj;
  }

  public static synchronized void setObject(String pName,Object pObject)
  {
    // The cache takes the object first and the name second, the reverse of this method's
    // parameters.
    mObjects.putObj(pObject,pName);
  }
}
