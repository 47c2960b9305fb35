// Stand-in for Oracle's JDBC connection type (ojdbc): the one extension the project calls.
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.SQLException;

/** The connections of {@link OracleDriver} implement this. */
public interface OracleConnection extends Connection {
    /** Rows fetched per round trip; the stand-in leaves fetching to H2. */
    void setDefaultRowPrefetch(int rows) throws SQLException;
}
