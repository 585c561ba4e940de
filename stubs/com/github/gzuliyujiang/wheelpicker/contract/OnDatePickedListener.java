/*
 * Stand-in for the AndroidPicker library's OnDatePickedListener (see DatePicker).
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
