// Stand-in for Oracle Enterprise Manager: gives the logged-in user.
package oracle.sysman.emSDK.client.omsClient;

import java.util.Properties;

public class UserManager
{
  private final Properties config;

  UserManager(Properties config)
  {
    this.config = config;
  }

  public User getCurrentUser()
  {
    return new User(config);
  }
}
