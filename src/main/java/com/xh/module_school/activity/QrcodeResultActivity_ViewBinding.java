/*
 * Binds the single text view that shows a result on the QR result screen and clears it again on
 * unbind, using the activity's window as the lookup root.
 */
package com.xh.module_school.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.xh.module_school.R;

public class QrcodeResultActivity_ViewBinding implements Unbinder {
  private QrcodeResultActivity target;

  @UiThread
  public QrcodeResultActivity_ViewBinding(QrcodeResultActivity target) {
    this(target,target.getWindow().getDecorView());
  }
  @UiThread
  public QrcodeResultActivity_ViewBinding(QrcodeResultActivity target,
      View source) {
    this.target = target;


    // Fails at bind time if the view is missing or is not a QMUILinkTextView.
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'",
        QMUILinkTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrcodeResultActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultTv = null;

  }
}
