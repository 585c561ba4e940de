/*
 * Fills SendArticleActivity's inputEt and recyclerView from its layout, and clears them on unbind.
 * ButterKnife.bind(this) in that activity finds this class by name and uses the single-argument
 * constructor, which searches the window's decor view.
 */
package com.xh.moudle_bbs.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.moudle_bbs.R;

public class SendArticleActivity_ViewBinding implements Unbinder {
  private SendArticleActivity target;

  @UiThread
  public SendArticleActivity_ViewBinding(SendArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendArticleActivity_ViewBinding(SendArticleActivity target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException naming the field.
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.inputEt, "field 'inputEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendArticleActivity target = this.target;
    // A second unbind throws here because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEt = null;
    target.recyclerView = null;
  }
}
