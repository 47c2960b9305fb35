/* Stand-in internal (not Oracle UIX's format): a page descriptor "<page name>.uix".
   <page class="default.Class">
     <data name="n" method="m" [class=".."]/>          public static DataObject m(RenderingContext, String, String)
     <event name="e" method="m" [class=".."] [button="false"]/>
                                                      public static EventResult m(BajaContext, Page, PageEvent)
     <field name="f" [type="text|password|hidden"] [value=".."] [data="n[/k]"] [options="n/k"]/>
                       data: default is its name in data n (under k); options: a <select> of the <option>s in n/k
     <table [data="n"] key="k" [id="tableId"] [go="event"] [sort="event"] [columns="k0,k1,.."] [values="name=k,.."]
            [select="k"]/>
                       values: per row a hidden "tableId:name:row" with the row's k (UIX formValue)
                       select: a list of values' table; each row's k is a link that picks it (selectLov)
   </page>
   form="name" on <page> names its form (the name the code's list-of-values calls pass).
   Class and method names come only from descriptors; a bad entry fails at load time. */
package oracle.cabo.servlet.xml;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventHandler;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.event.PageEventException;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

final class UixPage
{
  record Data(String name, Method method) { }
  record Event(String name, EventHandler handler, boolean button) { }
  record Field(String name, String type, String value, String data, String options) { }
  record Table(String data, String key, String id, String go, String sort, List<String> columns, List<String> values,
               String select) { }

  final File file;
  final long mtime;
  final List<Data> data = new ArrayList<>();
  final Map<String, Event> events = new LinkedHashMap<>();
  final List<Field> fields = new ArrayList<>();
  final List<Table> tables = new ArrayList<>();
  String form;

  private UixPage(File file, long mtime)
  {
    this.file = file;
    this.mtime = mtime;
  }

  EventHandler handler(String event)
  {
    Event e = (event == null) ? null : events.get(event);
    return (e != null) ? e.handler() : null;
  }

  /** The table entry for a list found under key in the result of data entry dataName. */
  Table table(String dataName, String key)
  {
    for (Table t : tables)
      if (t.key().equals(key) && (t.data() == null || t.data().equals(dataName)))
        return t;
    return null;
  }

  static UixPage load(File file, long mtime, ClassLoader loader) throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    f.setExpandEntityReferences(false);
    Element root = f.newDocumentBuilder().parse(file).getDocumentElement();
    String where = file.getPath();
    if (!"page".equals(root.getTagName()))
      throw new IllegalArgumentException(where + ": root element must be <page>");
    String dflt = attr(root, "class");
    UixPage p = new UixPage(file, mtime);
    p.form = attr(root, "form");
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element)) continue;
      Element e = (Element) n;
      String tag = e.getTagName(), name = attr(e, "name");
      switch (tag)
      {
        case "data":
          p.data.add(new Data(required(where, e, "name"),
            resolve(where, loader, e, dflt, DataObject.class, RenderingContext.class, String.class, String.class)));
          break;
        case "event":
          required(where, e, "name");
          if (p.events.containsKey(name))
            throw new IllegalArgumentException(where + ": event '" + name + "' declared twice");
          Method m = resolve(where, loader, e, dflt, EventResult.class, BajaContext.class, Page.class, PageEvent.class);
          p.events.put(name, new Event(name, adapter(m), !"false".equals(attr(e, "button"))));
          break;
        case "field":
          String type = attr(e, "type");
          if (type == null) type = "text";
          if (!type.equals("text") && !type.equals("password") && !type.equals("hidden"))
            throw new IllegalArgumentException(where + ": bad field type '" + type + "'");
          p.fields.add(new Field(required(where, e, "name"), type, attr(e, "value"), attr(e, "data"), attr(e, "options")));
          break;
        case "table":
          String key = required(where, e, "key"), id = attr(e, "id"), cols = attr(e, "columns"), vals = attr(e, "values");
          p.tables.add(new Table(attr(e, "data"), key, (id != null) ? id : key, attr(e, "go"), attr(e, "sort"),
            (cols == null) ? List.of() : List.of(cols.trim().split("\\s*,\\s*")),
            (vals == null) ? List.of() : List.of(vals.trim().split("\\s*,\\s*")), attr(e, "select")));
          break;
        default:
          throw new IllegalArgumentException(where + ": unknown element <" + tag + ">");
      }
    }
    return p;
  }

  private static String attr(Element e, String name)
  {
    String v = e.getAttribute(name).trim();
    return v.isEmpty() ? null : v;
  }

  private static String required(String where, Element e, String name)
  {
    String v = attr(e, name);
    if (v == null)
      throw new IllegalArgumentException(where + ": <" + e.getTagName() + "> needs " + name + "=\"...\"");
    return v;
  }

  private static Method resolve(String where, ClassLoader loader, Element e, String dfltClass,
                                Class<?> ret, Class<?>... params) throws ClassNotFoundException
  {
    String cls = (attr(e, "class") != null) ? attr(e, "class") : dfltClass;
    String method = required(where, e, "method");
    if (cls == null)
      throw new IllegalArgumentException(where + ": no class for method " + method);
    try
    {
      Method m = Class.forName(cls, true, loader).getMethod(method, params);
      if (Modifier.isStatic(m.getModifiers()) && ret.isAssignableFrom(m.getReturnType()))
        return m;
    }
    catch (NoSuchMethodException ignored) { }
    throw new IllegalArgumentException(where + ": no public static " + ret.getSimpleName() + " "
                                       + cls + "." + method + " with the required parameters");
  }

  private static EventHandler adapter(Method m)
  {
    return (context, page, event) ->
    {
      try
      {
        return (EventResult) m.invoke(null, context, page, event);
      }
      catch (InvocationTargetException e)
      {
        throw new PageEventException(m.getDeclaringClass().getName() + "." + m.getName() + " failed", e.getCause());
      }
      catch (IllegalAccessException e)
      {
        throw new PageEventException(e);
      }
    };
  }
}
