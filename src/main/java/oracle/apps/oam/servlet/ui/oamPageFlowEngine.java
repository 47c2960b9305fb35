/*
 * Routes page requests through sub-engines and rewrites the next page chosen by the inherited
 * trivial flow. handleRequest sends a page to the engine registered under the longest prefix of
 * its name through registerPageFlowEngine, and otherwise uses the inherited handling. getPage
 * turns an incoming "forwardevent" property into a plain query-string property, lets the
 * superclass pick the next page, then URL-decodes that page's properties. When the next page has a
 * different name and is not a login or redirectURL page, a redirect to the decoded page's encoded
 * URL is returned instead.
 */
package oracle.apps.oam.servlet.ui;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.apps.oam.sdk.util.URLUtil;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventHandler;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.event.PageEventException;
import oracle.cabo.servlet.event.PageFlowEngine;
import oracle.cabo.servlet.event.TrivialPageFlowEngine;
import oracle.cabo.servlet.util.RedirectUtils;

public class oamPageFlowEngine extends TrivialPageFlowEngine
{
  /**
   * Maps page-name prefixes to engines; registering a prefix again replaces the engine stored
   * under it.
   */
  private final Hashtable _subEngines;
  
  public oamPageFlowEngine()
  {
    _subEngines  = new Hashtable();
  }
    
  /**
   * Works like getPage, but puts the event object itself back on the rebuilt page, does not decode
   * properties, and skips the redirect only for login pages.
   */
  protected Page OLD_getPage(BajaContext bajaContext, Page page, PageEvent pageEvent, EventResult eventResult)
                         throws PageEventException
  {    
    boolean forwardEvent = false;
    PageEvent eventSource = null;  
    PageEvent evt = page.getPropertyAsEvent(page,"forwardevent");
    String name = null;
    String parameters = null;
    if(evt !=null)
    {
      name = evt.getName();
      parameters = evt.toQueryString();
      if(name != null && name.length() > 0)
      {
        forwardEvent = true;
      }
    }  
    eventSource = null;
    Page nextPage;
    if(forwardEvent == true)
    {
      Dictionary properties = page.getProperties();
      // The raw property is removed before the page is rebuilt, so the copy carries only the event
      // set on the next line.
      properties.remove("forwardevent");
      Page newPage = new Page(page.getName(),properties);
      newPage.setPropertyAsEvent("forwardevent",evt);
      nextPage  = super.getPage(bajaContext,newPage,pageEvent,eventResult);
    } else
    {
      nextPage  = super.getPage(bajaContext,page,pageEvent,eventResult);
    }
    if(nextPage != null && page != null &&
       (!nextPage.getName().equals(page.getName())) &&
       (nextPage.getName().indexOf("oamLogin") < 0))
    {        
      eventSource = null;
      return RedirectUtils.getRedirectPage(bajaContext.getPageEncoder().encodePageURL(nextPage));
    }else
    {
      return nextPage;
    }   
  }
  
  private PageFlowEngine _getPageFlowEngine(Page page)
  {
    if(page == null)
    {
      return null;
    }
    
    // The registered engine with the longest matching name prefix wins
    String pageName = page.getName();
    // Starting at -1 lets a matching empty-string key still be chosen. For example, with keys
    // "oam" and "oamAdmin", the page "oamAdminHome" matches both, and "oamAdmin" wins at length 8
    // over 3.
    int length = -1;
    PageFlowEngine engine = null;
    Enumeration keyEnum = _subEngines.keys();
    while(keyEnum.hasMoreElements())
    {
      String key = (String)keyEnum.nextElement();
      if(pageName.startsWith(key))
      {
        if(key.length() > length)
        {
          length = key.length();
          engine = (PageFlowEngine)_subEngines.get(key);
        }
      }
    }
    return engine;
  }
  
  /**
   * Prints each event parameter as name=value between two separator lines on standard output, and
   * does nothing when the event or its name enumeration is null.
   */
  private void analyzeEventParameters(PageEvent evt)
  {    
    if(evt == null)
    {
      return;
    }
    Enumeration paramName = evt.getParameterNames();
    if(paramName == null)
    {
      return;
    }
    System.out.println("+++++++++++++++++++++++++++++");
    while(paramName.hasMoreElements())
    {
      String name = (String)paramName.nextElement();
      String value = evt.getParameter(name);
      System.out.println(name + "=" + value);
    }
    System.out.println("+++++++++++++++++++++++++++++");
  }
  
  
  private static String decode(String input)
  {
    return URLUtil.decode(input);
  }
  
  private static String encode(String input)
  {
    return URLUtil.encode(input);
  }
  
 
  
  /**
   * Matches either keyword case-insensitively anywhere in the input, so "myOAMNEWWINDOWpage" gives
   * true, while null input gives false.
   */
  private static boolean existsKeyWords(String input)
  {
    String[]  keyWords = {"oamNewWindow",
                          "redirectNewWindow"};
    boolean exists = false;
    for(int i=0;i<keyWords.length;i++)
    {
      if(input != null && input.toUpperCase().indexOf(keyWords[i].toUpperCase()) >= 0)
      {
        exists = true;
        break;
      }
    }
    return exists;
  }
  
  protected Page getPage(BajaContext bajaContext, Page page, PageEvent pageEvent, EventResult eventResult)
                         throws PageEventException
  {    
    boolean forwardEvent = false;
    PageEvent eventSource = null;      
    PageEvent evt = page.getPropertyAsEvent(page,"forwardevent");
    String name = null;
    String parameters = null;
    if(evt !=null)
    {
      name = evt.getName();
      // The query string, not the event object, is what gets forwarded below.
      parameters = evt.toQueryString();
      if(name != null && name.length() > 0)
      {
        forwardEvent = true;
      }
    }      
    Page nextPage;
    if(forwardEvent == true)
    {
      Dictionary properties = page.getProperties();
      properties.remove("forwardevent");
      Page newPage = new Page(page.getName(),properties);
      // Only forward the event as plain text when it carries no encoded characters
      if(parameters.indexOf("%") < 0)
      {
        if(shouldForwardEvent(page))
        {
          newPage.setProperty("forwardevent",parameters);
        }
      }
      nextPage  = super.getPage(bajaContext,newPage,pageEvent,eventResult);
    } else
    {
      nextPage  = super.getPage(bajaContext,page,pageEvent,eventResult);
    }
    // A redirect is issued only when the page name changes and neither name falls under the
    // exclusions. For example, going from "home" to "detail" redirects, while "home" to
    // "oamLoginMain" returns the page directly.
    if(nextPage != null && page != null &&
       (!nextPage.getName().equals(page.getName())) &&
       (nextPage.getName().indexOf("oamLogin") < 0) &&
        (nextPage.getName().indexOf("redirectURL") < 0) &&
         (page.getName().indexOf("redirectURL") < 0))
    {              
      String nextPagePageURL = bajaContext.getPageEncoder().encodePageURL(page);
      String nextPageURL = bajaContext.getPageEncoder().encodePageURL(nextPage);
      eventSource = null;
      // The redirect URL is encoded from the decoded copy, not from nextPage as the superclass
      // returned it.
      Page samePage = samePage(bajaContext, nextPage);
      return RedirectUtils.getRedirectPage(bajaContext.getPageEncoder().encodePageURL(samePage));
    }else
    {
      String nextPagePageURL = bajaContext.getPageEncoder().encodePageURL(page);
      String nextPageURL = bajaContext.getPageEncoder().encodePageURL(nextPage);
      return samePage(bajaContext, nextPage);
    }   
  }
  
  /**
   * Builds a new page with the same name and each property value URL-decoded. A property whose
   * decoded value is null is dropped, and a page with a null property dictionary is returned
   * unchanged.
   */
  private static Page samePage(BajaContext bajaContext, Page nextPage)
  {
    Dictionary props = nextPage.getProperties();
    String pageName = nextPage.getName();
    if(props == null)
    {
      return nextPage;
    }
    Enumeration propsEnum = props.keys();
    Page newPage = new Page(pageName);
    while(propsEnum.hasMoreElements())
    {
      String key = (String)propsEnum.nextElement();
      String value = nextPage.getProperty(key);
      String valuex = decode(value);
      if(valuex != null)
      {
        newPage.setProperty(key,valuex);
      }
    }
    return newPage;
  }
  
  /**
   * Only the most specific registered sub-engine handles the request; the inherited handling runs
   * only when no prefix matches.
   */
  public Page handleRequest(BajaContext bajaContext, Page page, PageEvent pageEvent, EventHandler eventHandler)
                            throws PageEventException
  {
    PageFlowEngine engine = _getPageFlowEngine(page);
    if(engine != null)
    {      
      return engine.handleRequest(bajaContext, page, pageEvent, eventHandler);
    }else
    {
      Page nexPage = super.handleRequest(bajaContext, page, pageEvent, eventHandler);
      return nexPage;
    }      
  }
  
  /**
   * The name is stored as a prefix, so the engine also serves every page whose name starts with
   * it.
   */
  public void registerPageFlowEngine(String pageName,PageFlowEngine engine)
  {
    _subEngines.put(pageName,engine);
  }
  
  private static boolean shouldForwardEvent(Page page)
  {
    // Every page gets the forwarded event
    return true;
  }
}
