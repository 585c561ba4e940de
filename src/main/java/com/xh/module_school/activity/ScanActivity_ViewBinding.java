/*
 * Finds the scanner view, two image buttons and a tab bar of the scan screen under a root view and
 * assigns them to the activity. Unbind nulls the same four fields in the same order and can run
 * only once per binding instance.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.android.material.tabs.TabLayout;
import com.xh.module_school.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target,target.getWindow().getDecorView());
  }
  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target,
      View source) {
    this.target = target;


    // Throws if no view with this ID exists or it is not a ZXingView; the other three lookups
    // check their own types the same way.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'",
        ZXingView.class);
    target.flashIv = Utils.findRequiredViewAsType(source, R.id.flashIv, "field 'flashIv'",
        ImageView.class);
    target.cameraChangeIv = Utils.findRequiredViewAsType(source, R.id.cameraChangeIv, "field 'cameraChangeIv'",
        ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'",
        TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // The null target left by an earlier unbind makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.flashIv = null;
    target.cameraChangeIv = null;
    target.tabLayout = null;

  }
}
