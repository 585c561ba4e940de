package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ImageText;
import com.xh.module_school.R;

import f.c.a.b_2;

import java.util.List;

import q.g.a.d_2;
import q.g.a.e_2;

/**
 * One message type per row: its text goes to nameTv and its image path to iconIv.
 */
public class MsgTypeAdapter extends BaseQuickAdapter<ImageText, BaseViewHolder> {
     public   Context  mContext;
    public MsgTypeAdapter(Context context, @e_2 List<ImageText> data) {
        super(R.layout.adapter_msg_type,data);
        mContext=context;
    }

    @Override
    public void convert(@d_2 BaseViewHolder holder, ImageText imageText) {
        holder.setText(R.id.nameTv,imageText.getText());
        ImageView iconIv = holder.getView(R.id.iconIv);
        b_2.D(mContext)
                .n(imageText.getPath())
                .i1(iconIv);
    }
}
