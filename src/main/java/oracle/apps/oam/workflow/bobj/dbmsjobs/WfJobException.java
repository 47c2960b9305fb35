/*
 * Thrown by WfJob's database operations: deleteJob, initForEdit and submit.
 */
package oracle.apps.oam.workflow.bobj.dbmsjobs;

public class WfJobException extends java.lang.Exception {
    public WfJobException() {
        super();
    }

    public WfJobException(String msg) {
        super(msg);
    }
}
