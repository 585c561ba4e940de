/*
 * Binds the fragment's views and clicks from a root view. The constructor looks up search_edit,
 * classTv, courseview and dateImg, and stores the first three in the fragment's fields. It
 * attaches debounced listeners so taps on search_edit or dateImg call onDateClick and taps on
 * classTv call onClassClick. The three clicked views are kept in fields so unbind can detach their
 * listeners. unbind then nulls the fragment's fields, and a second unbind call throws
 * IllegalStateException because target is already cleared.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;
import com.xh.module_school.activity.course.Courseview;

public class Fragment_MasterCheckClassCourse_ViewBinding implements Unbinder {
    private Fragment_MasterCheckClassCourse target;

    private View view6371;
    private View view5511;
    private View view5581;

    @UiThread
    public Fragment_MasterCheckClassCourse_ViewBinding(final Fragment_MasterCheckClassCourse target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted text
        // names the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
        target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", TextView.class);
        view6371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.classTv, "field 'classTv' and method 'onClassClick'");
        target.classTv = Utils.castView(view, R.id.classTv, "field 'classTv'", TextView.class);
        view5511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClassClick();
            }
        });
        target.courseview = Utils.findRequiredViewAsType(source, R.id.courseview, "field 'courseview'", Courseview.class);
        // dateImg gets only a listener and no field, and it shares onDateClick with search_edit.
        view = Utils.findRequiredView(source, R.id.dateImg, "method 'onDateClick'");
        view5581 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Fragment_MasterCheckClassCourse target = this.target;
        // target is cleared just below, so this check rejects any call after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_edit = null;
        target.classTv = null;
        target.courseview = null;

        view6371.setOnClickListener(null);
        view6371 = null;
        view5511.setOnClickListener(null);
        view5511 = null;
        view5581.setOnClickListener(null);
        view5581 = null;
    }
}
