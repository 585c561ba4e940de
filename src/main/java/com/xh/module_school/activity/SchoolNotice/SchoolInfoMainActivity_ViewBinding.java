/*
 * Connects a SchoolInfoMainActivity to its list and refresh views and disconnects them. The
 * one-argument constructor searches the window decor view and so needs the content view set first;
 * unbind nulls both fields and the target, and a second call throws.
 */
package com.xh.module_school.activity.SchoolNotice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

/**
 * Binds the notice list's views (ButterKnife binding of SchoolInfoMainActivity's @BindView fields).
 */
public class SchoolInfoMainActivity_ViewBinding implements Unbinder {
  private SchoolInfoMainActivity target;

  @UiThread
  public SchoolInfoMainActivity_ViewBinding(SchoolInfoMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolInfoMainActivity_ViewBinding(SchoolInfoMainActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or holds another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolInfoMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
