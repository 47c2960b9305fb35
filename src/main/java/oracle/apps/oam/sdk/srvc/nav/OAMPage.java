/*
 * Holds one navigation page's key, display name and file location, together with two lists of
 * keys: parent page keys and route keys. Both lists start empty and grow through addParent and
 * addRoute. hasRoute and isChildOf test membership with ArrayList.contains, so matching uses
 * String.equals and duplicate keys are kept. The as-string methods and print flatten the two lists
 * into text for display and logging.
 */
package oracle.apps.oam.sdk.srvc.nav;

import java.util.ArrayList;

import oracle.apps.oam.sdk.util.logger.Logger;

/*
** Appless version of a page...
*/

public class OAMPage
{
/*
** Version tag for source code control
*/
	public static final String RCS_ID =
		"$Header: OAMPage.java 21.1 2001/12/10 22:23:24 devuser1 noship $";

    private String 	    m_key = null;
    private String 	    m_name = null;
    private String 	    m_fileName = null;
    private ArrayList   m_parents = new ArrayList();
    private ArrayList   m_routes  = new ArrayList();

/*
** Constructs....
*/
    public OAMPage( String key, String name, String fileName)
    {
        m_key = key;
        m_name = name;
        m_fileName = fileName;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes by either side are shared. A
     * null list makes addParent and isChildOf throw NullPointerException, while getParentsAsString
     * and print check for null and skip it.
     */
    public OAMPage( String key, String name, String fileName, ArrayList parents )
    {
        m_key = key;
        m_name = name;
        m_fileName = fileName;
        m_parents = parents;
    }


/*
** get/set functions
*/

    public void addParent(String parentKey )
    {
        m_parents.add(parentKey);
    }

    public void addRoute( String routeKey )
    {
        m_routes.add(routeKey);
    }

    public String	getFileName() {
        return m_fileName;
    }

    public String 	getKey() {
        return m_key;
    }
    public String	getName()	{
        return m_name;
    }

    /**
     * Returns the live list, so adding to it has the same effect as calling addParent.
     */
    public ArrayList  getParents()  {
        return  m_parents;
    }

    public String getParentsAsString() {
        String result = "";

        if( m_parents != null )
        {
            int size = m_parents.size();

            // Each key is prefixed with a comma and two spaces, so the result starts with the
            // separator: parents A and B give ",  A,  B". An empty or null list gives "".
            for(int i = 0; i < size; i++)
                result += ",  " + (String) m_parents.get(i);
            return result;
        }
        else
        	return result;
    }

    public ArrayList getRoutes()	{
        return m_routes;
    }

    public String getRoutesAsString()
    {
        String result = "";

        if( m_routes != null )
        {
            int size = m_routes.size();

            for(int i = 0; i < size; i++)
                result += ",  " + (String) m_routes.get(i);
            return result;
        }
        else
        	return result;

    }

/*
** OAMPage/OAMNode  functions
*/
   public boolean hasRoute( String route )
   {
        return   m_routes.contains( route );
   }

   public boolean isChildOf( String parentKey )
   {
        return  m_parents.contains( parentKey );
   }

/*
** Debug functions
*/
    void print()
    {
        Logger.println( "In:OAMPage.print()" , 0);
        Logger.println( "Key: " + m_key,  0);

        Logger.println( "Name: " + m_name,  0);
        Logger.println( "FileName: " + m_fileName,  0);
        if( m_parents != null )
        {
            int size = m_parents.size();
            String result = "";

            for(int i = 0; i < size; i++)
                result += " " + (String) m_parents.get(i);
            Logger.println( "Parents: " + result,  0);
        }

        if( m_routes != null )
        {
            int size = m_routes.size();
            String result = "";

            for(int i = 0; i < size; i++)
                result += " " + (String) m_routes.get(i);
            Logger.println( "Routes: " + result,  0);
        }

        Logger.println( "Out:OAMPage.print()", 0 );
    }

}
