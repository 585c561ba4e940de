/*
 * Wires a ClassInfoActivity to its layout. The constructor looks up nine views by resource id and
 * stores each in a field of the activity. It also attaches a debouncing click listener to the
 * teacherLi view that calls the activity's onTeacherClick. unbind reverses all of this by nulling
 * those fields and detaching the listener, so the activity stops holding its views after teardown.
 * Each binding instance can be unbound only once.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassInfoActivity_ViewBinding implements Unbinder {
  private ClassInfoActivity target;

  private View teacherLiView;

  @UiThread
  public ClassInfoActivity_ViewBinding(ClassInfoActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassInfoActivity_ViewBinding(final ClassInfoActivity target, View source) {
    this.target = target;

    target.hmNameIv = Utils.findRequiredViewAsType(source, R.id.hmNameIv, "field 'hmNameIv'", CircleImageView.class);
    target.hmNameTv = Utils.findRequiredViewAsType(source, R.id.hmNameTv, "field 'hmNameTv'", TextView.class);
    target.teacherGv = Utils.findRequiredViewAsType(source, R.id.teacherGv, "field 'teacherGv'", GridView.class);
    target.teacherTipsTv = Utils.findRequiredViewAsType(source, R.id.teacherTipsTv, "field 'teacherTipsTv'", TextView.class);
    target.jobGv = Utils.findRequiredViewAsType(source, R.id.jobGv, "field 'jobGv'", GridView.class);
    target.jobTipsTv = Utils.findRequiredViewAsType(source, R.id.jobTipsTv, "field 'jobTipsTv'", TextView.class);
    target.studentGv = Utils.findRequiredViewAsType(source, R.id.studentGv, "field 'studentGv'", GridView.class);
    target.studentTipsTv = Utils.findRequiredViewAsType(source, R.id.studentTipsTv, "field 'studentTipsTv'", TextView.class);
    target.classNameTv = Utils.findRequiredViewAsType(source, R.id.classNameTv, "field 'classNameTv'", TextView.class);
    // This view is held only by the binding, not by the activity, so that unbind can later remove
    // the listener set on it.
    teacherLiView = Utils.findRequiredView(source, R.id.teacherLi, "method 'onTeacherClick'");
    teacherLiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassInfoActivity target = this.target;
    // The first call clears target, so any later call lands here and throws; callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hmNameIv = null;
    target.hmNameTv = null;
    target.teacherGv = null;
    target.teacherTipsTv = null;
    target.jobGv = null;
    target.jobTipsTv = null;
    target.studentGv = null;
    target.studentTipsTv = null;
    target.classNameTv = null;

    teacherLiView.setOnClickListener(null);
    teacherLiView = null;
  }
}
