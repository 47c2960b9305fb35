/* Stand-in for Oracle UIX PageEncoder: builds page URLs (see PageURLs). */
package oracle.cabo.servlet;

import java.util.Dictionary;

public interface PageEncoder
{
  /** contextPath + servletPath + "/" + name + "$key=value..." (a redirect page gives its URL). */
  String encodePageURL(Page page);
  /** encodePageURL(page) + "?event=" + event + "&k=v" for each entry of params (may be null). */
  String encodePageAndEvent(boolean ignored, Page page, String event, Dictionary params);
}
