package oracle.apps.oam.sdk.connection;

import java.util.Locale;

/**
 * 
 * $Source: CpConnectInfo.java
 */
public class CpConnectInfo  {

    public static final String RCS_ID = "$Header: CpConnectInfo.java 21.3 2001/12/21 01:36:27 devuser noship $";

    /**
     * Separator between fields in getKey. Values are appended without any escaping.
     */
    private static final String SEP = ":";

    public String     sessionID;  // client session id
    public String 	  appsSchema; // APPS schema name
    public String     appsPwd;    // APPS schema password
    public String 	  gwUsrName;  // Gateway schema name
    public String     gwPwd;      // Gateway schema password
    public String 	  applUsrName;// Fnd user name
    public String     applPwd;    // Fnd password
    public String     service;    // db connection string
    public String     respId;     // responsibility id
    public String     applId;     // application id
    public String     applUid;    // security id
    public boolean    trace = false;    // session trace
    public String     serverID = null;  // server id

    /**
     * Only its country goes into getKey, so two locales that differ only in language give the same
     * key.
     */
    public Locale clientLocale;

    /**
     * Not part of getKey and not copied by clone.
     */
    private boolean    cookValidated = false; // Cookie validated

    /**
     * Constructor
     */
    public CpConnectInfo() {
    }
    public CpConnectInfo (String sessionID,
                          String appsSchema,
						  String appsPwd,
						  String gwUsrName,
						  String gwPwd,
                          String applUsrName,
						  String applPwd,
						  String respId,
						  String applId,
                          String applUid,
						  String service,
						  Locale clientLocale)
	{
    	this.sessionID = sessionID;
    	this.appsSchema = appsSchema;
    	this.appsPwd = appsPwd;

    	this.gwUsrName = gwUsrName;
    	this.gwPwd = gwPwd;

    	this.applUsrName = applUsrName;
    	this.applPwd = applPwd;

    	this.respId = respId;
    	this.applId = applId;
    	this.applUid = applUid;

    	this.service = service;
    	this.clientLocale = clientLocale;
    }

    /**
     * Makes a copy of current object
     *
     * @return copy
     */
    public Object clone()
    {
        // Copies only the constructor fields. trace, serverID and the cookie flag take their
        // defaults in the copy, and clientLocale is shared with this object.
        return new CpConnectInfo(sessionID, appsSchema,
				 appsPwd, gwUsrName, gwPwd, applUsrName,
				 applPwd, respId, applId, applUid, service, clientLocale);
    }


    /**
     * Get the CookieValidated flag. If the cookie in this request has been
     * validated or not.
     *
     * @return boolean of YES/NO
     */
    public boolean getCookieValidate()
    {
      return cookValidated;
    }

    /**
     * Gets the database name corresponding to the service in the connection
     * info.
     *
     * @return database name.
     */
    public String getDBName()
    {
      // Returns null when service is null.
      String db, dbTwo = null;

      if (service != null)
      {
        db = service;
        dbTwo = service;
        // The search for SID ignores case, but the '=' and ')' after it are located in the
        // original text. Example: "(CONNECT_DATA=(SID=PROD))" gives "PROD".
        int i = db.toUpperCase().indexOf("SID");

        if (i >= 0)
        {
          db = db.substring(i);
          int j = db.indexOf("=");
          i = db.indexOf(")", j);
          // If '=' or ')' is missing, db keeps the whole tail starting at SID, trimmed.
          if ((i >= 0)&&(j >= 0)) db = db.substring(j+1, i);

          if (db != null)
          {
            StringBuffer buff = new StringBuffer(db.trim());
            // Each trim is done between two reversals, so the text ends up in its original order,
            // trimmed at both ends.
            buff.reverse();
            String reversed = buff.toString();
            buff = new StringBuffer(reversed.trim());
            buff.reverse();
            dbTwo = buff.toString();
          }
        }
        else
        {
          // Colon form host:port:name. For example, "dbhost:1521:PROD" gives "PROD". With fewer
          // than two colons the result is null.
          int j = dbTwo.indexOf(":");
          if (j >= 0)
          {
            dbTwo = dbTwo.substring(j + 1);
            i = dbTwo.indexOf(":");
            if (i >= 0) dbTwo = dbTwo.substring(i + 1).trim();
            else dbTwo = null;
          }
          else dbTwo = null;
        }
      }

      return dbTwo;
    }

    /**
     * Gets a concatenation string of connection info parameters. Used as
	 * identifier for a connection.
     *
     * @return connection key string.
     */
    public String getKey() {
	// Fields go in a fixed order, each followed by ':'. A null field adds nothing, so it gives the
	// same key as an empty value. trace, serverID and the cookie flag never affect the key.
	// Changing the order or the separators makes keys built earlier stop matching.
	StringBuffer keyBuf = new StringBuffer();

	// 
	// Build key
	// 
	keyBuf.append(((applId == null) ? "" : applId));
	keyBuf.append(SEP);
	keyBuf.append(((applPwd == null) ? "" : applPwd));
	keyBuf.append(SEP);
	keyBuf.append(((applUid == null) ? "" : applUid));
	keyBuf.append(SEP);
	keyBuf.append(((applUsrName == null) ? "" : applUsrName));
	keyBuf.append(SEP);
	keyBuf.append(((appsPwd == null) ? "" : appsPwd));
	keyBuf.append(SEP);
	keyBuf.append(((appsSchema == null) ? "" : appsSchema));
	keyBuf.append(SEP);
	keyBuf.append(((service == null) ? "" : service)); 
	keyBuf.append(SEP); 
	keyBuf.append(((sessionID == null) ? "" : sessionID)); 
    keyBuf.append(SEP);
	keyBuf.append(((respId == null) ? "" : respId)); 
	keyBuf.append(SEP); 
	keyBuf.append(SEP); 

	keyBuf.append(((gwPwd == null) ? "" : gwPwd)); 
	keyBuf.append(SEP);
	keyBuf.append(SEP);

	keyBuf.append(((gwUsrName == null) ? "" : gwUsrName));
	keyBuf.append(SEP);
	keyBuf.append(((sessionID == null) ? "" : sessionID));
	// Country only. A null locale leaves the key ending in the separator.
	keyBuf.append(SEP);
	// add client locale
	keyBuf.append(((clientLocale == null ||
			clientLocale.getCountry() == null) ? 
		       "" : clientLocale.getCountry()));

	return keyBuf.toString();
    }

    /**
     * Sets the CookieValidated flag. If the cookie in this request has been
     * validated or not.
     *
     * @param cookValidated - Whether the cookie has been
     *                        validated.
     */
    public void setCookieValidate(boolean cookValidated)
    {
      this.cookValidated = cookValidated;
    }

    /**
     * Set server id
     *
     * @param serverID Server ID
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    /**
     * Set Session Trace
     *
     * @param trace boolean
     */
    public void setSessionTrace(boolean trace) {
        this.trace = trace;
    }
}
