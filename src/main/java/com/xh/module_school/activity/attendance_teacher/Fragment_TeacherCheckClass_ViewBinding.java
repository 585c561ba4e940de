/*
 * Connects the fragment's view fields to the views in its inflated layout and routes their clicks
 * to the fragment's handlers. The constructor looks up each view by id, stores it in the matching
 * fragment field, and attaches click listeners for classTv, search_edit and dateImg. unbind undoes
 * this and may be called only once.
 */
package com.xh.module_school.activity.attendance_teacher;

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

public class Fragment_TeacherCheckClass_ViewBinding implements Unbinder {
  private Fragment_TeacherCheckClass target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * fragment's fields have been cleared.
   */
  private View viewClassTv;

  private View viewSearchEdit;

  private View viewDateImg;

  @UiThread
  public Fragment_TeacherCheckClass_ViewBinding(final Fragment_TeacherCheckClass target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing view fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.classTv, "field 'classTv' and method 'onClickCLASS'");
    target.classTv = Utils.castView(view, R.id.classTv, "field 'classTv'", TextView.class);
    viewClassTv = view;
    // A debouncing listener filters rapid repeated clicks, so a double tap does not open two class
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCLASS();
      }
    });
    target.weiwancnum = Utils.findRequiredViewAsType(source, R.id.weiwancnum, "field 'weiwancnum'", TextView.class);
    target.qingjianum = Utils.findRequiredViewAsType(source, R.id.qingjianum, "field 'qingjianum'", TextView.class);
    target.yiwancnum = Utils.findRequiredViewAsType(source, R.id.yiwancnum, "field 'yiwancnum'", TextView.class);
    // The date field and the date icon both open the same date picker via onDateClick.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
    target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", EditText.class);
    viewSearchEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateImg, "field 'dateImg' and method 'onDateClick'");
    target.dateImg = Utils.castView(view, R.id.dateImg, "field 'dateImg'", ImageView.class);
    viewDateImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChartView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_TeacherCheckClass target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to the views after they are
    // destroyed.
    target.classTv = null;
    target.weiwancnum = null;
    target.qingjianum = null;
    target.yiwancnum = null;
    target.search_edit = null;
    target.dateImg = null;
    target.pieChart = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references back to the fragment through the click
    // callbacks.
    viewClassTv.setOnClickListener(null);
    viewClassTv = null;
    viewSearchEdit.setOnClickListener(null);
    viewSearchEdit = null;
    viewDateImg.setOnClickListener(null);
    viewDateImg = null;
  }
}
