package com.xh.module_teach.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.VideoComment;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_teach.R;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds each comment of a recorded video: who wrote it, what, and when (createTime in seconds,
 * shown as month, day and time).
 */
public class VideoCommentAdapter extends BaseQuickAdapter<VideoComment, BaseViewHolder> {

    public Context mContext;

    public VideoCommentAdapter(Context context, @Nullable List<VideoComment> data) {
        super(R.layout.adapter_video_comment_item, data);
        mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, VideoComment item) {
        helper.setText(R.id.nameTv, item.getName());
        helper.setText(R.id.contentTv, item.getContent());
        helper.setText(R.id.timeTv, TimeUtils.showTime(new Date(item.getCreateTime() * 1000), "MM-dd HH:mm"));
    }
}
