package oracle.apps.oam.workflow.bobj.purge;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Purge Completed Workitems Business Object
 *
 *
 * This is a container class for a list of  WfComplWorkItem objects.
 * This class provides details on the types of  Work Items.
 * 
 */
 
public class WfComplWorkItemList
{

    public static final String RCS_ID =
            "$Header: WfComplWorkItemList.java 21.1 2001/12/08 03:46:40 appldev noship $";

    /**
     * This list is replaced by a new ArrayList on every sort. A list returned earlier by getList
     * keeps its old order and does not see later adds or removes.
     */
    private ArrayList m_list;               // internal list of WfComplWorkItem
    private String m_appsName;              // Apps product name
    /**
     * The defaults sort ascending by display name.
     */
    private int m_sortAttrib = 0;           // sort column
    private boolean m_sortOrder = true;     // order of sort


    /**
     * Empty constructor
     */
    public WfComplWorkItemList()
    {
        // Create the empty list
        m_list = new ArrayList();

    }
    
    /**
     * With the empty constructor the Apps name stays null.
     */
    public WfComplWorkItemList( String p_AppsName )
    {
        // Create the empty list
        m_appsName = p_AppsName;
        m_list = new ArrayList();

    }    

    /**
     * Adds a work item type  to the internal list
     *
     * @param p_WITObj     The Work Item Type Object
     */
    public void addToList( WfComplWorkItem p_WITObj )
    {    //add to the end of the list
        // There is no null or duplicate check, so the same item can appear twice.
        m_list.add( p_WITObj );
    }


    /**
     * Print out the contents of the list. Mainly used for debugging.
     */
    public void debugPrint()
    {
        if( !isEmpty() )
        {
            int totalElements = size();

            for( int count = 0; count < totalElements; count++ )
            {
                WfComplWorkItem wit = get( count );

    		        System.out.print("WIT: " +	wit.getWorkItemType() + "\t");
                System.out.print("PT: " + wit.getPersistenceType() + "\t");
                System.out.print("RP: " + wit.getRetentionPeriod() + "\t");
                System.out.print("Count: " +	wit.getCount() + "\t");
                System.out.print("Purgeable count: " + wit.getPurgeableCount()
                    + "\t");
                System.out.print("\n");

            }
        } else
        {
        	System.out.println( "Empty List" );
        }
    }


    /**
     * Returns a specific Work Item Type Object in the list
     *
     * @param p_Index   index of the internal list
     *
     */
    public WfComplWorkItem get( int p_Index )
    {
        return(( WfComplWorkItem )m_list.get( p_Index ));
    }


    /*********************** Accessors *********************/

    /**
     * Returns Apps name of object.
     *
     * @return String   Apps name
     */
    public String getAppsName()
    {
        return m_appsName;
    }

    /**
     * Returns entire list. This is the method you should
     * call if you want all objects in the list.
     *
     * @return ArrayList    This is the public list.
     */
     
    public ArrayList getList()
    {
        // This returns the internal list itself, sorted by the current settings. Caller edits
        // affect this object until the next sort replaces the list.
        sortList();
        return m_list;
    }    // getList(void)


    /**
     * Returns a subset of the entire list. This is the method
     * you should call if you only want to get a limited number
     * of objects at a certain indicie. If the start index
     * is invalid (i.e. <0 or >=size), then an empty array list
     * will be returned. The same is true if the counter is
     * set to 0. If counter > the number of available objects
     * (i.e. the end of the list is reached), only the number
     * of existing objects starting from "start" is returned.
     *
     * @param p_Start       Start index
     * @param p_Counter     # of items to return
     * @return ArrayList    This is the public list.
     */
    public ArrayList getList( int p_Start, int p_Counter )
    {
        // Example: with 10 items, start 8 and counter 5 return items 8 and 9. A counter of 0 or
        // less gives an empty list.
        ArrayList tempList = new ArrayList();
        int totalSize = m_list.size();

        // sort the list first
        sortList();

        if( p_Start >= 0 && p_Start < totalSize )
        {

            for( int count = 0; count < p_Counter; count++ )
            {
                if( ( count + p_Start ) < totalSize )
                {
                    tempList.add( m_list.get( count + p_Start ) );
                } else
                {
                    // Pushing count past p_Counter ends the loop once the end of the list is
                    // reached.
                    count = p_Counter + 1;
                }
            }    // end of for loop
        }

        return tempList;
    }    // getList(int, int)


    /**
     * Returns current sort attribute.
     *
     * @return int      constant for sort attribute
     */
    public int getSortAttrib()
    {
        return m_sortAttrib;
    }


    /**
     * Returns sort order
     *
     * @return boolean  true=ascending
     */
    public boolean getSortOrder()
    {
        return m_sortOrder;
    }


    /**
     * Build list with SQL
     *
     * @return SQL for attributes
     *
     */
    private static String getSql()
    {
        // retrieveList reads these columns by position: 1 display name, 2 persistence type, 3
        // persistence days, 4 purgeable count, 5 completed count, 6 type name. The inner join and
        // the end_date test leave out types with no completed items.
        String retVal =
                "SELECT wit.display_name, wit.persistence_type, " +
                "wit.persistence_days, " +
                "wf_purge.getpurgeablecount(wit.name), " +
                "count(wi.item_key), " +
                "wit.name " + 
                " FROM wf_item_types_vl wit, wf_items wi " +
                "WHERE wit.name = wi.item_type AND wi.end_date IS NOT NULL " +
                "GROUP BY wit.display_name, wit.name, wit.persistence_type, " +
                "wit.persistence_days";
        return retVal;

    }    // end of getSQL


    /**
     * Returns true if list is empty.
     *
     * @return boolean      true if list is empty
     */
    public boolean isEmpty()
    {
        return m_list.isEmpty();
    }

    public static void main(String args[])
    {
              
        String connectString = "jdbc:oracle:thin:@dbhost2.example:1531:oamv1153";
        String userID = "apps";
        String password = "<password>";
        
        try 
        {
            // Loading the driver class registers it with DriverManager before getConnection is
            // called.
            Class.forName("oracle.jdbc.driver.OracleDriver");
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try
         {
  		    WfComplWorkItemList witList = null;
        	Connection conn = DriverManager.getConnection(connectString, userID, password);
		    witList = new  WfComplWorkItemList();
        	if(conn == null)
        	{
				System.out.println("Null Connection");
        	}
        	try 
        	{
        	  witList.retrieveList(conn);
            } 
        	catch (WfComplWorkItemListException e) 
            {
              e.printStackTrace();
            }

            // Sorts by completed count in ascending order.
            witList.sortList(WfComplWorkItem.COL_CT, true);
			witList.debugPrint();
	   }
        catch (SQLException ex) 
        {
           ex.printStackTrace();
        }        
    }


    /**
     * Removes an object from the internal ArrayList.
     * If the object is not in the list, the method
     * is a no-op.
     *
     * @param p_WITObj  The WfComplWorkItem to remove from the list
     */
    public void removeFromList( WfComplWorkItem p_WITObj )
    {
        // Only the first match is removed. WfComplWorkItem does not override equals, so the match
        // is by object identity.
        m_list.remove( p_WITObj );
    }


    /**
     * Builds a list with the default SQL.
     *
     * @param conn      database connection
     */
    public void retrieveList( Connection conn )
        throws WfComplWorkItemListException
    {
        retrieveList( conn, getSql());
    }

    /**
     * Sets the sort parameters and builds a list with the default SQL.
     *
     * @param conn          database connection
     * @param p_SortAttrib  attribute to sort by
     * @param p_SortOrder   true=ascending
     *
     */     
       
    public void retrieveList( Connection conn, int p_SortAttrib, boolean p_SortOrder) 
        throws WfComplWorkItemListException
    {
        // An out-of-range attribute is ignored by setSort, so the previous attribute and order
        // stay in effect.
        setSort( p_SortAttrib, p_SortOrder );

		    retrieveList( conn, getSql());
    }
             
    /**
     * Builds a list based on passed in SQL.
     *
     * @param p_Sql     SQL to execute.
     *
     */
    public void retrieveList( Connection conn, String p_Sql )
        throws WfComplWorkItemListException
    {
        // clear list if not empty
        if( !m_list.isEmpty() )
        {
            // The list is cleared before the query runs. On a SQLException it is left empty or
            // holding only the rows read before the failure.
            m_list.clear();
        }
        try 
        {
        	Statement stmt = conn.createStatement();
            

			  ResultSet rset = stmt.executeQuery(p_Sql);
        while (rset.next())
		{
		    // A custom p_Sql must return the same six columns in the same order as getSql. getInt
		    // yields 0 for SQL NULL.
		    java.lang.String strWorkItemType = rset.getString(6); 
			  java.lang.String strPersistenceType = rset.getString(2); 
            int intRetentionPeriod = rset.getInt(3);											
    	      int intCount = rset.getInt(5);
	          int  intPurgeableCount = rset.getInt(4);	
  		    java.lang.String strDisplayName = rset.getString(1);
 		      
	
	    		WfComplWorkItem complwi;
			    // The completed count goes before the purgeable count and the display name goes
			    // last, matching the constructor.
			    complwi = new WfComplWorkItem(strWorkItemType,
            strPersistenceType, intRetentionPeriod, intCount, intPurgeableCount, strDisplayName);
		        this.addToList(complwi);
				  }
 
		
          rset.close();
          stmt.close();

        } 

        catch (SQLException e) 
        {
 			  	Logger.println(e, 1);
 				  // Only the message is carried into the new exception.
 				  throw new WfComplWorkItemListException(e.getMessage());
        }
    }    // end of retrieveList( Connection, String) method


    /**
     * Sets sort parameters
     *
     * @param p_SortAttrib attribute to sort by (column number)
     * @param p_SortOrder true=ascending
     */
    public void setSort( int p_SortAttrib, boolean p_SortOrder )
    {

        // When the attribute is out of range, the order change is dropped as well.
        if( p_SortAttrib >= 0 && p_SortAttrib <= 4 )
        {
            m_sortAttrib = p_SortAttrib;
            m_sortOrder = p_SortOrder;
        }
    }    // setSort method


    /**
     * Returns the size of the list
     *
     * @return int  The current listSize
     */
    public int size()
    {
        return m_list.size();
    }


    /**
     * Sorts the list. The list is always sorted before
     * returning the list from getList(), so this is a
     * private method.
     */
    private void sortList()
    {
        WfComplWorkItemComparator comp = new WfComplWorkItemComparator(
                m_sortAttrib );

        // m_list becomes a new ArrayList object after every sort.
        m_list = new ArrayList( JavaUtil.sortList( m_list, comp, m_sortOrder ));
    }    // end of sortList() method


    /**
     * Sets the sort parameters and sorts the list.
     *
     * @param p_SortAttrib  attribute to sort by
     * @param p_SortOrder   true=ascending sort logic
     */
    public void sortList( int p_SortAttrib, boolean p_SortOrder )
    {
        setSort( p_SortAttrib, p_SortOrder );
        sortList();
    }    // end of sortList( int, boolean) method


}    // class WfComplWorkItemList
