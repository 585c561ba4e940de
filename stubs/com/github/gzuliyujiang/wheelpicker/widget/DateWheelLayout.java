/*
 * Stand-in for the AndroidPicker library's DateWheelLayout (com.github.gzuliyujiang.wheelpicker,
 * no registry serves it): year, month and day wheels (NumberPickers) within a range, each with its
 * label; the date mode says which wheels show. The month wheel follows the chosen year and the day
 * wheel the chosen month.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;
    private DateEntity startValue = DateEntity.target(1900, 1, 1);
    private DateEntity endValue = DateEntity.target(2100, 12, 31);
    private int dateMode = DateMode.YEAR_MONTH_DAY;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = new NumberPicker(context);
        monthWheel = new NumberPicker(context);
        dayWheel = new NumberPicker(context);
        yearLabel = new TextView(context);
        monthLabel = new TextView(context);
        dayLabel = new TextView(context);
        addView(yearWheel);
        addView(yearLabel);
        addView(monthWheel);
        addView(monthLabel);
        addView(dayWheel);
        addView(dayLabel);
        setDateLabel("年", "月", "日");
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateBounds();
            }
        };
        yearWheel.setOnValueChangedListener(follow);
        monthWheel.setOnValueChangedListener(follow);
        setRange(startValue, endValue, DateEntity.today());
    }

    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
        boolean year = dateMode != DateMode.MONTH_DAY && dateMode != DateMode.NONE;
        boolean day = dateMode != DateMode.YEAR_MONTH && dateMode != DateMode.NONE;
        boolean month = dateMode != DateMode.NONE;
        yearWheel.setVisibility(year ? View.VISIBLE : View.GONE);
        yearLabel.setVisibility(year ? View.VISIBLE : View.GONE);
        monthWheel.setVisibility(month ? View.VISIBLE : View.GONE);
        monthLabel.setVisibility(month ? View.VISIBLE : View.GONE);
        dayWheel.setVisibility(day ? View.VISIBLE : View.GONE);
        dayLabel.setVisibility(day ? View.VISIBLE : View.GONE);
    }

    public int getDateMode() {
        return dateMode;
    }

    public void setDateLabel(String year, String month, String day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    /** The wheels offer start..end and stand on defaultValue (kept within the range). */
    public void setRange(DateEntity start, DateEntity end, DateEntity defaultValue) {
        startValue = start;
        endValue = end;
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        setDefaultValue(defaultValue);
    }

    public void setDefaultValue(DateEntity value) {
        long v = Math.max(startValue.toValue(), Math.min(endValue.toValue(), value.toValue()));
        int year = (int) (v / 10000);
        int month = (int) (v / 100 % 100);
        int day = (int) (v % 100);
        yearWheel.setValue(year);
        updateBounds();
        monthWheel.setValue(month);
        updateBounds();
        dayWheel.setValue(day);
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }

    private void updateBounds() {
        int year = yearWheel.getValue();
        int minMonth = year == startValue.getYear() ? startValue.getMonth() : 1;
        int maxMonth = year == endValue.getYear() ? endValue.getMonth() : 12;
        monthWheel.setMinValue(minMonth);
        monthWheel.setMaxValue(maxMonth);
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = (year == startValue.getYear() && month == startValue.getMonth()) ? startValue.getDay() : 1;
        int maxDay = (year == endValue.getYear() && month == endValue.getMonth()) ? Math.min(days, endValue.getDay()) : days;
        dayWheel.setMinValue(Math.min(minDay, maxDay));
        dayWheel.setMaxValue(maxDay);
    }
}
