/*
 * Binds Activity_MasterCheckStudent's fields to views found by id under a root view, wires clicks
 * on the date icon to onDateClick, and on unbind clears every bound field and removes that click
 * listener.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

import lecho.lib.hellocharts.view.PieChartView;

public class Activity_MasterCheckStudent_ViewBinding implements Unbinder {
  private Activity_MasterCheckStudent activity;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View dateImgView;

  @UiThread
  public Activity_MasterCheckStudent_ViewBinding(Activity_MasterCheckStudent target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_MasterCheckStudent_ViewBinding(final Activity_MasterCheckStudent target, View source) {
    this.activity = target;

    View view;
    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    // Found once and then cast, because this one view serves both the dateImg field and the
    // onDateClick handler; the description names both in any error.
    view = Utils.findRequiredView(source, R.id.dateImg, "field 'dateImg' and method 'onDateClick'");
    target.dateImg = Utils.castView(view, R.id.dateImg, "field 'dateImg'", ImageView.class);
    dateImgView = view;
    // A debouncing listener, so a rapid repeat click need not open a second date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all of them.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChartView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.weiwancnum = Utils.findRequiredViewAsType(source, R.id.weiwancnum, "field 'weiwancnum'", TextView.class);
    target.qingjianum = Utils.findRequiredViewAsType(source, R.id.qingjianum, "field 'qingjianum'", TextView.class);
    target.yiwancnum = Utils.findRequiredViewAsType(source, R.id.yiwancnum, "field 'yiwancnum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_MasterCheckStudent target = this.activity;
    // Unbinding twice throws, since the first call clears activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.classTv = null;
    target.search_edit = null;
    target.dateImg = null;
    target.pieChart = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.weiwancnum = null;
    target.qingjianum = null;
    target.yiwancnum = null;

    // Removing the listener stops the view from calling back into the released activity.
    dateImgView.setOnClickListener(null);
    dateImgView = null;
  }
}
