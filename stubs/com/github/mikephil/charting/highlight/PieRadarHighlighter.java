/* Stand-in for MPAndroidChart's pie highlighter (see charts.PieChart): a chart's highlight for the slice at an index and a touch point. */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.PieChart;

public abstract class PieRadarHighlighter<T extends PieChart> {

    protected T mChart;

    public PieRadarHighlighter(T chart) {
        this.mChart = chart;
    }

    protected abstract Highlight getClosestHighlight(int index, float x, float y);
}
