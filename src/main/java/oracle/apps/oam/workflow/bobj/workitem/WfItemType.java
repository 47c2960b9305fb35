/*
 * Mutable holder for a workflow item type's internal name, display name and description.
 * WfItemActStatus uses getName to bind the item type into its queries and engine calls. Any field
 * may be null, and the can-checks reject a null name before touching the database.
 */
package oracle.apps.oam.workflow.bobj.workitem;

public class WfItemType
{

  public static final String RCS_ID =
               "$Header: WfItemType.java 21.1 2001/12/08 03:47:19 builder noship $";

  //Item Type Object
  private String mName;
  private String mDisplayName;
  private String mDescription;

  public WfItemType()
  {
    mName = null;
    mDisplayName = null;
    mDescription = null;
  }

  /**
   * Only the name is set here; display name and description stay null until their setters run.
   */
  public WfItemType(String name)
  {
    mName  = name;
    mDisplayName = null;
    mDescription = null;
  }


  public WfItemType(String name, String displayName, String description)
  {
    mName = name;
    mDisplayName = displayName;
    mDescription = description;
  }

  /**
   ** Debug routine to print the object values
   **/
  public void debugPrint()
  {
    System.out.println("Item Type Name : " + mName);
    System.out.println("Item Type Display Name : " + mDisplayName);
    System.out.println("Item Type Description : " + mDescription);
  }
 
  public String getDescription() 
  {
    return mDescription;
  }

  public String getDisplayName() 
  {
    return mDisplayName;
  }

  public String getName()
  {
    return mName;
  }

  public void setDescription(String description) 
  {
    mDescription = description;
  }

  public void setDisplayName(String displayName) 
  {
    mDisplayName = displayName;
  }

  public void setName(String name)
  {
    mName = name;
  }


}
