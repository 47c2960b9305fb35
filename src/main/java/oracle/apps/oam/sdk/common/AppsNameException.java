package oracle.apps.oam.sdk.common;

/**
 * <pre>
 *** Exception raised for problems with an Applications name.
 *</pre>
 *
 */

  public class AppsNameException extends java.lang.Exception
  {
    /**
   	 * RCS Id for revision control.
   	 */
  	  public static final String RCS_ID=
		  "$Header: AppsNameException.java 21.1 2001/12/08 03:37:17 builder noship $";

    /**
   	 * Creates an Exception object
   	 */
      public AppsNameException()
      {
        super();
      }

     /**
   	 * Creates an Exception object
   	 *
   	 * @param message the message associated with the exception.
   	 */
      public AppsNameException(String message)
      {
        // The message is kept as the exception's detail message; the no-argument constructor
        // leaves it null.
        super(message);
      }
  }
