/*
 * Provides a static logging facility. Each println overload first asks the current LoggerPolicy
 * whether the level passes; internalOut then builds the line from the time, an optional date, the
 * thread name and the caller location, and hands it to _println. Output goes to standard output
 * until toFile opens a LoggerStream, which writes to a file and, when a size limit is set, rolls
 * over to new timestamped files and deletes the oldest ones beyond a count. txnStart and txnEnd
 * keep a queue of threads, so that while any transaction is open, the thread at the head of the
 * queue prints and other threads wait. Swaps of the output stream are made under m_logFileLock,
 * while the queue uses itself as its monitor.
 */
package oracle.apps.oam.sdk.util.logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

// log generation and logger policy setting
public class Logger
{
    public static final String RCS_ID = "$Header: Logger.java 21.1 2001/12/08 03:40:09 builduser noship $";

    // log levels
    public static final int DEV_LEVEL     = 0;
    /**
     * Levels are compared by number: a message passes when its level is at or above the policy
     * threshold, so DEV_LEVEL is the most detailed level.
     */
    public static final int SUPPORT_LEVEL = 1;
    public static final int USR_LEVEL     = 2;

    // keywords
    public static final String WARNING    = "Warning";
    public static final String ERROR      = "Error";
    public static final String IN         = "In";
    public static final String OUT        = "Out";

    // internal stuff
    static String             FILE_SEP              = System.getProperty("file.separator");
    /**
     * Marks "no limit" for both the file size and the file count.
     */
    static int                INFINITE              = -1;

    // private data
    private static Vector       m_txnQ                           = new Vector();
    private static Object       m_logFileLock                    = new Object();
    /**
     * Maximum file size in bytes before a rollover; INFINITE means one file with no rollover.
     */
    private static long         m_maxLogOutputSize               = -1;
    /**
     * Number of log files to keep; INFINITE keeps all of them.
     */
    private static int          m_maxLogNum                      = -1;
    /**
     * Path built by toFile from the log directory and the given names; it is the file name, or the
     * start of the rolled file names.
     */
    private static String       m_prefix                         = "";
    /**
     * Names of the files opened so far, oldest first, used to delete the oldest files past
     * m_maxLogNum.
     */
    private static Vector       m_logList                        = new Vector();
    /**
     * A null value means lines go to standard output.
     */
    private static PrintStream  m_psOut                          = null;
    private static String       m_strJavaNewLine                 = System.getProperty("line.separator");
    /**
     * The character count of the line separator, which LoggerStream adds to each line's size.
     */
    private static int          m_JavaNewLineBytes               = m_strJavaNewLine.length();
    private static DateFormat   m_dateFormat                     = null;
    private static LoggerPolicy m_policy                         = new DefaultLoggerPolicy();

    /**
     * Writes under the file lock so that a concurrent toFile swap cannot close the stream
     * mid-write; if the write throws, the file is dropped and this line and all later ones go to
     * standard output.
     */
    private static void _println(String s)
    {
        if (m_psOut == null) {
           System.out.println(s);
        } else {
            synchronized(m_logFileLock) {
                try {
                    m_psOut.println(s);
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                    System.err.println("Logger: error writing to log file. No further file output.");
                    revertToStdOut();
                    m_logFileLock.notifyAll();
                    // the file failed, so fall back to standard output
                    System.out.println(s);
                }
            }
        }
    }

    private static void _setupLogging()
    {
        openLogFile();
    }

    /**
     * Joins the log directory and the names with the file separator. Example: directory "/var/log"
     * and {"svc","run"} give "/var/log/svc/run"; with no directory they give "svc/run".
     */
    private static String constructFileName(String[] subDirNames) 
    {
        StringBuffer fileName = new StringBuffer();
        String       dirName  = getLogDir();

        if (dirName != null)
            fileName.append(dirName);

        for (int i = 0; i < subDirNames.length; i++) {
            if ((i != 0) || (dirName != null)) 
                fileName.append(FILE_SEP);
            fileName.append((subDirNames[i]));
        }

        return fileName.toString();
    }

    /**
     * Example: 2 gives 2 * 1000 * 1024 = 2,048,000 bytes.
     */
    private static long convertMegToBytes(int oneMeg)
    {
        return (oneMeg * 1000 * 1024);
    }

    /**
     * Reads a system property holding a file path and returns the part before its last separator,
     * e.g. "/var/log/app.log" gives "/var/log"; a value without a separator is returned whole, and
     * a missing property gives null.
     */
    private static String getLogDir()
    {
        String fileAndPath = null;
        String dirName     = null;
        
        fileAndPath = System.getProperties().getProperty("^^^EXT_SERVICE_LOGGING_FILE^^^");
        
        if (fileAndPath == null) {
            return null;
        } else {
            // get the directory name portion of the log file name
            int i = fileAndPath.lastIndexOf(FILE_SEP);
            if (i >= 0) {
                dirName = fileAndPath.substring(0,i);
            } else {
                dirName = fileAndPath;
            }
            
            return dirName;
        }
    }

    public static LoggerPolicy getPolicy()
    {
        return m_policy;
    }

    /**
     * The time has no zero padding: 9:05:07.042 becomes "9:5:7:42". With the date and the thread
     * enabled, a line reads like "[main][9:5:7:42, 3/12/24] HELLO  -> Caller.run(Caller.java:10)".
     */
    private static void internalOut(String line, int level, boolean noLineNumber)
    {
        String          tmpStr = null, threadStr = null;
        Calendar        cal = Calendar.getInstance();

        tmpStr = new StringBuffer(Integer.toString(cal.get(Calendar.HOUR_OF_DAY))).append(":")
            .append(cal.get(Calendar.MINUTE)).append(":")
            .append(cal.get(Calendar.SECOND)).append(":")
            .append(cal.get(Calendar.MILLISECOND)).toString();
       
        if (getPolicy().logsDate(level )) {
            // DateFormat instances are not thread-safe, so the lazy creation and every format call
            // share one lock.
            synchronized (Logger.class) {
                if (m_dateFormat == null)
                    m_dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
                tmpStr = new StringBuffer(tmpStr).append(", ").append(m_dateFormat.format(cal.getTime())).toString();
            }
        }
        tmpStr = new StringBuffer("[").append(tmpStr).append("] ").toString();
        
        if (getPolicy().logsThread(level)) {
            threadStr = new StringBuffer("[").append(Thread.currentThread().getName()).append("]").toString();
            tmpStr = new StringBuffer(threadStr).append(tmpStr).toString();
        }
        tmpStr = new StringBuffer(tmpStr).append(line).toString();
        
        if (!noLineNumber) {
            if (getPolicy().logsLineNumber(level)) {
                // the fourth line of a fresh stack trace names the caller of println
                Throwable t = new Throwable();
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw, true));
                String strTrace = sw.toString();
                StringTokenizer stkTrace = new StringTokenizer(strTrace, m_strJavaNewLine);
                String token = null;
                stkTrace.nextToken();
                stkTrace.nextToken();
                stkTrace.nextToken();
                String line5 = stkTrace.nextToken();
                StringTokenizer stk1 = new StringTokenizer(line5);
                // The trace is split on the line-separator characters, and empty tokens are
                // skipped. Its first token is the Throwable's own line, the next two are the
                // frames of internalOut and the println overload, and the fourth is the caller's
                // frame. Its second word, after "at", is the method and its source location.
                token = stk1.nextToken();
                token = stk1.nextToken();
                tmpStr = new StringBuffer(tmpStr).append("  -> ").append(token).toString();
            }
        }

        // With no open transaction, a line prints at once. Otherwise only the thread at the head
        // of the queue prints. Any other thread, whether or not it is queued, waits until it
        // reaches the head or until the queue empties. Each print calls notifyAll so that waiters
        // check again.
        synchronized (m_txnQ) {
            if (m_txnQ.size() == 0) {
                // nobody is waiting, just print
                _println(tmpStr);
                m_txnQ.notifyAll();
            } else {
                boolean printed = false;
                while (m_txnQ.size() != 0) {
                    if (Thread.currentThread() == m_txnQ.firstElement()) {
                        _println(tmpStr);
                        m_txnQ.notifyAll();
                        printed = true;
                        break; // from while
                    } else {
                        // not my turn yet
                        try {
                            m_txnQ.wait();
                        } catch (Exception e) {}
                    }
                }  //end-while
                // The queue emptied while this thread waited, so no transaction is holding the
                // output any more.
                if (!printed) {
                    // all transactions ended while waiting
                    _println(tmpStr);
                    m_txnQ.notifyAll();
                }
            }
        }
    }

    /**
     * Lowers the threshold to DEV_LEVEL, so both lines below pass; line numbers are turned off for
     * DEV_LEVEL only.
     */
    public static void main(String args[])
    {
       LoggerPolicy logPolicy = getPolicy();
       
       logPolicy.setCurrentLogLevel(DEV_LEVEL);
       logPolicy.setLogsLineNumber(false, DEV_LEVEL);
       
       println("HELLO", SUPPORT_LEVEL);
       println("HELLO", DEV_LEVEL);
    }

    /**
     * With no size limit the file is named exactly m_prefix; otherwise the first file gets a
     * timestamped name so that it can take part in rollover. If opening fails, output stays on
     * standard output.
     */
    private static void openLogFile()
    {
        try {
            if (m_maxLogOutputSize == INFINITE) {
                m_psOut = new LoggerStream(false);
            } else {
                m_psOut = new LoggerStream(true);
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
            System.err.println("Logger: error opening log file. No further file output.");
            m_psOut = null;
        }
    }

    /**
     * Line numbers are skipped because the stack trace already shows where the exception came
     * from.
     */
    public static void println(Exception e, int level)
    {
        if (getPolicy().logsForLevel(level)) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw, true));
            internalOut(sw.toString(), level, true);
        }
    }

    public static void println(String message , int level)
    {
        if (getPolicy().logsForLevel(level)) {
            internalOut(message, level, false);
        }
    }

    public static void println(String key, Exception e, int level)
    {
        if (getPolicy().logsForLevel( level )) { 
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw, true));
            String result = sw.toString();
            if (key != null) {
                result = new StringBuffer(key).append(":").append(result).toString();
            }
            internalOut(result, level, true);
        }
    }

    /**
     * The key is prefixed only when both the key and the message are non-null; a null message is
     * logged as "null".
     */
    public static void println(String key, String message, int level)
    {
        String result; result = message;
        if ((key != null) && (message != null)) {
            result = new StringBuffer(key).append(":").append(message).toString();
        }
            
        if (getPolicy().logsForLevel( level )) { 
            internalOut(result, level, false);
        }
    }

    /**
     * A null className or methodName shows as "null" in the "class.method" key.
     */
    public static void println(String className, String methodName, String message, int level)
    {
        println(new StringBuffer(String.valueOf(className)).append(".").append(methodName).toString(),
                message,
                level);
    }

    /**
     * Callers from Logger hold m_logFileLock around this call, so the swap to standard output does
     * not race with _println.
     */
    private static void revertToStdOut()
    {
        if (m_psOut == null) {
            // nothing to do
        } else {
            m_psOut.flush();
            m_psOut.close();
            m_psOut = null;
        }
    }

    public static void setPolicy(LoggerPolicy policy)
    {
        m_policy = policy;
    }

    /**
     * The level is checked before the trace is built. A null throwable is replaced by a new one,
     * which logs the trace of this call site.
     */
    public static void stackTrace(String message, Throwable t)
    {
        if (!getPolicy().logsForLevel( DEV_LEVEL )) { 
            // this log message might be expensive to calculate.
            // don't bother		
            return;
        }
        String result;
        Throwable th = t;
        
        if (th == null) {
            th = new Throwable();
        }

        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw, true));
        result = sw.toString();

        if (message != null)
            result = new StringBuffer(message).append(":").append(result).toString();

        internalOut(result, DEV_LEVEL, true);    
    }

    public static void stackTrace(Throwable t)
    {
        if (!getPolicy().logsForLevel( DEV_LEVEL )) { 
            // this log message might be expensive to calculate.
            // don't bother		
            return;
        }
        Throwable th = t; 
        if (th== null) {
            th = new Throwable();
        }

        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw, true));
        internalOut(sw.toString(), DEV_LEVEL, true);    
    }

    /**
     * A null dirName stops file output and returns to standard output; either way the policy is
     * switched on. A maxBytes below zero means no limit, and 0 is raised to 1 MB (1,024,000
     * bytes). A maxNum below zero keeps all files, and 0 is raised to 1. A new path closes the
     * current file and opens another, while the same path keeps the open stream but still takes
     * the new limits.
     */
    public static void toFile(String[] dirName, int maxBytes, int maxNum)
    {
        // there's a valid sub-directory name given
        boolean hasValidDirName = ((dirName == null)?false:true);
        
        getPolicy().setOn(true);

        if ((!hasValidDirName) && (m_psOut != null)) {
            // no more file output
            synchronized(m_logFileLock) {
                revertToStdOut();
                m_logFileLock.notifyAll();
            }
        }
        
        if (hasValidDirName) {
            // Log file size, given in megabytes.
            if (maxBytes < 0) {
                m_maxLogOutputSize = -1;
            } else {
                if (maxBytes < 1) {
                    maxBytes = 1;
                }
                m_maxLogOutputSize = convertMegToBytes(maxBytes);
            }
            // Max num of log files
            m_maxLogNum = maxNum;
        
            if (m_maxLogNum < 0) {
                m_maxLogNum = -1;
            } else if (m_maxLogNum == 0) {
                m_maxLogNum = 1;
            }

            String fileName = constructFileName(dirName);

            // With no open stream this becomes the first file; the prefix must be set before
            // _setupLogging, because LoggerStream reads it.
            if (m_psOut==null) {
                m_prefix = fileName;
                _setupLogging();
            } else if (!m_prefix.equals(fileName)) {
                // this is a new directory
                m_prefix = fileName;
                // The swap is done under the file lock so that no line is written to a closed
                // stream.
                synchronized(m_logFileLock) {
                    // we already have a stream.
                    // so let's close it and create a new stream
                    m_psOut.flush();
                    m_psOut.close();
                    m_psOut = null;
                    _setupLogging();
                    m_logFileLock.notifyAll();
                }
            } else {
                // this is the same directory, so we already have a stream.
                // do nothing
            }
        }
    }
    
    /**
     * Removes the caller's single queue entry and wakes the waiters so that the next thread in the
     * queue, or any thread once the queue is empty, can print. A thread that is not in the queue
     * changes nothing.
     */
    public static void txnEnd()
    {
        synchronized(m_txnQ) {
            Thread  t = Thread.currentThread();
            // remove me
            for (int i = 0; i < m_txnQ.size(); i++) {
                if (t == m_txnQ.elementAt(i)) {
                    m_txnQ.removeElementAt(i);
                    break;
                }
            }
            
            m_txnQ.notifyAll();
        }
    }
    
    /**
     * Adds the caller once, even if it calls this again; its lines can print only when it reaches
     * the head of the queue.
     */
    public static void txnStart()
    {
        synchronized(m_txnQ) {
            Thread  t = Thread.currentThread();
            boolean found = false;
            
            for (int i = 0; i < m_txnQ.size(); i++) {
                if (t == m_txnQ.elementAt(i)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                m_txnQ.addElement(t);	
            }
            
            m_txnQ.notifyAll();
        }
    }

    /**
     * A Runnable that keeps opening transactions, each logging a run of lines, an exception and a
     * stack trace between txnStart and txnEnd, until stop is called.
     */
    private class Test implements Runnable
    {
        private boolean b_run = true;

        public void run()
        {
            getPolicy().setCurrentLogLevel(DEV_LEVEL);

            while (b_run) {
                txnStart();
                println("--- txn start \n", USR_LEVEL);
                for (int i = 0; i < 3; i++) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {}

                    println(new StringBuffer("log").append(i).toString(), DEV_LEVEL);
                }
                Exception e = new Exception("Crashed!");
                println(e, DEV_LEVEL);
                Throwable t = new Throwable();
                stackTrace(t);
                println("--- txn end \n", USR_LEVEL);
                txnEnd();
            } //done
        }
        
        public void stop()
        {
            b_run = false;
        }
    }

    /**
     * Built on System.out only to satisfy the PrintStream constructor, then redirected to a file
     * through the inherited out field. It counts the characters written and, when a limit is set,
     * rolls over to a new file.
     */
    static class LoggerStream extends PrintStream
    {
        private  long   currentSize = 0;

        public LoggerStream(boolean deleteOldestFile) throws IOException
        {
            super(System.out, true);        
        
            String fileName = m_prefix;
            
            if (deleteOldestFile) {
                fileName = getNewFileName();
            }
                
            // The search starts at index 1 so that the leading separator of an absolute path is
            // not taken as an empty directory. Each prefix up to a separator is created as a
            // directory. The last part is the file name: for "/var/log/svc/run0312.9_5_7_42", this
            // creates /var, /var/log and /var/log/svc.
            int i = fileName.indexOf(Logger.FILE_SEP, 1);
            
            // make sure all the directories either exist or can be
            // created
            while (i > 0) {
                String dirName = fileName.substring(0, i);
                File dir = new File(dirName);
                if (!dir.exists()) 
                    if (!dir.mkdir())
                        throw new IOException();
                i = fileName.indexOf(Logger.FILE_SEP, i+1);
            }
        
            // Opening with append false truncates any existing file of the same name; the name is
            // recorded so that rollover can delete it later.
            this.out = new FileOutputStream(fileName, false);
            m_logList.addElement(fileName);
        } // end-of LoggerStream.LoggerStream(boolean)


        /**
         * The pending write is counted before it is made, so it goes to the new file when it would
         * overflow. Example: with a limit of 1,024,000 and 1,023,990 already written, a
         * 20-character line plus a 1-character separator gives 1,024,011. That switches files and
         * restarts the count at 21.
         */
        private void checkAndSwitch(long incrementSize) throws IOException
        {
            currentSize = (currentSize + incrementSize);
                
            if (isOverFlow(currentSize)) {
                out.flush();
                out.close();
                
                String  newFileName = getNewFileName();
                out = new FileOutputStream(newFileName, false);
                currentSize = incrementSize;
                m_logList.addElement(newFileName);

                if (m_maxLogNum != Logger.INFINITE) {
                    // Example: with m_maxLogNum 2 and three names listed, the oldest file is
                    // deleted; if a delete fails, the name is still dropped from the list.
                    int num2del = m_logList.size() - m_maxLogNum;
                    for (int i = 0; i < num2del; i++) {
                        String fileName = (String)m_logList.firstElement();
                        File file = new File(fileName);
                        if (!file.delete()) {
                            System.err.println(new StringBuffer("Logger: failed to delete log file: ").append(fileName).toString());
                        }
                        m_logList.removeElementAt(0);
                    }
                }
            }
            
        } // end-of LoggerStream.checkAndSwitch(long)


        private void deleteOldFiles(String partialDirName)
        {
        }
        
        /**
         * Uses the prefix plus MMDD, a dot, then hour_minute_second_millisecond without padding;
         * for example, March 12 at 9:05:07.042 gives prefix + "0312.9_5_7_42". Calendar months
         * start at 0, hence the +1.
         */
        private String getNewFileName()
        {
            Calendar cal = Calendar.getInstance();
            String logTimeStamp = new StringBuffer(Integer.toString(cal.get(Calendar.HOUR_OF_DAY))).append("_")
                .append(cal.get(Calendar.MINUTE)).append("_")
                .append(cal.get(Calendar.SECOND)).append("_")
                .append(cal.get(Calendar.MILLISECOND)).toString();

            String logDateStamp = null;
            
            int month = cal.get(Calendar.MONTH) + 1;
            String m  = Integer.toString(month);
            if (month < 10) m = new StringBuffer("0").append(m).toString();

            int day = cal.get(Calendar.DAY_OF_MONTH);
            String d = Integer.toString(day);
            if (day < 10) d = new StringBuffer("0").append(d).toString();
                
            logDateStamp = new StringBuffer(m).append(d).toString();

            return new StringBuffer(Logger.m_prefix).append(logDateStamp).append(".").append(logTimeStamp).toString();
        } // end-of LoggerStream.getNewFileName()


        /**
         * The file may reach exactly the limit; only going past it triggers a rollover.
         */
        private boolean isOverFlow(long currentSize)
        {
            if (m_maxLogOutputSize == INFINITE) {
                return false;
            } else {
                return (currentSize > m_maxLogOutputSize);
            }
        } // end-of LoggerStream.isOverFlow()


        /**
         * A failed rollover drops file output, and this text goes to standard output.
         */
        public void print(String x)
        {
            try {            
                checkAndSwitch(x.length());
                super.print(x);
            } catch (IOException e) {
                e.printStackTrace(System.err);
                Logger.revertToStdOut();
                System.out.print(x);
            }
        } // end-of LoggerStream.print(String)


        /**
         * The separator is added to the text so that the size counted matches what is written.
         */
        public void println(String x)
        {
            try {
                checkAndSwitch(x.length() + Logger.m_JavaNewLineBytes);
                super.print(new StringBuffer(x).append(Logger.m_strJavaNewLine).toString());
            } catch (IOException e) {
                e.printStackTrace(System.err);
                Logger.revertToStdOut();
                System.out.println(x);
            }
        } // end-of LoggerStream.println(String)
    } // end-of LoggerStream

}
