/*
 * Supplies Banner pages for ClassDemeanor items. onCreateHolder inflates adapter_banner_gallery,
 * and onBindView loads each item's index image, with its path completed by PathUtils.composePath,
 * through Glide's default caching. Only the image is bound; no title is set. mContext comes from
 * the two-argument constructor and is used by both methods.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.ClassDemeanor;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_school.R;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class MyBannerGalleryAdapter extends BannerAdapter<ClassDemeanor, MyBannerGalleryAdapter.BannerViewHolder> {

    public Context mContext;
    public MyBannerGalleryAdapter(List<ClassDemeanor> datas, Context context){
        super(datas);
        this.mContext =context;
    }

    public MyBannerGalleryAdapter(List<ClassDemeanor> datas){
        super(datas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, ClassDemeanor data, int position, int size) {
        //图片加载自己实现
        Glide.with(mContext).load(PathUtils.composePath(data.getIndexImage())).into(holder.iv);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent and then given MATCH_PARENT params in both dimensions, so
        // each gallery page fills the banner.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_banner_gallery,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv;
        public BannerViewHolder(@NonNull View view){
            super(view);
            // The layout must contain imgIv for onBindView. tv is looked up here, but nothing in
            // this adapter reads it.
            iv = view.findViewById(R.id.imgIv);
            tv = (TextView)view.findViewById(R.id.titleTv);
        }
    }
}
