// Stand-in for Oracle Enterprise Manager: the client could not start (here: unreadable configuration file).
package oracle.sysman.emSDK.client.omsClient;

public class InitException extends Exception
{
  public InitException(String message)
  {
    super(message);
  }
}
