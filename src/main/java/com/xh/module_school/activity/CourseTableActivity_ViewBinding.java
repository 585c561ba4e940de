/*
 * Assigns the two course views and two text views of CourseTableActivity from its view tree by
 * resource id, with no click handlers. unbind nulls those four fields and throws if the binding
 * was already cleared.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;
import com.xh.module_school.activity.course.Courseview;
import com.xh.module_school.activity.course.CourseviewYanxue;

public class CourseTableActivity_ViewBinding implements Unbinder {
  private CourseTableActivity target;

  @UiThread
  public CourseTableActivity_ViewBinding(CourseTableActivity target) {
    // The decor view is passed so the lookups see the content that setContentView installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTableActivity_ViewBinding(CourseTableActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type, naming
    // the field in the message.
    target.courseview = Utils.findRequiredViewAsType(source, R.id.courseview, "field 'courseview'", Courseview.class);
    target.courseviewyanxue = Utils.findRequiredViewAsType(source, R.id.courseviewyanxue, "field 'courseviewyanxue'", CourseviewYanxue.class);
    target.classname = Utils.findRequiredViewAsType(source, R.id.classname, "field 'classname'", TextView.class);
    target.yanxueTv = Utils.findRequiredViewAsType(source, R.id.yanxueTv, "field 'yanxueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are released, so any
    // repeat call is rejected by the check above.
    this.target = null;

    target.courseview = null;
    target.courseviewyanxue = null;
    target.classname = null;
    target.yanxueTv = null;
  }
}
