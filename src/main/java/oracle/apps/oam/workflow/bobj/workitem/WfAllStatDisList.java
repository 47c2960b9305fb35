/*
 * Loads per-item-type workflow status counts from the database into a list of WfAllStatDisElem
 * rows and hands them out sorted. Each retrieve method runs one grouped query, replaces the list
 * with fresh rows and sets only the count for its status. The list therefore holds one status at a
 * time, and a later retrieve discards the earlier results. The sort column and direction set
 * through setSort or sortList apply whenever getList is called, which re-sorts the whole list with
 * WfAllWorkItemComparator first. SQL errors are printed and rethrown as WfStatusException.
 */
package oracle.apps.oam.workflow.bobj.workitem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import oracle.apps.oam.bobj.util.SQLExceptionFormat;
import oracle.apps.oam.sdk.util.JavaUtil;

public class WfAllStatDisList
{
  public static final String RCS_ID = "$Header: WfAllStatDisList.java 21.1 2001/12/08 03:47:40 devuser noship $";
  /**
   * Each retrieve and each sort replaces this list rather than clearing it, so a list returned by
   * an earlier getList call no longer tracks this object.
   */
  ArrayList m_list;
  /**
   * Set only by the one-argument constructor; none of the queries here read it.
   */
  private String m_appsName;
  /**
   * Column index, 0 or 1 as in WfAllStatDisElem.COL_WIT and COL_CT; m_sortOrder is the direction
   * flag passed to JavaUtil.sortList and is true by default.
   */
  private int m_sortAttrib;
  private boolean m_sortOrder;

  public WfAllStatDisList()
  {
    m_sortAttrib = 0;
    m_sortOrder = true;
    m_list = new ArrayList();
  }


  public WfAllStatDisList(String appsName)
  {
    m_sortAttrib = 0;
    m_sortOrder = true;
    m_appsName = appsName;
    m_list = new ArrayList();
  }


  public void addToList(WfAllStatDisElem workItem)
  {
    m_list.add(workItem);
  }


  /**
   * Prints each element and the sum of active counts. After any retrieve other than the active one
   * the sum is 0, because those rows leave the active count at zero.
   */
  public void debugPrint()
  {
    if(!isEmpty())
    {
      int total=0;
      for (int i = 0; i <size(); i++)
      {
        WfAllStatDisElem elem = get(i);
        elem.debugPrint();
        total = total + elem.getActiveCount();
      }
      System.out.println("Total Active Count: "+total);
    }
    else
    {
      System.out.println("Empty List.");
    }
  }//debugPrint

  public WfAllStatDisElem get(int i)
  { return (WfAllStatDisElem)m_list.get(i); }

  public String getAppsName()
  { return this.m_appsName; }

  /**
   * Sorts before returning, so the caller gets the live stored list in the current sort order.
   */
  public ArrayList getList()
  { 
    sortList();
    return m_list;
  }

  /**
   * Returns up to count rows from the sorted list as a new list, starting at index start. With 10
   * rows, start 8 and count 5 give rows 8 and 9; a start outside 0 to 9, or a count of 0 or less,
   * gives an empty list.
   */
  public ArrayList getList(int start, int count)
  { 

    ArrayList subList=new ArrayList();
    int listSize=m_list.size();

    sortList();
    if ( (start >= 0) && (start < listSize))
    {
      for (int i=0;i<count;i++)
      {
        // Passing the end of the list sets i beyond count, which ends the loop early.
        if ((i+start)<listSize)
        {
          subList.add(m_list.get(i+start)); 
        }
        else
          i=count+1;
      }
    }
    return subList;
  }
  
  public int getSortAttrib()
  { return m_sortAttrib; }

  public boolean getSortOrder()
  { return m_sortOrder; }

  public boolean isEmpty()
  { return m_list.isEmpty(); }


                                  
  /**
   * Stand-alone check that loads the Oracle JDBC driver, connects with fixed details, retrieves
   * active counts and prints them.
   */
  public static void main(String args[])
	{
		String dbString="jdbc:oracle:thin:@db1.example:1531:oamv1153";
		try
		{
			Class.forName("oracle.jdbc.driver.OracleDriver");
		}
		catch (java.lang.ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		try
		{
			Connection con = DriverManager.getConnection(dbString,"apps","<password>");
    WfAllStatDisList list = new WfAllStatDisList();
    if(con==null)
    {
    System.out.println("Null Connection");
    }
	try
    {

     // A WfStatusException is printed here and the list is still printed afterwards, holding
     // whatever rows were added before the failure.
     list.retrieveActiveStatusCount(con);
    }
    catch(WfStatusException wfi)
    {
      wfi.printStackTrace();
    }
	System.out.println("Second Time");
	list.debugPrint();
		}
		catch (java.sql.SQLException e)
		{	
      e.printStackTrace();
		}

  } //main

  public void removeFromList(WfAllStatDisElem elem)
  {
    m_list.remove(elem);
  } // removeFromList()


  /**
   * Counts distinct item keys of items with no end date per item type, joined to the item type
   * table for the display name. Grouping by display name as well gives one row per type and
   * display name pair, and types with no matching name row are dropped by the join.
   */
  public void retrieveActiveStatusCount
  (Connection con ) 
                    throws WfStatusException
  {
    // The list is replaced before the query runs, so a failing query leaves it empty or partly
    // filled rather than holding the previous results.
    m_list = new ArrayList();
    String mSqlStatAc =
            " SELECT  i.item_type, "+

			" count(distinct(item_key)), wit.display_name FROM wf_items i, wf_item_types_tl wit WHERE i.end_date is null AND i.item_type = wit.name GROUP BY i.item_type, wit.display_name";

                                                       
    try
    {
      Statement stmt = con.createStatement();
      ResultSet result = stmt.executeQuery(mSqlStatAc);
      while (result.next())
      {
        String name = result.getString(1);
        int count = result.getInt(2);
        String displayName = result.getString(3);
        WfAllStatDisElem li = new WfAllStatDisElem(name);
        (li.getItemType()).setDisplayName(displayName);
        li.setActiveCount(count);
        this.addToList(li);
      }
      result.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      // The formatted message is printed with the stack trace, and only that message is passed on
      // in the WfStatusException.
      String mesg= SQLExceptionFormat.formatMessage(e);
      System.out.println(mesg);
      e.printStackTrace();
      throw new WfStatusException(mesg);
    }
  } // retreiveActiveStatusCount()
  
  /**
   * Counts every item per item type, ended or not. There is no display-name join, so these rows
   * keep whatever display name WfItemType(String) gives.
   */
  public void retrieveAllStatusCount
  (Connection con ) 
                    throws WfStatusException
  {
    m_list = new ArrayList();
    String mSqlStatAc =
            " SELECT  item_type,"+
			"count(*) FROM wf_items GROUP BY item_type";

    
    try
    {
      Statement stmt = con.createStatement();
      ResultSet result = stmt.executeQuery(mSqlStatAc);
      while (result.next())
      {
        String name = result.getString(1);
        int count = result.getInt(2);
        WfAllStatDisElem li = new WfAllStatDisElem(name);
        li.setAllCount(count);
        this.addToList(li);
      }
      result.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      String mesg= SQLExceptionFormat.formatMessage(e);
      System.out.println(mesg);
      e.printStackTrace();
      throw new WfStatusException(mesg);
    }
  } // retrieveAllStatusCount()
  
  /**
   * Counts items that have an end date, per item type; like the all-status query it sets no
   * display name.
   */
  public void retrieveCompletedStatusCount
  (Connection con ) 
                    throws WfStatusException
  {
    m_list = new ArrayList();
    String mSqlStatCo =
            " SELECT  item_type, "+

			"count(*) FROM wf_items WHERE end_date is not null GROUP BY item_type";
 
    try
    {

      Statement stmt = con.createStatement();
      ResultSet result = stmt.executeQuery(mSqlStatCo);
      while (result.next())
      {
        String name = result.getString(1);
        int count = result.getInt(2);
        WfAllStatDisElem li = new WfAllStatDisElem(name);
        li.setCompletedCount(count);
        this.addToList(li);
      }
      result.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      String mesg= SQLExceptionFormat.formatMessage(e);
      System.out.println(mesg);
      e.printStackTrace();
      throw new WfStatusException(mesg);
    }
  } // retreiveCompletedStatusCount()

  /**
   * Counts activity status rows marked DEFERRED, not distinct items, so an item with two deferred
   * activities counts twice.
   */
  public void retrieveDeferredStatusCount
  (Connection con ) 
                    throws WfStatusException
  {
    m_list = new ArrayList();
    String mSqlStatDe =
            " SELECT  wias.item_type, "+

			" count(*), wit.display_name FROM wf_item_activity_statuses wias, wf_item_types_tl wit WHERE wias.activity_status = 'DEFERRED' AND wias.item_type = wit.name GROUP BY wias.item_type, wit.display_name";

    try
    {

      Statement stmt = con.createStatement();
      ResultSet result = stmt.executeQuery(mSqlStatDe);
      while (result.next())
      {
        String name = result.getString(1);
        int count = result.getInt(2);
        String displayName = result.getString(3);
        WfAllStatDisElem li = new WfAllStatDisElem(name);
        li.setDeferredCount(count);
        (li.getItemType()).setDisplayName(displayName);
        this.addToList(li);
      }
      result.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      String mesg= SQLExceptionFormat.formatMessage(e);
      System.out.println(mesg);
      e.printStackTrace();
      throw new WfStatusException(mesg);
    }
  } // retreiveDeferredStatusCount()

  /**
   * Unlike the deferred and suspend queries, this one counts distinct item keys, so an item with
   * several errored activities counts once.
   */
  public void retrieveErrorStatusCount
  (Connection con ) 
                    throws WfStatusException
  {
    m_list = new ArrayList();
    String mSqlStatEr =
            " SELECT  wias.item_type, "+

			" count(distinct(item_key)), wit.display_name FROM wf_item_activity_statuses wias, wf_item_types_tl wit WHERE wias.activity_status = 'ERROR' AND wias.item_type = wit.name GROUP BY wias.item_type, wit.display_name";
 

    try
    {

      Statement stmt = con.createStatement();
      ResultSet result = stmt.executeQuery(mSqlStatEr);
      while (result.next())
      {
        String name = result.getString(1);
        int count = result.getInt(2);
        String displayName=result.getString(3);
        WfAllStatDisElem li = new WfAllStatDisElem(name);
        li.setErroredCount(count);
        (li.getItemType()).setDisplayName(displayName);
        this.addToList(li);
      }
      result.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      String mesg= SQLExceptionFormat.formatMessage(e);
      System.out.println(mesg);
      e.printStackTrace();
      throw new WfStatusException(mesg);
    }
  } // retreiveErrorStatusCount()

  /**
   * Counts activity status rows marked SUSPEND per item type, one per row rather than one per
   * item.
   */
  public void retrieveSuspendStatusCount
  (Connection con ) 
                    throws WfStatusException
  {
    m_list = new ArrayList();
    String mSqlStatSu =
            " SELECT  wias.item_type, "+

			" count(*), wit.display_name FROM wf_item_activity_statuses wias, wf_item_types_tl wit WHERE wias.activity_status = 'SUSPEND' AND wias.item_type = wit.name GROUP BY wias.item_type, wit.display_name";
 
    try
    {

      Statement stmt = con.createStatement();
      ResultSet result = stmt.executeQuery(mSqlStatSu);
      while (result.next())
      {
        String name = result.getString(1);
        int count = result.getInt(2);
        String displayName = result.getString(3);
        WfAllStatDisElem li = new WfAllStatDisElem(name);
        li.setSuspendedCount(count);
        (li.getItemType()).setDisplayName(displayName);
        this.addToList(li);
      }
      result.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      String mesg= SQLExceptionFormat.formatMessage(e);
      System.out.println(mesg);
      e.printStackTrace();
      throw new WfStatusException(mesg);
    }
  } // retreiveSuspendStatusCount()
    

  /**
   * Values other than 0 or 1 are ignored and the previous sort is kept. The new setting takes
   * effect at the next getList or sortList call.
   */
  public void setSort(int attrib, boolean order)
  {
    if ((attrib >= 0) && (attrib <= 1))
    {
      m_sortAttrib = attrib;
      m_sortOrder = order;
    }
  } // setSort()


  public int size()
  { return m_list.size(); }


  /**
   * Rebuilds the list from JavaUtil.sortList, using a comparator for the current column and
   * passing the direction flag through.
   */
  private void sortList()
  {
    WfAllWorkItemComparator comparator = new WfAllWorkItemComparator(m_sortAttrib);
    this.m_list = new ArrayList(JavaUtil.sortList(m_list, comparator, m_sortOrder));
  } // sortList()


  public void sortList(int attrib, boolean order)
  {
    setSort(attrib, order);
    sortList();
  } // sortList(int, boolean)


}
