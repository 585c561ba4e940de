/*
 * Finds the homework-publishing screen's views under a root view, assigns them to the activity's
 * fields and wires three of them to the activity's click methods through debounced listeners. The
 * superclass binding runs first on the same root and handles the views it declares, then this
 * class binds its own. The activity instance is the state both sides share: the constructor fills
 * its fields, and unbind clears them, detaches the listeners and then lets the superclass clear
 * its part. Each instance can be unbound only once.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module.base.record.manager.AudioRecordButton;
import com.xh.module_school.BasePublishActivity_ViewBinding;
import com.xh.module_school.R;

public class PublishHomeWorkActivity_ViewBinding extends BasePublishActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; being null afterwards is what marks the binding as
   * already cleared.
   */
  private PublishHomeWorkActivity target;

  /**
   * Kept separately from the activity's field so unbind can still reach the view to remove its
   * click listener after the activity fields are nulled.
   */
  private View courseTvView;

  private View classTvView;

  private View submitTvView;

  @UiThread
  public PublishHomeWorkActivity_ViewBinding(PublishHomeWorkActivity target) {
    // Uses the window's decor view as the root, so every ID is searched across the whole window
    // rather than inside one sub-layout.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    PublishHomeWorkActivity target = this.target;
    // A second unbind call fails here instead of touching fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addClassIv = null;
    target.courseTv = null;
    target.classTv = null;
    target.contentEt = null;
    target.workSpecTv = null;
    target.selectClassTv = null;
    target.pictureRecycleView = null;
    target.mediaRecycleView = null;
    target.voiceTv = null;
    target.classLl = null;
    target.submitLl = null;
    target.submitTv = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // a reference to it after unbinding.
    courseTvView.setOnClickListener(null);
    courseTvView = null;
    classTvView.setOnClickListener(null);
    classTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;

    // Runs after this class's fields are cleared, mirroring the constructor, which lets the
    // superclass bind first.
    super.unbind();
  }

  @UiThread
  public PublishHomeWorkActivity_ViewBinding(final PublishHomeWorkActivity target, View source) {
    // Must come first so the superclass's views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    target.addClassIv = Utils.findRequiredViewAsType(source, R.id.addClassIv, "field 'addClassIv'", ImageView.class);
    int courseTv = R.id.courseTv;
    // The description string only appears in the exception Butter Knife throws when no view with
    // this ID exists under the root.
    View courseView = Utils.findRequiredView(source, courseTv, "field 'courseTv' and method 'onCourseTvClick'");
    // Throws if the found view is not a TextView, so a layout change to another widget type fails
    // at bind time rather than at use.
    target.courseTv = Utils.castView(courseView, courseTv, "field 'courseTv'", TextView.class);
    courseTvView = courseView;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // triggers the handler once.
    courseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCourseTvClick();
      }
    });
    int classTv = R.id.classTv;
    View classView = Utils.findRequiredView(source, classTv, "field 'classTv' and method 'onClassClick'");
    target.classTv = Utils.castView(classView, classTv, "field 'classTv'", TextView.class);
    classTvView = classView;
    classView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassClick();
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.workSpecTv = Utils.findRequiredViewAsType(source, R.id.workSpecTv, "field 'workSpecTv'", TextView.class);
    target.selectClassTv = Utils.findRequiredViewAsType(source, R.id.selectClassTv, "field 'selectClassTv'", TextView.class);
    target.pictureRecycleView = Utils.findRequiredViewAsType(source, R.id.pictureRecycleView, "field 'pictureRecycleView'", RecyclerView.class);
    target.mediaRecycleView = Utils.findRequiredViewAsType(source, R.id.mediaRecycleView, "field 'mediaRecycleView'", RecyclerView.class);
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.voiceTv, "field 'voiceTv'", AudioRecordButton.class);
    target.classLl = Utils.findRequiredViewAsType(source, R.id.classLl, "field 'classLl'", LinearLayout.class);
    target.submitLl = Utils.findRequiredViewAsType(source, R.id.submitLl, "field 'submitLl'", LinearLayout.class);
    int submitTv = R.id.submitTv;
    // Same lookup-cast-listen sequence as the other two clickable views, but a click here is
    // routed to onDueDateClick.
    View submitView = Utils.findRequiredView(source, submitTv, "field 'submitTv' and method 'onDueDateClick'");
    target.submitTv = Utils.castView(submitView, submitTv, "field 'submitTv'", TextView.class);
    submitTvView = submitView;
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDueDateClick();
      }
    });
  }
}
