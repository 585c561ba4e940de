/*
 * Fills the BBS fragment's tab layout and pager fields from source by id. unbind nulls them again
 * and clears the target.
 */
package com.xh.moudle_bbs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

public class BbsMainFragment_ViewBinding implements Unbinder {
  private BbsMainFragment target;

  @UiThread
  public BbsMainFragment_ViewBinding(BbsMainFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if source has no view with that id or the view is not of the given
    // class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.bbsTabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.bbsVp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsMainFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
  }
}
