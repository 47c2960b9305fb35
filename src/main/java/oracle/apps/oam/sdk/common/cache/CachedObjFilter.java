package oracle.apps.oam.sdk.common.cache;

/**
 * Selects cached objects, e.g. the ones ObjCache.destroyObjs destroys.
 */
public interface CachedObjFilter
{
    /**
     * @param key     the cached object
     * @param dataObj the data cached with it
     * @return true if the object is accepted
     */
    public boolean acceptCachedObj(Object key, Object dataObj);
}
