/*
 * Butter Knife binding that fills recordRecyclerView and refreshLayout on a
 * SchoolWorkFinishFragment from the given root view and sets both to null on unbind.
 */
package com.xh.module_school.fragment.school;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

public class SchoolWorkFinishFragment_ViewBinding implements Unbinder {
  private SchoolWorkFinishFragment fragment;

  @UiThread
  public SchoolWorkFinishFragment_ViewBinding(SchoolWorkFinishFragment target, View source) {
    this.fragment = target;

    // findRequiredViewAsType throws if the id is not found or the view has a different type.
    target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.recordRecyclerView, "field 'recordRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolWorkFinishFragment target = fragment;
    // fragment is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.recordRecyclerView = null;
    target.refreshLayout = null;
  }
}
