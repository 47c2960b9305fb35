// Stand-in for Oracle Enterprise Manager: an internal error of the management server client.
package oracle.sysman.emSDK.client.omsClient;

public class InternalException extends Exception
{
}
