/*
 * Binds the attendance screen's tab bar and pager fields to views found by id under a root view,
 * and sets them back to null on unbind.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module_school.R;

public class ActivityScholMastChekAttendance_ViewBinding implements Unbinder {
  private ActivityScholMastChekAttendance target;

  @UiThread
  public ActivityScholMastChekAttendance_ViewBinding(ActivityScholMastChekAttendance target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityScholMastChekAttendance_ViewBinding(ActivityScholMastChekAttendance target,
      View source) {
    this.target = target;

    // Fails with an exception naming the field if no view has this id or it is not a
    // CommonTabLayout.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityScholMastChekAttendance target = this.target;
    // Unbinding is allowed once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above.
    this.target = null;

    target.contentLayout = null;
    target.vp = null;
  }
}
