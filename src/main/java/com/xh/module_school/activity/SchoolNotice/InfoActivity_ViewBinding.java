/*
 * Connects an InfoActivity to the four views of its detail layout and disconnects them. The
 * one-argument constructor searches the activity's window decor view, so the content view must
 * already be set; the two-argument one searches any given view. unbind nulls the four fields and
 * the target.
 */
package com.xh.module_school.activity.SchoolNotice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

/**
 * Binds the notice detail's views (ButterKnife binding of InfoActivity's @BindView fields).
 */
public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // The decor view contains the activity's content, so all four ids resolve there once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the exception above.
    this.target = null;

    target.contentTv = null;
    target.img = null;
    target.timeTv = null;
    target.tv_title = null;
  }
}
