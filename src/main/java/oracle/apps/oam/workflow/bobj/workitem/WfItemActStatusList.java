package oracle.apps.oam.workflow.bobj.workitem;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import oracle.apps.oam.bobj.util.DateFormatUtil;
import oracle.apps.oam.sdk.util.JavaUtil;
import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * This class represents a List of activity status
 * information for a workflow <code>itemType</code>
 *
 * @see WfItemActStatus
 * @see WfItemType
 */

public class WfItemActStatusList
{

  /** String that represents the RCS ID of the file. */
  public static final String RCS_ID =
    "$Header: WfItemActStatusList.java 21.2 2001/12/24 18:41:10 devuser noship $";


  private ArrayList mList;
  private String    mAppsName;
  private int       mSortAttrib;
  private boolean   mSortOrder;

  /**
   * Create an empty WfItemActStatus list and
   * initialize the default sort settings
   *
   */

  public WfItemActStatusList()
  {
    // The defaults are sort attribute 0 in ascending order. The apps name stays null with this
    // constructor.
    this.mSortAttrib = 0;
    this.mSortOrder  = true;
    mList            = new ArrayList();
  }

  /**
   * Create a WfItemActStatus empty list with
   * AppsName
   *
   * @param <code>appsName</code> - Apps name
   */

  public WfItemActStatusList(String appsName)
  {
    this.mAppsName  = appsName;
    this.mSortAttrib = 0;
    this.mSortOrder  = true;
    mList            = new ArrayList();
  }

  /**
   * Insert a WfItemActStatus record at the end of the List
   *
   * @param <code>WfItemActStatus</code> - The record to be
   * inserted at the end of the List.
   */

  public void addToList(WfItemActStatus wfItemActStatus)
  {
    mList.add(wfItemActStatus);
  }

  /**
   * Cancel all activities associated with this
   * <code>WfItemActStatusList</code>.
   *
   * @param <code>conn</code> - Connection object.
   *
   * @see WfItemActStatus#cancel
   * @exception WfItemActionException
   */

  public void cancelAll(Connection conn) throws WfItemActionException
  {
    int      _count;
    if (!isEmpty())
    {
      _count = 0;

      // The entries are processed in the list's current order, which is the order of the last sort
      // or load. Sorting is not applied here.
      for (_count = 0; _count < size(); _count ++)
      {
        try
        {
          get(_count).cancel(conn);
        }
        catch (WfItemActionException ie)
        {
          // An action failure stops the loop at once. Entries before this one have already had
          // cancel called, and nothing here reverses that. Entries after it are not touched.
          throw(ie);
        }
        catch (WfAbortException ae)
        {
          // An abort failure on one entry is only logged, and the loop goes on with the next
          // entry.
          Logger.println(ae, 1);
        }
      }
    }
    else
    {
      System.out.println("Empty List.");
    }

  }

  /*
   * Print the contents of the list on to the display
   */

  public void debugPrint()
  {
    int count;

    if (!isEmpty())
    {
      for (count = 0; count < size(); count ++)
      {
        get(count).debugPrint();
      }
    }
    else
    {
      System.out.println("Empty List.");
    }
  }

  public void debugPrint2(int noShow)
  {
    int count;
    int num;
    Locale locale = new Locale("english", "UK");

    if (!isEmpty())
    {
      num =  noShow;

      // At most noShow rows are printed. A noShow of 0 or less prints nothing even when the list
      // has entries.
      if ( size() < noShow)
      {
        num = size();
      }

      for (count = 0; count < num; count ++)
      {
        WfItemActStatus rec = get(count);

        System.out.print(rec.getActivity().getDisplayName() + "\t");
        System.out.print(rec.getActivity().getStrStartDate(locale) + "\t");
        System.out.print(rec.getActivity().getStrEndDate(locale) + "\t");
        System.out.print(rec.getActivity().getAsnUserDispName() + "\t");
        System.out.print(rec.getItem().getItemKey() + "\t");
        System.out.print("\n");
      }
    }
    else
    {
      System.out.println("Empty List");
    }
  }

  /**
   * Retrieve the WfItemActStatus record in the specified
   * position of the List.
   *
   * @param <code>index</code> - Position
   * @return <code>WfItemActStatus</code>
   * status information
   */

  public WfItemActStatus get(int index)
  {
    // An index outside 0 to size() - 1 throws IndexOutOfBoundsException.
    return (WfItemActStatus) mList.get(index);
  }

  /**
   * Retrieve the Apps name
   *
   * @return <code>String</code> - AppsName
   */

  public String getAppsName()
  {
    return mAppsName;
  }

  /**
   * Retrieve the activity status list
   *
   * @return <code>java.util.ArrayList</code> List
   */

  public ArrayList getList()
  {
    //Sort the list
    sortList();

    // This is the internal list itself, sorted just before it is returned. Changes made through it
    // change this object until the next sort replaces mList.
    return mList;

  }

  /**
   *
   * Retrieve the sub set of the List requested.
   * If the subset requested is not present in
   * the List, then the sublist between the starting
   * position specified to the End of the List is returned.
   *
   * @param <code>start  </code> - Starting Position
   * @param <code>length</code> - Length of the sublist
   *
   * @return <code>java.util.ArrayList</code>
   * List requested
   */

  public ArrayList getList(int start, int length)
  {
    int count;
    int size;

    ArrayList list = new ArrayList();
    size           = size()
;
    //Sort the list based on previously set sort Attributes
    sortList();

    // A start below 0 or at or beyond the size gives an empty list. A length that runs past the
    // end is cut at the last element. For example, with 10 entries, start 8 and length 5 return
    // entries 8 and 9. A length of 0 or less returns an empty list. The list is sorted first, so
    // positions refer to the sorted order.
    if ((start >= 0) && (start < size))
    {
      for (count = 0; count < length; count ++)
      {
        // Setting count past length ends the loop as soon as the end of the list is reached.
        if ((count + start) < size)
          list.add(get(count +start));
        else
          count = length + 1;
      }
      return list;
    }
    return list;
  }

  /**
   * Retrieve the position attribute
   * on which the list should be sorted
   *
   * @return <code>int</code> - Position of the attribute
   */

  public int getSortAttrib()
  {
    return mSortAttrib;
  }

  /**
   * Retrieve sort order
   * on which the list should be sorted
   *
   * @return <code>boolean</code>
   *
   * <P>
   *   <B>true</B>  - Sort in Ascending order<BR>
   *   <B>false</B> - Sort in Descending order<BR>
   * </P>
   */

  public boolean getSortOrder()
  {
    return mSortOrder;
  }

  /*
   * Builds the query for one activity in the given stage. The item type
   * and activity name are bind parameters 1 and 2; for every stage other
   * than ACTIVE the stage is bind parameter 3.
   */
  private String  getSqlForActStage(String itemType,
                                    String activityName,
                                    String appsVersion,
                                    String activityStage)
  {
    String   _sql;

    // This is the same character-by-character string comparison used in retrieveList, so the
    // queries built here have the same column layout as the ones there. Only queries from 11.5.0
    // on select due_date.
    if (appsVersion.compareTo("11.5.0") >= 0)
    {
      if (activityStage.equals("ACTIVE"))
      {
        _sql =  new StringBuffer().append
          ("select                                             ").append
          ("        ias.item_key,                              ").append
          ("        ias.begin_date,                            ").append
          ("        ias.end_date,                              ").append
          ("        ias.due_date,                              ").append
          ("        ias.assigned_user,                         ").append
          ("        ac.name,                                   ").append
          ("        pa.process_name,                           ").append
          ("        pa.instance_label                          ").append
          ("from    wf_item_activity_statuses ias,             ").append
          ("        wf_process_activities pa,                  ").append
          ("        wf_activities ac,                          ").append
          ("        wf_activities ap,                          ").append
          ("        wf_items i                                 ").append
          ("where   ias.item_type = i.item_type                ").append
          ("and     ias.process_activity    = pa.instance_id   ").append
          ("and     pa.activity_name        = ac.name          ").append
          ("and     pa.activity_item_type   = ac.item_type     ").append
          ("and     pa.process_name         = ap.name          ").append
          ("and     pa.process_item_type    = ap.item_type     ").append
          ("and     pa.process_version      = ap.version       ").append
          ("and     ac.type <> 'PROCESS'                       ").append
          ("and     i.item_type             = ? ").append
          ("and     i.item_key              = ias.item_key     ").append
          ("and     i.begin_date            >= ac.begin_date   ").append
          ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
          ("and     i.begin_date > sysdate - 30 ").append
          (" AND ac.name = ? ").append
          ("and     ias.activity_status in ('ACTIVE','NOTIFIED','WAITING') ").
          toString();
      }
      else if (activityStage.equals("SUSPEND"))
      {
         _sql =  new StringBuffer().append
           ("select                                                       ").append
           ("        ias.item_key,                                        ").append
           ("        ias.begin_date,                                      ").append
           ("        ias.end_date,                                        ").append
           ("        ias.due_date,                                        ").append
           ("        ias.assigned_user,                                   ").append
           ("        ac.name,                                             ").append
           ("        pa.process_name,                                     ").append
           ("        pa.instance_label                                    ").append
           ("from    wf_item_activity_statuses ias,                       ").append
           ("        wf_process_activities pa,                            ").append
           ("        wf_activities ac,                                    ").append
           ("        wf_activities ap,                                    ").append
           ("        wf_items i                                           ").append
           ("where   ias.item_type = i.item_type                          ").append
           ("and     ias.process_activity    = pa.instance_id             ").append
           ("and     pa.activity_name        = ac.name                    ").append
           ("and     pa.activity_item_type   = ac.item_type               ").append
           ("and     pa.process_name         = ap.name                    ").append
           ("and     pa.process_item_type    = ap.item_type               ").append
           ("and     pa.process_version      = ap.version                 ").append
           ("and ac.type = 'PROCESS'                                      ").append
           ("and     i.item_type             = ? ").append
           ("and     i.item_key              = ias.item_key               ").append
           ("and     i.begin_date            >= ac.begin_date             ").append
           ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
           ("and ac.name = ? ").append
           ("and     ias.activity_status = ? ").
           toString();
      }
      else
      {
        _sql =  new StringBuffer().append
     ("select                                             ").append
     ("        ias.item_key,                              ").append
     ("        ias.begin_date,                            ").append
     ("        ias.end_date,                              ").append
     ("        ias.due_date,                              ").append
     ("        ias.assigned_user,                         ").append
     ("        ac.name,                                   ").append
     ("        pa.process_name,                           ").append
     ("        pa.instance_label                          ").append
     ("from    wf_item_activity_statuses ias,             ").append
     ("        wf_process_activities pa,                  ").append
     ("        wf_activities ac,                          ").append
     ("        wf_activities ap,                          ").append
     ("        wf_items i                                 ").append
     ("where   ias.item_type = i.item_type                ").append
     ("and     ias.process_activity    = pa.instance_id   ").append
     ("and     pa.activity_name        = ac.name          ").append
     ("and     pa.activity_item_type   = ac.item_type     ").append
     ("and     pa.process_name         = ap.name          ").append
     ("and     pa.process_item_type    = ap.item_type     ").append
     ("and     pa.process_version      = ap.version       ").append
     ("and     i.item_type             = ? ").append
     ("and     i.item_key              = ias.item_key     ").append
     ("and     i.begin_date            >= ac.begin_date   ").append
     ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
     (" AND ac.name = ? ").append
     ("and     ias.activity_status = ? ").
     toString();
     if (activityStage.equals("DEFERRED"))
     {
       // Only DEFERRED gets the 30-day item window. It is appended after the status placeholder,
       // so the binds stay item type, activity name, status.
       _sql =  _sql + "and i.begin_date > sysdate - 30 ";
     }
   }
  }
  else // appsVersion < 11.5.0
  {
    if (activityStage.equals("ACTIVE"))
    {
       _sql =  new StringBuffer().append
         ("select                                             ").append
         ("        ias.item_key,                              ").append
         ("        ias.begin_date,                            ").append
         ("        ias.end_date,                              ").append
         ("        ias.assigned_user,                         ").append
         ("        ac.name,                                   ").append
         ("        pa.process_name,                           ").append
         ("        pa.instance_label                          ").append
         ("from    wf_item_activity_statuses ias,             ").append
         ("        wf_process_activities pa,                  ").append
         ("        wf_activities ac,                          ").append
         ("        wf_activities ap,                          ").append
         ("        wf_items i                                 ").append
         ("where   ias.item_type = i.item_type                ").append
         ("and     ias.process_activity    = pa.instance_id   ").append
         ("and     pa.activity_name        = ac.name          ").append
         ("and     pa.activity_item_type   = ac.item_type     ").append
         ("and     pa.process_name         = ap.name          ").append
         ("and     pa.process_item_type    = ap.item_type     ").append
         ("and     pa.process_version      = ap.version       ").append
         ("and     ac.type <> 'PROCESS'                       ").append
         ("and     i.item_type             = ? ").append
         ("and     i.item_key              = ias.item_key     ").append
         ("and     i.begin_date            >= ac.begin_date   ").append
         ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
         ("and     i.begin_date > sysdate - 30 ").append
         (" AND ac.name = ? ").append
         ("and     ias.activity_status in ('ACTIVE','NOTIFIED','WAITING') ").
         toString();
    }
    else if (activityStage.equals("SUSPEND"))
    {
     _sql =  new StringBuffer().append
          ("select                                                       ").append
          ("        ias.item_key,                                        ").append
          ("        ias.begin_date,                                      ").append
          ("        ias.end_date,                                        ").append
          ("        ias.assigned_user,                                   ").append
          ("        ac.name,                                             ").append
          ("        pa.process_name,                                     ").append
          ("        pa.instance_label                                    ").append
          ("from    wf_item_activity_statuses ias,                       ").append
          ("        wf_process_activities pa,                            ").append
          ("        wf_activities ac,                                    ").append
          ("        wf_activities ap,                                    ").append
          ("        wf_items i                                           ").append
          ("where   ias.item_type = i.item_type                          ").append
          ("and     ias.process_activity    = pa.instance_id             ").append
          ("and     pa.activity_name        = ac.name                    ").append
          ("and     pa.activity_item_type   = ac.item_type               ").append
          ("and     pa.process_name         = ap.name                    ").append
          ("and     pa.process_item_type    = ap.item_type               ").append
          ("and     pa.process_version      = ap.version                 ").append
          ("and ac.type = 'PROCESS'                                      ").append
          ("and     i.item_type             = ? ").append
          ("and     i.item_key              = ias.item_key               ").append
          ("and     i.begin_date            >= ac.begin_date             ").append
          ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
          ("and ac.name = ? ").append
          ("and     ias.activity_status = ? ").
           toString();
    }
    else
    {
        _sql =  new StringBuffer().append
          ("select                                          ").append
          ("        ias.item_key,                           ").append
          ("        ias.begin_date,                         ").append
          ("        ias.end_date,                           ").append
          ("        ias.assigned_user,                      ").append
          ("        ac.name,                                ").append
          ("        pa.process_name,                        ").append
          ("        pa.instance_label                       ").append
          ("from    wf_item_activity_statuses ias,          ").append
          ("        wf_process_activities pa,               ").append
          ("        wf_activities ac,                       ").append
          ("        wf_activities ap,                       ").append
          ("        wf_items i                              ").append
          ("where   ias.item_type = i.item_type             ").append
          ("and     ias.process_activity    = pa.instance_id ").append
          ("and     pa.activity_name        = ac.name       ").append
          ("and     pa.activity_item_type   = ac.item_type  ").append
          ("and     pa.process_name         = ap.name       ").append
          ("and     pa.process_item_type    = ap.item_type  ").append
          ("and     pa.process_version      = ap.version    ").append
          ("and     i.item_type             = ? ").append
          ("and     i.item_key              = ias.item_key  ").append
          ("and     i.begin_date            >= ac.begin_date ").append
          ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
          (" AND ac.name = ? ").append
          ("and     ias.activity_status = ? ").
          toString();
         if (activityStage.equals("DEFERRED"))
         {
           // Same DEFERRED-only window as the 11.5.0 branch. The bind order is unchanged.
           _sql =  _sql + "and i.begin_date > sysdate - 30 ";
         }
    }
  } // end else appsVersion
   return _sql;
  }

  /**
   * This method is used to find out if the ArrayList
   * is empty.
   * @return <code>boolean</code>
   *
   * <P>
   *   <B>true</B>  - List is empty<BR>
   *   <B>false</B> - List is NOT empty<BR>
   * </P>
   */


  public boolean isEmpty()
  {
    return mList.isEmpty();
  }



  public static void main(String[] args)
  {
    String         connAddr;
    Connection     conn = null;

    connAddr = "jdbc:oracle:thin:@db.example:1531:oamv1153";
    try
    {
      // If the driver class is missing, this prints the stack trace and carries on. The connection
      // attempt below then fails with a SQLException.
      Class.forName("oracle.jdbc.driver.OracleDriver");
    }
    catch (ClassNotFoundException cnf)
    {
      cnf.printStackTrace();
    }
    try
    {
      conn = DriverManager.getConnection(connAddr, "apps", "<password>");
      WfItemActStatusList list = new WfItemActStatusList();
      String              appsVersion  = "11.5.0";

      // This check only prints a message. Execution continues with the same connection.
      if ( conn == null)
      {
        System.out.println("Null Connection");
      }

      String itemType = "OEOH";
      String serviceActivity = "CLOSE_WAIT_FOR_L";

      try
      {
        list.retrieveActiveList(conn, itemType, appsVersion, serviceActivity);

        list.debugPrint2(50);

        System.out.println("Number of items in list: " + list.size());
      }
      catch (WfStatusException se)
      {
        se.printStackTrace();
      }
   }
   catch (SQLException ses)
   {
     ses.printStackTrace();
   }
  }


  /**
   * Remove a WfItemActStatus record at from the list
   *
   * @param <code>WfItemActStatus</code> - The record to be
   * removed from the List.
   */

  public void removeFromList(WfItemActStatus wfItemActStatus)
  {
    // This removes the first entry that is equal to the argument. If no entry matches, the list is
    // unchanged.
    mList.remove(wfItemActStatus);
  }

  /**
   * Resume the suspended workflow process activities.
   *
   * @param <code>conn</code> - Connection object.
   *
   * @see WfItemActStatus#resume
   * @exception WfItemActionException
   */

  public void resumeAll(Connection conn) throws WfItemActionException
  {
    int      _count;
    if (!isEmpty())
    {
      _count = 0;

      for (_count = 0; _count < size(); _count ++)
      {
        try
        {
          get(_count).resume(conn);
        }
        catch (WfItemActionException ie)
        {
          // Entries resumed before this failure stay resumed, and later entries are not attempted.
          throw(ie);
        }
        catch (WfResumeException re)
        {
          // A resume failure is logged per entry, and the loop carries on.
          Logger.println(re, 1);
        }
      }
    }
    else
    {
      System.out.println("Empty List.");
    }
  }

  /**
   *  Retrieve ACTIVE status information
   *  of all activities associated with an
   *  <code>itemType</code>.
   *  The status information about the all ACTIVE activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   *
   * @exception WfStatusException
   */


  public void retrieveActiveList(Connection conn,
                                 String     itemType,
                                 String     appsVersion)
    throws WfStatusException
  {
    try
    {
      // Loads ACTIVE, NOTIFIED and WAITING steps of items begun within the last 30 days. All of
      // them are labelled "ACTIVE".
      retrieveList(conn, itemType, "ACTIVE",appsVersion);
    }
    catch (WfStatusException e)
    {
      throw e;
    }

  }


  /**
   *  Retrieve the activity detail status information
   *  of all activities associated with an
   *  <code>itemType</code> and activity status for a given activity.
   *  The status information about the all ACTIVE activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   * @param <code>activityName</code> - String that represents the activity name.
   *
   * @exception WfStatusException
   */


  public void retrieveActiveList(Connection conn,
                                 String     itemType,
                                 String     appsVersion,
                                 String     activityName)
    throws WfStatusException
  {
    try
    {
      retrieveList(conn, itemType, "ACTIVE",appsVersion, activityName);
    }
    catch (WfStatusException e)
    {
      throw e;
    }

  }

  /**
   *  Retrieve the activity detail status information
   *  of all activities associated with an
   *  <code>itemType</code> and activity status for the root
   *  activity only.
   *  The status information about the all COMPLETE activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>status</code> - String that represents the status (COMPLETE).
   * @param <code>appsVersion</code> - String that represents the apps version.
   * @exception WfStatusException
   */




  public void retrieveCompleteDetailList(Connection conn,
                                         String itemType,
                                         String status,
                                         String appsVersion)
    throws WfStatusException
   {
      if (!isEmpty())
      {
        // Clear earlier list
        mList.clear();
      }

      // There is one query for every appsVersion. It has no due_date column, and column 6 is the
      // decoded result code, so process name and instance label are columns 7 and 8. Only COMPLETE
      // rows are read whatever status is passed in. The status argument is only copied onto each
      // activity.
      String _sql =  new StringBuffer().append
        ("select                           ").append
        ("        ias.item_key,              ").append
        ("        ias.begin_date,            ").append
        ("        ias.end_date,              ").append
        ("        ias.assigned_user,         ").append
        ("        ac.name,                   ").append
        ("decode(ias.activity_result_code,'#NULL','', ' / '||ias.activity_result_code),").append
        ("        pa.process_name,           ").append
        ("        pa.instance_label          ").append
        ("from    wf_item_activity_statuses ias,").append
        ("        wf_process_activities pa,").append
        ("        wf_activities ac,         ").append
        ("        wf_activities ap,         ").append
        ("        wf_items i                ").append
        ("where   ias.item_type = i.item_type ").append
        ("and     ias.process_activity    = pa.instance_id ").append
        ("and     pa.activity_name        = ac.name ").append
        ("and     pa.activity_item_type   = ac.item_type ").append
        ("and     pa.process_name         = ap.name ").append
        ("and     pa.process_item_type    = ap.item_type ").append
        ("and     pa.process_version      = ap.version ").append
        ("and     i.item_type             = ? ").append
        ("and     i.item_key              = ias.item_key ").append
        ("and     i.begin_date            >= ac.begin_date ").append
        ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
        ("and     i.end_date             > sysdate - 30 ").append
        ("and     ias.activity_status = 'COMPLETE' ").append
        ("and     ac.name in ").append
        ("( select root_activity from wf_items ").append
        ("where item_type = ias.item_type ").append
        ("and item_key = ias.item_key) ").
        toString();

      try
      {
        PreparedStatement stmt   = conn.prepareStatement(_sql);
        stmt.setString(1, itemType);
        ResultSet result = stmt.executeQuery();

        while (result.next())
        {
          WfActivity  wfActivity;
          String      _itemKey;
          String      _assignedUser;
          WfItemType  _itemType;
          WfItem      _item;
          java.sql.Date _startDate;
          java.sql.Date _endDate;
          Time          _startTime;
          Time          _endTime;
          Date          startDate;
          Date          endDate;
          String        _activityName;
          String        _resultCode;

          String        _processName;
          String        _processLabel;

          _itemKey          = result.getString(1);
          startDate         = null;
          endDate           = null;

          _startDate        = result.getDate(2);
          _startTime        = result.getTime(2);

          if ((_startDate != null) && (_startTime != null))
          {
            startDate  = DateFormatUtil.formatDate(_startDate, _startTime);
          }

          _endDate          = result.getDate(3);
          _endTime          = result.getTime(3);

          if ((_endDate != null) && (_endTime != null))
          {
            endDate  = DateFormatUtil.formatDate(_endDate, _endTime);
          }

          _assignedUser     = result.getString(4);
          _activityName     = result.getString(5);
          // The decode maps the result code '#NULL' to an empty string. Any other code comes back
          // prefixed with " / ", so a code X arrives as " / X".
          _resultCode = result.getString(6);
          _processName      = result.getString(7);
          _processLabel     = result.getString(8);


          _itemType    = new WfItemType(itemType);
          _item        = new WfItem(_itemKey);

          wfActivity = new WfActivity(_activityName,
                                      startDate,
                                      endDate,
                                      null,
                                      status,
                                      _assignedUser);

          wfActivity.setResultCode(_resultCode);

          addToList( new WfItemActStatus(_itemType,
                                         _item,
                                         wfActivity,
                                         _processName,
                                         _processLabel));


        }
        result.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        String errMsg   = e.getMessage();
        Logger.println(e, 1);
        System.out.println(errMsg);
        e.printStackTrace();
        throw new WfStatusException(errMsg);
      }
    }

  /**
   *  Retrieve the activity detail status information
   *  of all activities associated with an
   *  <code>itemType</code> and activity status for a given activity.
   *  The status information about the all COMPLETE activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>status</code> - String that represents the status.
   * @param <code>appsVersion</code> - String that represents the apps version.
   * @param <code>activityName</code> - String that represents the activity name.
   *
   * @exception WfStatusException
   */

  public void retrieveCompleteDetailList(Connection conn,
                                         String itemType,
                                         String status,
                                         String appsVersion,
                                         String activityName)
    throws WfStatusException
   {
      if (!isEmpty())
      {
        // Clear earlier list
        mList.clear();
      }

      // The activity name filter sits inside the root-activity subquery. Its placeholder still
      // comes after item_type in the text, so it is bound as parameter 2.
      String _sql =  new StringBuffer().append
        ("select                           ").append
        ("        ias.item_key,              ").append
        ("        ias.begin_date,            ").append
        ("        ias.end_date,              ").append
        ("        ias.assigned_user,         ").append
        ("        ac.name,                   ").append
        ("decode(ias.activity_result_code,'#NULL','', ' / '||ias.activity_result_code),").append
        ("        pa.process_name,           ").append
        ("        pa.instance_label          ").append
        ("from    wf_item_activity_statuses ias,").append
        ("        wf_process_activities pa,").append
        ("        wf_activities ac,         ").append
        ("        wf_activities ap,         ").append
        ("        wf_items i                ").append
        ("where   ias.item_type = i.item_type ").append
        ("and     ias.process_activity    = pa.instance_id ").append
        ("and     pa.activity_name        = ac.name ").append
        ("and     pa.activity_item_type   = ac.item_type ").append
        ("and     pa.process_name         = ap.name ").append
        ("and     pa.process_item_type    = ap.item_type ").append
        ("and     pa.process_version      = ap.version ").append
        ("and     i.item_type             = ? ").append
        ("and     i.item_key              = ias.item_key ").append
        ("and     i.begin_date            >= ac.begin_date ").append
        ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
        ("and     i.end_date > sysdate - 30 ").append
        ("and     ias.activity_status = 'COMPLETE' ").append
        ("and     ac.name in ").append
        ("( select root_activity from wf_items ").append
        ("where item_type = ias.item_type ").append
        ("AND ac.name = ? ").append
        ("and item_key = ias.item_key) ").
        toString();

      try
      {
        PreparedStatement stmt   = conn.prepareStatement(_sql);
        stmt.setString(1, itemType);
        stmt.setString(2, activityName);
        ResultSet result = stmt.executeQuery();

        while (result.next())
        {
          WfActivity  wfActivity;
          String      _itemKey;
          String      _assignedUser;
          WfItemType  _itemType;
          WfItem      _item;
          java.sql.Date _startDate;
          java.sql.Date _endDate;
          Time          _startTime;
          Time          _endTime;
          Date          startDate;
          Date          endDate;
          String        _activityName;
          String        _resultCode;

          String        _processName;
          String        _processLabel;

          _itemKey          = result.getString(1);
          startDate         = null;
          endDate           = null;

          _startDate        = result.getDate(2);
          _startTime        = result.getTime(2);

          if ((_startDate != null) && (_startTime != null))
          {
            startDate  = DateFormatUtil.formatDate(_startDate, _startTime);
          }

          _endDate          = result.getDate(3);
          _endTime          = result.getTime(3);

          if ((_endDate != null) && (_endTime != null))
          {
            endDate  = DateFormatUtil.formatDate(_endDate, _endTime);
          }

          _assignedUser     = result.getString(4);
          _activityName     = result.getString(5);
          _resultCode = result.getString(6);
          _processName      = result.getString(7);
          _processLabel     = result.getString(8);


          _itemType    = new WfItemType(itemType);
          _item        = new WfItem(_itemKey);

          wfActivity = new WfActivity(_activityName,
                                      startDate,
                                      endDate,
                                      null,
                                      status,
                                      _assignedUser);

          wfActivity.setResultCode(_resultCode);

          addToList( new WfItemActStatus(_itemType,
                                         _item,
                                         wfActivity,
                                         _processName,
                                         _processLabel));


        }
        result.close();
        stmt.close();
      }
      catch (SQLException e)
      {
        String errMsg   = e.getMessage();
        Logger.println(e, 1);
        System.out.println(errMsg);
        e.printStackTrace();
        throw new WfStatusException(errMsg);
      }
    }


  /**
   *  Retrieve activity detail status information
   *  of all activities associated with an
   *  <code>itemType</code> and activity status for the root
   *  activity only.
   *  The status information about the all COMPLETE activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   *
   * @exception WfStatusException
   */


  public void retrieveCompleteList(Connection conn,
                                   String itemType,
                                   String appsVersion)
    throws WfStatusException
   {
     try
     {
       // Loads the completed root-process rows of items that ended within the last 30 days.
       retrieveCompleteDetailList(conn, itemType, "COMPLETE",appsVersion);
      }
      catch (WfStatusException e)
      {
        throw e;
      }

     }

  /**
   *  Retrieve the activity detail status information
   *  of all activities associated with an
   *  <code>itemType</code> and activity status for a given activity.
   *  The status information about the all COMPLETE activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   * @param <code>activityName</code> - String that represents the activity name.
   *
   * @exception WfStatusException
   */




   public void retrieveCompleteList(Connection conn,
                                    String itemType,
                                    String appsVersion,
                                    String activityName)
    throws WfStatusException
   {
     try
     {
       retrieveCompleteDetailList(conn, itemType, "COMPLETE",appsVersion, activityName);
      }
      catch (WfStatusException e)
      {
        throw e;
      }

     }

  /**
   *  Retrieve {Deferred } status information
   *  of all activities associated with an
   *  <code>itemType</code>.
   *  The status information about the all DEFERRED activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   *
   * @exception WfStatusException
   */


  public void retrieveDeferredList(Connection conn,
                                   String itemType,
                                   String appsVersion)
    throws WfStatusException
   {
     try
     {
       // Loads DEFERRED rows of items begun within the last 30 days.
       retrieveList(conn, itemType, "DEFERRED",appsVersion);
      }
      catch (WfStatusException e)
      {
        throw e;
      }

     }

  /**
   *  Retrieve the activity detail status information
   *  of all activities associated with an
   *  <code>itemType</code> and activity status for a given activity.
   *  The status information about the all DEFERRED activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   * @param <code>activityName</code> - String that represents the activity name.
   *
   * @exception WfStatusException
   */




  public void retrieveDeferredList(Connection conn,
                                   String itemType,
                                   String appsVersion,
                                   String activityName)
    throws WfStatusException
   {
     try
     {
       retrieveList(conn, itemType, "DEFERRED",appsVersion, activityName);
      }
      catch (WfStatusException e)
      {
        throw e;
      }

     }


  /**
   *  Retrieve ERROR status information
   *  of all activities associated with an
   *  <code>itemType</code>.
   *  The status information about the all ERROR activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   *
   * @exception WfStatusException
   */


  public void retrieveErroredList(Connection conn,
                                  String itemType,
                                  String appsVersion)
    throws WfStatusException
   {
     try
     {
       // Loads ERROR rows with no date window.
       retrieveList(conn, itemType, "ERROR",appsVersion);
      }
      catch (WfStatusException e)
      {
        throw e;
      }

     }


  /**
   *  Retrieve the activity detail status information
   *  of all activities associated with an
   *  <code>itemType</code> and activity status for a given activity.
   *  The status information about the all ERROR activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   * @param <code>activityName</code> - String that represents the activity name.
   *
   * @exception WfStatusException
   */




  public void retrieveErroredList(Connection conn,
                                  String itemType,
                                  String appsVersion,
                                  String activityName)
    throws WfStatusException
   {
     try
     {
       retrieveList(conn, itemType, "ERROR",appsVersion, activityName);
      }
      catch (WfStatusException e)
      {
        throw e;
      }

     }


  /**
   *  Retrieve {Deferred | Active |...} status information
   *  of all activities associated with an
   *  <code>itemType</code>.
   *  The status information about the all activities in the given status
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>status</code> - String that represents the status.
   * @param <code>appsVersion</code> - String that represents the apps version.
   *
   * @exception WfStatusException
   */


  public void retrieveList(Connection conn,
                           String     itemType,
                           String     status,
                           String     appsVersion)
    throws WfStatusException
  {
    // Each load replaces the earlier contents rather than appending to them. This also happens
    // when the query later fails, which leaves the list empty.
    if (!isEmpty())
    {
      // Clear earlier list
      mList.clear();
    }

    String   _sql;

    // appsVersion is compared as a plain string, character by character, not as a version number.
    // So "11.5.10" counts as at least "11.5.0" because "1" sorts after "0", and "9.0" also counts
    // as at least "11.5.0" because "9" sorts after "1". A null appsVersion throws
    // NullPointerException here, and so does a null status on the equals calls below.
    if (appsVersion.compareTo("11.5.0") >= 0)
    {
      if (status.equals("ACTIVE"))
      {
        // ACTIVE takes non-PROCESS activities whose status is ACTIVE, NOTIFIED or WAITING, on
        // items begun within the last 30 days. In Oracle date arithmetic, sysdate - 30 means 30
        // days before now. This variant uses ">=", so an item begun exactly at that instant is
        // included.
        _sql =  new StringBuffer().append
          ("select                                             ").append
          ("        ias.item_key,                              ").append
          ("        ias.begin_date,                            ").append
          ("        ias.end_date,                              ").append
          ("        ias.due_date,                              ").append
          ("        ias.assigned_user,                         ").append
          ("        ac.name,                                   ").append
          ("        pa.process_name,                           ").append
          ("        pa.instance_label                          ").
          append("from wf_item_activity_statuses ias,          ").append
          ("wf_process_activities pa,                          ").append
          ("wf_activities ac,                                  ").append
          ("wf_activities ap,                                  ").append
          ("wf_items i                                         ").append
          ("where ias.item_type = i.item_type                  ").append
          ("and ias.process_activity    = pa.instance_id       ").append
          ("and pa.activity_name        = ac.name              ").append
          ("and pa.activity_item_type   = ac.item_type         ").append
          ("and pa.process_name         = ap.name              ").append
          ("and pa.process_item_type    = ap.item_type         ").append
          ("and pa.process_version      = ap.version           ").append
          ("and ac.type <> 'PROCESS'                           ").append
          ("and i.item_type             = ? ").append
          ("and i.item_key              = ias.item_key         ").append
          ("and i.begin_date            >= ac.begin_date       ").append
          ("and i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
          ("and i.begin_date >= sysdate - 30 ")
          .append
          ("and ias.activity_status in ('ACTIVE','NOTIFIED','WAITING') ")
          .toString();
          }
      else if (status.equals("SUSPEND"))
      {
        // SUSPEND looks only at PROCESS-type rows, so the list holds suspended processes, not
        // individual steps. There is no date window, so items of any age are returned.
        _sql =  new StringBuffer().append
          ("select                                                       ").append
          ("        ias.item_key,                                        ").append
          ("        ias.begin_date,                                      ").append
          ("        ias.end_date,                                        ").append
          ("        ias.due_date,                                        ").append
          ("        ias.assigned_user,                                   ").append
          ("        ac.name,                                             ").append
          ("        pa.process_name,                                     ").append
          ("        pa.instance_label                                    ").append
          ("from    wf_item_activity_statuses ias,                       ").append
          ("        wf_process_activities pa,                            ").append
          ("        wf_activities ac,                                    ").append
          ("        wf_activities ap,                                    ").append
          ("        wf_items i                                           ").append
          ("where   ias.item_type = i.item_type                          ").append
          ("and     ias.process_activity    = pa.instance_id             ").append
          ("and     pa.activity_name        = ac.name                    ").append
          ("and     pa.activity_item_type   = ac.item_type               ").append
          ("and     pa.process_name         = ap.name                    ").append
          ("and     pa.process_item_type    = ap.item_type               ").append
          ("and     pa.process_version      = ap.version                 ").append
          ("and ac.type = 'PROCESS'                                      ").append
          ("and     i.item_type             = ? ").append
          ("and     i.item_key              = ias.item_key               ").append
          ("and     i.begin_date            >= ac.begin_date             ").append
          ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
          ("and     ias.activity_status = ? ").
          toString();
      }
      else
      {
        // This text serves DEFERRED, ERROR and any other status. The status itself is bound as
        // parameter 2. Only DEFERRED gets the 30-day window appended below; ERROR rows of any age
        // are returned.
        _sql =  new StringBuffer().append
          ("select                                                       ").append
          ("        ias.item_key,                                        ").append
          ("        ias.begin_date,                                      ").append
          ("        ias.end_date,                                        ").append
          ("        ias.due_date,                                        ").append
          ("        ias.assigned_user,                                   ").append
          ("        ac.name,                                             ").append
          ("        pa.process_name,                                     ").append
          ("        pa.instance_label                                    ").append
          ("from    wf_item_activity_statuses ias,                       ").append
          ("        wf_process_activities pa,                            ").append
          ("        wf_activities ac,                                    ").append
          ("        wf_activities ap,                                    ").append
          ("        wf_items i                                           ").append
          ("where   ias.item_type = i.item_type                          ").append
          ("and     ias.process_activity    = pa.instance_id             ").append
          ("and     pa.activity_name        = ac.name                    ").append
          ("and     pa.activity_item_type   = ac.item_type               ").append
          ("and     pa.process_name         = ap.name                    ").append
          ("and     pa.process_item_type    = ap.item_type               ").append
          ("and     pa.process_version      = ap.version                 ").append
          ("and     i.item_type             = ? ").append
          ("and     i.item_key              = ias.item_key               ").append
          ("and     i.begin_date            >= ac.begin_date             ").append
          ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
          ("and     ias.activity_status = ? ").
          toString();
          // The appended clause relies on the trailing space of the last fragment and on starting
          // with "and". It adds no placeholder, so the bind indexes stay the same.
          if (status.equals("DEFERRED"))
          {
          _sql = _sql + "and i.begin_date > sysdate - 30 ";
          }
      }
    } // if appsVersion >= 11.5.0
    else  // if appsVersion < 11.5.0
    {
      if (status.equals("ACTIVE"))
      {
        _sql =  new StringBuffer().append
          ("select                                                       ").append
          ("        ias.item_key,                                        ").append
          ("        ias.begin_date,                                      ").append
          ("        ias.end_date,                                        ").append
          ("        ias.assigned_user,                                   ").append
          ("        ac.name,                                             ").append
          ("        pa.process_name,                                     ").append
          ("        pa.instance_label                                    ").append
          ("from    wf_item_activity_statuses ias,                       ").append
          ("        wf_process_activities pa,                            ").append
          ("        wf_activities ac,                                    ").append
          ("        wf_activities ap,                                    ").append
          ("        wf_items i                                           ").append
          ("where   ias.item_type = i.item_type                          ").append
          ("and     ias.process_activity    = pa.instance_id             ").append
          ("and     pa.activity_name        = ac.name                    ").append
          ("and     pa.activity_item_type   = ac.item_type               ").append
          ("and     pa.process_name         = ap.name                    ").append
          ("and     pa.process_item_type    = ap.item_type               ").append
          ("and     pa.process_version      = ap.version                 ").append
          ("and ac.type <> 'PROCESS'                                     ").append
          ("and     i.item_type             = ? ").append
          ("and     i.item_key              = ias.item_key               ").append
          ("and     i.begin_date            >= ac.begin_date             ").append
          ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
          ("and     i.begin_date > sysdate - 30 ").append
          ("and     ias.activity_status in ('ACTIVE','NOTIFIED','WAITING') ").
          toString();
      }
      else if (status.equals("SUSPEND"))
      {
        _sql =  new StringBuffer().append
          ("select                                                       ").append
          ("        ias.item_key,                                        ").append
          ("        ias.begin_date,                                      ").append
          ("        ias.end_date,                                        ").append
          ("        ias.assigned_user,                                   ").append
          ("        ac.name,                                             ").append
          ("        pa.process_name,                                     ").append
          ("        pa.instance_label                                    ").append
          ("from    wf_item_activity_statuses ias,                       ").append
          ("        wf_process_activities pa,                            ").append
          ("        wf_activities ac,                                    ").append
          ("        wf_activities ap,                                    ").append
          ("        wf_items i                                           ").append
          ("where   ias.item_type = i.item_type                          ").append
          ("and     ias.process_activity    = pa.instance_id             ").append
          ("and     pa.activity_name        = ac.name                    ").append
          ("and     pa.activity_item_type   = ac.item_type               ").append
          ("and     pa.process_name         = ap.name                    ").append
          ("and     pa.process_item_type    = ap.item_type               ").append
          ("and     pa.process_version      = ap.version                 ").append
          ("and ac.type = 'PROCESS'                                      ").append
          ("and     i.item_type             = ? ").append
          ("and     i.item_key              = ias.item_key               ").append
          ("and     i.begin_date            >= ac.begin_date             ").append
          ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
          ("and     ias.activity_status = ? ").
          toString();
      }
      else
      {
        _sql =  new StringBuffer().append
          ("select                                                       ").append
          ("        ias.item_key,                                        ").append
          ("        ias.begin_date,                                      ").append
          ("        ias.end_date,                                        ").append
          ("        ias.assigned_user,                                   ").append
          ("        ac.name,                                             ").append
          ("        pa.process_name,                                     ").append
          ("        pa.instance_label                                    ").append
          ("from    wf_item_activity_statuses ias,                       ").append
          ("        wf_process_activities pa,                            ").append
          ("        wf_activities ac,                                    ").append
          ("        wf_activities ap,                                    ").append
          ("        wf_items i                                           ").append
          ("where   ias.item_type = i.item_type                          ").append
          ("and     ias.process_activity    = pa.instance_id             ").append
          ("and     pa.activity_name        = ac.name                    ").append
          ("and     pa.activity_item_type   = ac.item_type               ").append
          ("and     pa.process_name         = ap.name                    ").append
          ("and     pa.process_item_type    = ap.item_type               ").append
          ("and     pa.process_version      = ap.version                 ").append
          ("and     i.item_type             = ? ").append
          ("and     i.item_key              = ias.item_key               ").append
          ("and     i.begin_date            >= ac.begin_date             ").append
          ("and     i.begin_date            < nvl(ac.end_date, i.begin_date+1) ").append
          ("and     ias.activity_status = ? ").
          toString();
          if (status.equals("DEFERRED"))
          {
            _sql = _sql + "and i.begin_date > sysdate - 30 ";
          }
      }
    }

    try
    {
      PreparedStatement stmt   = conn.prepareStatement(_sql);
      stmt.setString(1, itemType);
      // Only the non-ACTIVE queries filter on the status itself
      if (!status.equals("ACTIVE"))
      {
        // The placeholders must be bound in the order they appear in the text. item_type is always
        // 1. The ACTIVE query spells out its statuses literally and has no second placeholder, so
        // binding 2 there would fail. Every other query ends with "activity_status = ?". The
        // DEFERRED date filter is appended after that placeholder and adds none of its own.
        stmt.setString(2, status);
      }
      ResultSet result = stmt.executeQuery();

      while (result.next())
      {
        WfActivity  wfActivity;
        String      _itemKey;
        String      _assignedUser;
        WfItemType  _itemType;
        WfItem      _item;
        java.sql.Date _startDate;
        java.sql.Date _endDate;
        java.sql.Date _dueDate;
        Time          _startTime;
        Time          _endTime;
        Time          _dueTime;
        Date          startDate;
        Date          endDate;
        Date          dueDate;
        String        _activityName;
        String        _processName;
        String        _processLabel;

        _itemKey          = result.getString(1);

        _startDate        = result.getDate(2);
        _startTime        = result.getTime(2);
        _endDate          = result.getDate(3);
        _endTime          = result.getTime(3);

        startDate  = null;
        endDate    = null;

        // The date part and the time part are read separately from the same column and combined.
        // If either part is null, the activity receives a null date.
        if ((_startDate != null) && (_startTime != null))
        {
          startDate  = DateFormatUtil.formatDate(_startDate, _startTime);
        }

        if ((_endDate != null) && (_endTime != null))
        {
          endDate  = DateFormatUtil.formatDate(_endDate, _endTime);
        }

        dueDate = null;

        // The column positions here depend on the same appsVersion test that chose the query text
        // above. From 11.5.0 on, the select list carries due_date in column 4, which puts
        // assigned_user, activity name, process name and instance label in columns 5 to 8. Before
        // 11.5.0 there is no due_date, so those four move up to columns 4 to 7. If either version
        // test changes, this branch has to change with it, or every later field is read from the
        // wrong column.
        if (appsVersion.compareTo("11.5.0") >= 0)
        {
          _dueDate          = result.getDate(4);
          _dueTime          = result.getTime(4);

          if ((_dueDate != null) && (_dueTime != null))
          {
            dueDate  = DateFormatUtil.formatDate(_dueDate, _dueTime);
          }

          _assignedUser     = result.getString(5);
          _activityName     = result.getString(6);
          _processName      = result.getString(7);
          _processLabel     = result.getString(8);

        }
        else
        {
          dueDate           = null;
          _assignedUser     = result.getString(4);
          _activityName     = result.getString(5);
          _processName      = result.getString(6);
          _processLabel     = result.getString(7);
        }


        // A new item type and item object is built for every row, even though the item type is the
        // same for the whole result.
        _itemType    = new WfItemType(itemType);
        _item        = new WfItem(_itemKey);
        // The status stored on each activity is the stage that was asked for, not the row's
        // activity_status. For ACTIVE, rows that are NOTIFIED or WAITING in the table are also
        // recorded as "ACTIVE".
        wfActivity = new WfActivity(_activityName,
                                    startDate,
                                    endDate,
                                    dueDate,
                                    status,
                                    _assignedUser);

        addToList( new WfItemActStatus(_itemType,
                                       _item,
                                       wfActivity,
                                       _processName,
                                       _processLabel));


      }
      // The result set and statement are closed here once every row has been read.
      result.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      // The error is logged twice, once through the logger and once on standard output, before it
      // is rethrown.
      String errMsg   = e.getMessage();
      Logger.println(e, 1);
      System.out.println(errMsg);
      e.printStackTrace();
      // The SQLException is logged and printed. Only its message is carried in the
      // WfStatusException.
      throw new WfStatusException(errMsg);
    }
  }


  /**
   *  Retrieve the activity detail status information
   *  of all activities associated with an
   *  <code>itemType</code> and activity status for a given activity.
   *  The status information about the all activities in the given status
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   * @param <code>activityName</code> - String that represents the activity name.
   * @param <code>status</code> - String that represents the activity status.
   *
   * @exception WfStatusException
   */


  public void retrieveList(Connection conn,
                           String     itemType,
                           String     status,
                           String     appsVersion,
                           String     activityName)
    throws WfStatusException
  {
    if (!isEmpty())
    {
      // Clear earlier list
      mList.clear();
    }

    // The status is passed in the activityStage position. The argument order here (item type,
    // activity name, version, stage) differs from this method's own parameter order.
    String _sql = getSqlForActStage(itemType, activityName, appsVersion, status);

    try
    {
      PreparedStatement stmt   = conn.prepareStatement(_sql);
      stmt.setString(1, itemType);
      stmt.setString(2, activityName);
      // Only the non-ACTIVE queries filter on the status itself
      if (!status.equals("ACTIVE"))
      {
        // The placeholder order in every query from getSqlForActStage is item type, then activity
        // name, then status. The ACTIVE text has no status placeholder, so parameter 3 is bound
        // only for the other stages.
        stmt.setString(3, status);
      }
      ResultSet result = stmt.executeQuery();


      while (result.next())
      {
        WfActivity    wfActivity;
        String        _itemKey;
        String        _assignedUser;
        WfItemType    _itemType;
        WfItem        _item;
        java.sql.Date _startDate;
        java.sql.Date _endDate;
        java.sql.Date _dueDate;
        Time          _startTime;
        Time          _endTime;
        Time          _dueTime;
        Date          startDate;
        Date          endDate;
        Date          dueDate;
        String        _activityName;
        String        _processName;
        String        _processLabel;

        // Status Information
        _itemKey          = result.getString(1);

        _startDate        = result.getDate(2);
        _startTime        = result.getTime(2);
        _endDate          = result.getDate(3);
        _endTime          = result.getTime(3);

        startDate  = null;
        endDate    = null;

        if ((_startDate != null) && (_startTime != null))
        {
          startDate  = DateFormatUtil.formatDate(_startDate, _startTime);
        }

        if ((_endDate != null) && (_endTime != null))
        {
          endDate  = DateFormatUtil.formatDate(_endDate, _endTime);
        }

        dueDate = null;

        // This branch has to use the same version test as getSqlForActStage. From 11.5.0 on,
        // due_date is column 4 and the remaining fields sit in 5 to 8. Before 11.5.0 they sit in 4
        // to 7 and no due date is read.
        if (appsVersion.compareTo("11.5.0") >= 0)
        {
          _dueDate          = result.getDate(4);
          _dueTime          = result.getTime(4);

          if ((_dueDate != null) && (_dueTime != null))
          {
            dueDate  = DateFormatUtil.formatDate(_dueDate, _dueTime);
          }

          _assignedUser     = result.getString(5);
          _activityName     = result.getString(6);
          _processName      = result.getString(7);
          _processLabel     = result.getString(8);
        }
        else
        {
          dueDate            = null;
          _assignedUser     = result.getString(4);
          _activityName     = result.getString(5);
          _processName      = result.getString(6);
          _processLabel     = result.getString(7);
        }
        _itemType           = new WfItemType(itemType);
        _item               = new WfItem(_itemKey);
        // As in retrieveList, the activity gets the requested stage rather than the row's own
        // activity_status. An ACTIVE request therefore labels NOTIFIED and WAITING rows as
        // "ACTIVE".
        wfActivity = new WfActivity(_activityName,
                                    startDate,
                                    endDate,
                                    dueDate,
                                    status,
                                    _assignedUser);

        addToList( new WfItemActStatus(_itemType,
                                       _item,
                                       wfActivity,
                                       _processName,
                                       _processLabel));


      }
      result.close();
      stmt.close();
    }
    catch (SQLException e)
    {
      String errMsg   = e.getMessage();
      Logger.println(e, 1);
      System.out.println(errMsg);
      e.printStackTrace();
      throw new WfStatusException(errMsg);
    }
  }

  /**
   *  Retrieve {Suspended} status information
   *  of all activities associated with an
   *  <code>itemType</code>.
   *  The status information about the all SUSPEND activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any
   *  specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   *
   * @exception WfStatusException
   */


  public void retrieveSuspendedList(Connection conn,
                                    String     itemType,
                                    String     appsVersion)
    throws WfStatusException
  {
    try
    {
      // Loads suspended PROCESS rows with no date window.
      retrieveList(conn, itemType, "SUSPEND",appsVersion);
    }
    catch (WfStatusException e)
    {
      throw e;
    }

  }


  /**
   *  Retrieve the activity detail status information
   *  of all activities associated with an
   *  <code>itemType</code> and activity status for a given activity.
   *  The status information about the all SUSPEND activities
   *  in the <code>itemType</code> will be retrieved
   *  and put onto an <code>java.util.ArrayList</code>.
   *
   *  The list returned is <B>NOT</B> sorted in any specific order.
   *
   * @param <code>conn    </code> - Connection object
   * @param <code>itemType</code> - String that represents the itemType.
   * @param <code>appsVersion</code> - String that represents the apps version.
   * @param <code>activityName</code> - String that represents the activity name.
   *
   * @exception WfStatusException
   */


  public void retrieveSuspendedList(Connection conn,
                                    String     itemType,
                                    String     appsVersion,
                                    String     activityName)
    throws WfStatusException
  {
    try
    {
      retrieveList(conn, itemType, "SUSPEND",appsVersion, activityName);
    }
    catch (WfStatusException e)
    {
      throw e;
    }

  }

  /**
   * Retry all error activities associated with this
   * <code>WfItemActStatusList</code>.
   *
   * @param <code>conn</code> - Connection object.
   *
   * @see WfItemActStatus#retry
   * @exception WfItemActionException
   */

  public void retryAll(Connection conn) throws WfItemActionException
  {
    int      _count;
    if (!isEmpty())
    {
      _count = 0;

      for (_count = 0; _count < size(); _count ++)
      {
        try
        {
          get(_count).retry(conn);
        }
        catch (WfItemActionException ie)
        {
          // As in cancelAll, this stops the loop and leaves retries already made on earlier
          // entries in place.
          throw(ie);
        }
        catch (WfRetryException re)
        {
          // A retry failure on one entry is logged and skipped, so the remaining entries are still
          // retried.
          Logger.println(re, 1);
        }
      }
    }
    else
    {
      System.out.println("Empty List.");
    }
  }

  /**
   * Retry all error activities associated with an
   * <code>itemType</code>.
   *
   * @param <code>conn</code> - Connection object.
   * @param <code>itemType</code> - String that represents the itemType.
   *
   * @see WfItemActStatus#retry
   * @exception WfItemActionException
   */

  public void retryAll(Connection conn, String itemType)
    throws WfItemActionException
  {
    String              _SQL;

    // This acts on the database for the whole item type and does not use the entries in this list.
    // The sixth argument is written into the block as the PL/SQL literal true rather than bound.
    _SQL = "BEGIN Wf_Engine.HandleErrorAll(?,?,?,?,?,true); END;";

    try
    {

      CallableStatement   stmt     = conn.prepareCall(_SQL);

      String              action   = "RETRY";

      stmt.setString(1, itemType);
      // Positions 2, 3 and 5 are bound as VARCHAR nulls. Only the item type in position 1 and the
      // action in position 4 carry values.
      stmt.setNull(2, Types.VARCHAR);
      stmt.setNull(3, Types.VARCHAR);
      stmt.setString(4, action);
      stmt.setNull(5, Types.VARCHAR);

      stmt.execute();
      stmt.close();
    }
    catch (SQLException se)
    {
      Logger.println(se, 1);

      String errMsg   = se.getMessage();
      System.out.println(errMsg);
      se.printStackTrace();
      throw new WfItemActionException(errMsg);

    }
  }
  /**
   *
   * Set the sort attribute
   *
   * @param <code>attrib</code> - Position of the attribute
   * on which the List should be sorted.
   * @param <code>order </code> - Sorting Order inAscending or Descending order
   */

  public void setSort(int attrib, boolean order)
  {
    // Only sort attributes 0 to 5 are accepted. Any other value is ignored silently, and the order
    // passed with it is dropped too, so the previous attribute and order remain.
    if ((attrib >= 0) &&  (attrib <= 5))
    {
        this.mSortAttrib = attrib;
        this.mSortOrder  = order;
    }
  }

  /**

   *Get the size of the list
   */

  public int size()
  {
    return mList.size();
  }

  /**
   * Sort the Activity Attribute List using the specified
   * comparator and the appropriate sort order.
   */

  public void sortList()
  {
    // The comparator works on the attribute position stored by setSort, 0 to 5.
    WfItemActStatusComparator comparator = new WfItemActStatusComparator(mSortAttrib);

    // sortList always stores a new ArrayList in mList. A list reference taken before a sort is not
    // reordered by it, and later adds do not reach that old reference. A true sort order sorts
    // ascending, false descending.
    mList = new ArrayList(JavaUtil.sortList(mList,comparator,mSortOrder));
  }

  /**
   *  Sort the list based on the sorting position <B>sortAttrib</B>
   *  specified in the <B>sortOrder{true/false}</B> specified.
   *
   **/

  public void sortList(int sortAttrib, boolean sortOrder)
  {
    // An out-of-range attribute leaves the earlier sort settings in place, and the list is still
    // sorted by them.
    setSort(sortAttrib, sortOrder);
    sortList();
  }

  /**
   * Suspends all the Active activities associated with the
   * WfItemActStatusList.
   * @param <code>conn    </code> - Connection object
   *
   * @see WfItemActStatus#suspend
   */

  public void suspendAll(Connection conn) throws WfItemActionException
  {
    int      _count;
    if (!isEmpty())
    {
      _count = 0;

      for (_count = 0; _count < size(); _count ++)
      {
        try
        {
          get(_count).suspend(conn);
        }
        catch (WfItemActionException ie)
        {
          // Entries suspended before this failure stay suspended, and the rest are skipped.
          throw(ie);
        }
        catch (WfSuspendException se)
        {
          // A suspend failure is only logged, and the loop continues with the next entry.
          Logger.println(se, 1);
        }
      }
    }
    else
    {
      System.out.println("Empty List.");
    }
  }
}
