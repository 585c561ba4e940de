/*
 * Binds StudentHomeWorkInfoActivity's own view fields after BasePublishActivity_ViewBinding has
 * bound the inherited ones, and wires the submit button to submitHomeWork. The one-argument
 * constructor uses the window's decor view as source. Each required lookup fails at bind time if
 * the id is missing or the view has the wrong class.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.BasePublishActivity_ViewBinding;
import com.xh.module_school.R;

public class StudentHomeWorkInfoActivity_ViewBinding extends BasePublishActivity_ViewBinding {
  private StudentHomeWorkInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the submit button.
   */
  private View submitView;

  @UiThread
  public StudentHomeWorkInfoActivity_ViewBinding(StudentHomeWorkInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentHomeWorkInfoActivity_ViewBinding(final StudentHomeWorkInfoActivity target,
      View source) {
    // The base binding runs first, so the base class's fields are set before these.
    super(target, source);

    this.target = target;

    target.showNameTv = Utils.findRequiredViewAsType(source, R.id.showNameTv, "field 'showNameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentEt2, "field 'contentTv'", EditText.class);
    target.contentEt3 = Utils.findRequiredViewAsType(source, R.id.contentEt3, "field 'contentEt3'", EditText.class);
    // contentStuentEt is bound to id contentEt and contentTv to contentEt2, matching the
    // activity's annotations.
    target.contentStuentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentStuentEt'", EditText.class);
    target.pictureRecycleView2 = Utils.findRequiredViewAsType(source, R.id.pictureRecycleView2, "field 'pictureRecycleView2'", RecyclerView.class);
    target.mediaRecycleView2 = Utils.findRequiredViewAsType(source, R.id.mediaRecycleView2, "field 'mediaRecycleView2'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'submitHomeWork'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitHomeWork();
      }
    });
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", LinearLayout.class);
    target.uploadLl = Utils.findRequiredViewAsType(source, R.id.uploadLl, "field 'uploadLl'", LinearLayout.class);
    target.teacherCommentLl = Utils.findRequiredViewAsType(source, R.id.teacherCommentLl, "field 'teacherCommentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentHomeWorkInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showNameTv = null;
    target.contentTv = null;
    target.contentEt3 = null;
    target.contentStuentEt = null;
    target.pictureRecycleView2 = null;
    target.mediaRecycleView2 = null;
    target.bt_submit = null;
    target.pictureLayout = null;
    target.uploadLl = null;
    target.teacherCommentLl = null;

    // Detaches the listener so the button no longer calls into the released activity.
    submitView.setOnClickListener(null);
    submitView = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
