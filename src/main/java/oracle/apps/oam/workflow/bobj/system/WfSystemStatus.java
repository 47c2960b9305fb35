/*
 * Gathers the status of five Workflow services into one object and renders them as a localized
 * table: background engine, mailer, purge, agent listener and queue propagation. retrieveStatus
 * serves an embedded install: it looks up the FND application id first and passes it to three of
 * the checks. retrieveStatusStdAlone uses the overloads without an id and skips the mailer. It
 * also marks the install as standalone, which changes the type labels that getStatusInfo writes.
 */
package oracle.apps.oam.workflow.bobj.system;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.util.logger.Logger;

public class WfSystemStatus implements WfSystemStatusConstants
{
  public static final String RCS_ID = "$Header: WfSystemStatus.java 21.2 2001/12/21 03:11:46 jsmith noship $";

  WfBgEngineStatus       mBgEngine = new WfBgEngineStatus();
  WfMailerStatus         mMailer   = new WfMailerStatus();
  WfPurgeStatus          mPurge    = new WfPurgeStatus();
  WfAgentListenerStatus  mListener = new WfAgentListenerStatus();
  WfQPropagationStatus   mQProp    = new WfQPropagationStatus();
  String mAppsName;
  Locale mLocale;

  /**
   * Static, so every instance shares it; retrieveStatusStdAlone sets it to false and nothing in
   * this class sets it back.
   */
  private static boolean mIsEmbedded = true;

  private static String APP_SHORT_NAME_AOL = "FND";

public WfSystemStatus(String name, Locale loc)
{
  mLocale = loc;
  mAppsName = name;
}



/**
 * Only asks the mailer whether it exists; a WfSystemUnavailableException from that call reaches
 * the caller unchanged.
 */
public void checkWF26Availability(Connection con) throws WfSystemUnavailableException
{
  mMailer.mailerExists(con);
  return;
}


public void debugPrint()
{
  String   [][]  s = getStatusInfo();


  for (int i = 0; i < s.length; i++) {
    for (int j = 0; j < s[i].length; j++) {
      System.out.print(s[i][j] + "\t");
    }
    System.out.print("\n");
  }

}

public String getAppsName()
{
  return mAppsName;
}

public WfBgEngineStatus getBgEngine()
{
  return mBgEngine;
}

public WfAgentListenerStatus getListener()
{
  return mListener;
}

public WfMailerStatus getMailer()
{
  return mMailer;
}

public WfPurgeStatus getPurge()
{
  return mPurge;
}

public WfQPropagationStatus getQPropagation()
{
  return mQProp;
}

/**
 * Builds a D_TOTAL by 4 table with one row per service, at the index given by its D_ constant:
 * localized name, status code, count and a localized label for how the service runs. For example,
 * an embedded purge with two matching requests gives row 4 as the purge name, "2", "2" and the
 * concurrent-program label.
 */
public String[][] getStatusInfo()
{

  String   [][]  s = new String[D_TOTAL][4];
  // The bundle is loaded for mLocale on each call, and a missing key makes getString throw
  // MissingResourceException.
  ResourceBundle rb =  ResourceBundle.getBundle(
  	"oracle.apps.oam.workflow.resources.WfResourceBundle", mLocale);

  for (int i = 0; i < D_TOTAL; i++) {
    switch (i) {
    case D_BG_ENGINE: {
	s[i][0] = rb.getString("WF_SYS_BG_ENG");
	s[i][1] = String.valueOf(mBgEngine.getStatusCode());
	s[i][2] = String.valueOf(mBgEngine.getCount());

	if (mIsEmbedded)
		s[i][3] = rb.getString("WF_SYS_CONC_PROG");
	else
		s[i][3] = rb.getString("WF_SYS_DATABASE_JOB");

	break;
      }

      case D_MAILER: {
        s[i][0] = rb.getString("WF_SYS_NOT_MAILER");
        s[i][1] = String.valueOf(mMailer.getStatusCode());
        s[i][2] = String.valueOf(mMailer.getCount());
        s[i][3] = rb.getString("WF_SYS_GEN_SRVC");
        break;
      }

      case D_LISTENER: {
        s[i][0] = rb.getString("WF_SYS_AGNT_LISTENER");
        s[i][1] = String.valueOf(mListener.getStatusCode());
        s[i][2] = String.valueOf(mListener.getCount());

	if (mIsEmbedded)
		s[i][3] = rb.getString("WF_SYS_CONC_PROG");
	else
		s[i][3] = rb.getString("WF_SYS_DATABASE_JOB");

        break;
      }

      case D_Q_PROP: {
	s[i][0] = rb.getString("WF_SYS_Q_PROPAGATION");
        s[i][1] = String.valueOf(mQProp.getStatusCode());
        s[i][2] = String.valueOf(mQProp.getCount());
        s[i][3] = rb.getString("WF_SYS_ADV_Q");
        break;
      }
      case D_PURGE: {
	s[i][0] = rb.getString("WF_SYS_PURGE");
        s[i][1] = String.valueOf(mPurge.getStatusCode());
        s[i][2] = String.valueOf(mPurge.getCount());
	if (mIsEmbedded)
        	s[i][3] = rb.getString("WF_SYS_CONC_PROG");
	else
		s[i][3] = rb.getString("WF_SYS_DATABASE_JOB");

        break;
      }
    }
  }

  return s;

}

public static void main(String[] argv)
{
  String url    = "jdbc:oracle:thin:@dbhost.example:1531:oamv1153";
  Connection con;

  try {
    Class.forName("oracle.jdbc.driver.OracleDriver");
  }
  catch (ClassNotFoundException e) {
    e.printStackTrace();
  }

  try {
    con = DriverManager.getConnection(url, "apps", "PASSWORD");
    Locale loc = new Locale("English", "USA");
    WfSystemStatus sys = new WfSystemStatus("dev115", loc);
    sys.retrieveStatus(con);
    sys.debugPrint();
    con.close();
  }
  catch (Exception e) {
    e.printStackTrace();
    return;
  }

}



// Any failure is swallowed and -1 is returned
private static int retrieveAOLAppID(Connection con)
               throws WfSystemStatusException {
    String sql;
    Statement stmt = null;
    ResultSet rset;

    int ret = -1;

    sql = new StringBuffer()
              .append("SELECT application_id FROM fnd_application WHERE application_short_name = '")
              .append(APP_SHORT_NAME_AOL)
              .append("'")
              .toString();

    try {
      stmt = con.createStatement();
      rset = stmt.executeQuery(sql);

      if (rset.next()) {
        ret = rset.getInt(1);
      }
      else {
	 Logger.println("APP ID for AOL not found", 1);
         throw new WfSystemStatusException("APP ID for AOL not found");
      }

    }
    catch (SQLException err) {
       Logger.println(err, 2);
       throw new WfSystemStatusException(err.getMessage());
    }
    finally {
      // The statement is closed on every path, and a failure to close is only logged.
      if (stmt != null) {
        try {
          stmt.close();
        }
        catch (SQLException e) {
          Logger.println(e, 2);
        }
      }
      return ret;
    }
  }


public void retrieveStatus(Connection con) throws WfSystemStatusException, WfSystemUnavailableException
{
  // Looked up once and passed unchanged to the three concurrent-program checks; it is -1 when the
  // lookup fails.
  int aolAppID = retrieveAOLAppID(con);

  // The checks run in order on one connection, and an exception from one skips the rest, so later
  // services keep their previous values.
  mBgEngine.retrieveStatus(con, aolAppID);
  mMailer.retrieveStatus(con);
  mPurge.retrieveStatus(con, aolAppID);
  mListener.retrieveStatus(con, aolAppID);
  mQProp.retrieveStatus(con);
}



public void retrieveStatusStdAlone(Connection con) throws WfSystemStatusException, WfSystemUnavailableException
{
  mBgEngine.retrieveStatus(con);
  mPurge.retrieveStatus(con);
  mListener.retrieveStatus(con);
  mQProp.retrieveStatus(con);

  // Reached only after all four checks succeed, so a failure above leaves the flag unchanged.
  mIsEmbedded = false;
}

}
