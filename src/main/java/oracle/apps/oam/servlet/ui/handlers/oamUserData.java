/*
 * Marks a logged-in session by storing an object that holds the oamLogin under one session key;
 * getUserData returns null when there is no such object. createUserData creates the session if
 * needed and bumps a static counter that destroyUserData does not decrement. destroyUserData
 * disconnects the login's bridge and then removes the object.
 */
package oracle.apps.oam.servlet.ui.handlers;

import javax.servlet.http.HttpSession;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;

// Definition **************************************************************
public final class oamUserData
{
  public final oamLogin login;
  /**
   * Counts how many user data objects have been created across all sessions; it is read and
   * written only through synchronized methods.
   */
  private static int _sSessions = 0;

  public static final String _OAM_USER_DATA_KEY =
   "oracle.apps.oam.oamUserData";

  public oamUserData(oamLogin pLogin)
  {
    login = pLogin;
  }

  private static synchronized void _sIncSessionCount()
  {
    ++_sSessions;
  }

  public static oamUserData createUserData(BajaContext pBajaContext,oamLogin pLogin)
  {
    oamUserData theUser = new oamUserData(pLogin);
    // getSession(true) guarantees a session exists to hold the user data.
    OAMHandler.setAttribute(
      pBajaContext.getServletRequest().getSession(true),_OAM_USER_DATA_KEY,theUser
    );
    _sIncSessionCount();
    return theUser;
  }

  public static void destroyUserData(BajaContext pBajaContext)
  {
    HttpSession session =
      pBajaContext.getServletRequest().getSession(false);

    if (session != null)
    {
      // The session still exists
      oamUserData user =
        (oamUserData) OAMHandler.getAttribute(session,_OAM_USER_DATA_KEY);
      if (user != null)
      {
        // There is associated user data object
        user.login.getOMSBridge().domainDisconnect();
        OAMHandler.removeAttribute(session,_OAM_USER_DATA_KEY);
      }
    }
  }

  public static synchronized int getSessionCount()
  {
    return _sSessions;
  }

  public static oamUserData getUserData(BajaContext pBajaContext)
  {
    // getSession(false) means a lookup never creates a session.
    HttpSession session =
      pBajaContext.getServletRequest().getSession(false);
    return (session == null)?
      null : (oamUserData) OAMHandler.getAttribute(session,_OAM_USER_DATA_KEY);
  }

  public static oamUserData getUserData(RenderingContext pRenderingContext)
  {
    return getUserData(BajaRenderingContext.getBajaContext(pRenderingContext));
  }
}
