/*
 * Binds ClassDemeanor items to the same thumbnail-and-title row as HotRecordVideoSchoolAdapter,
 * passing each index image path through PathUtils.composePath before Glide loads it.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ClassDemeanor;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 校讯通 精彩 适配器
 */
public class HotSchoolRecordAdapter extends BaseQuickAdapter<ClassDemeanor, BaseViewHolder> {
    public Context mContext;

    public HotSchoolRecordAdapter(Context context, @Nullable List<ClassDemeanor> data) {
        super(R.layout.adapter_hot_record_video_school_item, data);
        this.mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ClassDemeanor item) {
        // getView throws if the layout has no view with this id.
        ImageView iv = helper.getView(R.id.thumbnailIv);
        Glide.with(mContext).load(PathUtils.composePath(item.getIndexImage())).into(iv);
        helper.setText(R.id.titleTv, item.getTitle());
    }
}
