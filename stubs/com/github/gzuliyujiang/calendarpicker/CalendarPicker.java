/*
 * Stand-in for the CalendarPicker library's CalendarPicker (com.github.gzuliyujiang.calendarpicker,
 * part of AndroidPicker; no registry serves it), with the members the code calls: a dialog with a
 * calendar (android.widget.CalendarView) limited to a date range, where a first tap picks the start
 * day and a second the end day (an earlier second day swaps them); OK hands the range to the
 * listener.
 */
package com.github.gzuliyujiang.calendarpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.calendarpicker.core.ColorScheme;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarPicker {

    private final Activity activity;
    private ColorScheme colorScheme = new ColorScheme();
    private Date minDate;
    private Date maxDate;
    private long startMillis;
    private long endMillis;
    private boolean pickingEnd;
    private OnRangeDatePickListener listener;

    public CalendarPicker(Activity activity) {
        this.activity = activity;
    }

    public void setColorScheme(ColorScheme colorScheme) {
        this.colorScheme = colorScheme;
    }

    /** The days that can be picked, both included. */
    public void setRangeDate(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    /** The range shown as picked when the dialog opens. */
    public void setSelectedDate(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public void setOnRangeDatePickListener(OnRangeDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        final TextView rangeText = new TextView(activity);
        // The select colour only tints the range text here and the stress colour goes unused,
        // whereas the library paints the chosen days with its scheme.
        rangeText.setTextColor(colorScheme.daySelectBackgroundColor());
        rangeText.setPadding(32, 24, 32, 0);
        final CalendarView calendarView = new CalendarView(activity);
        if (minDate != null) {
            calendarView.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            calendarView.setMaxDate(maxDate.getTime());
        }
        if (startMillis != 0) {
            calendarView.setDate(startMillis, false, true);
        }
        body.addView(rangeText);
        body.addView(calendarView);
        pickingEnd = false;
        showRange(rangeText);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                long picked = calendar.getTimeInMillis();
                if (!pickingEnd) {
                    startMillis = picked;
                    endMillis = picked;
                } else if (picked < startMillis) {
                    endMillis = startMillis;
                    startMillis = picked;
                } else {
                    endMillis = picked;
                }
                pickingEnd = !pickingEnd;
                showRange(rangeText);
            }
        });
        new AlertDialog.Builder(activity)
                .setView(body)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null && startMillis != 0) {
                            listener.onRangeDatePicked(new Date(startMillis), new Date(endMillis));
                        }
                    }
                })
                .show();
    }

    private void showRange(TextView rangeText) {
        if (startMillis == 0) {
            rangeText.setText("");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        rangeText.setText(format.format(new Date(startMillis)) + " ~ " + format.format(new Date(endMillis)));
    }
}
