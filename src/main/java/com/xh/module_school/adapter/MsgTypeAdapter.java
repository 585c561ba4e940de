/*
 * Shows one ImageText per row as a name label from getText and an icon that Glide loads from
 * getPath. The path is handed to Glide as it is, with no PathUtils.composePath step, so it must
 * already be a form Glide can load.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ImageText;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MsgTypeAdapter extends BaseQuickAdapter<ImageText, BaseViewHolder> {
     public   Context  mContext;
    public MsgTypeAdapter(Context context, @Nullable List<ImageText> data) {
        super(R.layout.adapter_msg_type,data);
        mContext=context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ImageText imageText) {
        holder.setText(R.id.nameTv,imageText.getText());
        ImageView iconIv = holder.getView(R.id.iconIv);
        Glide.with(mContext)
                .load(imageText.getPath())
                .into(iconIv);
    }
}
