/* Stand-in internal (not part of Oracle UIX): the page URL codec.
   URL form: <contextPath><servletPath>/<page name>$k1=v1$k2=v2?event=<name>&p=v...
   A "$$" inside a segment is a literal "$"; keys and values are percent-encoded (UTF-8). */
package oracle.cabo.servlet;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public final class PageURLs
{
  /** Names of redirect pages start with this (oamPageFlowEngine looks for "redirectURL"). */
  public static final String REDIRECT_PREFIX = "redirectURL:";

  private static final Pattern _NAME = Pattern.compile("[A-Za-z0-9_-]+(/[A-Za-z0-9_-]+)*");
  private static final Pattern _SESSION_ID = Pattern.compile("(?i);jsessionid=[^$?/]*");
  private static final char[] _HEX = "0123456789ABCDEF".toCharArray();

  private PageURLs() { }

  public static boolean isValidName(String name) { return name != null && _NAME.matcher(name).matches(); }

  /** UTF-8 percent-encoding of everything but [A-Za-z0-9._~-] and "/". */
  public static String pct(String s)
  {
    if (s == null) return "";
    StringBuilder b = new StringBuilder(s.length() + 16);
    for (byte x : s.getBytes(StandardCharsets.UTF_8))
    {
      char c = (char) (x & 0xff);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || ".~_-/".indexOf(c) >= 0)
        b.append(c);
      else
        b.append('%').append(_HEX[c >> 4]).append(_HEX[c & 15]);
    }
    return b.toString();
  }

  /** Lenient UTF-8 percent-decoding: an invalid escape is kept as it is. */
  public static String decode(String s)
  {
    if (s == null || s.indexOf('%') < 0) return s;
    ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      int hi, lo;
      if (c == '%' && i + 2 < s.length()
          && (hi = Character.digit(s.charAt(i + 1), 16)) >= 0 && (lo = Character.digit(s.charAt(i + 2), 16)) >= 0)
      {
        out.write(hi * 16 + lo);
        i += 2;
      }
      else
        out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
    }
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  /** Base of all page URLs of this servlet: contextPath + servletPath. */
  public static String servletBase(HttpServletRequest req)
  {
    return req.getContextPath() + req.getServletPath();
  }

  public static String encodePageURL(String servletBase, Page page)
  {
    String name = page.getName();
    if (name != null && name.startsWith(REDIRECT_PREFIX))
      return name.substring(REDIRECT_PREFIX.length());
    StringBuilder b = new StringBuilder(servletBase).append('/').append(pct(name));
    Dictionary props = page.getProperties();
    for (Enumeration e = props.keys(); e.hasMoreElements(); )
    {
      String k = (String) e.nextElement();
      b.append('$').append(pct(k.replace("$", "$$"))).append('=')
       .append(pct(((String) props.get(k)).replace("$", "$$")));
    }
    return b.toString();
  }

  /** "event=<name>&k=v..." for the entries of params (may be null). */
  public static String queryString(String event, Dictionary params)
  {
    StringBuilder b = new StringBuilder("event=").append(pct(event));
    if (params != null)
      for (Enumeration e = params.keys(); e.hasMoreElements(); )
      {
        Object k = e.nextElement();
        Object v = params.get(k);
        b.append('&').append(pct(String.valueOf(k))).append('=').append(pct(v == null ? "" : v.toString()));
      }
    return b.toString();
  }

  /** The raw request path after the servlet path, without leading "/" and session id. */
  public static String pagePath(HttpServletRequest req)
  {
    String uri = req.getRequestURI();
    String ctx = req.getContextPath(), sp = req.getServletPath();
    String rest = null;
    if (uri != null && uri.startsWith(ctx))
    {
      rest = uri.substring(ctx.length());
      rest = rest.startsWith(sp) ? rest.substring(sp.length()) : null;
    }
    if (rest == null)
      rest = (req.getPathInfo() != null) ? req.getPathInfo() : "";
    rest = _SESSION_ID.matcher(rest).replaceAll("");
    return rest.startsWith("/") ? rest.substring(1) : rest;
  }

  /** Parses "<name>$k=v$k2=v2"; null when the name is not a valid page name. */
  public static Page parsePage(String path)
  {
    List<String> segs = new ArrayList<>();
    StringBuilder cur = new StringBuilder();
    for (int i = 0; i < path.length(); i++)
    {
      char c = path.charAt(i);
      if (c == '$' && i + 1 < path.length() && path.charAt(i + 1) == '$')
      {
        cur.append("$$");
        i++;
      }
      else if (c == '$')
      {
        segs.add(cur.toString());
        cur.setLength(0);
      }
      else
        cur.append(c);
    }
    segs.add(cur.toString());
    String name = decode(segs.get(0));
    if (!isValidName(name)) return null;
    Page page = new Page(name);
    for (int i = 1; i < segs.size(); i++)
    {
      String s = segs.get(i);
      if (s.isEmpty()) continue;
      int eq = s.indexOf('=');
      String k = unescape(eq < 0 ? s : s.substring(0, eq));
      if (!k.isEmpty())
        page.setProperty(k, (eq < 0) ? "" : unescape(s.substring(eq + 1)));
    }
    return page;
  }

  private static String unescape(String s) { return decode(s).replace("$$", "$"); }

  /** Escapes only what may not appear in a URL (controls, space, non-ASCII, "<>\^`{|}, a "%" that starts
      no escape); keeps /?&=$:;#% and valid escapes. */
  public static String escapeForRedirect(String url)
  {
    StringBuilder b = new StringBuilder(url.length() + 16);
    byte[] bytes = url.getBytes(StandardCharsets.UTF_8);
    for (int i = 0; i < bytes.length; i++)
    {
      int c = bytes[i] & 0xff;
      boolean badPercent = c == '%' && !(i + 2 < bytes.length
        && Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0);
      if (c <= 0x20 || c >= 0x7f || badPercent || "\"<>\\^`{|}".indexOf(c) >= 0)
        b.append('%').append(_HEX[c >> 4]).append(_HEX[c & 15]);
      else
        b.append((char) c);
    }
    return b.toString();
  }
}
