/*
 * Wires the fragment's views and click handlers to its fields, and removes them again. The
 * constructor looks up each required view by id and casts it. It also gives the search field and
 * date icon click listeners that call `onDateClick`. `unbind` nulls those fields and listeners,
 * and it may run only once.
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

public class Fragment_MasterCheckTeacher_ViewBinding implements Unbinder {
  private Fragment_MasterCheckTeacher target;

  private View searchEditView;

  private View dateImgView;

  @UiThread
  public Fragment_MasterCheckTeacher_ViewBinding(final Fragment_MasterCheckTeacher target,
      View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is missing from the layout. The message string names the
    // field in that error.
    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
    target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", EditText.class);
    searchEditView = view;
    // The debouncing listener ignores a click that arrives while one from the same burst is still
    // being handled. This stops a double tap from opening two date dialogs.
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
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChartView.class);
    // Also set here, before `initView` assigns the same view again with `findViewById`.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.weiwancnum1 = Utils.findRequiredViewAsType(source, R.id.weiwancnum, "field 'weiwancnum1'", TextView.class);
    target.qingjianum1 = Utils.findRequiredViewAsType(source, R.id.qingjianum, "field 'qingjianum1'", TextView.class);
    target.yiwancnum1 = Utils.findRequiredViewAsType(source, R.id.yiwancnum, "field 'yiwancnum1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MasterCheckTeacher target = this.target;
    // A second `unbind` finds `target` already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.classTv = null;
    target.search_edit = null;
    target.dateImg = null;
    target.pieChart = null;
    target.recyclerView = null;
    target.weiwancnum1 = null;
    target.qingjianum1 = null;
    target.yiwancnum1 = null;

    // Removing the listeners stops the views from holding anonymous classes that still reference
    // the fragment.
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    dateImgView.setOnClickListener(null);
    dateImgView = null;
  }
}
