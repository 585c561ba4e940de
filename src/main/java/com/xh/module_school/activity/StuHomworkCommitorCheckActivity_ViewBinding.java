/*
 * Fills the view fields of a StuHomworkCommitorCheckActivity with views looked up by id in a
 * source view, and clears them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, so a missing id or a view of the wrong class fails at bind time
 * instead of leaving a null field. The one-argument constructor uses the activity window's decor
 * view as that source. The binding keeps its target only until unbind, which may run once.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class StuHomworkCommitorCheckActivity_ViewBinding implements Unbinder {
  private StuHomworkCommitorCheckActivity target;

  @UiThread
  public StuHomworkCommitorCheckActivity_ViewBinding(StuHomworkCommitorCheckActivity target) {
    // Delegates with the whole window's decor view, so the activity's content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuHomworkCommitorCheckActivity_ViewBinding(StuHomworkCommitorCheckActivity target,
      View source) {
    this.target = target;

    target.courseTv = Utils.findRequiredViewAsType(source, R.id.courseTv, "field 'courseTv'", TextView.class);
    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    // The field named contentTv is bound to the view with id contentEt and is typed as EditText,
    // not TextView.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentTv'", EditText.class);
    target.pictureRecycleView = Utils.findRequiredViewAsType(source, R.id.pictureRecycleView, "field 'pictureRecycleView'", RecyclerView.class);
    target.mediaRecycleView = Utils.findRequiredViewAsType(source, R.id.mediaRecycleView, "field 'mediaRecycleView'", RecyclerView.class);
    target.readRecycleView = Utils.findRequiredViewAsType(source, R.id.readRecycleView, "field 'readRecycleView'", RecyclerView.class);
    target.readLayout = Utils.findRequiredViewAsType(source, R.id.readLayout, "field 'readLayout'", LinearLayout.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", LinearLayout.class);
    target.courseLl = Utils.findRequiredViewAsType(source, R.id.courseLl, "field 'courseLl'", LinearLayout.class);
    target.classLl = Utils.findRequiredViewAsType(source, R.id.classLl, "field 'classLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StuHomworkCommitorCheckActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.classTv = null;
    target.contentTv = null;
    target.pictureRecycleView = null;
    target.mediaRecycleView = null;
    target.readRecycleView = null;
    target.readLayout = null;
    target.pictureLayout = null;
    target.courseLl = null;
    target.classLl = null;
  }
}
