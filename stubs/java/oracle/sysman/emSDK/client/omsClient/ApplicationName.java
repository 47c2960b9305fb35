// Stand-in for Oracle Enterprise Manager: the name an application gives when it opens an EMClient.
package oracle.sysman.emSDK.client.omsClient;

public class ApplicationName
{
  public ApplicationName(String domain, String name)
  {
  }
}
