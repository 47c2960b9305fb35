package oracle.apps.oam.sdk.common.cache;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Cache of objects, each cached with a data object. An object is found by
 * the key of its data, String.valueOf(data); several objects may share a key.
 * The optional monitor thread destroys the objects not used for MAX_IDLE_LIFE.
 */
public class ObjCache
{
    static final private long MAX_IDLE_LIFE = 7200000L; // 2 hours
    static final private long CLEANUP_INTERVAL = 600000L;  // 10 minutes

    /**
     * key -> Vector of ObjDataPair
     */
    private Hashtable m_objs = new Hashtable();
    private int m_count = 0;
    private Thread m_monitor = null;

    /**
     * Constructor
     * @param startMonitor whether to start the cache monitor thread
     */
    public ObjCache(boolean startMonitor)
    {
        if (startMonitor)
        {
            m_monitor = new Thread("ObjCache monitor")
            {
                public void run()
                {
                    try
                    {
                        while (true)
                        {
                            sleep(CLEANUP_INTERVAL);
                            destroyObjs(null, System.currentTimeMillis() - MAX_IDLE_LIFE);
                        }
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            };
            m_monitor.setDaemon(true);
            m_monitor.start();
        }
    }

    /**
     * Caches obj with data under the key of data.
     */
    public synchronized void putObj(Object obj, Object data)
    {
        String key = String.valueOf(data);
        Vector objs = (Vector) m_objs.get(key);

        if (objs == null)
        {
            objs = new Vector();
            m_objs.put(key, objs);
        }
        objs.addElement(new ObjDataPair(obj, data));
        m_count++;
    }

    /**
     * @return the pair last cached under key, or null
     */
    public synchronized ObjDataPair getObj(String key)
    {
        Vector objs = getObjs(key);

        return (objs == null) ? null : (ObjDataPair) objs.lastElement();
    }

    /**
     * @return the pairs (ObjDataPair) cached under key, or null if none
     */
    public synchronized Vector getObjs(String key)
    {
        Vector objs = (Vector) m_objs.get(key);

        if (objs == null)
            return null;

        long now = System.currentTimeMillis();
        for (int i = 0; i < objs.size(); i++)
            ((ObjDataPair) objs.elementAt(i)).lastUsed = now;

        return (Vector) objs.clone();
    }

    public synchronized int getObjCount()
    {
        return m_count;
    }

    /**
     * Removes obj cached under key, without destroying it.
     */
    public synchronized void removeObj(Object obj, String key)
    {
        Vector objs = (Vector) m_objs.get(key);

        if (objs == null)
            return;

        for (int i = 0; i < objs.size(); i++)
        {
            if (((ObjDataPair) objs.elementAt(i)).obj == obj)
            {
                remove(key, objs, i);
                return;
            }
        }
    }

    /**
     * Removes the pair, without destroying its object.
     */
    public synchronized void removeObj(ObjDataPair pair)
    {
        removeObj(pair.obj, String.valueOf(pair.data));
    }

    /**
     * Destroys the objects the filter accepts.
     */
    public synchronized void destroyObjs(CachedObjFilter filter)
    {
        destroyObjs(filter, Long.MAX_VALUE);
    }

    /**
     * Destroys the objects cached under key.
     */
    public synchronized void destroyObjs(String key)
    {
        Vector objs = (Vector) m_objs.remove(key);

        if (objs == null)
            return;

        m_count -= objs.size();
        for (int i = 0; i < objs.size(); i++)
        {
            ObjDataPair pair = (ObjDataPair) objs.elementAt(i);
            internal_destroyObj(pair.obj, pair.data);
        }
    }

    public synchronized void destroyAllObjs()
    {
        destroyObjs(null, Long.MAX_VALUE);
    }

    /**
     * Called when an object is destroyed; subclasses release it here.
     */
    protected void internal_destroyObj(Object obj, Object data)
    {
    }

    /**
     * Stops the cache monitor thread.
     */
    public void stopMonitor()
    {
        if (m_monitor != null)
            m_monitor.interrupt();
    }

    /**
     * Destroys the objects last used before usedBefore that the filter,
     * if any, accepts.
     */
    private synchronized void destroyObjs(CachedObjFilter filter, long usedBefore)
    {
        Enumeration keys = ((Hashtable) m_objs.clone()).keys();

        while (keys.hasMoreElements())
        {
            String key = (String) keys.nextElement();
            Vector objs = (Vector) m_objs.get(key);

            for (int i = objs.size() - 1; i >= 0; i--)
            {
                ObjDataPair pair = (ObjDataPair) objs.elementAt(i);

                if (pair.lastUsed < usedBefore
                    && (filter == null || filter.acceptCachedObj(pair.obj, pair.data)))
                {
                    remove(key, objs, i);
                    internal_destroyObj(pair.obj, pair.data);
                }
            }
        }
    }

    private void remove(String key, Vector objs, int i)
    {
        objs.removeElementAt(i);
        m_count--;
        if (objs.isEmpty())
            m_objs.remove(key);
    }
}
