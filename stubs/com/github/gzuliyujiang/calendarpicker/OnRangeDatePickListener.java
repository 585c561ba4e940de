/*
 * Stand-in for the CalendarPicker library's OnRangeDatePickListener (see CalendarPicker).
 */
package com.github.gzuliyujiang.calendarpicker;

import java.util.Date;

public interface OnRangeDatePickListener {
    void onRangeDatePicked(Date startDate, Date endDate);
}
