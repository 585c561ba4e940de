/*
 * Fills the fragment's seven view fields with views looked up by id in the given root. Clicks on
 * both the date text and the date icon are routed to onDateClick. The two clickable views are kept
 * so unbind can detach their listeners. Unbind nulls every field and may run only once.
 */
package com.xh.module_school.activity.leaveteacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

import lecho.lib.hellocharts.view.PieChartView;

public class Fragment_TeacherCheckClassLeave_ViewBinding implements Unbinder {
  private Fragment_TeacherCheckClassLeave fragment;

  private View searchEditView;

  private View dateImgView;

  @UiThread
  public Fragment_TeacherCheckClassLeave_ViewBinding(final Fragment_TeacherCheckClassLeave fragment,
      View source) {
    this.fragment = fragment;

    fragment.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    fragment.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChartView.class);
    View view;
    // The error message names both the field and the method, so a missing view reports both of its
    // uses.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
    fragment.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", TextView.class);
    searchEditView = view;
    // ButterKnife's debouncing listener drops a rapid repeat click, so a quick double tap opens
    // only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateImg, "field 'dateImg' and method 'onDateClick'");
    fragment.dateImg = Utils.castView(view, R.id.dateImg, "field 'dateImg'", ImageView.class);
    dateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onDateClick();
      }
    });
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.chartlayout = Utils.findRequiredViewAsType(source, R.id.chartlayout, "field 'chartlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_TeacherCheckClassLeave fragment = this.fragment;
    // A second unbind throws, because the fragment reference is nulled on the first call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.classTv = null;
    fragment.pieChart = null;
    fragment.search_edit = null;
    fragment.dateImg = null;
    fragment.recyclerView = null;
    fragment.refreshLayout = null;
    fragment.chartlayout = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // the released fragment.
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    dateImgView.setOnClickListener(null);
    dateImgView = null;
  }
}
