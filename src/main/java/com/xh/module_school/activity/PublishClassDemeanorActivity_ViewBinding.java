/*
 * Binds PublishClassDemeanorActivity's rich editor, control bar, title field, home image and tips
 * text to views looked up by ID. Debounced clicks on the home layout go to onHomePageClick. Every
 * lookup is required, so construction needs the layout already in place. unbind reverses this
 * once, clearing the fields and the listener.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

import jp.wasabeef.richeditor.RichEditor;

public class PublishClassDemeanorActivity_ViewBinding implements Unbinder {
  private PublishClassDemeanorActivity target;

  private View homeLayoutView;

  @UiThread
  public PublishClassDemeanorActivity_ViewBinding(PublishClassDemeanorActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishClassDemeanorActivity_ViewBinding(final PublishClassDemeanorActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    // controlbar is bound as a plain View, with no cast to a narrower type.
    target.controlbar = Utils.findRequiredView(source, R.id.controlbar, "field 'controlbar'");
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.homeIv, "field 'homeIv'", ImageView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    // homeLayout has no field on the target, only a click binding, so the view is kept in
    // homeLayoutView for unbind.
    view = Utils.findRequiredView(source, R.id.homeLayout, "method 'onHomePageClick'");
    homeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomePageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishClassDemeanorActivity target = this.target;
    // Stops a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;
    target.controlbar = null;
    target.titleEt = null;
    target.homeIv = null;
    target.tipsTv = null;

    // Detaching the listener drops its captured reference to target.
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
  }
}
