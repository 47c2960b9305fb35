/*
 * Wraps a driver CallableStatement so that stored-procedure calls made through a CpConnection can
 * recover their statement after a lost session. Each of the three execute methods hands a failure
 * to the inherited filterException. When the inherited checkConnection then returns true, it swaps
 * m_stmt for a freshly prepared call on the same SQL text before rethrowing. Most index-based
 * getters and the registerOutParameter forms above the final block filter their failures too. The
 * Calendar getters and every method in the final block call the wrapped statement directly. Every
 * method casts m_stmt to CallableStatement.
 */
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


    /**
     * Package-private: CpConnection.internal_prepareCall builds it from the driver statement it
     * just prepared, the SQL text it used and itself; the SQL is kept so the call can be prepared
     * again after a reconnect.
     */
    CpCallableStatement(CallableStatement stmt, String sql, 
		        CpConnection conn) {
        super(stmt, sql, conn);
    }


    /**
     * Returns true when the first result of the call is a ResultSet; the replacement of m_stmt
     * happens under this object's lock, which the other two execute methods share.
     */
    public synchronized boolean execute() throws SQLException {
	userTouch();

	try
	{
	    // m_stmt is read again on every call because an earlier failed execute may have replaced
	    // it.
	    CallableStatement stmt = (CallableStatement)m_stmt;
	    return stmt.execute();
	}
	catch (SQLException sqle)
	{
	    // The filter runs before the check; in CpConnection the same pair works by the filter
	    // raising a broken flag that the check then reads.
	    filterException(sqle);

            // After a rebuilt connection, the old driver statement belongs to the closed session,
            // so a new call is prepared from m_sql; internal_prepareCall returns a
            // CpCallableStatement, so m_stmt then holds a wrapper around the fresh driver
            // statement. Bound parameters and OUT registrations are not carried over, so a caller
            // that retries must set them again.
            if (checkConnection())
	       m_stmt = ((CpConnection)getConnection()).
			  internal_prepareCall(m_sql, true);

            // The original error still reaches the caller even when the statement was replaced;
            // nothing here re-runs the call.
            throw sqle;
	}
    }
  

    /**
     * Same failure handling as execute(); on success the driver's ResultSet is returned as is, not
     * wrapped.
     */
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
  

    /**
     * Same failure handling; returns the driver's update count, for example 3 when the call
     * changes three rows, or 0 when there is nothing to count.
     */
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
  

    /**
     * Reads an OUT parameter as a SQL ARRAY; like the other index-based getters it needs the
     * parameter registered and the call executed first, and a failure is filtered, then rethrown
     * unchanged.
     */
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


    /**
     * Returns the OUT value at full precision, or null when the SQL value was NULL.
     */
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


    /**
     * Older form that asks the driver for a value with scale digits after the decimal point, for
     * example scale 2 gives two digits; JDBC marks it deprecated in favour of the one-argument
     * form.
     */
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


    /**
     * Returns the driver's Blob for a LOB OUT parameter, or null for SQL NULL.
     */
    public Blob getBlob(int parameterIndex) throws SQLException {
	try {
	    return ((CallableStatement)m_stmt).getBlob(parameterIndex);
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * A SQL NULL comes back as false, so a caller that must tell NULL from false calls wasNull
     * right after.
     */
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


    /**
     * A SQL NULL reads as 0; follow with wasNull to tell the two apart.
     */
    public byte getByte(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getByte(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }
 

    /**
     * Returns the driver's byte array for the OUT value, or null for SQL NULL.
     */
    public byte[] getBytes(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getBytes(parameterIndex));
        } catch (SQLException e) {
            filterException(e);
            throw e;
	}
    }


    /**
     * Returns the driver's Clob for a character LOB OUT parameter, or null for SQL NULL.
     */
    public Clob getClob(int parameterIndex) throws SQLException {
	try {
	    return ((CallableStatement)m_stmt).getClob(parameterIndex);
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * Builds the Date in the JVM's default time zone; null for SQL NULL.
     */
    public Date getDate(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getDate(parameterIndex));
        } catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * cal supplies the time zone used to build the Date; there is no try block here, so a failure
     * reaches the caller without passing through filterException.
     */
    public Date getDate(int parameterIndex, Calendar cal) 
	throws SQLException 
    {
	return (((CallableStatement)m_stmt).getDate(parameterIndex, cal));
    }


    /**
     * A SQL NULL reads as 0.0; check wasNull to tell it from a real zero.
     */
    public double getDouble(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getDouble(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * A SQL NULL reads as 0.0; check wasNull to tell it from a real zero.
     */
    public float getFloat(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getFloat(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * A SQL NULL reads as 0, so an OUT value holding NULL and one holding 0 both return 0 until
     * wasNull is checked.
     */
    public int getInt(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getInt(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * Same NULL rule as getInt: NULL reads as 0.
     */
    public long getLong(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getLong(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * Returns the driver's default Java object for the registered SQL type, or null for SQL NULL.
     */
    public Object getObject(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getObject(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * map gives Java classes for user-defined SQL type names for this one read; the raw Map type
     * is kept as declared.
     */
    public Object getObject(int parameterIndex, Map map) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getObject(parameterIndex, map));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * Returns the driver's Ref for a REF OUT parameter, or null for SQL NULL.
     */
    public Ref getRef(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getRef(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * A SQL NULL reads as 0; check wasNull afterwards.
     */
    public short getShort(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getShort(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * Returns the OUT value as text, or null for SQL NULL.
     */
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


    /**
     * Builds the Time in the JVM's default time zone; null for SQL NULL.
     */
    public Time getTime(int parameterIndex) throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).getTime(parameterIndex));
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }


    /**
     * cal supplies the time zone; like the Date form with a Calendar, failures skip
     * filterException.
     */
    public Time getTime(int parameterIndex, Calendar cal) 
	throws SQLException 
    {
	return (((CallableStatement)m_stmt).getTime(parameterIndex, cal));
    }


    /**
     * Builds the Timestamp in the JVM's default time zone; null for SQL NULL.
     */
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


    /**
     * cal supplies the time zone; failures skip filterException here as well.
     */
    public Timestamp getTimestamp(int parameterIndex, Calendar cal) 
	throws SQLException 
     {
 	return (((CallableStatement)m_stmt).getTimestamp(parameterIndex, cal));
    }


    /**
     * Declares parameterIndex as OUT with a java.sql.Types code. It must come before execute and
     * be repeated after a failed execute has swapped in a new statement.
     */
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

    
    /**
     * scale is the number of digits kept after the decimal point for NUMERIC and DECIMAL OUT
     * values.
     */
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


    /**
     * typeName is the SQL name of a user-defined or REF type, as needed for STRUCT, ARRAY or REF
     * OUT parameters.
     */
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

    
    /**
     * Reports whether the last OUT value read from m_stmt was SQL NULL; call it straight after the
     * getter, since the next read changes the answer.
     */
    public boolean wasNull() throws SQLException {
	try {
	    return (((CallableStatement)m_stmt).wasNull());
	} catch (SQLException e) {
	    filterException(e);
	    throw e;
	}
    }

    // JDBC 3.0 to 4.1 methods, delegated to the wrapped statement
    public Array getArray(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getArray(parameterName); }
    /**
     * From here on, each method calls m_stmt directly, including the index-based ones, so none of
     * their failures are passed to filterException.
     */
    public BigDecimal getBigDecimal(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getBigDecimal(parameterName); }
    public Blob getBlob(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getBlob(parameterName); }
    public boolean getBoolean(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getBoolean(parameterName); }
    public byte getByte(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getByte(parameterName); }
    public byte[] getBytes(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getBytes(parameterName); }
    /**
     * Returns a Reader over a character OUT value found by name.
     */
    public java.io.Reader getCharacterStream(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getCharacterStream(parameterName); }
    public java.io.Reader getCharacterStream(int parameterIndex) throws SQLException { return ((CallableStatement)m_stmt).getCharacterStream(parameterIndex); }
    public Clob getClob(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getClob(parameterName); }
    public Date getDate(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getDate(parameterName); }
    public Date getDate(String parameterName, Calendar cal) throws SQLException { return ((CallableStatement)m_stmt).getDate(parameterName, cal); }
    public double getDouble(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getDouble(parameterName); }
    public float getFloat(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getFloat(parameterName); }
    public int getInt(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getInt(parameterName); }
    public long getLong(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getLong(parameterName); }
    /**
     * The NCharacter, NClob and NString forms read national-character OUT values.
     */
    public java.io.Reader getNCharacterStream(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getNCharacterStream(parameterName); }
    public java.io.Reader getNCharacterStream(int parameterIndex) throws SQLException { return ((CallableStatement)m_stmt).getNCharacterStream(parameterIndex); }
    public java.sql.NClob getNClob(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getNClob(parameterName); }
    public java.sql.NClob getNClob(int parameterIndex) throws SQLException { return ((CallableStatement)m_stmt).getNClob(parameterIndex); }
    public String getNString(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getNString(parameterName); }
    public String getNString(int parameterIndex) throws SQLException { return ((CallableStatement)m_stmt).getNString(parameterIndex); }
    public Object getObject(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getObject(parameterName); }
    /**
     * The driver converts the OUT value to type, for example Integer.class yields an Integer.
     */
    public <T> T getObject(String parameterName, Class<T> type) throws SQLException { return ((CallableStatement)m_stmt).getObject(parameterName, type); }
    public Object getObject(String parameterName, Map<String,Class<?>> map) throws SQLException { return ((CallableStatement)m_stmt).getObject(parameterName, map); }
    /**
     * Index-based, but unlike the getObject forms above it has no filterException step.
     */
    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException { return ((CallableStatement)m_stmt).getObject(parameterIndex, type); }
    public Ref getRef(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getRef(parameterName); }
    public java.sql.RowId getRowId(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getRowId(parameterName); }
    /**
     * Returns the driver's RowId for a ROWID OUT parameter.
     */
    public java.sql.RowId getRowId(int parameterIndex) throws SQLException { return ((CallableStatement)m_stmt).getRowId(parameterIndex); }
    public java.sql.SQLXML getSQLXML(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getSQLXML(parameterName); }
    public java.sql.SQLXML getSQLXML(int parameterIndex) throws SQLException { return ((CallableStatement)m_stmt).getSQLXML(parameterIndex); }
    public short getShort(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getShort(parameterName); }
    public String getString(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getString(parameterName); }
    public Time getTime(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getTime(parameterName); }
    public Time getTime(String parameterName, Calendar cal) throws SQLException { return ((CallableStatement)m_stmt).getTime(parameterName, cal); }
    public Timestamp getTimestamp(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getTimestamp(parameterName); }
    public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException { return ((CallableStatement)m_stmt).getTimestamp(parameterName, cal); }
    /**
     * The getURL forms return a java.net.URL built from a DATALINK OUT value.
     */
    public java.net.URL getURL(String parameterName) throws SQLException { return ((CallableStatement)m_stmt).getURL(parameterName); }
    public java.net.URL getURL(int parameterIndex) throws SQLException { return ((CallableStatement)m_stmt).getURL(parameterIndex); }
    /**
     * Name-based OUT registration keeps the same rule: call it before execute.
     */
    public void registerOutParameter(String parameterName, int sqlType) throws SQLException { ((CallableStatement)m_stmt).registerOutParameter(parameterName, sqlType); }
    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException { ((CallableStatement)m_stmt).registerOutParameter(parameterName, sqlType, typeName); }
    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException { ((CallableStatement)m_stmt).registerOutParameter(parameterName, sqlType, scale); }
    /**
     * Setters bind IN parameters by name; the bindings live on m_stmt, so they are lost when a
     * failed execute swaps in a new statement.
     */
    public void setAsciiStream(String parameterName, java.io.InputStream x) throws SQLException { ((CallableStatement)m_stmt).setAsciiStream(parameterName, x); }
    /**
     * The int and long length overloads pass the byte count on to the driver unchanged.
     */
    public void setAsciiStream(String parameterName, java.io.InputStream x, int length) throws SQLException { ((CallableStatement)m_stmt).setAsciiStream(parameterName, x, length); }
    public void setAsciiStream(String parameterName, java.io.InputStream x, long length) throws SQLException { ((CallableStatement)m_stmt).setAsciiStream(parameterName, x, length); }
    public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException { ((CallableStatement)m_stmt).setBigDecimal(parameterName, x); }
    public void setBinaryStream(String parameterName, java.io.InputStream x) throws SQLException { ((CallableStatement)m_stmt).setBinaryStream(parameterName, x); }
    public void setBinaryStream(String parameterName, java.io.InputStream x, int length) throws SQLException { ((CallableStatement)m_stmt).setBinaryStream(parameterName, x, length); }
    public void setBinaryStream(String parameterName, java.io.InputStream x, long length) throws SQLException { ((CallableStatement)m_stmt).setBinaryStream(parameterName, x, length); }
    public void setBlob(String parameterName, Blob x) throws SQLException { ((CallableStatement)m_stmt).setBlob(parameterName, x); }
    /**
     * Stream and Reader setters are read by the driver when the call runs, so the source must stay
     * open until execute.
     */
    public void setBlob(String parameterName, java.io.InputStream x) throws SQLException { ((CallableStatement)m_stmt).setBlob(parameterName, x); }
    public void setBlob(String parameterName, java.io.InputStream x, long length) throws SQLException { ((CallableStatement)m_stmt).setBlob(parameterName, x, length); }
    public void setBoolean(String parameterName, boolean x) throws SQLException { ((CallableStatement)m_stmt).setBoolean(parameterName, x); }
    public void setByte(String parameterName, byte x) throws SQLException { ((CallableStatement)m_stmt).setByte(parameterName, x); }
    public void setBytes(String parameterName, byte[] x) throws SQLException { ((CallableStatement)m_stmt).setBytes(parameterName, x); }
    public void setCharacterStream(String parameterName, java.io.Reader reader) throws SQLException { ((CallableStatement)m_stmt).setCharacterStream(parameterName, reader); }
    public void setCharacterStream(String parameterName, java.io.Reader reader, int length) throws SQLException { ((CallableStatement)m_stmt).setCharacterStream(parameterName, reader, length); }
    public void setCharacterStream(String parameterName, java.io.Reader reader, long length) throws SQLException { ((CallableStatement)m_stmt).setCharacterStream(parameterName, reader, length); }
    public void setClob(String parameterName, Clob x) throws SQLException { ((CallableStatement)m_stmt).setClob(parameterName, x); }
    public void setClob(String parameterName, java.io.Reader reader) throws SQLException { ((CallableStatement)m_stmt).setClob(parameterName, reader); }
    public void setClob(String parameterName, java.io.Reader reader, long length) throws SQLException { ((CallableStatement)m_stmt).setClob(parameterName, reader, length); }
    /**
     * The Date, Time and Timestamp setters without a Calendar use the JVM's default time zone; the
     * Calendar forms use cal's.
     */
    public void setDate(String parameterName, Date x) throws SQLException { ((CallableStatement)m_stmt).setDate(parameterName, x); }
    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException { ((CallableStatement)m_stmt).setDate(parameterName, x, cal); }
    public void setDouble(String parameterName, double x) throws SQLException { ((CallableStatement)m_stmt).setDouble(parameterName, x); }
    public void setFloat(String parameterName, float x) throws SQLException { ((CallableStatement)m_stmt).setFloat(parameterName, x); }
    public void setInt(String parameterName, int x) throws SQLException { ((CallableStatement)m_stmt).setInt(parameterName, x); }
    public void setLong(String parameterName, long x) throws SQLException { ((CallableStatement)m_stmt).setLong(parameterName, x); }
    public void setNCharacterStream(String parameterName, java.io.Reader reader) throws SQLException { ((CallableStatement)m_stmt).setNCharacterStream(parameterName, reader); }
    public void setNCharacterStream(String parameterName, java.io.Reader reader, long length) throws SQLException { ((CallableStatement)m_stmt).setNCharacterStream(parameterName, reader, length); }
    public void setNClob(String parameterName, java.sql.NClob x) throws SQLException { ((CallableStatement)m_stmt).setNClob(parameterName, x); }
    public void setNClob(String parameterName, java.io.Reader reader) throws SQLException { ((CallableStatement)m_stmt).setNClob(parameterName, reader); }
    public void setNClob(String parameterName, java.io.Reader reader, long length) throws SQLException { ((CallableStatement)m_stmt).setNClob(parameterName, reader, length); }
    public void setNString(String parameterName, String x) throws SQLException { ((CallableStatement)m_stmt).setNString(parameterName, x); }
    /**
     * sqlType is a java.sql.Types code; the typeName form names a user-defined or REF type.
     */
    public void setNull(String parameterName, int sqlType) throws SQLException { ((CallableStatement)m_stmt).setNull(parameterName, sqlType); }
    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException { ((CallableStatement)m_stmt).setNull(parameterName, sqlType, typeName); }
    public void setObject(String parameterName, Object x) throws SQLException { ((CallableStatement)m_stmt).setObject(parameterName, x); }
    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException { ((CallableStatement)m_stmt).setObject(parameterName, x, targetSqlType); }
    /**
     * scale sets the digits after the decimal point for DECIMAL and NUMERIC targets.
     */
    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException { ((CallableStatement)m_stmt).setObject(parameterName, x, targetSqlType, scale); }
    public void setRowId(String parameterName, java.sql.RowId x) throws SQLException { ((CallableStatement)m_stmt).setRowId(parameterName, x); }
    public void setSQLXML(String parameterName, java.sql.SQLXML x) throws SQLException { ((CallableStatement)m_stmt).setSQLXML(parameterName, x); }
    public void setShort(String parameterName, short x) throws SQLException { ((CallableStatement)m_stmt).setShort(parameterName, x); }
    public void setString(String parameterName, String x) throws SQLException { ((CallableStatement)m_stmt).setString(parameterName, x); }
    public void setTime(String parameterName, Time x) throws SQLException { ((CallableStatement)m_stmt).setTime(parameterName, x); }
    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException { ((CallableStatement)m_stmt).setTime(parameterName, x, cal); }
    public void setTimestamp(String parameterName, Timestamp x) throws SQLException { ((CallableStatement)m_stmt).setTimestamp(parameterName, x); }
    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException { ((CallableStatement)m_stmt).setTimestamp(parameterName, x, cal); }
    /**
     * Binds a java.net.URL by name, passed straight to the driver.
     */
    public void setURL(String parameterName, java.net.URL x) throws SQLException { ((CallableStatement)m_stmt).setURL(parameterName, x); }

}
