/*
 * Looks up localized strings in a resource bundle for the locale of a BajaContext, for either one
 * key or a list of keys. When a lookup fails, the keys themselves are returned.
 */
package oracle.apps.oam.servlet.ui.util;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.cabo.servlet.BajaContext;

public class Misc 
{

  public static final String RCS_ID = 
   "$Header: Misc.java 21.0 2001/12/24 20:32:14 jsmith noship $";

  private final static boolean DEBUG = true;

  public final static String clNm = "oaosuu.Misc";


  public static final String OAM_RRESOURCE_BUNDLE = "oracle.apps.oam.resources.OAMResourceBundle"; 

  public static final String SERVICE_RB = "oracle.apps.oam.resources.ServiceResourceBundle"; 
  public static final String CP_SERVER_MSG = "oracle.apps.oam.resources.CpServerMsg"; 

  public static String getResourceBundleMessage( String pStr, String lPropfile, BajaContext bc )
  {
    Locale lLocale = bc.getLocaleContext().getLocale();

    // Starting from the key means that a missing key, which makes getString throw
    // MissingResourceException, is logged and the key is returned unchanged.
    String retval = pStr;
    // getBundle is called outside the try, so a missing bundle throws to the caller instead of
    // falling back.
    ResourceBundle labels = ResourceBundle.getBundle(lPropfile, lLocale);
    try {
      retval = labels.getString(retval);
    }
    catch ( Exception e )
    {
      Logger.println( e, 2 );
    }

    if ( retval == null )
    {
      retval = pStr;
    }

    return retval;
  }

  public static ArrayList getResourceBundleMessages( ArrayList pStrs, String lPropfile, BajaContext bc )
  {
    Locale lLocale = bc.getLocaleContext().getLocale();
    int len = pStrs.size();

    // As above, a missing bundle is not caught here.
    ResourceBundle labels = ResourceBundle.getBundle(lPropfile, lLocale);
    ArrayList retvals = new ArrayList(len);

    try {
      for ( int i=0; i<len; i++ )
      {
        String lStr = (String)pStrs.get(i);
        System.out.println( "getResourceBundleMessages  lStr: " + lStr );
        // Null or blank keys are skipped, so the result can be shorter than the input: ["A", "",
        // "B"] yields two entries.
        if ( (lStr != null) && ( lStr.trim().length() > 0 ) )
          retvals.add( labels.getString( (String)pStrs.get(i) ) );
      }
    }
    catch ( Exception e )
    {
      // A single failing key discards every translation made so far, and the whole untranslated
      // list is returned instead.
      retvals = null;
      Logger.println( e, 2 );
    }

    // fall back to the untranslated keys
    if ( retvals == null )
    {
      retvals = pStrs;
    }

    return retvals;
  }

}
