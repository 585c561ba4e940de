/*
 * Binds the tab strip and pager of ActivityXiaoWu by finding them in the given root view and
 * writing them into its public fields. unbind nulls those fields again.
 */
package com.xh.module_school.activity.SchoolNotice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module_school.R;

public class ActivityXiaoWu_ViewBinding implements Unbinder {
  private ActivityXiaoWu activity;

  @UiThread
  public ActivityXiaoWu_ViewBinding(ActivityXiaoWu target) {
    // Uses the window's decor view as the search root, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityXiaoWu target = this.activity;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.contentLayout = null;
    target.vp = null;
  }

  @UiThread
  public ActivityXiaoWu_ViewBinding(ActivityXiaoWu target, View source) {
    this.activity = target;

    // findRequiredViewAsType fails when the id is absent or the view is not a CommonTabLayout.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }
}
