package oracle.apps.oam.sdk.connection;

import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 *
* This is a wrapper class for PreparedStatement objects. User should not instantiate
* this class, therefore it has only package access.
 *
*/
class CpPreparedStatement extends CpStatement implements PreparedStatement
{
  static final public String RCS_ID = "$Header: CpPreparedStatement.java 21.1 2001/12/08 03:38:11 devuser noship $";
  /**
   * The SQL text is kept so the statement can be prepared again on the same connection after an
   * execute fails.
   */
  protected String m_sql;

  /**
   * ps is wrapped by CpStatement, and sql must match the text that ps was prepared from.
   */
  CpPreparedStatement(PreparedStatement ps, String sql, CpConnection conn)
	{
		super(ps, conn);
		m_sql = sql;
	}

  /**
   * Adds a set of parameters to this PreparedStatement object's batch of commands.
   * @exception SQLException thrown by underlying Connection.
   */
  public void addBatch()
         throws SQLException
  {
    // The bound values stay set after adding to the batch until they are changed or cleared.
    try
    {
      ((PreparedStatement)m_stmt).addBatch();
    }
    catch (SQLException ex)
    {
      // Every wrapper passes the failure to filterException first, then rethrows the same
      // exception object to the caller.
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Clears the current parameter values immediately.
   * @exception SQLException thrown by underlying Connection.
   */
  public void clearParameters()
         throws SQLException
  {
    // Only the parameter values are released; the statement stays prepared.
    try
    {
      ((PreparedStatement)m_stmt).clearParameters();
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }


  /**
   * Executes any kind of SQL statement.
   * @exception SQLException thrown by underlying Connection.
   */
  public synchronized boolean execute()
         throws SQLException
  {
    // userTouch runs before executing, so the attempt is counted even when execution fails. The
    // execute methods are synchronized, so one thread's execute cannot overlap another's
    // replacement of m_stmt; the setters are not synchronized.
    userTouch();
    try
    {
      return ((PreparedStatement)m_stmt).execute();
    }
    catch (SQLException ex)
    {
      filterException(ex);
      // When checkConnection returns true, m_stmt is replaced by a newly prepared statement. The
      // original exception is still thrown, so the caller must retry.
      if (checkConnection())
      {
        // If re-preparing throws, that SQLException replaces the original one.
        m_stmt = ((CpConnection)getConnection()).internal_prepareStatement(m_sql, true);
      }
      throw ex;
    }
  }

  /**
   * Executes an SQL statement that returns a single ResultSet.
   * @exception SQLException thrown by underlying Connection.
   */
  public synchronized ResultSet executeQuery()
         throws SQLException
  {
    // Follows the same touch, re-prepare and rethrow sequence as execute().
    userTouch();
    try
    {
      return ((PreparedStatement)m_stmt).executeQuery();
    }
    catch (SQLException ex)
    {
      filterException(ex);
      if (checkConnection())
      {
        m_stmt = ((CpConnection)getConnection()).internal_prepareStatement(m_sql, true);
      }
      throw ex;
    }
  }

  /**
   * Executes an SQL INSERT, UPDATE or DELETE statement. In addition, SQL statements that return nothing, such as SQL DDL statements, can be executed.
   * @exception SQLException thrown by underlying Connection.
   */
  public synchronized int executeUpdate()
         throws SQLException
  {
    // Follows the same touch, re-prepare and rethrow sequence as execute(); the return value is
    // the update count.
    userTouch();
    try
    {
      return ((PreparedStatement)m_stmt).executeUpdate();
    }
    catch (SQLException ex)
    {
      filterException(ex);
      if (checkConnection())
      {
        m_stmt = ((CpConnection)getConnection()).internal_prepareStatement(m_sql, true);
      }
      throw ex;
    }
  }

  /**
   * Gets the number, types and properties of a ResultSet object's columns.
   * @return the description of a ResultSet object's columns
   * @exception SQLException thrown by underlying Connection.
   */
  public ResultSetMetaData getMetaData()
         throws SQLException
  {
    try
    {
      // The result may be null when the driver cannot describe the columns without executing.
      return ((PreparedStatement)m_stmt).getMetaData();
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets an Array parameter.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setArray(int i, Array x)
         throws SQLException
  {
    // Parameter indexes are 1-based, as in JDBC. An out-of-range index fails in the wrapped
    // statement and goes through filterException.
    try
    {
      ((PreparedStatement)m_stmt).setArray(i, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to the given input stream, which will have the specified number of bytes.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setAsciiStream(int parameterIndex, java.io.InputStream x, int length)
         throws SQLException
  {
    // length is the number of bytes to read from the stream.
    try
    {
      ((PreparedStatement)m_stmt).setAsciiStream(parameterIndex, x, length);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a java.math.BigDecimal value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setBigDecimal(int parameterIndex, java.math.BigDecimal x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setBigDecimal(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to the given input stream, which will have the specified number of bytes.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setBinaryStream(int parameterIndex, java.io.InputStream x, int length)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setBinaryStream(parameterIndex, x, length);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to an SQL BLOB.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setBlob(int parameterIndex, Blob x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setBlob(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a Java boolean value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setBoolean(int parameterIndex, boolean x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setBoolean(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a Java byte value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setByte(int parameterIndex, byte x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setByte(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a Java array bytes.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setBytes(int parameterIndex, byte[] x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setBytes(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to the given java.io.Reader object, which is the given number of characters long.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setCharacterStream(int parameterIndex, java.io.Reader reader, int length)
         throws SQLException
  {
    // length counts characters, not bytes.
    try
    {
      ((PreparedStatement)m_stmt).setCharacterStream(parameterIndex, reader, length);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to an SQL CLOB.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setClob(int parameterIndex, Clob x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setClob(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a java.sql.Date value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setDate(int parameterIndex, java.sql.Date x)
         throws SQLException
  {
    // Without a Calendar, the driver uses the JVM default time zone to build the SQL date.
    try
    {
      ((PreparedStatement)m_stmt).setDate(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a java.sql.Date value, using the given Calendar object.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setDate(int parameterIndex, java.sql.Date x, Calendar cal)
         throws SQLException
  {
    // cal supplies the time zone used to build the SQL value.
    try
    {
      ((PreparedStatement)m_stmt).setDate(parameterIndex, x, cal);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a Java double value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setDouble(int parameterIndex, double x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setDouble(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a Java float value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setFloat(int parameterIndex, float x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setFloat(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a Java int value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setInt(int parameterIndex, int x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setInt(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a Java long value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setLong(int parameterIndex, long x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setLong(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to SQL NULL.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setNull(int parameterIndex, int sqlType)
         throws SQLException
  {
    // sqlType is a java.sql.Types code.
    try
    {
      ((PreparedStatement)m_stmt).setNull(parameterIndex, sqlType);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }

  }

  /**
   * Sets the designated parameter to SQL NULL.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setNull(int parameterIndex, int sqlType, String typeName)
         throws SQLException
  {
    // typeName matters for user-defined and REF types.
    try
    {
      ((PreparedStatement)m_stmt).setNull(parameterIndex, sqlType, typeName);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the value of a parameter using an object; use the java.lang equivalent objects for integral values.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setObject(int parameterIndex, Object x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setObject(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the value of a parameter using an object; use java.lang equivalent objects for integral values.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setObject(int parameterIndex, Object x, int targetSqlType)
         throws SQLException
  {
    // targetSqlType is a java.sql.Types code, and the driver converts x to it.
    try
    {
      ((PreparedStatement)m_stmt).setObject(parameterIndex, x, targetSqlType);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the value of a parameter using an object; use java.lang equivalent objects for integral values.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
         throws SQLException
  {
    // scale applies only to DECIMAL and NUMERIC targets.
    try
    {
      ((PreparedStatement)m_stmt).setObject(parameterIndex, x, targetSqlType, scale);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to an SQL REF(&lt;structured-type&gt;).
   * @exception SQLException thrown by underlying Connection.
   */
  public void setRef(int i, Ref x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setRef(i, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a Java short value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setShort(int parameterIndex, short x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setShort(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a Java String value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setString(int parameterIndex, String x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setString(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a java.sql.Time value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setTime(int parameterIndex, Time x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setTime(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a java.sql.Time value, using the given Calendar object.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setTime(int parameterIndex, Time x, Calendar cal)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setTime(parameterIndex, x, cal);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * Sets the designated parameter to a java.sql.Timestamp value.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setTimestamp(int parameterIndex, Timestamp x)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setTimestamp(parameterIndex, x);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }


  /**
   * Sets the designated parameter to a java.sql.Timestamp value, using the given Calendar object.
   * @exception SQLException thrown by underlying Connection.
   */
  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
         throws SQLException
  {
    try
    {
      ((PreparedStatement)m_stmt).setTimestamp(parameterIndex, x, cal);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  /**
   * @deprecated
   */
  public void setUnicodeStream(int parameterIndex, java.io.InputStream x, int length)
         throws SQLException
  {
    // Kept for the PreparedStatement interface; the call goes straight to the wrapped statement.
    try
    {
      ((PreparedStatement)m_stmt).setUnicodeStream(parameterIndex, x, length);
    }
    catch (SQLException ex)
    {
      filterException(ex);
      throw ex;
    }
  }

  // JDBC 3.0 to 4.1 methods, delegated to the wrapped statement
  public java.sql.ParameterMetaData getParameterMetaData() throws SQLException { return ((PreparedStatement)m_stmt).getParameterMetaData(); }
  /**
   * The methods from here on delegate directly, with no filterException call, so the wrapped
   * statement's SQLException reaches the caller untouched.
   */
  public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws SQLException { ((PreparedStatement)m_stmt).setAsciiStream(parameterIndex, x); }
  public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException { ((PreparedStatement)m_stmt).setAsciiStream(parameterIndex, x, length); }
  public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws SQLException { ((PreparedStatement)m_stmt).setBinaryStream(parameterIndex, x); }
  public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException { ((PreparedStatement)m_stmt).setBinaryStream(parameterIndex, x, length); }
  public void setBlob(int parameterIndex, java.io.InputStream x) throws SQLException { ((PreparedStatement)m_stmt).setBlob(parameterIndex, x); }
  public void setBlob(int parameterIndex, java.io.InputStream x, long length) throws SQLException { ((PreparedStatement)m_stmt).setBlob(parameterIndex, x, length); }
  public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException { ((PreparedStatement)m_stmt).setCharacterStream(parameterIndex, reader); }
  /**
   * The long length allows streams longer than Integer.MAX_VALUE units.
   */
  public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException { ((PreparedStatement)m_stmt).setCharacterStream(parameterIndex, reader, length); }
  public void setClob(int parameterIndex, java.io.Reader reader) throws SQLException { ((PreparedStatement)m_stmt).setClob(parameterIndex, reader); }
  public void setClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException { ((PreparedStatement)m_stmt).setClob(parameterIndex, reader, length); }
  public void setNCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException { ((PreparedStatement)m_stmt).setNCharacterStream(parameterIndex, reader); }
  public void setNCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException { ((PreparedStatement)m_stmt).setNCharacterStream(parameterIndex, reader, length); }
  public void setNClob(int parameterIndex, java.sql.NClob x) throws SQLException { ((PreparedStatement)m_stmt).setNClob(parameterIndex, x); }
  public void setNClob(int parameterIndex, java.io.Reader reader) throws SQLException { ((PreparedStatement)m_stmt).setNClob(parameterIndex, reader); }
  public void setNClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException { ((PreparedStatement)m_stmt).setNClob(parameterIndex, reader, length); }
  public void setNString(int parameterIndex, String x) throws SQLException { ((PreparedStatement)m_stmt).setNString(parameterIndex, x); }
  public void setRowId(int parameterIndex, java.sql.RowId x) throws SQLException { ((PreparedStatement)m_stmt).setRowId(parameterIndex, x); }
  public void setSQLXML(int parameterIndex, java.sql.SQLXML x) throws SQLException { ((PreparedStatement)m_stmt).setSQLXML(parameterIndex, x); }
  public void setURL(int parameterIndex, java.net.URL x) throws SQLException { ((PreparedStatement)m_stmt).setURL(parameterIndex, x); }

}
