package oracle.apps.oam.sdk.common.cache;

/**
 * A cached object and the data it was cached with.
 */
public class ObjDataPair
{
    public Object obj;
    public Object data;

    /**
     * Last time the pair was put or looked up, for the cache monitor.
     */
    long lastUsed = System.currentTimeMillis();

    /**
     * Constructor
     */
    public ObjDataPair(Object obj, Object data)
    {
        this.obj = obj;
        this.data = data;
    }
}
