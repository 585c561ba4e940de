/*
 * Fills the activity's tab layout and pager fields with views looked up by id in a root view, and
 * clears those fields again on unbind. When no root is given, the root is the window's decor view.
 */
package com.xh.module_school.activity.leaveteacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module_school.R;

public class ActivityTeacherLeaveMain_ViewBinding implements Unbinder {
  private ActivityTeacherLeaveMain target;

  @UiThread
  public ActivityTeacherLeaveMain_ViewBinding(ActivityTeacherLeaveMain target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTeacherLeaveMain_ViewBinding(ActivityTeacherLeaveMain target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout without these ids fails right here.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTeacherLeaveMain target = this.target;
    // Unbind may run only once. The target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.vp = null;
  }
}
