/* Stand-in for Oracle UIX RedirectUtils. A redirect page keeps its URL in its name
   ("redirectURL:" + url), since oamPageFlowEngine copies names verbatim but decodes properties. */
package oracle.cabo.servlet.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.PageURLs;

public final class RedirectUtils
{
  private RedirectUtils() { }

  /** A page that redirects to url; null for a null url. */
  public static Page getRedirectPage(String url)
  {
    return (url == null) ? null : new Page(PageURLs.REDIRECT_PREFIX + url);
  }

  public static boolean isRedirectPage(Page page)
  {
    return page != null && page.getName() != null && page.getName().startsWith(PageURLs.REDIRECT_PREFIX);
  }

  public static String getRedirectURL(Page page)
  {
    return isRedirectPage(page) ? page.getName().substring(PageURLs.REDIRECT_PREFIX.length()) : null;
  }

  /** Sends HTTP 302 to the page's URL, escaping only characters that are illegal in a URL. */
  public static void sendRedirect(BajaContext context, Page page) throws IOException
  {
    HttpServletResponse res = context.getServletResponse();
    String url = getRedirectURL(page);
    res.setStatus(HttpServletResponse.SC_FOUND);
    res.setHeader("Location", PageURLs.escapeForRedirect(url == null || url.isEmpty() ? "." : url));
    res.setContentLength(0);
  }
}
