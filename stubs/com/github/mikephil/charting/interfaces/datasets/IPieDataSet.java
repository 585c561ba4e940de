/* Stand-in for MPAndroidChart's pie data set interface (see charts.PieChart): its entries and the axis they belong to. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IPieDataSet {

    Entry getEntryForIndex(int index);

    YAxis.AxisDependency getAxisDependency();
}
