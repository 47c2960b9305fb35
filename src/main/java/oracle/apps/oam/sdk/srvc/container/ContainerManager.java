package oracle.apps.oam.sdk.srvc.container;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpSession;

import oracle.apps.oam.sdk.common.OAMConstants;
import oracle.apps.oam.sdk.srvc.Service;
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.Page;

/**
 * The ContainerManager class should be used as a accessor class to session
 * scope Containers. Containers are simple Hashtables stored as session
 * attributes. These containers allow us to avoid handling session attributes
 * directly and hide all the errors and behavior under this function
 */
public class ContainerManager implements Service, OAMConstants
{
/**
 * Version tag of Source Code Control
 */
    public static final String RCS_ID=
	"$Header: ContainerManager.java 21.1 2001/12/08 03:39:34 appldev noship $";

// ----- CLASSWIDE VARIABLES ---------------------------------------

    private  Hashtable m_Containers      = new Hashtable();

    public static final String SERVICE_NAME =
           "oracle.apps.oam.sdk.srvc.container.ContainerManager";

    /**
     * Name of the class used for logging.
     */
    private static final String clNm = "oaossc.ContainerManager";

    /**
     * Debug flag
     */
    private static final boolean DEBUG = false;

//--------------------------------------------------------------
// CONSTRUCTS...
// -------------------------------------------------------------

    public ContainerManager()
    {
    }

/**
 * Cleaup all the objects owned by the Container MAnager class
 */

    public void cleanup()
    {
		// Drops this instance's map so it can be collected. The static container methods never use
		// this field, so containers already in sessions are not affected.
		m_Containers = null;
   }

    /**
    * Encode key by replacing special characters with plain ones.
    * Returns null for a null or blank key.
    */
    private static String encodeKey(String inkey)
    {
        // Maps $ ? % # = . : to _ A B C D E F, one for one. For example "app.list:1" becomes
        // "appElistF1". No output character is in the input set, so encoding an encoded key
        // returns it unchanged. Keys that differ only in these characters share one attribute,
        // e.g. "a.b" and "aEb" both give "aEb".
        String l_key = null;

        // A key that is empty or only whitespace gives null rather than an encoded blank.
        if( inkey != null && inkey.trim().length() > 0 )
        {
            l_key = new String(inkey).replace('$','_')
                                      .replace('?','A')
                                      .replace('%','B')
                                      .replace('#','C')
                                      .replace('=','D')
                                      .replace('.','E')
                                      .replace(':','F');

        }

        return l_key;
    }

// -------------------------------------------------------
// Object getContainer(session key) returns a container
// if it does not exist then it is created and returned
// An Exception is throw if the session or key is Null.
// ----------------------------------------------------

    public static Hashtable getContainer( HttpSession session,
                                          String key)
    throws NullPointerException
    {
        // This form always creates the container when it is absent, so it never returns null.
        return getContainer(session, key, true);
    }

    public static Hashtable getContainer( HttpSession session,
                                          String key,
                                          Page page)
    throws NullPointerException
    {
        // The page argument is ignored. This behaves exactly like the two-argument form and
        // creates the container when absent.
        return getContainer(session, key);
    }


    /**
     * Returns the Hashtable stored in the session under the encoded key. When it is absent, a new
     * one is created and stored only if create is true. Otherwise null is returned.
     */
    public static Hashtable getContainer( HttpSession session,
                                          String key,
                                          boolean create)
    throws NullPointerException
    {
        String methodName = "getContainer(Sess, " + key + ")";
        String logContext = clNm + methodName;
        Hashtable lContainer    = null;

        if( session == null )
            throw new NullPointerException("NULL_SESSION");

        if( key == null )
            throw new NullPointerException("NULL_KEY");

        // encode the key used as session attribute name
        key = encodeKey(key);

        boolean methodExists = false;

        Class clazz = session.getClass();

        // Sessions whose class has removeAttribute use the attribute API. Any other session falls
        // back to the older getValue/putValue names. The same check picks the store call below, so
        // read and write always use the same API.
        methodExists = BajaUtil.methodExistsInClass(clazz, "removeAttribute");

        // Get the Container..
        if( methodExists == true )
            lContainer = (Hashtable) session.getAttribute(key);
        else
            lContainer = (Hashtable) session.getValue(key);

        // With create false, a missing container is returned as null and nothing is written to the
        // session.
        if (lContainer == null && create == true)
        {
		    Logger.println(logContext,"lContainer == null, create New",
						   1);

      		// The new table holds one entry, "key", set to the encoded key plus "_". For example
      		// "app.list" stores "appElist_".
      		lContainer = new Hashtable();

                // store a copy of the key in the container

		    lContainer.put("key", key + "_");

      		if( methodExists == true )
                session.setAttribute(key, lContainer);
            else
                session.putValue(key,lContainer);
        }

		return lContainer;
	 }

    /**
     * Copies the page's properties into a map. It drops "redPK", "remProp" and every name listed
     * in the page's decoded remProp value. The result is what is left to carry to the next page.
     */
    public static ArrayMap getRedirectPageProperties(Page currPg)
    {
        ArrayMap m_lpage = PageUtil.toArrayMap(currPg) ;
        String lRedirectKey = (String) m_lpage.remove("redPK");
        m_lpage.remove("remProp");

        // The list is read from the page, not from the map, because "remProp" was already removed
        // from the map.
        String lFilterList =
            PageUtil.getDecodedProperty(currPg, "remProp");

        // Without a remProp list, only "redPK" and "remProp" are removed.
        if(lFilterList != null)
        {
            // Now lets remove all redirect properties and
            // go to the next page.
            StringTokenizer st = new StringTokenizer(lFilterList,";");

            // Names are split on ";". For example "a;b" removes "a" and "b". Names not in the map
            // are ignored by remove.
            while(st.hasMoreTokens())
            {
                m_lpage.remove(st.nextToken());
            }
        }

        return m_lpage;
    }

    /**
     * Nothing to set up, because containers live in sessions and are reached through static
     * methods.
     */
    public void initialize( ServletConfig config )
        throws Exception
    {
    }


//-------------------------------------------------------
// removeContainer(session,key) removes the container
// stored under key from the session, if it exists
//-------------------------------------------------------
    public static void removeContainer( HttpSession session,
                                        String key)
    throws NullPointerException
    {
        String methodName = "removeContainer(Sess, " + key + ")";
        String logContext = clNm + methodName;

        Hashtable lContainer    = null;

        if( session == null )
            throw new NullPointerException("NULL_SESSION");

        if( key == null )
            throw new NullPointerException("NULL_KEY");

        // getContainer encodes again, but a second encoding leaves the key unchanged, so both look
        // up the same attribute.
        key = encodeKey(key);

        // create is false here so that a missing container is not built and stored only to be
        // removed.
        lContainer = getContainer(session, key, false);

        if(lContainer != null)
        {
            boolean methodExists = false;

            Class clazz = session.getClass();

            methodExists = BajaUtil.methodExistsInClass(clazz, "removeAttribute");

            // Remove the Container..
            if( methodExists == true )
               session.removeAttribute(key);
            else
               session.removeValue(key);
        }
        else
        {
            // A missing container is only logged at level 1 and is not an error to the caller.
            Logger.println(logContext,"Unable to remove Container not found: Key:"+key,
                        1);
        }
     }
}
