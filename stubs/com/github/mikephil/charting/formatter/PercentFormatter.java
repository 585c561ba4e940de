/* Stand-in for MPAndroidChart's percent formatter (see charts.PieChart): a value as "12.3 %". */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter {

    public String getFormattedValue(float value) {
        return String.format(Locale.ROOT, "%.1f %%", value);
    }
}
