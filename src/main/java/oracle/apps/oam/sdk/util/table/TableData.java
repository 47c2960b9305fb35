package oracle.apps.oam.sdk.util.table;

import oracle.bali.share.util.IntegerUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/**
 *
 * TableData Data class.
 *
 * Now contains local block size.
 */

public class TableData implements DataObject, DataObjectList
{
    public static final String RCS_ID = "$Header: TableData.java 21.1 2001/12/08 03:40:01 appldev noship $";

    public static final String START_KEY = "start"; // TableBean wants a constant string
    public static final String MAX_VALUE_KEY = "max"; // TableBean wants a constant string
    public static final String SIZE_KEY = "size"; // TableBean wants a constant string
    public static final String ROWS_KEY = "rows"; // TableBean wants a constant string

    private int _start= 0;
    private int BLOCK_SIZE = 25;  /// instance variable BLOCK_SIZE
    private int _size;            /// current block size
    private int _maxSize;
    private DataObjectList _list;
    private String _sortedColumnKey;
    private boolean _ascending;
    private static final String clNm = "oracle.apps.oam.util.cabo.table.TableData";
    private static boolean DEBUG = false;    //Set to true to print debugging statements
    

    public TableData(DataObjectList aList)
    {
      // The total count defaults to the list length. With a start of 0, setSize then reports
      // BLOCK_SIZE, not the row count.
      this(aList, aList.getLength());
    }

    public TableData(DataObjectList aList, int aMaxSize)
    {
      _list = aList;
      _maxSize = aMaxSize;
      setSize();
    }

    public TableData(DataObjectList aList, int aStartIndex, int aMaxSize)
    {
      _list = aList;
      _start = aStartIndex;
      _maxSize = aMaxSize;
      setSize();
    }

    public TableData(DataObject[] data, int aMaxSize)
    {
        _list = new ArrayDataSet(data);
        _maxSize = aMaxSize;
        setSize();
    }

    public TableData(DataObject[] data, int aStartIndex, int aMaxSize)
    {
        _list = new ArrayDataSet(data);
        _start = aStartIndex;
        _maxSize = aMaxSize;
        setSize();
    }

    public int getBlockSize()   /// retu block size
    {
        return BLOCK_SIZE;
    }

    /**
      To modify row index ie if there is some offset to be considered.
      By default, no offset.
    */
    protected int getIndex(int rowIndex)
    {
        return rowIndex;
    }

    /**
      Returns a row's DataObject.
    */
    public DataObject getItem(int i)
    {
        String meth = "getItem";
        if (DEBUG) System.out.println("In:" + clNm + "." + meth);
        final int actualIndex = getIndex(i) ;
        // Rows are fetched through getIndex, so a subclass can apply an offset. getLength still
        // reports the whole list.
        DataObject record = _list.getItem(getIndex(i));
        if (DEBUG) System.out.println("i=" + i);
        if (DEBUG) System.out.println("actualIndex=" + actualIndex);
        if (DEBUG) System.out.println("retu" + record);
        return(record);
    }

    /**
      Returns the length of this list.
    */
    public int getLength()
    { 
        String meth = "getLength";
        if (DEBUG) System.out.println("In:" + clNm + "." + meth);
        int result = _list.getLength();
        if (DEBUG) System.out.println("retu: " + result);
        if (DEBUG) System.out.println("Out:" + clNm + "." + meth);
        return(result);
    }


    /**
      Returns the value associated with the given key
    */
    public Object selectValue(RenderingContext rc, Object k) 
    {
        String meth = "selectValue";
        if (DEBUG) System.out.println("In:" + clNm + "." + meth);
        Object result;
        if (START_KEY.equals(k))
          result = IntegerUtils.getInteger(_start + 1);   //since table row indexes from 1
        else if (MAX_VALUE_KEY.equals(k))
          result = IntegerUtils.getInteger(_maxSize);
        // size retu the current block size
        else if (SIZE_KEY.equals(k))
        {
          result = IntegerUtils.getInteger(_size);
          if (DEBUG) System.out.println("Looking for(SIZE_KEY): " + k);
          if (DEBUG) System.out.println("Return Value(retu): " + result);
          if (DEBUG) System.out.println("BLOCK_SIZE: " + BLOCK_SIZE );
        }
        else if (ROWS_KEY.equals(k))
          result = this;
        else if (_sortedColumnKey != null && _sortedColumnKey.equals(k))
          result = _ascending ? "ascending" : "descending";
        else
          result = null;
        if (DEBUG) System.out.println("Looking for(k): " + k);
        if (DEBUG) System.out.println("Return Value(retu): " + result);

        if (DEBUG) System.out.println("Out:" + clNm + "." + meth);
        return(result);
    }


    public void  setBlockSize(int aBlockSize)
    {
        String meth = "setBlockSize";
        if (DEBUG) System.out.println("In:" + clNm + "." + meth);
        BLOCK_SIZE  = aBlockSize;
        // _size is recomputed at once, so the new block size takes effect only through the rule in
        // setSize.
        setSize();
        if (DEBUG) System.out.println("Out:" + clNm + "." + meth);
    }

    public void setList(DataObjectList aList, int aStartIndex)
    {
        _list = aList;
        _start = aStartIndex;
        setSize();
    }

    public void setList(DataObject[] aList, int aStartIndex)
    {
        _list = new ArrayDataSet(aList);
        _start = aStartIndex;
        // This overload sets _size straight to the list length and skips the BLOCK_SIZE rule in
        // setSize.
        _size = _list.getLength();
    }

    private void setSize()
    {
        int len = _list.getLength();
        // The list is treated as a block of rows starting at _start. When that block reaches
        // exactly the total count, the reported size is BLOCK_SIZE; otherwise it is the list
        // length. With BLOCK_SIZE 25, start 90, 10 rows and max 100, the size is 25. With start 0,
        // 10 rows and max 100, it is 10.
        if(_start + len == _maxSize )
        {
            _size = BLOCK_SIZE;  //// if the ret size=maxSize, we ret BLOCK_SIZE
        }
        else
        {
            _size = len;
        }
    }

    /**
      Sets the sorted Column's key.
    */
    public void setSortedKeyColumn(String aColumnKey, boolean ascending)
    {
        _sortedColumnKey = aColumnKey;
        _ascending = ascending;
    }

    /**
      Sets the starting row index whose value the selectValue-control returns.
    */
    public void setStart(int aStartIndex)
    {
        // _size is not recomputed here. Call setList or setBlockSize afterwards if the size should
        // follow the new start.
        _start = aStartIndex;
    }

    /**
      Sets the size value that the selectValue-control returns.
      This value specifies the total number of records.
    */
    public void setTotalCount(int aMaxSize)
    {
        // Like setStart, this leaves _size unchanged until setSize runs again.
        _maxSize = aMaxSize;
    }

}  /// end of TableData
