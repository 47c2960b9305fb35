/*
 * Defines the rules Logger checks for every line: a master switch, a level threshold, and
 * per-level choices of whether to add the date, the thread name and the caller location.
 */
package oracle.apps.oam.sdk.util.logger;

public interface LoggerPolicy
{
    public static final String RCS_ID = "$Header: LoggerPolicy.java 21.1 2001/12/08 03:40:13 builduser noship $";

    public boolean isOn();

    public boolean logsDate(int logLevel);

    public boolean logsForLevel(int logLevel);

    public boolean logsLineNumber(int logLevel);

    public boolean logsThread(int logLevel);

    public void setCurrentLogLevel(int logLevel);

    public void setLogsDate(boolean logsDate, int logLevel);

    public void setLogsLineNumber(boolean logsLineNumber, int logLevel);

    public void setLogsThread(boolean logsThread, int logLevel);

    public void setOn(boolean on);
}
