package oracle.apps.oam.bobj.util;

import java.util.Date;

import oracle.apps.oam.sdk.util.JavaUtil;

/**
 * Holds the creator id and creation time. Two instances are equal only when both match.
 */
public class CreateLog
{
    public static final String RCS_ID="$Header: CreateLog.java 21.0 2001/12/25 00:52:06 rcsuser noship $";

    Date mCreatedOn;
    int mCreatedBy;
    private static final boolean DEBUG = false;

    //Default constructor for the class.
    public CreateLog()
    {
        mCreatedOn=new Date();
        mCreatedBy=0;
    }

    public CreateLog(Date pCreatedOn, int pCreatedBy)
    {
        // The Date is stored by reference, and getCreatedOn returns that same object. A caller
        // changing it afterwards changes this log.
        mCreatedOn=pCreatedOn;
        mCreatedBy=pCreatedBy;
    }

    //Method to print all the fields.
    public void debugPrint()
    {
        System.out.println("Date:"+mCreatedOn);
        System.out.println("Created By:"+mCreatedBy);
    }

    /** The method compares this object with the passed in object.
      * Returns true if both are equal, else false.
      * @param obj The Object to compare this object with.
      * @return Returns true if the passed in Object is the same as this object
      */
    public boolean equals(Object obj)
    {
        // Equal only for exactly the same class, so a subclass instance is never equal to a
        // CreateLog.
        boolean lReturn=false;
        if(obj==null)
            lReturn=false;
        else if (this==obj)
            lReturn=true;
        else if (getClass()!=obj.getClass())
            lReturn=false;
        else
        {
            CreateLog lTemp=(CreateLog)obj;
            if ((JavaUtil.compare(getCreatedOn(), lTemp.getCreatedOn()) == 0) &&
                (getCreatedBy() == lTemp.getCreatedBy()) )
                lReturn=true;
            else
                lReturn=false;
        }
        return lReturn;
    }

    public int getCreatedBy()
    {
        return mCreatedBy;
    }

    public Date getCreatedOn()
    {
        return mCreatedOn;
    }

    public static void main(String[] args)
    {

       CreateLog lTemp1=new CreateLog();
       CreateLog lTemp2=new CreateLog();
       System.out.println("lTemp1.equals(lTemp2)(Should return true):"+lTemp1.equals(lTemp2));
       lTemp2=new CreateLog(new Date(1L),1);
       System.out.println("lTemp1.equals(lTemp2)(Should return false):"+lTemp1.equals(lTemp2));
   }
}
