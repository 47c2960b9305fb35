/*
 * Holds the values entered on the database sign-in form; oamLogin.doLogin stores one in the
 * session, and getOAMCredentials and getDBCFileNames read it back to refill the form and reselect
 * the chosen DBC file.
 */
package oracle.apps.oam.servlet.ui.handlers;

// Definition **************************************************************
public class OAMInputCredentials
{
// Instance Variables ******************************************************
  public String applUser;
  public String applPwd;
  public String dbsConnectionString;
  public String fndnam;
  public String gwdinfo;
  public int dbcfileindex;


// Constructor Methods *****************************************************
  public OAMInputCredentials()
  {
    // These defaults are used when the session holds no saved credentials; the gateway default
    // uses the user/password form that doLogin splits at the slash.
    applUser = "";
    applPwd = "";
    dbsConnectionString = "";
    fndnam = "apps";
    gwdinfo = "applsyspub/pub";
    dbcfileindex = 0;
  }

  public OAMInputCredentials(String applUser,
                             String applPwd,
                             String dbsConnectionString,
			     String fndnam,
		             String gwdinfo,
			     int dbcfileindex)
  {
    // Null arguments become empty strings, so a null fndnam gives "" rather than the "apps"
    // default; dbcfileindex is copied unchanged.
    this.applUser = ((applUser == null) ? "" : applUser);
    this.applPwd = ((applPwd == null) ? "" : applPwd);
    this.dbsConnectionString = ((dbsConnectionString == null) ? 
      "" : dbsConnectionString);
    this.fndnam = ((fndnam == null) ? "" : fndnam);
    this.gwdinfo = ((gwdinfo == null) ? "" : gwdinfo);
    this.dbcfileindex = dbcfileindex;
  }
}
