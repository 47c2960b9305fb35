/* Stand-in for Oracle UIX MultipartFormItem: compile-only, uploads are not supported. */
package oracle.cabo.share.util;

import java.io.IOException;
import java.io.OutputStream;

public class MultipartFormItem
{
  public String getName() { return null; }
  public String getFilename() { return null; }

  public long writeFile(OutputStream out) throws IOException
  {
    throw new IOException("not supported");
  }
}
