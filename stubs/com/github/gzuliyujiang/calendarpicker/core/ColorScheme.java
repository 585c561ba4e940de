/*
 * Stand-in for the CalendarPicker library's ColorScheme (com.github.gzuliyujiang.calendarpicker,
 * part of AndroidPicker; no registry serves it): the colours of the calendar's days.
 */
package com.github.gzuliyujiang.calendarpicker.core;

public class ColorScheme {

    private int daySelectBackgroundColor = 0xFF2F80ED;
    private int dayStressTextColor = 0xFFFF5A5A;

    /** Background of the chosen days. */
    public ColorScheme daySelectBackgroundColor(int color) {
        daySelectBackgroundColor = color;
        return this;
    }

    /** Text colour of the stressed day (today). */
    public ColorScheme dayStressTextColor(int color) {
        dayStressTextColor = color;
        return this;
    }

    public int daySelectBackgroundColor() {
        return daySelectBackgroundColor;
    }

    public int dayStressTextColor() {
        return dayStressTextColor;
    }
}
