// Stand-in for the PL/SQL packages of Oracle Workflow, DBMS_JOB and Oracle Applications (FND) that the code calls.
package wfdb;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;

import oracle.jdbc.driver.OracleDriver;

/**
 * The procedures and functions, registered as H2 aliases by stubs/db/04_plsql.sql, with the parameters the code
 * sends (OUT parameters are results: a scalar, or one row for several). They work on the stand-in tables;
 * nothing emulates the Workflow engine or the job queue beyond what the names say.
 */
public final class WfPlsql {
    private WfPlsql() {
    }

    private static ResultSet query(Connection c, String sql, Object... args) throws SQLException {
        PreparedStatement s = c.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) s.setObject(i + 1, args[i]);
        return s.executeQuery();
    }

    private static int update(Connection c, String sql, Object... args) throws SQLException {
        try (PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) s.setObject(i + 1, args[i]);
            return s.executeUpdate();
        }
    }

    private static Object value(Connection c, String sql, Object... args) throws SQLException {
        try (ResultSet r = query(c, sql, args)) {
            return r.next() ? r.getObject(1) : null;
        }
    }

    // ---- WF_CORE

    /** The text of a Workflow resource token, or [TOKEN] when there is none. */
    public static String translate(Connection c, String token) throws SQLException {
        Object text = value(c, "SELECT TEXT FROM WF_RESOURCES WHERE TYPE = 'WFTKN' AND NAME = ? AND LANGUAGE = 'US'", token);
        return text != null ? (String) text : "[" + token + "]";
    }

    // ---- WF_ENGINE (process NULL = the whole item, as the code sends it)

    private static void item(Connection c, String type, String key) throws SQLException {
        if (value(c, "SELECT 1 FROM WF_ITEMS WHERE ITEM_TYPE = ? AND ITEM_KEY = ?", type, key) == null)
            throw new SQLException("ORA-20002: 3103: Item '" + type + "/" + key + "' does not exist.", "72000", 20002);
    }

    private static final String PROCESSES = "SELECT PA.INSTANCE_ID FROM WF_PROCESS_ACTIVITIES PA WHERE EXISTS (SELECT 1 "
            + "FROM WF_ACTIVITIES A WHERE A.ITEM_TYPE = PA.ACTIVITY_ITEM_TYPE AND A.NAME = PA.ACTIVITY_NAME AND A.TYPE = 'PROCESS')";

    /** The item's running processes become SUSPEND. */
    public static void suspendProcess(Connection c, String type, String key, String process) throws SQLException {
        item(c, type, key);
        update(c, "UPDATE WF_ITEM_ACTIVITY_STATUSES SET ACTIVITY_STATUS = 'SUSPEND' WHERE ITEM_TYPE = ? AND ITEM_KEY = ? "
                + "AND ACTIVITY_STATUS = 'ACTIVE' AND PROCESS_ACTIVITY IN (" + PROCESSES + ")", type, key);
    }

    /** The item's suspended processes become ACTIVE again. */
    public static void resumeProcess(Connection c, String type, String key, String process) throws SQLException {
        item(c, type, key);
        update(c, "UPDATE WF_ITEM_ACTIVITY_STATUSES SET ACTIVITY_STATUS = 'ACTIVE' WHERE ITEM_TYPE = ? AND ITEM_KEY = ? "
                + "AND ACTIVITY_STATUS = 'SUSPEND'", type, key);
    }

    /** Ends the item: open notifications are canceled, unfinished activities COMPLETE with result #FORCE. */
    public static void abortProcess(Connection c, String type, String key, String process, String result) throws SQLException {
        item(c, type, key);
        update(c, "UPDATE WF_NOTIFICATIONS SET STATUS = 'CANCELED', END_DATE = SYSDATE WHERE STATUS = 'OPEN' AND NOTIFICATION_ID IN "
                + "(SELECT NOTIFICATION_ID FROM WF_ITEM_ACTIVITY_STATUSES WHERE ITEM_TYPE = ? AND ITEM_KEY = ?)", type, key);
        update(c, "UPDATE WF_ITEM_ACTIVITY_STATUSES SET ACTIVITY_STATUS = 'COMPLETE', ACTIVITY_RESULT_CODE = '#FORCE', "
                + "END_DATE = SYSDATE WHERE ITEM_TYPE = ? AND ITEM_KEY = ? AND ACTIVITY_STATUS <> 'COMPLETE'", type, key);
        update(c, "UPDATE WF_ITEMS SET END_DATE = SYSDATE WHERE ITEM_TYPE = ? AND ITEM_KEY = ?", type, key);
    }

    /** RETRY (the only command sent): the errored activity 'PROCESS:LABEL' (or 'LABEL'), the errored activities in it when it is
     * a process, and errored processes are ACTIVE again. */
    public static void handleError(Connection c, String type, String key, String activity, String command, String result)
            throws SQLException {
        item(c, type, key);
        retry(c, type, key, activity);
    }

    /** RETRY of every errored activity of the item type (and item key, activity if given); commits if asked to. */
    public static void handleErrorAll(Connection c, String type, String key, String activity, String command, String result,
            boolean docommit) throws SQLException {
        retry(c, type, key, activity);
        if (docommit) c.commit();
    }

    private static void retry(Connection c, String type, String key, String activity) throws SQLException {
        String label = activity == null ? null : activity.substring(activity.indexOf(':') + 1);
        String process = activity == null || activity.indexOf(':') < 0 ? null : activity.substring(0, activity.indexOf(':'));
        update(c, "UPDATE WF_ITEM_ACTIVITY_STATUSES SET ACTIVITY_STATUS = 'ACTIVE', ACTIVITY_RESULT_CODE = NULL, ERROR_NAME = NULL, "
                + "ERROR_MESSAGE = NULL, END_DATE = NULL WHERE ITEM_TYPE = ? AND ITEM_KEY = NVL(?, ITEM_KEY) AND ACTIVITY_STATUS = 'ERROR' "
                + "AND ITEM_KEY IN (SELECT ITEM_KEY FROM WF_ITEMS WHERE ITEM_TYPE = ? AND END_DATE IS NULL) AND (PROCESS_ACTIVITY IN "
                + "(SELECT INSTANCE_ID FROM WF_PROCESS_ACTIVITIES WHERE PROCESS_NAME = NVL(?, PROCESS_NAME) "
                + "AND INSTANCE_LABEL = NVL(?, INSTANCE_LABEL)) OR PROCESS_ACTIVITY IN (" + PROCESSES + ") "
                + "OR PROCESS_ACTIVITY IN (SELECT INSTANCE_ID FROM WF_PROCESS_ACTIVITIES WHERE PROCESS_NAME = ?))",
                type, key, type, process, label, label);
    }

    /** The item type's (all when null) DEFERRED activities are run, when process_deferred: they become COMPLETE. */
    public static void background(Connection c, String type, Integer minThreshold, Integer maxThreshold, boolean deferred,
            boolean timeout, boolean stuck) throws SQLException {
        if (deferred)
            update(c, "UPDATE WF_ITEM_ACTIVITY_STATUSES SET ACTIVITY_STATUS = 'COMPLETE', END_DATE = SYSDATE "
                    + "WHERE ACTIVITY_STATUS = 'DEFERRED' AND ITEM_TYPE = NVL(?, ITEM_TYPE)", type);
    }

    // ---- WF_EVENT

    /** The READY messages in the agent's queue are PROCESSED (wait: from Workflow 2.6.2 on). */
    public static void listen(Connection c, String agent) throws SQLException {
        listen(c, agent, 0);
    }

    public static void listen(Connection c, String agent, int wait) throws SQLException {
        update(c, "UPDATE WF_QUEUE_MESSAGES SET MSG_STATE = 'PROCESSED' WHERE MSG_STATE = 'READY' "
                + "AND QUEUE IN (SELECT QUEUE_NAME FROM WF_AGENTS WHERE NAME = ?)", agent);
    }

    // ---- WF_QUEUE, WF_MONITOR, WF_PURGE, WF_SETUP

    /** Messages in the queues of the agents named like the pattern: ready, waiting, processed, expired, undeliverable
     * (outside WF_ERROR) and errored (all in the queue of WF_ERROR). */
    public static ResultSet getCntMsgSt(Connection c, String agent) throws SQLException {
        return query(c, "SELECT COUNT(CASE WHEN NOT E AND MSG_STATE = 'READY' THEN 1 END) READY, "
                + "COUNT(CASE WHEN NOT E AND MSG_STATE = 'WAIT' THEN 1 END) WAITING, "
                + "COUNT(CASE WHEN NOT E AND MSG_STATE = 'PROCESSED' THEN 1 END) PROCESSED, "
                + "COUNT(CASE WHEN NOT E AND MSG_STATE = 'EXPIRED' THEN 1 END) EXPIRED, "
                + "COUNT(CASE WHEN NOT E AND MSG_STATE = 'UNDELIVERABLE' THEN 1 END) UNDELIVERABLE, "
                + "COUNT(CASE WHEN E THEN 1 END) ERRORED FROM (SELECT MSG_STATE, "
                + "QUEUE IN (SELECT QUEUE_NAME FROM WF_AGENTS WHERE NAME = 'WF_ERROR') E FROM WF_QUEUE_MESSAGES "
                + "WHERE QUEUE IN (SELECT QUEUE_NAME FROM WF_AGENTS WHERE NAME LIKE ?))", agent);
    }

    /** URL of the Workflow Monitor diagram of an item. */
    public static String getDiagramUrl(String agent, String type, String key, String adminMode) {
        return agent + "/wf_monitor.html?x_item_type=" + URLEncoder.encode(type, StandardCharsets.UTF_8) + "&x_item_key="
                + URLEncoder.encode(key, StandardCharsets.UTF_8) + "&x_admin_mode=" + adminMode;
    }

    /** Ended items of the type whose persistence days have passed. */
    public static int getPurgeableCount(Connection c, String type) throws SQLException {
        return ((Number) value(c, "SELECT COUNT(*) FROM WF_ITEMS I, WF_ITEM_TYPES T WHERE T.NAME = I.ITEM_TYPE AND I.ITEM_TYPE = ? "
                + "AND I.END_DATE <= SYSDATE - NVL(T.PERSISTENCE_DAYS, 0)", type)).intValue();
    }

    /** Deletes the ended items of persistence type TEMP (of the type and key, all when null) that ended by enddate and are
     * past their type's persistence days, with their activity statuses. */
    public static void total(Connection c, String type, String key, Timestamp endDate, boolean docommit) throws SQLException {
        purge(c, "TEMP", type, key, endDate, docommit);
    }

    /** TOTAL for the items of persistence type PERM. */
    public static void totalPerm(Connection c, String type, String key, Timestamp endDate, boolean docommit) throws SQLException {
        purge(c, "PERM", type, key, endDate, docommit);
    }

    private static void purge(Connection c, String persistence, String type, String key, Timestamp endDate, boolean docommit)
            throws SQLException {
        String items = " WHERE (ITEM_TYPE, ITEM_KEY) IN (SELECT I.ITEM_TYPE, I.ITEM_KEY FROM WF_ITEMS I, WF_ITEM_TYPES T "
                + "WHERE T.NAME = I.ITEM_TYPE AND T.PERSISTENCE_TYPE = ? AND I.ITEM_TYPE = NVL(?, I.ITEM_TYPE) "
                + "AND I.ITEM_KEY = NVL(?, I.ITEM_KEY) AND I.END_DATE <= ? AND I.END_DATE <= SYSDATE - NVL(T.PERSISTENCE_DAYS, 0))";
        update(c, "DELETE FROM WF_ITEM_ACTIVITY_STATUSES" + items, persistence, type, key, endDate);
        update(c, "DELETE FROM WF_ITEMS" + items, persistence, type, key, endDate);
        if (docommit) c.commit();
    }

    /** The job's next date (now if it has none) plus the interval. */
    public static Timestamp jobNextRunDate(Connection c, int job, int days, int hours, int minutes, int seconds) throws SQLException {
        Timestamp next = (Timestamp) value(c, "SELECT NEXT_DATE FROM DBA_JOBS WHERE JOB = ?", job);
        LocalDateTime base = next != null ? next.toLocalDateTime() : LocalDateTime.now();
        return Timestamp.valueOf(base.plusDays(days).plusHours(hours).plusMinutes(minutes).plusSeconds(seconds));
    }

    // ---- DBMS_JOB, on DBA_JOBS (seen as WF_ALL_JOBS)

    private static void job(Connection c, int job, String sql, Object... args) throws SQLException {
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = job;
        if (update(c, sql, all) == 0)
            throw new SQLException("ORA-23421: job number " + job + " is not a job in the job queue", "72000", 23421);
    }

    /** A new job; returns its number. */
    public static int submit(Connection c, String what, Timestamp nextDate, String interval) throws SQLException {
        int job = ((Number) value(c, "SELECT NVL(MAX(JOB), 0) + 1 FROM DBA_JOBS")).intValue();
        update(c, "INSERT INTO DBA_JOBS (JOB, LOG_USER, PRIV_USER, SCHEMA_USER, NEXT_DATE, \"INTERVAL\", WHAT) "
                + "VALUES (?, USER, USER, USER, NVL(?, SYSDATE), NVL(?, 'null'), ?)", job, nextDate, interval, what);
        return job;
    }

    public static void what(Connection c, int job, String what) throws SQLException {
        job(c, job, "UPDATE DBA_JOBS SET WHAT = ? WHERE JOB = ?", what);
    }

    public static void nextDate(Connection c, int job, Timestamp nextDate) throws SQLException {
        job(c, job, "UPDATE DBA_JOBS SET NEXT_DATE = ? WHERE JOB = ?", nextDate);
    }

    public static void interval(Connection c, int job, String interval) throws SQLException {
        job(c, job, "UPDATE DBA_JOBS SET \"INTERVAL\" = NVL(?, 'null') WHERE JOB = ?", interval);
    }

    public static void remove(Connection c, int job) throws SQLException {
        job(c, job, "DELETE FROM DBA_JOBS WHERE JOB = ?");
    }

    /** Runs the job's WHAT now (an error of it is the call's), records the run and sets the next date to the value of
     * the interval expression; a job whose interval gives null is done and leaves the queue, as in Oracle. */
    public static void run(Connection c, int job) throws SQLException {
        Object what = value(c, "SELECT WHAT FROM DBA_JOBS WHERE JOB = ?", job);
        if (what != null)
            try (CallableStatement s = OracleDriver.wrap(c).prepareCall("begin " + what + " end;")) {
                s.execute();
            }
        Object interval = value(c, "SELECT \"INTERVAL\" FROM DBA_JOBS WHERE JOB = ?", job);
        Object next = interval == null ? null : value(c, "SELECT " + interval + " FROM DUAL");
        if (next == null) remove(c, job);
        else job(c, job, "UPDATE DBA_JOBS SET LAST_DATE = SYSDATE, THIS_DATE = NULL, NEXT_DATE = ?, FAILURES = 0, BROKEN = 'N' "
                + "WHERE JOB = ?", next);
    }

    // ---- FND_OAM, FND_AMP_PRIVATE, FND_WEBFILE, FND_WEB_SEC (Oracle Applications)

    /** Status of a service (GSM): target and running processes of its enabled instances, status 0 up, 1 some
     * processes down, 2 none running, a description (null), an error code (0) and a message. */
    public static ResultSet getSvcStatus(Connection c, int serviceId) throws SQLException {
        return query(c, "SELECT T TARGET, A ACTUAL, S STATUS, CAST(NULL AS VARCHAR2(80)) DESCRIPTION, 0 ERROR_CODE, "
                + "DECODE(S, 0, 'Up', 1, 'Warning', 'Down') MESSAGE FROM (SELECT T, A, CASE WHEN A = 0 THEN 2 WHEN A < T THEN 1 ELSE 0 END S "
                + "FROM (SELECT NVL(SUM(MAX_PROCESSES), 0) T, NVL(SUM(RUNNING_PROCESSES), 0) A FROM FND_CONCURRENT_QUEUES "
                + "WHERE MANAGER_TYPE = TO_CHAR(?) AND ENABLED_FLAG = 'Y'))", serviceId);
    }

    /** Display phase of a concurrent request. */
    public static String getPhase(String phase, String status, String hold, String enabled, Timestamp start, long requestId) {
        if ("P".equals(phase) && ("Y".equals(hold) || "N".equals(enabled))) return "Inactive";
        return switch (String.valueOf(phase)) {
            case "P" -> "Pending";
            case "R" -> "Running";
            case "C" -> "Completed";
            case "I" -> "Inactive";
            default -> phase;
        };
    }

    /** Display status of a concurrent request. */
    public static String getStatus(String phase, String status, String hold, String enabled, Timestamp start, long requestId) {
        if ("P".equals(phase) && "Y".equals(hold)) return "On Hold";
        if ("P".equals(phase) && "N".equals(enabled)) return "Disabled";
        if ("P".equals(phase) && start != null && start.after(new Timestamp(System.currentTimeMillis()))) return "Scheduled";
        return switch (String.valueOf(status)) {
            case "A", "Z" -> "Waiting";
            case "B" -> "Resuming";
            case "C", "I", "R" -> "Normal";
            case "D" -> "Cancelled";
            case "E" -> "Error";
            case "G" -> "Warning";
            case "H" -> "On Hold";
            case "M" -> "No Manager";
            case "P" -> "Scheduled";
            case "Q" -> "Standby";
            case "S" -> "Suspended";
            case "T" -> "Terminating";
            case "U" -> "Disabled";
            case "W" -> "Paused";
            case "X" -> "Terminated";
            default -> status;
        };
    }

    /** URL of a file of a concurrent request (FND_WEBFILE.REQUEST_LOG: its log); null for an unknown request. */
    public static String getUrl(Connection c, int fileType, int id, String gwyuid, String twoTask, int expireMinutes)
            throws SQLException {
        if (value(c, "SELECT 1 FROM FND_CONCURRENT_REQUESTS WHERE REQUEST_ID = ?", id) == null) return null;
        return "http://localhost:8080/OA_CGI/FNDWRR.exe?type=" + fileType + "&id=" + id;
    }

    /** Y when the Applications user is active and the password's digest is the stored one, else N. */
    public static String validateLogin(Connection c, String user, String password) throws SQLException {
        return value(c, "SELECT 1 FROM FND_USER WHERE USER_NAME = UPPER(?) AND (START_DATE IS NULL OR START_DATE <= SYSDATE) "
                + "AND (END_DATE IS NULL OR END_DATE > SYSDATE) AND ENCRYPTED_USER_PASSWORD = RAWTOHEX(HASH('SHA-256', ?))",
                user, password) != null ? "Y" : "N";
    }
}
