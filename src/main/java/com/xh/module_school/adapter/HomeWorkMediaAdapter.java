/*
 * Shows homework media: images as thumbnails, videos as a frame with a length label, voices as a
 * length label and files by name. convert works out the length in whole seconds, rounded up, and
 * then branches on the item's type.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module_school.R;
import com.xh.module_school.entity.VideoVoice;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeWorkMediaAdapter extends BaseMultiItemQuickAdapter<VideoVoice, BaseViewHolder> {
    public Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public HomeWorkMediaAdapter(List<VideoVoice> data) {
        super(data);
        // item types: 0 image, 2 video, 1 voice, 3 file
        addItemType(0, R.layout.gv_filter_image);
        addItemType(2, R.layout.adapter_homework_video);
        addItemType(1, R.layout.adapter_homework_voice);
        addItemType(3, R.layout.adapter_homework_file);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, VideoVoice item) {
        ImageView imageIv;
        int duration;
        // Milliseconds are rounded up to whole seconds: 1500 gives 1 and then 2, 3000 stays 3, and
        // 0 stays 0.
        duration = (int) (item.getDuration() / 1000);
        if ((int) (item.getDuration() % 1000) > 0) {
            duration = duration + 1;
        }
        // Type 0 uses the image layout, whose view is R.id.fiv, and the if-else chain below does
        // not handle that type.
        if (item.getItemType() == 0) {
            ImageView iv = holder.getView(R.id.fiv);
            Glide.with(mContext).load(item.getPath()).into(iv);
        }

        if (item.getItemType() == 2) {
            imageIv = holder.getView(R.id.imageIv);
            // The video's own path is handed to Glide to make the thumbnail.
            Glide.with(mContext).load(item.getPath()).into(imageIv);
            // A length of 0 shows a fixed file label instead; otherwise the seconds are shown
            // followed by a double quote, e.g. 2".
            if (duration != 0) {
                holder.setText(R.id.tv_duration, duration + "\"");
            } else {
                holder.setText(R.id.tv_duration, "视频.mp4");
            }
        } else if (item.getItemType() == 1) {
            if (duration != 0) {
                holder.setText(R.id.tv_duration, duration + "\"");
            } else {
                holder.setText(R.id.tv_duration, "语音.mp3");
            }
        } else if (item.getItemType() == 3) {
            // Shows the last part after the final slash, so /a/b/notes.pdf gives notes.pdf.
            holder.setText(R.id.tv_duration, item.getPath().split("/")[item.getPath().split("/").length - 1]);
        }
    }
}
