/* Stand-in internal: the plain HTML renderer. One page: <h1> name, page properties, EventResult
   properties, one form posting to the page URL with the descriptor's fields and one submit button per
   event, then each data provider's result dumped generically (DictionaryData as <dl>, lists as tables
   with row selection, MessageData as <ul>, URL strings as links, data:image/ strings as images; SVG ones inline, so their links work).
   The code's list-of-values calls are links, run by the page's two functions: launchLov2 opens the list in a new window
   and remembers the form and field; selectLov puts a value into that field of the opener and closes the list. */
package oracle.cabo.servlet.xml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.PageRenderer;
import oracle.cabo.servlet.PageURLs;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.TrivialPageFlowEngine;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;

final class HtmlPageRenderer implements PageRenderer
{
  private static final int MAX_DEPTH = 8;
  /** A page destination such as "activeItems$target=X" or "oam/wfm/sysStatus$target=X?event=e". */
  private static final Pattern _DEST = Pattern.compile("[A-Za-z0-9_-]+(/[A-Za-z0-9_-]+)*\\$[^$=\\s]+=\\S*");

  /** The list-of-values script calls the code builds (OAMHandler.getLaunchLovURI, WfLovHandler). */
  private static final Pattern _LOV = Pattern.compile("(javascript:)?(launchLov2|selectLov)\\(.*\\)");
  private static final String _LOV_SCRIPT = "<script>\n"
    + "function launchLov2(url, form, field) { window.lovField = [form, field]; window.open(url, '_blank'); }\n"
    + "function selectLov(value) { var f = opener.lovField; opener.document.forms[f[0]].elements[f[1]].value = value; close(); }\n"
    + "</script>\n";

  private final UIXPageBroker _broker;

  HtmlPageRenderer(UIXPageBroker broker) { _broker = broker; }

  public void renderPage(BajaContext ctx, Page page) throws IOException, ServletException
  {
    UixPage d;
    try { d = _broker.getUixPage(page.getName()); }
    catch (Exception e) { throw new ServletException("Bad descriptor for page " + page.getName(), e); }
    Out o = new Out(ctx, page, d);
    byte[] html = o.render().getBytes(StandardCharsets.UTF_8);
    HttpServletResponse res = ctx.getServletResponse();
    res.setContentType("text/html; charset=UTF-8");
    res.setContentLength(html.length);
    res.getOutputStream().write(html);
  }

  private static final class Out
  {
    private final StringBuilder b = new StringBuilder(8192);
    private final BajaContext ctx;
    private final Page page;
    private final UixPage d;
    private final BajaRenderingContext rc;
    private final String pageURL, servletBase, pageDir;
    private final Set<Object> path = Collections.newSetFromMap(new IdentityHashMap<>());

    Out(BajaContext ctx, Page page, UixPage d)
    {
      this.ctx = ctx;
      this.page = page;
      this.d = d;
      rc = new BajaRenderingContext(ctx, page);
      pageURL = ctx.getPageEncoder().encodePageURL(page);
      servletBase = PageURLs.servletBase(ctx.getServletRequest());
      int slash = page.getName().lastIndexOf('/');
      pageDir = (slash < 0) ? "" : page.getName().substring(0, slash + 1);
    }

    String render() throws ServletException
    {
      Dictionary props = page.getProperties();            // as requested, before providers touch the page
      List<Object[]> results = new ArrayList<>();
      if (d != null)
        for (UixPage.Data data : d.data)
        {
          try { results.add(new Object[] { data.name(), data.method().invoke(null, rc, data.name(), null) }); }
          catch (InvocationTargetException e) { throw new ServletException("Data provider " + data.name() + " failed", e.getCause()); }
          catch (IllegalAccessException e) { throw new ServletException(e); }
        }
      String name = page.getName();
      b.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>").append(esc(name))
       .append("</title>\n").append(_LOV_SCRIPT).append("</head>\n<body>\n<h1>").append(esc(name)).append("</h1>\n");
      if (!props.isEmpty())
      {
        b.append("<dl id=\"pageProperties\">");
        for (Enumeration e = props.keys(); e.hasMoreElements(); )
        {
          Object k = e.nextElement();
          b.append("<dt>").append(esc(k)).append("</dt><dd>").append(esc(props.get(k))).append("</dd>");
        }
        b.append("</dl>\n");
      }
      Object er = ctx.getServletRequest().getAttribute(TrivialPageFlowEngine.EVENT_RESULT_ATTRIBUTE);
      if (er instanceof EventResult)
      {
        Dictionary rp = ((EventResult) er).getProperties();
        for (Enumeration e = rp.keys(); e.hasMoreElements(); )
        {
          Object k = e.nextElement();
          b.append("<p>").append(esc(k)).append('=').append(esc(rp.get(k))).append("</p>\n");
        }
      }
      b.append("<form ").append((d != null && d.form != null) ? "name=\"" + esc(d.form) + "\" " : "")
       .append("method=\"post\" action=\"").append(esc(pageURL)).append("\">\n");
      if (d != null)
      {
        for (UixPage.Field f : d.fields)
        {
          String v = f.value();
          if (v == null && !"password".equals(f.type()))
            v = (f.data() != null) ? boundValue(f, results) : fieldValue(f.name(), results);
          String input = (f.options() != null)          // the <option>s a data provider builds
            ? "<select name=\"" + esc(f.name()) + "\">" + Objects.toString(select(f.options(), results), "") + "</select>"
            : "<input type=\"" + f.type() + "\" name=\"" + esc(f.name()) + "\" value=\"" + esc(v) + "\">";
          if ("hidden".equals(f.type())) b.append(input).append('\n');
          else b.append("<p><label>").append(esc(f.name())).append(' ').append(input).append("</label></p>\n");
        }
        Set<String> tableEvents = new LinkedHashSet<>();
        for (UixPage.Table t : d.tables) { tableEvents.add(t.go()); tableEvents.add(t.sort()); }
        StringBuilder buttons = new StringBuilder();
        for (UixPage.Event e : d.events.values())
          if (e.button() && !tableEvents.contains(e.name()))
            buttons.append("<button type=\"submit\" name=\"event\" value=\"").append(esc(e.name())).append("\">")
                   .append(esc(e.name())).append("</button>\n");
        if (buttons.length() > 0) b.append("<p>\n").append(buttons).append("</p>\n");
      }
      for (Object[] r : results)
      {
        b.append("<h2>").append(esc(r[0])).append("</h2>\n");
        dump(r[1], 0, (String) r[0], (String) r[0], null);
        b.append('\n');
      }
      b.append("</form>\n</body></html>\n");
      return b.toString();
    }

    /** A field's default: a String under its name in a provider's DictionaryData, else the page property. */
    private String fieldValue(String name, List<Object[]> results)
    {
      for (Object[] r : results)
        if (r[1] instanceof DictionaryData && ((DictionaryData) r[1]).selectValue(rc, name) instanceof String)
          return (String) ((DictionaryData) r[1]).selectValue(rc, name);
      return page.getProperty(name);
    }

    /** A bound field's default: the String under its name in its data provider's result (or under key k in it). */
    private String boundValue(UixPage.Field f, List<Object[]> results)
    {
      Object o = select(f.data(), results);
      o = (o instanceof DataObject) ? ((DataObject) o).selectValue(rc, f.name()) : null;
      return (o instanceof String) ? (String) o : null;
    }

    /** The result of data provider n, or the value under key k in it, for "n[/k]". */
    private Object select(String at, List<Object[]> results)
    {
      String[] n = at.split("/", 2);
      for (Object[] r : results)
        if (r[0].equals(n[0]))
          return (n.length > 1 && r[1] instanceof DataObject) ? ((DataObject) r[1]).selectValue(rc, n[1]) : r[1];
      return null;
    }

    private void dump(Object v, int depth, String dataName, String key, DictionaryData parent)
    {
      if (v == null) return;
      if (v instanceof String) { string((String) v); return; }
      if (v instanceof Number || v instanceof Boolean || v instanceof Character) { b.append(esc(v)); return; }
      if (depth > MAX_DEPTH || !path.add(v)) { b.append("..."); return; }
      try
      {
        if (v instanceof DataObjectList) table((DataObjectList) v, depth, dataName, key, parent);
        else if (v instanceof MessageData)
        {
          b.append("<ul>");
          for (String[] m : ((MessageData) v).getMessages())
            b.append("<li>").append(esc(m[0])).append(": ").append(esc(m[1])).append("</li>");
          b.append("</ul>");
        }
        else if (v instanceof DictionaryData)
        {
          DictionaryData dd = (DictionaryData) v;
          b.append("<dl>");
          for (Enumeration e = dd.keys(); e.hasMoreElements(); )
          {
            Object k = e.nextElement();
            b.append("<dt>").append(esc(k)).append("</dt><dd>");
            dump(dd.selectValue(rc, k), depth + 1, dataName, String.valueOf(k), dd);
            b.append("</dd>");
          }
          b.append("</dl>");
        }
        else b.append(esc(v));
      }
      finally { path.remove(v); }
    }

    private void table(DataObjectList list, int depth, String dataName, String key, DictionaryData parent)
    {
      UixPage.Table t = (d != null) ? d.table(dataName, key) : null;
      String id = (t != null) ? t.id() : key;
      int n = list.getLength();
      List<DataObject> rows = new ArrayList<>(n);
      Set<String> cols = new LinkedHashSet<>();
      for (int i = 0; i < n; i++)
      {
        DataObject row = list.getItem(i);
        rows.add(row);
        if (row instanceof DictionaryData)
          for (Enumeration e = ((DictionaryData) row).keys(); e.hasMoreElements(); )
            cols.add(String.valueOf(e.nextElement()));
      }
      // sort links: column index i -> state of "column<i>" in the sibling sortState
      List<String> sortLinks = new ArrayList<>(), sortStates = new ArrayList<>();
      Object ss = (parent != null) ? parent.selectValue(rc, "sortState") : null;
      if (t != null && t.sort() != null)
        for (int i = 0; i < 100; i++)
        {
          Object st = (ss instanceof DataObject) ? ((DataObject) ss).selectValue(rc, "column" + i) : null;
          if (st == null && i >= t.columns().size()) break;
          sortStates.add((st == null) ? "null" : st.toString());
          sortLinks.add(link(t.sort(), id, String.valueOf(i), "&state=" + PageURLs.pct(sortStates.get(i))));
        }
      b.append("<table id=\"").append(esc(id)).append("\">\n<tr><th></th>");
      for (String c : cols)
      {
        int i = (t != null) ? t.columns().indexOf(c) : -1;
        if (i >= 0 && i < sortLinks.size())
          b.append("<th><a href=\"").append(esc(sortLinks.get(i))).append("\">").append(esc(c)).append("</a></th>");
        else
          b.append("<th>").append(esc(c)).append("</th>");
      }
      b.append("</tr>\n");
      for (int i = 0; i < n; i++)
      {
        DataObject row = rows.get(i);
        // no row is checked at first: only the table whose row the user picks posts its selection
        b.append("<tr><td><input type=\"radio\" name=\"").append(esc(id)).append(":selected\" value=\"").append(i)
         .append("\">");
        if (row instanceof DictionaryData)
          for (String c : cols)
          {
            Object v = row.selectValue(rc, c);
            if (v instanceof String)
              b.append("<input type=\"hidden\" name=\"").append(esc(id + ":" + c + ":" + i)).append("\" value=\"")
               .append(esc(v)).append("\">");
          }
        for (String fv : (t != null) ? t.values() : List.<String>of())
        {
          Object v = row.selectValue(rc, fv.substring(fv.indexOf('=') + 1));
          if (v instanceof String)
            b.append("<input type=\"hidden\" name=\"").append(esc(id + ":" + fv.substring(0, fv.indexOf('=')) + ":" + i))
             .append("\" value=\"").append(esc(v)).append("\">");
        }
        b.append("</td>");
        if (row instanceof DictionaryData)
          for (String c : cols)
          {
            Object v = row.selectValue(rc, c);
            b.append("<td>");
            if (t != null && c.equals(t.select()) && v instanceof String)     // a list of values' row: picks its value
              b.append("<a href=\"").append(esc("javascript:selectLov('" + ((String) v).replace("\\", "\\\\")
                .replace("'", "\\'") + "')")).append("\">").append(esc(v)).append("</a>");
            else dump(v, depth + 1, dataName, c, (DictionaryData) row);
            b.append("</td>");
          }
        else
        {
          b.append("<td>");
          dump(row, depth + 1, dataName, key, parent);
          b.append("</td>");
        }
        b.append("</tr>\n");
      }
      b.append("</table>\n");
      // paging: a TableData's start/size/max, or the value/block/max beside the list (the LOV pages' tables)
      boolean lov = !(list instanceof DataObject) && parent != null && parent.selectValue(rc, "block") != null;
      if (list instanceof DataObject || lov)
      {
        DataObject tdo = lov ? parent : (DataObject) list;
        int start = toInt(tdo.selectValue(rc, lov ? "value" : "start")), size = toInt(tdo.selectValue(rc, lov ? "block" : "size"));
        int max = toInt(tdo.selectValue(rc, "max")), end = start + n - 1;
        if (n == 0 && start > 1 && t != null && t.go() != null)   // a start past the end of the list: a way back
          b.append("<p>No rows <a href=\"").append(esc(link(t.go(), id, "1", ""))).append("\">First</a></p>\n");
        else if (n == 0) b.append("<p>No rows</p>\n");
        else if (start >= 1)
        {
          b.append("<p>Rows ").append(start).append('-').append(end).append(" of ").append(max);
          if (t != null && t.go() != null)
          {
            if (start > 1)
              b.append(" <a href=\"").append(esc(link(t.go(), id, String.valueOf(Math.max(1, start - (size > 0 ? size : n))), "")))
               .append("\">Previous</a>");
            if (end < max)
              b.append(" <a href=\"").append(esc(link(t.go(), id, String.valueOf(end + 1), ""))).append("\">Next</a>");
          }
          b.append("</p>\n");
        }
      }
      StringBuilder line = new StringBuilder();        // sort links that have no column header
      for (int i = 0; i < sortLinks.size() && t != null; i++)
        if (!t.columns().isEmpty() && (i >= t.columns().size() || t.columns().get(i).isEmpty())) continue; // not a listed column
        else if (!(i < t.columns().size() && cols.contains(t.columns().get(i))))
          line.append(" <a href=\"").append(esc(sortLinks.get(i))).append("\">")
              .append(esc(i < t.columns().size() ? t.columns().get(i) : "column " + i)).append("</a> (")
              .append(esc(sortStates.get(i))).append(')');
      if (line.length() > 0) b.append("<p>Sort by:").append(line).append("</p>\n");
    }

    private String link(String event, String source, String value, String extra)
    {
      return pageURL + "?event=" + PageURLs.pct(event) + "&source=" + PageURLs.pct(source) + "&value=" + value + extra;
    }

    private void string(String s)
    {
      String t = s.trim();
      String href = null;
      if (t.startsWith("data:image/svg+xml;base64,"))
      {
        b.append(new String(java.util.Base64.getDecoder().decode(t.substring(26)), StandardCharsets.UTF_8));
        return;
      }
      if (t.startsWith("data:image/"))
      {
        b.append("<img src=\"").append(esc(t)).append("\" alt=\"\">");
        return;
      }
      if (t.startsWith("/") || t.startsWith("http://") || t.startsWith("https://"))
        href = t.replace(" ", "%20");              // as a browser sends an href with spaces
      else if (_LOV.matcher(t).matches())
        href = t.startsWith("javascript:") ? t : "javascript:" + t;
      else if (_DEST.matcher(t).matches())
        href = servletBase + "/" + (t.substring(0, t.indexOf('$')).contains("/") ? "" : pageDir) + t;
      if (href != null && href.chars().noneMatch(Character::isWhitespace))
        b.append("<a href=\"").append(esc(href)).append("\">").append(esc(s)).append("</a>");
      else
        b.append(esc(s));
    }

    private static int toInt(Object o)
    {
      if (o instanceof Number) return ((Number) o).intValue();
      try { return (o != null) ? Integer.parseInt(o.toString().trim()) : -1; }
      catch (NumberFormatException e) { return -1; }
    }

    private static String esc(Object o)
    {
      if (o == null) return "";
      String s = o.toString();
      StringBuilder r = new StringBuilder(s.length() + 16);
      for (int i = 0; i < s.length(); i++)
      {
        char c = s.charAt(i);
        switch (c)
        {
          case '&': r.append("&amp;"); break;
          case '<': r.append("&lt;"); break;
          case '>': r.append("&gt;"); break;
          case '"': r.append("&quot;"); break;
          case '\'': r.append("&#39;"); break;
          default: r.append(c);
        }
      }
      return r.toString();
    }
  }
}
