/*
 * Connects the fragment's layout to its fields: the constructor looks up each view by id and
 * stores it in the matching field, and it routes clicks on dateImg to onDateClick. unbind reverses
 * this by nulling the fields and detaching the click listener. After unbind, the binding cannot be
 * used again.
 */
package com.xh.module_school.activity.leavemaster;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

import lecho.lib.hellocharts.view.PieChartView;

public class Fragment_MasterCheckTeacher_ViewBinding implements Unbinder {
    private Fragment_MasterCheckTeacher target;

    /**
     * Kept so unbind can remove the click listener after the fragment's field has been nulled.
     */
    private View dateImgView;

    @UiThread
    public Fragment_MasterCheckTeacher_ViewBinding(final Fragment_MasterCheckTeacher target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is missing or the
        // view has another type.
        target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
        target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
        // One lookup serves both the field and the click handler, so the error text names both.
        view = Utils.findRequiredView(source, R.id.dateImg, "field 'dateImg' and method 'onDateClick'");
        target.dateImg = Utils.castView(view, R.id.dateImg, "field 'dateImg'", ImageView.class);
        dateImgView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap opens a single date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateClick();
            }
        });
        target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChartView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.weiwancnum1 = Utils.findRequiredViewAsType(source, R.id.weiwancnum, "field 'weiwancnum1'", TextView.class);
        target.qingjianum1 = Utils.findRequiredViewAsType(source, R.id.qingjianum, "field 'qingjianum1'", TextView.class);
        target.yiwancnum1 = Utils.findRequiredViewAsType(source, R.id.yiwancnum, "field 'yiwancnum1'", TextView.class);
    }

    /**
     * Clears every reference the constructor set so the fragment no longer holds views once they
     * are gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        Fragment_MasterCheckTeacher target = this.target;
        // A second unbind fails here, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classTv = null;
        target.search_edit = null;
        target.dateImg = null;
        target.pieChart = null;
        target.recyclerView = null;
        target.weiwancnum1 = null;
        target.qingjianum1 = null;
        target.yiwancnum1 = null;

        dateImgView.setOnClickListener(null);
        dateImgView = null;
    }
}
