/*
 * Finds the refresh layout, list, video player and description text in a root view, stores them in
 * the activity's fields, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root. Each lookup throws if the id is missing or the view has the
 * wrong type, so no field is left null after construction.
 */
package com.xh.module_teach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_teach.R;

public class LiveVideoDetailsActivity_ViewBinding implements Unbinder {
    private LiveVideoDetailsActivity target;

    @UiThread
    public LiveVideoDetailsActivity_ViewBinding(LiveVideoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveVideoDetailsActivity_ViewBinding(LiveVideoDetailsActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The quoted name only appears in the error message of a failed lookup; the field actually
        // assigned is jzVideo.
        target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'Jzvd'", JzvdStd.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.introTv, "field 'contentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveVideoDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first turns a repeated unbind into the exception above.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.jzVideo = null;
        target.contentTv = null;
    }
}
