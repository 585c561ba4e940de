/*
 * Feeds a banner carousel with class photos. Each page loads the ClassFengcai image, passed
 * through PathUtils.composePath, into an ImageView and captions it with the grade name followed by
 * the class name. The two-argument constructor supplies the context that both Glide and the layout
 * inflater use.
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

import com.xh.module.base.entity.ClassFengcai;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_school.R;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class AllClassFengcaisAdapter extends BannerAdapter<ClassFengcai, AllClassFengcaisAdapter.BannerViewHolder> {

    public Context mContext;
    public AllClassFengcaisAdapter(List<ClassFengcai> mDatas) {
        super(mDatas);
    }

    public AllClassFengcaisAdapter(List<ClassFengcai> mDatas,Context mContext) {
        super(mDatas);
        this.mContext = mContext;
    }

    //更新数据
    @Override
    public void onBindView(BannerViewHolder holder, ClassFengcai data, int position, int size) {
        Glide.with(mContext)
                .load(PathUtils.composePath(data.getImage()))
                .into(holder.iv);
        // The caption is made visible on every bind, so every page shows it, including recycled
        // ones.
        holder.tv.setVisibility(View.VISIBLE);
        // Grade and class names are joined with no separator; for example, "Grade 3" and "Class 2"
        // give "Grade 3Class 2".
        holder.tv.setText(data.getGradeName()+data.getName());
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the next line sets the layout params by hand to make each
        // page fill the banner.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_banner_gallery, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    /**
     * Holds the page's image view and caption text view.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv;
        public BannerViewHolder(@NonNull View view) {
            super(view);
            iv = view.findViewById(R.id.imgIv);
            tv = view.findViewById(R.id.titleTv);
        }
    }
}
