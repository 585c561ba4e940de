/*
 * Looks up the on-demand fragment's three views by id under source and stores them in its public
 * fields; the grid and refresh layout fields are declared on the base fragment. unbind nulls them
 * once.
 */
package com.xh.module_teach.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_teach.R;
import com.youth.banner.Banner;

/** Binds the fragment's banner, grid and refresh layout from source. */
public class VideoRecordDemandHomeFragment_ViewBinding implements Unbinder {
    private VideoRecordDemandHomeFragment target;

    @UiThread
    public VideoRecordDemandHomeFragment_ViewBinding(VideoRecordDemandHomeFragment target, View source) {
        this.target = target;
        // A missing id or a view of another class fails here, with the field name in the message.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRecordDemandHomeFragment target = this.target;
        // Calling unbind a second time throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.banner = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
