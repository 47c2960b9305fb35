/* Stand-in for Oracle UIX UIXPageBroker: the request cycle of BajaServlet.
   Per request: parse the page ($k=v URL) and the event ("event" parameter), find the handler in the
   page's .uix descriptor (see UixPage) or the global handlers, run the flow engine, render the page
   it returns (HTTP 302 for redirect pages, else the plain HTML renderer). */
package oracle.cabo.servlet.xml;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.PageEncoder;
import oracle.cabo.servlet.PageRenderer;
import oracle.cabo.servlet.PageURLs;
import oracle.cabo.servlet.event.EventHandler;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.event.PageFlowEngine;
import oracle.cabo.servlet.event.TrivialPageFlowEngine;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.config.ConfigurationImpl;
import oracle.cabo.share.nls.LocaleContext;

public class UIXPageBroker
{
  /** Directory of the .uix descriptors; default: the web application root (getRealPath). */
  public static final String UIXPATH_PARAM = "oracle.cabo.servlet.xml.UIXPATH";
  /** Page opened for an empty page path. */
  public static final String DEFAULT_PAGE_PARAM = "oracle.cabo.servlet.defaultPage";

  private PageFlowEngine _engine = new TrivialPageFlowEngine();
  private final Map<String, EventHandler> _globalHandlers = new ConcurrentHashMap<>();
  private final Map<String, UixPage> _pages = new ConcurrentHashMap<>();
  private Servlet _servlet;
  private ServletConfig _config;
  private volatile ConfigurationImpl _configuration;

  public UIXPageBroker() { }

  public void setPageFlowEngine(PageFlowEngine engine)
  {
    _engine = (engine != null) ? engine : new TrivialPageFlowEngine();
  }

  public void registerGlobalEventHandler(String event, EventHandler handler)
  {
    if (handler == null) _globalHandlers.remove(event); else _globalHandlers.put(event, handler);
  }

  public void init(Servlet servlet, ServletConfig config) throws ServletException
  {
    _servlet = servlet;
    _config = config;
  }

  public void destroy() { }

  public ServletConfig getServletConfig() { return _config; }

  /** Called once, lazily, at the first request (after init has returned). */
  protected ConfigurationImpl createDefaultConfiguration()
  {
    ConfigurationImpl c = new ConfigurationImpl(getClass().getName());
    ServletContext sc = (_config != null) ? _config.getServletContext() : null;
    if (sc != null)
      c.putFullURIAndPath(Configuration.BASE_DIRECTORY, sc.getContextPath() + "/cabo/", sc.getRealPath("/cabo/"));
    return c;
  }

  protected PageRenderer getPageRenderer(BajaContext context, Page page)
  {
    if (RedirectUtils.isRedirectPage(page))
      return RedirectUtils::sendRedirect;
    // Every page that is not a redirect is drawn by the plain HTML renderer, which writes out the
    // raw results of the data providers. Oracle UIX instead renders the tree of UIX components
    // that a .uix page declares.
    return new HtmlPageRenderer(this);
  }

  private Configuration configuration()
  {
    ConfigurationImpl c = _configuration;
    if (c == null)
      synchronized (this)
      {
        if (_configuration == null) _configuration = createDefaultConfiguration();
        c = _configuration;
      }
    return c;
  }

  /** Stand-in entry point, called by BajaServlet.service. */
  public final void handleServletRequest(Servlet servlet, HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    if (req.getCharacterEncoding() == null)
      req.setCharacterEncoding("UTF-8");
    String path = PageURLs.pagePath(req);
    if (path.isEmpty())
    {
      String dflt = (_config != null) ? _config.getInitParameter(DEFAULT_PAGE_PARAM) : null;
      if (dflt == null || !PageURLs.isValidName(dflt.trim()))
        res.sendError(HttpServletResponse.SC_NOT_FOUND);
      else
      {
        res.setStatus(HttpServletResponse.SC_FOUND);
        res.setHeader("Location", PageURLs.servletBase(req) + "/" + dflt.trim());
      }
      return;
    }
    Page page = PageURLs.parsePage(path);
    if (page == null)
    {
      res.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    Context ctx = new Context(servlet, req, res, configuration());
    try
    {
      PageEvent event = readEvent(req);
      EventHandler handler = null;
      if (event != null)
      {
        UixPage d = getUixPage(page.getName());
        handler = (d != null) ? d.handler(event.getName()) : null;
        if (handler == null)
          handler = _globalHandlers.get(event.getName());
        if (handler == null)
          log("No handler for event '" + event.getName() + "' on page " + page.getName(), null);
      }
      Page next = _engine.handleRequest(ctx, page, event, handler);
      if (next == null)
        next = page;
      getPageRenderer(ctx, next).renderPage(ctx, next);
    }
    catch (Exception | LinkageError e)
    {
      log("Request failed: " + req.getMethod() + " " + req.getRequestURI(), e);
      if (!res.isCommitted())
      {
        res.resetBuffer();
        res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        res.setContentType("text/html; charset=UTF-8");
        res.getOutputStream().write(("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>Error</title></head>"
          + "<body><h1>Error</h1><p>The request could not be completed. The error has been logged.</p></body></html>\n")
          .getBytes(StandardCharsets.UTF_8));
      }
    }
  }

  private static PageEvent readEvent(HttpServletRequest req)
  {
    String name = req.getParameter("event");
    if (name == null || name.isEmpty())
      return null;
    Map<String, String> params = new LinkedHashMap<>();
    for (Enumeration e = req.getParameterNames(); e.hasMoreElements(); )
    {
      String k = (String) e.nextElement();
      params.put(k, req.getParameter(k));
    }
    String[] picked = params.keySet().stream().filter(k -> k.endsWith(":selected")).toArray(String[]::new);
    if (params.get("selected") == null && picked.length == 1)    // the picked row, as UIX's table selection sends it
    {
      params.put("selected", params.get(picked[0]));
      params.put("source", picked[0].substring(0, picked[0].length() - ":selected".length()));
    }
    return new PageEvent(name, params);
  }

  /** The page's descriptor (cached, reloaded when the file changes), or null when there is none. */
  UixPage getUixPage(String name) throws Exception
  {
    File f = descriptorFile(name);
    if (f == null || !f.isFile())
    {
      _pages.remove(name);
      return null;
    }
    long mtime = f.lastModified();
    UixPage p = _pages.get(name);
    if (p == null || p.mtime != mtime || !p.file.equals(f))
    {
      p = UixPage.load(f, mtime, getClass().getClassLoader());
      _pages.put(name, p);
    }
    return p;
  }

  private File descriptorFile(String name)
  {
    if (_config == null || !PageURLs.isValidName(name))
      return null;
    String dir = _config.getInitParameter(UIXPATH_PARAM);
    if (dir != null && !dir.trim().isEmpty())
      return new File(dir.trim(), name + ".uix");
    String real = _config.getServletContext().getRealPath("/" + name + ".uix");
    return (real != null) ? new File(real) : null;
  }

  void log(String message, Throwable t)
  {
    ServletContext sc = (_config != null) ? _config.getServletContext() : null;
    if (sc == null) { System.err.println(message); if (t != null) t.printStackTrace(); }
    else if (t == null) sc.log(message);
    else sc.log(message, t);
  }

  /** The BajaContext of one request. */
  private static final class Context implements BajaContext, PageEncoder
  {
    private final Servlet _servlet;
    private final HttpServletRequest _req;
    private final HttpServletResponse _res;
    private final Configuration _conf;

    Context(Servlet servlet, HttpServletRequest req, HttpServletResponse res, Configuration conf)
    {
      _servlet = servlet; _req = req; _res = res; _conf = conf;
    }

    public LocaleContext getLocaleContext() { return new LocaleContext(_req.getLocale()); }
    public HttpServletRequest getServletRequest() { return _req; }
    public HttpServletResponse getServletResponse() { return _res; }
    public PageEncoder getPageEncoder() { return this; }
    public Configuration getConfiguration() { return _conf; }

    public Object getService(Class type, Object key)
    {
      if (type == null) return null;
      if (type.isInstance(_servlet)) return _servlet;
      ServletContext sc = (_servlet.getServletConfig() != null) ? _servlet.getServletConfig().getServletContext() : null;
      if (sc != null && type.isInstance(sc)) return sc;
      return null;
    }

    public String encodePageURL(Page page)
    {
      return PageURLs.encodePageURL(PageURLs.servletBase(_req), page);
    }

    public String encodePageAndEvent(boolean ignored, Page page, String event, Dictionary params)
    {
      return encodePageURL(page) + "?" + PageURLs.queryString(event, params);
    }
  }
}
