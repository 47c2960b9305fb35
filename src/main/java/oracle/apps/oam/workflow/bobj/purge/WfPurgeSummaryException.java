package oracle.apps.oam.workflow.bobj.purge;

/**
 * Exception raised while building the workflow purge summary.
 */
public class WfPurgeSummaryException extends Exception {

    /**
     * Source-control header string; nothing in this class reads it.
     */
    public static final String RCS_ID =
        "$Header: WfPurgeSummaryException.java 21.1 2001/12/08 03:46:52 devuser noship $";

    /**
     * Create exception object.
     */
    public WfPurgeSummaryException  () {
        super();
    }

    /**
     * Create exception object.
     *
     * @param s A string that describes the exception.
     */
    public WfPurgeSummaryException (String s) {
        // The message is handed unchanged to Exception and comes back from getMessage().
        super(s);
    }
}
