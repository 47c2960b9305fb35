/*
 * Wraps one JDBC Connection, stamps the time of each user operation, and rebuilds the physical
 * link after errors that suggest a lost session. filterException sets m_broken for a fixed list of
 * error codes. checkConnection, run before statements are created or prepared, then closes the old
 * link, fetches a replacement from CpConnectionPool with the stored CpConnectInfo and clears the
 * flag. prepareCall and prepareStatement retry once on a fresh link and return CpCallableStatement
 * or CpPreparedStatement wrappers tied to this object. close only stamps the time; release hands
 * the object back to the pool.
 */
package oracle.apps.oam.sdk.connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Map;

import oracle.apps.oam.sdk.util.logger.Logger;
import oracle.jdbc.driver.OracleConnection;

/**
 * 
 * $Source: CpConnection.java
 */
public class CpConnection 
    implements Connection  
{

    public static final String RCS_ID = "$Header: CpConnection.java 21.1 2001/12/08 03:38:03 appldev noship $";

    /**
     * The driver connection that calls go to; checkConnection and setConnection replace it, so do
     * not hold on to it across a call that may reconnect.
     */
    private Connection    m_conn;
    /**
     * Set through setCacheKey; starts as an empty string rather than null.
     */
    private String        m_cacheKey = "";    
    private int	          m_txnCount = 0;
    private String        m_appsVersion;
    private boolean       m_commitedInTxn;
    private boolean       m_rolledBackInTxn;
    private boolean       m_permanent = false;
    private boolean       m_broken;
    /**
     * Used by checkConnection to fetch a replacement link and by internal_close for its log line,
     * so setConnectInfo must run before either.
     */
    private CpConnectInfo m_info;
    /**
     * Time of the last userTouch; null until the first touch.
     */
    private Calendar      m_lastOp;


    /**
     * Package-private; the info must be set with setConnectInfo before checkConnection can rebuild
     * this link.
     */
    CpConnection(Connection conn)
    {
        m_conn = conn;
    }

    
    /**
     * Returns true only when it has swapped in a new link, and false when m_conn was left alone.
     * Errors from closing the old link are swallowed so a dead link cannot block the swap. Login
     * failures from the pool are turned into a SQLException carrying only their message.
     */
    protected boolean checkConnection() throws SQLException
    {
        if (m_broken)
        {
           try
           {
              internal_close();
           }
           catch (Throwable t)
           {
           }

           try
           {
              Connection lconn = CpConnectionPool.getConnection(m_info);
              m_conn = lconn;
              // The flag is cleared only once a new link is in hand, so a failed lookup leaves it
              // set and the next call tries again.
              m_broken = false;
              return true;
           }
           catch (CpInvalidLoginException icle)
           {
              throw (new SQLException(icle.getMessage()));
           }
           catch (SQLInvalidCredentialsException sicre)
           {
              throw (new SQLException(sicre.getMessage()));
           }
        }
        
        return false;
    }


    public void clearWarnings() throws SQLException
    {
        userTouch();
        
        try {
            m_conn.clearWarnings();
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    /**
     * Only stamps the time; the driver connection stays open, and release is what returns this
     * object to the pool.
     */
    public void close() throws SQLException {
        userTouch();
    }


    public synchronized void commit() throws SQLException {
        userTouch();

        try {
            m_conn.commit();
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    /**
     * Reconnects first when flagged, so the statement is made on a live link; any non-SQL failure
     * becomes a SQLException carrying only its message.
     */
    public synchronized Statement createStatement() throws SQLException 
    {
        userTouch();

	    // check if needs to recreate a connection if old    
        checkConnection();

        try {
            Statement jdbcStmt = m_conn.createStatement();
            return (new CpStatement(jdbcStmt, this));
        } catch (SQLException e) {
            filterException(e);
	    
	        throw e;
	} catch (Throwable t) {
	    throw (new SQLException(t.getMessage()));
	}
    }


    /**
     * Goes straight to the driver: no time stamp, no reconnect, no filter, and the statement is
     * not wrapped.
     */
    public Statement createStatement(int resultSetType, 
				     int resultSetConcurrency) 
	throws SQLException 
    {
        return (m_conn.createStatement(resultSetType, resultSetConcurrency));
    }


    /**
     * Sets m_broken when the error code is in the list; any other code leaves the flag as it was,
     * so this method never clears it. For example, an error with code 17008 sets it, while one
     * with code 942 does not.
     */
    protected void filterException(SQLException e) {
        int ecode = e.getErrorCode();

        switch (ecode)
        {
            case 28:
            case 603:
            case 1012:
            case 1092:
            case 3113:
            case 3114:
            case 17001:
            case 17008:
            case 17089:
                m_broken = true;
                break;
        } 
    }


    public String getAppsVersion() 
    {
        return m_appsVersion;
    }


    public boolean getAutoCommit() throws SQLException {
        userTouch();

        try {
            return (m_conn.getAutoCommit());
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    protected String getCacheKey()
    {
        return m_cacheKey;
    }


    public String getCatalog() throws SQLException {
        userTouch();

        try {
            return (m_conn.getCatalog());
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    public CpConnectInfo getConnectInfo()
    {
        return m_info;
    }


    protected Connection getConnection() 
    {
        return m_conn;
    }


    protected Calendar getLastOpTime()
    {
        return m_lastOp;
    } 


    public DatabaseMetaData getMetaData() throws SQLException {
        userTouch();

        try {
            return (m_conn.getMetaData());
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    public boolean getPermanent()
    {
        return m_permanent;    
    }


    /**
     * Returns the transaction-isolation level.
     * 
     * @return transaction-isolation level.
     * @exception SQLException Database error occurs.
     */
    public int getTransactionIsolation() throws SQLException {
        userTouch();

        try {
            return (m_conn.getTransactionIsolation());
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    public Map getTypeMap() throws SQLException {
        return (m_conn.getTypeMap());
    }


    public SQLWarning getWarnings() throws SQLException {
        userTouch();

        try {
            return (m_conn.getWarnings());
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    /**
     * Tries close up to three times, stopping as soon as isClosed reports true. An already closed
     * link returns at once, a null m_conn does nothing, and the log line is written only when this
     * call saw the link close.
     */
    public void internal_close() throws SQLException
    {
        boolean closed = false;
        
        if (m_conn != null)
            closed = m_conn.isClosed();
            
        if (closed) return;
        
        for (int i = 0; (!(closed)) && (i < 3);i++)
        {
            if (m_conn != null)
            {
                m_conn.close();
                closed = m_conn.isClosed();
            }
        }
        
        if (closed)
        {
            String msg = "Closed connection to " + m_info.service + " for client " + 
                                    m_info.sessionID;
            Logger.println(msg, 2);
        }
    }    

    protected CallableStatement internal_prepareCall(String sql, boolean retry)
        throws SQLException
    {
        return internal_prepareCall(sql, retry, 0);
    }
    
    /**
     * level counts retries: at 0, a broken flag raised by this prepare on a link that was not just
     * reopened leads to one more try at level 1, whose checkConnection rebuilds the link. Example:
     * a prepare fails with a listed code, m_broken turns true, reopened is false, so it recurses;
     * if the fresh link fails too, level 1 rethrows. A failure on a link that was just reopened is
     * thrown at once.
     */
    protected CallableStatement internal_prepareCall(String sql, boolean retry, int level)
        throws SQLException
    {
        boolean reopened = checkConnection();
        CallableStatement stmt = null;
        
        try
        {
            stmt = m_conn.prepareCall(sql);
            return (new CpCallableStatement(stmt,sql,this));
        } 
        catch (SQLException e)
        {
            filterException(e);
            if ((m_broken) && (!reopened) && (level == 0))            
               return internal_prepareCall(sql, true, 1);
            else
               throw e;
        }
    }

    protected PreparedStatement internal_prepareStatement(String sql, boolean retry)
        throws SQLException
    {
    	return internal_prepareStatement(sql, retry, 0);
    }

    /**
     * Same one-retry scheme as internal_prepareCall, returning a CpPreparedStatement wrapper
     * instead.
     */
    protected PreparedStatement internal_prepareStatement(String sql, boolean retry, int level)
	    throws SQLException
    {
        boolean reopened = checkConnection();
        PreparedStatement stmt = null;
        
        try
        {
            stmt = m_conn.prepareStatement(sql);
            return (new CpPreparedStatement(stmt,sql,this));
        } 
        catch (SQLException e)
        {
            filterException(e);
            if ((m_broken)&&(!reopened)&&(level == 0)) 
        	    return internal_prepareStatement(sql, true, 1);
            else
        	throw e;
        }
    }


    /**
     * Changes the driver's auto-commit setting, which setAutoCommit does not do.
     */
    protected void internal_setAutoCommit(boolean autoCommit)
	throws SQLException
    {	
	    try {
	        m_conn.setAutoCommit(autoCommit);
	    } catch (SQLException e) {
	        filterException(e);
	        throw e;
	    }
    }

 
    protected boolean isBrokenFlagSet()
    {
        return m_broken;
    }    


    public boolean isClosed() throws SQLException {
        userTouch();
        
        try {
            return (m_conn.isClosed());
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    public boolean isReadOnly() throws SQLException {
        userTouch();

        try {
            return (m_conn.isReadOnly());
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    public String nativeSQL(String sql) throws SQLException {
        userTouch();

        try {
            return (m_conn.nativeSQL(sql));
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    /**
     *
     * @param sql
     * @exception java.sql.SQLException
     */
    public synchronized CallableStatement prepareCall(String sql) 
	throws SQLException 
    {
        userTouch();

        // Starts at level 0, so one reconnect-and-retry is allowed.
        return (internal_prepareCall(sql, false, 0));
    }


    /**
     * Bypasses the wrapper entirely and returns the driver's own, unwrapped statement.
     */
    public CallableStatement prepareCall(String sql,
				         int resultSetType,
				         int resultSetConcurrency) 
	throws SQLException 
    {
        return (m_conn.prepareCall(sql, resultSetType, 
				   resultSetConcurrency));
    }


    /**
     *
     * @param sql
     * @exception java.sql.SQLException
     */
    public synchronized
	PreparedStatement prepareStatement(String sql) 
	throws SQLException 
    {
        userTouch();

        return (internal_prepareStatement(sql, false, 0));
    }


    /**
     * Bypasses the wrapper entirely and returns the driver's own, unwrapped statement.
     */
    public PreparedStatement prepareStatement(String sql, 
					      int resultSetType, 
					      int resultSetConcurrency) 
	throws SQLException 
    {
        return (m_conn.prepareStatement(sql, resultSetType, 
					resultSetConcurrency));
    }


    /**
     * Hands this wrapper back to CpConnectionPool; the driver connection is not closed here.
     */
    public void release()
    {
        CpConnectionPool.returnConnection(this);    
    }


    public synchronized void rollback() throws SQLException {
        userTouch();

        try {
            m_conn.rollback();
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    /**
     * Keeps only the first column of the first row for application_id 0; with no row the stored
     * version becomes null. It uses m_conn directly, with no touch, filter or reconnect step.
     */
    public void setAppsVersion()
    throws SQLException
    {
        String version = null;    	
    	String query = "SELECT product_version FROM fnd_product_installations " +
    	               "WHERE application_id = 0";
    	Statement stmt = m_conn.createStatement();
        ResultSet res = stmt.executeQuery(query);
        if (res.next())
            version = res.getString(1);    	
        res.close();
        stmt.close();
        setAppsVersion(version);
    }
  
  
    public void setAppsVersion(String version) 
    {
        m_appsVersion = version;
    }
    
    
    /**
     * Ignores autoCommit and only stamps the time; internal_setAutoCommit is the way to change the
     * driver setting.
     */
    public void setAutoCommit(boolean autoCommit) 
    throws SQLException
    {
        userTouch();
    }
        

    protected void setBrokenFlag(boolean flag)
    {
        m_broken = flag;
    }    


    protected void setCacheKey(String key)
    {
        m_cacheKey = key;
    }


    public void setCatalog(String catalog) 
    throws SQLException
    {
        userTouch();
        
        try
        {
            m_conn.setCatalog(catalog);
        }
        catch (SQLException e)
        {
            filterException(e);
            throw e;
        }
    }


    /**
     * Passing the current object does nothing; otherwise the old link is closed, errors ignored,
     * before the new one is stored.
     */
    protected void setConnection(Connection conn)
    {
        if (conn == m_conn) return;
        
        if (m_conn != null)
        {
            try
            {
        	internal_close();
            }
            catch (Throwable t) {}
        }
        
       	m_conn = conn;
    }	


    public void setConnectInfo(CpConnectInfo info)
    {
        m_info = info;    
    }


    /**
     * Casts the driver connection to OracleConnection, so m_conn must be that driver's connection
     * or a ClassCastException escapes.
     */
    public void setDefaultRowPrefetch(int rowPrefetch)
    throws SQLException
    {
        userTouch();
        Connection con = getConnection();
        OracleConnection oracleCon = (OracleConnection)con;
        try
        {
            oracleCon.setDefaultRowPrefetch(rowPrefetch);
        }
        catch (SQLException e)
        {
            filterException(e);
            throw e;        
        }
	    
    } 


    public void setPermanent(boolean value) 
    {
        m_permanent = value;   
    }
    

    public void setReadOnly(boolean readonly) 
    throws SQLException 
    {
        userTouch();

        try {
            m_conn.setReadOnly(readonly);
        } catch (SQLException e) {
            filterException(e);
            throw e;
        }
    }


    /**
     * Sets the transaction-isolation level.
     * 
     * @param level
     */
    public void setTransactionIsolation(int level) 
    throws SQLException 
    {
        userTouch();
        try
        {
            m_conn.setTransactionIsolation(level);
        }
        catch (SQLException e)
        {
            filterException(e);
            throw e;        
        }
	    
    } 


    /**
     *
     * @param map
     * @exception java.sql.SQLException
     */
    public void setTypeMap(java.util.Map map) 
	throws SQLException 
    {
	    m_conn.setTypeMap(map);
    }


    /**
     * Stamps the time and counts one more transaction start in m_txnCount.
     */
    public synchronized void startTxn()
    {
        userTouch();
        m_txnCount++;
    }


    /**
     * Runs a one-row query against dual and returns false on any Throwable; failures here do not
     * pass through filterException, so m_broken is left unchanged.
     */
    protected boolean testAlive()
    {
	boolean alive = false;
	try
    	{
	    Statement stmt = m_conn.createStatement();
	    ResultSet rset = stmt.executeQuery("select 1 from dual");
	    rset.close();
	    stmt.close();

	    alive = true;
    	}
    	catch (Throwable trw) {}

	return alive;
    }

    
    protected void userTouch()
    {
        // Calendar.getInstance gives the current time in the default zone and locale;
        // getLastOpTime exposes it.
        m_lastOp = Calendar.getInstance();
    }
    
    // JDBC 3.0 to 4.1 methods, delegated to the wrapped connection
    public void abort(java.util.concurrent.Executor executor) throws SQLException { m_conn.abort(executor); }
    /**
     * Like the rest of this block, it goes straight to m_conn with no touch, filter or reconnect
     * step, and returns the driver's own object.
     */
    public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException { return m_conn.createArrayOf(typeName, elements); }
    public java.sql.Blob createBlob() throws SQLException { return m_conn.createBlob(); }
    public java.sql.Clob createClob() throws SQLException { return m_conn.createClob(); }
    public java.sql.NClob createNClob() throws SQLException { return m_conn.createNClob(); }
    public java.sql.SQLXML createSQLXML() throws SQLException { return m_conn.createSQLXML(); }
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return m_conn.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability); }
    public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException { return m_conn.createStruct(typeName, attributes); }
    public java.util.Properties getClientInfo() throws SQLException { return m_conn.getClientInfo(); }
    public String getClientInfo(String name) throws SQLException { return m_conn.getClientInfo(name); }
    public int getHoldability() throws SQLException { return m_conn.getHoldability(); }
    public int getNetworkTimeout() throws SQLException { return m_conn.getNetworkTimeout(); }
    public String getSchema() throws SQLException { return m_conn.getSchema(); }
    public boolean isValid(int timeout) throws SQLException { return m_conn.isValid(timeout); }
    /**
     * Asks the driver connection, so it answers for the driver's interfaces, not for this wrapper.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException { return m_conn.isWrapperFor(iface); }
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return m_conn.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability); }
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { return m_conn.prepareStatement(sql, columnNames); }
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { return m_conn.prepareStatement(sql, autoGeneratedKeys); }
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return m_conn.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability); }
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { return m_conn.prepareStatement(sql, columnIndexes); }
    public void releaseSavepoint(java.sql.Savepoint savepoint) throws SQLException { m_conn.releaseSavepoint(savepoint); }
    public void rollback(java.sql.Savepoint savepoint) throws SQLException { m_conn.rollback(savepoint); }
    public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException { m_conn.setClientInfo(properties); }
    public void setClientInfo(String name, String value) throws java.sql.SQLClientInfoException { m_conn.setClientInfo(name, value); }
    public void setHoldability(int holdability) throws SQLException { m_conn.setHoldability(holdability); }
    public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException { m_conn.setNetworkTimeout(executor, milliseconds); }
    public java.sql.Savepoint setSavepoint() throws SQLException { return m_conn.setSavepoint(); }
    public java.sql.Savepoint setSavepoint(String name) throws SQLException { return m_conn.setSavepoint(name); }
    public void setSchema(String schema) throws SQLException { m_conn.setSchema(schema); }
    /**
     * Unwraps the driver connection rather than this wrapper.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException { return m_conn.unwrap(iface); }

}
