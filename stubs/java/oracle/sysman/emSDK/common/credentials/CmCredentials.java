// Stand-in for Oracle Enterprise Manager: the credentials of an Applications system (Concurrent Manager target).
package oracle.sysman.emSDK.common.credentials;

public class CmCredentials extends Credentials
{
  public String getApplicationUsername()
  {
    return raw.getProperty("appsuser");
  }

  public String getApplicationPassword()
  {
    return raw.getProperty("appspassword");
  }

  public String getFndNam()
  {
    return raw.getProperty("fndnam");
  }

  public String getFndNamPassword()
  {
    return raw.getProperty("fndnampassword");
  }

  /** "user/password" of the gateway account. */
  public String getGwyUid()
  {
    return raw.getProperty("gwyuid");
  }
}
