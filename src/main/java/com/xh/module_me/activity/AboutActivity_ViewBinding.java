/*
 * Connects AboutActivity's annotated fields and click methods to real views. The constructor looks
 * up three TextViews and attaches listeners to two clickable labels; unbind undoes both. The
 * clickable views are kept in fields so that unbind can later remove their listeners.
 */
package com.xh.module_me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_me.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View ysxytvView;

  private View fwxytvView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or if the view is not a TextView.
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ysxytv, "method 'OnClickFwxy'");
    ysxytvView = view;
    // The debouncing listener ignores further clicks until a runnable posted to the view has run,
    // so a fast double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFwxy();
      }
    });
    view = Utils.findRequiredView(source, R.id.fwxytv, "method 'OnClickysxyxy'");
    fwxytvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickysxyxy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTv = null;
    target.textView4 = null;
    target.textView3 = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    ysxytvView.setOnClickListener(null);
    ysxytvView = null;
    fwxytvView.setOnClickListener(null);
    fwxytvView = null;
  }
}
