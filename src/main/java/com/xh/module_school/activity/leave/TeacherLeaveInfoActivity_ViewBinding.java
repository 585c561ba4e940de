/*
 * Binds TeacherLeaveInfoActivity's views and click handlers from a root view, and releases them
 * again on unbind. The constructor looks up each view by id, checks its type, and stores it in the
 * matching public field of the activity. It also wires three buttons to parent_cancel,
 * onUnAgreeClick and onAgreeClick. The button views are kept in fields so unbind can remove their
 * listeners. The base binding is set up first and released last.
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

public class TeacherLeaveInfoActivity_ViewBinding extends BasePublishActivity_ViewBinding {
  private TeacherLeaveInfoActivity target;

  private View viewParentCancel;

  private View viewUnAgree;

  private View viewAgree;

  /**
   * Uses the window's decor view as the root, so it only finds views after the activity has set
   * its content view.
   */
  @UiThread
  public TeacherLeaveInfoActivity_ViewBinding(TeacherLeaveInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLeaveInfoActivity_ViewBinding(final TeacherLeaveInfoActivity target, View source) {
    // Runs first so the base class's views are bound before this class's own fields.
    super(target, source);

    this.target = target;

    // Fails with an exception if the id is missing or the view has another type; the quoted text
    // names the field in that error.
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
    // The field nameLl is bound to the id nameTitleLl; the two names differ.
    target.nameLl = Utils.findRequiredViewAsType(source, R.id.nameTitleLl, "field 'nameLl'", LinearLayout.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button.
    View view = Utils.findRequiredView(source, R.id.btn_parent_cancel, "field 'btn_parent_cancel' and method 'parent_cancel'");
    target.btn_parent_cancel = Utils.castView(view, R.id.btn_parent_cancel, "field 'btn_parent_cancel'", Button.class);
    viewParentCancel = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the cancel dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parent_cancel();
      }
    });
    target.zhang = Utils.findRequiredViewAsType(source, R.id.zhang, "field 'zhang'", ImageView.class);
    // The reject and approve buttons have no fields, only click handlers; their views are kept
    // solely so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.unAgreeBtn, "method 'onUnAgreeClick'");
    viewUnAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnAgreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeBtn, "method 'onAgreeClick'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClick();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherLeaveInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws.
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
    target.nameLl = null;
    target.btn_parent_cancel = null;
    target.zhang = null;

    // Removing the listeners stops the buttons from keeping the activity reachable after
    // unbinding.
    viewParentCancel.setOnClickListener(null);
    viewParentCancel = null;
    viewUnAgree.setOnClickListener(null);
    viewUnAgree = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
