/*
 * Connects a Fragment_Message to the list views of its layout and disconnects them again. The
 * constructor looks up recyclerView and refreshLayout in the given view and stores them in the
 * fragment's fields; unbind nulls those fields and the stored target, so a second unbind throws.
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
 * Binds the message list's views (ButterKnife binding of Fragment_Message's @BindView fields).
 */
public class Fragment_Message_ViewBinding implements Unbinder {
  private Fragment_Message target;

  @UiThread
  public Fragment_Message_ViewBinding(Fragment_Message target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Message target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
