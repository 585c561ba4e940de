/*
 * Connects a SchoolInfomationMainDetailsActivity to its layout views. The constructor looks up
 * each required view, casts it and stores it in the activity's fields. It also routes taps on the
 * like view to onClickLike. unbind reverses this by clearing the fields and the click listener,
 * and it may run only once.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class SchoolInfomationMainDetailsActivity_ViewBinding implements Unbinder {
    private SchoolInfomationMainDetailsActivity target;
    private View likeView;

    @UiThread
    public SchoolInfomationMainDetailsActivity_ViewBinding(SchoolInfomationMainDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolInfomationMainDetailsActivity_ViewBinding(final SchoolInfomationMainDetailsActivity target, View source) {
        this.target = target;
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.publishUserTv = Utils.findRequiredViewAsType(source, R.id.publishUserTv, "field 'publishUserTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The like view is looked up untyped and kept in likeView so unbind can detach its
        // listener, then cast for the likeTv field.
        likeView = Utils.findRequiredView(source, R.id.likeTv, "field 'likeTv' and method 'onClickLike'");
        target.likeTv = Utils.castView(likeView, R.id.likeTv, "field 'likeTv'", TextView.class);
        // The debouncing listener ignores taps that arrive before the next frame after an accepted
        // one, which limits duplicate like requests.
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLike();
            }
        });
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolInfomationMainDetailsActivity target = this.target;
        // A second unbind fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.contentTv = null;
        target.publishUserTv = null;
        target.timeTv = null;
        target.tv_title = null;
        target.likeTv = null;
        target.img = null;
        likeView.setOnClickListener(null);
        likeView = null;
    }
}
