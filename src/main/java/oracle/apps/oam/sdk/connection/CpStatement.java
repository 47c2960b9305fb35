/*
 * Wraps a JDBC Statement so that calls on it are routed through an owning CpConnection. Most
 * methods call m_conn.userTouch() first, delegate to the wrapped statement, and on SQLException
 * hand the exception to m_conn.filterException before rethrowing that same object. The three
 * single-argument execute methods are synchronized and swap in a fresh statement from
 * m_conn.getConnection() whenever m_conn.checkConnection() returns true. close routes to
 * internal_close, which closes the wrapped statement and clears both references, so a second close
 * does nothing. The methods in the last block delegate straight to the wrapped statement with none
 * of this handling.
 */
package oracle.apps.oam.sdk.connection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * CpStatement class definition.
 *
 * @see     oracle.apps.oam.sdk.connection
 */
class CpStatement implements Statement
{
    /**
     * Header string held as a constant; nothing in this class reads it.
     */
    public final static String RCS_ID =
         "$Header: CpStatement.java 21.1 2001/12/08 03:38:15 appldev noship $";

    /**
     * private
     */

    protected Statement   m_stmt;
    /**
     * Owning connection used for touching, checking and filtering. It is null after
     * internal_close, and from then on every method except close fails with NullPointerException
     * when it dereferences this field or the cleared m_stmt.
     */
    private   CpConnection m_conn;


    /**
     * Constructor
     */

    CpStatement(Statement stmt, CpConnection conn)
    {

        // Neither argument is checked for null; the statement passed in is used as is until one of
        // the execute methods replaces it.
        m_stmt = stmt;
        m_conn = conn;

    }


    /**
     * public
     */


    public void addBatch(String sql)
        throws SQLException
    {

        // The touch comes before delegation, so userTouch runs even when the call below then
        // fails.
        m_conn.userTouch();

        try
        {

            m_stmt.addBatch(sql);

        }
        catch (SQLException los)
        {

            // filterException sees the driver's exception first; the same object is then rethrown,
            // so callers receive the driver's SQLException rather than a wrapper.
            m_conn.filterException(los);
            throw los;

        }

    }

    public void cancel()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            m_stmt.cancel();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    /**
     * Passthrough to m_conn.checkConnection() for subclasses; unlike the execute methods it does
     * not replace m_stmt.
     */
    protected boolean checkConnection()
      throws SQLException
    {

        return m_conn.checkConnection();

    }

    public void clearBatch()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            m_stmt.clearBatch();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public void clearWarnings()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            m_stmt.clearWarnings();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public void close()
        throws SQLException
    {

        // internal_close sets m_conn to null, so this check makes repeated close calls return
        // quietly.
        if (m_conn == null)
        {

            return;

        }

        m_conn.userTouch();

        // Closing goes through internal_close with no filterException, so an SQLException from the
        // driver's close reaches the caller unfiltered.
        internal_close();

    }

    /**
     * Synchronized on this object so the connection check, the possible replacement of m_stmt and
     * the execution run as one step with respect to the other two synchronized execute methods.
     */
    public synchronized boolean execute(String sql)
        throws SQLException
    {

        m_conn.userTouch();

        // When checkConnection returns true, m_stmt is replaced by a new statement from the
        // connection; options set earlier through setFetchSize, setMaxRows, setQueryTimeout and
        // the like were applied to the old statement and do not carry over, and a batch built with
        // addBatch stays with the old one.
        if (m_conn.checkConnection())
        {

          m_stmt = (m_conn.getConnection()).createStatement();

        }

        try
        {

            return m_stmt.execute(sql);

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    /**
     * Runs the batch on the current m_stmt without the connection check, so it uses whichever
     * statement collected the addBatch calls.
     */
    public int[] executeBatch()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.executeBatch();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    /**
     * Same check-and-replace sequence as execute(String); the ResultSet returned belongs to
     * whichever statement is current after that step.
     */
    public synchronized ResultSet executeQuery(String sql)
        throws SQLException
    {

        m_conn.userTouch();

        if (m_conn.checkConnection())
        {

          m_stmt = (m_conn.getConnection()).createStatement();

        }

        try
        {

            return m_stmt.executeQuery(sql);

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    /**
     * Same sequence again; the driver's update count is returned unchanged.
     */
    public synchronized int executeUpdate(String sql)
        throws SQLException
    {

        m_conn.userTouch();

        if (m_conn.checkConnection())
        {

          m_stmt = (m_conn.getConnection()).createStatement();

        }

        try
        {

            return m_stmt.executeUpdate(sql);

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    /**
     * Lets subclasses pass an exception to the connection's filter without rethrowing it.
     */
    protected void filterException(SQLException los)
    {

        m_conn.filterException(los);

    }

    /**
     * Returns the connection reported by the wrapped statement rather than m_conn.
     */
    public Connection getConnection()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getConnection();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public int getFetchDirection()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getFetchDirection();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public int getFetchSize()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getFetchSize();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public int getMaxFieldSize()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getMaxFieldSize();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public int getMaxRows()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getMaxRows();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public boolean getMoreResults()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getMoreResults();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public int getQueryTimeout()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getQueryTimeout();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    /**
     * Reads from whichever statement is current, so after an execute call has replaced m_stmt it
     * reflects that newer statement.
     */
    public ResultSet getResultSet()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getResultSet();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public int getResultSetConcurrency()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getResultSetConcurrency();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public int getResultSetType()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getResultSetType();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public int getUpdateCount()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getUpdateCount();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public SQLWarning getWarnings()
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            return m_stmt.getWarnings();

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    /**
     * Closes the wrapped statement first; if that throws, both fields keep their values and the
     * exception propagates, so a later close will try again.
     */
    protected void internal_close()
        throws SQLException
    {

        m_stmt.close();
        m_stmt = null;
        m_conn = null;

    }

    public void setCursorName(String name)
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            m_stmt.setCursorName(name);

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public void setEscapeProcessing(boolean enable)
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            m_stmt.setEscapeProcessing(enable);

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public void setFetchDirection(int direction)
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            m_stmt.setFetchDirection(direction);

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public void setFetchSize(int rows)
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            m_stmt.setFetchSize(rows);

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public void setMaxFieldSize(int max)
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            m_stmt.setMaxFieldSize(max);

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public void setMaxRows(int max)
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            m_stmt.setMaxRows(max);

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    public void setQueryTimeout(int seconds)
        throws SQLException
    {

        m_conn.userTouch();

        try
        {

            m_stmt.setQueryTimeout(seconds);

        }
        catch (SQLException los)
        {

            m_conn.filterException(los);
            throw los;

        }

    }

    /**
     * Lets subclasses call m_conn.userTouch() directly.
     */
    protected void userTouch()
    {

        m_conn.userTouch();

    }

    // JDBC 3.0 to 4.1 methods, delegated to the wrapped statement
    public void closeOnCompletion() throws SQLException { m_stmt.closeOnCompletion(); }
    /**
     * These overloads skip userTouch, filterException and the connection check, and are not
     * synchronized, so unlike execute(String) and executeUpdate(String) they run on the current
     * m_stmt as is and never replace it.
     */
    public boolean execute(String sql, String[] columnNames) throws SQLException { return m_stmt.execute(sql, columnNames); }
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException { return m_stmt.execute(sql, autoGeneratedKeys); }
    public boolean execute(String sql, int[] columnIndexes) throws SQLException { return m_stmt.execute(sql, columnIndexes); }
    public int executeUpdate(String sql, String[] columnNames) throws SQLException { return m_stmt.executeUpdate(sql, columnNames); }
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException { return m_stmt.executeUpdate(sql, autoGeneratedKeys); }
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException { return m_stmt.executeUpdate(sql, columnIndexes); }
    public ResultSet getGeneratedKeys() throws SQLException { return m_stmt.getGeneratedKeys(); }
    public boolean getMoreResults(int current) throws SQLException { return m_stmt.getMoreResults(current); }
    public int getResultSetHoldability() throws SQLException { return m_stmt.getResultSetHoldability(); }
    public boolean isCloseOnCompletion() throws SQLException { return m_stmt.isCloseOnCompletion(); }
    public boolean isClosed() throws SQLException { return m_stmt.isClosed(); }
    public boolean isPoolable() throws SQLException { return m_stmt.isPoolable(); }
    public boolean isWrapperFor(Class<?> iface) throws SQLException { return m_stmt.isWrapperFor(iface); }
    public void setPoolable(boolean poolable) throws SQLException { m_stmt.setPoolable(poolable); }
    public <T> T unwrap(Class<T> iface) throws SQLException { return m_stmt.unwrap(iface); }

}
