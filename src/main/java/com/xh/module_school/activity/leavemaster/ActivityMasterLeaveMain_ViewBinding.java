/*
 * Binds the activity's contentLayout and vp fields to the views with matching ids under the given
 * root, and clears them in unbind. The one-argument constructor uses the window's decor view as
 * that root. A view that is missing or of the wrong type fails binding immediately.
 */
package com.xh.module_school.activity.leavemaster;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module_school.R;

public class ActivityMasterLeaveMain_ViewBinding implements Unbinder {
  private ActivityMasterLeaveMain target;

  @UiThread
  public ActivityMasterLeaveMain_ViewBinding(ActivityMasterLeaveMain target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMasterLeaveMain_ViewBinding(ActivityMasterLeaveMain target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  /**
   * A second unbind throws, because the first one sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityMasterLeaveMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.vp = null;
  }
}
