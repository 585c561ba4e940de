/*
 * Stand-in for MPAndroidChart's colour templates (see charts.PieChart): five sets of plain, distinct
 * placeholder colours under the template names the app reads, and a blue.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {Color.rgb(0x42, 0xA5, 0xF5), Color.rgb(0x66, 0xBB, 0x6A), Color.rgb(0xFF, 0xA7, 0x26)};
    public static final int[] JOYFUL_COLORS = {Color.rgb(0xEF, 0x53, 0x50), Color.rgb(0xAB, 0x47, 0xBC), Color.rgb(0x26, 0xA6, 0x9A)};
    public static final int[] COLORFUL_COLORS = {Color.rgb(0x5C, 0x6B, 0xC0), Color.rgb(0xD4, 0xE1, 0x57), Color.rgb(0x8D, 0x6E, 0x63)};
    public static final int[] LIBERTY_COLORS = {Color.rgb(0x29, 0xB6, 0xF6), Color.rgb(0x9C, 0xCC, 0x65), Color.rgb(0xFF, 0x70, 0x43)};
    public static final int[] PASTEL_COLORS = {Color.rgb(0x78, 0x90, 0x9C), Color.rgb(0xEC, 0x40, 0x7A), Color.rgb(0x7E, 0x57, 0xC2)};

    public static int getHoloBlue() {
        return Color.rgb(0x33, 0xB5, 0xE5);
    }
}
