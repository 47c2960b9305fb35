/* Stand-in for Oracle UIX PageFlowEngine. */
package oracle.cabo.servlet.event;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;

public interface PageFlowEngine
{
  /** Runs the handler (if any) and returns the page to show next. */
  Page handleRequest(BajaContext context, Page page, PageEvent event, EventHandler handler)
    throws PageEventException;
}
