// Stand-in for Oracle Enterprise Manager: the console's image bundles; every image is a blank 1x1 image.
package oracle.sysman.emSDK.common.nls;

import java.awt.Image;
import java.awt.image.BufferedImage;

import oracle.sysman.emSDK.client.appContainer.ImageLoader;

public class ImageBundle
{
  public static ImageBundle getImageBundle(ImageLoader loader, String name)
  {
    return new ImageBundle();
  }

  public Image getImage(String key)
  {
    return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
  }
}
