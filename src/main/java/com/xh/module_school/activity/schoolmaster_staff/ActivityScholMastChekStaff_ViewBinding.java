/*
 * Attaches ActivityScholMastChekStaff to its layout. The constructors find the tab strip and the
 * pager by id and store them in the activity's fields, and unbind clears those fields again. The
 * one-argument form searches the decor view of the activity's window.
 */
package com.xh.module_school.activity.schoolmaster_staff;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module_school.R;

public class ActivityScholMastChekStaff_ViewBinding implements Unbinder {
    private ActivityScholMastChekStaff target;

    @UiThread
    public ActivityScholMastChekStaff_ViewBinding(ActivityScholMastChekStaff target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityScholMastChekStaff_ViewBinding(ActivityScholMastChekStaff target, View source) {
        this.target = target;

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", CommonTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivityScholMastChekStaff target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentLayout = null;
        target.vp = null;
    }
}
