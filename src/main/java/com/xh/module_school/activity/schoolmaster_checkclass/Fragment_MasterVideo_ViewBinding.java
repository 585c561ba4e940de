/*
 * Writes the date row, the list and the refresh layout of the master video fragment into its
 * fields. The lookups search the fragment's root view, and each one fails with the field's name if
 * the id is missing or the view has the wrong type. unbind hands the fields back as null and can
 * be called only once.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

/**
 * Binds the views of Fragment_MasterVideo (its @BindView fields). It adds no click handlers, so
 * unbind only clears fields.
 */
public class Fragment_MasterVideo_ViewBinding implements Unbinder {
    private Fragment_MasterVideo target;

    /**
     * source must be the fragment's inflated root; all three ids are looked up inside it.
     */
    @UiThread
    public Fragment_MasterVideo_ViewBinding(Fragment_MasterVideo target, View source) {
        this.target = target;

        target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Fragment_MasterVideo target = this.target;
        // A null target means unbind already ran, so a repeat call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateLayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
