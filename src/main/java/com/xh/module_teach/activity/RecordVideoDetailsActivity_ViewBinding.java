/*
 * Binds the views of a recorded-video details screen, including a refresh layout, a list, a video
 * player and a like button, into fields of RecordVideoDetailsActivity. The two-argument
 * constructor looks up each required view by id in a source view and fails if a view is missing or
 * of the wrong type. The one-argument constructor uses the window's decor view as that source. A
 * tap on the like view calls likeOnClick through a debouncing listener. unbind() clears every
 * bound field and the listener, and throws if it runs a second time.
 */
package com.xh.module_teach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_teach.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Description: 详情
 */
public class RecordVideoDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private RecordVideoDetailsActivity activity;
    private View likeView;

    @UiThread
    public RecordVideoDetailsActivity_ViewBinding(RecordVideoDetailsActivity activity) {
        // Uses the decor view as root so every id in the activity's layout can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public RecordVideoDetailsActivity_ViewBinding(final RecordVideoDetailsActivity activity, View source) {
        this.activity = activity;

        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The field Jzvd is bound to the view with id jz_video.
        activity.Jzvd = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'Jzvd'", JzvdStd.class);
        // The field contentTv is bound to the view with id introTv, so renaming either one means
        // changing this lookup too.
        activity.contentTv = Utils.findRequiredViewAsType(source, R.id.introTv, "field 'contentTv'", TextView.class);
        activity.uploaderNameTv = Utils.findRequiredViewAsType(source, R.id.uploaderNameTv, "field 'uploaderNameTv'", TextView.class);
        activity.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        activity.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
        // likeTv is kept only as a click target; the activity has no field for it.
        likeView = Utils.findRequiredView(source, R.id.likeTv, "method 'likeOnClick'");
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.likeOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordVideoDetailsActivity target = this.activity;
        // The guard throws on a repeated unbind, because the activity reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.Jzvd = null;
        target.contentTv = null;
        target.uploaderNameTv = null;
        target.titleTv = null;
        target.img = null;

        // Removing the listener drops its hold on the activity before the reference is cleared.
        this.likeView.setOnClickListener(null);
        this.likeView = null;
    }

}
