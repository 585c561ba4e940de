/*
 * Connects the activity's layout to its fields and click handlers. The constructor looks up every
 * bound view in the given source and attaches debounced listeners for the cancel, reject and
 * approve buttons. unbind reverses this, clearing the fields and listeners before the base class
 * clears its own.
 */
package com.xh.module_school.activity.leave;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.BasePublishActivity_ViewBinding;
import com.xh.module_school.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentLeaveInfoActivity_ViewBinding extends BasePublishActivity_ViewBinding {
  /**
   * Null once unbind has run, so a second unbind throws.
   */
  private StudentLeaveInfoActivity target;

  private View btnParentCancelView;

  private View unAgreeBtnView;

  private View agreeBtnView;

  @UiThread
  public StudentLeaveInfoActivity_ViewBinding(StudentLeaveInfoActivity target) {
    // Uses the window's decor view as the root to search, so views anywhere in the activity's
    // content are found.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    StudentLeaveInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createTimeTv = null;
    target.leaveTypeTv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.levelTypeTv = null;
    target.startTimeTv = null;
    target.stopTimeTv = null;
    target.InitiateLeaveTv = null;
    target.LeaveStateTv = null;
    target.img = null;
    target.contentEt = null;
    target.teacherLi = null;
    target.btn_parent_cancel = null;
    target.zhang = null;

    // Listeners are removed as well, so a view that is still held no longer refers back to the
    // activity.
    btnParentCancelView.setOnClickListener(null);
    btnParentCancelView = null;
    unAgreeBtnView.setOnClickListener(null);
    unAgreeBtnView = null;
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;

    // Base bindings are cleared last, after this level's own.
    super.unbind();
  }

  @UiThread
  public StudentLeaveInfoActivity_ViewBinding(final StudentLeaveInfoActivity target, View source) {
    // The base class binds its own views first, so its fields are set before these.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout and these fields must stay in step.
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
    target.leaveTypeTv = Utils.findRequiredViewAsType(source, R.id.leaveTypeTv, "field 'leaveTypeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.levelTypeTv = Utils.findRequiredViewAsType(source, R.id.levelTypeTv, "field 'levelTypeTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    target.stopTimeTv = Utils.findRequiredViewAsType(source, R.id.stopTimeTv, "field 'stopTimeTv'", TextView.class);
    target.InitiateLeaveTv = Utils.findRequiredViewAsType(source, R.id.InitiateLeaveTv, "field 'InitiateLeaveTv'", TextView.class);
    target.LeaveStateTv = Utils.findRequiredViewAsType(source, R.id.LeaveStateTv, "field 'LeaveStateTv'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.teacherLi = Utils.findRequiredViewAsType(source, R.id.teacherLi, "field 'teacherLi'", LinearLayout.class);
    // This one view is both the btn_parent_cancel field and the source of parent_cancel clicks. It
    // is also kept in btnParentCancelView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_parent_cancel, "field 'btn_parent_cancel' and method 'parent_cancel'");
    target.btn_parent_cancel = Utils.castView(view, R.id.btn_parent_cancel, "field 'btn_parent_cancel'", Button.class);
    btnParentCancelView = view;
    // The debouncing listener drops further clicks until the first has been handled, which keeps a
    // quick double tap from calling parent_cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parent_cancel();
      }
    });
    target.zhang = Utils.findRequiredViewAsType(source, R.id.zhang, "field 'zhang'", ImageView.class);
    // The reject and approve buttons have no fields; only their views are kept, in unAgreeBtnView
    // and agreeBtnView, so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.unAgreeBtn, "method 'onUnAgreeClick'");
    unAgreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnAgreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeBtn, "method 'onAgreeClick'");
    agreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClick();
      }
    });
  }
}
