// Stand-in for Oracle Enterprise Manager: a client session with the management server.
package oracle.sysman.emSDK.client.omsClient;

public interface Client
{
  boolean silentLogin(String user, String password, String omsHost);
  void logout();
  TargetManager getTargetManager();
  UserManager getUserManager();
}
