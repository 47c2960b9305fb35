package oracle.apps.oam.sdk.chart;

/**
 * Data and layout of a graph drawn by ChartUtil. The rows are the series
 * (legend entries), the columns the groups along the horizontal axis.
 */
public class GraphData
{
    /** graph type; ChartUtil draws vertical clustered bars */
    public int mGraphType;

    public int mRows;
    public int mColumns;

    /** values, [row][column] */
    public double[][] mData;

    public String[] mRowLabels;
    public String[] mColumnLabels;

    /** links of the bars, [row][column], and of the legend entries, [row]; may be null */
    public String[][] mDrillDownLinks;
    public String[] mLegendDrillDownLinks;

    public boolean mShowLegend;

    public String mTitle;
    public String mY1Title;
    public String mO1Title;

    /** size in pixels */
    public int mX;
    public int mY;
}
