package com.xh.module.base.model;

/**
 * One cell of the fitness booking calendar: a week-day header (type 0), a blank filler cell or a
 * date (type 1, labelled with its day of month). For a picked date the dialog hands on a copy whose
 * label is the display text ("MM-dd  星期X").
 */
public class CalendarDay {

    private final String label;
    private final int type;
    private String shortDate;
    private int weekDay;
    private String fullDate;
    private boolean selected;

    /** A week-day header cell, e.g. "日". */
    public CalendarDay(String label) {
        this.label = label;
        this.type = 0;
    }

    /** A blank date cell that aligns the first date under its week day. */
    public CalendarDay() {
        this.label = "";
        this.type = 1;
    }

    /**
     * A date cell.
     *
     * @param label     the text shown (the day of month in the grid)
     * @param shortDate "MM-dd"
     * @param weekDay   Calendar.DAY_OF_WEEK, 1 (Sunday) to 7
     * @param fullDate  "yyyy-MM-dd"
     */
    public CalendarDay(String label, String shortDate, int weekDay, String fullDate) {
        this.label = label;
        this.type = 1;
        this.shortDate = shortDate;
        this.weekDay = weekDay;
        this.fullDate = fullDate;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public String getShortDate() {
        return shortDate;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public String getFullDate() {
        return fullDate;
    }

    /** The text to show for this day. */
    public String getDisplayDate() {
        return label;
    }

    /** The date as "yyyy-MM-dd". */
    public String getDate() {
        return fullDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
