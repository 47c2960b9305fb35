/*
 * Shared constants: a negative code marking data that was not retrieved.
 */
package oracle.apps.oam.bobj.common;

public interface Constants
{
    public static final String RCS_ID="$Header: Constants.java 21.0 2001/12/25 00:50:46 rcsuser noship $";

    public static final int ERR_DATA_NOT_RETRIVED=-2;
}
