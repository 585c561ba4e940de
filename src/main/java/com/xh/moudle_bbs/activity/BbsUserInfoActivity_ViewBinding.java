/*
 * Links BbsUserInfoActivity's photo and nickname views to its fields, and attaches click handlers
 * to four layout rows, using the same ButterKnife Unbinder pattern. The two display views become
 * activity fields. The four clickable rows are kept only in this object, so unbind can remove
 * their listeners before it nulls everything.
 */
package com.xh.moudle_bbs.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.moudle_bbs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BbsUserInfoActivity_ViewBinding implements Unbinder {
    private BbsUserInfoActivity activity;
    private View photoLayoutView;
    private View nickNameLayoutView;
    private View likeListView;
    private View blockListView;

    @UiThread
    public BbsUserInfoActivity_ViewBinding(final BbsUserInfoActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public BbsUserInfoActivity_ViewBinding(final BbsUserInfoActivity activity, View source) {
        this.activity = activity;

        activity.photoIv = Utils.findRequiredViewAsType(source, R.id.photoIv, "field 'photoIv'",CircleImageView.class);
        activity.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'",TextView.class);
        // photoLayout is bound for its click alone. Its description string names only
        // onPhotoClick, and no activity field receives the view.
        View view2 = Utils.findRequiredView(source, R.id.photoLayout, "method 'onPhotoClick'");
        photoLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onPhotoClick();
            }
        });
        View view = Utils.findRequiredView(source, R.id.nickNameLayout, "method 'onNickNameClick'");
        nickNameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onNickNameClick();
            }
        });



        // LikeListLi and blockListLi both call onNickNameClick2, which takes no arguments. The
        // handler therefore gets no information about which row was tapped.
        View likeList = Utils.findRequiredView(source, R.id.LikeListLi, "method 'onNickNameClick2'");
        likeListView = likeList;
        likeList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onNickNameClick2();
            }
        });

        View blockList = Utils.findRequiredView(source, R.id.blockListLi, "method 'onNickNameClick2'");
        blockListView = blockList;
        blockList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onNickNameClick2();
            }
        });
    }

    @CallSuper @Override
    public void unbind() {
        BbsUserInfoActivity target = this.activity;
        // Calling unbind twice throws, since the first call set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.photoIv = null;
        target.nickNameTv = null;

        // Each kept row loses its listener, which held a reference to the activity, before the row
        // reference itself is nulled.
        photoLayoutView.setOnClickListener(null);
        photoLayoutView = null;
        nickNameLayoutView.setOnClickListener(null);
        nickNameLayoutView = null;

        likeListView.setOnClickListener(null);
        likeListView = null;

        blockListView.setOnClickListener(null);
        blockListView =null;
    }
}
