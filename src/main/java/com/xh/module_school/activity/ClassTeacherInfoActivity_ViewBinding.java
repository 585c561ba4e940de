/*
 * Looks up the teacher name, class and phone text views in the activity's view tree and assigns
 * them to its fields. It then routes debounced clicks on the classLl row to callPhone. unbind
 * clears those fields and removes the click listener, and throws if called a second time.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class ClassTeacherInfoActivity_ViewBinding implements Unbinder {
  private ClassTeacherInfoActivity target;

  private View classLlView;

  @UiThread
  public ClassTeacherInfoActivity_ViewBinding(ClassTeacherInfoActivity target) {
    // The decor view is used as the lookup root, so setContentView must run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassTeacherInfoActivity_ViewBinding(final ClassTeacherInfoActivity target, View source) {
    this.target = target;

    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacherNameTv, "field 'teacherNameTv'", TextView.class);
    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    // The row itself is kept only here, so that unbind can detach the listener set on it.
    classLlView = Utils.findRequiredView(source, R.id.classLl, "method 'callPhone'");
    classLlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassTeacherInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherNameTv = null;
    target.classTv = null;
    target.phoneTv = null;

    classLlView.setOnClickListener(null);
    classLlView = null;
  }
}
