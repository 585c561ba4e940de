/*
 * Wires ParentHomeWorkActivity's fields to views looked up by ID under a root view, and routes
 * clicks on both the search text and the date image to the activity's onDateClick. Every lookup is
 * required, so the constructor must run after the layout is in place. unbind then detaches both
 * listeners and nulls the fields, and it may run only once.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module_school.R;

public class ParentHomeWorkActivity_ViewBinding implements Unbinder {
  private ParentHomeWorkActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View searchEditView;

  private View dateImgView;

  @UiThread
  public ParentHomeWorkActivity_ViewBinding(ParentHomeWorkActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentHomeWorkActivity_ViewBinding(final ParentHomeWorkActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description string names both the field and the method, and it appears in the error
    // raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
    target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", TextView.class);
    searchEditView = view;
    // The search text and dateImg both call onDateClick, so tapping either one triggers the same
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClick();
      }
    });
    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // dateImg has no field on the target, only a click binding, so dateImgView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.dateImg, "method 'onDateClick'");
    dateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentHomeWorkActivity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.search_edit = null;
    target.classTv = null;
    target.contentLayout = null;
    target.vp = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which capture
    // target.
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    dateImgView.setOnClickListener(null);
    dateImgView = null;
  }
}
