// Stand-in for Oracle Enterprise Manager: a console user; every user has the preferred credentials
// of the configuration file (the keys of target.<type>.<name>.*).
package oracle.sysman.emSDK.client.omsClient;

import java.util.Properties;

import oracle.sysman.emSDK.common.target.Target;

public class User
{
  private final Properties config;

  User(Properties config)
  {
    this.config = config;
  }

  /** Null when the file has no entries for the target. */
  public PreferredCredential getPreferredCredential(Target target)
  {
    String prefix = "target." + target.type + "." + target.name + ".";
    Properties raw = new Properties();
    for (String key : config.stringPropertyNames())
      if (key.startsWith(prefix))
        raw.setProperty(key.substring(prefix.length()), config.getProperty(key));
    return raw.isEmpty() ? null : new PreferredCredential(raw);
  }

  public void release()
  {
  }
}
