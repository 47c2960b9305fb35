package oracle.apps.oam.bobj.util;

import java.util.Date;

import oracle.apps.oam.sdk.util.JavaUtil;

/**
 * Holds the updater id, update time and login id. Two instances are equal only when all three
 * match.
 */
public class UpdateLog
{
    public static final String RCS_ID="$Header: UpdateLog.java 21.0 2001/12/25 00:52:09 rcsuser noship $";

    Date mUpdatedOn;
    int mUpdatedBy;
    int mUpdateLogin;
    private static final boolean DEBUG = false;

    //Default constructor for the class.
    public UpdateLog()
    {
        mUpdatedOn=new Date();
        mUpdatedBy=0;
        mUpdateLogin=0;
    }

    public UpdateLog(Date pUpdatedOn, int pUpdatedBy)
    {
        // The Date is stored by reference, and getUpdatedOn returns that same object. mUpdateLogin
        // keeps its default 0 here.
        mUpdatedOn=pUpdatedOn;
        mUpdatedBy=pUpdatedBy;
    }

    public UpdateLog(Date pUpdatedOn, int pUpdatedBy, int pUpdateLogin)
    {
        mUpdatedOn=pUpdatedOn;
        mUpdatedBy=pUpdatedBy;
        mUpdateLogin=pUpdateLogin;
    }

    //Method to print all the fields.
    public void debugPrint()
    {
        System.out.println("Date:"+mUpdatedOn);
        System.out.println("Updated By:"+mUpdatedBy);
        System.out.println("Session specific Login ID:"+mUpdateLogin);
    }

    /** The method compares this object with the passed in object.
      * Returns true if both are equal, else false.
      * @param obj The Object to compare this object with.
      * @return Returns true if the passed in Object is the same as this object
      */
    public boolean equals(Object obj)
    {
        // Equal only for exactly the same class, so a subclass instance is never equal to an
        // UpdateLog.
        boolean lReturn=false;
        if(obj==null)
            lReturn=false;
        else if (this==obj)
            lReturn=true;
        else if (getClass()!=obj.getClass())
            lReturn=false;
        else
        {
            UpdateLog lTemp=(UpdateLog)obj;
            if ((JavaUtil.compare(getUpdatedOn(), lTemp.getUpdatedOn()) == 0) &&
                (getUpdatedBy() == lTemp.getUpdatedBy()) &&
                (getUpdateLogin() == lTemp.getUpdateLogin()) )
                lReturn=true;
            else
                lReturn=false;
        }
        return lReturn;
    }

    public int getUpdateLogin()
    {
        return mUpdateLogin;
    }

    public int getUpdatedBy()
    {
        return mUpdatedBy;
    }

    public Date getUpdatedOn()
    {
        return mUpdatedOn;
    }

    public static void main(String[] args)
    {

       UpdateLog lTemp1=new UpdateLog();
       UpdateLog lTemp2=new UpdateLog();
       System.out.println("lTemp1.equals(lTemp2)(Should return true):"+lTemp1.equals(lTemp2));
       lTemp2=new UpdateLog(new Date(1L),1, 10);
       System.out.println("lTemp1.equals(lTemp2)(Should return false):"+lTemp1.equals(lTemp2));
   }

}
