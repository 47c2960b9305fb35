// Stand-in for Oracle Enterprise Manager: the targets of the configuration file (target.<type>.<name>.<key>).
package oracle.sysman.emSDK.client.omsClient;

import java.util.Properties;
import java.util.TreeSet;

import oracle.sysman.emSDK.common.target.Target;

public class TargetManager
{
  private final Properties config;

  TargetManager(Properties config)
  {
    this.config = config;
  }

  public Target[] getTargets(String type)
  {
    String prefix = "target." + type + ".";
    TreeSet<String> names = new TreeSet<String>();
    for (String key : config.stringPropertyNames())
      if (key.startsWith(prefix) && key.lastIndexOf('.') > prefix.length())
        names.add(key.substring(prefix.length(), key.lastIndexOf('.')));
    Target[] targets = new Target[names.size()];
    int i = 0;
    for (String name : names)
      targets[i++] = new Target(name, type);
    return targets;
  }

  public String getTNSAddress(Target target)
  {
    return config.getProperty("target." + target.type + "." + target.name + ".tns");
  }
}
