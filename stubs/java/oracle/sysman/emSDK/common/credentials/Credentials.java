// Stand-in for Oracle Enterprise Manager: credentials read from raw preferred credentials.
package oracle.sysman.emSDK.common.credentials;

import java.util.Properties;

public class Credentials
{
  protected Properties raw = new Properties();

  public void setCredential(Properties raw)
  {
    this.raw = raw;
  }
}
