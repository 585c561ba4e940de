/*
 * Attaches Fragment_MasterContactStaff to its inflated view. Each of the six fields is found by
 * id, cast to its declared type and stored; these include the refresh layout and the date area
 * that the fragment later hides. No click listeners are set, so unbind only has to clear the
 * fields.
 */
package com.xh.module_school.activity.schoolmaster_staff;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

public class Fragment_MasterContactStaff_ViewBinding implements Unbinder {
    private Fragment_MasterContactStaff target;

    @UiThread
    public Fragment_MasterContactStaff_ViewBinding(Fragment_MasterContactStaff target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type; the quoted field name is used in that error.
        target.classTv = Utils.findRequiredViewAsType(source, R.id.classTv, "field 'classTv'", TextView.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", TextView.class);
        target.dateImg = Utils.findRequiredViewAsType(source, R.id.dateImg, "field 'dateImg'", ImageView.class);
        target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Fragment_MasterContactStaff target = this.target;
        // A second call sees target already null and throws IllegalStateException, so unbinding
        // works only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classTv = null;
        target.searchEdit = null;
        target.dateImg = null;
        target.dateLayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
