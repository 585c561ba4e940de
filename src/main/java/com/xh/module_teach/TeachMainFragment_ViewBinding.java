/*
 * Finds the fragment's tab layout, view pager and openLive text view in a root view, stores them
 * in the fragment's fields, and routes clicks on openLive to the fragment's openLive method.
 * unbind undoes all of this. The constructor must run before unbind, and unbind works only once.
 */
package com.xh.module_teach;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

public class TeachMainFragment_ViewBinding implements Unbinder {
    private TeachMainFragment target;

    /**
     * Kept so unbind can still detach the click listener after the fragment's openLive field has
     * been cleared.
     */
    private View openLiveView;

    @UiThread
    public TeachMainFragment_ViewBinding(final TeachMainFragment target, View source) {
        this.target = target;

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", CommonTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.openLive, "field 'openLive' and method 'openLive'");
        target.openLive = Utils.castView(view, R.id.openLive, "field 'openLive'", TextView.class);
        openLiveView = view;
        // The debouncing listener drops a second click that arrives right after the first, so
        // rapid taps do not call openLive twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLive();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeachMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a second unbind hit the exception above
        // instead of running again.
        this.target = null;

        target.contentLayout = null;
        target.vp = null;
        target.openLive = null;

        openLiveView.setOnClickListener(null);
        openLiveView = null;
    }
}
