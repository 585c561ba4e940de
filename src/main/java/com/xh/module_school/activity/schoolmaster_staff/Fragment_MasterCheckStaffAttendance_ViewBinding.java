/*
 * Attaches Fragment_MasterCheckStaffAttendance to its inflated view. The constructor finds
 * classTv, search_edit, dateImg, pieChart and recyclerView by id, casts each to its declared type
 * and stores it in the fragment. It also sends clicks on dateImg to onDateClick. unbind undoes all
 * of this, so the fragment no longer holds the views.
 */
package com.xh.module_school.activity.schoolmaster_staff;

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

public class Fragment_MasterCheckStaffAttendance_ViewBinding implements Unbinder {
  private Fragment_MasterCheckStaffAttendance target;

  /**
   * Kept so that unbind removes the click listener from the same view it was set on.
   */
  private View dateImgView;

  @UiThread
  public Fragment_MasterCheckStaffAttendance_ViewBinding(
      final Fragment_MasterCheckStaffAttendance target, View source) {
    this.target = target;

    View view;
    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dateImg, "field 'dateImg' and method 'onDateClick'");
    target.dateImg = Utils.castView(view, R.id.dateImg, "field 'dateImg'", ImageView.class);
    dateImgView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChartView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    Fragment_MasterCheckStaffAttendance target = this.target;
    // A second call finds target null and throws, so unbinding happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTv = null;
    target.search_edit = null;
    target.dateImg = null;
    target.pieChart = null;
    target.recyclerView = null;

    dateImgView.setOnClickListener(null);
    dateImgView = null;
  }
}
