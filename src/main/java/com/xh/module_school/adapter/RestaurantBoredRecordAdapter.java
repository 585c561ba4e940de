/*
 * Binds BoredMeetRecord rows into the same item_bored_meet_record layout as
 * RestaurantBoredRecord2Adapter. It uses its own state scheme and shows the record's date.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.BoredMeetRecord;
import com.xh.module_school.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RestaurantBoredRecordAdapter extends BaseQuickAdapter<BoredMeetRecord, BaseViewHolder> {
    public Context mContext;
    public RequestOptions options;
    public RestaurantBoredRecordAdapter(Context context, @Nullable List<BoredMeetRecord> data) {
        super(R.layout.item_bored_meet_record, data);
        this.mContext = context;
        options = RequestOptions.bitmapTransform(new RoundedCorners(30)).override(300, 300);
    }

    @Override
    public void convert(BaseViewHolder helper, BoredMeetRecord item) {
        // State 0 shows "未订餐", 1 "已订餐" and 2 "取消订餐". Any other value, for example 3, shows
        // "未发布菜谱". So 3 here differs from its meaning in RestaurantBoredRecord2Adapter.
        helper.setText(R.id.stateTv,item.getState()==0?"未订餐":item.getState()==1?"已订餐":item.getState()==2?"取消订餐":"未发布菜谱");
        helper.setText(R.id.dateTv, item.getDate());

    }

}
