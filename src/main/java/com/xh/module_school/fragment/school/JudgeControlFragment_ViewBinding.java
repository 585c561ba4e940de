/*
 * Binds the fragment's view fields to views found by id under the given root, and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which throws if a view is
 * missing or has another type and names the field in the message. unbind nulls every field and the
 * stored target, so the binding no longer ties the fragment to those views. Each binding can be
 * released only once.
 */
package com.xh.module_school.fragment.school;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

public class JudgeControlFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null marks a binding that has already been
   * released.
   */
  private JudgeControlFragment target;

  @UiThread
  public JudgeControlFragment_ViewBinding(JudgeControlFragment target, View source) {
    this.target = target;

    target.raterecyclerview = Utils.findRequiredViewAsType(source, R.id.raterecyclerview, "field 'raterecyclerview'", RecyclerView.class);
    target.rateReason = Utils.findRequiredViewAsType(source, R.id.rate_reason, "field 'rateReason'", EditText.class);
    target.rateCommit = Utils.findRequiredViewAsType(source, R.id.rate_commit, "field 'rateCommit'", Button.class);
    target.teacherJudgeRecordRecyclerview = Utils.findRequiredViewAsType(source, R.id.teacherJudgeRecordRecyclerview, "field 'teacherJudgeRecordRecyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayoutjudge, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.jian1 = Utils.findRequiredViewAsType(source, R.id.jian1, "field 'jian1'", Button.class);
    target.jia1 = Utils.findRequiredViewAsType(source, R.id.jia1, "field 'jia1'", Button.class);
    target.prepareScore = Utils.findRequiredViewAsType(source, R.id.prepare_score, "field 'prepareScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JudgeControlFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.raterecyclerview = null;
    target.rateReason = null;
    target.rateCommit = null;
    target.teacherJudgeRecordRecyclerview = null;
    target.refreshLayout = null;
    target.jian1 = null;
    target.jia1 = null;
    target.prepareScore = null;
  }
}
