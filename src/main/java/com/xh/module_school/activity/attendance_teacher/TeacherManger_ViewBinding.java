/*
 * Assigns TeacherManger's six bound view fields from views found by id under a root view, with the
 * window's decor view as the default root. No click listeners are set here, so unbind only nulls
 * the fields and fails if called a second time.
 */
package com.xh.module_school.activity.attendance_teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module_school.R;

public class TeacherManger_ViewBinding implements Unbinder {
  private TeacherManger target;

  @UiThread
  public TeacherManger_ViewBinding(TeacherManger target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherManger_ViewBinding(TeacherManger target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the activity's
    // layout must provide all six.
    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    // The search_edit id is bound to the field named searchEdit.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", TextView.class);
    target.dateImg = Utils.findRequiredViewAsType(source, R.id.dateImg, "field 'dateImg'", ImageView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherManger target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTv = null;
    target.searchEdit = null;
    target.dateImg = null;
    target.dateLayout = null;
    target.contentLayout = null;
    target.vp = null;
  }
}
