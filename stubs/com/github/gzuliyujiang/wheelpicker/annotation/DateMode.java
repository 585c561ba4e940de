/*
 * Stand-in for the AndroidPicker library's DateMode (com.github.gzuliyujiang.wheelpicker): which
 * wheels a date wheel layout shows.
 */
package com.github.gzuliyujiang.wheelpicker.annotation;

public class DateMode {
    public static final int NONE = -1;
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;
}
