/* Stand-in for Oracle UIX RenderingContext. */
package oracle.cabo.ui;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.nls.LocaleContext;

public interface RenderingContext
{
  Configuration getConfiguration();
  LocaleContext getLocaleContext();
}
