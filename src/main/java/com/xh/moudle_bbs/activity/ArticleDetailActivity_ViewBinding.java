/*
 * Links ArticleDetailActivity's fields to the views in its layout, and sends taps on six of those
 * views to methods on the activity. It follows ButterKnife's Unbinder pattern. The constructor
 * finds each view by id under a root view, casts it to the field's type and stores it on the
 * activity. Each clickable view is also kept in a field of this object, so that unbind can later
 * remove its listener. unbind runs once, after the constructor, and nulls both the activity's
 * bound fields and the kept views.
 */
package com.xh.moudle_bbs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module.base.view.TextEditTextView;
import com.xh.moudle_bbs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.richeditor.RichEditor;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled in. unbind sets this to null, and that null is how a
     * cleared binding is detected.
     */
    private ArticleDetailActivity activity;
    /**
     * Each view that gets a click listener is held here so unbind can remove the listener later.
     * begincomment has no matching activity field, so this object is the only place that holds it.
     */
    private View guanzhuView;
    private View laHeiView;
    private View shoucangView;
    private View zanView;
    private View commentimgView;
    private View beginCommentView;

    @UiThread
    public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity's content
        // can be found. The content must already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * 构造函数
     *
     * @param activity - 要绑定控件的 ArticleDetailActivity 实例
     * @param source   - View 实例, 用于查找控件的根视图
     * @description ArticleDetailActivity_ViewBinding构造函数，绑定该类与xml中控件
     */
    @UiThread
    public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity activity, View source) {
        // Stored before any lookup, because unbind checks this field to tell a live binding from
        // one already cleared.
        this.activity = activity;
        //绑定帖子标题 - article_title
        activity.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);

        //绑定 发帖人头像 - img
        activity.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);

        //绑定发帖人姓名 - nameTv
        activity.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);

        //绑定发帖人角色信息 - roleTv
        activity.roleTv = Utils.findRequiredViewAsType(source, R.id.roleTv, "field 'roleTv'", TextView.class);

        //绑定发帖时间  - timeTv
        activity.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);

        //绑定关注状态文本 - guanzhuTv
        View view = Utils.findRequiredView(source, R.id.guanzhuTv, "field 'guanzhuTv' and method 'guanzhu'");
        // The view is first found as a plain View because it is both the guanzhuTv field and a
        // click target. castView then checks that it really is a TextView before assigning it.
        activity.guanzhuTv = Utils.castView(view, R.id.guanzhuTv, "field 'guanzhuTv'", TextView.class);
        guanzhuView = view;
        // ButterKnife's debouncing listener ignores more taps until the current one has been
        // handled, so a quick double tap calls guanzhu only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.guanzhu();
            }
        });

        //绑定拉黑状态文本 - laHeiTv
        View view2 = Utils.findRequiredView(source, R.id.laHeiTv, "field 'laHeiTv' and method 'laHeiOnClick'");
        activity.laHeiTv = Utils.castView(view2, R.id.laHeiTv, "field 'laHeiTv'", TextView.class);
        laHeiView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.laHeiOnClick();
            }
        });

        //绑定帖子内容文本 - contentTv
        activity.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", RichEditor.class);

        //绑定评论列表 - recyclerview_out
        activity.recyclerview_out = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview_out'", RecyclerView.class);

        //绑定评论框中输入框 - commentEdit
        activity.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", TextEditTextView.class);

        //绑定评论框中的确认按钮 - btnCommentCommit
        activity.btnCommentCommit = Utils.findRequiredViewAsType(source, R.id.btn_comment_commit, "field 'btnCommentCommit'", Button.class);

        //绑定评论框布局 - commentlayout
        activity.commentlayout = Utils.findRequiredViewAsType(source, R.id.commentlayout, "field 'commentlayout'", RelativeLayout.class);

        //绑定帖子详情页底部布局 - articledetilBottomlayout
        activity.articledetilBottomlayout = Utils.findRequiredViewAsType(source, R.id.articledetil_bottomlayout, "field 'articledetilBottomlayout'", RelativeLayout.class);

        //绑定按钮 - shoucang
        View view4 = Utils.findRequiredView(source, R.id.shoucang, "field 'shoucang' and method 'setShoucang'");
        activity.shoucang = Utils.castView(view4, R.id.shoucang, "field 'shoucang'", ImageView.class);
        shoucangView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.setShoucang();
            }
        });

        // zan goes through the same find, cast, keep and listen steps as shoucang. Its description
        // string names both the field and setZan, so a failed lookup reports which binding broke.
        View view5 = Utils.findRequiredView(source, R.id.zan, "field 'zan' and method 'setZan'");
        activity.zan = Utils.castView(view5, R.id.zan, "field 'zan'", ImageView.class);
        zanView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.setZan();
            }
        });
        // Bound only as fields, with no click handling, so nothing about them is kept for unbind.
        activity.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
        activity.commentsTv = Utils.findRequiredViewAsType(source, R.id.commentsTv, "field 'commentsTv'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.commentimg, "field 'commentimg' and method 'scroll'");
        activity.commentimg = Utils.castView(view6, R.id.commentimg, "field 'commentimg'", ImageView.class);
        commentimgView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.scroll();
            }
        });
        activity.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
        // begincomment is bound only for its click. No activity field receives it, which is why
        // the description string names just the method.
        View view7 = Utils.findRequiredView(source, R.id.begincomment, "method 'onBeginCommentClick'");
        beginCommentView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onBeginCommentClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailActivity target = this.activity;
        // A second call throws instead of passing quietly, because activity is already null after
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        // Nulling every bound field means the activity no longer refers to views from its old view
        // tree.
        target.articleTitle = null;
        target.img = null;
        target.nameTv = null;
        target.roleTv = null;
        target.timeTv = null;
        target.guanzhuTv = null;
        target.laHeiTv = null;
        target.contentTv = null;
        target.recyclerview_out = null;
        target.commentEdit = null;
        target.btnCommentCommit = null;
        target.commentlayout = null;
        target.articledetilBottomlayout = null;
        target.shoucang = null;
        target.zan = null;
        target.commentNum = null;
        target.commentsTv = null;
        target.commentimg = null;
        target.nestedscrollview = null;
        // Removing each listener drops the anonymous class's reference to the activity. None of
        // these fields can be null here, because the constructor either assigned all of them or
        // threw.
        guanzhuView.setOnClickListener(null);
        guanzhuView = null;
        laHeiView.setOnClickListener(null);
        laHeiView = null;
        shoucangView.setOnClickListener(null);
        shoucangView = null;
        zanView.setOnClickListener(null);
        zanView = null;
        commentimgView.setOnClickListener(null);
        commentimgView = null;
        beginCommentView.setOnClickListener(null);
        beginCommentView = null;
    }
}
