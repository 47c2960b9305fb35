package oracle.apps.oam.sdk.connection;

import java.sql.SQLException;

import oracle.apps.oam.sdk.common.cache.ObjCache;
import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Cache of the active (in use) connections of a session.
 */
public class Cache extends ObjCache
{
    /**
     * Constructor
     * Start without cache monitor thread: the connections are
     * destroyed when their session ends.
     */
    public Cache()
    {
        super(false);
    }

    /**
     * protected
     */
    protected void internal_destroyObj(Object obj, Object data)
    {
        ConnData connData = (ConnData) data;

        try
        {
            ((CpConnection)obj).internal_close();
        }
        catch (SQLException e)
        {
            Logger.println("Failed to close connection to " + connData.info.service +
                                    " for client " + connData.info.sessionID, 2);
        }
    }
}
