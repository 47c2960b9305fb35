package oracle.apps.oam.sdk.util;

import java.lang.reflect.Method;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;

import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.config.ConfigurationImpl;

/**
 *
 *  Util class with helper methods for Baja web contexts
 *
 */
public class BajaUtil
{
  public static final String RCS_ID =
    "$Header: BajaUtil.java 21.1 2001/12/08 03:39:38 devuser noship $";
  

  // do not allow instances of BajaUtil
  private BajaUtil()
  {
  }
  
  
  static Class classForName(String pClassName)
  {
    try
     {
       return Class.forName(pClassName);
     }//end try
     catch (ClassNotFoundException e)
     {
        //ClassNotFoundException has to be converted since the static method locator
        // methods in Baja only allow NoClassDefFoundError exceptions to be thrown.
        throw new NoClassDefFoundError(e.getMessage());
     }//end try/catch   
  }

  /**
   *   get the cabo version
   *
   *@return   cabo version
   */
  public static String getCaboVersion() 
  {
    String lVersion = null;
    Package lPackage = null;
    try
    {
      // Package.getPackage returns null until a class of that package is loaded. The version is
      // null when the manifest lacks it. Both cases, and any exception, yield "unknown".
      lPackage = Package.getPackage("oracle.cabo.ui");
      if (lPackage != null)
      {    
        lVersion = lPackage.getImplementationVersion();
      }//end if
    }//end try
    catch (Exception ex)
    {
      lVersion = null;
    }//end try/catch
    
    if (lVersion == null)
    {
      lVersion = "unknown";
    }//end
    
    return lVersion;
  }//end getCaboVersion()

  
  /**
   *   Gets the context path, optionally followed by "/" and a suffix.
   *
   *@param   context        web context
   *@return  contextpath
   */
  public static String getContextPath(BajaContext pContext, String pSuffix)
  {
    HttpServletRequest lServletRequest = pContext.getServletRequest();
    String lReturn = "";
    // requests without getContextPath() yield an empty context path
    if (methodExistsInClass(lServletRequest.getClass(),"getContextPath"))
    {
      lReturn = lServletRequest.getContextPath();
    }//end if
    
    if (pSuffix == null)
    {
      return lReturn;
    }
    else 
    {
      // A non-null suffix always adds a slash: "/oam" with "img" gives "/oam/img", and with ""
      // gives "/oam/".
      return (lReturn + "/" + ((String) pSuffix));
    }//end if
   
  }//end getContextPath(context, suffix)


  /**
   *   gets the File path seperator on specific platforms
   *
   *@return  File path seperator
   */
  private static String getFilePathSeperator()
  {
    String lSep = (BajaUtil.isWindowsPlatform()? "\\":"/");
    return lSep;
  }

  
  /**
   *   Gets an init parameter of the servlet.
   *
   *@param   context        web context
   *@param   name         parametername
   *@return  paramvalue
   */
  public static String getInitParameter(BajaContext pContext, String pName)
  {
    Servlet            lServlet;
    ServletConfig      lServletConfig;
    String             lReturnVal;
    
    // servletClass is filled on the first call and reused afterwards. The result is null when the
    // servlet has no init parameter of that name.
    lServlet = (Servlet) pContext.getService(servletClass != null ? servletClass : (servletClass = classForName("javax.servlet.Servlet")),
                                           (Object)null);
    lServletConfig = lServlet.getServletConfig();

    lReturnVal = lServletConfig.getInitParameter(pName);
    return lReturnVal;
  }

  
  /**
   *   Gets the path for an image.
   *
   *@param   context        web context
   *@return  pathname
   */
  public static String getPathForImage(BajaContext pContext, String pImageName)
  {
    String lImagePath = "";
    String lRequestURI = "";
    
    Configuration lConfigration    = ConfigurationImpl.sharedInstance().getConfiguration("oamPathConfig");
    
    if (lConfigration != null)
    {
      // Exactly one "/" joins base and name, so "/img" and "/img/" with "a.gif" both give
      // "/img/a.gif".
      lImagePath = lConfigration.getURI(Configuration.BASE_DIRECTORY, "");
    
      if (lImagePath != null && lImagePath.length() > 0)
      {
        //a configured base directory takes precedence
        if (lImagePath.endsWith("/"))
        {
          lImagePath = lImagePath + pImageName;
        }  
        else
        {
          lImagePath = lImagePath + "/" + pImageName;
        }//end if
        
        return lImagePath;
      }//end if
    }//end if
    
    HttpServletRequest lRequest = pContext.getServletRequest();
    lRequestURI = lRequest.getRequestURI();
    // Without a configured base directory, the image sits under the part of the request URI before
    // the servlet path. URI "/oam/servlet/p" with servlet path "/servlet" and "logo.gif" gives
    // "/oam/logo.gif". The servlet path must occur in the URI.
    lImagePath = lRequestURI.substring(0, lRequestURI.indexOf(lRequest.getServletPath()));

    if (lImagePath == null)
    {
      lImagePath = "";
    }
    
    lImagePath += "/" + pImageName;

    return lImagePath;
    
  }//end getPathForImage(pContext, pName) 


  /**
   *   Get the real path for navigation.
   *
   *@param   context        web context
   *@return  pathname
   */
  public static String getRealPath(BajaContext pContext)
  {       
    String lRelativePath = "";
    
    HttpServletRequest lRequest = pContext.getServletRequest();
    String lRequestURI = lRequest.getRequestURI();
    String lServletPath = lRequest.getServletPath();
    
    // Keeps what follows the first occurrence of the servlet path: "/oam/servlet/a/b.html$x" gives
    // "/a/b.html$x", which the next step cuts to "/a/b.html".
    lRelativePath = lRequestURI.substring(lRequestURI.indexOf(lServletPath) + lServletPath.length());
    
    // Strip anything trailing from a "$" in the URL
    
    int k = lRelativePath.indexOf("$");
    
    if ( k >= 0 )
    {
      lRelativePath = lRelativePath.substring(0,k);
    }
    
    // Check the oamPathConfig configuration for the base directory...
    
    String lImagePath = "";
    
    Configuration lConfigration    = ConfigurationImpl.sharedInstance().getConfiguration("oamPathConfig");
    
    if (lConfigration != null)
    {
      // getPath gives a file system path, unlike getURI in getPathForImage. The relative path
      // starts with "/", so one trailing separator is dropped: "/data/html/" plus "/a/b.html"
      // gives "/data/html/a/b.html".
      lImagePath = lConfigration.getPath(Configuration.BASE_DIRECTORY, "");
    
      if (lImagePath != null && lImagePath.length() > 0)
      {
        //a configured base directory takes precedence
        if (lRelativePath != null)
        {
          if (!lImagePath.endsWith(BajaUtil.getFilePathSeperator()))
          {
            lImagePath = lImagePath + lRelativePath;
          }
          else
          {
            lImagePath = lImagePath.substring(0,lImagePath.length() - 1);
            lImagePath = lImagePath + lRelativePath;
          }
        }// endif
        
        return lImagePath;
      }//end if
    }//end if
    // This is null when the request has no extra path info.
    return lRequest.getPathTranslated();
    
  }//end getRealPath(pContext) 

  
  /**
   *   Get the relative request URL.
   *
   *@param   context        web context
   *@return  pathname
   */
  public static String getRelativeRequestURL(BajaContext pContext)
  {
    String lURLRelativeToHost = getRequestURL(pContext);
    int lHostStart = lURLRelativeToHost.indexOf("://");
    int lIndex = lURLRelativeToHost.indexOf(getContextPath(pContext,"").trim(),
                                            lHostStart < 0 ? 0 : lHostStart + 3);
    return lURLRelativeToHost.substring(lIndex);

    
  }//end getRelativeRequestURL()

   
  /**
   *   Gets the request URL.
   *
   *@param   context        web context
   *@return  request url
   */
  public static String getRequestURL(BajaContext pContext)
  {
    HttpServletRequest lServletRequest = pContext.getServletRequest();
    // Rebuilds scheme, host, port and path without the query string.
    String lReturn = new String(HttpUtils.getRequestURL(lServletRequest));
    return lReturn;
  }//end getRequestURL
  
  
  /**
   *   Get the request url relative to the host. It strips the part
   *   before the context path, i.e. the host name and port.
   *
   *@param   context        web context
   *@return  pathname
   */
  public static String getRequestURLRelativeToHost(BajaContext pContext)
  {
    Logger.println("OAM:", "BajaUtil.getRequestURLRelativeToHost: In", 0);
    
    String lAbsoluteURL = getRequestURL(pContext);
    int lIndex = -1;
    String lURLRelativeToHost = null;
    // Unlike getRelativeRequestURL, this searches from the start of the URL for the bare context
    // path. A blank context path falls back to the servlet path.
    String lContextPath = getContextPath(pContext, null);
    
    if (JavaUtil.isNullOrEmpty(lContextPath) == false)
    {
      Logger.println("OAM:", "isNullOrEmpty(lContextPath) == false", 0);
      lIndex = lAbsoluteURL.indexOf(lContextPath.trim());
      lURLRelativeToHost = lAbsoluteURL.substring(lIndex);
    }
    else
    {
      Logger.println("OAM:", "isNullOrEmpty(lContextPath) == true", 0);
      String lServletPath = pContext.getServletRequest().getServletPath();
      lIndex = lAbsoluteURL.indexOf(lServletPath.trim());
      lURLRelativeToHost = lAbsoluteURL.substring(lIndex);      
    }
    
    Logger.println("OAM:", "Returing: " + lURLRelativeToHost, 0);
    Logger.println("OAM:", "BajaUtil.getRequestURLRelativeToHost: Out", 0);
    
    return lURLRelativeToHost; 
  }//end getRequestURLRelativeToHost
   

  /**
   *   Gets the relative request url without its query string.
   *
   *@param   context        web context
   *@return  pathname
   */
  public static String getRequestURLWithPageProp(BajaContext pContext)
  {
    String lURL = getRelativeRequestURL(pContext);
    // A "?" at position 0 stays; only a later one cuts the URL.
    int lIndex = lURL.indexOf('?');
    if (lIndex > 0)
    {
      lURL = lURL.substring(0,lIndex);
    }
    return lURL;
    
  }//end getRequestURLWithPageProp()
  

  
  /**
   *   Append context path with servlet path
   *
   *@param   context web context
   *@param   paramValue relative url
   *@return  working url
   */
  public static String getServletContextPath(BajaContext pContext, String pParamValue)
  {
    HttpServletRequest lServletRequest = pContext.getServletRequest();
    
    // Context "/oam", servlet path "/servlet" and "p" give "/oam/servlet/p".
    String lReturn = getContextPath(pContext, null) +
         (String) lServletRequest.getServletPath() +  "/" + pParamValue;
    return lReturn;
  }//end getServletContextPath(context, paramvalue)

 
  /**
   *   Gets the servlet context path for the relative request url.
   *
   *@param   context        web context
   *@return  pathname
   */
  public static String getURL(BajaContext pContext)
  {
    String lReturn = getServletContextPath(pContext, getRelativeRequestURL(pContext));
    return lReturn;
    
  }//end getURL 
  

  /**
   * Checks whether the platform is Windows.
   */
  private static boolean isWindowsPlatform()
  {
    String lOsName = System.getProperty("os.name");
    
    if( lOsName != null &&
        lOsName.startsWith("Windows") )
    {
      return true;
    }//end if
    
    return false;
    
  }//end 
  
 
  /**
   *   find method exists in servlet.
   *
   *@param   Class        ClassName Classname
   *@param   String         Methodname 
   *@return  boolean
   */
  public static boolean methodExistsInClass (Class pClass, String pMethodName)
  {
    // getMethods lists public methods only, inherited ones included, and the match is on name
    // alone, so any overload counts.
    Method[] lMethods = pClass.getMethods();
    boolean lReturn = false;
    if (lMethods != null)
    {
      int lIndx_i;
      for (lIndx_i = 0; lIndx_i < lMethods.length; ++lIndx_i)
      {
        String lMethodName = lMethods[lIndx_i].getName();
        if (lMethodName.equals(pMethodName) == true)
        {
          return true;
        }//end if
        
      }//end for
      
    }//end if
    
    return lReturn;
  }//end methodExistsInClass()


  /**
   *   Cached Servlet class used for the service lookup.
   */
  static Class servletClass = null;
                                      
}//end BajaUtil
