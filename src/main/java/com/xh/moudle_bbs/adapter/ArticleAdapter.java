/*
 * Binds each BbsArticle to the adapter_article row layout for a RecyclerView, filling in text, a
 * nine-grid of images, location, time, author and a nested list of comments. The full convert
 * builds the whole row. The payload convert only redraws the like icon or swaps in a new comment
 * adapter, when notified with the "havezan" or "addcomment" tag. The fragment, comment layout and
 * outer RecyclerView given to the second constructor are only forwarded to each
 * RecyclerViewAdapter_out. mContext, the Activity, is used for Glide and the picture preview,
 * while getContext() supplies resources and the layout manager.
 */
package com.xh.moudle_bbs.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.picture.ImageLoaderConfig;
import com.xh.module.base.common.PictureConfig;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.view.NineGridAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.entity.bbs.BbsArticleImage;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.moudle_bbs.R;
import com.xh.moudle_bbs.view.MyNineGridImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ArticleAdapter extends BaseQuickAdapter<BbsArticle, BaseViewHolder> {
    public Fragment fragment;
    public RelativeLayout commentlayout;
    public RecyclerView recyclerView;
    /**
     * Activity handed to Glide.with and PictureSelector.create; both constructors set it.
     */
    public Activity mContext;
    /**
     * This constructor leaves fragment, commentlayout and recyclerView null, so every comment
     * adapter built by this instance receives nulls for them.
     */
    public ArticleAdapter(Activity context, @Nullable  List<BbsArticle> data) {
        super(R.layout.adapter_article, data);
        mContext = context;
    }
    public ArticleAdapter(Fragment fragment, RelativeLayout relativeLayout, RecyclerView recyclerView, Activity context, @Nullable  List<BbsArticle> data) {
        super(R.layout.adapter_article, data);
        mContext = context;
        this.fragment=fragment;
        this.commentlayout=relativeLayout;
        this.recyclerView=recyclerView;
    }
    /**
     * Partial-update bind: only the first payload's toString() is examined, any other tag leaves
     * the row as it is, and an empty payload list does nothing here.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, BbsArticle item, @NotNull List<?> payloads) {
        if(!payloads.isEmpty()){
            String tag = payloads.get(0).toString();
            // Both like states are drawn here, so switching back to not liked restores the plain
            // zan icon on the same holder.
            if ("havezan".equals(tag)) {
                // 局部刷新某个item
                TextView textView= helper.findView(R.id.zan);
                if (item.getHavezan()) {
                    Drawable drawable =getContext().getResources().getDrawable(R.mipmap.zan1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());//必须设置过否则图标不显示
                    textView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable =getContext().getResources().getDrawable(R.mipmap.zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置过否则图标不显示
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
            }
            // When getBbsComments() is null the comment adapter already attached stays in place.
            if ("addcomment".equals(tag)) {
                // 局部刷新某个item
                RecyclerView recyclerViewout=helper.findView(R.id.recyclerview_out);
                // A new adapter is set over the current comment list, so the comment rows show it.
                if (item.getBbsComments() != null) {
                    recyclerViewout.setAdapter(new RecyclerViewAdapter_out(fragment, commentlayout, recyclerView, getContext(),
                            item.getBbsComments()));
                }

            }

        }
        }
    /**
     * Full bind of a possibly recycled holder; the layout manager and the comment adapter are
     * created anew on every call.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, BbsArticle item) {
        helper.setText(R.id.contentTv, item.getContent());
        MyNineGridImageView nineGridImageView = helper.findView(R.id.nineGridImageView);
        RecyclerView recyclerViewout=helper.findView(R.id.recyclerview_out);
//        布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewout.setLayoutManager(layoutManager);
        if (item.getBbsComments() != null) {
            RecyclerViewAdapter_out recyclerViewAdapterout = new RecyclerViewAdapter_out(fragment, commentlayout, recyclerView, getContext()    ,
                    item.getBbsComments());
            recyclerViewout.setAdapter(recyclerViewAdapterout);
        } else {
            // Clearing the adapter keeps a recycled row from showing the previous article's
            // comments.
            recyclerViewout.setAdapter(null);
        }
        TextView textView= helper.findView(R.id.zan);
        if (item.getHavezan()) {
            Drawable drawable =getContext().getResources().getDrawable(R.mipmap.zan1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());//必须设置过否则图标不显示
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        // A new NineGridAdapter is made on each bind; tapping a cell opens a preview of all the
        // article's images starting at the tapped position.
        if (item.getBbsArticleImages().size() > 0) {
            NineGridAdapter nineGridAdapter = new NineGridAdapter() {
                @Override
                public void onDisplay(Context context, ImageView imageView, int position, List<BbsArticleImage> list) {
                    // Each stored address goes through PathUtils.composePath, the same path
                    // handling used for the avatar below.
                    List<LocalMedia> previewList = new ArrayList<>();
                    for (BbsArticleImage bbsArticleImage : list
                    ) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(PathUtils.composePath(bbsArticleImage.getAddress()));
                        previewList.add(media);
                    }
                    // position is the tapped cell's index in list, so the preview opens on that
                    // image.
                    PictureSelector.create(mContext)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(PictureConfig.getInstance())
                            .openExternalPreview(position, previewList);
                }
            };
            nineGridAdapter.setConfig(ImageLoaderConfig.DEFAULT);
            nineGridImageView.setAdapter(nineGridAdapter);
            nineGridImageView.setVisibility(View.VISIBLE);
            nineGridImageView.setImagesData(item.getBbsArticleImages());
        } else {
            nineGridImageView.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so both hide the location row.
        if (TextUtils.isEmpty(item.getAddress())) {
            helper.setGone(R.id.locationLayout, true);
        } else {
            helper.setVisible(R.id.locationLayout, true);
            helper.setText(R.id.locationTv, item.getAddress());
        }
        // The value is treated as seconds and turned into milliseconds for Date; the long literal
        // keeps the product in long arithmetic even if the getter returns an int. Example:
        // 1,600,000,000 becomes 1,600,000,000,000.
        long time = item.getCreateTime() * 1000L;
        helper.setText(R.id.timeTv, TimeUtils.showTime(new Date(time), "MM:dd HH:mm"));

        if (item.getBbsUser() != null) {
            // DataRepository.userInfo is dereferenced here, so it has to be set before any row
            // with an author is bound. Own posts show the delete button with a blank name; other
            // posts show avatar and name and hide delete.
            if (item.getBbsUser().getUid().equals(DataRepository.userInfo.getUid())) {
                helper.setVisible(R.id.deleteTv, true);
                helper.setGone(R.id.headIv, true);
                helper.setText(R.id.personTv, "");
            } else {
                helper.setVisible(R.id.headIv, true);
                // The avatar is loaded through Glide with the Activity, from the composed
                // head-image path.
                ImageView headIv = (ImageView) helper.getView(R.id.headIv);
                Glide.with(mContext).load(PathUtils.composePath(item.getBbsUser().getHeadImage()))
                        .into(headIv);
                helper.setText(R.id.personTv, item.getBbsUser().getName());
                helper.setGone(R.id.deleteTv, true);
            }
        } else {
            // With no author the name is cleared and deleteTv is hidden. headIv keeps whatever
            // visibility the recycled holder had.
            helper.setText(R.id.personTv, "");
            helper.setGone(R.id.deleteTv, true);
        }
    }


}
