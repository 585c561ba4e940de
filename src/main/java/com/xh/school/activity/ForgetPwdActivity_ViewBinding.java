/*
 * Connects the activity's four text inputs, its send label and its submit button to the views
 * found under a root view. Clicks on the send view and the submit view are forwarded to the
 * activity's handlers. unbind() reverses all of this and may run only once.
 */
package com.xh.school.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.school.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View sendView;

  private View submitView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'mobileEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'codeEt'", EditText.class);
    target.pwdsetEt = Utils.findRequiredViewAsType(source, R.id.edt_pwd_set, "field 'pwdsetEt'", EditText.class);
    target.pwdconfirmEt = Utils.findRequiredViewAsType(source, R.id.edt_pwd_confirm, "field 'pwdconfirmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'sendTv' and method 'onSendClick'");
    target.sendTv = Utils.castView(view, R.id.tv_send, "field 'sendTv'", TextView.class);
    // Kept so that unbind can detach the listener after the target is cleared.
    sendView = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not send
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_comment, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEt = null;
    target.codeEt = null;
    target.pwdsetEt = null;
    target.pwdconfirmEt = null;
    target.sendTv = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
