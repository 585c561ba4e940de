/*
 * Fills the activity's recyclerView and refreshLayout fields from the views with ids rv_record and
 * refreshLayout under a root view, which defaults to the window's decor view, and clears them
 * again in unbind. Each lookup fails with an error naming the field if the id is absent or has
 * another type, and a second unbind throws.
 */
package com.xh.module_school.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

public class BookRecordActivity_ViewBinding implements Unbinder {
  private BookRecordActivity target;

  @UiThread
  public BookRecordActivity_ViewBinding(BookRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRecordActivity_ViewBinding(BookRecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
