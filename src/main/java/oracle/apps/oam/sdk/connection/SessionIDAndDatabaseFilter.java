package oracle.apps.oam.sdk.connection;

import oracle.apps.oam.sdk.common.cache.CachedObjFilter;

/**
 * The SessionIDAndDatabaseFilter class is used to accept
 * cached objects that have a specific session id and
 * are allowed to connect to a specific database.
 *
 */
public class SessionIDAndDatabaseFilter implements CachedObjFilter
{
    public static final String RCS_ID =
    "$Header: SessionIDAndDatabaseFilter.java 21.1 2001/12/08 03:38:52 appldev noship $";

    private String m_id;
    private String m_db;

    /**
     * constructor
     */
    public SessionIDAndDatabaseFilter(String id, String db)
    {
        m_id = id;
        m_db = db;
    }

    /**
     * public
     */
    public boolean acceptCachedObj (Object key, Object dataObj)
    {
        ConnData dataExt = (ConnData)dataObj;

        // The session id must match exactly, and the service name must match ignoring case; a
        // service stored as "db1" matches filter "DB1". A null m_id or m_db never matches.
        return (dataExt.info.sessionID.equals(m_id) && dataExt.info.service.equalsIgnoreCase(m_db));
    }

}
