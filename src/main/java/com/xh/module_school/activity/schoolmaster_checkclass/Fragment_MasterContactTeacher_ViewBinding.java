/*
 * Connects the fields and click methods of Fragment_MasterContactTeacher to the views of its
 * inflated layout by resource ID, and undoes that again. The constructor looks up each required
 * view, casts it into the target field and, for the three clickable views, installs a listener
 * that calls the matching method. unbind clears the fields and listeners, and it may be called
 * only once per binding.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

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

public class Fragment_MasterContactTeacher_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private Fragment_MasterContactTeacher target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the target fields
   * are nulled.
   */
  private View classTvView;

  private View searchEditView;

  private View dateImgView;

  @UiThread
  public Fragment_MasterContactTeacher_ViewBinding(final Fragment_MasterContactTeacher target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming this field and method if the layout lacks the ID, so a layout
    // change surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.classTv, "field 'classTv' and method 'onClassClick'");
    target.classTv = Utils.castView(view, R.id.classTv, "field 'classTv'", TextView.class);
    classTvView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap opens one class
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
    target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", TextView.class);
    searchEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    // The date text and the calendar icon both route to onDateClick, so either one opens the
    // picker.
    view = Utils.findRequiredView(source, R.id.dateImg, "field 'dateImg' and method 'onDateClick'");
    target.dateImg = Utils.castView(view, R.id.dateImg, "field 'dateImg'", ImageView.class);
    dateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    // These views take no clicks, so a typed lookup is enough and no view is kept.
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_MasterContactTeacher target = this.target;
    // A second unbind throws here instead of failing on the already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTv = null;
    target.search_edit = null;
    target.dateImg = null;
    target.dateLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops the last references from these views back to the fragment.
    classTvView.setOnClickListener(null);
    classTvView = null;
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    dateImgView.setOnClickListener(null);
    dateImgView = null;
  }
}
