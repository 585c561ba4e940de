/*
 * Feeds a Banner carousel with VideoBase items, one full-size image page per item. onCreateHolder
 * builds a plain ImageView in code, with no layout file, and wraps it in BannerViewHolder.
 * onBindView then loads the item's composed image path into that view with Glide.
 */
package com.xh.module_teach.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.utils.PathUtils;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecommendVideoBannerAdapter extends BannerAdapter<VideoBase, RecommendVideoBannerAdapter.BannerViewHolder> {

    /**
     * Only the two-argument constructor sets this. onBindView hands it to Glide.with, so binding
     * depends on it having been set.
     */
    public Context mContext;

    //直接传递数据集合
    public RecommendVideoBannerAdapter(List<VideoBase> datas) {
        super(datas);
    }

    public RecommendVideoBannerAdapter(List<VideoBase> datas, Context context) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is built in code and sized to match its parent on both axes. CENTER_CROP fills
        // the page and crops any overflow instead of letting the image letterbox.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, VideoBase data, int position, int size) {
        // Only the image is bound. The position and size arguments the banner supplies are not
        // used.
        Glide.with(mContext)
                .load(PathUtils.composePath(data.getIndexImage()))
                .into(holder.imageView);
    }

    /**
     * Keeps a typed reference to the root ImageView, so binding needs no findViewById lookup.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
