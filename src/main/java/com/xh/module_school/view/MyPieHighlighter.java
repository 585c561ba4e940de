/*
 * Turns a touch on MyPieChart into a Highlight for the slice at the given index, taking the y
 * value and axis dependency from the chart's pie data set; the chart must already have data.
 */
package com.xh.module_school.view;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class MyPieHighlighter extends PieRadarHighlighter<MyPieChart> {

    public MyPieHighlighter(MyPieChart chart) {
        super(chart);
    }

    @Override
    public Highlight getClosestHighlight(int index, float x, float y) {
        IPieDataSet dataSet = mChart.getData().getDataSet();
        Entry entry = dataSet.getEntryForIndex(index);
        // The slice index serves as the highlight's x value, the touch point is kept as its pixel
        // position, and the data-set index is fixed at 0.
        return new Highlight(index, entry.getY(), x, y, 0, dataSet.getAxisDependency());
    }


}
