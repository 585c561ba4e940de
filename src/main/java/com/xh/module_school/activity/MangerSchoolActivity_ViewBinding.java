package com.xh.module_school.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

/**
 * Binds recyclerView and refreshLayout of MangerSchoolActivity from a root view and clears them
 * again in unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
public class MangerSchoolActivity_ViewBinding implements Unbinder {
  private MangerSchoolActivity target;

  @UiThread
  public MangerSchoolActivity_ViewBinding(MangerSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MangerSchoolActivity_ViewBinding(MangerSchoolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it, and throws when the view is
    // missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MangerSchoolActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
