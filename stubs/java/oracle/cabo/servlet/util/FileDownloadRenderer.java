/* Stand-in for Oracle UIX FileDownloadRenderer: sends a stream as the response. */
package oracle.cabo.servlet.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.PageRenderer;

public class FileDownloadRenderer implements PageRenderer
{
  private final String _fileName, _contentType;
  private final InputStream _in;
  private final int _length;

  public FileDownloadRenderer(String fileName, InputStream in, String contentType)
  {
    this(fileName, in, contentType, -1);
  }

  public FileDownloadRenderer(String fileName, InputStream in, String contentType, int length)
  {
    _fileName = fileName;
    _in = in;
    _contentType = contentType;
    _length = length;
  }

  public void renderPage(BajaContext context, Page page) throws IOException
  {
    HttpServletResponse res = context.getServletResponse();
    try (InputStream in = _in)
    {
      res.setContentType(_contentType != null ? _contentType : "application/octet-stream");
      if (_length >= 0) res.setContentLength(_length);
      if (_fileName != null)
        res.setHeader("Content-Disposition",
                      "attachment; filename=\"" + _fileName.replaceAll("[\"\\\\\\r\\n]", "_") + "\"");
      OutputStream out = res.getOutputStream();
      if (in != null) in.transferTo(out);
      out.flush();
    }
  }
}
