/*
 * Binds StudentAssessActivity's recyclerView field to the view with id recyclerView, taken from
 * the window's decor view unless a source view is passed, and nulls it on unbind; a missing or
 * mistyped view fails at bind time.
 */
package com.xh.module_school.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class StudentAssessActivity_ViewBinding implements Unbinder {
  private StudentAssessActivity target;

  @UiThread
  public StudentAssessActivity_ViewBinding(StudentAssessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentAssessActivity_ViewBinding(StudentAssessActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentAssessActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
