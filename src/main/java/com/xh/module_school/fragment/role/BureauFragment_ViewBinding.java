/*
 * Six views of the bureau fragment are fetched by id and type: a pager, a menu grid, a column
 * chart, a text view, a tab bar and a list. Several ids differ from their field names. For
 * example, the field vp comes from viewpager and menuGv from demo_school_gv, so renaming a layout
 * id means changing the matching lookup here. A missing or mistyped view fails at bind time,
 * naming the field.
 */
package com.xh.module_school.fragment.role;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import lecho.lib.hellocharts.view.ColumnChartView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

/**
 * Fills the fragment's view fields from its root view; unbind clears them so the fragment no
 * longer holds views.
 */
public class BureauFragment_ViewBinding implements Unbinder {
    private BureauFragment target;

    @UiThread
    public BureauFragment_ViewBinding(BureauFragment target, View source) {
        this.target = target;
        // The error text uses the field name, not the id, so a failure for viewpager reports 'vp'.
        target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
        target.menuGv = Utils.findRequiredViewAsType(source, R.id.demo_school_gv, "field 'menuGv'", GridView.class);
        target.columnChart = Utils.findRequiredViewAsType(source, R.id.columnChart, "field 'columnChart'", ColumnChartView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
        // contentLayout holds a CommonTabLayout (a tab bar) found under commontabLayout, not a
        // plain layout.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.commontabLayout, "field 'contentLayout'", CommonTabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BureauFragment target = this.target;
        // unbind is single-use: after the first call target is null and any further call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding's reference is cleared first, so the binding no longer points at the
        // fragment whatever happens to the field writes that follow.
        this.target = null;
        target.vp = null;
        target.menuGv = null;
        target.columnChart = null;
        target.textView1 = null;
        target.contentLayout = null;
        target.recyclerView = null;
    }
}
