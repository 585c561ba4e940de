/*
 * Assigns the BridgeWebView with id webview, found under the given root or the window's decor
 * view, to the activity's webView field, and clears that field in unbind. The binding keeps the
 * activity until then, and unbinding twice throws.
 */
package com.xh.module_school.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.xh.module_school.R;

public class CheckMainActivity_ViewBinding implements Unbinder {
  private CheckMainActivity target;

  @UiThread
  public CheckMainActivity_ViewBinding(CheckMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckMainActivity_ViewBinding(CheckMainActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
