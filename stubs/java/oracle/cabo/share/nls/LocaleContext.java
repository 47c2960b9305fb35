/* Stand-in for Oracle UIX LocaleContext (only getLocale is used). */
package oracle.cabo.share.nls;

import java.util.Locale;

public class LocaleContext
{
  private final Locale _locale;

  public LocaleContext(Locale locale) { _locale = (locale != null) ? locale : Locale.getDefault(); }

  public Locale getLocale() { return _locale; }
}
