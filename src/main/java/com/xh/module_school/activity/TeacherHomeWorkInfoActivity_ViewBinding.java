/*
 * Binds the views of TeacherHomeWorkInfoActivity into its public fields: two text views and their
 * rows, the content field, three recycler lists, and the read and picture sections. The
 * constructors look each view up in the given root, and unbind nulls all ten fields. No listeners
 * are registered, so unbinding only clears references.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class TeacherHomeWorkInfoActivity_ViewBinding implements Unbinder {
  private TeacherHomeWorkInfoActivity activity;

  @UiThread
  public TeacherHomeWorkInfoActivity_ViewBinding(TeacherHomeWorkInfoActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeWorkInfoActivity target = this.activity;
    // Calling unbind a second time throws, because the activity reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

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
  }

  @UiThread
  public TeacherHomeWorkInfoActivity_ViewBinding(TeacherHomeWorkInfoActivity target, View source) {
    this.activity = target;

    target.courseTv = Utils.findRequiredViewAsType(source, R.id.courseTv, "field 'courseTv'", TextView.class);
    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    // The field is named contentTv but is bound from the contentEt id and cast to EditText, so its
    // declared type must accept an EditText.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentTv'", EditText.class);
    // Pictures, media and read entries each have their own RecyclerView; all three ids must exist
    // in the layout, or binding fails.
    target.pictureRecycleView = Utils.findRequiredViewAsType(source, R.id.pictureRecycleView, "field 'pictureRecycleView'", RecyclerView.class);
    target.mediaRecycleView = Utils.findRequiredViewAsType(source, R.id.mediaRecycleView, "field 'mediaRecycleView'", RecyclerView.class);
    target.readRecycleView = Utils.findRequiredViewAsType(source, R.id.readRecycleView, "field 'readRecycleView'", RecyclerView.class);
    // The read and picture sections are bound as LinearLayout containers, separate from the lists
    // they hold.
    target.readLayout = Utils.findRequiredViewAsType(source, R.id.readLayout, "field 'readLayout'", LinearLayout.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", LinearLayout.class);
    // The course and class rows are bound separately from their text views, as LinearLayout
    // containers.
    target.courseLl = Utils.findRequiredViewAsType(source, R.id.courseLl, "field 'courseLl'", LinearLayout.class);
    target.classLl = Utils.findRequiredViewAsType(source, R.id.classLl, "field 'classLl'", LinearLayout.class);
  }
}
