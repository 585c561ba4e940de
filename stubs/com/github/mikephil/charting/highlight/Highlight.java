/* Stand-in for MPAndroidChart's highlight (see charts.PieChart): which entry of the data is highlighted. */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

public class Highlight {

    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    /**
     * The entry at x with value y, touched at (xPx, yPx), of data set dataSetIndex drawn against
     * axis; nothing here reads more than x and the data set.
     */
    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        this(x, dataSetIndex);
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
