/*
 * Holds a signed-in user's login in the HTTP session under one fixed key, so later requests can
 * fetch it from either a BajaContext or a RenderingContext. createUserData creates a session if
 * needed, while the lookup and destroy methods never create one.
 */
package oracle.apps.oam.workflow.stdalone;

import javax.servlet.http.HttpSession;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;

public final class wfmUserData
{
  public final wfmLogin             login;

  /**
   * Counts createUserData calls since the class was loaded, and destroyUserData does not lower it.
   * Access goes through the synchronized static methods.
   */
  private static int          _sSessions;

  public static final String _OAM_USER_DATA_KEY =
    "oracle.apps.oam.workflow.stdalone.wfmUserData";

  public wfmUserData(wfmLogin login)
  {
    this.login       = login;
  }

  private static synchronized void _sIncSessionCount()
  {
    _sSessions++;
  }

  public static wfmUserData createUserData(
    BajaContext bajaContext,
    wfmLogin    login)
  {
    wfmUserData data = new wfmUserData(login);

    HttpSession session = bajaContext.getServletRequest().getSession(true);

    OAMHandler.setAttribute(session, _OAM_USER_DATA_KEY, data);
    _sIncSessionCount();

    return data;
  }

  /**
   * Removes the stored data only when a session already exists and holds it; with no session,
   * nothing happens.
   */
  public static void destroyUserData(BajaContext bajaContext)
  {
    HttpSession session = bajaContext.getServletRequest().getSession(false);

    wfmUserData data = null;

    if (session != null)
      data = (wfmUserData)OAMHandler.getAttribute(session, _OAM_USER_DATA_KEY);

    if (data != null)
      OAMHandler.removeAttribute(session, _OAM_USER_DATA_KEY);
  }

  public static synchronized int getSessionCount()
  {
    return _sSessions;
  }

  public static wfmUserData getUserData(BajaContext bajaContext)
  {
    HttpSession session = bajaContext.getServletRequest().getSession(false);

    return (session == null) ? null :
      (wfmUserData)OAMHandler.getAttribute(session, _OAM_USER_DATA_KEY); 
  }
  
  public static wfmUserData getUserData(RenderingContext context)
  {
    return getUserData(BajaRenderingContext.getBajaContext(context));
  }
}
