/* Stand-in for Oracle UIX BajaRenderingContext: the RenderingContext of one page render. */
package oracle.cabo.servlet.ui;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;

public class BajaRenderingContext implements RenderingContext
{
  private final BajaContext _context;
  private final Page _page;

  /** page: the (mutable) page being rendered. */
  public BajaRenderingContext(BajaContext context, Page page)
  {
    _context = context;
    _page = page;
  }

  public static BajaContext getBajaContext(RenderingContext rc)
  {
    return (rc instanceof BajaRenderingContext) ? ((BajaRenderingContext) rc)._context : null;
  }

  /** The same page object that is being rendered; callers may change it. */
  public static Page getPage(RenderingContext rc)
  {
    return (rc instanceof BajaRenderingContext) ? ((BajaRenderingContext) rc)._page : null;
  }

  public Configuration getConfiguration() { return (_context != null) ? _context.getConfiguration() : null; }
  public LocaleContext getLocaleContext() { return (_context != null) ? _context.getLocaleContext() : null; }
}
