/*
 * Stand-in for com.jzxiang.pickerview.TimePickerDialog of the TimePickerDialog library, which no
 * registry serves: a dialog fragment with a bar (cancel, title, sure) over one wheel per field of
 * its Type (year, month, day, hour, minute), limited to [min, max] and starting at the current
 * time given; sure hands the picked time (ms) to the OnDateSetListener. Only the builder members
 * the code calls.
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Builder config = new Builder();
    private NumberPicker year, month, day, hour, minute;

    public TimePickerDialog() {
    }

    private static TimePickerDialog newInstance(Builder builder) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.config = builder;
        return dialog;
    }

    /** The time the wheels show now, in ms, kept within [min, max]. */
    public long getCurrentMillSeconds() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(clamp(config.currentMillseconds));
        if (year != null) {
            c.set(Calendar.YEAR, year.getValue());
        }
        if (month != null) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, month.getValue() - 1);
        }
        // The day wheel here always runs 1..31, unlike the library's, which lists only the shown
        // month's days. So the day is cut to the month's end: 31 with April gives 30 April. The
        // day was first set to 1, so changing the month could not roll 31 January into March.
        if (day != null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (hour != null) {
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
        }
        if (minute != null) {
            c.set(Calendar.MINUTE, minute.getValue());
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Only this result is kept within [min, max]. The wheels here still offer values outside
        // that range, whereas the library narrows each wheel to it.
        return clamp(c.getTimeInMillis());
    }

    private long clamp(long millis) {
        if (config.minMillseconds > 0 && millis < config.minMillseconds) {
            millis = config.minMillseconds;
        }
        if (config.maxMillseconds > 0 && millis > config.maxMillseconds) {
            millis = config.maxMillseconds;
        }
        return millis;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(buildView());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    private View buildView() {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(config.themeColor);
        TextView cancel = barText(config.cancelString);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(config.titleString);
        TextView sure = barText(config.sureString);
        sure.setOnClickListener(v -> {
            if (config.callBack != null) {
                config.callBack.onDateSet(this, getCurrentMillSeconds());
            }
            dismiss();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(clamp(config.currentMillseconds));
        Calendar min = Calendar.getInstance();
        // With no bound set, this stub's year wheel holds only the current year, while the library
        // then offers a wider span of years.
        min.setTimeInMillis(config.minMillseconds > 0 ? config.minMillseconds : now.getTimeInMillis());
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(config.maxMillseconds > 0 ? config.maxMillseconds : now.getTimeInMillis());
        int minYear = Math.min(min.get(Calendar.YEAR), now.get(Calendar.YEAR));
        int maxYear = Math.max(max.get(Calendar.YEAR), now.get(Calendar.YEAR));
        Type type = config.type;
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH || type == Type.YEAR) {
            year = wheel(wheels, minYear, maxYear, now.get(Calendar.YEAR), config.yearText);
        }
        if (type != Type.HOURS_MINS && type != Type.YEAR) {
            month = wheel(wheels, 1, 12, now.get(Calendar.MONTH) + 1, config.monthText);
        }
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.MONTH_DAY_HOUR_MIN) {
            day = wheel(wheels, 1, 31, now.get(Calendar.DAY_OF_MONTH), config.dayText);
        }
        if (type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN) {
            hour = wheel(wheels, 0, 23, now.get(Calendar.HOUR_OF_DAY), config.hourText);
            minute = wheel(wheels, 0, 59, now.get(Calendar.MINUTE), config.minuteText);
        }
        root.addView(wheels);
        return root;
    }

    private TextView barText(String text) {
        TextView t = new TextView(requireContext());
        t.setText(text);
        t.setTextColor(Color.WHITE);
        t.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        t.setPadding(pad, pad, pad, pad);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return t;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(config.cyclic);
        // NumberPicker has text colour and size setters only from Android 10, so below that these
        // settings are ignored. wheelItemTextNormalColor is never used, unlike the library, which
        // colours the unselected items with it. Sizes under 14 are raised to 14.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            picker.setTextColor(config.wheelItemTextSelectorColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    Math.max(config.wheelItemTextSize, 14), getResources().getDisplayMetrics()));
        }
        final String suffix = unit == null ? "" : unit;
        picker.setFormatter(v -> (v < 10 && min <= 1 && max <= 59 ? "0" + v : String.valueOf(v)) + suffix);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** The picker's settings, in the library's builder style. */
    public static class Builder {
        Type type = Type.ALL;
        String cancelString = "取消";
        String sureString = "确定";
        String titleString = "";
        String yearText = "";
        String monthText = "";
        String dayText = "";
        String hourText = "";
        String minuteText = "";
        boolean cyclic = true;
        long minMillseconds;
        long maxMillseconds;
        long currentMillseconds = System.currentTimeMillis();
        int themeColor = 0xFF2F80ED;
        int wheelItemTextNormalColor = 0xFF999999;
        int wheelItemTextSelectorColor = 0xFF404040;
        int wheelItemTextSize = 12;
        OnDateSetListener callBack;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCancelStringId(String left) {
            this.cancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            this.sureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.titleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            this.yearText = year;
            return this;
        }

        public Builder setMonthText(String month) {
            this.monthText = month;
            return this;
        }

        public Builder setDayText(String day) {
            this.dayText = day;
            return this;
        }

        public Builder setHourText(String hour) {
            this.hourText = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            this.minuteText = minute;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            this.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            this.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            this.currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            this.wheelItemTextSize = size;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            this.callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return newInstance(this);
        }
    }
}
