/*
 * Sets StudentResultActivity's recyclerView field from a view tree, and clears that field again on
 * unbind.
 */
package com.xh.module_school.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class StudentResultActivity_ViewBinding implements Unbinder {
  private StudentResultActivity target;

  @UiThread
  public StudentResultActivity_ViewBinding(StudentResultActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentResultActivity_ViewBinding(StudentResultActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentResultActivity target = this.target;
    // A second unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
