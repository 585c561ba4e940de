/*
 * Fetches the class teacher menu fragment's grid, list, pager and tab bar from its root view.
 * rvData is found under rv_data, vp under vp_school_main and contentLayout under tl_content, so
 * ids and field names do not match one to one. Each lookup fails on a missing or mistyped view,
 * naming the field. unbind then nulls all four fields and may run only once.
 */
package com.xh.module_school.fragment.role;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

/**
 * Fills the fragment's view fields from its root view; unbind clears them so the fragment no
 * longer holds views.
 */
public class ClassTeacherMenuFragment_ViewBinding implements Unbinder {
    private ClassTeacherMenuFragment target;

    @UiThread
    public ClassTeacherMenuFragment_ViewBinding(ClassTeacherMenuFragment target, View source) {
        this.target = target;
        target.menuGv = Utils.findRequiredViewAsType(source, R.id.menuGv, "field 'menuGv'", GridView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        // The error text names 'vp', the field, even though the layout id is vp_school_main.
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp_school_main, "field 'vp'", ViewPager.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'contentLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassTeacherMenuFragment target = this.target;
        // A repeat unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.menuGv = null;
        target.rvData = null;
        target.vp = null;
        target.contentLayout = null;
    }
}
