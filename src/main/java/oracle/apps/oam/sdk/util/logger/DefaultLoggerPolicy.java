/*
 * Provides the default logging policy: a master on/off switch, a level threshold, and, for each
 * level, whether a line carries the date, the thread name and the caller location. The three flags
 * for a level are stored together in one Options entry in a hashtable keyed by the level's decimal
 * string. A level that was never set reports false for all three flags. The constructor fills in
 * the defaults for the three levels that Logger defines.
 */
package oracle.apps.oam.sdk.util.logger;

import java.util.Hashtable;

// default implementation of the logger policy interface
public class DefaultLoggerPolicy implements LoggerPolicy
{
    /**
     * Holds the three flags for one level. When an entry is created by one setter, the other two
     * flags stay false until they are set.
     */
    private class Options
    {
        public boolean logsThread = false;
        public boolean logsLineNumber = false;
        public boolean logsDate = false;
    }

    public static final String RCS_ID = "$Header: DefaultLoggerPolicy.java 21.1 2001/12/08 03:40:05 builduser noship $";

    /**
     * Maps a level's decimal string to its Options entry; for example, Logger.SUPPORT_LEVEL (1) is
     * stored under "1".
     */
    private Hashtable m_options = new Hashtable();
    /**
     * Messages pass only when their level is at or above this threshold, so by default only
     * USR_LEVEL messages are logged.
     */
    private int       m_level   = Logger.USR_LEVEL;
    private boolean   m_on      = true;

    /**
     * Defaults: DEV_LEVEL lines carry thread, caller location and date; SUPPORT_LEVEL lines carry
     * only the date; USR_LEVEL lines carry none of the three.
     */
    public DefaultLoggerPolicy() {
        setLogsThread(true, Logger.DEV_LEVEL);
        setLogsLineNumber(true,  Logger.DEV_LEVEL);
        setLogsDate(true, Logger.DEV_LEVEL);
        setLogsThread(false, Logger.SUPPORT_LEVEL);
        setLogsLineNumber(false, Logger.SUPPORT_LEVEL );
        setLogsDate(true, Logger.SUPPORT_LEVEL);
        setLogsThread(false, Logger.USR_LEVEL);
        setLogsLineNumber(false, Logger.USR_LEVEL);
        setLogsDate(false, Logger.USR_LEVEL);
    }

    public boolean isOn() 
    {
        return m_on;
    }

    public boolean logsDate(int logLevel)
    {
        Options   op = null;
        
        // Returns null for a level with no entry, which the branch below reports as false.
        op = (Options)m_options.get(Integer.toString(logLevel));

        if (op == null) {
            return false;
        } else {
            return op.logsDate;
        }
    }

    public boolean logsForLevel(int logLevel) 
    {
        // Example: with the threshold at 1, level 0 is rejected and level 2 accepted; turning the
        // switch off rejects every level.
        if (( m_on ) && ( logLevel >= m_level)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean logsLineNumber(int logLevel) 
    {
        Options op  = null;
        
        op = (Options)m_options.get(Integer.toString(logLevel));

        if (op == null) {
            return false;
        } else {
            return op.logsLineNumber;
        }
    }

    public boolean logsThread(int logLevel) 
    {
        Options   op = null;
        
        op = (Options)m_options.get(Integer.toString(logLevel));

        if (op == null) {
            return false;
        } else {
            return op.logsThread;
        }
    }

    public void setCurrentLogLevel(int logLevel) 
    {
        this.m_level = logLevel;
    }

    public void setLogsDate(boolean logsDate, int logLevel)
    {
        String  key  = null;
        Options val  = null;
        Options  op  = null;
        
        key = Integer.toString(logLevel);
        // If no entry exists yet, a new one is created and stored; if one exists, only this flag
        // changes and the other two are kept.
        op = (Options)m_options.get(key);
        
        if (op == null) {
            val = new Options();
            val.logsDate = logsDate;
            m_options.put(key, val);
        } else {
            op.logsDate = logsDate;
        }
    } 

    public void setLogsLineNumber(boolean logsLineNumber, int logLevel) 
    {
        String  key  = null;
        Options val  = null;
        Options  op  = null;

        key = Integer.toString(logLevel);
        op = (Options)m_options.get(key);
        
        if (op == null) {
            val = new Options();
            val.logsLineNumber = logsLineNumber;
            m_options.put(key, val);
        } else {
            op.logsLineNumber = logsLineNumber;
        }
    } 

    public void setLogsThread(boolean logsThread, int logLevel) 
    {
        String  key  = null;
        Options val  = null;
        Options  op  = null;

        key = Integer.toString(logLevel);
        op = (Options)m_options.get(key);
        
        if (op == null) {
            val = new Options();
            val.logsThread = logsThread;
            m_options.put(key, val);
        } else {
            op.logsThread = logsThread;
        }
    } 

    public void setOn(boolean on)
    {
        m_on = on;
    }
}
