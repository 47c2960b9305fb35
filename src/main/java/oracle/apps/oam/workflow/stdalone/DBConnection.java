package oracle.apps.oam.workflow.stdalone;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;

/** This class maintains a database Connection for each session.
 * An instance of this class will be stored in each session. If the
 * stored Connection is closed or missing, it is reopened with the
 * stored username, password and connection string before being returned.
 */
public final class DBConnection implements HttpSessionBindingListener
{
  /**
   * Holds the open connection, or null until initialize runs. The credentials below are kept so
   * that getDBConnection can reopen the connection with the same login once it is closed.
   */
  private Connection m_Conn  = null;
  private           String m_username = null;
  private           String m_password = null;
  private           String m_connstring = null;

  private DBConnection(String username,String password,String connstring)
  {
    m_username=username;
    m_password=password;
    m_connstring=connstring;
  }

  /** (Re)create a new database connection.
   * This method will create a new database
   * connection and store it in the current session.
   * If one already exists in the current session, it
   * will be closed when the HttpSessionBindingListener
   * calls valueUnbound for that object.*/
  public static Connection createNewConnection(BajaContext context,String username,
                       String password, String connstring) 
          throws java.lang.ClassNotFoundException, java.sql.SQLException
  {
    Connection conn = null;
    DBConnection connobj;
    // Passing false means no session is created here. Without a session, nothing is stored and
    // null is returned.
    HttpSession session = context.getServletRequest().getSession(false);
    if (session != null)
    {
        connobj= new DBConnection(username,password,connstring);
        // The connection is opened before the session attribute is set. A failed connect therefore
        // throws before this call touches the attribute.
        connobj.initialize();
        conn=connobj.getConnection();
        //
        //  NOTE:  Setting the "CONNECTION_KEY" session attribute will cause
        //         the existing DBConnection object to be un-bound from the
        //         session.  This will close the SQL connection held by
        //         that object
        //
        OAMHandler.setAttribute(session,"CONNECTION_KEY", connobj);
        Logger.println("**CREATED NEW DATABASE CONNECTION**",2);
    } 
    else 
    {
      Logger.println("createNewConnection: ","Null Session, Could not create new connection",2);
    }
    return conn;
  }

  /** Destroy the database connection.
   * This method is provided so that we can remove the
   * DBConnection object from the session. If the
   * DBConnection object is stored elsewhere and the
   * connection is not closed, ie if garbage collection
   * determines that the DBConnection object is shared
   * and hence does not mark it for deletion, then the
   * database connection will <b>NOT</b> be closed.*/
  public static void destroyConnection(BajaContext context) throws java.sql.SQLException
  {

    HttpSession session = context.getServletRequest().getSession(false);
    DBConnection connobj;

    if (session != null)
    {
      // Removing the attribute is what closes the connection: the session calls valueUnbound on
      // this listener. The lookup only skips the removal when nothing is stored.
      connobj = (DBConnection)OAMHandler.getAttribute(session,"CONNECTION_KEY");
      if (connobj != null)
      {
        OAMHandler.removeAttribute(session,"CONNECTION_KEY");
      } 
    }
    else
    {
      Logger.println("destroyConnection: ","Null Session, Could not destroy connection",2);
    }
  }

  /** Close the Connection if it is still open */
  protected void finalize()
  {

    try
    {
      // valueUnbound may already have closed the connection, so close is only attempted when it is
      // still open.
      if (m_Conn != null && !m_Conn.isClosed())
      {
        m_Conn.close();
        Logger.println("DBConnection.finalize: ","Closed Connection",2);
      }
    }
    catch (SQLException e) { Logger.println(e,2); }
  }


  private Connection getConnection()
  {
    return m_Conn;
  }

  /** Factory method to retrieve the database Connection for the session */
  public static Connection getDBConnection(BajaContext context)
  {

    DBConnection connobj = null;
    Connection   conn = null;
    HttpSession session = context.getServletRequest().getSession(false);
    if (session != null)
    {
       connobj = (DBConnection)OAMHandler.getAttribute(session,"CONNECTION_KEY");
       if (connobj != null)
       {
          conn=connobj.getConnection();
          try
          {
              // Reopens when the connection was never opened or has been closed since. Failures
              // are only logged, so a caller can receive null or the closed connection and must
              // check it.
              if (conn == null || conn.isClosed())
              {
                 connobj.initialize();
                 conn=connobj.getConnection();
              }
          }
          catch (java.lang.ClassNotFoundException e)
          {
              Logger.println("getDBConnection: ",e,2);
          }
          catch (java.sql.SQLException e)
          {
              Logger.println("getDBConnection: ",e,2);
          }
       }
       else
       {
          Logger.println("getDBConnection: ","DBConnection object not found in session, unable to get Connection",2);
       }
    } else {
      Logger.println("getDBConnection: ","Null Session, Could not get connection",2);
    }
    return conn;
  }

  /** factory method - pass a RenderContext, we'll create a BajaContext to call getDBConnection */
  public static Connection getDBConnection(RenderingContext rc)
  {
      return getDBConnection(BajaRenderingContext.getBajaContext(rc));
  }

  /** get a database connection */
  private void initialize() throws java.lang.ClassNotFoundException, java.sql.SQLException
  {
    // The thin-driver prefix plus the host:port:sid string, e.g. "dbhost:1521:orcl" gives
    // "jdbc:oracle:thin:@dbhost:1521:orcl".
    StringBuffer buff = new StringBuffer("jdbc:oracle:thin:@");
    buff.append(m_connstring);
    // Loads the driver class so DriverManager can find it. Throws ClassNotFoundException if the
    // driver is not on the classpath.
    Class.forName("oracle.jdbc.driver.OracleDriver");
    m_Conn = DriverManager.getConnection(buff.toString(),m_username,m_password);
    // Nothing done on this connection is committed until a caller commits explicitly.
    m_Conn.setAutoCommit(false);
  }

  public void valueBound(HttpSessionBindingEvent event)
  {
      // DBConnection is initialized in createNewConnection, no need to do anything here
  }

   /** Close the connection */
  public void valueUnbound(HttpSessionBindingEvent event)
  {
      String ths = "DBConnection.valueUnbound";
      Logger.println(ths,"Being removed from session",2);
      // A failed close is only logged; the unbinding still completes.
      if (m_Conn != null)
      {
         try
         {
            m_Conn.close();
            Logger.println(ths,"Closed Connection",2);
         } catch (SQLException e) {
           Logger.println(ths,"Unable to close connection",2);
         }
      }
  }
}
