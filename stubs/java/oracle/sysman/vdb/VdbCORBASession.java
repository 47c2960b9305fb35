// Stand-in for Oracle Enterprise Manager: a database session; only its account is kept.
package oracle.sysman.vdb;

public class VdbCORBASession
{
  private final String username, password, connectDescriptor, role;

  public VdbCORBASession(String username, String password, String connectDescriptor, String role)
  {
    this.username = username;
    this.password = password;
    this.connectDescriptor = connectDescriptor;
    this.role = role;
  }

  public String getUsername()
  {
    return username;
  }

  public String getPassword()
  {
    return password;
  }

  public String getConnectDescriptor()
  {
    return connectDescriptor;
  }

  public String getRole()
  {
    return role;
  }
}
