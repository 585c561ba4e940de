/*
 * Shows each video as a list row with a thumbnail and title. BaseQuickAdapter calls convert once
 * per bound row, and the row's image path goes through PathUtils.composePath before Glide loads
 * it.
 */
package com.xh.module_teach.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_teach.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HotRecordVideoAdapter extends BaseQuickAdapter<VideoBase, BaseViewHolder> {

    /**
     * Passed to Glide.with in convert to load each thumbnail. It is set only by the constructor.
     */
    public Context mContext;

    public HotRecordVideoAdapter(Context context, @Nullable List<VideoBase> data) {
        super(R.layout.adapter_hot_record_video_item, data);
        mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, VideoBase item) {
        ImageView thumbnailIv = helper.getView(R.id.thumbnailIv);
        Glide.with(mContext)
                .load(PathUtils.composePath(item.getIndexImage()))
                .into(thumbnailIv);
        helper.setText(R.id.titleTv, item.getTitle());
    }
}
