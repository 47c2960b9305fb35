package oracle.apps.oam.sdk.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;

/**
 *  PageUtil.java
 *  This class provides Page related methods
 */

public class PageUtil
{
  // version string for print
  public static final String RCS_ID = "$Header: PageUtil.java 21.1 2001/12/08 03:39:46 appldev noship $";

  //****************** Constructors ******************
  private PageUtil()
  {
  }

  /**
   *  Takes a String in the 'General' format, and an ArrayMap. It then iterates
   *  through the ArrayMap and builds a String in the 'Page' format.
   *  @param arrMap The arrayMap parameter
   *  @param propsInGeneral The properties in 'General' format.
   *  @return The String variable propsInPage. If arrMap is null only the
   *  passed properties (or an empty String) are returned.
   */

  public static String appendAsPageProperties(String propsInGeneral,
                                              ArrayMap arrMap)
  {
    String  propsInPage = null;
    if(JavaUtil.isNullOrEmpty(propsInGeneral))
    {
      propsInPage = "";
    } else
    {
      propsInPage = new String(propsInGeneral);
    }
    if(arrMap != null)
    {
      Object key = null;
      Enumeration keys = arrMap.keys();
      while(keys.hasMoreElements())
      {
        key = keys.nextElement();
        String name = (String) key;
        String value = (String) arrMap.get(key);
        propsInPage = propsInPage + "$" + name +"=" +value;

      }
    }
    return propsInPage;
  }

  /**
   *  Checks for '$' within the value. Does not pickup % characters for
   *  modification
   *  @return modified String
   */

  public static String changeSpecialCharactersForUrl(String str)
  {
    String str1 = str;
    int index = str1.indexOf('$');
    if(index > -1)
    {
      String oldStr = "$";
      String newStr = "$$";
      str1 = JavaUtil.replace(str,oldStr,newStr);
    }
    return str1;
  }

  /**
   *  Checks for an empty String in the rc. If empty strings exist they will be
   *  replaced with a non-breaking space. This is very usefull
   *  when using the cabo framework.
   */

  public static void checkForEmptyData(RenderingContext rc,
                                       String[] str,
                                       DictionaryData config)
  {
    for(int i=0; i< str.length; i++)
    {
        if(config.selectValue(rc,str[i]) == null ||
           "".equals((String)config.selectValue(rc,str[i])) ||
           "".equals(((String)config.selectValue(rc,str[i])).trim()))
        {
          config.put(str[i], "\u00a0");
        }
    }
  }

  public static void checkForEmptyData(String[] str,Hashtable config)
  {
    for(int i=0; i< str.length; i++)
    {
        if(config.get(str[i]) == null ||
           "".equals((String)config.get(str[i])) ||
           "".equals(((String)config.get(str[i])).trim()))
        {
          config.put(str[i], "\u00a0");
        }
    }
  }

  /**
   *  Checks the parameters exist and returns if any are missing.
   *  @param page The Page containing the parameters we need.
   *  @param names The String[] containing the names of the parameters we are looking for
   *  @param cm The MessageData for reporting errors.
   *  @return true if an error has reported, else false.
   */

  public static boolean checkParams(Page page, String[] names,
                                    MessageData cm)
  {
    if(names == null || names.length == 0)
    {
      return false;
    } else
    {
      boolean paramsAreMissing = false;
      for(int i = 0; i < names.length; i++)
      {
        String name = names[i];
        if(page.getProperty(name) == null)
        {
          paramsAreMissing = true;
          cm.addError(name, null, null, null,
                      (name + " page property expected"));
        }
      }
      return paramsAreMissing;
    }
  }

  /**
   *  Checks the parameters exist and returns if any are missing.
   *  @param event  The PageEvent containing the parameters we need.
   *  @param names The String[] containing the names of the parameters we are looking for
   *  @param cm The MessageData for reporting errors.
   *  @return true if an error has reported, else false.
   */

  public static boolean checkParams(PageEvent event,
                                    String names[],
                                    MessageData cm)

  {
    if(names == null || names.length == 0)
    {
      return false;
    } else
    {
      boolean paramsAreMissing = false;
      for(int i = 0; i < names.length; i++)
      {
        String name = names[i];
        if(event.getParameter(name) == null)
        {
          paramsAreMissing = true;
          cm.addError(name, null, null, null,
                      name + " parameter expected");
        }
      }
      return paramsAreMissing;
    }
  }

  /**
   *   This method takes a page and sets the properties within the Page.
   *   It then URL decodes the properties.
   *   @param page The Page we want to decode.
   */

  public static void decodePageProperties(Page page)
  {
    if(page != null)
    {
       Dictionary props = page.getProperties();
       String propName = null;
       if(props != null)
       {
         Enumeration propVals = props.keys();

         while (propVals.hasMoreElements())
         {
           propName = (String)propVals.nextElement();
           page.setProperty(propName,
                            URLUtil.decode(page.getProperty(propName)));
         }
       }
    }
  }

  /**
   *   This method takes a PageEvent and appends the page with parameters from the Event.
   *   It will URL decode the Event parameters.
   *   @param event The PageEvent we are going to process
   *   @param page The Page we are going to load with data.
   */

  public static void eventToPage(PageEvent event, Page page)
  {
      if (event == null) return;
      Enumeration eventParmNames = event.getParameterNames();
      String eventParmName = null;
      while (eventParmNames.hasMoreElements())
      {
        eventParmName = (String)eventParmNames.nextElement();
        page.setProperty(eventParmName,
                         URLUtil.decode(event.getParameter(eventParmName)));
      }
  }

  /**
   *  This method takes a String(Page format) and will return the value of the property, if it exists.
   *  This method will remove the property from the String.
   *  @param pageTokens The String containing the properties in 'Page format'
   *  @param propName The String containing the name of the Property to retrieve.
   *  @return Returns the Value of the Property and the String that is the new URL. If the
   *  property is not found its value is null. Returns null if either argument is null or empty.
   */

  public static String[] getAndRemoveProperty(String pageTokens, String propName)
  {
    String propVal      = null;
    String[] returnVals = null;
    if((JavaUtil.isNullOrEmpty(pageTokens)) ||
       (JavaUtil.isNullOrEmpty(propName))) return returnVals;
    // a "$$" inside a value is an escaped "$" (see changeSpecialCharactersForUrl), not a separator
    StringTokenizer tokenizer = new StringTokenizer(JavaUtil.replace(pageTokens, "$$", "\u0000"),"$");
    String diskUrl = "";
    String startChar = "";
    boolean setForFirst = true;
    if(pageTokens.charAt(0) == '$')
    {
      startChar = "$";
    }
    while (tokenizer.hasMoreTokens())
    {
      String token = JavaUtil.replace(tokenizer.nextToken(), "\u0000", "$$");
      if(token.startsWith(propName + "="))
      {
        propVal = JavaUtil.replace(token.substring(propName.length() + 1), "$$", "$");
      } else
      {
        if(setForFirst)
        {
          diskUrl = diskUrl + token;
          setForFirst = false;
        } else
        {
          diskUrl = diskUrl + "$" +token;
        }
      }
    }
    returnVals = new String[2];
    returnVals[0] = propVal;
    returnVals[1] = startChar + diskUrl;
    return returnVals;
  }

  static void getAndRemovePropertyTest()
  {
    String URL = "$prop1=PRO$P1$prop2=PROP2$prop3=PROP3$prop4=PROP4";
    String prop = "prop3";
    String[] returnVal = PageUtil.getAndRemoveProperty(URL, prop);
    System.out.println("URL: " + URL + "         Prop:" + prop);
    System.out.println("Return URL: " + returnVal[1]  + " Prop Value:" + returnVal[0] );
  }

  /**
   *  This method will clone a Page and URL decode the properties in a clone.
   *  It will return the clone Page.
   *  @param page The Page to clone
   *  @return The clone Page
   */

  public static Page getDecodedPage(Page page)
  {
    Page returnedPage = null;
    if(page != null)
    {
      returnedPage = (Page)page.clone();
      Dictionary props = returnedPage.getProperties();
      String propName = null;
      if(props != null)
      {
        Enumeration propVals = props.keys();
        while (propVals.hasMoreElements())
        {
          propName = (String)propVals.nextElement();
          returnedPage.setProperty(propName,
                                   URLUtil.decode(returnedPage.getProperty(propName)));
        }
      }
    }
    return returnedPage;
  }
  /**
   *  This method will return a decoded string value that is a property value
   *  if the property name is passed to the method.
   *  @param page The Page that contains the Property we want to decode.
   *  @param propName  The name of the property to decode.
   *  @return The decoded string.
   */

  public static String getDecodedProperty(Page page, String propName)
  {
    String propVal = page.getProperty(propName);
    return URLUtil.decode(propVal);
  }

  /**
   *  This method will create a String with the passed parameters in the
   *  'theia' format.
   *  The URI is referred to as baseDest.
   *  @param baseDest The URI as defined by a page in 'theia'.
   *  @param paramsForPath The Params to go onto the path of a URL
   *  @param paramsForHost  The Params to go into the query string of a URL
   *  @return The contatenated String.
   */

  public static String getDestination(String baseDest,
                                      Dictionary paramsForPath,
                                      Dictionary paramsForHost)
  {
    return getDestination(baseDest, paramsForPath, paramsForHost,true);
  }

  /**
   *  This method will create a String with the passed parameters in the
   *  'theia' format.
   *  The URI is referred to as baseDest. The
   *  URLDecodePathVals determines if the parameter values are URL
   *  encoded.
   *  @param baseDest The URI as defined by a page in 'theia'.
   *  @param paramsForPath Hashtable or ArrayMap
   *  @param paramsForHost  Hashtable or ArrayMap
   *  @param URLDecodePathVals
   *  @return The contatenated String.
   */

  public static String getDestination(String baseDest,
                                      Dictionary paramsForPath,
                                      Dictionary paramsForHost,
                                      boolean URLDecodePathVals)
  {
    StringBuffer destLabelBuff = new StringBuffer(100);
    Collator collate = Collator.getInstance(new Locale("en", "US", ""));
    StringComparator comparator = new StringComparator(collate);
    if(baseDest != null)
    {
      destLabelBuff.append(baseDest);
    }
    if ((paramsForPath != null)&&(!paramsForPath.isEmpty()))
    {
      Enumeration allParms = paramsForPath.keys();
      ArrayList arrList = new ArrayList();
      // create arrayList of enumeration elements
      while (allParms.hasMoreElements())
      {
        arrList.add(allParms.nextElement());
      }

      ArrayList keyArray = new ArrayList(JavaUtil.sortList(arrList,
                                                           comparator,
                                                           true));
      String aParm = null;

      int keyArrayElements = keyArray.size();
      for (int i=0;i<keyArrayElements; i++)
      {
        aParm = (String)keyArray.get(i);
        destLabelBuff.append('$').append(aParm).append('=');
        String valueStr =
          changeSpecialCharactersForUrl((String)paramsForPath.get(aParm));
        if(URLDecodePathVals)
        {
          if (valueStr != null && valueStr.length() > 0)
          {
            // worst case encode: all %, URLUtil.encode adds 3 bytes
            StringBuffer t_encodePathVal =
              new StringBuffer(valueStr.length() * 4);
            char t_value = (char) 0;
            for (int j=0; j<valueStr.length(); j++)
            {
              t_value = valueStr.charAt(j);
              if (t_value != '/')
                t_encodePathVal.append(URLUtil.encode(String.valueOf(t_value)));
              else
                t_encodePathVal.append(t_value);
            }
            destLabelBuff.append(t_encodePathVal.toString());
          }
        } else
        {
          destLabelBuff.append(valueStr);
        }
      }
    }

    if ((paramsForHost != null)&&(!paramsForHost.isEmpty()))
    {
      destLabelBuff.append('?');
      int size = paramsForHost.size();
      int i = 0;
      Enumeration allParms = paramsForHost.keys();
      ArrayList arrList = new ArrayList();
      //create ArrayList from enumeration elements
      while (allParms.hasMoreElements())
      {
        arrList.add(allParms.nextElement());
      }
      ArrayList keyArray = new ArrayList(JavaUtil.sortList(arrList,
                                                          comparator,
                                                          true));
      String aParm = null;
      int keyArraySize = keyArray.size();
      for (int j=0;j<keyArraySize; j++)
      {
        aParm = (String)keyArray.get(j);
        destLabelBuff.append(aParm).append('=');
        String s = changeSpecialCharactersForUrl((String)paramsForHost.get(aParm));
        if(URLDecodePathVals)
        {
          if(s.indexOf('$') > -1)
          {
            s = URLUtil.replaceWithEncodedString(s, '$');
          }
          destLabelBuff.append(URLUtil.encode(s));
        } else
        {
          destLabelBuff.append(s);
        }
        if(i < size -1)
        {
          destLabelBuff.append('&');
        }
        i++;
      }
    }
    return destLabelBuff.toString();
  }

  /**
   *  Builds the destination String from the name and the properties of
   *  the passed Page.
   *  @param page The Page to build the destination from.
   *  @return The contatenated String.
   */

  public static String getDestination(Page page)
  {
    return getDestination(page.getName(), page.getProperties(), null);
  }

  static void getDestinationTest()
  {
    ArrayMap arrMap = new ArrayMap();
    arrMap.put("Key1", "$");
    System.out.println(PageUtil.getDestination("x", arrMap, null, true));
    arrMap = new ArrayMap();
    arrMap.put("Key1", "appNames%%A1");
    System.out.println(PageUtil.getDestination("x", arrMap, null, true));
  }

  /**
   *  This method takes a String[] of property names and a Page
   *  and returns an ArrayMap with all the property names in the Page that exist
   *  from the String[].
   *  @param propNames
   *  @param page The Page with properties.
   *  @return The ArrayMap with the properties from the Page
   */

  public static ArrayMap getProperties(String[] propNames, Page page)
  {
    ArrayMap returnData = null;
    if((propNames == null) || (propNames.length <= 0) || (page == null) ) return returnData;
    returnData = new ArrayMap();
    for(String propName: propNames)
    {
      // does the page contain the property
      if(!JavaUtil.isNullOrEmpty(propName) && page.getProperty(propName) != null)
      {
        returnData.put(propName, page.getProperty(propName));
      }
    }
    return returnData;
  }

  /**
   *  This method takes a String(Page format) and will return the value of
   *  the property, if it exists
   *  @param data The String containing the properties in 'Page format'
   *  @param prop The property to retrieve from the data.
   *  @return The Value of the Property is it exists in data, else null.
   */

  public static String getProperty(String data, String prop)
  {
    String propVal  = null;
    if((JavaUtil.isNullOrEmpty(data)) ||
       (JavaUtil.isNullOrEmpty(prop))) return propVal;
    StringTokenizer tokenizer = new StringTokenizer(JavaUtil.replace(data, "$$", "\u0000"),"$");

    while (tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      if(token.startsWith(prop + "="))
      {
        //must find property so get value
        propVal = JavaUtil.replace(token.substring(prop.length() + 1), "\u0000", "$");
      }
    }
    return propVal;
  }

  static void getPropertyTest()
  {
    String URL = "$prop1=PRO$P1$prop2=PROP2$prop3=PROP3$prop4=PROP4";
    String prop = "prop3";
    String propValue = PageUtil.getProperty(URL, prop);
    System.out.println("URL: " + URL + "         Prop:" + prop);
    System.out.println("Return Prop Value:" + propValue);
  }

  public static void main(String args[])
  {
    PageUtil.getDestinationTest();
  }

  /**
   *  Prints the properties of the passed Page to the output.
   *  @param page The Page with the properties we wish to print.
   */

  public final static void printPage(Page page)
  {
    System.err.println("page name: " + page.getName());
    String key = null;
    Dictionary dict = page.getProperties();
    if(dict != null)
    {
      Enumeration keys = dict.keys();
      while(keys.hasMoreElements())
      {
        key = (String)keys.nextElement();
        String value = page.getProperty(key);
        System.err.println(key + " = " + value);
      }
    }
  }

  /**
   *  This method will create an ArrayMap of the decoded properties of the
   *  passed Page, leaving out the route property.
   *  @param page The Page we wish to make an ArrayMap out of.
   *  @return ArrayMap or null if Page is null
   */

  public static ArrayMap toArrayMap(Page page)
  {
    ArrayMap dictData = null;

    if (page != null)
    {
      Page clonedPage = getDecodedPage(page);
      Dictionary pageProps = clonedPage.getProperties();
      dictData = new ArrayMap();
      String pageProp = null;
      if (pageProps != null)
      {
        Enumeration propVals = pageProps.keys();
        while (propVals.hasMoreElements())
        {
          pageProp = (String)propVals.nextElement();
          if(!pageProp.equals("route"))
          {
            dictData.put(pageProp,clonedPage.getProperty(pageProp));
          }
        }
      }
    }
    return dictData;
  }

  /**
   *  Creates an ArrayMap from a PageEvent.
   *  @param pe The PageEvent which is passed along.
   *  @return ArrayMap or null if PageEvent is null
   */

  public static ArrayMap toArrayMap(PageEvent pe) throws Throwable
  {
    ArrayMap pageEventData = null;
    if (pe != null)
    {
      Enumeration props = pe.getParameterNames();
      pageEventData = new ArrayMap();
      String prop = null;
      while (props.hasMoreElements())
      {
        prop = (String)props.nextElement();
        pageEventData.put(prop, URLUtil.decode(pe.getParameter(prop)));
      }
    }
    return pageEventData;
  }
}
