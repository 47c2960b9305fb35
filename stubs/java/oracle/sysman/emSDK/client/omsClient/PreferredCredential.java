// Stand-in for Oracle Enterprise Manager: a user's preferred credentials for one target.
package oracle.sysman.emSDK.client.omsClient;

import java.util.Properties;

public class PreferredCredential
{
  private final Properties raw;

  PreferredCredential(Properties raw)
  {
    this.raw = raw;
  }

  public Properties getRawCredentials()
  {
    return raw;
  }
}
