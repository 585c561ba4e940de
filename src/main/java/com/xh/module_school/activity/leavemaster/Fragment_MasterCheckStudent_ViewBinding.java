/*
 * Binds the fragment's annotated view fields by id under the given root and wires the date image's
 * click to onDateClick. DebouncingOnClickListener drops a second click that arrives before the
 * first is handled, so one tap opens one picker. refreshLayout is not set here; the fragment finds
 * it itself. unbind nulls every bound field and detaches the click listener, and it may be called
 * only once.
 */
package com.xh.module_school.activity.leavemaster;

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

  /**
   * Kept so unbind can remove the click listener after target's dateImg field has been cleared.
   */
  private View dateImgView;

  @UiThread
  public Fragment_MasterCheckStudent_ViewBinding(final Fragment_MasterCheckStudent target,
      View source) {
    this.target = target;

    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    View view;
    // A single lookup serves both the dateImg field and the click handler, so a missing view is
    // reported with both names in the message.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.weiwancnum1 = Utils.findRequiredViewAsType(source, R.id.weiwancnum, "field 'weiwancnum1'", TextView.class);
    target.qingjianum1 = Utils.findRequiredViewAsType(source, R.id.qingjianum, "field 'qingjianum1'", TextView.class);
    target.yiwancnum1 = Utils.findRequiredViewAsType(source, R.id.yiwancnum, "field 'yiwancnum1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MasterCheckStudent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTv = null;
    target.search_edit = null;
    target.dateImg = null;
    target.pieChart = null;
    target.recyclerView = null;
    target.weiwancnum1 = null;
    target.qingjianum1 = null;
    target.yiwancnum1 = null;

    // Removing the listener stops a late click from calling onDateClick on an unbound fragment.
    dateImgView.setOnClickListener(null);
    dateImgView = null;
  }
}
