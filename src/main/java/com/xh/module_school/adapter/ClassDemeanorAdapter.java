/*
 * Lists class-showcase posts with a title, a cover image loaded through Glide from a path composed
 * by PathUtils, and a short creation timestamp.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ClassDemeanor;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClassDemeanorAdapter extends BaseQuickAdapter<ClassDemeanor, BaseViewHolder> {
   public Context mContext;
    public ClassDemeanorAdapter(Context context, @Nullable List<ClassDemeanor> list) {
        super(R.layout.adapter_classdemeanor_item, list);
        this.mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ClassDemeanor item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView iv_img = helper.getView(R.id.iv_img);
        // No placeholder is set, so the view keeps its previous bitmap until the new load replaces
        // it.
        Glide.with(mContext).load(PathUtils.composePath(item.getIndexImage())).into(iv_img);
        // Month-day-hour-minute only, with no year. createTime is unboxed with longValue(), so a
        // null value throws here.
        helper.setText(R.id.tv_introduce, TimeUtils.getTimeString(item.getCreateTime().longValue(),"MM-dd HH:mm"));

    }
}
