/* Stand-in for Oracle UIX ConfigurationImpl: per-key URIs, paths and properties. */
package oracle.cabo.share.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigurationImpl extends Configuration
{
  private static final ConfigurationImpl _SHARED = new ConfigurationImpl("oracle.cabo.share.config.default");
  /** Sub-directories derived from BASE_DIRECTORY when not set themselves. */
  private static final Map<Object, String> _SUBDIRS = Map.of(
    JSPS_DIRECTORY, "jsps/", IMAGES_DIRECTORY, "images/",
    IMAGES_CACHE_DIRECTORY, "images/cache/", JSLIBS_DIRECTORY, "jsLibs/");

  private final Object _id;
  private final Map<Object, String> _uris = new ConcurrentHashMap<>();
  private final Map<Object, String> _paths = new ConcurrentHashMap<>();
  private final Map<Object, Object> _props = new ConcurrentHashMap<>();

  public ConfigurationImpl(Object id) { _id = id; }

  public static ConfigurationImpl sharedInstance() { return _SHARED; }

  public void register() { registerConfiguration(_id, this); }

  public void putFullURIAndPath(Object key, String uri, String realPath)
  {
    put(_uris, key, uri);
    put(_paths, key, realPath);
  }

  public void putRelativeURI(Object key, String uri) { put(_uris, key, uri); }

  public void putProperty(Object key, Object value)
  {
    if (value == null) _props.remove(key); else _props.put(key, value);
  }

  public String getURI(Object key, String dflt) { return get(_uris, key, dflt); }
  public String getPath(Object key, String dflt) { return get(_paths, key, dflt); }
  public Object getProperty(Object key) { return (key == null) ? null : _props.get(key); }

  private static void put(Map<Object, String> m, Object key, String value)
  {
    if (value == null) m.remove(key); else m.put(key, value);
  }

  private static String get(Map<Object, String> m, Object key, String dflt)
  {
    if (key == null) return dflt;
    String v = m.get(key);
    if (v == null && _SUBDIRS.containsKey(key))
    {
      String base = m.get(BASE_DIRECTORY);
      if (base != null)
        v = (base.endsWith("/") ? base : base + "/") + _SUBDIRS.get(key);
    }
    return (v != null) ? v : dflt;
  }
}
