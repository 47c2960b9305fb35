/* Stand-in for Oracle UIX BajaServlet: creates the page broker named by the init parameter
   "oracle.cabo.servlet.pageBroker" (default oracle.cabo.servlet.xml.UIXPageBroker) and hands it each request. */
package oracle.cabo.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.xml.UIXPageBroker;

public class BajaServlet extends HttpServlet
{
  public static final String PAGE_BROKER_PARAM = "oracle.cabo.servlet.pageBroker";

  private UIXPageBroker _broker;

  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    String name = config.getInitParameter(PAGE_BROKER_PARAM);
    if (name == null || name.trim().isEmpty())
      name = UIXPageBroker.class.getName();
    try
    {
      Class<?> c = Class.forName(name.trim(), true, getClass().getClassLoader());
      _broker = (UIXPageBroker) c.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException | ClassCastException e)
    {
      throw new ServletException("Cannot create page broker " + name, e);
    }
    _broker.init(this, config);
  }

  protected void service(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    if (_broker == null)
      throw new ServletException("BajaServlet not initialised");
    _broker.handleServletRequest(this, request, response);
  }

  public void destroy()
  {
    if (_broker != null)
      _broker.destroy();
    _broker = null;
    super.destroy();
  }
}
