/* Stand-in for MPAndroidChart's y axis (see charts.PieChart): only the side a data set is drawn against. */
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency { LEFT, RIGHT }
}
