package com.xh.module_school.activity.fitness.bodybuild.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xh.module_school.R;

/**
 * Confirms a fitness booking: who was booked, at which school and when. The button closes it.
 */
public class AppointSuccessDialog extends Dialog {

    private final String names;
    private final String school;
    private final String time;

    /**
     * @param names  the booked persons, comma-separated
     * @param school the school's name
     * @param time   the date and time slot
     */
    public AppointSuccessDialog(@NonNull Context context, String names, String school, String time) {
        super(context);
        this.names = names;
        this.school = school;
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fitness_appoint_success);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.tv_appoint_names)).setText(names);
        ((TextView) findViewById(R.id.tv_appoint_school)).setText(school);
        ((TextView) findViewById(R.id.tv_appoint_time)).setText(time);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
