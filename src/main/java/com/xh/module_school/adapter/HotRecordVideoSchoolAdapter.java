/*
 * Binds video entries to rows with a thumbnail and a title, using the same row layout as
 * HotSchoolRecordAdapter.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 精彩 热门 适配器
 */
public class HotRecordVideoSchoolAdapter extends BaseQuickAdapter<VideoBase, BaseViewHolder> {
    public Context mContext;

    public HotRecordVideoSchoolAdapter(Context context, @Nullable List<VideoBase> data) {
        super(R.layout.adapter_hot_record_video_school_item, data);
        this.mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, VideoBase item) {
        ImageView iv = helper.getView(R.id.thumbnailIv);
        // The index image path goes through PathUtils.composePath before Glide loads it, and no
        // placeholder is set.
        Glide.with(mContext).load(PathUtils.composePath(item.getIndexImage())).into(iv);
        helper.setText(R.id.titleTv, item.getTitle());
    }
}
