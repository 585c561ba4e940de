/*
 * ButterKnife binding that assigns ActivityTeacherJudge's searchEdit and recyclerView from a view
 * tree and nulls them on unbind. The one-argument constructor uses the activity window's decor
 * view as the source.
 */
package com.xh.module_school.activity.judgeteacher;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class ActivityTeacherJudge_ViewBinding implements Unbinder {
  private ActivityTeacherJudge target;

  @UiThread
  public ActivityTeacherJudge_ViewBinding(ActivityTeacherJudge target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTeacherJudge_ViewBinding(ActivityTeacherJudge target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, and the error message names the
    // field.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTeacherJudge target = this.target;
    // Because target is nulled below, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.recyclerView = null;
  }
}
