/* Stand-in for Oracle UIX BajaContext: the per-request context handed to handlers. */
package oracle.cabo.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.nls.LocaleContext;

public interface BajaContext
{
  /** getLocale() is the request locale. */
  LocaleContext getLocaleContext();
  HttpServletRequest getServletRequest();
  PageEncoder getPageEncoder();
  /** javax.servlet.Servlet (or a supertype of the servlet) -> the servlet; ServletContext -> its context; else null. */
  Object getService(Class type, Object key);

  /** Stand-in extra: the response renderers write to. */
  HttpServletResponse getServletResponse();
  /** Stand-in extra: the broker configuration. */
  Configuration getConfiguration();
}
