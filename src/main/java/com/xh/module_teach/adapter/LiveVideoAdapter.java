/*
 * Binds live-stream entries to rows of the record-video layout, filling title and intro from each
 * item. Every row loads the same fixed image address through PathUtils.composePath and Glide, so
 * no per-item thumbnail is read.
 */
package com.xh.module_teach.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.LiveListResult;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_teach.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LiveVideoAdapter extends BaseQuickAdapter<LiveListResult, BaseViewHolder> {

    public Context mContext;

    public LiveVideoAdapter(Context context, @Nullable List<LiveListResult> data) {
        // Uses the same row layout as RecordVideoAdapter, but this adapter fills only its
        // thumbnail, title and intro views.
        super(R.layout.adapter_record_video_item, data);
        mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, LiveListResult item) {
        ImageView thumbnailIv = helper.getView(R.id.thumbnailIv);
        // The image source is a constant, so every row shows the same picture whatever the item
        // holds.
        Glide.with(mContext)
                .load(PathUtils.composePath("https://img.school.example/%E5%BE%AE%E4%BF%A1%E5%9B%BE%E7%89%87_202008261641383.png"))
                .into(thumbnailIv);
        helper.setText(R.id.titleTv, item.getTitle());
        helper.setText(R.id.introTv, item.getContent());

    }
}
