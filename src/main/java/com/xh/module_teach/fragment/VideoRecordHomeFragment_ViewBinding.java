/*
 * Sets the fragment's two public view fields from the views under source, looked up by id. unbind
 * sets both back to null and forgets the fragment.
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

/** Binds the fragment's list and refresh layout from source. */
public class VideoRecordHomeFragment_ViewBinding implements Unbinder {
    private VideoRecordHomeFragment target;

    @UiThread
    public VideoRecordHomeFragment_ViewBinding(VideoRecordHomeFragment target, View source) {
        this.target = target;
        // Fails, naming the field, if the id is missing or the view is of another class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRecordHomeFragment target = this.target;
        // unbind works once; the next call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
