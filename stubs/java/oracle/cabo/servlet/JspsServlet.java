/* Stand-in for the pages of UIX's configured JSPS folder (cabo/jsps/, mapped in web.xml). Only frameRedirect.jsp,
   which the code's list-of-values links open: it sends the browser on to its "redirect" parameter, a page of this site. */
package oracle.cabo.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JspsServlet extends HttpServlet
{
  protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    String to = req.getParameter("redirect");
    if ("/frameRedirect.jsp".equals(req.getPathInfo()) && to != null && to.startsWith("/") && !to.startsWith("//"))
      res.sendRedirect(to);
    else
      res.sendError(HttpServletResponse.SC_NOT_FOUND);
  }
}
