/*
 * Assigns the activity's tab layout and ViewPager from views found by id, and sets both back to
 * null on unbind. The one-argument constructor searches the window's decor view, so it only works
 * after setContentView. Each lookup is required and fails at bind time with the field's name if a
 * view is missing or has the wrong type.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module_school.R;

public class ActivityScholMastChekClass_ViewBinding implements Unbinder {
  private ActivityScholMastChekClass target;

  @UiThread
  public ActivityScholMastChekClass_ViewBinding(ActivityScholMastChekClass target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityScholMastChekClass_ViewBinding(ActivityScholMastChekClass target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityScholMastChekClass target = this.target;
    // The target is cleared on the first call, so a second unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.vp = null;
  }
}
