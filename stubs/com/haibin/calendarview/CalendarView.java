/*
 * Stand-in for com.haibin.calendarview.CalendarView (com.haibin:calendarview), a month calendar
 * view that no registry serves. Only the members the code calls. It draws one month as a grid of
 * weeks (Sunday first) under a row of weekday names; a day that has a scheme (setSchemeDate) is
 * drawn on a circle of its scheme colour with the scheme text under the number. scrollToPre and
 * scrollToNext move one month and tell the OnMonthChangeListener. getCurYear/getCurMonth are
 * today's year and month, as in the library.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    /** Told the shown year and 1-based month after each month change. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    /** The shown month; month is 1-based. */
    private int showYear;
    private int showMonth;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(15));
        textPaint.setColor(Color.parseColor("#333333"));
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setTextSize(sp(9));
        schemeTextPaint.setColor(Color.parseColor("#666666"));
        circlePaint.setStyle(Paint.Style.FILL);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** The shown month's year. */
    public int getShowYear() {
        return showYear;
    }

    /** The shown month, 1-based. */
    public int getShowMonth() {
        return showMonth;
    }

    /** The marked days, keyed by each day's toString() (yyyyMMdd); replaces the earlier marks. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            for (Calendar c : schemeDates.values()) {
                schemes.put(c.toString(), c);
            }
        }
        invalidate();
    }

    public Map<String, Calendar> getSchemeDate() {
        return schemes;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Shows the month before. */
    public void scrollToPre() {
        if (showMonth == 1) {
            showMonth = 12;
            showYear--;
        } else {
            showMonth--;
        }
        onMonthChanged();
    }

    /** Shows the month after. */
    public void scrollToNext() {
        if (showMonth == 12) {
            showMonth = 1;
            showYear++;
        } else {
            showMonth++;
        }
        onMonthChanged();
    }

    private void onMonthChanged() {
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(showYear, showMonth);
        }
    }

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int rowCount() {
        return (firstWeekday() + daysInMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) sp(44);
        int wanted = rowHeight * (rowCount() + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) (rowCount() + 1);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], left + cellWidth * (i + 0.5f), top + rowHeight / 2f + textOffset, textPaint);
        }
        int first = firstWeekday();
        int days = daysInMonth();
        Calendar key = new Calendar();
        key.setYear(showYear);
        key.setMonth(showMonth);
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            float cx = left + cellWidth * (index % 7 + 0.5f);
            float cy = top + rowHeight * (index / 7 + 1.5f);
            key.setDay(day);
            Calendar scheme = schemes.get(key.toString());
            if (scheme != null) {
                circlePaint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.42f, circlePaint);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
            if (scheme != null && scheme.getScheme() != null && !scheme.getScheme().isEmpty()) {
                canvas.drawText(scheme.getScheme(), cx, cy + rowHeight * 0.36f, schemeTextPaint);
            }
        }
    }
}
