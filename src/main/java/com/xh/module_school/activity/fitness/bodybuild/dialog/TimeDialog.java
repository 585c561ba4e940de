package com.xh.module_school.activity.fitness.bodybuild.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.xh.module.base.model.SchoolItem;

import java.util.List;

/**
 * Bottom sheet of the fitness booking that lists the open time slots of the chosen school (each
 * item's name is "start-end"). A tap marks the slot as chosen and hands its text to the listener
 * (which dismisses the sheet). It is the school sheet with another title and listener.
 */
public class TimeDialog extends SchoolDialog {

    public interface TimeSelectListener {
        void onSelect(String value);
    }

    public TimeDialog(@NonNull Context context, TimeSelectListener listener, List<SchoolItem> data) {
        super(context, listener == null ? null : (pos, value, id) -> listener.onSelect(value), data);
    }

    @Override
    protected String title() {
        return data.isEmpty() ? "暂无可预约时间" : "选择时间";
    }
}
