/*
 * Binds the check-homework screen's views into the fields of HomworkTeacherCheckActivity and
 * routes taps on the submit button to its submitPiFu method. The constructor runs first: it looks
 * up each view by id under a root view and casts it to the field's type. It then attaches a
 * debouncing click listener to the submit button. unbind reverses this by clearing every field and
 * detaching the listener, and it may be called only once.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class HomworkTeacherCheckActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; unbind sets it to null and uses that null
   * to detect a second call.
   */
  private HomworkTeacherCheckActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was attached to.
   */
  private View submitView;

  @UiThread
  public HomworkTeacherCheckActivity_ViewBinding(HomworkTeacherCheckActivity target) {
    // With no explicit root, lookups search the activity window's decor view, so the content view
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomworkTeacherCheckActivity_ViewBinding(final HomworkTeacherCheckActivity target,
      View source) {
    this.target = target;

    target.courseTv = Utils.findRequiredViewAsType(source, R.id.courseTv, "field 'courseTv'", TextView.class);
    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    // The field contentTv is filled from the contentEt id and typed as EditText, so the layout
    // must hold an EditText under that id or the lookup fails.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentTv'", EditText.class);
    target.pictureRecycleView = Utils.findRequiredViewAsType(source, R.id.pictureRecycleView, "field 'pictureRecycleView'", RecyclerView.class);
    target.mediaRecycleView = Utils.findRequiredViewAsType(source, R.id.mediaRecycleView, "field 'mediaRecycleView'", RecyclerView.class);
    target.readRecycleView = Utils.findRequiredViewAsType(source, R.id.readRecycleView, "field 'readRecycleView'", RecyclerView.class);
    target.readLayout = Utils.findRequiredViewAsType(source, R.id.readLayout, "field 'readLayout'", LinearLayout.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", LinearLayout.class);
    target.courseLl = Utils.findRequiredViewAsType(source, R.id.courseLl, "field 'courseLl'", LinearLayout.class);
    target.classLl = Utils.findRequiredViewAsType(source, R.id.classLl, "field 'classLl'", LinearLayout.class);
    target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.inputEt, "field 'inputEt'", EditText.class);
    // A single lookup serves both the bt_submit field and the click source, so the message names
    // the field and the method together.
    View view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'submitPiFu'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
    submitView = view;
    // The debouncing listener filters rapid repeated taps, so a burst of clicks does not run
    // submitPiFu several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPiFu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomworkTeacherCheckActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTv = null;
    target.classTv = null;
    target.contentTv = null;
    target.pictureRecycleView = null;
    target.mediaRecycleView = null;
    target.readRecycleView = null;
    target.readLayout = null;
    target.pictureLayout = null;
    target.courseLl = null;
    target.classLl = null;
    target.ll_submit = null;
    target.inputEt = null;
    target.bt_submit = null;

    // Detaching the listener stops the button from still calling into an unbound activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
