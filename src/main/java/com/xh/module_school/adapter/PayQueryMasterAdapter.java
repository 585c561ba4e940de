/*
 * Binds one payment query summary per row: a fixed rounded icon, title, creation date and counts
 * of unpaid and paid people.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.PayQueryResult;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PayQueryMasterAdapter extends BaseQuickAdapter<PayQueryResult, BaseViewHolder> {

    public Context mContext;
    /**
     * Rounded corners of radius 30 and a 300 by 300 pixel size, shared by all rows.
     */
    public RequestOptions options;

    public PayQueryMasterAdapter(Context context, @Nullable List<PayQueryResult> data) {
        super(R.layout.adapter_pay_query_master, data);
        mContext = context;
        options = RequestOptions
                .bitmapTransform(new RoundedCorners(30)).
                        override(300, 300);
    }


    @Override
    public void convert(BaseViewHolder helper, PayQueryResult result) {
        ImageView img = helper.getView(R.id.img);
        Glide.with(mContext).load(R.mipmap.chongzhijiaofei).apply(options).into(img);
        helper.setText(R.id.titleTv, result.getTitle());
        // Creation time formatted through TimeUtils with pattern yyyy-MM-dd, which drops the time
        // of day.
        helper.setText(R.id.dateTv, TimeUtils.getTimeString(result.getCreateTime(), "yyyy-MM-dd"));

        // Counts are concatenated into the text, e.g. getNoPay() of 5 shows 未缴费5人.
        helper.setText(R.id.unPayNumTv, "未缴费" + result.getNoPay() + "人");
        helper.setText(R.id.payNumTv, "已缴费" + result.isPay() + "人");

    }
}
