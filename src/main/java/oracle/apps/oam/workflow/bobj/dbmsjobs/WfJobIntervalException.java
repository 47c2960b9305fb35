/*
 * Raised when interval text fails to parse or a WfJobInterval field is out of range.
 */
package oracle.apps.oam.workflow.bobj.dbmsjobs;

public class WfJobIntervalException extends java.lang.Exception {
    public WfJobIntervalException() {
        super();
    }

    public WfJobIntervalException(String msg) {
        super(msg);
    }
}
