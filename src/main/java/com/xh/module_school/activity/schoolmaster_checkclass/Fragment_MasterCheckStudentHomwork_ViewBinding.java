/*
 * Binds the homework fragment's views from a root view. recyclerView, search_edit, classTv and
 * refreshLayout go into the fragment's fields. Taps on search_edit and dateImg are routed to
 * onDateClick, and taps on classTv to onClassClick. The three clicked views are held here so
 * unbind can remove their listeners. unbind nulls the fragment's four fields and this object's
 * target, and calling it twice throws IllegalStateException.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

public class Fragment_MasterCheckStudentHomwork_ViewBinding implements Unbinder {
    private Fragment_MasterCheckStudentHomwork target;

    private View view6371;
    private View view5511;
    private View view5581;

    @UiThread
    public Fragment_MasterCheckStudentHomwork_ViewBinding(final Fragment_MasterCheckStudentHomwork target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when its id is missing, so the layout must contain all five
        // ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
        target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", TextView.class);
        view6371 = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap opens only one
        // date picker.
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
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // dateImg has no field in the fragment; it only shares the onDateClick handler with
        // search_edit.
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
        Fragment_MasterCheckStudentHomwork target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before anything else, so a second unbind fails at the check above
        // instead of clearing views that are already cleared.
        this.target = null;

        target.recyclerView = null;
        target.search_edit = null;
        target.classTv = null;
        target.refreshLayout = null;

        view6371.setOnClickListener(null);
        view6371 = null;
        view5511.setOnClickListener(null);
        view5511 = null;
        view5581.setOnClickListener(null);
        view5581 = null;
    }
}
