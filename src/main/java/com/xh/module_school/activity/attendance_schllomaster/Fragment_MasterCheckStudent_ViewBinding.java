/*
 * Connects the fragment's views and click handlers to the inflated layout and removes them again
 * on unbind. The constructor looks up each required view by id and stores it on the target
 * fragment. For the three clickable views it also keeps the view in a field and attaches a
 * debouncing listener that calls the fragment's handler. unbind clears those references and
 * listeners, and it may run only once per binding.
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

public class Fragment_MasterCheckStudent_ViewBinding implements Unbinder {
  private Fragment_MasterCheckStudent target;

  private View classTvView;

  private View search_editView;

  private View dateImgView;

  @UiThread
  public Fragment_MasterCheckStudent_ViewBinding(final Fragment_MasterCheckStudent target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this message when the layout lacks the id, so a layout missing
    // any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.classTv, "field 'classTv' and method 'onClassClick'");
    target.classTv = Utils.castView(view, R.id.classTv, "field 'classTv'", TextView.class);
    classTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
    target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", EditText.class);
    search_editView = view;
    // The date field and the calendar icon both open the same date picker through onDateClick.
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
    // These views take no clicks, so only their fields are set. refreshLayout is not bound here,
    // and the fragment looks it up itself.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChartView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.weiwancnum = Utils.findRequiredViewAsType(source, R.id.weiwancnum, "field 'weiwancnum'", TextView.class);
    target.qingjianum = Utils.findRequiredViewAsType(source, R.id.qingjianum, "field 'qingjianum'", TextView.class);
    target.yiwancnum = Utils.findRequiredViewAsType(source, R.id.yiwancnum, "field 'yiwancnum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MasterCheckStudent target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTv = null;
    target.search_edit = null;
    target.dateImg = null;
    target.pieChart = null;
    target.recyclerView = null;
    target.weiwancnum = null;
    target.qingjianum = null;
    target.yiwancnum = null;

    // The clickable views were kept for this step, which detaches the fragment's handlers from
    // them.
    classTvView.setOnClickListener(null);
    classTvView = null;
    search_editView.setOnClickListener(null);
    search_editView = null;
    dateImgView.setOnClickListener(null);
    dateImgView = null;
  }
}
