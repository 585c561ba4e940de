/*
 * Assigns ScanPayActivity's five view fields from views found by id, and sets them back to null on
 * unbind. The one-argument constructor searches the window's decor view, so it only works after
 * setContentView. Each lookup is required: a missing view, or one of the wrong type, fails at bind
 * time with a message naming the field.
 */
package com.xh.module_school.activity.payorcode;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.android.material.tabs.TabLayout;
import com.xh.module_school.R;

public class ScanPayActivity_ViewBinding implements Unbinder {
  private ScanPayActivity target;

  @UiThread
  public ScanPayActivity_ViewBinding(ScanPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanPayActivity_ViewBinding(ScanPayActivity target, View source) {
    this.target = target;

    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    target.flashIv = Utils.findRequiredViewAsType(source, R.id.flashIv, "field 'flashIv'", ImageView.class);
    target.cameraChangeIv = Utils.findRequiredViewAsType(source, R.id.cameraChangeIv, "field 'cameraChangeIv'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanPayActivity target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity keeps no references to views after unbinding.
    target.mZXingView = null;
    target.flashIv = null;
    target.cameraChangeIv = null;
    target.iv_back = null;
    target.tabLayout = null;
  }
}
