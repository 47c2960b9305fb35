/*
 * Holds the user name, password and machine entered for the "em" sign-in mode, so that doLogin can
 * save them in the session and getOMSCredentials can refill the form.
 */
package oracle.apps.oam.servlet.ui.handlers;

public class OMSInputCredentials
{
// Creation Methods  **********************************************************
  public OMSInputCredentials()
  {
    username = "";
    password = "";
    machine = "";
  }

  public OMSInputCredentials(String username,
                             String password,
			     String machine)
  {
    // Null arguments are stored as empty strings, so the fields are never null after this
    // constructor.
    this.username = ((username == null) ? "" : username);
    this.password = ((password == null) ? "" : password);
    this.machine = ((machine == null) ? "" : machine);
  }

// Input Fields **************************************************************
  public String username;
  public String password;
  public String machine;

  /**
   * The password is always printed as four asterisks, whatever its length or value; the output
   * ends with a newline.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("username=");
    sb.append(username);
    sb.append(";");
    sb.append("password=");   
    sb.append("****");
    sb.append(";");
    sb.append("machine=");
    sb.append(machine);
    sb.append("\n");
    return sb.toString();
  }
}
