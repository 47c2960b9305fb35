package oracle.apps.oam.sdk.srvc.nav;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;

import oracle.apps.oam.sdk.common.OAMConstants;
import oracle.apps.oam.sdk.srvc.Service;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.bali.share.collection.ArrayMap;

public class NavManager implements  Service,
                                    OAMConstants {

    public static final String SERVICE_NAME = "oracle.sysman.emSDK.eml.srvc.Nav.NavManager";
    public static final String RCS_ID = "$Header: NavManager.java 21.1 2001/12/10 22:23:30 jsmith noship $";

    private static final String clNm = "oaossn.NavManager";

    /**
     * Page id to OAMPage. As a Hashtable it rejects null keys and values, and get(null) throws
     * NullPointerException.
     */
    private Hashtable<String,OAMPage> m_navTable = new Hashtable<String, OAMPage>();
    /**
     * File name to page id, filled together with m_navTable in createPages.
     */
    private Hashtable<String,String> m_fileTable = new Hashtable<String,String>();

    // Hashtable to store the routes
    // RouteId(String) <-->  Array-list of elements (String)
    private Hashtable<String,ArrayList<String>> m_routes = new Hashtable<String,ArrayList<String>>();

    //Static boolean
    private static boolean DEBUG = false;

    /**
     * Separates the page ids in an OAMPageNavMap row.
     */
    private static final String DELIMITER=";";

    //Constants
    private static final String PAGE_NAME="pageName";
    /**
     * Prefix marking a breadcrumb entry's URL as disabled. disableURL adds it once, and enableURL
     * strips it.
     */
    private static final String DISABLE = "DISABLED_URL_";
    private static final String NULL_PAGES = "NULL_PAGES";
    private static final String NULL_ROUTE = "NULL_ROUTE";
    private static final String PAGE_ABSENT = "PAGE_ABSENT";
    private static final String LG_ROUTEID_NOT_FOUND = " Route Id not found";


    //Constructor
    public NavManager() {
        // Builds all tables from OAMPageNames, OAMPageFiles and OAMPageNavMap. Any mismatch among
        // them throws NullPointerException out of the constructor.
        m_navTable = new Hashtable<String,OAMPage>();

        // build the parent child relations
        createChildParentTable();
    }

    /*This method checks the Vector (showing the nodes traversed - Breadcrumb) and removes
    * the elements after the current page, enabling their URLs in the hash map
    * @param    String pFileName - String representation of the page (/stdBlah.html)
    * @param    Vector pArrayMaps - Array of ArrayMaps
    * @param    HashMap pHashMap - Breadcrumb hash map
    * @return   Vector - the breadcrumb up to the current page
    */
    public Vector checkNavigationMap(String pFileName,
                                     Vector pArrayMaps,
                                     HashMap pHashMap) {

        // Walks the breadcrumb from its end back to the entry for pFileName's page. Each later
        // entry has its URL enabled, is recorded in pHashMap and is dropped from the returned
        // copy. Example: breadcrumb [a, b, c] for page b returns [a, b] and records c.
        String METHOD = "checkNavigationMap";

        String lNm = METHOD+"("+pFileName+")";

        Logger.println(clNm,lNm, "In", 1);

        if (pArrayMaps==null) {
            Logger.println("OAM::Warning","Vector-  pArrayMaps is Null",2);
            Logger.println(clNm,lNm, "Out", 1);
            return pArrayMaps;
        }

        if(DEBUG) {
            Logger.println("OAM:","Before Check",0);
            print(pArrayMaps);
        }

        // get the key of the current page
        String lPageID = (String)m_fileTable.get(pFileName);

        if(lPageID ==null) {
            // For an unknown file, only the last entry's URL is enabled and the vector is returned
            // as is. lastElement throws NoSuchElementException when pArrayMaps is empty.
            enableURL((ArrayMap)pArrayMaps.lastElement());
            Logger.println("OAM:","File: "+pFileName+" doesn't exist",1);
            Logger.println(clNm,lNm, "Out", 1);
            return pArrayMaps;
        }
        // Create temp copy of input vector
        Vector lTempBreadCrumb = (Vector)pArrayMaps.clone();

        // Get the object for the input pFileName
        OAMPage lCurPage = m_navTable.get(lPageID);

        // lPageID came from m_fileTable, and createPages fills both tables in the same step, so
        // this lookup finds a page.
        if(DEBUG) lCurPage.print();

        //list contains the parents of current page
        ArrayList<String> lCurPageParents = lCurPage.getParents();

        ArrayMap lPNTemp = null;
        String lPages = " ";

        int lSize = pArrayMaps. size();
        int lInd =-1;

        // loop through the bread crumb and remove all pages
        // after the current page
        int j;
        // Indexes into pArrayMaps, not the copy, so removing from lTempBreadCrumb never shifts the
        // positions still to visit.
        for (j=lSize-1; j>=0; j--) {
            lPNTemp = (ArrayMap)pArrayMaps.get(j);
            String lParentPage = (String)lPNTemp.get("page");
            lPages +=" "+lParentPage;

            // Every entry needs a "page" value; a missing one throws NullPointerException here.
            if(!lParentPage.equals(lPageID)) {
                // pArrayMaps is passed whole, so the hash map stores the full breadcrumb as it was
                // before trimming.
                upDateHashMap(lPNTemp, pHashMap,pArrayMaps);
                lTempBreadCrumb.remove(lPNTemp);
            } else {
                // exit the loop
                j = -1;
            }
        }

        if(j >= 0) {
            // Disable the last visited page Url
            disableURL(lPNTemp);
        }

        // if the bread crumb is empty , then check if there is this page in bread crumb
        if (lTempBreadCrumb == null||lTempBreadCrumb.size() == 0) {
            // An empty result means the page was not found in the breadcrumb. The lines below log
            // the pages seen, the page's parents and its routes.
            Logger.println("OAM:Warning" + "Bread Crumb is empty",2);
            Logger.println("OAM:", "CheckNavigationMap :Page"  + lPageID, 1);


            Logger.println("OAM:", "Pages in Current Route -" +lPages, 1);


            Logger.println("OAM:", "Parents of " + lPageID + ": " +
                           lCurPage.getParentsAsString(), 1);


            Logger.println("OAM:", "Routes of " + lPageID + ": " +
                           lCurPage.getRoutesAsString(), 1);

        }
        if(DEBUG) {
            Logger.println("OAM:","After Check",0);
            print(lTempBreadCrumb);
        }

        Logger.println(clNm,lNm, "Out", 1);
        return lTempBreadCrumb;
    }

    /**
     * Method cleanup.
     */
    public void cleanup() {

        // After this, every method that reads the page or file table throws NullPointerException.
        // m_routes is kept.
        m_navTable = null;
        m_fileTable = null;
    }

    /*
    * This method create the parent child table
    */

    public void createChildParentTable()
    throws NullPointerException {

        // Pages must be loaded first, because createRelation rejects any page id that createPages
        // did not put into m_navTable. Each OAMPageNavMap row is {route id, page ids joined by
        // ";"}.
        String METHOD = "createChildParentTable";

        Logger.println(clNm,METHOD, "In", 1);
        //Create the pages array based on the available properties information.
        createPages();

        // Get all the parent and child information
        Object[][] tokenMap = new OAMPageNavMap().getContents();

        int lTokenMapSize= tokenMap.length;

        for (int i=0;i<lTokenMapSize;++i) {
            // Get the pPageID
            String lPageID = (String)tokenMap[i][0];

            // Get the list of routes  to build the route to elements
            String lElements = (String)tokenMap[i][1];

            // StringTokenizer skips empty tokens, so "a;;b" yields just a and b.
            StringTokenizer lTokens = new StringTokenizer(lElements,DELIMITER);
            if(DEBUG) System.out.println("Tokens:" + lElements);
            createRelation(lPageID,lTokens);
        }

        Logger.println(clNm,METHOD, "Out", 1);
    }


    //Create a ArrayMap for the pPageID/page Id and pPageAddress
    /* ArrayMap for each page will have:
    * <page-key> <page-name> <page-addltional-url>
    * <page-name> is for breadcum display
    */

    private ArrayMap createMap(
        String pPageID,String pPageAddress) {

        // pPageID must be in m_navTable, otherwise getName throws NullPointerException. Each entry
        // holds "page", PAGE_NAME and "url".
        OAMPage lPage = m_navTable.get(pPageID);

        ArrayMap lPageInfo = new ArrayMap(1);

        lPageInfo.put("page", pPageID); // Page Key
        lPageInfo.put(PAGE_NAME,lPage.getName()); // Page Name
        lPageInfo.put("url", pPageAddress); // Page URL

        return lPageInfo;
    }

    /** This method reads the page names and page files
     * and builds the page and file tables.
     */
    public void createPages()
    throws NullPointerException {

        // OAMPageNames and OAMPageFiles must list the same page ids. A page in only one of them
        // throws NullPointerException with a message naming it.
        String METHOD = "createChildParentTable";

        Logger.println(clNm,METHOD, "In", 1);

        //Read the information in a string array
        HashMap lNames = new HashMap();
        Object[][] lPageNames = (new OAMPageNames()).getContents();

        int lPageNamesLen = lPageNames.length;

        for (int i=0;i< lPageNamesLen;++i)
        lNames.put((String)lPageNames[i][0],(String)lPageNames[i][1]);



        Object[][] lPageFiles = (new OAMPageFiles()).getContents();
        int lPageFilesLen = lPageFiles.length;

        for (int i=0;i<lPageFilesLen;++i) {
            String lPage = (String)lPageFiles[i][0];

            String lFile = (String)lPageFiles[i][1];

            if (!lNames.containsKey(lPage)) {

                String lErrorText = lPage +" does n't exist in OAMPageName "+
                                    " But exists in OAMPageFiles.";

                throw new NullPointerException(lErrorText);

            }

            String lName =(String) lNames.get(lPage);
            // Removing the matched name means a page id listed twice in OAMPageFiles fails the
            // containsKey check the second time and throws. Whatever remains in lNames afterwards
            // has no file.
            lNames.remove(lPage);

            // Both tables are filled together, so every page id in m_fileTable is a key of
            // m_navTable. Hashtable rejects null keys and values, so a null page id or file throws
            // NullPointerException. When two pages share a file, the later one wins in
            // m_fileTable.
            m_navTable.put(lPage,new OAMPage(lPage,lName,lFile));

            // Fill the file table
            m_fileTable.put(lFile,lPage);

        }

        //If any element left in the lPages throw exception
        boolean lIsEmpty = lNames.isEmpty();

        if (!lIsEmpty) {

            String lPages ="";
            //Get the pages
            Iterator<String> lKeys = lNames.keySet().iterator();

            while(lKeys.hasNext()) {
                lPages+=" "+lKeys.next();
            }

            //\ - OAMPageNames - source for names
            String lErrorText = lPages+ " defined in "+
                                " OAMPageName  but doesn't exist in OAMPageFiles";

            throw new NullPointerException(lErrorText);
        }

        Logger.println(clNm,METHOD, "Out", 1);
    }

    /*
    * This method is used to build the relation among the pages
    * It creates the following relations
    * 1 page To many Parents
    * 2 Page to  Many Route-ids
    * 3 Route to  Many Page-ids.
    */
    public void createRelation(String pRoute,  StringTokenizer pPages)
    throws NullPointerException {


        // Each page gets the route once. From the second page on, each also gets the page just
        // before it as a parent. Example: "a;b;c" gives b the parent a, c the parent b, and the
        // route [a, b, c].
        String METHOD = "createRelation";

        Logger.println(clNm,METHOD, "In", 1);

        // The count is taken before any token is consumed, so the loop reads each token exactly
        // once.
        int lNoOfElements = pPages.countTokens();
        String       lParent = null;

        //Create a temporary array list for all
        //the childern under this route
        ArrayList<String> lChildrenList = new ArrayList<String>();

        for (int i =0;i<lNoOfElements; i++) {

            String lPage = pPages.nextToken();

            //Check if the page exists
            if(!m_navTable.containsKey(lPage)) {

                String lErrorText = lPage +" doesn't exist in "+""+
                                    " OAMPageNames and OAMPageFiles. It exist in "+
                                    " OAMPageNavMap";

                throw new NullPointerException(lErrorText);

            }

            // This list keeps order and duplicates and becomes the route's element list. It
            // replaces any earlier list for the same route id, while routes and parents already
            // added to pages stay.
            lChildrenList.add(lPage);

            //Get the page
            OAMPage lLPage = m_navTable.get(lPage);

            //Add the route in the page if already not added
            if (!lLPage.hasRoute(pRoute))
            lLPage.addRoute(pRoute);

            if (i>0) // Not the first page
            {
                // Has Parent = i-1
                if(!lLPage.isChildOf(lParent))
                lLPage.addParent(lParent);
            }
            lParent=lPage;
        }

        //Associate the array children with route
        m_routes.put(pRoute, lChildrenList);

        Logger.println(clNm,METHOD, "Out", 1);

    }

    //Function to disable the URL.
    private void disableURL(ArrayMap pLastPage) {

        // Adds the prefix at most once, so disabling twice leaves one prefix. A null "url" throws
        // NullPointerException.
        String METHOD = "disableURL";

        //Get the URL
        String lURL = (String)pLastPage.get("url");

        //Has prefix
        boolean lHasPrefix = lURL.startsWith(DISABLE);

        if (!lHasPrefix)
        lURL = DISABLE + lURL;

        // Update the arraymap
        pLastPage.put("url",lURL);

    }

    // Checks whether the last parameter of pSubURL is present in pMainURL with the same value
    private boolean doesURLExist(String pMainURL,
                                 String pSubURL) {

        // Both arguments must be non-empty, otherwise the result is false. A match needs three
        // things: the last parameter name of pSubURL occurs in pMainURL, pSubURL occurs whole in
        // pMainURL, and the two values compare equal. Example: main "$x1=y$a=b$x2=y$" with sub
        // "$a=b" gives name "a" and values "=b" and "=b", so true. Sub "$a=" gives value "=",
        // which differs from "=b", so false even though "$a=" is a substring.
        boolean lReturnStatus = false;

        if ((JavaUtil.isNullOrEmpty(pMainURL) == false) &&
        JavaUtil.isNullOrEmpty(pSubURL) == false) {

            //find the parameter name
            int lIndexSubAssign = pSubURL.lastIndexOf("=");//$a=b$ c=d

            int lIndexSubDollar = pSubURL.lastIndexOf("$");

            String lSubParamName  = null;
            String lSubParamValue = null;

            // Case 1: $a=b$c=d
            // Case 2: $a=b

            if (lIndexSubAssign > -1) {
                // The name runs from just after the last "$" to the last "=". With no "$" it
                // starts at index 0, since -1 + 1 is 0. For "$a=b" that is indices 1 to 2, giving
                // "a".
                lSubParamName = pSubURL.substring(lIndexSubDollar+1,
                                                  lIndexSubAssign);

                // The value keeps its leading "=", so "$a=b" yields "=b". The main value below is
                // cut the same way, so the two compare like with like.
                lSubParamValue = pSubURL.substring(lIndexSubAssign);

            } else
            lSubParamName = pSubURL.substring(lIndexSubDollar+1);

            //now try to find within pMainURL

            int lIndexMainStrt = 0;

            // If the name is absent this is -1, and the indexOf calls below then search from the
            // start. The lIndexMainStrt > -1 test at the end still rejects that case.
            lIndexMainStrt = pMainURL.indexOf(lSubParamName);

            //Now get the parameter value
            int lIndexMainValStrt = pMainURL.indexOf("=", lIndexMainStrt);

            // The value ends at the next "$" after the "=". With no later "$" it runs to the end,
            // so "$x1=y$a=" yields "=" for name "a".
            int lIndexMainNextParam = pMainURL.indexOf("$", lIndexMainValStrt);

            String lMainParamValue = null;

            if(lIndexMainValStrt >-1) {

                if (lIndexMainNextParam >lIndexMainValStrt) {

                    lMainParamValue = pMainURL.substring(lIndexMainValStrt,
                                                         lIndexMainNextParam);

                } else
                lMainParamValue = pMainURL.substring(lIndexMainValStrt);
            }

            if ((lIndexMainStrt > -1) &&
            (pMainURL.indexOf(pSubURL) > -1) &&
            (JavaUtil.areEqual(lMainParamValue, lSubParamValue))) {

                lReturnStatus = true;

            }
        }

        return lReturnStatus;
    }

    /**
     * This method enables the URL
     @param String
     @return String
     */
    public String enableURL(String pURL) {

        // Strips only one leading DISABLE prefix; a URL without it comes back unchanged. A null
        // pURL throws NullPointerException.
        String lLastPage = pURL;

        if (lLastPage.startsWith(DISABLE))
        // length of Disable String
        lLastPage = lLastPage.substring(DISABLE.length());

        return lLastPage;
    }

    /**This method takes the pArrayMap and replaces the page url with
    *its enabled form
    */
    private void enableURL(ArrayMap pArrayMapLastPage) {

        String METHOD = "enableURL";
        // Get the last complete URL
        String lURL = (String)pArrayMapLastPage.get("url");

        pArrayMapLastPage.put("url", enableURL(lURL));
    }


    /**This method return the File Name of the Page
    * @param    String pPageID - Key
    * @return   String
    */
    public String getFileName(String pPageID) {

        String METHOD = "getFileName";

        //Get the Page Object
        OAMPage lPage = m_navTable.get(pPageID);

        String lFile = null;

        if(lPage!=null)
        lFile = lPage.getFileName();
        else
        Logger.println(clNm, METHOD,
                       "File not found: for "+pPageID, 1);

        // return page file name
        return lFile;
    }


    /**
    * This method returns the first RouteId
    */
    public String getFirstRouteId(String pPageID) {
        // An unknown page id throws NullPointerException. A page with no routes gives null.
        OAMPage lPage = m_navTable.get(pPageID);

        ArrayList<String> lRoutes = lPage.getRoutes();

        String lRouteId = null;

        if (lRoutes != null && lRoutes.size() > 0)
        lRouteId = lRoutes.get(0);

        return lRouteId;
    }

    /*
    * This method returns the key for given page (fileName)
    */
    public String getKey(String pFileName) {

        String lPageID = (String)m_fileTable.get(pFileName);

        return lPageID;
    }
    /*
    * This method returns the name for given page
    @param   String
    @return  String
    */
    public String getName(String pFileName) {

        // Accepts either a page id or a file name; the page id is tried first.
        String lName = null;

        //Get the page information
        OAMPage lPage = m_navTable.get(pFileName);

        if (lPage == null) // try getting it using the file name
        {
            String lPageID= (String)m_fileTable.get(pFileName);
            lPage  = m_navTable.get(lPageID);
        }

        if (lPage != null)
        lName = lPage.getName();

        return lName;

    }

    /**
     * Method getPage.
     * @param pageKey String
     * @return OAMPage
     */
    public OAMPage getPage(String pageKey) {

        OAMPage lCurPage = m_navTable.get(pageKey);

        return lCurPage;
    }
    public ArrayList<String> getRouteElements(String pRoute) {

        ArrayList<String> lRouteElements = m_routes.get(pRoute);

        return lRouteElements;
    }
  
    public ArrayList<String> getRouteElements(Vector pTraversedPages) {
    	
    	// Returns null for a null or empty breadcrumb, which getRouteId treats as no breadcrumb.
    	// Otherwise it returns the page ids in breadcrumb order, duplicates kept.
    	ArrayList<String> lReturnList = null;
    	
    	if (pTraversedPages!=null && 
    		pTraversedPages.size()>0) {
    		//Create a list
    		lReturnList = new ArrayList<String>();

    		int lCount = pTraversedPages.size();
    		
    		for (int i=0; i<lCount; i++) {
    			
    			ArrayMap lAMap = (ArrayMap)pTraversedPages.get(i);

    			String lPageId = (String)lAMap.get("page");
    			lReturnList.add(lPageId);
    		}

    		return lReturnList;
    	} // Traversed pages not empty
    	
    	return lReturnList;
    }

    /**
    * This method return the routeId for pPage
    * If pRoute is a valid route of pPage it is returned,
    * else if there are traversed pages it returns the routeId
    * that contains all of them,
    * else it returns the first routeId
    * @param    String pPage
    * @param    Vector - traversed pages (Bread Crumb)
    * @param    String - Mandatory route
    * @return   String - Route Id
    */
    public String getRouteId(String pPage, Vector pTraversedPages, String pRoute) {

        // Picks pPage's route in this order. First, pRoute when it is one of the page's routes.
        // Next, with a non-empty breadcrumb, the first route whose elements include every
        // breadcrumb page. Otherwise, the first route. Returns null when no route fits. An unknown
        // pPage throws NullPointerException.
        String METHOD = "getRouteId("+pPage+","+"V"+","+pRoute+")";
        String lNm = "OAM:."+clNm+"."+METHOD+".";

        Logger.println(clNm,METHOD, "In", 1);

        OAMPage lPage = m_navTable.get(pPage);
        String lRouteId = null;

        ArrayList<String> lRouteIds = lPage.getRoutes();

        if (lRouteIds == null || lRouteIds.size() < 1)
        {
            // Should never happen
            Logger.println("error",
                           lNm + NULL_ROUTE,
                           2);

            lRouteId = null;
        }
        else  if (pRoute != null && lPage.hasRoute(pRoute))
        {
            // CASE 1: Return the mandatory route if its a valid route
            lRouteId = pRoute;
        }
        else { //Try to get the Route Id from the Bread Crumb
            // Get all the pages of the Bread Crumb
            ArrayList<String> lRouteElemensOfPage = getRouteElements(pTraversedPages);

            if (lRouteElemensOfPage != null ) {

                int lRouteCount = lRouteIds.size();

                // Try to get route
                for (int i=0; i<lRouteCount; i++) {
                	
                	String lListRouteId = lRouteIds.get(i);
                    //get the route-elements for every route
                    ArrayList<String>lRteElemtsOfRte = getRouteElements (lListRouteId);

                    // CASE 2
                    if (lRteElemtsOfRte.containsAll(lRouteElemensOfPage)) {

                        lRouteId = lListRouteId;
                        // Ending the loop here keeps the first matching route in the page's route
                        // order.
                        i = lRouteCount; // Break
                    }

                }
            }
            // CASE 3: Return the first Route Id
            else
             lRouteId = lRouteIds.get(0);
           }

        if (lRouteId == null)
        {
            Logger.println("error",
                           lNm + LG_ROUTEID_NOT_FOUND,
                           2);
        }

        return lRouteId;

    }

    /**
     * Method initialize.
     * @param pServletContext ServletConfig
     * @throws Exception
     */
    public void initialize(ServletConfig pServletContext) throws Exception {
    }

    /**
     * This method returns true if pCurPage is the lastPage in pBreadCrumb
     @param     String    -        Page in Question
     @param     Vector - ArrayList of ArrasyMaps
     @return    boolean -        'True' if yes else 'false'
     */
    public boolean isLastPage(String pCurPage, Vector pBreadCrumb) {

        // pBreadCrumb must be non-empty, since lastElement throws NoSuchElementException
        // otherwise. Its last entry must also have a "page" value.
        ArrayMap lLastPage = (ArrayMap)pBreadCrumb.lastElement();
        String lLastPageKey = (String)lLastPage.get("page");
        return lLastPageKey.equals(pCurPage);
    }



    public static void main(String args[]) {

        try {

            NavManager lNav = new NavManager();

            System.out.println("Creating Nav Map ");

            // Building the tables in the constructor already checks the three resource classes
            // against each other before this self-check runs.
            lNav.tDoesURLExist();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //Method to print all the data
    /**
     * Method print.
     */
    public void print() {

        String METHOD = "print";

        if(DEBUG)
        Logger.println(clNm,METHOD, "In", 1);

        Enumeration<String> lKeys = m_navTable.keys();

        while(lKeys.hasMoreElements()) {
            String lLKey = (String)lKeys.nextElement();
            OAMPage lPage = m_navTable.get(lLKey);

            Logger.println("Child: "+lLKey,0);
            System.out.println("Child: "+lLKey);
            lPage.print();
        }

        if(DEBUG)
        Logger.println(clNm,METHOD, "Out", 1);
    }

    /**
     * Method print.
     * @param pHMap HashMap
     */
    public static void print(HashMap pHMap) {

        String METHOD = "print HashMap";

        if (pHMap==null) {
            return;
        }

        Logger.println(clNm,METHOD, "In", 1);

        // Values must be Vectors of ArrayMaps; anything else throws ClassCastException.
        Set<String> lSet = pHMap.keySet();

        for (String lKey : lSet) {
            Logger.println("OAM:", "lKey:" +lKey,0);
            Vector<ArrayMap>lVector = (Vector<ArrayMap>)pHMap.get(lKey);
            print(lVector);
        }

        Logger.println(clNm,METHOD, "Out", 1);
            }

    /**
     * Method print.
     * @param pHashTable Hashtable
     */
    public static void print(Hashtable pHashTable) {
        if (pHashTable==null) {
            return;
        }

        String METHOD = "print Hashtable";

        Logger.println(clNm,METHOD, "In", 1);

        Set<String> lSet = pHashTable.keySet();

            for (String lKey : lSet) {

            Logger.println("OAM:", "lKey:" +lKey,0);
            Vector<ArrayMap>lVector = (Vector<ArrayMap>)pHashTable.get(lKey);
            print(lVector);
            }
            Logger.println(clNm,METHOD, "Out", 1);
    }


    /**
     * Method print.
     * @param pVect Vector
     */
    public static void print(Vector pVect) {

        if(pVect==null) {
            return;
        }
        String METHOD = "print Vector";

        Logger.println(clNm,METHOD, "In", 1);

                int lSize = pVect.size();
                for (int i=0; i<lSize; i++)
                print((ArrayMap)pVect.get(i));

                Logger.println(clNm,METHOD, "Out", 1);

    }

    /**
     * Method print.
     * @param pArrayMap ArrayMap
     */
    public static void print(ArrayMap pArrayMap) {

        if(pArrayMap==null) {
            return;
        }
        Enumeration<String> lEnum = pArrayMap.keys();

        while(lEnum.hasMoreElements()) {
            String lKey = (String)lEnum.nextElement();
            String lValue = (String)pArrayMap.get(lKey);

            Logger.println("OAM:", "Key:" +lKey +
                           "   Value:"+lValue,0);
        }

    }

    /**This method builds the Breadcumb for this route up to the given page
        * @param    String - Route Id
        * @param    String - Page
        * @param    String - URL
        * @return   Vector - Bread Crumb
        */
        public Vector setNavigationMap(String pRouteId,
                                       String pPage,
                                       String pURL)
        throws NullPointerException {


            // Builds the breadcrumb from the route's first page through pPage. Every entry gets
            // the same pURL, and only the last is disabled. Example: route [a, b, c] with page b
            // gives [a "u", b "DISABLED_URL_u"]. Failures throw NullPointerException with
            // NULL_PAGES or PAGE_ABSENT as the message.
            String METHOD = "setNavigationMap("+pRouteId + pPage+","+pURL+")";
            Logger.println(clNm,METHOD, "In", 1);

            Vector lVector = new Vector();

            //Get the route elements.
            ArrayList<String> lElements = getRouteElements(pRouteId);

            String lLgInfo = clNm+"."+METHOD;

            if (lElements==null || lElements.size()<1) {
                Logger.println("OAM:", lLgInfo+":No elements in Route:"+pRouteId,2);
                throw new NullPointerException(NULL_PAGES);

            }

            //Check if page exist in the routeElements

            if (!lElements.contains(pPage)) {
                Logger.println("OAM:", lLgInfo+
                               ":Route:"+
                               pRouteId+
                               " doesn't have page Key "+pPage,2);
                throw new NullPointerException(PAGE_ABSENT);

            }

            int lNoOfElements = lElements.size();

            //Loop through the Elements
            for (int i=0;i<lNoOfElements;++i) {
                //Get the Element
                String lElement = (String)lElements.get(i);

                OAMPage lLPage = m_navTable.get(pPage);

                // createMap throws NullPointerException for an element missing from m_navTable;
                // createRelation never records such an element.
                ArrayMap lPageInfo = createMap(lElement,pURL);
                lVector.add(lPageInfo);
                //If the current element is page then disable the URL and break
                if (lElement.equals(pPage)) {
                    disableURL(lPageInfo);
                    // pPage was checked to be in the list, so the loop always ends here.
                    break; //Loop
                }
            }
            Logger.println(clNm,METHOD, "Out", 1);
            return lVector;

        }

    /**This method builds the Breadcumb containing only this page
    * @param    String    - Page
    * @param    String    - URL
    * @return   Vector - Bread Crumb with the disabled page
    */
    public Vector setNavigationMap(String pPage, String pURL)
    throws NullPointerException {

        String METHOD = "setNavigationMap("+pPage+","+pURL+")";
        Logger.println(clNm,METHOD, "In", 1);

        Vector lVector = new Vector();

        OAMPage lLPage = m_navTable.get(pPage);


        // An unknown pPage throws NullPointerException inside createMap.
        ArrayMap lPageInfo = createMap(pPage,pURL);

        //disable the URL
        disableURL(lPageInfo);
        lVector.add(lPageInfo);


        Logger.println(clNm,METHOD, "Out", 1);

        return lVector;

        }

    /**This method updates the Breadcumb for the given page
    * @param    String    - Page Key (stdTest)
    * @param    String    - Breadcrumb URL Prefix
    * @param    String    - RouteId (optional)
    * @param    String    - Breadcrumb URL Suffix
    * @param    Vector -    Current Breadcumb
    * @param    HashMap    - Breadcumb Hash Map
    * @param    String - Page name to be used to in BreadCrumb.
    * @return   Vector - Modified Breadcumb
    */
    public Vector setNavigationMap(
        String pPage,
        String pURLPrefix,
        String pRoute,
        String pURLSuffix,
        Vector pBreadCrumb,
        HashMap pHashMap,
        String pBreadCrumbCustomName) {

        // Returns a new vector, and pBreadCrumb itself is never resized. Its entries are shared,
        // though, and may have their URLs changed. When pPage is unknown or has a null parent
        // list, the copy comes back unchanged.
        String METHOD = "setNavigationMap("+pPage+","+pURLPrefix+","+pURLSuffix+",V, HM)";

        Logger.println(clNm,METHOD, "In", 1);

        if(DEBUG) {
            Logger.println("OAM:","Before Set",0);
            print(pBreadCrumb);
        }

        if (pBreadCrumb == null) {
            Logger.println("OAM::Warning","Input Vector null",1);
            pBreadCrumb = new Vector();
        }

        // Create temp copy of input vector
        int lSize = pBreadCrumb.size();
        Vector lTempBreadCrumb = new Vector(lSize);

        for (int j=0; j<lSize; j++)
        lTempBreadCrumb.add(pBreadCrumb.get(j));


        // Get the object for the input Key
        OAMPage lCurPage = m_navTable.get(pPage);

        // Flag to indicate if page exist
        boolean lPageExist = false;
        if (lCurPage != null) {
            //list contains the parents of current page
            if(DEBUG) lCurPage.print();
            ArrayList<String> lCurPageParents = lCurPage.getParents();
            ArrayMap lPNTemp = null;
            String lPages = " ";

            // check if this page is present in any of the pages till the parent
            if (lCurPageParents != null) {

                // Traverse the bread crumb and check if this page exist
                for (int j=lTempBreadCrumb.size()-1; j>=0; j--) {

                    // Reads pBreadCrumb rather than the copy. Its indices stay fixed while entries
                    // are removed from the copy, so no position is skipped.
                    lPNTemp = (ArrayMap)pBreadCrumb.get(j);

                    String lParent = (String)lPNTemp.get("page");

                    if(DEBUG) Logger.println("OAM:","lParent:" + lParent, 0);
                    if(DEBUG) Logger.println("OAM:","pPageKey:"+pPage, 0);
                    lPages+=" "+lParent;

                    // CASE 1: parent is the current page
                    if (lParent.equals(pPage)) { // Its the same page

                        String lPresentPageURl = (String)lPNTemp.get("url");

                        if(DEBUG) Logger.println("OAM:","lPresentPageURl-" +lPresentPageURl, 0);
                        if (DEBUG) Logger.println("OAM:","pPropURL -"+ pURLSuffix, 0);

                        // The same page counts as already present only when the last parameter of
                        // pURLSuffix matches this entry's URL. Otherwise the entry is trimmed like
                        // any other later page.
                        if (doesURLExist(lPresentPageURl,pURLSuffix)) {
                            // this page exist
                            j=-1;
                            lPageExist = true;
                            Logger.println("OAM:","Exist: "+pPage, 0);
                        }
                    }
                    // CASE 2:  Parent is a parent of the current page
                    else if (lCurPageParents.contains(lParent))
                    {
                        // Exit the loop
                        j=-1;
                    }

                    // Entries after the stopping point are enabled, recorded in pHashMap with the
                    // untrimmed breadcrumb, and removed from the copy. The stopping entry itself
                    // stays.
                    if (j!=-1) {
                        // update the hash map
                        upDateHashMap(lPNTemp, pHashMap,pBreadCrumb);

                        lTempBreadCrumb.remove(lPNTemp);
                    }
                }

                // if the bread crumb is empty , then check if there is this page in bread crumb
                if (lTempBreadCrumb == null||lTempBreadCrumb.size() == 0) {
                    Logger.println("OAM:","Failed - SetNavigationMap :Page"  + pPage, 1);
                    Logger.println("OAM:","Pages in Current Route -" +lPages, 1);
                    Logger.println("OAM:","Parenets of " + pPage + ": " +
                                   lCurPage.getParentsAsString(), 1);
                    Logger.println("OAM:","Routes of " + pPage + ": " +
                                   lCurPage.getRoutesAsString(), 1);
                }

                // if the page does not already exist in breadcrumb, add the current page
                if (!lPageExist) {

                    // lPNTemp is the last entry examined. That is the parent where the walk
                    // stopped, or the first entry when no parent was met. Its URL is re-enabled
                    // because the new page becomes the disabled last entry.
                    if (lPNTemp!=null)
                    //Enable the last URl
                    enableURL (lPNTemp);

                    OAMPage lLPage = m_navTable.get(pPage);


                    //Get the RouteId and URL
                    String lRouteId = getRouteId(pPage, lTempBreadCrumb,pRoute);

                    // Example: prefix "P", file "F", route "R" and suffix "$id=5" give
                    // "PF$route=R$id=5", which is stored as "DISABLED_URL_PF$route=R$id=5". A null
                    // suffix is appended as the text "null".
                    String lURL = pURLPrefix + getFileName(pPage);

                    if (lRouteId != null)
                    lURL= lURL
                    + "$"
                    + "route"
                    + "="
                    + lRouteId
                    + pURLSuffix;
                    else
                    lURL = lURL+pURLSuffix;

                    Logger.println("OAM:","URL:"+lURL,1);

                    ArrayMap lLastPageInfo  = new ArrayMap(1);

                    // Add page id
                    lLastPageInfo.put("page", pPage);
                    // Add page name
                    // Use the custom name if available
                    String lPageName =
                    ( pBreadCrumbCustomName == null || pBreadCrumbCustomName.trim().length() < 1) ?
                    lLPage.getName():
                    pBreadCrumbCustomName;
                    lLastPageInfo.put(PAGE_NAME,  lPageName);
                    // Add URL
                    lLastPageInfo.put("url",DISABLE+lURL);
                    //Add the current page to the breadcrumb

                    lTempBreadCrumb.add(lLastPageInfo);
                } // end page not found

            }
        } else {
            Logger.println("OAM:","Key:" + pPage+" not found.",1);
        }


        if(DEBUG) {
            Logger.println("OAM:","After Set", 0);
            print(lTempBreadCrumb);
        }

        Logger.println(clNm,METHOD, "Out", 1);

        return lTempBreadCrumb;
    }

    /**
     * Runs fixed cases against doesURLExist and prints each failing pair. The final line reports
     * whether all cases passed.
     */
    void tDoesURLExist() {

        boolean lSuccess = true;

        //Case 1
        // m = null, s = null
        String lMainURL ;
        String lSubURL;

        lMainURL = null;
        lSubURL = null;

        if (doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        //Case 2
        // m= "a=b", s= "a=b"
        lMainURL = "a=b";
        lSubURL = "a=b";

        if (!doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        //Case 3
        // m= "$a=b", s= "$a=b"
        lMainURL = "$a=b";
        lSubURL = "$a=b";

        if (!doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        //Case 4
        // m= "$x1=y$a=b$x2=y$", s= "$a=b"

        lMainURL = "$x1=y$a=b$x2=y$";
        lSubURL = "$a=b";

        if (!doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        //Case 5
        // m= "$x1=y$a=b$x2=y$", s= "$a="

        lMainURL = "$x1=y$a=b$x2=y$";
        lSubURL = "$a=";

        if (doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        //CASE 6
        // m = $x1=y$a=, s = $a=
        lMainURL = "$x1=y$a=";
        lSubURL = "$a=";

        if (!doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        //CASE 7
        // m = $x1=y$a=, s = $a=b

        lMainURL = "$x1=y$a=";
        lSubURL = "$a=b";

        if (doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        // CASE 8
        // m = $x, s = $x

        lMainURL = "$x";
        lSubURL = "$x";

        if (!doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        // CASE 9
        // m = $x, s = $y

        lMainURL = "$x";
        lSubURL = "$y";

        if (doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        // CASE 10
        // m = x, s = y

        lMainURL = "x";
        lSubURL = "y";

        if (doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        // CASE 11
        // m = x, s = y

        lMainURL = "x";
        lSubURL = "y";

        if (doesURLExist (lMainURL,lSubURL)) {
            System.out.println("Failed. Case:");
            System.out.println ("lMainURL: "+lMainURL);
            System.out.println ("lSubURL: "+lSubURL);

            lSuccess = false;

        }

        System.out.println("Tes tDoesURLExist Success Status:"+lSuccess);
    }

    /**
    * This method updates the Hash Map
    */
    private void upDateHashMap(
        ArrayMap pAMap,
        HashMap pHashMap,
        Vector  pVector) {


        // Enable the current page
        enableURL(pAMap);

        // Keyed by the enabled URL, so a key never carries the DISABLED_URL_ prefix. Each key maps
        // to the whole vector passed in, and a repeated key replaces the earlier entry.
        String lKey = (String)pAMap.get("url");

        String METHOD = "oaossn.NavManager.upDateHashMap";

        // With a null map only a warning is logged; the URL above has already been enabled.
        if (pHashMap!= null) {
            if(pHashMap.containsKey(lKey)) {
                pHashMap.remove(lKey);
            }
            pHashMap.put(lKey,pVector);
        } else {
            Logger.println("OAM:Warning",METHOD+":HashMap == null",2);
        }
    }

}
