/*
 * Wires the real-name upload screen's views into the activity's fields and routes taps on the
 * gender, date and submit views to the activity's handlers. The constructor looks up each view in
 * the given root, casts it and stores it on the activity, keeping the three clickable views so
 * unbind can later detach their listeners. Binding must happen after the layout is set, because a
 * missing or wrongly typed view makes the lookup throw, and unbind may run only once.
 */
package com.xh.module_me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_me.R;

public class UploadUserRealAuthActivity_ViewBinding implements Unbinder {
  private UploadUserRealAuthActivity activity;

  private View genderView;

  private View dateView;

  private View submitView;

  @UiThread
  public UploadUserRealAuthActivity_ViewBinding(UploadUserRealAuthActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadUserRealAuthActivity_ViewBinding(final UploadUserRealAuthActivity activity,
      View source) {
    this.activity = activity;

    View view;
    activity.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    activity.cardEt = Utils.findRequiredViewAsType(source, R.id.cardEt, "field 'cardEt'", EditText.class);
    // The plain lookup is used here, not the typed one, because the same view is both cast to a
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.genderTv, "field 'genderTv' and method 'onGenderClick'");
    activity.genderTv = Utils.castView(view, R.id.genderTv, "field 'genderTv'", TextView.class);
    // Kept on the binding so unbind can still reach the view and clear its listener after the
    // activity's fields are nulled.
    genderView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onGenderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onDateClick'");
    activity.dateTv = Utils.castView(view, R.id.dateTv, "field 'dateTv'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBut, "field 'submitBut' and method 'onSubmit'");
    activity.submitBut = Utils.castView(view, R.id.submitBut, "field 'submitBut'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadUserRealAuthActivity activity = this.activity;
    // A second unbind throws instead of silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.nameEt = null;
    activity.cardEt = null;
    activity.genderTv = null;
    activity.dateTv = null;
    activity.submitBut = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity.
    genderView.setOnClickListener(null);
    genderView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
