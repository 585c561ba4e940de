/*
 * Binds a TeacherHomeWorkActivity's views from a root view into its recyclerView, search_edit,
 * classTv and refreshLayout fields. Clicks on the search field and on the date image both go to
 * onDateClick. unbind undoes this once by nulling those fields and detaching both listeners.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

public class TeacherHomeWorkActivity_ViewBinding implements Unbinder {
  private TeacherHomeWorkActivity activity;

  private View searchEditView;

  private View dateImgView;

  @UiThread
  public TeacherHomeWorkActivity_ViewBinding(TeacherHomeWorkActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherHomeWorkActivity_ViewBinding(final TeacherHomeWorkActivity activity, View source) {
    this.activity = activity;

    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // A missing id makes this throw, with the description string in the message.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
    activity.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", TextView.class);
    searchEditView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onDateClick();
      }
    });
    activity.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The date image gets no field and is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.dateImg, "method 'onDateClick'");
    dateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onDateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeWorkActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // This is cleared before the rest, so a second unbind hits the exception above.
    this.activity = null;

    activity.recyclerView = null;
    activity.search_edit = null;
    activity.classTv = null;
    activity.refreshLayout = null;

    // Removing the listeners stops these views from keeping the activity reachable.
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    dateImgView.setOnClickListener(null);
    dateImgView = null;
  }
}
