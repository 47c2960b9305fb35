/*
 * Holds the settings of the general section of the mail configuration as plain fields, with one
 * getter and one setter each, and printProp dumps them to standard output. Nothing is parsed or
 * checked here: queue and idle are kept as text, and the five flags start false and change only
 * through their setters, so whoever fills the object decides what the values mean.
 */
package oracle.apps.oam.workflow.bobj.mailer;

/**
 * WFMConfigGeneral object
 * Used to store the GENERAL section of WFMail Configuration params
 */

public class WFMConfigGeneral
{
  public static final String RCS_ID = 
  "$Header: WFMConfigGeneral.java 21.4 2001/12/08 03:46:04 builder noship $";

  /**
   * The no-argument constructor starts the six text fields as empty strings or the defaults below,
   * but the other constructor stores whatever it is passed, null included, so these getters can
   * return null.
   */
  private String   node;
  private String   log;
  private String   failCommand;
  private String   queue;
  private String   idle;
  private String   testAddress;
  private boolean  summaryOnly = false;
  private boolean  debug = false;
  private boolean  resetFailed = false;
  private boolean  timeStamp = false;
  private boolean  sqlTrace = false;

  /**
   * Only the no-argument constructor uses these defaults, queue "1" and idle "30", both kept as
   * strings; the six-argument constructor ignores them.
   */
  static private final String DEF_QUEUE           = "1";
  static private final String DEF_IDLE            = "30";

  public WFMConfigGeneral()
  {
    node        = new String();
    log         = new String();
    failCommand = new String();
    queue       = new String(DEF_QUEUE);
    idle        = new String(DEF_IDLE);
    testAddress = new String();
  }

  /**
   * Sets the text fields in the order node, log, fail command, queue, idle, test address; the five
   * flags keep their false defaults.
   */
  public WFMConfigGeneral(String  nodeParam,
                          String  logParam,
                          String  failParam,
                          String  queueParam,
                          String  idleParam,
                          String  testParam
                        )
  {
    node        = nodeParam;
    log         = logParam;
    failCommand = failParam;
    queue       = queueParam;
    idle        = idleParam;
    testAddress = testParam;
  }

  public boolean getDebug()
  {
    return debug;
  }

  public String getFailCommand()
  {
    return failCommand;
  }

  public String getIdle()
  {
    return idle;
  }

  public String getLog()
  {
    return log;
  }

  public String getNode()
  {
    return node;
  }

  public String getQueue()
  {
    return queue;
  }

  public boolean getResetFailed()
  {
    return resetFailed;
  }

  public boolean getSqlTrace()
  {
    return sqlTrace;
  }

  public boolean getSummaryOnly()
  {
    return summaryOnly;
  }

  public String getTestAddress()
  {
    return testAddress;
  }

  public boolean getTimeStamp()
  {
    return timeStamp;
  }

  /**
   * Prints each field on its own labelled line, then a blank gap; the test address is not among
   * the printed fields.
   */
  public void printProp()
  {
    System.out.println("WFM general properties: ");
    System.out.println("Node name: "+node);
    System.out.println("Log file: "+log);
    System.out.println("Fail Cmd: "+failCommand);
    System.out.println("Queue: "+queue);
    System.out.println("Idle: "+idle);
    System.out.println("summary only: "+summaryOnly);
    System.out.println("debug: "+debug);
    System.out.println("reset failed: "+resetFailed);
    System.out.println("time stamp: "+timeStamp);
    System.out.println("SQLtrace: "+sqlTrace);
    System.out.println("\n");
  }

  public void setDebug(boolean   value)
  {
    debug = value;
  }

  public void setFailCommand(String   value)
  {
    failCommand = value;
  }

  public void setIdle(String   value)
  {
    idle = value;
  }

  public void setLog(String   value)
  {
    log = value;
  }

  public void setNode(String   value)
  {
    node = value;
  }

  public void setQueue(String   value)
  {
    queue = value;
  }

  public void setResetFailed(boolean   value)
  {
    resetFailed = value;
  }

  public void setSqlTrace(boolean   value)
  {
    sqlTrace = value;
  }

  public void setSummaryOnly(boolean   value)
  {
    summaryOnly = value;
  }

  public void setTestAddress(String   value)
  {
    testAddress = value;
  }

  public void setTimeStamp(boolean   value)
  {
    timeStamp = value;
  }
}
