/*
 * Sets the list, refresh, search-field and date views of MasterHomeWorkActivity from a root view,
 * and unbind sets them back to null. unbind can run only once, because it clears target and throws
 * on a second call.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

/** Binds the four @BindView fields of the headmaster's homework list, as ButterKnife's generated bindings do. */
public class MasterHomeWorkActivity_ViewBinding implements Unbinder {
  private MasterHomeWorkActivity target;

  @UiThread
  public MasterHomeWorkActivity_ViewBinding(MasterHomeWorkActivity target) {
    // When only the activity is given, its window's decor view is the root the views are looked up
    // in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterHomeWorkActivity_ViewBinding(MasterHomeWorkActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another type, so the layout must
    // contain all four ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterHomeWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.search_edit = null;
    target.dateTv = null;
  }
}
