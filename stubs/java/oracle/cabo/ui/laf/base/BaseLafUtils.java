/* Stand-in for Oracle UIX BaseLafUtils (only getConfiguredURL is used). */
package oracle.cabo.ui.laf.base;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;

public final class BaseLafUtils
{
  private BaseLafUtils() { }

  /** The configured directory URL for the key (ends with "/"), or "" when unknown. */
  public static String getConfiguredURL(RenderingContext context, Object key)
  {
    Configuration c = (context != null) ? context.getConfiguration() : null;
    return (c != null) ? c.getURI(key, "") : "";
  }
}
