/*
 * Connects ParentsActivity's annotated fields to views looked up by id under a root view. Clicks
 * on both search_edit and dateImg are routed to onDateClick. The one-argument constructor uses the
 * window's decor view as the root. unbind clears the fields and detaches both click listeners, and
 * it may run only once.
 */
package com.xh.module_school.activity.attendance_teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class ParentsActivity_ViewBinding implements Unbinder {
  private ParentsActivity target;

  /**
   * Kept so unbind can remove this view's click listener later.
   */
  private View searchEditView;

  private View dateImgView;

  @UiThread
  public ParentsActivity_ViewBinding(ParentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentsActivity_ViewBinding(final ParentsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text describes the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
    target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", TextView.class);
    searchEditView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first is handled, so
    // a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateImg, "field 'dateImg' and method 'onDateClick'");
    target.dateImg = Utils.castView(view, R.id.dateImg, "field 'dateImg'", ImageView.class);
    dateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    // The remaining views have no click handlers, so they are only found and cast.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.infoRecyclerView = Utils.findRequiredViewAsType(source, R.id.infoRecyclerView, "field 'infoRecyclerView'", RecyclerView.class);
    target.clockRecyclerView = Utils.findRequiredViewAsType(source, R.id.clockRecyclerView, "field 'clockRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsActivity target = this.target;
    // A second unbind fails here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_edit = null;
    target.dateImg = null;
    target.dateTv = null;
    target.infoRecyclerView = null;
    target.clockRecyclerView = null;

    // Detaching the listeners stops these views from calling onDateClick on a finished activity.
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    dateImgView.setOnClickListener(null);
    dateImgView = null;
  }
}
