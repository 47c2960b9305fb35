/*
 * Shared constants: status levels ordered from DOWN (0) to UP (2), each service's row index in
 * WfSystemStatus.getStatusInfo with D_TOTAL as the row count, and handle names.
 */
package oracle.apps.oam.workflow.bobj.system;

public interface WfSystemStatusConstants
{
  public static final String RCS_ID = "$Header: WfSystemStatusConstants.java 21.2 2001/12/21 03:11:43 jsmith noship $";

  public static final int STATUS_UP      = 2;
  public static final int STATUS_WARNING = 1;
  public static final int STATUS_DOWN    = 0;

  public static final int D_BG_ENGINE = 0;
  public static final int D_MAILER    = 1;
  public static final int D_LISTENER  = 2;
  public static final int D_Q_PROP    = 3;
  public static final int D_PURGE     = 4;
  public static final int D_TOTAL     = 5; // Total number of info fields

  public static final String HANDLE_BGE    = "FNDWFBG";
  public static final String HANDLE_MAILER = "WFMAILER";
  public static final String HANDLE_LST    = "FNDWFLST";
  /**
   * Matches the program name that WfPurgeStatus writes literally into its query.
   */
  public static final String HANDLE_PRG    = "FNDWFPR";
}
