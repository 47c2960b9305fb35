/* Stand-in for Oracle UIX TrivialPageFlowEngine: the handler's result page, or the current page. */
package oracle.cabo.servlet.event;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;

public class TrivialPageFlowEngine implements PageFlowEngine
{
  /** Request attribute under which the last EventResult is kept for the renderer. */
  public static final String EVENT_RESULT_ATTRIBUTE = EventResult.class.getName();

  public TrivialPageFlowEngine() { }

  public Page handleRequest(BajaContext context, Page page, PageEvent event, EventHandler handler)
    throws PageEventException
  {
    EventResult result = (handler == null) ? null : handler.handleEvent(context, page, event);
    if (result != null && context != null && context.getServletRequest() != null)
      context.getServletRequest().setAttribute(EVENT_RESULT_ATTRIBUTE, result);
    return getPage(context, page, event, result);
  }

  /** Never null: the result's page when there is one, else the current page. */
  protected Page getPage(BajaContext context, Page page, PageEvent event, EventResult result)
    throws PageEventException
  {
    return (result != null && result.getPage() != null) ? result.getPage() : page;
  }
}
