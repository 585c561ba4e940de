/*
 * Fills each @BindView field of MakeAppointFitActivity with the view of the matching id. It fails
 * at once if a view is missing or has the wrong type, and the field name is given in the error
 * message. unbind hands back the views by nulling every field and the target, so it may run only
 * once per binding.
 */
package com.xh.module_school.activity.fitness.bodybuild;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class MakeAppointFitActivity_ViewBinding implements Unbinder {
  private MakeAppointFitActivity target;

  @UiThread
  public MakeAppointFitActivity_ViewBinding(MakeAppointFitActivity target) {
    // Uses the window's decor view as the root for lookup, so the content view must already be
    // set, as onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeAppointFitActivity_ViewBinding(MakeAppointFitActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or if the view is not of the
    // given class. The quoted field name only labels that error.
    target.llSchool = Utils.findRequiredViewAsType(source, R.id.ll_select_school, "field 'llSchool'", LinearLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.llProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'llProject'", LinearLayout.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.llYyDate = Utils.findRequiredViewAsType(source, R.id.ll_yy_date, "field 'llYyDate'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvRcDate = Utils.findRequiredViewAsType(source, R.id.tv_rc_date, "field 'tvRcDate'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", ImageView.class);
    target.llSelectDate = Utils.findRequiredViewAsType(source, R.id.select_data, "field 'llSelectDate'", LinearLayout.class);
    target.llSelectTime = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'llSelectTime'", LinearLayout.class);
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeAppointFitActivity target = this.target;
    // The target is nulled on the first call, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.llSchool = null;
    target.tvSchool = null;
    target.llProject = null;
    target.tvProject = null;
    target.llYyDate = null;
    target.tvDate = null;
    target.tvRcDate = null;
    target.tvSure = null;
    target.imgHead = null;
    target.llSelectDate = null;
    target.llSelectTime = null;
    target.llPerson = null;
    target.rvPerson = null;
  }
}
