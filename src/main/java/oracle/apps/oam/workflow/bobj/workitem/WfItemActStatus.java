package oracle.apps.oam.workflow.bobj.workitem;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Holds one item type, item key and activity, plus a process name and instance label, and runs
 * suspend, resume, retry and abort on that item through Wf_Engine. Each action runs its can* check
 * first, so an item in the wrong state raises the specific exception before any engine call.
 */
public class WfItemActStatus
{

  public static final String RCS_ID =
               "$Header: WfItemActStatus.java 21.1 2001/12/08 03:47:05 builder noship $";


  WfItemType mItemType;
  WfItem     mItem;
  WfActivity mActivity;

  /* Column constants */
  public final static int COL_ACTIVITY_NAME = 0;
  /**
   * Column indexes used as sort keys by WfItemActStatusComparator. All but COL_ITEM_KEY read from
   * the activity.
   */
  public final static int COL_ST_DATE       = 1;
  public final static int COL_DUE_DATE      = 2;
  public final static int COL_END_DATE      = 3;
  public final static int COL_ASN_USER      = 4;
  public final static int COL_ITEM_KEY      = 5;

  /**
   * Inclusive bounds of the column indexes. The comparator falls back to COL_ACTIVITY_NAME outside
   * them, so keep these in step with the COL_ constants.
   */
  public final static int COL_MIN_VAL       = 0;
  public final static int COL_MAX_VAL       = 5;

  /**
   * Joined as process:label to name the activity for retry. The other actions do not use them.
   */
  String mProcessName;
  String mInstanceLabel;

  /**
   * Leaves every field null. Set the item type and item before any action, since each check calls
   * getName and getItemKey on them.
   */
  public WfItemActStatus()
  {
    mItemType = null;
    mItem = null;
    mActivity = null;
    mProcessName = null;
    mInstanceLabel = null;
  }

  /**
   * Process name and instance label stay null here, so retry would send the text null:null as the
   * activity name.
   */
  public WfItemActStatus( String itemTypeName, String itemKey )
  {
    mItemType   = new WfItemType( itemTypeName );
    mItem       = new WfItem( itemKey );
    mActivity = null;
    //Partial member initialization
  }




  public WfItemActStatus( String itemTypeName, String itemKey, String namedProcessName, String processTypeName)
  {
    mItemType   = new WfItemType( itemTypeName );
    mItem       = new WfItem( itemKey );
    mActivity = null;
    mProcessName = namedProcessName;
    mInstanceLabel = processTypeName;
  }



   public WfItemActStatus(
     WfItemType itm,
     WfItem item,
     WfActivity act,
     String namedProcessName, String processTypeName)
  {
    mItemType = itm;
    mItem     = item;
    mActivity = act;
    mProcessName = namedProcessName;
    mInstanceLabel = processTypeName;
  }


  /**
   ** Debug routine to print the object values
   **/
  public void debugPrint()
  {
    // All three parts must be set. The two- and four-argument constructors leave the activity
    // null, and then this throws NullPointerException.
    mItemType.debugPrint();
    mItem.debugPrint();
    mActivity.debugPrint();
  }


  public WfActivity getActivity()
  {
    return mActivity;
  }

  /**
  Returns the instance label, i.e. the second part of process:label
  **/
  public String getInstanceLabel()
  {
    return mInstanceLabel;
  }

  public WfItem getItem()
  {
    return mItem;
  }

  public WfItemType getItemType()
  {
    return mItemType;
  }

  /**
  Returns the process name, i.e. the first part of process:label
  **/
  public String getProcessName()
  {
    return mProcessName;
  }


  /**
   * Standalone run that retries one errored activity over a direct connection, then prints the
   * object.
   */
  public static void main(String[] args)
  {

    String constr    = "jdbc:oracle:thin:@dbhost.example:1531:oamv1153";
    String user      = "apps";
    String passwd    = "<password>";



    try
    {

      // Registers the Oracle JDBC driver so DriverManager can resolve the thin URL. A failure is
      // only printed, and the connection attempt still follows.
      Class.forName("oracle.jdbc.driver.OracleDriver");

    }
    catch(ClassNotFoundException e)
    {
      // Class not found!
      e.printStackTrace();
    }
    try
    {
      // Directly obtained the connection without using connection pool
      Connection conn = DriverManager.getConnection(constr,user,passwd);

      WfItemType itm    = new WfItemType("SYSERROR");
      WfItem     itmKey = new WfItem("WF10");
      WfActivity act    = new WfActivity("SYSERROR-T18:COMPARETEXT");

      // The process name and label are the two halves of the activity name, so retry sends
      // SYSERROR-T18:COMPARETEXT.
      WfItemActStatus itmActStatus = new WfItemActStatus(itm, itmKey, act,"SYSERROR-T18","COMPARETEXT");
      if(conn == null)
      {
        System.out.println("Null Connection");
      }
      try
         {
           itmActStatus.retry(conn);
         }
         catch(WfItemActionException ap)
         {
           ap.printStackTrace();
         }

      itmActStatus.debugPrint();
    }
    catch(SQLException se)
    {
      se.printStackTrace();
    }

    catch(WfRetryException pe)
    {
      pe.printStackTrace();
    }

  }

  /**
  ** Resume a process that was previously suspended
  ** @param Connection conn - Database connection
  ** @exception WfItemActionException - Throws exception containing error
  **            message returned from call to resume procedure
  ** @exception WfResumeException    - Throws exception if cannot resume process
  */
  public void resume( Connection conn )
                      throws WfItemActionException, WfResumeException
  {
    CallableStatement pstmt;
    String sql =  "BEGIN Wf_Engine.ResumeProcess(?,?,?); END;";

	// Throws WfResumeException before the engine call when no activity of the item is suspended.
	canResume(conn);

    try
    {
      pstmt = conn.prepareCall(sql);
      String itemType = mItemType.getName();
      String iKey     = mItem.getItemKey();


      pstmt.setString( 1, itemType);
      pstmt.setString( 2, iKey    );
      // Every parameter must be bound before execute, so the third is set to SQL NULL explicitly.
      pstmt.setNull(3, Types.VARCHAR);


      pstmt.execute();
      pstmt.close();
    }
    catch (SQLException e)
    {
      // Only the message text is passed on. The SQLException itself is not attached to the new
      // exception.
      String errMsg = e.getMessage();
      System.out.println(errMsg);
      e.printStackTrace();
      throw new WfItemActionException(errMsg);
    }
  }


  /**
  ** Cancel process that was previously running
  ** @param Connection conn - Database connection
  ** @exception WfItemActionException - Throws exception containing error message
  **            returned from call to abort process
  */
  public void cancel( Connection conn )
                      throws WfItemActionException, WfAbortException
  {
    CallableStatement pstmt;
    String sql =  "BEGIN Wf_Engine.AbortProcess(?,?,?,?); END;";

    // Refuses when the item already has an end date.
    canAbort(conn);
    try
    {
      pstmt = conn.prepareCall(sql);
      String itemType = mItemType.getName();
      String iKey     = mItem.getItemKey();
      // Passed as the fourth engine argument on every cancel.
      String fMode="eng_force";

      pstmt.setString( 1, itemType);
      pstmt.setString( 2, iKey    );
      pstmt.setNull(3, Types.VARCHAR);
      pstmt.setString( 4, fMode   );


      pstmt.execute();
      pstmt.close();
    }
    catch (SQLException e)
    {
      String errMsg = e.getMessage();
      System.out.println(errMsg);
      e.printStackTrace();
      throw new WfItemActionException(errMsg);
    }
  }

  /**
  ** Retry a process that is in error
  ** @param Connection conn - Database connection
  ** @exception WfItemActionException - Throws exception containing error
  **            message returned from call to retry  procedure
  ** @exception WfRetryException    - Throws exception if cannot retry process
  */
  public void retry(Connection conn)
                      throws WfItemActionException, WfRetryException
  {
    CallableStatement pstmt;
    String sql =  "BEGIN Wf_Engine.HandleError(?,?,?,?,?); END;";

    // Refuses unless some activity of the item is in error.
    canRetry(conn);
    try
    {
      pstmt = conn.prepareCall(sql);
      String itemType = mItemType.getName();
      String iKey     = mItem.getItemKey();
      // Built as process:label. For example, SYSERROR-T18 and COMPARETEXT give
      // SYSERROR-T18:COMPARETEXT, and a null part is joined as the text null.
      String actName       = mProcessName +":"+mInstanceLabel;
      String errorMode="RETRY";

      pstmt.setString( 1, itemType);
      pstmt.setString( 2, iKey    );
      pstmt.setString( 3, actName );
      pstmt.setString( 4, errorMode);
      pstmt.setNull(5, Types.VARCHAR);

      pstmt.execute();
      pstmt.close();
    }
    catch (SQLException e)
    {
      String errMsg = e.getMessage();
      System.out.println(errMsg);
      e.printStackTrace();
      throw new WfItemActionException(errMsg);
    }
  }

  public void setActivity(WfActivity activity)
  {
    mActivity = activity;
  }

  public void setItem(WfItem item)
  {
    mItem = item;
  }

  public void setItemType(WfItemType itemType)
  {
    mItemType = itemType;
  }



  /**
  ** Suspend a process that was previously running
  ** @param Connection conn - Database connection
  ** @exception WfItemActionException - Throws exception containing error message
  **            returned from call to suspend process
  */
  public void suspend(Connection conn)
                      throws WfItemActionException, WfSuspendException
  {
    CallableStatement pstmt;
    String sql =  "BEGIN Wf_Engine.SuspendProcess(?,?,?); END;";


    // Refuses when any activity of the item is already suspended.
    canSuspend(conn);
    try
    {
      pstmt = conn.prepareCall(sql);
      String itemType = mItemType.getName();
      String iKey     = mItem.getItemKey();

      pstmt.setString( 1, itemType);
      pstmt.setString( 2, iKey    );
      pstmt.setNull(3, Types.VARCHAR);

      pstmt.execute();
      pstmt.close();
    }
    catch (SQLException e)
    {
      String errMsg = e.getMessage();
      System.out.println(errMsg);
      e.printStackTrace();
      throw new WfItemActionException(errMsg);
    }
  }

    /**
   ** Verify that this item/process can be aborted before
   ** making the call to perform the abort
   ** @param Connection conn - DB connection
   */
   public void canAbort( Connection conn )
                           throws WfAbortException, WfItemActionException
   {
     String iType = mItemType.getName();
     String iKey  = mItem.getItemKey();

     // A null type or key is rejected with this action's own exception and never reaches the
     // query.
     if( iType == null ||  iKey == null)
     {
       throw new WfAbortException("Item Type or Item Key is null.");
     }

     // Any row means the item has ended. An item with no row in wf_items, including one that does
     // not exist, passes.
     String sql =
       new StringBuffer("select 1 from wf_items ")
       .append("where item_type = ? ")
       .append("and item_key = ? ")
       .append("and end_date is not null")
       .toString();


       PreparedStatement stmt;
       ResultSet rs;
       try
       {
         stmt = conn.prepareStatement(sql);
         stmt.setString(1, iType);
         stmt.setString(2, iKey);
         rs   = stmt.executeQuery();
         if (rs.next())
         {
           //Was able to find matching record, cannot abort because
           // the item is already complete, throw AbortException
           throw new WfAbortException(
                "Unable to perform Abort. Item already completed.");
         }
         rs.close();
         stmt.close();
       }
       catch (SQLException ae)
       {
         String msg = ae.getMessage();
         // Logged, printed and rethrown as WfItemActionException, so callers cannot tell a query
         // failure from an engine failure by type.
         Logger.println(ae, 1);
         System.out.println(msg);
         ae.printStackTrace();
         throw new WfItemActionException(msg);
       }
   }

    /**
   ** Verify that this item/process can be resumed before
   ** making the call to perform the resume
   ** @param Connection conn - DB connection
   */
   public void canResume( Connection conn )
                           throws WfResumeException, WfItemActionException
   {
     String iType = mItemType.getName();
     String iKey  = mItem.getItemKey();

     if( iType == null ||  iKey == null)
     {
       throw new WfResumeException("Item Type or Item Key is null.");
     }

     // Passes if at least one activity of the item is suspended. Which activity is suspended is
     // not checked.
     String sql =
       new StringBuffer("select 1 from wf_item_activity_statuses ")
        .append("where item_type = ? ")
        .append("and item_key = ? ")
        .append("and activity_status = 'SUSPEND'")
        .toString();

       PreparedStatement stmt;
       ResultSet rs;
       try
       {
         stmt = conn.prepareStatement(sql);
         stmt.setString(1, iType);
         stmt.setString(2, iKey);
         rs   = stmt.executeQuery();
         if (!rs.next())
         {
           //Unable to find the item in suspended state,
           //hence cannot resume the item.
           throw new WfResumeException(
                "Unable to perform Resume. Item not suspended");
         }
         rs.close();
         stmt.close();
       }
       catch (SQLException re)
       {
         String msg = re.getMessage();
         Logger.println(re, 1);
         System.out.println(msg);
         re.printStackTrace();
         throw new WfItemActionException(msg);
        }
   }

  /**
   ** Verify that this item/process can be retried before
   ** making the call to perform the retry
   ** @param Connection conn - DB connection
   */
   public void canRetry( Connection conn )
                           throws WfRetryException, WfItemActionException
   {
     String iType = mItemType.getName();
     String iKey  = mItem.getItemKey();

     if( iType == null ||  iKey == null)
     {
       throw new WfRetryException("Item Type or Item Key is null.");
     }

     // Passes if any activity of the item is in error, not necessarily the process:label one that
     // retry names.
     String sql =
       new StringBuffer("select 1 from wf_item_activity_statuses ")
       .append("where item_type = ? ")
       .append("and item_key = ? ")
       .append("and activity_status = 'ERROR'")
       .toString();

       PreparedStatement stmt;
       ResultSet rs;
       try
       {
         stmt = conn.prepareStatement(sql);
         stmt.setString(1, iType);
         stmt.setString(2, iKey);
         rs   = stmt.executeQuery();
         if (!rs.next())
         {
           //Unable to find the item in error state,
           //hence cannot retry the item.
           throw new WfRetryException(
                "Unable to perform Retry. Item is not Errored.");
         }
         rs.close();
         stmt.close();
       }
       catch (SQLException re)
       {
         String msg = re.getMessage();
         Logger.println(re, 1);
         System.out.println(msg);
         re.printStackTrace();
         throw new WfItemActionException(msg);
        }
   }

 /**
   ** Verify that this item/process can be suspended before
   ** making the call to perform the suspend
   ** @param Connection conn - DB connection
  */
   public void canSuspend(Connection conn)
                           throws WfSuspendException, WfItemActionException
   {
     String iType = mItemType.getName();
     String iKey  = mItem.getItemKey();

     if (iType == null ||iKey == null)
     {
       throw new WfSuspendException("Item Type or Item Key is null.");
     }


     // Same query as canResume with the opposite outcome. One suspended activity blocks the
     // suspend, and none allows it, including for an unknown item.
     String sql =
       new StringBuffer("select 1 from wf_item_activity_statuses ")
       .append("where item_type = ? ")
       .append("and item_key = ? ")
       .append("and activity_status = 'SUSPEND'")
       .toString();

       PreparedStatement stmt;
       ResultSet rs;
       try
       {
         stmt = conn.prepareStatement(sql);
         stmt.setString(1, iType);
         stmt.setString(2, iKey);
         rs   = stmt.executeQuery();
         if (rs.next())
         {
           //Was able to find matching record, hence the item is already
           //suspended, cannot suspend since its already suspended
           throw new WfSuspendException(
                "Unable to perform Suspend. Item already suspended");
         }
         rs.close();
         stmt.close();
       }
       catch (SQLException se)
       {
         String msg = se.getMessage();
         Logger.println(se, 1);
         System.out.println(msg);
         se.printStackTrace();
         throw new WfItemActionException(msg);
        }
   }


};
