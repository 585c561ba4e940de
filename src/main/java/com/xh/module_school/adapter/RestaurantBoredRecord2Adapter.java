/*
 * Binds BoredMeetRecord rows into item_bored_meet_record. Each row shows a status text derived
 * from the state, together with the record's time.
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

public class RestaurantBoredRecord2Adapter extends BaseQuickAdapter<BoredMeetRecord, BaseViewHolder> {
    public Context mContext;
    public RequestOptions options;
    public RestaurantBoredRecord2Adapter(Context context, @Nullable List<BoredMeetRecord> data) {
        super(R.layout.item_bored_meet_record, data);
        this.mContext = context;
        options = RequestOptions.bitmapTransform(new RoundedCorners(30)).override(300, 300);
    }

    @Override
    public void convert(BaseViewHolder helper, BoredMeetRecord item) {
        // State 1 shows "已订餐", 2 "已请假" and 3 "未订餐". Any other value, for example 0, shows "未发布菜谱".
        // RestaurantBoredRecordAdapter numbers its states differently.
        helper.setText(R.id.stateTv,item.getState()==1?"已订餐":item.getState()==2?"已请假":item.getState()==3?"未订餐":"未发布菜谱");
        // Fills the date view from getTime(), while RestaurantBoredRecordAdapter fills the same
        // view from getDate().
        helper.setText(R.id.dateTv, item.getTime());

    }

}
