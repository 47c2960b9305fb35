package oracle.apps.oam.sdk.connection;

import java.util.Calendar;

/**
 * Data kept with a pooled connection.
 */
public class ConnData
{
    public CpConnectInfo info;
    public int userCount = 0;
    public Calendar timeCreated;
    public Calendar idleSince;

    /**
     * Constructor
     */
    public ConnData(CpConnectInfo info)
    {
        this.info = info;
        timeCreated = Calendar.getInstance();
    }

    /**
     * The key the connection is cached under.
     */
    public String toString()
    {
        return info.getKey();
    }
}
