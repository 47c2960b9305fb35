/* Stand-in for Oracle UIX Configuration: named directory/URI settings with a static registry. */
package oracle.cabo.share.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Configuration
{
  public static final String BASE_DIRECTORY         = "baseDir";
  public static final String IMAGES_DIRECTORY       = "imagesDir";
  public static final String IMAGES_CACHE_DIRECTORY = "imagesCacheDir";
  public static final String JSLIBS_DIRECTORY       = "jsLibsDir";
  public static final String JSPS_DIRECTORY         = "jspsDir";

  private static final Map<Object, Configuration> _REGISTRY = new ConcurrentHashMap<>();

  /** The configuration registered under this name, or null. */
  public static Configuration getConfiguration(Object id)
  {
    return (id == null) ? null : _REGISTRY.get(id);
  }

  protected static void registerConfiguration(Object id, Configuration config)
  {
    _REGISTRY.put(id, config);
  }

  public abstract String getURI(Object key, String dflt);
  public abstract String getPath(Object key, String dflt);
  public abstract Object getProperty(Object key);
}
