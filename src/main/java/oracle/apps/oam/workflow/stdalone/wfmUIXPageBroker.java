/*
 * Extends the UIX page broker so that servlet init parameters set up logging, the base URI and
 * real directory for OAM pages and their cabo resources, and a list of DBC files published through
 * JVM system properties. The constructor installs an OAM page-flow engine and two global events
 * that only flag the page. getPageRenderer later reads those flags to stream either the page's
 * .uix source or a stored download in place of the normal rendering. init runs the setup steps in
 * a fixed order, and createDefaultConfiguration reads the static cabo paths it fills to set the
 * default base directory.
 */
package oracle.apps.oam.workflow.stdalone;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;

import oracle.apps.oam.sdk.common.OAMHandler;
import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.apps.oam.sdk.util.storage.StorageUtil;
import oracle.apps.oam.servlet.ui.oamPageFlowEngine;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.PageRenderer;
import oracle.cabo.servlet.event.EventHandler;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.FileDownloadRenderer;
import oracle.cabo.servlet.xml.UIXPageBroker;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.config.ConfigurationImpl;

public class wfmUIXPageBroker
  extends UIXPageBroker
{
  private boolean _standalone = false;
  
  public static final String FILE_DOWNLOAD_ID  = "_fid" ;
  public static final String FILE_DEFAULT_NAME = "oamreq.qry";
  public static final String FILE_DOWNLOAD_EVENT_NAME       = "saveRequestQuery";
  
  public final static String OAM_DBC_FILE_PATH    = "oamDBCFilePath" ;
  public final static String OAM_DBC_FILE_VECTOR  = "oamDBCFileVector" ;
  
  public static final String OAM_PATH_CONFIG = "oamPathConfig" ;
  /**
   * Cabo base URI and real directory, each kept with a trailing slash. They are static, so every
   * broker instance in the class loader shares them, and null means the default configuration is
   * left as it is.
   */
  private static String _CABO_RELATIVE_PATH = null ;
  private static String _CABO_REAL_PATH = null ;
  
  public wfmUIXPageBroker()
  {
  	setPageFlowEngine(new oamPageFlowEngine());
    // Only marks the page; getPageRenderer sees the _upload flag and returns the page's .uix file
    // as text/xml.
    registerGlobalEventHandler("viewSource", new EventHandler()
      {
        public EventResult handleEvent(
          BajaContext bajaContext,
          Page        page,
          PageEvent   event)
        {
          page.setBooleanProperty("_upload", true);
          return new EventResult(page);
        }
      });

    // Marks the page so that getPageRenderer asks StorageUtil for a download renderer; if none is
    // returned, the page renders normally.
    registerGlobalEventHandler("_downloadFile", new EventHandler()
      {
        public EventResult handleEvent(
          BajaContext bajaContext,
          Page        page,
          PageEvent   event)
        {
          page.setBooleanProperty("_downloadForSaving", true);
          return new EventResult(page);
        }
      });
  }

  
  /**
   * Applies the cabo paths set during init to the default configuration before it is returned.
   */
  protected ConfigurationImpl createDefaultConfiguration()
  {
    ConfigurationImpl config = super.createDefaultConfiguration();
    setOAMConfiguration(config);
    
    return config;
  }

  public void destroy()
  {
    super.destroy();
  }
  
  /**
   * Adds to f_Vct the bare names, not full paths, of the non-directory entries in pathName.
   * File.list returns null when the path is not a readable directory, so a missing folder leaves
   * the vector unchanged; a canonical-path failure is logged and also adds nothing.
   */
  private void getFileNamesUnderDirectory(Vector f_Vct, String pathName) {
  	File f_Path = null;
  	String[] tFs = null;
  	String pathCanonicalName = null;
  	
  	f_Path = new File (pathName);
  	
  	tFs = f_Path.list(new DBCFilenameFilter());
  	if ( tFs == null || tFs.length == 0) return;
  	
  	try {
  		pathCanonicalName = f_Path.getCanonicalPath();
  	} catch (Exception ex) {
  		Logger.println(ex, 2);
  		return;
  	}
  	
  	for (int i=0; i<tFs.length; i++) {
  		String f_Name = pathCanonicalName + getFilePathSeperator() + tFs[i];
  		File f_Obj = new File(f_Name);
  		// only plain files are collected, by name
  		if (f_Obj.isDirectory() == false){
  			f_Vct.addElement(tFs[i]);
  		}
    } // end for
  }
  
  /**
   * Always a forward slash, whatever the platform, so every path built in this class ends in '/'.
   */
  private String getFilePathSeperator(){
	return "/";
 }
  
  protected PageRenderer getPageRenderer(BajaContext bcontext,
                                         Page page)
  {
    // "viewSource" event: send the page's .uix source as XML
    if (page.getBooleanProperty("_upload", false))
    {
      try
      {
        ServletRequest req = (ServletRequest) bcontext.getServletRequest();
        // The page name maps to a web path: page admin/main becomes /admin/main, and that path's
        // real location plus .uix is the file sent; isUnderRealRoot keeps the file inside the web
        // root.
        String path = new StringBuffer("/").append(page.getName()).toString() ;
        path = req.getRealPath(path);
        File file = new File(new StringBuffer(String.valueOf(path)).append(".uix").toString());
        if (isUnderRealRoot(req, file))
          return new FileDownloadRenderer (null, new FileInputStream(file), "text/xml", (int)file.length());
      }
      catch (IOException ioe) { }
    }
    
    // Also reached when the source file lies outside the root or cannot be opened, since the
    // IOException is swallowed above.
    if (page.getBooleanProperty("_downloadForSaving", false))
    {
      FileDownloadRenderer  fdr = StorageUtil.getFileDownloadRenderer (page);
      
      if (fdr != null)
        return fdr;      
    }
    
    return super.getPageRenderer(bcontext, page);
  }

  /**
   * Order matters here. Logging is set first so the later steps can log, and
   * setOAMUIXPATHConfiguration derives the cabo paths from UIXPATH. setCaboPath then overrides
   * each one only when its own init parameter is present, and services start last.
   */
  public void init(Servlet servlet, ServletConfig config)
    throws ServletException
  {
    super.init(servlet, config);
    
    setLoggerFile(config);
    
    setOAMUIXPATHConfiguration(config);
    
    setCaboPath(config) ;
    
    setDBCFiles(config) ;
    
    OAMHandler.initServices();
    return;
  }
  /**
   * Compares canonical paths, so '..' segments and symbolic links are resolved first. The
   * separator is appended to the root so that, with root /srv/app, /srv/application/x.uix is
   * rejected while /srv/app/x.uix is accepted; a null real root gives false.
   */
  private boolean isUnderRealRoot(ServletRequest req, File file)
    throws IOException
  {
    String root = req.getRealPath("/");
    if (root == null)
      return false;
    String base = new File(root).getCanonicalPath();
    String target = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.startsWith(prefix);
  }

  private boolean isWindowsPlatform(){
  	String plat;
  	
  	plat = System.getProperty("os.name");
  	if(plat != null && plat.startsWith("Windows")){
  		return true;
  	} else {
  		return false;
  		}
  }
  
  
  
  /**
   * Each parameter is trimmed, a blank counts as absent, and a trailing slash is added, so '
   * /x/cabo ' becomes '/x/cabo/'. An absent parameter leaves the value set earlier unchanged.
   */
  private void setCaboPath(ServletConfig config) {
    String  caboRelPath = trimString(config.getInitParameter("oracle.apps.oam.cabo.relativepath")) ;
    if(caboRelPath != null) {
      if (caboRelPath.endsWith(getFilePathSeperator())) {
        _CABO_RELATIVE_PATH = caboRelPath;		
      } //end if
      else {
        _CABO_RELATIVE_PATH = caboRelPath + getFilePathSeperator();
      }
    }
    String caboRealPath = trimString(config.getInitParameter("oracle.apps.oam.cabo.realpath")) ;
    if(caboRealPath != null) {
      if (caboRealPath.endsWith(getFilePathSeperator())) {
        _CABO_REAL_PATH = caboRealPath;
      } //end if
      else {
        _CABO_REAL_PATH = caboRealPath + getFilePathSeperator();
      }
    }
  } //end function
  
  // lists the DBC files of the folder named by oracle.apps.oam.dbc.path for the "sm" login (oamLogin)
  private void setDBCFiles(ServletConfig config) {
    String dbcPath = trimString(config.getInitParameter("oracle.apps.oam.dbc.path")) ;
    if (dbcPath == null) return ;
    if (dbcPath.endsWith(getFilePathSeperator()) == false) dbcPath += getFilePathSeperator() ;
    Vector dbcFiles = new Vector() ;
    getFileNamesUnderDirectory(dbcFiles, dbcPath) ;
    // Stored as JVM-wide system properties, so everything in the same JVM sees the last path and
    // file list written; the path keeps its trailing slash.
    System.getProperties().put(OAM_DBC_FILE_PATH, dbcPath) ;
    System.getProperties().put(OAM_DBC_FILE_VECTOR, dbcFiles) ;
  }
  
  /**
   * Level names map DEV to 0, SUPPORT to 1 and USER to 2, matched without regard to case, and a
   * missing or unknown name keeps 2. History ON gives 1 and OFF gives -1, with 1 as the default.
   * File logging starts only when a logger path is given, and weboam.log is the default file name.
   */
  private void setLoggerFile(ServletConfig config) {
  	String[]  loggerDirPath = new String[2] ;
  	String logLevel ;
  	String logHistory ;
  	
  	
  	loggerDirPath[0] = config.getInitParameter("oracle.apps.oam.logger.path") ;
    loggerDirPath[1] = config.getInitParameter("oracle.apps.oam.logger.filename") ; 
    
    logLevel = config.getInitParameter("oracle.apps.oam.logger.level") ;
  	
  	  int currLevel = 2;	
  	
  	  if(logLevel != null) {
  	  if(logLevel.equalsIgnoreCase("DEV")) currLevel = 0 ;	
  	  if(logLevel.equalsIgnoreCase("SUPPORT")) currLevel = 1 ;	
  	  if(logLevel.equalsIgnoreCase("USER")) currLevel = 2 ;	
  	  }
  	
  	  Logger.getPolicy().setCurrentLogLevel(currLevel) ;
  	
  	
  	  logHistory = config.getInitParameter("oracle.apps.oam.logger.history") ;
  	  int currHistory = 1 ;
  	  if(logHistory != null) {
  	  if(logHistory.equalsIgnoreCase("ON")) currHistory = 1 ; 
  	  if(logHistory.equalsIgnoreCase("OFF")) currHistory = -1 ;	
  	  }
  	  
  	  Logger.getPolicy().setCurrentLogLevel(currLevel);
  	
  	
  	
  	  if ( loggerDirPath[0] != null)
  	  {
  	  if (loggerDirPath[1] == null)
      {
        loggerDirPath[1] = "weboam.log";
      }  
      Logger.toFile(loggerDirPath, currHistory, -1);
      } // end if
  }
  
  
  /**
   * With both a relative path and a real path, both are bound to the base directory; with only the
   * relative path, just the URI is set; with neither, the existing defaults are only logged.
   */
  private void setOAMConfiguration(ConfigurationImpl config)
  {
    if (_CABO_RELATIVE_PATH != null)
    {
      String hdir = _CABO_RELATIVE_PATH;
 
      Logger.println("OAM",
                     new StringBuffer("Set cabo relative path to ").append(hdir).toString(),
                     2);
      
      if (_CABO_REAL_PATH != null)
      {
        String rpath = _CABO_REAL_PATH;
        
        config.putFullURIAndPath(
          Configuration.BASE_DIRECTORY, hdir, rpath);
          
        Logger.println("OAM",
                     new StringBuffer("Set cabo real path to ").append(rpath).toString(),
                     2);
      }
      else
      {
      	config.putRelativeURI(Configuration.BASE_DIRECTORY, hdir);
      	Logger.println("OAM",
                     "Cabo real path is not setted.",
                     2);

      }
    }
    else {
    	String tRel;
    	String tReal;
    	tRel = config.getURI(Configuration.BASE_DIRECTORY, "");
    	tReal = config.getPath(Configuration.BASE_DIRECTORY, "");
    	Logger.println("OAM", "Use default relative cabo base path:" + tRel, 2);
    	Logger.println("OAM", "Use default real cabo base path:" + tReal, 2);
    }
  }
  

  /**
   * Trailing slashes are added to both values. For example, no oamalias and UIXPATH /u01/html give
   * base URI /OA_HTML/ and real path /u01/html/, with cabo paths /OA_HTML/cabo/ and
   * /u01/html/cabo/. The paths are registered as a named configuration under oamPathConfig;
   * without UIXPATH nothing is registered or changed.
   */
  private void setOAMUIXPATHConfiguration(ServletConfig config) {
  	String baseURI;
  	String basePath;
  	
  	baseURI = trimString(config.getInitParameter("oracle.apps.oam.oamalias")) ;
  	if (baseURI == null) baseURI = "/OA_HTML/"; //try to use the default value
  	
  	if (baseURI.endsWith(getFilePathSeperator()) == false) baseURI += (getFilePathSeperator());
  	
	  basePath = trimString(config.getInitParameter("oracle.cabo.servlet.xml.UIXPATH")) ;
	  if(basePath != null) {
	  	ConfigurationImpl pathConfig = new ConfigurationImpl(OAM_PATH_CONFIG);
	  	if (basePath.endsWith(getFilePathSeperator())) {
	      ;
		}
	  	else{
	      basePath += getFilePathSeperator() ;
	      }
	  	pathConfig.putFullURIAndPath(Configuration.BASE_DIRECTORY, baseURI, basePath);
	  	Logger.println("OAM", "Always set oam relative path to " + baseURI, 2);
	  	Logger.println("OAM", "Make sure that this alias has been setted.", 2);
	  	Logger.println("OAM", "Set oam real path to " + basePath, 2);
	  	pathConfig.register();
	  	// cabo lives under the oam path
	  	_CABO_RELATIVE_PATH = baseURI + "cabo/" ;
	  	if (basePath.endsWith(getFilePathSeperator())) {
	  	  _CABO_REAL_PATH = basePath + "cabo" + getFilePathSeperator();
	  	}
	  	else {
	  	  _CABO_REAL_PATH = basePath + getFilePathSeperator() + "cabo" + getFilePathSeperator();
	  	}
	  }
	  else{
		Logger.println("OAM", "Oam real path is not setted. Use default oam base path", 2);
	  }  
  }
  
  /**
   * Writes the base, images, image cache, JavaScript library and JSP directory URIs to both
   * standard output and the logger at level 1.
   */
  private static void showConfiguration(Configuration CONFIG_ID) {
  	String tStr;
  	tStr= CONFIG_ID.getURI(Configuration.BASE_DIRECTORY, "");
	System.out.println("t_base=" + tStr);
	Logger.println("t_base=" +tStr, 1);
	
	tStr= CONFIG_ID.getURI(Configuration.IMAGES_DIRECTORY, "");
	System.out.println("t_image=" + tStr);
	Logger.println("t_image=" +tStr, 1);
	
	tStr= CONFIG_ID.getURI(Configuration.IMAGES_CACHE_DIRECTORY, "");
	System.out.println("t_image_cache=" + tStr);
	Logger.println("t_image_cache=" +tStr, 1);
	
	tStr= CONFIG_ID.getURI(Configuration.JSLIBS_DIRECTORY, "");
	System.out.println("t_jsLibs=" + tStr);
	Logger.println("t_jsLibs=" +tStr, 1);
	
	tStr= CONFIG_ID.getURI(Configuration.JSPS_DIRECTORY, "");
	System.out.println("t_jsps=" + tStr);
	Logger.println("t_jsps=" +tStr, 1);
  
  }
  
  /**
   * Returns the trimmed string, or null for null, empty or all-whitespace input, so callers treat
   * a blank parameter as absent.
   */
  private String trimString(String string) {
  	String newString = null ;
  	if(string != null) {
  		newString = string.trim() ;
  		if(newString.length() <= 0) newString = null ;
  	} //end if
  	return newString ;
  } //end trimString

  
  
  
  /**
   * Accepts every name; the directory check happens in getFileNamesUnderDirectory.
   */
  class DBCFilenameFilter implements FilenameFilter
  {
  public boolean accept(File dir, String name)
   {
   	return true;
   	}
   }
}
