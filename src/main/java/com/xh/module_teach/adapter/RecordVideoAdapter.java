/*
 * Binds on-demand video entries to list rows showing thumbnail, title, intro, play count and
 * publish date. convert runs per bound row. Text fields are set directly, and the image path is
 * composed by PathUtils before Glide loads it. The date field is formatted in a guarded block, so
 * a failing item only blanks its own date instead of aborting the bind.
 */
package com.xh.module_teach.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_teach.R;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RecordVideoAdapter extends BaseQuickAdapter<VideoBase, BaseViewHolder> {

    public Context mContext;

    public RecordVideoAdapter(Context context, @Nullable List<VideoBase> data) {
        // Shares its layout with LiveVideoAdapter, which leaves the play-count and time views
        // untouched.
        super(R.layout.adapter_record_video_item, data);
        mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, VideoBase item) {
        ImageView thumbnailIv = helper.getView(R.id.thumbnailIv);
        Glide.with(mContext)
                .load(PathUtils.composePath(item.getIndexImage()))
                .into(thumbnailIv);
        helper.setText(R.id.titleTv, item.getTitle());
        helper.setText(R.id.introTv, item.getContent());
        // The count is concatenated with a suffix, e.g. 42 becomes "42次播放".
        helper.setText(R.id.playSumTv, item.getPlaySum() + "次播放");
        try {
            // createTime is taken as seconds and multiplied by 1000 for Date's milliseconds, e.g.
            // 1600000000 becomes 1600000000000, shown as month and day. If conversion fails it is
            // logged and timeTv is cleared.
            String date = TimeUtils.showTime(new Date(item.getCreateTime() * 1000), "MM月dd日");
            helper.setText(R.id.timeTv, date);
        } catch (
                Exception e) {
            Log.e("TAG", "convert: ", e);
            helper.setText(R.id.timeTv, "");
        }

    }
}
