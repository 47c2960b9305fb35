/*
 * Renders a GraphData as a clustered vertical bar chart in SVG and returns it base64-encoded
 * inside a data URL. createGraph works out the plot box from the image size, the title and the
 * legend. It scales the value axis from the largest value, then writes grid lines, bars with value
 * labels, column labels, the baseline and the legend into one buffer. The private helpers write
 * text, link wrappers and escaped markup into that same buffer. Each link opened around an element
 * is closed right after it with the same link value, so the tags stay balanced.
 */
package oracle.apps.oam.sdk.chart;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Draws graphs as SVG images.
 */
public class ChartUtil
{
    private static final String[] COLORS =
        { "#336699", "#cc9933", "#669933", "#993333", "#666699", "#339999" };

    /**
     * Draws the graph as a bar chart: a group of bars per column, a bar per
     * row, the legend of the rows if mShowLegend. The drill-down links are
     * links of the bars and legend entries.
     *
     * @return the image as a "data:image/svg+xml;base64," URL
     */
    public static String createGraph(GraphData gd)
    {
        // The legend takes a 120-pixel strip on the right only when it is shown, and a title moves
        // the plot 20 pixels down. The plot box spans left to right and top to bottom, with 25
        // pixels under it for the column labels.
        int legendW = gd.mShowLegend ? 120 : 0;
        int top = (gd.mTitle != null && gd.mTitle.length() > 0) ? 30 : 10;
        int left = 40, bottom = gd.mY - 25, right = gd.mX - legendW - 10;

        double max = 0;
        for (int r = 0; r < gd.mRows; r++)
            for (int c = 0; c < gd.mColumns; c++)
                max = Math.max(max, gd.mData[r][c]);
        // Rounds the axis up to a multiple of 4 so the five grid labels are whole quarters: a
        // largest value of 13 gives 16 and labels 0, 4, 8, 12, 16. An all-zero graph uses 4, so
        // the bar heights never divide by zero.
        double scaleMax = (max <= 0) ? 4 : Math.ceil(max / 4) * 4;

        StringBuffer svg = new StringBuffer();
        svg.append("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\"")
           .append(" width=\"").append(gd.mX).append("\" height=\"").append(gd.mY)
           .append("\" font-family=\"sans-serif\" font-size=\"11\">");
        svg.append("<rect width=\"100%\" height=\"100%\" fill=\"white\"/>");
        if (top > 10)
            text(svg, gd.mX / 2, 18, "middle", gd.mTitle);

        // value axis and grid
        for (int i = 0; i <= 4; i++)
        {
            // Integer arithmetic from the bottom up: with bottom 275 and top 30, i = 2 gives 275 -
            // 490/4 = 275 - 122 = 153.
            int y = bottom - (bottom - top) * i / 4;
            svg.append("<line x1=\"").append(left).append("\" y1=\"").append(y)
               .append("\" x2=\"").append(right).append("\" y2=\"").append(y)
               .append("\" stroke=\"#cccccc\"/>");
            text(svg, left - 4, y + 4, "end", number(scaleMax * i / 4));
        }

        // bars
        double groupW = (double) (right - left) / Math.max(gd.mColumns, 1);
        // Each column group keeps 80% of its width for bars, split evenly among the rows, and
        // leaves 10% of margin on each side (see x0). Math.max keeps a graph with no rows or
        // columns from dividing by zero.
        double barW = groupW * 0.8 / Math.max(gd.mRows, 1);
        for (int c = 0; c < gd.mColumns; c++)
        {
            double x0 = left + groupW * c + groupW * 0.1;
            for (int r = 0; r < gd.mRows; r++)
            {
                // Bar height is proportional to scaleMax: a value of 8 on a 16 axis with a
                // 245-pixel plot gives 122.5, rounded to 123.
                int h = (int) Math.round((bottom - top) * gd.mData[r][c] / scaleMax);
                int x = (int) Math.round(x0 + barW * r);
                // A null mDrillDownLinks means no bar links at all, and a null entry leaves only
                // that bar unlinked.
                String link = (gd.mDrillDownLinks == null) ? null : gd.mDrillDownLinks[r][c];
                openLink(svg, link);
                svg.append("<rect x=\"").append(x).append("\" y=\"").append(bottom - h)
                   .append("\" width=\"").append(Math.max((int) barW - 2, 1)).append("\" height=\"").append(h)
                   .append("\" fill=\"").append(COLORS[r % COLORS.length]).append("\"/>");
                closeLink(svg, link);
                // The value label is centred over its bar, 3 pixels above the bar's top.
                text(svg, x + (int) barW / 2, bottom - h - 3, "middle", number(gd.mData[r][c]));
            }
            if (gd.mColumnLabels != null)
                text(svg, (int) (left + groupW * c + groupW / 2), bottom + 15, "middle", gd.mColumnLabels[c]);
        }
        svg.append("<line x1=\"").append(left).append("\" y1=\"").append(bottom)
           .append("\" x2=\"").append(right).append("\" y2=\"").append(bottom).append("\" stroke=\"black\"/>");

        // legend
        for (int r = 0; gd.mShowLegend && r < gd.mRows; r++)
        {
            int y = top + 18 * r;
            String link = (gd.mLegendDrillDownLinks == null) ? null : gd.mLegendDrillDownLinks[r];
            openLink(svg, link);
            svg.append("<rect x=\"").append(right + 10).append("\" y=\"").append(y)
               .append("\" width=\"10\" height=\"10\" fill=\"").append(COLORS[r % COLORS.length]).append("\"/>");
            text(svg, right + 25, y + 9, "start", gd.mRowLabels[r]);
            closeLink(svg, link);
        }
        svg.append("</svg>");

        return "data:image/svg+xml;base64,"
            + Base64.getEncoder().encodeToString(svg.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String number(double d)
    {
        // Whole numbers print without a decimal part (4.0 gives "4"), and other values print as
        // Double prints them (2.5 gives "2.5").
        return (d == Math.rint(d)) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static void text(StringBuffer svg, int x, int y, String anchor, String s)
    {
        // A null label, such as a missing title or column label, writes nothing.
        if (s == null)
            return;
        svg.append("<text x=\"").append(x).append("\" y=\"").append(y)
           .append("\" text-anchor=\"").append(anchor).append("\">").append(escape(s)).append("</text>");
    }

    private static void openLink(StringBuffer svg, String link)
    {
        if (link != null)
            svg.append("<a xlink:href=\"").append(escape(link)).append("\">");
    }

    private static void closeLink(StringBuffer svg, String link)
    {
        if (link != null)
            svg.append("</a>");
    }

    private static String escape(String s)
    {
        // The ampersand is replaced first; otherwise the entities added by the later replacements
        // would be escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
