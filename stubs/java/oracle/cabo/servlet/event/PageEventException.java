/* Stand-in for Oracle UIX PageEventException. */
package oracle.cabo.servlet.event;

public class PageEventException extends Exception
{
  public PageEventException(String message) { super(message); }
  public PageEventException(Throwable cause) { super(cause); }
  public PageEventException(String message, Throwable cause) { super(message, cause); }
}
