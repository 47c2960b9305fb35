package oracle.apps.oam.sdk.connection;

import oracle.apps.oam.sdk.common.cache.CachedObjFilter;

/**
 * The SessionIDFilter class is used to accept
 * cached objects that have a specific session id.
 *
 */
public class SessionIDFilter implements CachedObjFilter
{
    public static final String RCS_ID =
    "$Header: SessionIDFilter.java 21.1 2001/12/08 03:38:55 appldev noship $";

    private String m_id;

    /**
     * constructor
     */
    public SessionIDFilter(String id)
    {
        m_id = id;
    }

    /**
     * public
     */
    public boolean acceptCachedObj (Object key, Object dataObj)
    {
        ConnData dataExt = (ConnData)dataObj;

        // This is an exact, case-sensitive match. A null m_id never matches, while a null
        // sessionID in the data throws NullPointerException.
        return (dataExt.info.sessionID.equals(m_id));
    }

}
