package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_school.R;

import f.c.a.b_2;

import java.util.List;

import q.g.a.d_2;
import q.g.a.e_2;

/**
 * 精彩 热门 适配器
 */
public class HotRecordVideoSchoolAdapter extends BaseQuickAdapter<VideoBase, BaseViewHolder> {
    public Context mContext;

    public HotRecordVideoSchoolAdapter(Context context, @e_2 List<VideoBase> data) {
        super(R.layout.adapter_hot_record_video_school_item, data);
        this.mContext = context;
    }

    @Override
    public void convert(@d_2 BaseViewHolder helper, VideoBase item) {
        // The index image goes through PathUtils.composePath before it is bound into thumbnailIv.
        // HotSchoolRecordAdapter shares this layout and binds the same two views.
        ImageView iv = helper.getView(R.id.thumbnailIv);
        b_2.D(mContext).q(PathUtils.composePath(item.getIndexImage())).i1(iv);
        helper.setText(R.id.titleTv, item.getTitle());
    }
}
