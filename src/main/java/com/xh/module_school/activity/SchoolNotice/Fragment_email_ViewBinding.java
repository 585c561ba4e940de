/*
 * Connects a Fragment_email to its list views and disconnects them again. The constructor stores
 * the found views in the fragment's recyclerView and refreshLayout fields; unbind nulls them and
 * the target, so a second unbind throws.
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
 * Binds the mailbox list's views (ButterKnife binding of Fragment_email's @BindView fields).
 */
public class Fragment_email_ViewBinding implements Unbinder {
  private Fragment_email target;

  @UiThread
  public Fragment_email_ViewBinding(Fragment_email target, View source) {
    this.target = target;

    // The field is named recyclerView but is found under R.id.rv_list, so that id must be in the
    // fragment's layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_email target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
