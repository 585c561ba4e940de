/*
 * Binds views from a SchoolMasterFragment layout to the fragment's fields and routes debounced
 * clicks on the search box to onDateClick. The constructor looks up each view by id and throws if
 * one is missing or has the wrong type. unbind must be called exactly once afterwards to null
 * those fields and detach the listener.
 */
package com.xh.module_school.fragment.role;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module_school.R;
import com.youth.banner.Banner;

public class SchoolMasterFragment_ViewBinding implements Unbinder {
    private SchoolMasterFragment target;
    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View searchEditView;

    @UiThread
    public SchoolMasterFragment_ViewBinding(final SchoolMasterFragment schoolMasterFragment, View view) {
        this.target = schoolMasterFragment;
        schoolMasterFragment.menuGv = Utils.findRequiredViewAsType(view, R.id.menuGv, "field 'menuGv'", GridView.class);
        schoolMasterFragment.rvData = Utils.findRequiredViewAsType(view, R.id.rv_menu, "field 'rvData'", RecyclerView.class);
        schoolMasterFragment.contentLayout = Utils.findRequiredViewAsType(view, R.id.titleTabLayout, "field 'contentLayout'", CommonTabLayout.class);
        schoolMasterFragment.vp = Utils.findRequiredViewAsType(view, R.id.vp, "field 'vp'", ViewPager.class);
        schoolMasterFragment.banner2 = Utils.findRequiredViewAsType(view, R.id.banner2, "field 'banner2'", Banner.class);
        // Looked up uncast first so one View instance both fills searchEdit and receives the
        // listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.search_edit, "field 'searchEdit' and method 'onDateClick'");
        schoolMasterFragment.searchEdit = Utils.castView(findRequiredView, R.id.search_edit, "field 'searchEdit'", EditText.class);
        this.searchEditView = findRequiredView;
        // The debouncing listener suppresses rapid repeat taps, so onDateClick is not run twice
        // for one quick double tap.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                schoolMasterFragment.onDateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolMasterFragment schoolMasterFragment = this.target;
        // target is nulled on the first call, so a second unbind lands here and throws.
        if (schoolMasterFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        schoolMasterFragment.menuGv = null;
        schoolMasterFragment.rvData = null;
        schoolMasterFragment.contentLayout = null;
        schoolMasterFragment.vp = null;
        schoolMasterFragment.banner2 = null;
        schoolMasterFragment.searchEdit = null;
        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // view.
        this.searchEditView.setOnClickListener(null);
        this.searchEditView = null;
    }
}
