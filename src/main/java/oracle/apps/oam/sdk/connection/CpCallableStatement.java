package oracle.apps.oam.sdk.connection;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * 
 * $Source: CpCallableStatement.java
 */
class CpCallableStatement extends CpPreparedStatement implements CallableStatement  {

    public static final String RCS_ID = "$Header: CpCallableStatement.java 21.1 2001/12/08 03:37:57 appldev noship $";


    CpCallableStatement(CallableStatement stmt, String sql, 
		        CpConnection conn) {
        super(stmt, sql, conn);
    }


    public synchronized boolean execute() throws SQLException {
	userTouch();

	try
	{
	    CallableStatement stmt = (CallableStatement)m_stmt;
	    return stmt.execute();
	}
	catch (SQLException sqle)
	{
	    filterException(sqle);

            if (checkConnection())
	       m_stmt = ((CpConnection)getConnection()).
			  internal_prepareCall(m_sql, true);

            throw sqle;
	}
    }
  

    public synchronized ResultSet executeQuery() throws SQLException {
	userTouch();

	try
	{
	    CallableStatement stmt = (CallableStatement)m_stmt;
	    return stmt.executeQuery();
	}
	catch (SQLException sqle)
	{
	    filterException(sqle);

            if (checkConnection())
	       m_stmt = ((CpConnection)getConnection()).
			  internal_prepareCall(m_sql, true);

            throw sqle;
	}
    }
  

    public synchronized int executeUpdate() throws SQLException {
	userTouch();

	try
	{
	    CallableStatement stmt = (CallableStatement)m_stmt;
	    return stmt.executeUpdate();
	}
	catch (SQLException sqle)
	{
	    filterException(sqle);

            if (checkConnection())
	       m_stmt = ((CpConnection)getConnection()).
			  internal_prepareCall(m_sql, true);

            throw sqle;
	}
    }
  

    public Array getArray(int parameterIndex) 
	throws SQLException 
    {
	try {
	    return (((CallableStatement)m_stmt).getArray(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public BigDecimal getBigDecimal(int parameterIndex) 
	throws SQLException 
    {
	try {
	    return (((CallableStatement)m_stmt).getBigDecimal(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public BigDecimal getBigDecimal(int parameterIndex, int scale) 
	throws SQLException 
    {
	try {
	    return (((CallableStatement)m_stmt).getBigDecimal(parameterIndex,
							      scale));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public Blob getBlob(int parameterIndex) throws SQLException {
	try {
	    return ((CallableStatement)m_stmt).getBlob(parameterIndex);
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public boolean getBoolean(int parameterIndex) 
	throws SQLException 
    {
	try {
	    return (((CallableStatement)m_stmt).getBoolean(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public byte getByte(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getByte(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }
 

    public byte[] getBytes(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getBytes(parameterIndex));
        } catch (SQLException e) {
            filterException(e);
            throw e;
	}
    }


    public Clob getClob(int parameterIndex) throws SQLException {
	try {
	    return ((CallableStatement)m_stmt).getClob(parameterIndex);
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public Date getDate(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getDate(parameterIndex));
        } catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public Date getDate(int parameterIndex, Calendar cal) 
	throws SQLException 
    {
	return (((CallableStatement)m_stmt).getDate(parameterIndex, cal));
    }


    public double getDouble(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getDouble(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public float getFloat(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getFloat(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public int getInt(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getInt(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public long getLong(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getLong(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public Object getObject(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getObject(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public Object getObject(int parameterIndex, Map map) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getObject(parameterIndex, map));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public Ref getRef(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getRef(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public short getShort(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getShort(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public String getString(int parameterIndex) 
	throws SQLException 
    {
	try {
	    return (((CallableStatement)m_stmt).getString(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public Time getTime(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getTime(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public Time getTime(int parameterIndex, Calendar cal) 
	throws SQLException 
    {
	return (((CallableStatement)m_stmt).getTime(parameterIndex, cal));
    }


    public Timestamp getTimestamp(int parameterIndex) 
	throws SQLException 
    {
	try {
	    return (((CallableStatement)m_stmt).getTimestamp(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public Timestamp getTimestamp(int parameterIndex, Calendar cal) 
	throws SQLException 
     {
 	return (((CallableStatement)m_stmt).getTimestamp(parameterIndex, cal));
    }


    public void registerOutParameter(int parameterIndex, int sqlType)
	throws SQLException
    {
        try {
	    ((CallableStatement)m_stmt).registerOutParameter(parameterIndex, 
							     sqlType);
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }

    
    public void registerOutParameter(int parameterIndex, int sqlType, 
				     int scale)
	throws SQLException
    {
	try {
	    ((CallableStatement)m_stmt).registerOutParameter(parameterIndex, 
							     sqlType, scale);
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    public void registerOutParameter(int parameterIndex, int sqlType, 
				     String typeName)
	throws SQLException
    {
	try {
	    ((CallableStatement)m_stmt).registerOutParameter(parameterIndex, 
							     sqlType, typeName);
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }

    
    public boolean wasNull() throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).wasNull());
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }

}
