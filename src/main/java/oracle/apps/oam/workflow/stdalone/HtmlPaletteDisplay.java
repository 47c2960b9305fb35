/*
 * Supplies the icon and label for one console tool, matched by name ignoring case; other names get
 * no icon and keep their own name as label. getIcon uses the loader that setImageLoader stored, so
 * set it first.
 */
package oracle.apps.oam.workflow.stdalone;

import java.awt.Image;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.client.appContainer.ImageLoader;
import oracle.sysman.emSDK.client.consoleIntegration.ToolDisplayDriver;
import oracle.sysman.emSDK.common.nls.ImageBundle;

public class HtmlPaletteDisplay implements ToolDisplayDriver
{
  private ImageLoader m_imgLoader;
  /**
   * Compared ignoring case, so "ORACLE_APPS_WFM" also matches.
   */
  private static String INTERNAL_NAME = "oracle_apps_wfm";

  public Image getIcon(String toolName)
  {
    if (toolName.equalsIgnoreCase(INTERNAL_NAME))
      return ImageBundle.getImageBundle(this.m_imgLoader, "Vtc").getImage("4050");
    return null;
  }

  public String getLabel(String toolName)
  {
    // The label uses the JVM default locale, not one the caller supplies.
    Locale locale = Locale.getDefault();

    if (toolName.equalsIgnoreCase(INTERNAL_NAME))
      return ResourceBundle.getBundle("oracle.apps.oam.workflow.resources.WfResourceBundle", locale).
        getString("WF_WFM_HEADER");
    return toolName;
  }

  public void setImageLoader(ImageLoader imageLoader)
  {
    this.m_imgLoader = imageLoader;
  }
}
