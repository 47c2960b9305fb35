/*
 * Checked exception with an optional message; WfQInitParamList throws it carrying a failed query's
 * message.
 */
package oracle.apps.oam.workflow.bobj.queues;

public class WfQException extends Exception {
    public static final String RCS_ID =
        "$Header: WfQException.java 21.1 2001/12/08 03:48:48 devuser noship $";


    public WfQException () {
        super();
    }

    public WfQException (String s) {
        super(s);
    }
}
