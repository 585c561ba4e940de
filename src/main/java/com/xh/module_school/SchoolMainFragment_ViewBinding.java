/*
 * Copies three views found by id in an inflated view tree into fields of a SchoolMainFragment,
 * then clears them again on unbind, so the constructor must run before unbind.
 */
package com.xh.module_school;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

public class SchoolMainFragment_ViewBinding implements Unbinder {
  private SchoolMainFragment boundFragment;

  @UiThread
  public SchoolMainFragment_ViewBinding(SchoolMainFragment fragment, View view) {
    boundFragment = fragment;
    // Each lookup fails at bind time if its id is absent or the view has another type.
    fragment.contentLayout = Utils.findRequiredViewAsType(view, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    fragment.banner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'banner'", Banner.class);
    fragment.titleTv = Utils.findRequiredViewAsType(view, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolMainFragment boundFragment = this.boundFragment;
    if (boundFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // A second unbind finds this reference null and throws.
    this.boundFragment = null;

    boundFragment.contentLayout = null;
    boundFragment.banner = null;
    boundFragment.titleTv = null;
  }
}
