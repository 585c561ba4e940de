/*
 * Binds AddActivity's rich editor, its control bar, the title field, an icon and a tips label into
 * the activity's fields. It also wires a click on homeLayout to the activity's onHomePageClick
 * method. The homeLayout view is kept in a field so that unbind can detach its click listener as
 * well as null the activity's fields.
 */
package com.xh.module_school.activity.SchoolNotice;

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

public class AddActivity_ViewBinding implements Unbinder {
  private AddActivity activity;

  private View homeLayout;

  @UiThread
  public AddActivity_ViewBinding(AddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mEditor = null;
    target.controlbar = null;
    target.titleEt = null;
    target.homeIv = null;
    target.tipsTv = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the activity,
    // from the view.
    homeLayout.setOnClickListener(null);
    homeLayout = null;
  }

  @UiThread
  public AddActivity_ViewBinding(final AddActivity activity, View source) {
    this.activity = activity;

    activity.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    // controlbar is bound as a plain View, with no type check.
    activity.controlbar = Utils.findRequiredView(source, R.id.controlbar, "field 'controlbar'");
    activity.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
    activity.homeIv = Utils.findRequiredViewAsType(source, R.id.homeIv, "field 'homeIv'", ImageView.class);
    activity.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    // The description names the target method, so a missing homeLayout view is reported against
    // onHomePageClick.
    View view = Utils.findRequiredView(source, R.id.homeLayout, "method 'onHomePageClick'");
    homeLayout = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onHomePageClick();
      }
    });
  }
}
