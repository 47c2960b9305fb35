/*
 * Summarizes the concurrent program FNDWFPR: one query finds its next pending request and another
 * its most recently completed run, and the first row of each fills the NS and LC fields read by
 * the getters. retrievePurgeSummary must be called with an open connection before the getters
 * return more than the defaults (-1 for IDs, null elsewhere), unless the seven-argument
 * constructor was used. Dates are built through DateFormatUtil, and durations are rendered as
 * unpadded hour:min:sec strings by getTimeDifference and getStringTime. The getStr methods format
 * the stored dates for a caller's locale.
 */
package oracle.apps.oam.workflow.bobj.purge;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.apps.oam.bobj.util.DateFormatUtil;
import oracle.apps.oam.sdk.util.logger.Logger;

/**
 * Purge Concurrent requests Business Object
 * 
 *  
* This is a container class for a Purge Concurrent Requests.
* 
 * This class provides details on the purge concurrent requests. 
 * 

 */
 
public class WfPurgeSummary
{
	public static final String RCS_ID =
		"$Header: WfPurgeSummary.java 21.1 2001/12/08 03:46:47 appldev noship $";
	// Next Scheduled Request parameters
	private int         mNextScheduledReqID = -1;
	private String      mNextScheduledRequestor;
 	private String   	mNextScheduledStatus;
 	private String 		mNextScheduledPhase;
	/**
	 * Unpadded hour:min:sec string such as 1:5:9; it is not set when the requested start date or
	 * sysdate of the pending row is null.
	 */
	private String   	mNextScheduledWaitTime;
	/**
	 * Requested start date of the next request, reset on each retrieval and null when that date is
	 * missing.
	 */
	private Date   		mNextScheduledStartTime;
 	private String      mNextScheduledParameters;

	// Last Completed Request parameters
	private int         mLastComplReqID = -1;
	private String      mLastComplRequestor;
	/**
	 * Unpadded hour:min:sec from actual start to actual completion of the last run; it is left
	 * unchanged if either date is missing.
	 */
	private String      mLastComplDuration;
	private String      mLastComplStatus;
	private Date        mLastComplEndTime;
	private String      mLastComplParameters;	
	
	/**
	 * Constructors
	 */
 
	public WfPurgeSummary()
	{
	}
	/**
	 * Constructor
	 *
	 * @param p_NextScheduledReqID next scheduled request id
	 * @param p_NextScheduledRequestor  next scheduled requestor name
 	* @param p_NextScheduledStatus  next scheduled status
 	* @param p_NextScheduledPhase  next scheduled Phase *
  	* @param p_LastCompletedReqID  	last completed request id
 	* @param p_LastCompletedRequestor	last completed requester *
 	* @param p_LastCompletedDuration	last completed duration *
	*/
	public WfPurgeSummary( int p_NextScheduledReqID, String p_NextScheduledRequestor, 
	String p_NextScheduledStatus, 
	String p_NextScheduledPhase,	 
	int p_LastCompletedReqID, String p_LastCompletedRequestor,
	String p_LastCompletedDuration)
	{

		// Only these seven fields are set; the start, end and wait times, the last run's status
		// and both parameter strings stay null until retrievePurgeSummary fills them.
		mNextScheduledReqID = p_NextScheduledReqID;
		mNextScheduledRequestor = p_NextScheduledRequestor;
 		mNextScheduledStatus = p_NextScheduledStatus;
		mNextScheduledPhase = p_NextScheduledPhase;
		mLastComplReqID = p_LastCompletedReqID;
		mLastComplRequestor = p_LastCompletedRequestor;
 		mLastComplDuration = p_LastCompletedDuration;
	}

	public void debugPrint()
	{
 		System.out.println("Printing Purge Summary: ");
		System.out.println("NS Req ID : " + getNSReqID());
		System.out.println("NS Requestor : " + getNSRequestor());
		System.out.println("NS Status : " + getNSStatus());
 		System.out.println("NS Phase : " + getNSPhase());
 		System.out.println("NS Wait : " + getNSWaitTime());
		// The start time is null-checked before toString, while the LC end time below relies on
		// string concatenation, which prints null for a null Date.
		Date tmpRSTime = getNSReqStTime();
  		String tmpStrRStTime = null;
		if( tmpRSTime != null )
		{
			tmpStrRStTime = tmpRSTime.toString();
		}
		System.out.println("NS Req St Time: " + tmpStrRStTime);		
		System.out.println("LC Req ID : " + getLCReqID());
		System.out.println("LC Requestor : " + getLCRequestor());
		System.out.println("LC Duration : " + getLCDuration());
	 	System.out.println("LC Completed Time : " + getLCEndTime());
	}

	public String getLCDuration()
	{
		return mLastComplDuration;
	}

	public Date getLCEndTime()
	{
		return mLastComplEndTime;

	}

	public String getLCParameters()
	{
		return mLastComplParameters;
	}

	public int getLCReqID()
	{
		return mLastComplReqID;
	}
	public String getLCRequestor()
	{
		return mLastComplRequestor;
	}
	public String getLCStatus()
	{
		return mLastComplStatus;
	}
	public String getNSParameters()
	{
		return mNextScheduledParameters;

	}
	public String getNSPhase()
	{
 		return mNextScheduledPhase;
 	}
	public int getNSReqID()
	{
		return mNextScheduledReqID;
	}

	public Date getNSReqStTime()
	{
		return mNextScheduledStartTime;

	}
	public String getNSRequestor()
	{
		return mNextScheduledRequestor;
	}
	public String getNSStatus()
	{
		return mNextScheduledStatus;
	}

	public String getNSWaitTime()
	{

		return mNextScheduledWaitTime;

	}


	private String getSQLForLC()
	{
		String nsSQL =
			" Select R.Request_ID, R.Phase_Code,R.Status_Code, " +
			"R.Priority, R.Request_Date,R.Actual_Start_Date, " +
			"R.Hold_Flag, R.Parent_Request_Id, CP.Concurrent_Program_Name, " +
			"CP.Enabled_Flag, Decode " +
             "(R.Description, NULL, CP.User_Concurrent_Program_Name, " +
             "R.Description||' ('||CP.User_Concurrent_Program_Name||')')" +
             "Program, " + 
			" U.user_name,  " +
			"fnd_amp_private.get_phase(R.Phase_code,R.Status_code,R.hold_flag,CP.Enabled_flag,R.Requested_Start_Date,R.Request_ID), " +
			"fnd_amp_private.get_status(R.Phase_code,R.Status_code,R.hold_flag,CP.Enabled_flag,R.Requested_Start_Date,R.Request_ID), " +
			"R.ACTUAL_COMPLETION_DATE,  R.argument_text"+ 
			" From" +
			" Fnd_Concurrent_Programs_vl CP, " +
			" Fnd_User U," +
			" Fnd_Concurrent_Requests R" +
			" Where " +
			" CP.Application_ID = R.Program_Application_ID" +
			" And CP.Concurrent_Program_ID = R.Concurrent_Program_ID " +
			" And CP.Concurrent_Program_Name = 'FNDWFPR'" +
			" And nvl(R.Phase_Code,0) = 'C'"+
			" And U.User_ID = R.Requested_By " +
            " And R.ACTUAL_COMPLETION_DATE is not null " +
            " order by R.ACTUAL_COMPLETION_DATE desc";

		return nsSQL;
	}

 	private String getSQLForNS()
	{
		String nsSQL =
			"Select R.Request_ID, R.Phase_Code,R.Status_Code, " +
			"R.Priority, R.Request_Date,R.Requested_Start_Date,  " +
			"R.Hold_Flag, R.Parent_Request_Id, CP.Concurrent_Program_Name, " +
            "CP.Enabled_Flag, Decode " +
            "(R.Description, NULL, CP.User_Concurrent_Program_Name, " +
            "R.Description||' ('||CP.User_Concurrent_Program_Name||')')" +
            "Program, " +
			" U.user_name, " +
			"fnd_amp_private.get_phase(R.Phase_code,R.Status_code,R.hold_flag,CP.Enabled_flag,R.Requested_Start_Date,R.Request_ID), " +
			"fnd_amp_private.get_status(R.Phase_code,R.Status_code,R.hold_flag,CP.Enabled_flag,R.Requested_Start_Date,R.Request_ID), " +
			"sysdate, R.argument_text" +
			" From" +
			" Fnd_Concurrent_Programs_vl CP, " +
			" Fnd_User U," +
			" Fnd_Concurrent_Requests R" +
			" Where " +
			" CP.Application_ID = R.Program_Application_ID" +
			" And CP.Concurrent_Program_ID = R.Concurrent_Program_ID " +
			" And CP.Concurrent_Program_Name = 'FNDWFPR'" +
			" And R.Phase_Code IN ('I', 'P', 'R')" +
			" And U.User_ID = R.Requested_By " +
			" order by R.requested_start_date asc";

		return nsSQL;
	}


	public String getStrLCEndTime( Locale p_Locale )
	{
		String dateString = "";
		if( mLastComplEndTime != null )
		{
			// Uses SHORT date style with LONG time style for the given locale; a null end time
			// yields an empty string and only a log line.
			DateFormat dateFormatter = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.LONG, p_Locale );
			dateString = dateFormatter.format( mLastComplEndTime );
		} else
		{
			Logger.println("mDueDate is null", 1);
		}

		return dateString;
	}
 
 
	public String getStrNSReqStDate( Locale p_Locale )
	{
		String dateString = "";
		if( mNextScheduledStartTime != null )
		{
			DateFormat dateFormatter = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.LONG, p_Locale );
			dateString = dateFormatter.format( mNextScheduledStartTime );
		} else
		{
			Logger.println("mDueDate is null", 1);
		}

		return dateString;
	}	
	

	/**
	 * Treats temp as a fraction of a day: 0.5 gives 43,200,000 ms and so 12:0:0, and the only call
	 * in this class passes 0.0, giving 0:0:0.
	 */
	private String getStringTime(double temp)
	{
		long Time = (long)(24*3600*1000*temp);
		long hour = Time/1000/60/60;
		long min = (Time - hour*1000*3600)/1000/60;
		long sec = (Time -hour*1000*3600 - min*60*1000)/1000;
		// Leftover milliseconds are cut to hundreds and scaled by 10, so 567 ms gives 50 and
		// rounds the second up, while 499 ms gives 40 and does not.
		long msec = (Time -hour*1000*3600 - min*60*1000 - sec*1000)/100*10;
		if(msec >=50)
		{
			sec = sec + 1;
		}
		// Carries a rounded-up 60 seconds into minutes and 60 minutes into hours, so 0:59:59.6
		// becomes 1:0:0.
		if(sec >=60)
		{   sec=0;
			min=min+1;
		}
		if (min>=60)
		{
			min=0;
			hour=hour+1;
		}
		if(hour ==0 && min == 0 && sec == 0)
		{
			sec=0;
		}

	return (new StringBuffer(String.valueOf(hour))).append(":").append(min).append(":").append(sec).toString();
		}

	/**
	 * Returns systemTime minus currentTime as unpadded hour:min:sec with hours not capped at 24,
	 * so a gap of 90,061,000 ms gives 25:1:1.
	 */
	private String getTimeDifference(Date currentTime, Date systemTime)
	{
	  long Time = systemTime.getTime() - currentTime.getTime();

	  long hour = Time/1000/60/60;
	  long min = (Time - hour*1000*3600)/1000/60;
	  long sec = (Time -hour*1000*3600 - min*60*1000)/1000;
	  long msec = (Time -hour*1000*3600 - min*60*1000 - sec*1000)/100*10;

	  // Same rounding as getStringTime: half a second or more of leftover milliseconds adds one
	  // second.
	  if(msec >=50)
	  {
	    sec = sec + 1;
	  }
		
	  // A difference that rounds to zero is reported as 0:0:1, so this method never returns 0:0:0.
	  if(hour ==0 && min == 0 && sec == 0)
	  {
	    sec=1;
	  }		

	  return (new StringBuffer(String.valueOf(hour))).append(":").append(min).append(":").append(sec).toString();
	}
	
	
    /**
     * Test harness that opens a connection with the Oracle thin driver, loads the summary and
     * prints it; if retrieval throws WfPurgeSummaryException, the trace is printed and the default
     * or partly filled values are still printed.
     */
    public static void main(String args[])
    {
			
      WfPurgeSummary witSummary;
   	   
      String connectString = "jdbc:oracle:thin:@dbhost2.example:1531:oamv1153";
      String userID = "apps";
      String password = "<password>";
      
      try 
      {
          Class.forName("oracle.jdbc.driver.OracleDriver");
      }
      catch (ClassNotFoundException e) {
          e.printStackTrace();
      }

      try
       {
        		Connection conn = DriverManager.getConnection(connectString, userID, password);
   		    witSummary = new  WfPurgeSummary();
        	if(conn == null)
        	{
  				System.out.println("Null Connection");
        	}
        	try 
        	{
        	  witSummary.retrievePurgeSummary(conn);
              } 
        	catch (WfPurgeSummaryException e) 
              {
                e.printStackTrace();
              }

			witSummary.debugPrint();
	   }
          catch (SQLException ex) 
          {
             ex.printStackTrace();
          }        
    }
   /**
     * Retrieves the next scheduled purge request and
     * the latest completed purge request.
     * 
     *
     */    


    public void retrievePurgeSummary(Connection conn ) 
	throws WfPurgeSummaryException
    {
       // One Statement runs both queries, and under JDBC running the second query closes the first
       // ResultSet, so only the LC result set is closed explicitly.
       try 
   	   {
	     Statement stmt = conn.createStatement();
         ResultSet rset;
			
		 //Executes the query to execute Next Scheduled Requests
         rset = stmt.executeQuery( getSQLForNS() );
		 
		 //If there are Next Scheduled Requests, retrieve their info
         if ( rset.next() )
         {
            // Only the first row is read: pending requests (phase I, P or R) are ordered by
            // requested start date ascending, so this is the earliest. Columns 12 to 14 are the
            // user name and the fnd_amp_private phase and status. With no row, the NS fields keep
            // their earlier values.
            mNextScheduledReqID = rset.getInt( 1 );
            mNextScheduledRequestor = rset.getString( 12 );
            mNextScheduledPhase = rset.getString( 13 );
 			mNextScheduledStatus = rset.getString( 14 );
			Date dateRTime = null;
			Date dateSTime = null;
			// In the NS query, column 15 is the database sysdate and column 6 the requested start
			// date; each Date is built only when both its date and time parts are non-null.
			java.sql.Date sqlSdate = rset.getDate( 15 );
   			Time sqlStime = rset.getTime( 15 );
			if ( sqlSdate != null && sqlStime != null )
			{
				dateSTime = DateFormatUtil.formatDate( sqlSdate, sqlStime );
			}

			java.sql.Date sqlRdate = rset.getDate( 6 );
   			Time sqlRtime = rset.getTime( 6 );
			if ( sqlRdate != null && sqlRtime != null )
			{
				dateRTime = DateFormatUtil.formatDate( sqlRdate, sqlRtime );
			}		
			
			//If both requested start time and current time have valid values
			if ( dateSTime!= null ) 
			{  if ( dateRTime!= null ) 
				{
					                // Wait time is sysdate minus requested start: a start two
					                // hours in the past gives 2:0:0, while a start still in the
					                // future gives 0:0:0 through getStringTime.
					                if ((dateSTime.getTime() - dateRTime.getTime()) >= 0)
				{ 
									mNextScheduledWaitTime = getTimeDifference(dateRTime, dateSTime);
				}
					else
					{	mNextScheduledWaitTime = getStringTime(0.0);
					
						}
			
				}
			}
			// Reset to null first so that a missing requested start date clears any value left by
			// an earlier call on this object.
			mNextScheduledStartTime = null;
			if (sqlRtime != null && sqlRdate != null )					
			{  // Format DATE
			   mNextScheduledStartTime =  
									  DateFormatUtil.formatDate( sqlRdate, sqlRtime );
			}
								 
			// Column 16 is R.argument_text, the request's argument string.
			mNextScheduledParameters = rset.getString( 16 );

 		}

		//Executes the query to execute LCR requests
         rset = stmt.executeQuery( getSQLForLC() );
		 // Completed requests are ordered by completion date descending, so the first row is the
		 // latest finished run; if there is none, the LC fields keep their earlier values.
		 if ( rset.next() )
         {        
			 mLastComplReqID = rset.getInt( 1 );
 			mLastComplRequestor = rset.getString( 12 );
			Date dateStartTime = null;
			Date dateCompletionTime = null;
			// Here column 6 is the actual start date and column 15 the actual completion date, so
			// a start at 10:00:00 and completion at 10:30:05 give a duration of 0:30:5.
			java.sql.Date sqlSDate = rset.getDate( 6 );
   			Time sqlSTime = rset.getTime( 6 );
			if ( sqlSDate != null && sqlSTime != null )
			{
				dateStartTime = DateFormatUtil.formatDate( sqlSDate, sqlSTime );
			}

			java.sql.Date sqlADate = rset.getDate( 15 );
   			Time sqlATime = rset.getTime( 15 );
			if ( sqlADate != null && sqlATime != null )
			{
				dateCompletionTime = DateFormatUtil.formatDate( sqlADate, sqlATime );
			}		
			
			 // Reset before assignment, like the NS start time, so a null completion date clears
			 // an earlier value.
			 mLastComplEndTime = null;
    		 if ( sqlATime != null && sqlADate != null )
               {
                  // Format DATE
                  mLastComplEndTime = DateFormatUtil.formatDate( sqlADate, sqlATime  );
               }
			//If both start time and completion time have valid values				  					
			if ((dateStartTime != null) && (dateCompletionTime != null))
			{
				mLastComplDuration = getTimeDifference(dateStartTime, dateCompletionTime);
	
			}								  
			// Status comes from fnd_amp_private.get_status in column 14; the phase in column 13 is
			// not kept for the last run.
			mLastComplStatus = rset.getString( 14 );
			mLastComplParameters = rset.getString( 16 );

         }
         rset.close();
         stmt.close();
      } 

    
      catch (SQLException e) 
      {
         // Fields assigned before the failure keep their values, and the wrapped exception carries
         // only the message, not the SQLException itself.
         System.out.println(e.getMessage());
		   e.printStackTrace();
 		   Logger.println(e, 1);
		   throw new WfPurgeSummaryException(e.getMessage());
		} 

   }    // end of retrievePurgeSummary method
 
 
}    // class WfPurgeSummary
