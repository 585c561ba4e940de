/*
 * Fills one school news row with its title, cover image, short creation date, and like and view
 * counts. The cover falls back to the item's image when indexImage is null or empty. The path goes
 * through PathUtils.composePath before Glide loads it.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qiniu.android.utils.StringUtils;
import com.xh.module.base.entity.result.SchoolInformationResult;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SchoolInfomationAdapter extends BaseQuickAdapter<SchoolInformationResult, BaseViewHolder> {

    public Context mContext;

    public SchoolInfomationAdapter(Context context, @Nullable List<SchoolInformationResult> data) {
        super(R.layout.adapter_school_infomation, data);
        this.mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SchoolInformationResult item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
        // The fallback is written back into the item, so indexImage stays filled for later binds
        // of the same object.
        if (StringUtils.isNullOrEmpty(item.getIndexImage())){
            item.setIndexImage(item.getImage());
        }
        Glide.with(mContext).load(PathUtils.composePath(item.getIndexImage())).into(imageView);
        // createTime is multiplied as a long, so 86400 becomes 86,400,000 without int overflow.
        // The result is used as milliseconds for Date, and only month and day are shown.
        long createTime = item.getCreateTime()*1000l;
        helper.setText(R.id.tv_introduce, TimeUtils.showTime(new Date(createTime),"MM-dd"));
        helper.setText(R.id.likeTv, item.getLoveNumber());
        helper.setText(R.id.lookTv, item.getViewNumber());

    }

}
