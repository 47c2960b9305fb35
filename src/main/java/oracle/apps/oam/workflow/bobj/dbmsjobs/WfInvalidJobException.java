/*
 * Thrown by WfJob's validation methods when item type, interval or next date fails.
 */
package oracle.apps.oam.workflow.bobj.dbmsjobs;

public class WfInvalidJobException extends java.lang.Exception {
    public WfInvalidJobException() {
        super();
    }

    public WfInvalidJobException(String msg) {
        super(msg);
    }
}
