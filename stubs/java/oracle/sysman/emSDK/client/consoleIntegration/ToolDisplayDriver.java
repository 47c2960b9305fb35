// Stand-in for Oracle Enterprise Manager: a tool plug-in of the console gives the label and icon of its tool.
package oracle.sysman.emSDK.client.consoleIntegration;

import java.awt.Image;

import oracle.sysman.emSDK.client.appContainer.ImageLoader;

public interface ToolDisplayDriver
{
  Image getIcon(String toolName);
  String getLabel(String toolName);
  void setImageLoader(ImageLoader imageLoader);
}
