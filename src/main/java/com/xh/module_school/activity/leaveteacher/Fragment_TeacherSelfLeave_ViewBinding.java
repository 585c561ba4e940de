/*
 * Connects Fragment_TeacherSelfLeave's annotated fields to the views in its layout and routes
 * clicks on search_edit and dateImg to onDateClick. The constructor looks up each view by id. If a
 * view is missing or of the wrong type, the lookup fails with the quoted field description. unbind
 * then clears those fields and both click listeners. The instance keeps its own references to the
 * two clickable views so that unbind can detach their listeners after the fragment's fields are
 * cleared.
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

public class Fragment_TeacherSelfLeave_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private Fragment_TeacherSelfLeave target;

  private View search_edit;

  private View dateImg;

  @UiThread
  public Fragment_TeacherSelfLeave_ViewBinding(Fragment_TeacherSelfLeave target, View source) {
    this.target = target;

    target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
    target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", TextView.class);
    search_edit = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens a single date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateImg, "field 'dateImg' and method 'onDateClick'");
    target.dateImg = Utils.castView(view, R.id.dateImg, "field 'dateImg'", ImageView.class);
    dateImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.chartlayout = Utils.findRequiredViewAsType(source, R.id.chartlayout, "field 'chartlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_TeacherSelfLeave target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTv = null;
    target.search_edit = null;
    target.dateImg = null;
    target.dateLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.chartlayout = null;

    // The listeners are removed through the locally kept view references, since the fragment's
    // fields were already nulled above.
    search_edit.setOnClickListener(null);
    search_edit = null;
    dateImg.setOnClickListener(null);
    dateImg = null;
  }
}
