package oracle.apps.oam.sdk.connection;

/**
* This exception is thrown when signing on to the database fails.
*/
public class CpInvalidLoginException extends Exception
{
  static final public String RCS_ID = "$Header: CpInvalidLoginException.java 21.1 2001/12/08 03:38:31 devuser noship $";

  /**
   * The pool builds this message from the DB_CONNECTION_ERR bundle text.
   */
  public CpInvalidLoginException(String s)
  {
    super(s);
  }
} // end CpInvalidLoginException
