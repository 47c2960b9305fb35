/*
 * Shared constants for the job classes; as interface fields they are implicitly public, static and
 * final. The COL_ values select the sort column in WfJobComparator, and COL_MIN and COL_MAX bound
 * the accepted range.
 */
package oracle.apps.oam.workflow.bobj.dbmsjobs;

public interface WfJobConstants
{
  public String WHAT_LSTNR     = "WF_EVENT.LISTEN";
  public String WHAT_BGE       = "WF_ENGINE.BACKGROUND";
  public String WHAT_PRG       = "WF_PURGE.TOTAL";
  public String WHAT_PRG_PERM  = "WF_PURGE.TOTALPERM";

  public String TYPE_LSTNR     = "L";
  public String TYPE_BGE       = "B";
  public String TYPE_PRG       = "P";

  public int COL_JOB           = 0;
  public int COL_INTERVAL      = 1;
  public int COL_WHAT          = 2;
  public int COL_MIN           = 0;
  public int COL_MAX           = 2;

  public String WF_ERROR       = "WF_ERROR";
  public String WF_IN          = "WF_IN";
  public String WF_DEFERRED    = "WF_DEFERRED";

  public boolean DEBUG = true;
}
