package oracle.apps.oam.sdk.connection;

import java.sql.SQLException;

import oracle.apps.oam.sdk.common.cache.ObjCache;
import oracle.apps.oam.sdk.util.logger.Logger;

public class IdleCache extends ObjCache
{
    public final static String RCS_ID =
         "$Header: IdleCache.java 21.1 2001/12/08 03:38:37 appldev noship $";
    
    /**
     * Constructor
     * Start without cache monitor thread.
     */
    public IdleCache()
    {
        super(false);
    }
    
    /**
     * protected
     */
    protected void internal_destroyObj(Object obj, Object data)
    {
        // data is the ConnData stored with this connection; its info supplies the service and
        // session named in the log line.
        ConnData connData = (ConnData) data;
        
        // A failed close is logged and not rethrown, so destroying one entry never throws out of
        // the cache.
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

    /**
     * public
     * IdleCache does not support stopping the monitor
     * as it does not require one to run at all.
     */
    public void stopMonitor()
    {
    }
    
}
