package oracle.apps.oam.sdk.common;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.server.UID;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.apps.oam.sdk.connection.CpConnectInfo;
import oracle.apps.oam.sdk.connection.CpConnection;
import oracle.apps.oam.sdk.connection.CpConnectionPool;
import oracle.apps.oam.sdk.connection.CpInvalidLoginException;
import oracle.apps.oam.sdk.connection.SQLInvalidCredentialsException;
import oracle.apps.oam.sdk.srvc.cache.CacheManager;
import oracle.apps.oam.sdk.srvc.container.ContainerManager;
import oracle.apps.oam.sdk.srvc.nav.NavManager;
import oracle.apps.oam.sdk.srvc.nav.OAMPage;
import oracle.apps.oam.sdk.util.BajaUtil;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.PageUtil;
import oracle.apps.oam.sdk.util.URLUtil;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.servlet.ui.handlers.oamUserData;
import oracle.apps.oam.servlet.ui.util.Bridge;
import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.MessageData;
import oracle.cabo.ui.laf.base.BaseLafUtils;

public class OAMHandler implements OAMConstants
{
	public final static String RCS_ID="$Header: OAMHandler.java 21.0 2001/12/24 22:39:08 jdoe noship $";

	// --------- Constants ---------------
	public final static String clNm			= "oaosc.OAMHandler";
	public final static boolean DEBUG		= false;

	public final static String _OAM_USER_DATA_KEY	= "oracle.apps.oam.oamUserData";

	private static CacheManager		sCacheManager;
	private static NavManager		sNavManager;
	private static ContainerManager		sContainerManager;
	private static ArrayMap			sAppSysMap;

	public static final String DATA_OBJECT  =  "DATA_OBJECT";

	private static String NULL_SESSION ="Null Sesssion";

	private static Hashtable sServiceUtil	= new Hashtable();

	private static String BREAD_CRUMBS_KEY ="oaosc.OAMHandler.BREAD_CRUMBS_KEY";
	private static String NAV_PATH_KEY="NAV_PATH_KEY";
	public  static final String NAV_HISTORY_KEY    ="oaosc.OAMHandler.NAV_HISTORY_KEY";

	public static final  String OAM_ERROR_PAGE ="oam/oamErrorPage";
	private static final String APPS_SYSTEM_MAP= "APPS_SYSTEM_MAP";

	public static final  String OAM_MESSAGE_PAGE ="oam/oamMessagePage";
	public static final String MESSAGE  = "message";

	// Separates the delimiter from the data of a row key
	private static final String DELIM = "DELIM";


	/**
	 * Page key of the apps root page. Replaced by the first page name
	 * stored in the session, when one is present.
	 */
	public static String  APPS_SYSTEM_KEY       = "APP_SYSTEM";

	// Used for loggig errormessages
	private static final String LGR_PAGE_ABSENT = " Page doesn't exist in Route";
	private static final String LGR_APP_SYSTEM_ABSENT = " Route doesn't have APP_SYSTEM";
	private static final String LGR_KEY_NOT_FOUND =" Key not found ";
	private static final String LGR_NULL_ROUTE    =" Route is null ";
	private static final String LGR_RSETORING_FROM_HISTORY_NULL_VECTOR =" Route vector is null. Restoring from Navigation History. ";
	private static final String LGR_RSETORING_FROM_HISTORY_NO_PARENT =" No Parent in current route. Restoring from Navigation History. ";


	// OAM params

	public static final String OAM_ERROR="OAM::error";
	private static long sErrorCount =0;



	public static EventResult RedirectToDummyPage(String pURL){
		Page lPage = new Page("oam/common/redirectPage");
		lPage.setProperty("url",JavaUtil.encodeForQuestionMark(pURL));
		return new EventResult(lPage);
	}

	/**
	* Append key with the source.
	*
	* @param	pKey the containerKey
	* @param	pSource the url of source
	* @return	String
	*/
	public static String append(String pKey, String pSource){
		return new StringBuffer().append(pKey).append("_").append(pSource).toString();
	}

	public static void checkAppsName(String pAppsName, BajaContext pBC) throws AppsNameException {

		// if apps name null or blank string, throw new exception.
		if (pAppsName == null || pAppsName.equals(""))
		{
			ResourceBundle messageBundle = ResourceBundle.getBundle(
                        "oracle.apps.oam.resources.OAMResourceBundle",
                        pBC.getLocaleContext().getLocale());

                      throw new AppsNameException(messageBundle.getString("NO_APPS_NAME"));
		}
	}

	public static void checkAppsName(String pAppsName, RenderingContext pRC) throws AppsNameException {

		// if apps name null or blank string throw exception.
		if (pAppsName == null || pAppsName.equals(""))
		{
			BajaContext lBC = BajaRenderingContext.getBajaContext(pRC);
			ResourceBundle messageBundle = ResourceBundle.getBundle(
                        "oracle.apps.oam.resources.OAMResourceBundle",
                        lBC.getLocaleContext().getLocale());

                      throw new AppsNameException(messageBundle.getString("NO_APPS_NAME"));
		}
	}

	public static EventResult createConfirmationPage(
				BajaContext pBC,
				Page pPage,
				String pMessage,
				ArrayMap pRedirectArg){

		// create the confirmation message object
		ArrayList lList = new ArrayList();
		lList.add(pMessage);
		String lpDestination = PageUtil.getDestination(pPage);
                String lpPageUrl = lpDestination+PageUtil.getDestination("", null, pRedirectArg);
                String navLinkURL = BajaUtil.getServletContextPath(pBC, lpPageUrl);

		return createMessagePage(pBC, new OAMMessages("confirmation", lList, navLinkURL));
	}

	/**
	 * Gets the key used as argument to  ContainerManager
	 *
	 * @param    pBC the setting BajaContext that needs to be set
	 * @return   String
	 */
	private static String createContainerKey(BajaContext pBC){

		String lContainerKey = BajaUtil.getRelativeRequestURL(pBC);

		// Remove the query parameters and just get the file name. This could be
		// a long URL, in case user has used "GET" and hence the parameters are in
		// the URL.
		if(( lContainerKey.indexOf('?')) > 0){
			lContainerKey = lContainerKey.substring(0,lContainerKey.indexOf('?'));
		}
		if ( sContainerManager == null )
		{
			initServices();
		}
		return lContainerKey;
	}

	static String createErrorMessageForBreadCrumbs(BajaContext pBC, String pURL){

		String lBreadCrumbsErrorKey = getNextErrorKey();

		// Used for Error message.
		try{
			try	{
				ArrayList lMessage 			= new ArrayList();
				String lBreadCrumbsPageKey 	= sNavManager.getKey(pURL);
				OAMPage lPage				= sNavManager.getPage(lBreadCrumbsPageKey);

				lMessage.add("Bread Crumb Error ..");
				lMessage.add("Page (Key:"+lBreadCrumbsPageKey+")"+pURL);
				lMessage.add("Reason:"+LGR_PAGE_ABSENT);
				lMessage.add("Parents: "+lPage.getParentsAsString());
				lMessage.add("Routes: "+lPage.getRoutesAsString());
				lMessage.add("Possible Causes:");
				lMessage.add("1. OAMPageNavMap does not have route where some of previous pages and this pages are present.");
				lMessage.add("...Example: Page Route in OAMPageNavMap is   HWY001, A;B;C");
				lMessage.add("..........: Page 'D' can be accessed from PAge 'C' on Pressing a button.");
				lMessage.add("..........: Then user will see this behavior when he/she accesses page 'D' from 'C'.");
				lMessage.add("..........: Correction - A) Put Page D on HWY001 as A;D;B;C or A;B;C;D (depends on product architecture)");
				lMessage.add("..........: Correction - B) Don't allow access to D from C");
				lMessage.add("2. C is not calling method setNavData/getNavData");
				lMessage.add("3. Previous Bread Crumb Error");
				lMessage.add("4. Bug in NavigationService:) Oooops ...Sorry! Please log a bug and thanks for making my life difficult:)");
				lMessage.add("..........For more details check the weboam Log file for WARNING/ERROR/Failed messages from NavManager for this page.");

				setSessionObject(
							pBC,
							lBreadCrumbsErrorKey,
							new OAMMessages("error",lMessage));

			}catch(NullPointerException e) {
				
			}
		}catch(Throwable t){
			
		}
		String lNavURL = BajaUtil.getServletContextPath(pBC, OAM_MESSAGE_PAGE);
		return new StringBuffer()
				.append(lNavURL)
				.append("$")
				.append("key")
				.append("=")
				.append(lBreadCrumbsErrorKey)
				.toString();
	}

	// Create EventResult pointing to errorPage.
	public static EventResult createErrorPage(BajaContext pBC, String pMessage){

		String lNavURL = BajaUtil.getServletContextPath(pBC,OAM_ERROR_PAGE);
		String lErrorKey =getNextErrorKey();
		try{
			try{
				// Store the error messages in session object
				setSessionObject(pBC,lErrorKey,pMessage);

			}catch(NullPointerException e) {
				
			}
		}catch(Throwable t){
			
		}
		lNavURL +="$"+"key"+"="+lErrorKey;
		// Get redirectPage object pointing to the URL
		Page lRedirectPage =RedirectUtils.getRedirectPage(lNavURL);

		return new EventResult(lRedirectPage);
	}

	public static EventResult createErrorPage(BajaContext pBC, Page pPage, String pMessage, ArrayMap pRedirectArg){

		// create the error message object
		ArrayList lList = new ArrayList();
		lList.add(pMessage);
		String lpDestination = PageUtil.getDestination(pPage);
                String lpPageUrl = lpDestination+PageUtil.getDestination("", null, pRedirectArg);
                String navLinkURL = BajaUtil.getServletContextPath(pBC, lpPageUrl);

		return createMessagePage(pBC, new OAMMessages("error", lList, navLinkURL));
	}

	public static EventResult createInformationPage(BajaContext pBC, Page pPage, String pMessage, ArrayMap pRedirectArg){

		// create the information message object
		ArrayList lList = new ArrayList();
		lList.add(pMessage);

		String lpDestination = PageUtil.getDestination(pPage);
                String lpPageUrl = lpDestination+PageUtil.getDestination("", null, pRedirectArg);
		String navLinkURL = BajaUtil.getServletContextPath(pBC, lpPageUrl);

		return createMessagePage(pBC, new OAMMessages("info", lList, navLinkURL));
	}


	public static EventResult createMessagePage(BajaContext pBC, String pMessage, String pNavLinkURL) throws NullPointerException{
		String lNavURL = BajaUtil.getServletContextPath(pBC,OAM_MESSAGE_PAGE);
		String lErrorKey =getNextErrorKey();

		if (pMessage == null || pNavLinkURL == null)
			throw new NullPointerException();

		ArrayList lMessage = new ArrayList();
		lMessage.add(pMessage);
		setSessionObject(pBC,lErrorKey,
					new OAMMessages("info", lMessage, pNavLinkURL));

		lNavURL +="$"+"key"+"="+lErrorKey;
		// Get redirectPage object pointing to the URL
		Page lRedirectPage =RedirectUtils.getRedirectPage(lNavURL);

		return new EventResult(lRedirectPage);
	}

	public static EventResult createMessagePage(BajaContext pBC, OAMMessages pMessages){
		String lNavURL = BajaUtil.getServletContextPath(pBC,OAM_MESSAGE_PAGE);
		String lErrorKey =getNextErrorKey();
		try{
			try{
				setSessionObject(pBC,lErrorKey,pMessages);
				
			}catch(NullPointerException e) {
				
			}
		}catch(Throwable t){
			
		}
		lNavURL +="$"+"key"+"="+lErrorKey;
		// Get redirectPage object pointing to the URL
		Page lRedirectPage =RedirectUtils.getRedirectPage(lNavURL);

		return new EventResult(lRedirectPage);
	}
	private static DataObject createNavDataObject(BajaContext pBC, Vector pBreadCrumbs, String pCalledPage ){
		final String cMethod = "createNavDataObject";

		Logger.println(clNm,cMethod,"In",1);
		String cCalledPageinfo = clNm + ":"+cMethod+" Page: "+pCalledPage+"-";

		// Flag to check appsVector.
		boolean lIsFirstMapPlaceHolder = false;

		ListDataObjectList lPanelPathBarList = new ListDataObjectList();
		removeSessionObject(pBC,BREAD_CRUMBS_KEY);

		if ((pBreadCrumbs == null) || (pBreadCrumbs.size() < 1 ))
		{
			lIsFirstMapPlaceHolder = true;
			Logger.println("error",cCalledPageinfo+LGR_PAGE_ABSENT,2);
		}
		else
		{
			ArrayMap lFirstMap = (ArrayMap)pBreadCrumbs.firstElement();
			// Verify if Vector contains apps map.
			if ( lFirstMap.equals((ArrayMap)getSessionObject(pBC,APPS_SYSTEM_MAP)) )
			{
				setSessionObject(pBC,BREAD_CRUMBS_KEY,pBreadCrumbs);

				for (int i = 0, j = pBreadCrumbs.size(); i < j; i++) {
					ArrayMap lMap = (ArrayMap) pBreadCrumbs.get(i);
					lPanelPathBarList.addItem( new DictionaryData(lMap) );
				}
			}
			else
			{
				lIsFirstMapPlaceHolder = true;
				Logger.println("error",cCalledPageinfo+LGR_APP_SYSTEM_ABSENT,2);
				NavManager.print(pBreadCrumbs);
			}
		}

		ArrayMap lAttributeDictionaryMap = new ArrayMap(1);
		lAttributeDictionaryMap.put(NAV_PATH_KEY,lPanelPathBarList);

		Logger.println(clNm,cMethod,"Out",1);
  		return new DictionaryData(lAttributeDictionaryMap);

	}


	public static void destroyAllConnections() {
		CpConnectionPool.destroyAllConnections();
	}


	/**
	* Handles links: records the navigation data for the next page and
	* redirects to the URL given by the "url" parameter.
	*
	* @param 	pBC the BajaContext that is currently being set
	* @param	pPage the current Page
	* @param	pPageEvent the recd PageEvent
	* @return	EventResult
	*/
	public static EventResult doLink(BajaContext pBC, Page pPage, PageEvent pPageEvent) throws Throwable {
		String lLogContext = oamLogCntx(clNm, "doLink", pBC);
		
		Logger.println(lLogContext ,"In",1);
		Page  lPage = null;
		String lURL = pPageEvent.getParameter("url");
		String lCalledPageName =null;
		String[] lParams = PageUtil.getAndRemoveProperty(lURL,"pageName");
		if(lParams != null){
			lCalledPageName = lParams[0];
		}
		if(lCalledPageName != null){
			if(lParams[1] != null){
				lURL = lParams[1];
			}
		}
		String lNextPageName =pPageEvent.getParameter("page");
		String lNextFileName =BajaUtil.getServletContextPath(pBC,getFileName(lNextPageName));
		Logger.println(lLogContext,"Key:"+lNextPageName+"  URL:"+lURL,1);

		// IF pNextPage is null then Don't set start page info.
		if (lNextPageName != null)
		{
			lURL = setNavData(pBC,pPage,lNextPageName,lURL, lCalledPageName);
		}

		if(lURL != null && isLocalRedirect(pBC, lURL)){
			lPage =RedirectUtils.getRedirectPage(lURL);
			new EventResult(lPage);
		}
		Logger.println(lLogContext, "In",1);
		return new EventResult(lPage);
	}

	/**
	 * Checks that a redirect target is relative to this server or names
	 * the host that received the request.
	 */
	protected static boolean isLocalRedirect(BajaContext pBC, String pURL){
		String lURL = pURL.trim();
		if (lURL.startsWith("//") || lURL.startsWith("\\") || lURL.startsWith("/\\")) {
			return false;
		}
		int lColon = lURL.indexOf(':');
		if (lColon < 0) {
			return true;
		}
		int lEnd = lURL.length();
		int[] lDelims = { lURL.indexOf('/'), lURL.indexOf('?'), lURL.indexOf('#') };
		for (int i = 0; i < lDelims.length; i++) {
			if (lDelims[i] >= 0 && lDelims[i] < lEnd) {
				lEnd = lDelims[i];
			}
		}
		if (lColon > lEnd) {
			return true;
		}
		try {
			URL lTarget = new URL(lURL);
			String lProtocol = lTarget.getProtocol();
			String lHost = lTarget.getHost();
			return ("http".equalsIgnoreCase(lProtocol) || "https".equalsIgnoreCase(lProtocol))
				&& lHost != null
				&& lHost.equalsIgnoreCase(pBC.getServletRequest().getServerName());
		} catch (MalformedURLException e) {
			return false;
		}
	}


	/**
	* Redirects to the URL stored in the session under the key given by the
	* "url" parameter.
	*
	* @param 	pBC the BajaContext that is currently being set
	* @param	pPage the current Page
	* @param	pPageEvent the recd PageEvent
	* @return	EventResult
	*/
	public static EventResult doLinkURLKey(BajaContext pBC, Page pPage, PageEvent pPageEvent) throws Throwable {
		Page  lPage = null;
		String lURLKey = pPageEvent.getParameter("url");
		String lNextPageName =pPageEvent.getParameter("page");
		String lURL = (String) OAMHandler.getSessionObject(pBC,lURLKey);



		if(lURL != null){
			lPage =RedirectUtils.getRedirectPage(lURL);
			new EventResult(lPage);
		}
		if(lNextPageName != null){
			setNavData(pBC,lNextPageName,lURL);
		}

		return new EventResult(lPage);
	}
	/**
	 * Only to calculate the start index for next set of data.
	 *
	 * @param  pBC        The baja context
	 * @param  pPage        The CPage
	 * @param  pPageEvent  The baja event
	 * @return             null
	 */
	public static EventResult doNext(BajaContext pBC, Page pPage, PageEvent pPageEvent) throws Throwable {
		final String cMethod = "public doGo";
		Logger.println(clNm,cMethod,"In",1);

		String lValue    	= pPageEvent.getParameter("value");
		String sourceUrl 	= pPageEvent.getParameter("source");
		Hashtable lContainer = getContainer(pBC);


		// put START_INDEX in the container.
		lContainer.put(append("START_INDEX", sourceUrl), new Integer(lValue));
		Logger.println(clNm,cMethod,"Out",1);
		return null;
	}

	/**
	 * Collects the sort conditions.
	 *
	 * @param  pBC       The baja context
	 * @param  pPage       The page
	 * @param  pPageEvent The event parameter list
	 * @return            EventResult for the same page
	 */
	public static EventResult doSort(BajaContext pBC, Page pPage, PageEvent pPageEvent) throws Throwable {
		final String cMethod = "doSort";

		Logger.println(clNm, cMethod, "In", 1);
		ArrayMap lEventState = null;


		String lValue     	= pPageEvent.getParameter("value");
		String lStateValue = pPageEvent.getParameter("state");
		boolean lState = reverseSortOrderB(lStateValue);
		String sourceUrl 	= pPageEvent.getParameter("source");
		Hashtable lContainer = getContainer(pBC);


		// put sort column in the container.
		lContainer.put(append("SORT_COLUMN", sourceUrl), lValue);
		lContainer.put(append("SORT_ORDER", sourceUrl), new Boolean(lState));
		lContainer.put(append("START_INDEX", sourceUrl), new Integer(0));
		Logger.println(clNm, cMethod, "Out", 1);
		return new EventResult(pPage);
	}


	// ########## METHOD ACTUALLY CALLS DB ###################################
	public static Connection getAppsDatabaseConnection (BajaContext pBC)
			throws	CpInvalidLoginException,
				SQLInvalidCredentialsException,
				SQLException,
				NullPointerException {
		return getAppsDatabaseConnection(pBC,getCurrentAppsName(pBC));
	}

	public static Connection getAppsDatabaseConnection(BajaContext pBC, String pAppsName)
			throws	CpInvalidLoginException,
				SQLInvalidCredentialsException,
				SQLException,
				NullPointerException {
		// Retrieve the OAM Credentials from session
		CpConnectInfo lCpcurrentCredential = null;
		CpConnection lCtx = null;

		// First get the credential for current Ecute Credential.
		// If no found, create one from OMSCredential.
		lCpcurrentCredential = (CpConnectInfo)getSessionObject(
					pBC,
					"oracle.apps.oam.handlers.currentCredentials:" + pAppsName);
		if (lCpcurrentCredential == null) {
			lCpcurrentCredential = getCpConnectInfo(pBC,pAppsName);
		}

		// Now try to acquire a connection from this credentials.
		if (lCpcurrentCredential != null) {
			lCtx = (CpConnection) CpConnectionPool.getConnection(lCpcurrentCredential);
		}
		return lCtx;
	}

	public static Connection getAppsDatabaseConnection(RenderingContext pRC)
			throws	CpInvalidLoginException,
				SQLInvalidCredentialsException,
				SQLException,
				NullPointerException {
		return getAppsDatabaseConnection(BajaRenderingContext.getBajaContext(pRC));
	}

	public static Connection getAppsDatabaseConnection(RenderingContext pRC, String pAppsName)
			throws	CpInvalidLoginException,
				SQLInvalidCredentialsException,
				SQLException,
				NullPointerException {
		return getAppsDatabaseConnection(BajaRenderingContext.getBajaContext(pRC),pAppsName);
	}

	/**
	 * Gets the Apps Version for a given Apps database connnection.
	 *
	 * @param  pConnection	The connection
	 * @return            The apps version, or null if there is no connection.
	 */
	public static String getAppsVersion(Connection pConnection) {
		CpConnection lConnection = (CpConnection)pConnection;
		if (lConnection != null) {
			return lConnection.getAppsVersion();
		}
		return null;
	}

	/**
	* Version Independent: Get Attribute from session object
	*
	* @param	pSession  - The session
	* @param	pKey name of the string
	* @return    Object
	*/
	public static Object getAttribute(HttpSession pSession, String pKey) {
		// Create a local Object
		Object lObject = null;

		// Get Object from Session
		if (BajaUtil.methodExistsInClass(pSession.getClass(), "getAttribute")){
			lObject = pSession.getAttribute(pKey);
		} else
			lObject = pSession.getValue(pKey);


		// Return the object of type Object
		return lObject;
	}

	public static Object getCachedObject(BajaContext pBC, String pKey) throws NullPointerException, IllegalArgumentException {
		// create a local string object
		Object lObject = null;

		// get the session
		HttpSession lSession = getSession(pBC, false);

		// if Session is not null, get the object
		if (lSession != null)
			lObject = getSessionObject(pBC, pKey);
		else// if the session is null throw a new null pointer exception
			throw new NullPointerException(NULL_SESSION);

		return lObject;
	}

	public static Object getCachedObject(RenderingContext pRC, String pKey) throws NullPointerException {
		return getCachedObject(BajaRenderingContext.getBajaContext(pRC), pKey);
	}

	/**
	* Creates a database connection from fixed connection properties
	*
	* @return    Connection
	* @exception CpInvalidLoginException SQLInvalidCredentialsException SQLException
	*/
	private static Connection getConnection()
			throws	CpInvalidLoginException,
				SQLInvalidCredentialsException,
				SQLException,
				NullPointerException	{

		// Set the connection properties
		CpConnectInfo lCpConnectInfo = new CpConnectInfo(
										"1",
										"apps",
										"<apps-password>",
										"applsyspub",
										"<gateway-password>",
										"sysadmin",
										"<sysadmin-password>",
										null,
										null,
										null,
										"db1.example:1521:atg115",
										java.util.Locale.getDefault());

		// Return a connection based of the connection properties
		return (Connection) CpConnectionPool.getConnection(lCpConnectInfo);
	}

	/**
	 * Creates the key and gets the container from the container cache
	 *
	 * @param    pBC        The BajaContext that is currently being set
	 * @return   Hashtable
	 */
	public static Hashtable getContainer(BajaContext pBC){
		String cContainerKey = createContainerKey(pBC);
		return ContainerManager.getContainer(getSession(pBC,false), cContainerKey);
	}

	public static Hashtable getContainer(BajaContext pBC, Page pPage){
		String cContainerKey = createContainerKey(pBC);
		return ContainerManager.getContainer(getSession(pBC,false), cContainerKey, pPage);
	}

	/**
	 * Create CpConnectInfo for session and locale
	 *
	 * @param	pBC the BajaContext that is currently being set
	 * @return	CpConnectInfo
	 */
	public static CpConnectInfo getCpConnectInfo(BajaContext pBC, String pAppsName) throws NullPointerException{
		oamUserData lOAMUserData	= null;
		Bridge lOMSBridge			= null;
		CpConnectInfo lConnectInfo 	= null;

		// Get the OAM creds
		lOAMUserData = (oamUserData)getSessionObject(pBC, _OAM_USER_DATA_KEY);

		// Get the OMS Bridge
		lOMSBridge = lOAMUserData.login.getOMSBridge();

		// Get the credentials of database for AppsName from OMSBridge
		lConnectInfo = lOMSBridge.getAppsDBCredentials(pAppsName);

		final String clientSessionID = getSession(pBC,false).getId();

                if (lConnectInfo == null) {
                        ResourceBundle messageBundle = ResourceBundle.getBundle(
                                "oracle.apps.oam.resources.OAMResourceBundle",
                                pBC.getLocaleContext().getLocale());
                        String message = MessageFormat.format(
                                                messageBundle.getString("APPS_NAME_INVALID"),
                                                pAppsName);
                        throw new NullPointerException(message);
                }
		CpConnectInfo lCPCreds = (CpConnectInfo) lConnectInfo.clone();

		//Set the application urls. Session id and client requested locale.
		final String cAppsDBUrl = lOMSBridge.getAppDatabaseURL(pAppsName);
		Locale lLocale = pBC.getLocaleContext().getLocale();

		lCPCreds.service = lOMSBridge.getAppDatabaseURL(pAppsName);
		lCPCreds.clientLocale = lLocale;
		lCPCreds.sessionID = clientSessionID;

		// Null and update the rest.
		lCPCreds.respId = null;
		lCPCreds.applId = null;
		lCPCreds.applUid = null;


		String lTraceSessionString = (String)System.getProperties().get("oracle.apps.oam.trace");
		if(null != lTraceSessionString) {
		    if(lTraceSessionString.equalsIgnoreCase("on")) {
			lCPCreds.setSessionTrace(true);
		    }
		    else if(lTraceSessionString.equalsIgnoreCase("off")){
			lCPCreds.setSessionTrace(false);
		    }
		}

		return lCPCreds;
	}

	public static CpConnectInfo getCpConnectInfo(RenderingContext pRC, String pAppsName) throws NullPointerException{
		return getCpConnectInfo(BajaRenderingContext.getBajaContext(pRC), pAppsName);
	}

	public static String getCurrentAppsName(BajaContext pBC) {
		return (String) getSessionObject(pBC, "oracle.apps.oam.handlers.currentAppsName");
	}

	public static String getCurrentAppsName(RenderingContext pRC) {
		return getCurrentAppsName(BajaRenderingContext.getBajaContext(pRC));
	}

	public static Object getCurrentAppsObject(BajaContext pBC, String pKey) throws NullPointerException {
		Object lObject 		= null;
		// get the current apps name
		// and the session object
		String lCurrentAppsName = getCurrentAppsName(pBC);
		lObject = getSessionObject(pBC, pKey + ":" + lCurrentAppsName);
		return lObject;
	}

	public static Object getCurrentAppsObject(RenderingContext pRC, String pKey) throws NullPointerException {
		return getCurrentAppsObject(BajaRenderingContext.getBajaContext(pRC), pKey);
	}

	/**
	*
	* utility to get the data table for the WorkshiftsPage;
	* returns the table which was supplied to the data object
	*
	*/
	public static DictionaryData getDataMap(Exception pException, DataObject pDataObject)
	{
		ArrayMap lArrayMap = new ArrayMap(2, 2);

		if(pException != null)
		{
			lArrayMap.put("node","errNode");
			lArrayMap.put("errMsg",pException.toString());
		}
		else
		{
			lArrayMap.put("node","okNode");
			lArrayMap.put(DATA_OBJECT,pDataObject);
		}

		DictionaryData returnData = new DictionaryData(lArrayMap);

		return returnData;
	}

	/**
	 * Gets the DateTime string for a date
	 *
	 * @param    pLocale  The locale (not used)
	 * @param    pDate    The date
	 * @return   String
	 */
	public static String getDateTime(Locale pLocale, Date pDate){
		return OAM_DATE_FORMAT.format(pDate);
	}

	/**
	 * Gets the numbers from 0-23 as a buttonbar data
	 *
	 * @param    Rendering context and other args
	 * @return   DataObject
	 */
	public static DataObject getDayHoursHHFormat(RenderingContext pRC, String pArg1, String pArg2){


		// For now we are not worried about  Int Time format
		BajaContext lCP = BajaRenderingContext.getBajaContext( pRC );

		int lMaxHour = 24;
		DataObject lButton[] = new DataObject[lMaxHour];	// buttons

		// Create data to populate the list.
		for (int i = 0; i < lMaxHour; i++)
		{
			String	lCurrentHour;
			ArrayMap lHoursList = new ArrayMap(2);			// hours list

			// format for the time
			if (i < 10) {
				lCurrentHour = new StringBuffer().append("0").append(String.valueOf(i)).toString();
			}else {
				lCurrentHour = String.valueOf(i);
			}

			lHoursList.put("hour", lCurrentHour);
			lHoursList.put("code", String.valueOf(i));

			lButton[i] = new DictionaryData(lHoursList);

		}

		ArrayDataSet lArrayDataSet = new ArrayDataSet(lButton);

		ArrayMap lAttributeDictionaryMap = new ArrayMap(1);
		lAttributeDictionaryMap.put("hours",lArrayDataSet);
		DictionaryData lDictionaryData = new DictionaryData(lAttributeDictionaryMap);

		return lDictionaryData;
	}


	public static DataObject getErrorData(RenderingContext pRenderingContext, String pArg1, String pArg2)
	{

		final String cMethod  = "getCreateWorkShiftData";
		BajaContext lBajaContext = BajaRenderingContext.getBajaContext( pRenderingContext );

		String lLogContext     = oamLogCntx(clNm,cMethod,lBajaContext);
		Logger.println(lLogContext,"In",1);

		Hashtable lContainer =	getContainer(lBajaContext);

		// get the error data from container
		MessageData lErrData = (MessageData)lContainer.get("errData");

		// return the error data
		return lErrData;
	}


	public static DataObject getErrorMessage(RenderingContext pRC, String pArgs1, String pArgs2)
	{
		BajaContext lCP 	= BajaRenderingContext.getBajaContext(pRC);
		Page lPage 			= BajaRenderingContext.getPage( pRC );
		PageUtil.decodePageProperties(lPage);

		BajaContext lBCtx 	= null;
		HttpSession lSession = null;
		String lErrorMsg 	= null;

		// get the property key from the callBackPage Object
		String lKey 		= lPage.getProperty("key");

		try{
			try
			{
				lErrorMsg = (String) getSessionObject(pRC,lKey);
				removeSessionObject(lCP,lKey);

			}catch(NullPointerException npe) {
				lErrorMsg = java.util.ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle",lCP.getLocaleContext().getLocale()).getString(NULL_SESSION);
			}
			catch (Exception e)
			{
				lErrorMsg = e.getMessage();
			}
		}catch (Throwable t) {
			
		}

		ArrayMap lAttributeDictionaryMap = new ArrayMap(1);
		lAttributeDictionaryMap.put("errMsg",lErrorMsg);
		DictionaryData lDictionaryData = new DictionaryData(lAttributeDictionaryMap);

		return lDictionaryData;
	}


	 /**
	 * Helper to get the filter condition with the running object
	 *
	 * @param  pBC        The BajaContext
	 * @param  pFILTER_CONDITION  The name of the object that needs to be returned (For e.g. Tablename within page)
	 * @return            The Object
	 */
	protected static String[] getFILTER_CONDITION(BajaContext pBC, String pFILTER_CONDITION)	{
		// Get the filter conditions from Session object
		String[] lFILTER_CONDITION = (String[])getSessionObject(pBC,pFILTER_CONDITION);
		return lFILTER_CONDITION;
	}

	 /**
	 * Helper to get the filter condition with the running object
	 *
	 * @param  pRC        The Rendering Context
	 * @param  pFILTER_CONDITION  The name of the object that needs to be returned (For e.g. Tablename within page)
	 * @return            The Object
	 */
	protected static String[] getFILTER_CONDITION(RenderingContext pRC, String pFILTER_CONDITION)	{
		// Get the filter conditions from Session object
		String[] lFILTER_CONDITION = (String[])getSessionObject(pRC,pFILTER_CONDITION);
		return lFILTER_CONDITION;
	}

	public static String getFileName(String pKey) {
		if ( sNavManager == null )
		{
			initServices();
		}
		return sNavManager.getFileName(pKey);
	}

	private static Vector	getFirstBreadCrumb(BajaContext pBC, Page pPage){
		final String cMethod ="getFirtBreadCrumb";
		Logger.println(clNm,cMethod,"In",1);
		Vector lBreadCrumbs = null;


		String lNavPageKey=getPageKey(pPage.getName());
		String lStartFileName =null;
		if (APPS_SYSTEM_KEY.equals(lNavPageKey))
		{
			lBreadCrumbs =setFirstBreadCrumb(pBC);
		}
		else
		{
			String lPageUrl = pPage.getProperty("route");
			String lNavURL = BajaUtil.getRequestURL(pBC);
			String lKey;

			// Get the default Route If available.
			if(lPageUrl == null){
				lKey  = sNavManager.getFirstRouteId(lNavPageKey);
			}else{
				lKey = lPageUrl;
			}
			lBreadCrumbs = sNavManager.setNavigationMap(lKey,lNavPageKey,lNavURL);
		}


		Logger.println(clNm,cMethod,"Out",1);
		return lBreadCrumbs;
	}

	/*
	 * Method to Read Gateway Credentials
	 *
	 * @param BajaContext pBC    BajaContext
	 * @param String pAppsName   Apps Name
	 * @return
	 */
	public static String[] getGateWayInfo(BajaContext pBC, String pAppsName) {
		CpConnectInfo lCpcurrentCredential = null;

		lCpcurrentCredential = getCpConnectInfo(pBC,pAppsName);

		String [] lGatewayinfo = new String[2];
		lGatewayinfo[0] = lCpcurrentCredential.gwUsrName;
		lGatewayinfo[1] = lCpcurrentCredential.gwPwd;
		return lGatewayinfo;
	}


	/**
	*
	* utility to get the javascript link to the help file
	*
	*/
	public static String getHelpLinkHtml (RenderingContext pRC)
	{
		BajaContext pBC = BajaRenderingContext.getBajaContext(pRC);

		// construct the help file path
		String pUrl = BajaUtil.getPathForImage(pBC, "oam/helpdoc/Oracle_Applications_Manager.htm");
		pUrl = "'" +pUrl+ "'";

		return "javascript:show_help("+pUrl+")";
	}

	public static String getHelpSystemURL(RenderingContext pRC, String pArgs)
	{


		// get the baja context object
		BajaContext lCP = BajaRenderingContext.getBajaContext(pRC);

		// Retrieve the context path information from the request
		String lTempPath = BajaUtil.getContextPath(lCP,"");

		String lContextPath = lTempPath+"ohw/";

		String lPathForImage = null ;

		lPathForImage = "'" +lContextPath + "'";
		return "javascript:show_help("+lPathForImage+")";
	}

	public static String getHelpTopicURL(RenderingContext pRC, String pTopic)
	{


		// get the baja context object
		BajaContext lCP = BajaRenderingContext.getBajaContext(pRC);

		// Retrieve the context path information from the request
		String lTempPath = BajaUtil.getContextPath(lCP,"");
		String lContextPath = "";
		if( lTempPath.indexOf("/em/") >= 0){
			lContextPath = "/ohw/";
		} else {
			lContextPath = lTempPath+"servlets/";
		}
		lContextPath = lContextPath+"ohw/";
		String lPathForImage = null ;


		lPathForImage = "'" +lContextPath + "'";
		return "javascript:show_help("+lPathForImage+")";
	}



	/**
	* get the help topic urls
	*
	* @return DataObject - map of urls for the help topics
	*/
	public static DataObject getHelpURL(RenderingContext pRC, String pAttribute, String pAttribute2)
	{


		DictionaryData lDictionaryData = new DictionaryData();


		for (int i=0; i<HELP_TOPICS.length; i++)
		{
			// get the help url
			lDictionaryData.put(HELP_TOPICS[i], getHelpTopicURL(pRC,HELP_TOPICS[i]));
		}

		return lDictionaryData;
	}



	/**
	 * Gets the numbers from 0-59 as a buttonbar data
	 *
	 * @param    Rendering context and other args
	 * @return   DataObject
	 */
	public static DataObject getHourMinutes(RenderingContext pRC, String pArg1, String pArg2)
	{

		// For now we are not worried about  Int Time format
		BajaContext lCP = BajaRenderingContext.getBajaContext( pRC );

		int lMaxMinutes = 60;
		DataObject lButton[] = new DataObject[lMaxMinutes];	// buttons

		// Create data to populate the list.
		for (int i = 0; i < lMaxMinutes; i++)
		{
			String	lCurrentMinute;
			ArrayMap lMinutesList = new ArrayMap(2);			// minutes list

			// format for the time
			if (i < 10) {
				lCurrentMinute = new StringBuffer().append("0").append(String.valueOf(i)).toString();
			}else {
				lCurrentMinute = String.valueOf(i);
			}

			lMinutesList.put("minute", lCurrentMinute);
			lMinutesList.put("code", String.valueOf(i));

			lButton[i] = new DictionaryData(lMinutesList);

		}

		ArrayDataSet lArrayDataSet = new ArrayDataSet(lButton);

		ArrayMap lAttributeDictionaryMap = new ArrayMap(1);
		lAttributeDictionaryMap.put("minutes",lArrayDataSet);
		DictionaryData lDictionaryData = new DictionaryData(lAttributeDictionaryMap);

		return lDictionaryData;
	}


	/**
	* get the image urls hashmap
	*
	* @return ArrayMap - map of url for each of the AMS images
	*/
	public static DataObject getImageLinks(RenderingContext pRC, String pAttribute, String pAttribute2)
	{


		BajaContext lBC = BajaRenderingContext.getBajaContext(pRC);
		HttpServletRequest lRequest = lBC.getServletRequest();

		String lImageName = "";
		String lImageURL  = "";

		DictionaryData lDictionaryData = new DictionaryData();

		for (int i=0; i<IMAGE_LINKS.length; i++)
		{
			lImageName = IMAGE_LINKS [i][0];
			lImageURL  = IMAGE_LINKS [i][1];
			lImageURL  = BajaUtil.getPathForImage(lBC, lImageURL);


			// get the image url
			lDictionaryData.put(lImageName, lImageURL);
		}

		return lDictionaryData;
	}


	public static String getLaunchLovURI(RenderingContext pRC, String pURI, String pField, String pTarget){


		BajaContext lBC = BajaRenderingContext.getBajaContext(pRC);

		String contextPath = BajaUtil.getServletContextPath(lBC, pURI);

		// The LOV page is opened through frameRedirect.jsp
		String uid = new UID().toString();
		String pHostDirectory = BaseLafUtils.getConfiguredURL(pRC,Configuration.JSPS_DIRECTORY);
		contextPath = pHostDirectory+"frameRedirect.jsp?uid="+uid+"&redirect="+contextPath;


		return "launchLov('"+contextPath+"','"+pField+"','"+pTarget+"')";
	}

	public static String getLaunchLovURI(RenderingContext pRC, String pURI, String pField, String pField2, String pField3, String pField4){


		BajaContext lBC = BajaRenderingContext.getBajaContext(pRC);

		String contextPath = BajaUtil.getServletContextPath(lBC, pURI);

		// The LOV page is opened through frameRedirect.jsp
		String uid = new UID().toString();
		String pHostDirectory = BaseLafUtils.getConfiguredURL(pRC,Configuration.JSPS_DIRECTORY);
		contextPath = pHostDirectory+"frameRedirect.jsp?uid="+uid+"&redirect="+contextPath;

		return "launchLov2('"+contextPath+"','"+pField+"','"+pField2+"','"+pField3+"','"+pField4+"')";
	}

	public static DataObject getLoginMode(RenderingContext pRC, String pAttribute, String pAttribute2){
		DictionaryData lUser 	= new DictionaryData();
		oamUserData lOAMUserData 	= (oamUserData)getSessionObject(pRC,_OAM_USER_DATA_KEY);

		lUser.put("loginmode", lOAMUserData.login.getMode());
		return lUser;
	}

	public static String  getLovInputParameter(BajaContext pBC, Page pPage){
		return PageUtil.getDecodedProperty (pPage, "searchFor");
	}

	public static String  getLovInputParameter(RenderingContext pRC){
		BajaContext lBC = BajaRenderingContext.getBajaContext( pRC );
		Page lPage = BajaRenderingContext.getPage( pRC );
		return PageUtil.getDecodedProperty (lPage, "searchFor");
	}

	public static EventResult getLovList (BajaContext pBC, Page pPage, PageEvent pPageEvent) throws Throwable	{
		pPage.setProperty ("searchFor" , pPageEvent.getParameter ("searchFor"));
		return new EventResult( pPage );
	}

	/**
	 * Get the message for a page
	 *
	 * @param    pRC       The rendering context
	 * @param    pArgs1     The first argument of Tabular data type
	 * @param    pArgs2     The second arguemnt of Graphics data type
	 * @return   DataObject Message object
	 */
	public static DataObject getMessage (RenderingContext pRC, String pArgs1, String pArgs2)	{

		// Local objects
		BajaContext lCP 	= BajaRenderingContext.getBajaContext(pRC);
		Page lPage 			= BajaRenderingContext.getPage( pRC );
		PageUtil.decodePageProperties(lPage);
		DataObject lMessage 		= null;
		// get the property key from the callBackPage Object
		String lKey = lPage.getProperty("key");


		// Get the value object from the session and then remove it from session.
		lMessage = (DataObject) getSessionObject(pRC,lKey);
		removeSessionObject(lCP,lKey);

		return lMessage;
	}

	/**
	 * Get the messages for a page
	 *
	 * @param    pRC       The rendering context
	 * @param    pArgs1     The first argument of Tabular data type
	 * @param    pArgs2     The second arguemnt of Graphics data type
	 * @return   DataObject Message object
	 */
	public static DataObject getMessages (RenderingContext pRC, String pArgs1, String pArgs2)	{

		// Local objects
		BajaContext lCP = BajaRenderingContext.getBajaContext(pRC);
		Page lPage = BajaRenderingContext.getPage( pRC );
		PageUtil.decodePageProperties (lPage);
		OAMMessages lOAMMessages 	= null;
		DataObject lMessage 		= null;
		String lErrorMsg 	= null;
		// get the property key from the callBackPage Object
		String lKey = lPage.getProperty("key");

		// Get the value object from the session and then remove it from session.
		try {
			try {
				lOAMMessages = (OAMMessages) getSessionObject(pRC,lKey);
				removeSessionObject(lCP,lKey);
			}catch(NullPointerException npe) {
				Logger.println(npe, 2);
				lErrorMsg = java.util.ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle",lCP.getLocaleContext().getLocale()).getString(NULL_SESSION);
			}catch (Exception e) {
				Logger.println(e, 2);
				lErrorMsg = e.getMessage();
			}
		}catch (Throwable t) {

		}

		if (lErrorMsg != null) {
			ArrayList lMessages = new ArrayList();
			lMessages.add(lErrorMsg);
			lOAMMessages = new OAMMessages("error", lMessages);
			lMessage = lOAMMessages.toDataObject();
		} else if (lOAMMessages != null) {
			lMessage = lOAMMessages.toDataObject();
		}

		return lMessage;
	}

	/**
	*
	* utility to get the navigation panel It should take more
	* information as parameter.
	*
	*/
	public static DataObject getNavData(RenderingContext pRC, String pArg, String pInit) {
		final String cTotMethod	= "getNavData("+pInit+")";

		Logger.println(clNm,cTotMethod,"In",1);

		Vector lBreadCrumbs         = null;
		DataObject lObject          = null;
		Page lCalledPage			= BajaRenderingContext.getPage( pRC );
		String cCalledPageName      = lCalledPage.getName();

		Logger.println("OAM:","Page:"+cCalledPageName,1);
		BajaContext lBajaContext	= BajaRenderingContext.getBajaContext( pRC );

		lBreadCrumbs = upDateNavRoute(lBajaContext,lCalledPage);
		lObject =createNavDataObject(lBajaContext,lBreadCrumbs,cCalledPageName);

		Logger.println(clNm,cTotMethod,"Out",1);
		return lObject;
	}
	private static Vector getNavFromHistory(
						BajaContext	pBC,
						String		pCalledPageName){
		final String cTotMethod	= "getNavFromHistory("+pCalledPageName+")";
		Logger.println(clNm,cTotMethod,"In",1);

		Hashtable lNavigationHistoryCache = (Hashtable)getSessionObject(pBC,NAV_HISTORY_KEY);

		// check if hashtable is null
		if (lNavigationHistoryCache == null)
		{
			// We must have hashtable at this point. Panel path bar is
			// hard dependent on this cache for future reference.
			lNavigationHistoryCache = new Hashtable();
			setSessionObject(pBC,NAV_HISTORY_KEY,lNavigationHistoryCache);
		}
		Vector lBreadCrumb = null;
		String cNavURL      = BajaUtil.getRequestURLRelativeToHost(pBC);
		Logger.println("OAM:","ReqUrl:"+cNavURL+" CheckEnd",0);
		Logger.println("OAM:","ReqUrl:"+URLUtil.decode(cNavURL)+" CheckEnd",0);
		// But the key may not containt the parameters


		String lMatchedKey = null;
		// Check withot error caodition.
		if(lNavigationHistoryCache.containsKey(cNavURL)){
			lMatchedKey=cNavURL;
		}else if(lNavigationHistoryCache.containsKey(URLUtil.decode(cNavURL))){
			lMatchedKey=URLUtil.decode(cNavURL);
		}else if((cNavURL != null) && (cNavURL.indexOf(OAM_ERROR_PAGE) < 0)){
			if ( lNavigationHistoryCache.containsKey(pCalledPageName)){
				lMatchedKey=pCalledPageName;
			}else{
				int lSlashIndex = 	pCalledPageName.lastIndexOf("/");
				String lShortName = pCalledPageName.substring(lSlashIndex+1);
				if(lNavigationHistoryCache.containsKey(lShortName)){
					lMatchedKey=lShortName;
				}
			}
			if(lMatchedKey == null){
				Logger.println("OAM:"," Checking each individual key with decode",1);
				Enumeration keys = lNavigationHistoryCache.keys();
				if(keys != null ){
					while( lMatchedKey == null && keys.hasMoreElements()){
						String lTempURL = (String)keys.nextElement();
						if (lTempURL != null)
						{
							Logger.println("OAM:","Before Decode lTempURL:"+lTempURL,1);
							Logger.println("OAM:","After Decode lTempURL:"+URLUtil.decode(lTempURL),1);
							if(cNavURL.equals(URLUtil.decode(lTempURL))){
								lMatchedKey=lTempURL;
							}
						}
					}
				}
			}
		}

		if(lMatchedKey != null){
			Logger.println("OAM:","Restoring Bread Crubms for Url: "+cNavURL,0);
			lBreadCrumb = (Vector)lNavigationHistoryCache.get(lMatchedKey);
			if(lBreadCrumb == null ){
				Logger.println("error", " Returned Vector is null ",2);
			}else{
				lBreadCrumb = sNavManager.checkNavigationMap(
					pCalledPageName,
					lBreadCrumb,
					null);
			}

		}else{
			Enumeration keys = lNavigationHistoryCache.keys();
				Logger.println("OAM:"," Printing History Start",1);
				if(keys != null ){
					while( keys.hasMoreElements()){
						String lTempURL = (String)keys.nextElement();
						Logger.println("OAM:"," URL:"+lTempURL,1);

					}
				}
			Logger.println("OAM:"," Printing History End",1);
		}

		Logger.println(clNm,cTotMethod,"Out",1);
		return lBreadCrumb;
	}

	public static String  getNavLinkURL(String pURL, String pTargetURL, String pDestination){

		String lURL = pURL+
			"?"+
			"event" +
			"="+
			"link" +
			"&" +
			"page" +
			"=" +
			pTargetURL+
			"&"+
			"url" +
			"=" +
			pDestination;
			return lURL;
	}

	public static String  getNavLinkURL(BajaContext pBC, Page pPage, String pURL, Dictionary pNewParameters){
		String lNavURL = BajaUtil.getServletContextPath(pBC,sNavManager.getFileName(pURL));

		String lCallBackKey   = getPageKey(pPage.getName());
		String lparentPageUrl =pPage.getProperty("route");

		// Add the new parameters to the URL
		String lNextPageArgsAsString =PageUtil.getDestination("", pNewParameters, null);


		String lURL = BajaUtil.getRequestURL(pBC)+
			"?"+
			"event" +
			"="+
			"link"+
			"&" +
			"page" +
			"=" +
			pURL+
			"&"+
			"url" +
			"=" +
			lNextPageArgsAsString;
			return lURL;
	}

	private static String getNextErrorKey(){
		return new StringBuffer("error").append(sErrorCount++).toString();
	}

	public static EventResult getNoDataChangedPage(BajaContext pBC)	{

		// get the resource bundle
		ResourceBundle lRB = ResourceBundle.getBundle(
					"oracle.apps.oam.resources.OAMResourceBundle", pBC.getLocaleContext().getLocale());
		ArrayList lMessage = new ArrayList();
		lMessage.add(lRB.getString("NO_DATA_CHANGE"));
		String lURL = BajaUtil.getRequestURLWithPageProp(pBC);
		return createMessagePage(pBC, new OAMMessages("info", lMessage, lURL));
	}


                public static Connection getOEMConnection(RenderingContext pRC)
                            throws SQLException {
                    return null;
                }

	public static String getPageKey(String pFileName){
		if ( sNavManager == null )
		{
			initServices();
		}
		return sNavManager.getKey(pFileName);
	}

	public static Object getPageProperty(RenderingContext pRC, String pKey) {
		Page lPage = BajaRenderingContext.getPage( pRC );
		return lPage.getProperty( pKey );
	}

	public static String getPageURL(BajaContext pBC, String pTargetPageKey,Dictionary pParameters, Dictionary pPageParameters){
		String lServletURL = BajaUtil.getServletContextPath(pBC,getFileName(pTargetPageKey));
		return PageUtil.getDestination(lServletURL,pParameters, pPageParameters);
	}

	public static String getPageURL(BajaContext pBC, String pTargetPageKey,Dictionary pParameters, Dictionary pPageParameters,boolean pEncode){
		String lServletURL = BajaUtil.getServletContextPath(pBC,getFileName(pTargetPageKey));
		return PageUtil.getDestination(lServletURL,pParameters, pPageParameters,pEncode);
	}
	public static DataObject getPageURLWithPageProp(RenderingContext pRC, String pAttribute, String pAttribute2)
	{
		BajaContext lBC = BajaRenderingContext.getBajaContext(pRC);
		 String methodName = "getPageURL";
		String calledModuleName = "oaosc.OAMHandler";

		String lLogContext     = oamLogCntx(calledModuleName,methodName,lBC);
		Logger.println(lLogContext,"In",1);

		String  lURL = BajaUtil.getRequestURLWithPageProp(lBC);
		Logger.println(lLogContext," URL- "+lURL,1);
		ArrayMap dictionary = new ArrayMap(1);
		dictionary.put("url", lURL) ;

		Logger.println(lLogContext,"Out",1);
		return new DictionaryData(dictionary);
	}

	public static ArrayMap getRedirectPageProperties(Page pPage ){

		ArrayMap lPageProperties = PageUtil.toArrayMap(pPage);
		String lRedPK = (String)lPageProperties.remove("redPK");

		lPageProperties.remove("remProp");
		String lParams =PageUtil.getDecodedProperty (pPage, "remProp");
		if(lParams != null){

			StringTokenizer lPropToRemove = new StringTokenizer(lParams,";");

			while ( lPropToRemove.hasMoreTokens()){
				String lPropName = lPropToRemove.nextToken();

				lPageProperties.remove(lPropName);
			}
			return lPageProperties;
		}else{
			return lPageProperties;
		}
	}
	public static String getRedirectPageURL(BajaContext pBC, String pTargetPageKey,Dictionary pParameters, Dictionary pPageParameters){
		String lServletURL = BajaUtil.getServletContextPath(pBC,getFileName(pTargetPageKey));
		return PageUtil.getDestination(lServletURL,pParameters, pPageParameters,false);
	}



	protected static int getSELECTED_INDEX(BajaContext pBC, PageEvent pEvent, String pVIEW)	{
		// Get container
		Hashtable lContainer         = getContainer(pBC);
		int lRequestedIndexOnCurrent = Integer.parseInt(pEvent.getParameter(pVIEW+":selected"));
		return getSTART_INDEX(lContainer, pVIEW) + lRequestedIndexOnCurrent;
	}

	public static String getSORT_COLUMN(Hashtable pContainer, String pVIEW, String pDefaultSORT_COLUMN)	{
		// Get Sort column
		String lSORT_COLUMN = (String)pContainer.get(append("SORT_COLUMN", pVIEW));
		if (lSORT_COLUMN == null) {
			// DefaultSORT columns
			lSORT_COLUMN = pDefaultSORT_COLUMN;
		}

		return lSORT_COLUMN;
	}

	/**
	 * Returns SORT_ORDER from the container.
	 * Returns the given default when none is stored.
	 */
	protected static boolean getSORT_ORDER(Hashtable pContainer, String pVIEW, boolean pDefaultSORT_ORDER)	{
		// Get Sort order
		Boolean lSORT_ORDER = (Boolean)pContainer.get(append("SORT_ORDER", pVIEW));
		if (lSORT_ORDER == null) {
			// Use the default sort order
			lSORT_ORDER = pDefaultSORT_ORDER;
		}
		return lSORT_ORDER;
	}

	protected static int getSTART_INDEX(String pKey, BajaContext pBC)	{
		String lStringIndex = (String)getSessionObject(pBC,pKey);
		int lStartIndex =0;
		if ( lStringIndex != null)
		{
			lStartIndex = Integer.parseInt(lStringIndex);
			lStartIndex--;
		}
		lStartIndex = lStartIndex < 0 ? 0 : lStartIndex;

		return lStartIndex;
	}

	/**
	 * Returns atrt index from the container.
	 * @param pContainer The Hashtable
	 * @param pVIEW The view
	 * @return int     The startindex for tabulardata manager
	 */
	protected static int getSTART_INDEX(Hashtable pContainer, String pVIEW)	{
		Integer lStartIndex = (Integer)pContainer.get(append("START_INDEX", pVIEW));
		int lStrtRowNmbr = 0;
		if (lStartIndex == null)
		lStartIndex = new Integer(0);

		lStrtRowNmbr = lStartIndex.intValue() -1;
		return lStrtRowNmbr < 0 ? 0 : lStrtRowNmbr;
	}

	protected static int getSTART_INDEX(BajaContext pBC, String pVIEW)	{
		Hashtable lContainer         = getContainer(pBC);
		return getSTART_INDEX(lContainer, pVIEW);
	}

	/**
	 * Returns the LOV search text of the page, or an empty string.
	 *
	 * @param  pRC        The rendering context
	 * @param  pArg1      not used
	 * @param  pArg2      not used
	 * @return            DataObject with the "searchFor" value
	 */
	public static DataObject getSearchField(RenderingContext pRC, String pArg1, String pArg2)
	{
		// Create a DataObject
                DictionaryData lDictionaryData = new DictionaryData();
		String OBJECT_KEY = getLovInputParameter(pRC);
		if(OBJECT_KEY == null){
			OBJECT_KEY = "";
		}
		lDictionaryData.put("searchFor",OBJECT_KEY);
		return lDictionaryData;

	}
	protected static ArrayMap getSelectedRowKey(BajaContext pBC, PageEvent pEvent, String pVIEW)	{
		return getSelectedRowKey ( pBC,pEvent,pVIEW,Integer.parseInt(pEvent.getParameter(pVIEW+":selected")));
	}
	protected static ArrayMap getSelectedRowKey(
		BajaContext pBC,
		PageEvent pEvent,
		String pVIEW,
		int pIndex)	{
		// Get row key

		String lRawRowKey = URLUtil.decode(pEvent.getParameter(pVIEW+":"+"key"+":"+pIndex));
		int lbreakIndex = lRawRowKey.indexOf(	DELIM);
		String lDlim = lRawRowKey.substring(0,lbreakIndex);
		String lBuff = lRawRowKey.substring(lbreakIndex+DELIM.length());
		ArrayMap lRowKey =JavaUtil.toArrayMap(lBuff,lDlim);
		return lRowKey;
	}

	public static Object getService(String pServiceName) {
		initServices();
		return sServiceUtil.get(pServiceName);
	}

	/**
	* Version Independent: Get the session object for the bajacontext
	*
	* @param	pBC the BajaContext that is currently being set
	* @param	pMakeNew Make New Session
	* @return    HttpSession
	*/
	public static HttpSession getSession(BajaContext pBC, boolean pMakeNew) {
		// Create a local HTTP session
		HttpSession lSession = null;

		// Get the context request from pBC and set session
		lSession = pBC.getServletRequest().getSession(pMakeNew);

		// Return the local session of type	HTTPSession
		return lSession;
	}

	public static HttpSession getSession(RenderingContext pRenderingContext, boolean pMakeNew) {
		// Create a local HTTP session
		HttpSession lSession = null;

		// Get the context request from pBC and set session
		lSession = BajaRenderingContext.getBajaContext(pRenderingContext).getServletRequest().getSession(pMakeNew);

		// Return the local session of type	HTTPSession
		return lSession;
	}

	/**
	* Gets the session object
	*
	* @param	pBC the BajaContext that is currently being set
	* @param	pKey the key for the object that needs to be returned
	* @return    Object
	*/
	public static Object getSessionObject(BajaContext pBC, String pKey) throws NullPointerException {
		// create a local Object
  		Object lObject = null;

		// get the session from the BajaContext
		HttpSession lSession = getSession(pBC, false);

		// if Session is not null, get the object
		if (lSession != null)
			lObject = getAttribute(lSession, pKey);
		else // if the session is null throw a new null pointer exception
			throw new NullPointerException(NULL_SESSION);

		return lObject;
	}

	public static Object getSessionObject(RenderingContext pRC, String pKey) throws NullPointerException {
		return getSessionObject(BajaRenderingContext.getBajaContext(pRC), pKey);
	}

	/**
	* Builds the sort state of each sortable column
	*
	* @param    int  Selected index
	* @param    String  State ascending/descending
	* @param	int Total Number of sortable column
	* @return   DictionaryData
	*/
	public static DataObject getSortStates(int pSelectedIndex, String pState, int pNumberOfSortColumn){
		// Create data to hold memory

		ArrayMap sortTable = new ArrayMap(pNumberOfSortColumn,pNumberOfSortColumn);
		String lState = null;

		for ( int i = 0; i < pNumberOfSortColumn; i++){
			String lColumnName = new StringBuffer().append("column").append(i).toString();
			if ( i == pSelectedIndex){
				lState = pState;
			}else{
				lState = "null";
			}
			sortTable.put(lColumnName,lState);
		}

		return new DictionaryData(sortTable);
	}

	public static String getStatusImage(BajaContext pBC, int pStatus) {
		String lStatus = "";

		switch (pStatus) {
		case 0:
			lStatus = BajaUtil.getPathForImage(pBC,"oam/images/criticalind_active.gif");
			break;
		case 1:
			lStatus = BajaUtil.getPathForImage(pBC,"oam/images/warningind_active.gif");
			break;
		case 2:
			lStatus = BajaUtil.getPathForImage(pBC,"oam/images/okind_active.gif");
			break;
		case 3:
			lStatus = BajaUtil.getPathForImage(pBC,"oam/images/unknown.gif");
			break;
		case 4:
			lStatus = BajaUtil.getPathForImage(pBC,"oam/images/unknown.gif");
			break;
		default:
		}
		return lStatus;
	}

	public static String getStatusImage(RenderingContext pRC, int pStatus) {
		return getStatusImage(BajaRenderingContext.getBajaContext(pRC), pStatus);
	}

	public static DictionaryData getTableDataMap(
			Exception pException,
			String pTableHeader,
			String    pTableDest,
			DataObject pDataObject,
			DataObject pSortState)
			throws NullPointerException {

		ArrayMap lArrayMap = new ArrayMap(4, 4);
		if(pException != null) {
			lArrayMap.put("node","errNode");
			lArrayMap.put("errMsg",pException.toString());
		}else {
			lArrayMap.put("node","okNode");
			lArrayMap.put("header",pTableHeader);
			lArrayMap.put("tableDest",pTableDest);
			lArrayMap.put("currentTable",pDataObject);
			lArrayMap.put("sortState",pSortState);
		}

		DictionaryData returnData = new DictionaryData(lArrayMap);
		return returnData;
	}

	public static DictionaryData getTableDataMap(
			Exception pException,
			String pTableHeader,
			DataObject pDataObject,
			DataObject pSortState)
			throws NullPointerException {

		ArrayMap lArrayMap = new ArrayMap(4, 4);
		if(pException != null) {
			lArrayMap.put("node","errNode");
			lArrayMap.put("errMsg",pException.toString());
		}else {
			lArrayMap.put("node","okNode");
			lArrayMap.put("header",pTableHeader);
			lArrayMap.put("currentTable",pDataObject);
			lArrayMap.put("sortState",pSortState);
		}


		DictionaryData returnData = new DictionaryData(lArrayMap);
		return returnData;
	}

	public static DictionaryData getTableDataMap(
			Exception pException,
			DataObject pDataObject,
			DataObject pSortState)

			throws NullPointerException {

		ArrayMap lArrayMap = new ArrayMap(3, 3);
		if(pException != null) {
			lArrayMap.put("node","errNode");
			lArrayMap.put("errMsg",pException.toString());
		}else {
			lArrayMap.put("node","okNode");
			lArrayMap.put("currentTable",pDataObject);
			lArrayMap.put("sortState",pSortState);
		}


		DictionaryData returnData  = new DictionaryData(lArrayMap);
		return returnData;
	}


	public static String getURLForGoToRedirectPage(BajaContext pBC, Page pPage){

		final String cMethod = "getURLForGoToRedirectPage(BC, P)";
		String lLogContext     = oamLogCntx(clNm,cMethod,pBC);

		Logger.println(lLogContext,"In",1);

		String lURL = BajaUtil.getRequestURL(pBC)+
			"?"+
			"event" +
			"="+
			"goToRedirectPage";

		Logger.println(lLogContext,"Return URL:"+lURL,1);
		Logger.println(lLogContext,"Out",1);
		return lURL;
	}

	public static DataObject getURLForGoToRedirectPage(RenderingContext  pRC, String pAttribute, String pAttribute2){
		Page lPage = BajaRenderingContext.getPage(pRC);
		BajaContext lBC = BajaRenderingContext.getBajaContext(pRC);

		String lURL = null;
		lURL = getURLForGoToRedirectPage(lBC,lPage);

		DictionaryData lDictionaryData = new DictionaryData();
		lDictionaryData.put("url", lURL);
		return lDictionaryData;
	}


	public static DataObject  getURLToRedirectForClient(RenderingContext  pRC,String pArgs1, String pArgs2)
	{
		BajaContext lBC  = BajaRenderingContext.getBajaContext(pRC);
		Page lPage = BajaRenderingContext.getPage(pRC);
		lPage = PageUtil.getDecodedPage(lPage);

		String lURL = JavaUtil.decodeForQuestionMark( lPage.getProperty("url"));
		if(lURL != null && !isLocalRedirect(lBC, lURL)){
			lURL = null;
		}

		DictionaryData lDictionaryData = new DictionaryData();
		lDictionaryData.put("url",lURL);


		return lDictionaryData;
	}


	/**
	 * Returns a unique delimiter for string pArgs
	 *
	 * @param  pChars     unique character which has not appeared so far int the string.
	 * @param  pArgs       The string whose delimiter needd to be made unique for this.
	 * @return   String
	 */
	private static String getUniqueDelimiter(String pChars, String pArgs){
		String lDlim = pChars;

		if ( pArgs.indexOf(pChars) >-1){
			String lBuff = new StringBuffer().append(lDlim).append(pChars).toString();
			lDlim = getUniqueDelimiter(lBuff,pArgs);
		}
		return( lDlim);
	}

	public static DataObject  getUpDateTime(RenderingContext pRC,String pArgs1, String pArgs2)
	{
		// create dictionary map
		ArrayMap lArrayMap = new ArrayMap(1,1);
		lArrayMap.put("updateTime",OAM_DATE_FORMAT.format(Calendar.getInstance().getTime()));

		DictionaryData lData = new DictionaryData(lArrayMap);
		return lData;
	}

	public static DataObject  getUpDateTimeWithLabel(RenderingContext pRC,String pArgs1, String pArgs2)
	{
		BajaContext lBC =  BajaRenderingContext.getBajaContext(pRC);
		// create dictionary map
		ArrayMap lArrayMap = new ArrayMap(1,1);
		String lTimeLabel = java.util.ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle",lBC.getLocaleContext().getLocale()).getString("LAST_UPDATE_TIME");
		String   ltemp = OAM_DATE_FORMAT.format(Calendar.getInstance().getTime());
		String lArgs[] ={ ltemp};
		String lUpDateTime = (new MessageFormat(lTimeLabel+" : {0}")).format(lArgs) ;
		lArrayMap.put("updateTime",lUpDateTime);

		DictionaryData lData = new DictionaryData(lArrayMap);
		return lData;
	}

	public static String getWeekDayName(int pWeekDay, BajaContext pCP)
	{
		ResourceBundle lResourceBundle = java.util.ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle", pCP.getLocaleContext().getLocale());
		String lDayName = null;

		switch(pWeekDay)
		{
		case 	0:
			lDayName = lResourceBundle.getString("SUNDAY");
			break;
		case	1:
			lDayName = lResourceBundle.getString("MONDAY");
			break;
		case	2:
			lDayName = lResourceBundle.getString("TUESDAY");
			break;
		case	3:
			lDayName = lResourceBundle.getString("WEDNESDAY");
			break;
		case 	4:
			lDayName = lResourceBundle.getString("THURSDAY");
			break;
		case 	5:
			lDayName = lResourceBundle.getString("FRIDAY");
			break;
		case 	6:
			lDayName = lResourceBundle.getString("SATURDAY");
			break;
		default:
		}
		return lDayName;
	}


	/**
	 * gets a buttonbar with days of the week
	 * Starts with Sunday, ends with Saturday
	 */
	public static DataObject getWeekDays(RenderingContext pRC, String pArgs1, String pArgs2)
	{

		BajaContext lCP = BajaRenderingContext.getBajaContext( pRC );
		ResourceBundle lResourceBundle = java.util.ResourceBundle.getBundle("oracle.apps.oam.resources.OAMResourceBundle", lCP.getLocaleContext().getLocale());

		int lMaxDays = 7;
		DataObject lButton[] = new DataObject[lMaxDays];	// buttons


		String[] lDays = { lResourceBundle.getString("SUNDAY"),
				   lResourceBundle.getString("MONDAY"),
				   lResourceBundle.getString("TUESDAY"),
				   lResourceBundle.getString("WEDNESDAY"),
				   lResourceBundle.getString("THURSDAY"),
				   lResourceBundle.getString("FRIDAY"),
				   lResourceBundle.getString("SATURDAY")
				 };


		// Create data to populate the list.
		for (int i = 0; i < lMaxDays; i++)
		{
			ArrayMap lWeekDay = new ArrayMap(2);

			lWeekDay.put("day", lDays[i]);
			lWeekDay.put("code", String.valueOf(i));

			lButton[i] = new DictionaryData(lWeekDay);

		}

		ArrayDataSet lArrayDataSet = new ArrayDataSet(lButton);

		ArrayMap lAttributeDictionaryMap = new ArrayMap(1);
		lAttributeDictionaryMap.put("days",lArrayDataSet);
		DictionaryData lDictionaryData = new DictionaryData(lAttributeDictionaryMap);

		return lDictionaryData;
	} // END - getWeekDays


	public static EventResult  goToAppsPage(BajaContext pBC, Page pPage, PageEvent pPageEvent) throws Throwable {
		final String cMethod = "gotToAppsPage";
		String lLogContext     = oamLogCntx(clNm,cMethod,pBC);
		Logger.println(lLogContext,"In",1);
		String lCurrentPageName = null;
		String lExistingURL = null;
		String lAppsURL = BajaUtil.getServletContextPath(pBC, sNavManager.getFileName(APPS_SYSTEM_KEY));

		Page  lPage = null;

		lPage =RedirectUtils.getRedirectPage(lAppsURL+"?event="+"loadDummySession");
		Logger.println(lLogContext,"In",1);
		return new EventResult(lPage);
	}

	public static EventResult  goToPreviousPage(BajaContext pBC, Page pPage, PageEvent pPageEvent) throws Throwable {
		final String cMethod = "gotToPreviousPage";
		String lLogContext     = oamLogCntx(clNm,cMethod,pBC);
		Logger.println(lLogContext,"In",1);
		String lExistingURL = null;

		Page lPage = PageUtil.getDecodedPage(pPage);
		lExistingURL = pPageEvent.getParameter(pPage.getName());

		String lURL = null;

		Vector lBreadCrumbs = upDateNavRoute(pBC,pPage);
		if(lBreadCrumbs != null){
			int lSize = lBreadCrumbs.size();
			if (lSize >2 ){
				ArrayMap lMap = (ArrayMap)lBreadCrumbs.get(lSize-2);
				lURL = (String)lMap.get("url");
			}
		}
		if(lURL == null) {
			// Go the apps root page.
			lURL =BajaUtil.getServletContextPath(pBC, sNavManager.getFileName(APPS_SYSTEM_KEY));
		}

		lPage =RedirectUtils.getRedirectPage(URLUtil.decode(lURL));
		new EventResult(lPage);
		Logger.println(lLogContext,"In",1);
		return new EventResult(lPage) ;
	}

	public static EventResult  goToSelectedPage(BajaContext pBC, Page pPage, PageEvent pPageEvent) throws Throwable {
		final String cMethod = "goToSelectedPage";
		String lLogContext     = oamLogCntx(clNm,cMethod,pBC);
		Logger.println(lLogContext,"In",1);
		Page  lPage = null;

		// This is done to remove Container before going to newpage.
		removeContainer(pBC);
		lPage = PageUtil.getDecodedPage(pPage);
		String lPageURL = lPage.getProperty("redPK");
		String lURL = null;
		EventResult lRedirectPage = null;
		if (! JavaUtil.isNullOrEmpty(lPageURL)){
			// go to next page.
			ArrayMap lPageProp =PageUtil.toArrayMap(pPage);
			// Remove page specific property
			lPageProp.remove("route");
			lPageProp.remove("redPK");

			// get the url. It does all work required for Panel Path Bar/breadcrumb.
			lURL =setNavData(pBC,pPage,lPageURL,lPageProp);
			lRedirectPage =new EventResult(RedirectUtils.getRedirectPage(lURL));
		}
		Logger.println(lLogContext,"Out",1);
		return lRedirectPage;
	}

	// Stores the last "value*" event parameter in session as the LOV key of the page
	public static EventResult initLovPara(
				BajaContext pBC,
				Page pPage,
				PageEvent pPageEvent) throws Throwable {

		String lPageName = pPage.getName();


		String lSearchKey = null;
		try {
			Enumeration lKeyStart = pPageEvent.getParameterNames();
			while (lKeyStart.hasMoreElements()) {
				String lKey = (String) lKeyStart.nextElement();
				if (lKey.startsWith("value")) {
					lSearchKey = pPageEvent.getParameter(lKey);
				}
			}
		}catch(Exception ex){}

		if ( lSearchKey != null )
		{
			setSessionObject(
					pBC,
					new StringBuffer().append(lPageName).append("lovKey").toString(),
					lSearchKey);
		}

		return null;
	}

	// Initialize the services
	public static void initServices() {
		if ( sCacheManager == null)
		{
			sCacheManager = new CacheManager();
			sServiceUtil.put("oracle.sysman.emSDK.eml.srvc.cache.CacheManager", sCacheManager);
		}
		if ( sNavManager == null)
		{
			sNavManager = new NavManager();
			sServiceUtil.put("oracle.sysman.emSDK.eml.srvc.Nav.NavManager", sNavManager);
		}
		if ( sContainerManager == null)
		{
			sContainerManager = new ContainerManager();
			sServiceUtil.put("oracle.apps.oam.sdk.srvc.container.ContainerManager", sContainerManager);
		}
	}

	/**
	 * Method to check if the page is refreshed/reloaded
	 *
	 * @param  pBC        The BajaContext
	 * @return           boolean
	 */
	public static boolean isPageReloaded(BajaContext pBC) {
		boolean lReloaded = false;

		final String lCacheCntrlVlu = "no-cache";

		HttpServletRequest lRequest = pBC.getServletRequest();

		Enumeration lEnHeaderNames = lRequest.getHeaderNames();
		String lPragmaStr = "";
		String lCacheControlValu = "";
		while (lEnHeaderNames.hasMoreElements()) {
			String lHeaderName = null;
			lHeaderName = (String) lEnHeaderNames.nextElement();
			String lHeaderValue = lRequest.getHeader(lHeaderName);
			if (lHeaderValue != null && lHeaderValue.indexOf(lCacheCntrlVlu) >=0) {
				lReloaded = true;
			}
		}
		return lReloaded;
	}

	public static boolean isPageReloaded(RenderingContext pRC) {
		return isPageReloaded(BajaRenderingContext.getBajaContext(pRC));
	}

	/**
	 * Method to check if the request was forwarded from the login page
	 *
	 * @param  pBC        The BajaContext
	 * @return           boolean
	 */
	public static boolean isRedirectedRequest(BajaContext pBC) {
		boolean lLoggedIn 	= false;
		String lURL 	= BajaUtil.getRequestURLWithPageProp(pBC);

		if (lURL != null && lURL.indexOf("oamLogin$forward") > -1 ){
			lLoggedIn = true;
		}
		return lLoggedIn;
	}

	public static EventResult loadAppsPageIfNullRoute(BajaContext pBC, Page pPage, PageEvent pPageEvent) throws Throwable {
		final String cMethod = "loadAppsPageIfNullRoute";
		String lLogContext     = oamLogCntx(clNm,cMethod,pBC);
		Logger.println(lLogContext,"In",1);
		EventResult lPage = null;

		// Get the breadcrumbs
		Vector lBreadCrumbs = (Vector)getSessionObject(pBC,BREAD_CRUMBS_KEY);

		// Check if breadcrumbs are null
		if((lBreadCrumbs == null) || (lBreadCrumbs.size() < 1 )){
			lPage =goToAppsPage(pBC,pPage,pPageEvent);
		}
		Logger.println(lLogContext,"In",1);
		return lPage;
	}

	/**
	* This is utility function for tracing error/debug messages.
	* It checks an object and logs an erroe message if the object is null.
	*
	* @param	pObjArg  - The passed object
	* @param	pMessage Message to be displayed when Object is found null.
	* @return    boolean  return true if the object is null
	*/
	public static boolean logNullObject(Object pObjArg, String pMessage, String pCalledModuleName, String pCalledFunctionName) {
		if(pObjArg == null){
			Logger.println("error", pCalledModuleName+"."+pCalledFunctionName+":NUll - "+pMessage, 2);
			return true;
		}
		return false;
	}


	/**
	* This is utility function for tracing error/debug messages.
	*
	* @param	String Page name
	* @param    String  Method name
	* @return   String
	*/
	public static String oamLogCntx(	String pCalledPage,
								String pCalledMethodName,
								BajaContext pBC)
	{
		return "OAM:*"+getSession(pBC,false).getId()+"*"+pCalledPage+"."+pCalledMethodName;
	}
	public static String oamLogCntx(	String pCalledPage,
								String pCalledMethodName,
								RenderingContext pRC)
	{
		return "OAM:*"+getSession(pRC,false).getId()+"*"+pCalledPage+"."+pCalledMethodName;
	}

	/**
	* Helper method for Debug Purpose: Prints whole array map
	*/
	public static void print(ArrayMap pMap)
	{
		Logger.println("OAM:","Printing ArrayMap: Start",0);
		Enumeration keys =pMap.keys();
		while(keys.hasMoreElements()){
			String lKey = (String)keys.nextElement();
			Object lValue =pMap.get(lKey);
			String lStr = (String)lValue;
			Logger.println("OAM:",lKey+":"+lStr,0);
		}
		Logger.println("OAM:","Printing ArrayMap: End",0);

	}

	/**
	* Helper method for Debug Purpose: Prints whole page
	*/
	public static void print(Page pPage)
	{
		Logger.println("OAM:","Printing Page: Start",0);

		Logger.println("OAM:","Name: "+pPage.getName(),0);

		Logger.println("OAM:","BooleanProperty: "+pPage.getProperties(),0);
		Dictionary lDict =pPage.getProperties();

		if(lDict != null ){

		Enumeration keys =lDict.keys();
		while(keys.hasMoreElements()){
			String lKey = (String)keys.nextElement();
			String lValue =pPage.getProperty(lKey);
			Logger.println("OAM:",lKey+":"+lValue,0);
		}
		}else{
			Logger.println("OAM:","No Property",0);
		}
		Logger.println("OAM:","Printing Page: End",0);
	}

	/**
	* Helper method for Debug Purpose: Prints whole event
	*/
	public static void print(PageEvent pEvent)
	{
		Logger.println("OAM:","Printing Event: Start",0);
		Enumeration lKeys = pEvent.getParameterNames();
		while( lKeys.hasMoreElements()){
			String lKey = (String)lKeys.nextElement();
			String lValue = pEvent.getParameter(lKey);
			Logger.println("OAM:",lKey+":"+lValue,0);
		}
		Logger.println("OAM:","Printing Event: END",0);

	}

	/**
	* Adds the error messages to the data property
	*
	* @param	pBC the BajaContext that is currently being set
	* @param 	pErrorKey the key for the error message
	* @param	pErrorMsg the message
	* @return	void
	*/
	public static void putErrData(BajaContext pBC, String pErrorKey, String pErrorMsg){

		// Retrive the container of the Object
		Hashtable lContainer = getContainer(pBC);

		// Error Data
		MessageData lErrData = null;

		// Get the data from container
		lErrData = (MessageData)lContainer.get("errData");

		// If errData is null create a new data object and put it in
		// container
		if(lErrData == null){
			lErrData = new MessageData();
			lContainer.put("errData",lErrData);
		}

		if(pErrorMsg != null) {
			lErrData.addError(pErrorKey,pErrorMsg, null);
		} else {
			lErrData.addError(pErrorKey,"NULL_VALUE", null);
		}

		// Add the updated errData object to the container
		lContainer.put("errData",lErrData);
	}



	/**
	* Version Independent: Remove attribute from session oject
	*
	* @param	pSession the session
	* @param	pKey name of the string
	*/
	public static void removeAttribute(HttpSession pSession, String pKey) {
		// Remove Object from Session
		if (BajaUtil.methodExistsInClass(pSession.getClass(), "removeAttribute"))
			pSession.removeAttribute(pKey);
		else
			pSession.removeValue(pKey);
	}

	public static void removeCachedObject(BajaContext pBC, String pKey) throws NullPointerException, IllegalArgumentException
	{
		// get the session
		HttpSession lSession = getSession(pBC, false);

		// if Session is not null, remove the object
		if (lSession != null)
			removeSessionObject(pBC, pKey);
		else// if the session is null throw a new null pointer exception
			throw new NullPointerException(NULL_SESSION);
	}

	public static void removeCachedObject(RenderingContext pRC, String pKey) throws NullPointerException
	{
		removeCachedObject(BajaRenderingContext.getBajaContext(pRC), pKey);
	}

	/**
	 * Creates the key and removes the container from the container cache
	 *
	 * @param    pBC        The BajaContext that is currently being set
	 */
	public static void removeContainer(BajaContext pBC){
		String cContainerKey = createContainerKey(pBC);
		ContainerManager.removeContainer(getSession(pBC,false), cContainerKey);
	}


	/**
	* Removes the session object at the current Apps Name
	*
	* @param	pBC the BajaContext to be set
	* @param	pKey the key for the object that needs to be in session
	* @return	void
	*/
	public static void removeCurrentAppsObject(BajaContext pBC, String pKey) throws NullPointerException{
		// get the current apps name
		String lCurrentAppsName = getCurrentAppsName(pBC);
		removeSessionObject(pBC, pKey + ":" + lCurrentAppsName);
	}

	public static void removeCurrentAppsObject(RenderingContext pRC, String pKey) throws NullPointerException{
		BajaContext lBC =  BajaRenderingContext.getBajaContext(pRC);
		removeCurrentAppsObject( lBC ,pKey);
	}

	public static void removeSessionObject(BajaContext pBC, String pKey) throws NullPointerException{
		// get the Session
		HttpSession lSession = getSession(pBC, false);

		// If session is not null, remove the object from session
		if (lSession != null)
			removeAttribute(lSession, pKey);
		else// Throw NullPointerException
			throw new NullPointerException(NULL_SESSION);
	}

	public static void removeSessionObject(RenderingContext pRC, String pKey) throws NullPointerException{
		removeSessionObject(BajaRenderingContext.getBajaContext(pRC), pKey);
	}

	public static void returnAppsDatabaseConnection(BajaContext pBC, Connection pCon)
			throws	SQLInvalidCredentialsException,
				SQLException,
				NullPointerException {
		// Return the connection to the pool.
		CpConnectionPool.returnConnection((CpConnection) pCon);
	}

	public static void returnAppsDatabaseConnection(RenderingContext pRC, Connection pCon)
			throws	SQLInvalidCredentialsException,
				SQLException,
				NullPointerException {
		returnAppsDatabaseConnection(BajaRenderingContext.getBajaContext(pRC), pCon);
	}

	/**
	 * Reverse the current sort order.
	 *This assume that sort order is a two state variable wll settled as ascending/descending
	 * @param  pArgs The current value
	 * @return       The new reversed order of values
	 */
	public static String reverseSortOrder(String pArgs) {
		String lOrder = "ascending";
		if ( pArgs != null) {
			if ( pArgs.equals("ascending")){
				lOrder = "descending";
			} else if ( pArgs.equals("descending")){
				lOrder = "ascending";
			}
		}
		return lOrder;
	}
	public static boolean reverseSortOrderB(String pArgs) {
		String lReturn = reverseSortOrder(pArgs);

		return (lReturn.equals("ascending"));
	}


	/**
	* Version Independent: Set Attribute in session object
	*
	* @param	pSession  - The session
	* @param	pKey name of the string
	* @param	pValue the value
	*/
	public static void setAttribute(HttpSession pSession, String pKey, Object pValue) {
		// Set Object in Session
		if (BajaUtil.methodExistsInClass(pSession.getClass(), "setAttribute"))
			pSession.setAttribute(pKey, pValue);
		else
			pSession.putValue(pKey, pValue);
	}

	public static void setCachedObject(BajaContext pBC, String pKey, Object pValue, long pExpirationTime) throws NullPointerException, IllegalArgumentException {
		// get the session
		HttpSession lSession = getSession(pBC, false);

		// if Session is not null, set the object
		if (lSession != null)
			setSessionObject(pBC, pKey, pValue);
		else// if the session is null throw a new null pointer exception
			throw new NullPointerException(NULL_SESSION);
	}

	public static void setCachedObject(RenderingContext pRC, String pKey, Object pValue, long pExpirationTime) throws NullPointerException, IllegalArgumentException {
		setCachedObject(BajaRenderingContext.getBajaContext(pRC), pKey, pValue, pExpirationTime);
	}

	/**
	 * Saves the current Apps Name in Session
	 *
	 * @param	pBC        The BajaContext
	 * @param	pName      The Apps Name
	 */
	public static void setCurrentAppsName(BajaContext pBC, String pName) {
		setSessionObject(pBC, "oracle.apps.oam.handlers.currentAppsName", pName);
	}

	public static void setCurrentAppsName(RenderingContext pRC, String pName) {
		setCurrentAppsName(BajaRenderingContext.getBajaContext(pRC), pName);
	}

	/**
	* Sets the session object at the current Apps Name
	*
	* @param 	pBC the BajaContext that is currently being set
	* @param	pKey the key for the object that needs to be in session
	* @param	pValue the value of the object that needs to be in session
	* @return	void
	*/
	public static void setCurrentAppsObject(BajaContext pBC, String pKey, Object pValue)
			throws NullPointerException	{
		// get the current apps name
		String lCurrentAppsName = getCurrentAppsName(pBC);
		setSessionObject(pBC, pKey + ":" + lCurrentAppsName, pValue);
	}

	public static void setCurrentAppsObject(RenderingContext pRC, String pKey, Object pValue)	throws NullPointerException	{
		setCurrentAppsObject(BajaRenderingContext.getBajaContext(pRC), pKey, pValue);
	}

	/**
	* Sets the filter conditions with the running object
	*
	* @param  pBC        The BajaContext
	* @param  pFILTER_CONDITION  The name of the object that needs to be returned (For e.g. Tablename within page)
	* @param  pCondition1 The current Condition 1
	* @param  pCondition2 The current Condition 2
	*/
	protected static void setFILTER_CONDITION(BajaContext pBC, String pFILTER_CONDITION, String pCondition1, String pCondition2)	{
		// Filter set in a
		String[] lFILTER_CONDITION = new String[2];
		lFILTER_CONDITION[0] = pCondition1;
		lFILTER_CONDITION[1] = pCondition2;

		setSessionObject(pBC,pFILTER_CONDITION,lFILTER_CONDITION);
	}

	/**
	* Sets the filter conditions with the running object
	*
	* @param  pRC        The Rendering Context
	* @param  pFILTER_CONDITION  The name of the object that needs to be returned (For e.g. Tablename within page)
	* @param  pCondition1 The current Condition 1
	* @param  pCondition2 The current Condition 2
	*/
	protected static void setFILTER_CONDITION(RenderingContext pRC, String pFILTER_CONDITION, String pCondition1, String pCondition2)	{
		// Filter set in a
		// Create Local Filter Condition
		String[] lFILTER_CONDITION = new String[2];
		lFILTER_CONDITION[0] = pCondition1;
		lFILTER_CONDITION[1] = pCondition2;

		//Set the filter condition in the session
		setSessionObject(pRC,pFILTER_CONDITION,lFILTER_CONDITION);
	}

	protected static Vector setFirstBreadCrumb(BajaContext pBC){
		final String cMethod ="setFirstBreadCrumb";
		Vector lBreadCrumbs= new Vector();

		// New sessions will have no prior context.
		String lStartURL       = (String)getSessionObject(pBC,"FIRST_PAGE_URL");
		String lStartPageName = (String)getSessionObject(pBC,"FIRST_PAGE_NAME");
		String lStartFileName =null;


		if ( lStartURL != null){
			lStartFileName =BajaUtil.getServletContextPath(pBC,lStartURL);

			APPS_SYSTEM_KEY = lStartPageName != null ? lStartPageName : APPS_SYSTEM_KEY;
		}else{
			lStartFileName =BajaUtil.getServletContextPath(pBC, "oam/oamApps");

		}
		if ( sNavManager == null )
		{
			initServices();
		}
		lBreadCrumbs  = sNavManager.setNavigationMap(APPS_SYSTEM_KEY,lStartFileName);
		ArrayMap lMap = (ArrayMap)lBreadCrumbs.firstElement();
		removeSessionObject(pBC,APPS_SYSTEM_MAP);
		setSessionObject(pBC,APPS_SYSTEM_MAP,lMap);
		setSessionObject(pBC,BREAD_CRUMBS_KEY,lBreadCrumbs);

		return lBreadCrumbs;
}

	/**
	* Deprecated; only logs that it must not be used.
	*
	* @param 	pBC the BajaContext that is currently being set
	* @param	pPageKey the pKey to be set
	* @param	pSubUrl the suburl for the current page
	* @return	void.
	*/
	public static void setNavData(BajaContext pBC, String pPageKey, String pSubUrl){
		final String cMethod = "setNavData("+pPageKey+","+pSubUrl+")";
		Logger.println(clNm,cMethod,"In",1);

		Logger.println("error","Don't use this method. deprecated",1);
		Logger.println(clNm,cMethod,"Out",1);
		return;
	}

	/**
	 * Sets subURL in session based on page key and compute the breadcrumbs.
	 * This method assumes that set of breadcrumbs will be maintained independently for each history.
	 *
	 * @param BajaContext pBC    Baja Context
	 * @param string      pPageKey       key for set of breadcrumbs
	 * @param string      pSubUrl        url to save
	 * @return string           enabled url for last page
	 */
	private static String setNavData(BajaContext pBC, Page pPage, String pPageKey, String pSubUrl, String pNavigationHistoryKey){
		final String cMethod = "setNavData("+pPageKey+","+pSubUrl+")";
		final String cCaliiedPage= clNm+"."+cMethod;
		Logger.println(clNm,cMethod,"In",1);

		if(
			logNullObject(pBC,"BajaContext",clNm,cMethod)||
			logNullObject(pPage,"Page",clNm,cMethod)||
			logNullObject(pPageKey,"String pPageKey",clNm,cMethod)||
			logNullObject(pSubUrl,"String pSubUrl",clNm,cMethod) 	) {
			Logger.println(clNm,cMethod,"Out",1);
			return null;
		}

		String lPageName    = pPage.getName();
		String lNavPageKey=sNavManager.getKey(lPageName);
		Vector lBreadCrumbs = upDateNavRoute(pBC,pPage);
		String lPageUrl = pPage.getProperty("route");
		if((lPageUrl == null)&& (!lNavPageKey.equals(APPS_SYSTEM_KEY))){
			 Logger.println("error",cCaliiedPage+LGR_NULL_ROUTE,2);
		}

		// Initialize HashMap
		HashMap lUpdatedBreadCrumbs = new HashMap();

		// create breadcrumbs.
		String lHostName = BajaUtil.getServletContextPath(pBC,"");
		lBreadCrumbs = sNavManager.setNavigationMap(
					pPageKey,
					lHostName,
					lPageUrl,
					pSubUrl,
					lBreadCrumbs,
					lUpdatedBreadCrumbs,
					pNavigationHistoryKey);
		// Update the Navigation history.
		updateNavData(pBC,lBreadCrumbs,lUpdatedBreadCrumbs);

		// Get the last Entry.
		ArrayMap lMap = (ArrayMap)lBreadCrumbs.lastElement();
		String lLastPageUrl  = (String)lMap.get("url");
		String lEnabledUrl = sNavManager.enableURL(lLastPageUrl);

		Logger.println(clNm,cMethod,"Out",1);
		return URLUtil.decode(lEnabledUrl);
	}

	/**
	 * Method used to set Nav Data and then get desintation url after
	 * decoding.
	 *
	 * @param    pBC      The BajaContext
	 * @param    pPage      The Page
	 * @param    pPageKey        The key of Page where we're going
	 * @param    pDictionaryArg   the arguments
	 * @return   String	The enabled URL for last page.
	 */
	public static String setNavData(BajaContext pBC,Page pPage, String pPageKey, Dictionary pDictionaryArg){
		final String cMethod = "setNavData(BC, P, "+pPageKey+",D, D)";

		String lLogContext = oamLogCntx(clNm, cMethod, pBC);
		Logger.println(lLogContext,"In",1);

		Logger.println(lLogContext,"pPage Name:"+pPage.getName(),1);

		Dictionary lAdditionalArg = null;

		String lNextPageRouteId = null;
		if(pDictionaryArg != null){
			lNextPageRouteId = (String) pDictionaryArg.get("pageName");
			if (lNextPageRouteId != null) {
				lAdditionalArg = JavaUtil.clone(pDictionaryArg);
				lAdditionalArg.remove("pageName");
			}
			else {
				lAdditionalArg = pDictionaryArg;
			}
		}

		String lResult = setNavData(
					pBC,
					pPage,
					pPageKey,
					lAdditionalArg,
					lNextPageRouteId);

		Logger.println(lLogContext,"Out",1);
		return lResult;
	}

	// We first get the url, decode it and then call setNavData.
	public static String setNavData(BajaContext pBC,Page pPage, String pHostRelativeURL, Dictionary pDictionaryArg, String pRoute){
		final String cMethod = "setNavData(BC, P, "+pHostRelativeURL+",D, D)";

		String lLogContext = oamLogCntx(clNm, cMethod, pBC);
		Logger.println(lLogContext,"In",1);

		Logger.println(lLogContext,"pPage Name:"+pPage.getName(),1);

                // First get the Decoded Url then.
                String lNextPageArgsAsString =PageUtil.getDestination("", pDictionaryArg, null);

		String lTargetHostRelativeURL = setNavData(
				pBC,
				pPage,
				pHostRelativeURL,
				lNextPageArgsAsString,
				pRoute);
                Logger.println(lLogContext,"Out",1);
                return lTargetHostRelativeURL;
	}


	/**
	*
	* Sets an object in the session
	*
	* @param 	pBC the BajaContext that is currently being set
	* @param	pKey the key for the object that needs to be in session
	* @param	pValue the value of the object that needs to be in session
	* @return	void
	*/
	public static void setSessionObject(BajaContext pBC, String pKey, Object pValue) throws NullPointerException {

		// get the Session
		HttpSession lSession = getSession(pBC, false);

		// If session is not null, set the object in session
		if (lSession != null)
			setAttribute(lSession, pKey, pValue);
		else// Throw NullPointerException
			throw new NullPointerException(NULL_SESSION);
	}


	public static void setSessionObject(RenderingContext pRC, String pKey, Object pValue) throws NullPointerException {

		// Call the method with RC
		setSessionObject(BajaRenderingContext.getBajaContext(pRC), pKey, pValue);
	}


	public static EventResult showURLInNewWindow(String pURL) {
		Page lRedirectPage = RedirectUtils.getRedirectPage(pURL);
		return new EventResult(lRedirectPage);
	}

	 /**
	  * Clone to Arraymap and returns a string with delimiter.
	  *  This assumes that the value are primitive objects and calls toString()
	  *
	  * @param  pargs  The ArrayMap
	  * @return            The string representation
	  */
	protected static String toStringForRowKey(ArrayMap pArg){

		// This will ensure that none of rows character is not present in URL string.
		String lDlim = ";";
		Enumeration keys =pArg.keys();
		while(keys.hasMoreElements()){
			// Find unique delimiter.
			String lKey = (String)keys.nextElement();
			lDlim = getUniqueDelimiter(lDlim,lKey);
			Object lObj = pArg.get(lKey);
			if ( lObj != null ){
				lDlim =getUniqueDelimiter(lDlim,lObj.toString());
			}
		}
		String lTableDataRowKey = new StringBuffer().append(lDlim).append(DELIM).toString();
		keys =pArg.keys();
		while(keys.hasMoreElements()){
			String lKey = (String)keys.nextElement();
			Object lObj =pArg.get(lKey);
			String lArgString = "";
			if ( lObj != null ){
				lArgString = URLUtil.encode(lObj.toString());
				lDlim =getUniqueDelimiter(lDlim,lArgString);
			}

			lTableDataRowKey = new StringBuffer().
					append(lTableDataRowKey).
					append(lDlim).
					append(lKey).
					append("=").
					append(lArgString).toString();
		}
		return lTableDataRowKey;
	}


	private static Vector upDateNavRoute(BajaContext pBC, Page pCalledPage){
		final String cMethod 	= "upDateNavRoute";
		Logger.println(clNm,cMethod,"In",1);

		String lCalledPageName      = pCalledPage.getName();
		String lCalledPageinfo = clNm+":"+cMethod+" Page: "+lCalledPageName+"-";
		Vector lBreadCrumbs = null;

		lBreadCrumbs =
			(Vector)
			getSessionObject(pBC,BREAD_CRUMBS_KEY);
		String lKey = sNavManager.getKey(lCalledPageName);
		if(lCalledPageName.equals(OAM_ERROR_PAGE) || lCalledPageName.equals(OAM_MESSAGE_PAGE)){
			// No need to do anything for error page.
		}else{

			if(lKey == null){
				// This is bad.....
				Logger.println(OAM_ERROR,lCalledPageinfo+LGR_KEY_NOT_FOUND,2);
				lKey = null;
			}else if ( lBreadCrumbs == null){
				// No breadcrumbs in session: restore them from the history or start a new route.

				Hashtable lNavigationHistoryCache = (Hashtable)getSessionObject(pBC,NAV_HISTORY_KEY);
				if( lNavigationHistoryCache == null){
					lBreadCrumbs =getFirstBreadCrumb(pBC,pCalledPage);
				}else{
					Logger.println("OAM:",lCalledPageinfo+LGR_RSETORING_FROM_HISTORY_NULL_VECTOR,1);
					lBreadCrumbs = getNavFromHistory(pBC,lCalledPageName);

					if(lBreadCrumbs == null){
						lBreadCrumbs =getFirstBreadCrumb(pBC,pCalledPage);
					}
				}

			}
			else{
					HashMap lHashBuffer = new HashMap();
					lBreadCrumbs= sNavManager.checkNavigationMap(lCalledPageName,lBreadCrumbs,lHashBuffer);
					updateNavData(pBC,lBreadCrumbs,lHashBuffer);

					if( (lBreadCrumbs == null) || ( lBreadCrumbs.size()== 0)){
						Logger.println("OAM:",lCalledPageinfo+LGR_RSETORING_FROM_HISTORY_NO_PARENT,1);
						lBreadCrumbs = getNavFromHistory(pBC,lCalledPageName);
						lBreadCrumbs= sNavManager.checkNavigationMap(lCalledPageName,lBreadCrumbs,lHashBuffer);
					}
			}
		}


		Logger.println(clNm,cMethod,"Out",1);
		return lBreadCrumbs;
	}
	private static void updateNavData(
			BajaContext pBC,
			Vector pBreadCrumbs,
			HashMap pHashBuffer){
		final String cMethod = "updateNavData";
		Logger.println(clNm,cMethod,"In",1);

		Hashtable lNavigationHistoryCache = (Hashtable)getSessionObject(pBC,NAV_HISTORY_KEY);

		// check if cache is null
		if (lNavigationHistoryCache == null)
		{
			// We must have cache at this point. Panel path bar is
			// hard dependent on this cache for future reference.
			lNavigationHistoryCache = new Hashtable();
			setSessionObject(pBC,NAV_HISTORY_KEY,lNavigationHistoryCache);
		}
		// Remove the existing Bread Crumbs.
		removeSessionObject(pBC,BREAD_CRUMBS_KEY);

		// Add the new Bread Crumbs.
		setSessionObject(pBC,BREAD_CRUMBS_KEY,pBreadCrumbs);

		if(pHashBuffer == null){
			Logger.println("OAM:","HashMap == null",1);
			return;
		}

		Set lKeys =pHashBuffer.keySet();
		for ( String lKey : (Set<String>) lKeys){
			if(lNavigationHistoryCache.containsKey(lKey)){
				lNavigationHistoryCache.remove(lKey);
			}
			lNavigationHistoryCache.put(lKey,pHashBuffer.get(lKey));
		}

		Logger.println(clNm,cMethod,"Out",1);
		return;
	}
}
