/*
 * Stand-in for the AndroidPicker library's DatePicker (com.github.gzuliyujiang.wheelpicker, no
 * registry serves it), with the members the code calls: a dialog around a DateWheelLayout whose OK
 * hands the chosen year, month (1-12) and day to the listener.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker {

    private final Activity activity;
    private final DateWheelLayout wheelLayout;
    private OnDatePickedListener listener;
    private int bodyWidth;
    private AlertDialog dialog;

    public DatePicker(Activity activity) {
        this.activity = activity;
        this.wheelLayout = new DateWheelLayout(activity);
    }

    /** Width of the wheel area in dp. */
    public void setBodyWidth(int widthDp) {
        bodyWidth = widthDp;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            if (bodyWidth > 0) {
                float density = activity.getResources().getDisplayMetrics().density;
                wheelLayout.setMinimumWidth((int) (bodyWidth * density));
            }
            dialog = new AlertDialog.Builder(activity)
                    .setView(wheelLayout)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (listener != null) {
                                listener.onDatePicked(wheelLayout.getSelectedYear(),
                                        wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
                            }
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
