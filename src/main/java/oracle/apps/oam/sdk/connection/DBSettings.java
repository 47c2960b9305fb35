/*
 * Loads KEY=VALUE settings from a text file into a Properties table, then serves the values by
 * fixed uppercase key through getters. load must run first; until it succeeds, or for keys the
 * file lacks, every getter returns null.
 */
package oracle.apps.oam.sdk.connection;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Definition of class DBSettings
 *
 * @see     oracle.apps.oam.sdk.connection
 */
public class DBSettings
{
    public static final String RCS_ID =
         "$Header: DBSettings.java 21.1 2001/12/08 03:38:58 appldev noship $";


    /**
     * private
     */

    Properties mProps = null;


    /**
     * Constructor
     */
    public DBSettings()
	{

        mProps = new Properties();

    }


    /**
     * public
     */


    public String getDBHost() {

        return (String)mProps.get("DB_HOST");

    }


    public String getDBName() {

        return (String)mProps.get("DB_NAME");

    }


    public String getDBPort() {

        return (String)mProps.get("DB_PORT");

    }


    public String getFndnam() {

        return (String)mProps.get("FNDNAM");

    }


    public String getGuestUsrPwd() {

        return (String)mProps.get("GUEST_USER_PWD");

    }


    public String getGwyuid() {

        return (String)mProps.get("GWYUID");

    }


    public String getServerId() {

        return (String)mProps.get("APPL_SERVER_ID");

    }


    public String getTwoTask(){

        return (String)mProps.get("TWO_TASK");

    }


    /**
     * Returns false for a null name or a read failure and true otherwise; calling it again adds to
     * the entries already loaded, and a key repeated later in a file overwrites the earlier value.
     */
    public boolean load(String configFileName){

        if (configFileName == null) {

            return false;

        }

        try {

            BufferedReader br = new BufferedReader(new FileReader(configFileName));
            String line = "";
            String prop = "";
            String value = "";

            line = br.readLine();
            while (line != null) {

                // Only lines whose very first character is # are skipped; an indented # line is
                // parsed like any other.
                if (!line.startsWith("#")) {

                    // Splits at the first =, so values may themselves contain =; lines with no =
                    // are ignored. Example: ' db_port = 1521' gives key DB_PORT and value 1521.
                    int index = line.indexOf("=");
                    if (index != -1) {

                        prop = line.substring(0, index).toUpperCase();
                        value = line.substring(index+1);
                        if (prop != null) {

                            prop = prop.trim();

                        }

                        if (value != null) {

                            value = value.trim();

                        }

                        mProps.put(prop, value);

                    }

                }

                line = br.readLine();

            }

            br.close();

      } catch (IOException ioe) {

                // Entries read before the failure stay in mProps even though false is returned.
                Logger.println("OAM", "FILE_NOT_READABLE", 2);
                Logger.println("FILE", configFileName, 2);
                Logger.println(ioe, 2);
                return false;

      }

      return true;

    }


}
