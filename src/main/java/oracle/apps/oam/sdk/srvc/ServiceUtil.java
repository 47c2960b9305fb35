/*
 * Stores and looks up named service objects as servlet context attributes, reachable from a
 * ServletContext, a BajaContext or a RenderingContext. The RenderingContext overloads get the
 * BajaContext, the BajaContext overloads ask it for its ServletContext service by class, and both
 * end in the ServletContext overloads.
 */
package oracle.apps.oam.sdk.srvc;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;

public final class ServiceUtil
{
  public static final String RCS_ID = 
	  "$Header: ServiceUtil.java 21.1 2001/12/08 03:39:05 appldev noship $";

  /**
   * Filled on the first BajaContext call and reused afterwards.
   */
  static Class servletContextClass;

  /**
   * Rethrows as the unchecked NoClassDefFoundError, so callers need no throws clause.
   */
  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  public static Object getService(ServletContext servletContext, 
      String serviceName)
  {
    // Returns null when nothing is stored under that name.
    return servletContext.getAttribute(serviceName);
  }

  public static Object getService(BajaContext ctx, String serviceName)
  {
    return getService((ServletContext) ctx.getService((servletContextClass !=
	null) ? servletContextClass : (servletContextClass =
	loadClass("javax.servlet.ServletContext")), null), serviceName);
  }

  public static Object getService(RenderingContext ctx, String serviceName)
  {
    return getService(BajaRenderingContext.getBajaContext(ctx), serviceName);
  }

  public static void setService(ServletContext servletContext, String 
      serviceName, Object serviceObject)
  {
    servletContext.setAttribute(serviceName, serviceObject);
  }

  public static void setService(BajaContext ctx, String serviceName,
      Object serviceObject)
  {
    setService((ServletContext) ctx.getService((servletContextClass !=
	null) ? servletContextClass : (servletContextClass =
	loadClass("javax.servlet.ServletContext")), null), serviceName,
	serviceObject);
  }

  public static void setService(RenderingContext ctx, String serviceName,
      Object serviceObject)
  {
    setService(BajaRenderingContext.getBajaContext(ctx),
	serviceName, serviceObject);
  }
}
