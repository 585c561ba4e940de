/*
 * Stand-in for the CalendarPicker library's DateUtils (com.github.gzuliyujiang.calendarpicker,
 * part of AndroidPicker; no registry serves it): the date helpers the code calls.
 */
package com.github.gzuliyujiang.calendarpicker.core;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /** A Calendar set to the date. */
    public static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** The number of days of the date's month. */
    public static int maxDaysOfMonth(Date date) {
        return calendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
