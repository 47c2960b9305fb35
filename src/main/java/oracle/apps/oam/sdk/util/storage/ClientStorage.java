package oracle.apps.oam.sdk.util.storage;

import java.io.Serializable;

/**
 * a Storage Object interface. If an object wants to be 
 * stored client side, the object should implement this 
 * interface.
 *
 */


public interface ClientStorage extends Cloneable,Serializable  
{

    public static final String RCS_ID = "$Header: ClientStorage.java 21.1 2001/12/08 03:40:17 appldev noship $";

    /**
     * StorageUtil uses this as the download's file name. It asks the clone for it, not the stored
     * instance.
     */
    public String getFileName();

  /**
   * To force to return a copy of the object and the object  
   * should be serializable. The object should be cloned before be downloaded.  
   * The object will be serialized through a Java OutputStream. 
   * The maximum Object size is limited by the current memory readily available in JVM. 
   */

    public Object clone();


}
