// Stand-in for Oracle Enterprise Manager: the credentials a session is asked for with. The stand-in
// session factory answers with the repository account of the configuration file, so they are not kept.
package oracle.sysman.vxx;

public class VxxTargetCredentials
{
  public VxxTargetCredentials(String user, String password, String connectDescriptor, String role,
      String locale)
  {
  }
}
