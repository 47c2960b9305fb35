/* Stand-in for Oracle UIX PageRenderer. */
package oracle.cabo.servlet;

import java.io.IOException;
import javax.servlet.ServletException;

public interface PageRenderer
{
  void renderPage(BajaContext context, Page page) throws IOException, ServletException;
}
