/*
 * Stand-in for com.jzxiang.pickerview.data.Type of the TimePickerDialog library, which no registry
 * serves: which wheels the picker shows.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    /** year, month, day, hour, minute */
    ALL,
    YEAR_MONTH_DAY,
    HOURS_MINS,
    MONTH_DAY_HOUR_MIN,
    YEAR_MONTH,
    YEAR
}
