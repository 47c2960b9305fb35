// Stand-in for Oracle Enterprise Manager: the management server client. Users, targets and the
// repository account come from the properties file named by the system property
// oracle.sysman.emd.config (no property: no users, no targets). Keys:
//   user.<name>=<password>
//   target.<type>.<name>.<key>=<value>   (tns; appsuser, appspassword, fndnam, fndnampassword, gwyuid)
//   repository.user, repository.password, repository.connect, repository.role
package oracle.sysman.emSDK.client.omsClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.sysman.vbo.VboDBServer;
import oracle.sysman.vdb.VdbCORBASession;

public class EMClient implements Client
{
  private final Properties config;
  private String user;

  public EMClient(ApplicationName name, boolean b) throws InitException
  {
    config = load();
  }

  public boolean silentLogin(String user, String password, String omsHost)
  {
    if (password == null || !password.equals(config.getProperty("user." + user)))
      return false;
    this.user = user;
    return true;
  }

  public void logout()
  {
  }

  public String getSessionKey()
  {
    return user;
  }

  public TargetManager getTargetManager()
  {
    return new TargetManager(config);
  }

  public UserManager getUserManager()
  {
    return new UserManager(config);
  }

  public static VboDBServer getBackendVboDBServer() throws InitException
  {
    Properties p = load();
    return new VboDBServer(new VdbCORBASession(p.getProperty("repository.user"),
        p.getProperty("repository.password"), p.getProperty("repository.connect"),
        p.getProperty("repository.role")));
  }

  private static Properties load() throws InitException
  {
    Properties p = new Properties();
    String file = System.getProperty("oracle.sysman.emd.config");
    if (file != null)
    {
      try (InputStream in = new FileInputStream(file))
      {
        p.load(in);
      }
      catch (IOException e)
      {
        throw new InitException("Cannot read " + file + ": " + e.getMessage());
      }
    }
    return p;
  }
}
