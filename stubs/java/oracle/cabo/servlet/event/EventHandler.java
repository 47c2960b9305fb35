/* Stand-in for Oracle UIX EventHandler. */
package oracle.cabo.servlet.event;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;

public interface EventHandler
{
  EventResult handleEvent(BajaContext context, Page page, PageEvent event) throws PageEventException;
}
