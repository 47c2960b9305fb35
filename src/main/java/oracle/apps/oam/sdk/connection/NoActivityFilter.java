package oracle.apps.oam.sdk.connection;

import java.util.Calendar;

import oracle.apps.oam.sdk.common.cache.CachedObjFilter;

public class NoActivityFilter implements CachedObjFilter
{
  public final static String RCS_ID =
    "$Header: NoActivityFilter.java 21.1 2001/12/08 03:38:44 appldev noship $";
  
  /**
   * public
   */
  public boolean acceptCachedObj(Object key, Object dataObj)
  {
    // key is the cached CpConnection itself and dataObj is its ConnData.
    Calendar currentTime = Calendar.getInstance();
    CpConnection connection = (CpConnection) key;
    long timeDiff = 0;
    Calendar lastOpTime = connection.getLastOpTime();
    
    // No data has yet been exchanged so lastOpTime is null
    // in which case check for the timeCreated of the object
    // to determine the timeDiff
    if (lastOpTime == null)
    {
      // Get time of creation of the object bundled with the
      // connection which is cached
      ConnData connData = (ConnData) dataObj;

      // Calculate the timeDiff 
      timeDiff = currentTime.getTime().getTime() - connData.timeCreated.getTime().getTime();
    }
    else
    {
      timeDiff = currentTime.getTime().getTime() - lastOpTime.getTime().getTime();
    }
    
    // Check if timeout has happened and accept cached object accordingly
    boolean result = false;

	// getTime() values are in milliseconds, so the filter accepts after at least 1000 ms without
	// activity. For example, a connection created at t and never used is accepted at t+1500.
	// Permanent connections are never accepted.
	if (timeDiff >= 1000 && !connection.getPermanent()) 
    {
      result = true;
    }

    return result;
  }
}
