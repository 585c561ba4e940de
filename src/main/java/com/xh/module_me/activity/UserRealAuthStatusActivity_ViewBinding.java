/*
 * Binds the four read-only text views of the real-name status screen onto the activity's fields.
 * There are no click handlers, so unbind only has to null those fields, and it may be called once.
 */
package com.xh.module_me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_me.R;

public class UserRealAuthStatusActivity_ViewBinding implements Unbinder {
  private UserRealAuthStatusActivity target;

  @UiThread
  public UserRealAuthStatusActivity_ViewBinding(UserRealAuthStatusActivity target) {
    // With no root given, the window's decor view is searched, so the content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRealAuthStatusActivity_ViewBinding(UserRealAuthStatusActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or is not a TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.cardTv = Utils.findRequiredViewAsType(source, R.id.cardTv, "field 'cardTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.genderTv, "field 'genderTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRealAuthStatusActivity target = this.target;
    // A second call throws rather than being ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.nameTv = null;
    target.cardTv = null;
    target.genderTv = null;
    target.dateTv = null;
  }
}
