/*
 * Looks up the activity's views by id under a root view, stores them in its fields, and routes
 * clicks on the home layout to onHomePageClick; unbind reverses this. The one-argument constructor
 * uses the window's decor view as the root, so it needs the content view to be set already. The
 * binding holds the activity until unbind, and a second unbind throws.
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

public class AddSchoolInfomationActivity_ViewBinding implements Unbinder {
  private AddSchoolInfomationActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the activity has no field for this
   * view.
   */
  private View homeLayout;

  @UiThread
  public AddSchoolInfomationActivity_ViewBinding(AddSchoolInfomationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSchoolInfomationActivity_ViewBinding(final AddSchoolInfomationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.controlbar = Utils.findRequiredView(source, R.id.controlbar, "field 'controlbar'");
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.homeIv, "field 'homeIv'", ImageView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homeLayout, "method 'onHomePageClick'");
    homeLayout = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onHomePageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomePageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSchoolInfomationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;
    target.controlbar = null;
    target.titleEt = null;
    target.homeIv = null;
    target.tipsTv = null;

    homeLayout.setOnClickListener(null);
    homeLayout = null;
  }
}
