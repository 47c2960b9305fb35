/*
 * Ties a session id's registration in CpConnectionPool to this object's binding in an HTTP
 * session. Binding the object adds the id, and unbinding it, which the servlet container also does
 * when the session is invalidated or expires, removes it again.
 */
package oracle.apps.oam.servlet.ui.handlers.chart;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.apps.oam.sdk.connection.CpConnectionPool;

public class ConnectionPoolDeputy implements HttpSessionBindingListener
{
  public static final String RCS_ID =
  "$Header: ConnectionPoolDeputy.java 21.0 2001/12/24 22:29:03 jsmith noship $";

  /**
   * Id that both bind and unbind pass to the pool; set once by the constructor.
   */
  String mSessId = null;

  public ConnectionPoolDeputy( String sessId )
  {
    super();

    mSessId = sessId;
  }

  private void clear()
  {
    CpConnectionPool.removeSessionId( mSessId );
  }

  public void valueBound( HttpSessionBindingEvent event)
  {
    CpConnectionPool.addSessionId( mSessId );
  }

  public void valueUnbound( HttpSessionBindingEvent event)
  {
    clear();
  }
}
