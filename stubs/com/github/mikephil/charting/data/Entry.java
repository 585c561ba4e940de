/* Stand-in for MPAndroidChart's entry (see charts.PieChart): a value on the y axis. */
package com.github.mikephil.charting.data;

public class Entry {

    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
