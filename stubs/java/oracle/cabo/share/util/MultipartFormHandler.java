/* Stand-in for Oracle UIX MultipartFormHandler: compile-only, uploads are not supported. */
package oracle.cabo.share.util;

import java.io.IOException;
import javax.servlet.http.HttpServletRequest;

public class MultipartFormHandler
{
  public MultipartFormHandler(HttpServletRequest request) { }

  public MultipartFormItem getNextPart() throws IOException
  {
    throw new IOException("not supported");
  }
}
