/*
 * Holds one database initialization parameter: its name, current value, description and a
 * recommended value supplied by WfQInitParamList. With private fields and no setters, values never
 * change after construction.
 */
package oracle.apps.oam.workflow.bobj.queues;

public class WfQInitParam {
    private String mName;
    private String mValue;
    private String mDescription;
    private String mRecommended;

    public WfQInitParam(String name, String value, String description, String recommendedValue) {
        mName = name;
        mValue = value;
        mDescription = description;
	mRecommended = recommendedValue;
    }

    /**
     * The no-argument form leaves all four fields null, and with no setters they stay null.
     */
    public WfQInitParam() {
        mName = null;
        mValue = null;
        mDescription = null;
        mRecommended = null;
    }

    public void debugPrint() {
        System.out.println("Name: "+mName);
        System.out.println("Value: "+mValue);
        System.out.println("Desc: "+mDescription);
        System.out.println("Recom: "+mRecommended);
    }

    public String getDescription() {
        return mDescription;
    }

    public String getName() {
        return mName;
    }

    public String getRecommended() {
        return mRecommended;
    }


    public String getValue() {
        return mValue;
    }
}
