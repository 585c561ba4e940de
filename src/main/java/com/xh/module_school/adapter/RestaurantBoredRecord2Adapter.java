package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.BoredMeetRecord;
import com.xh.module_school.R;

import f.c.a.p.r.d.e0;
import f.c.a.t.h_2;

import java.util.List;

import q.g.a.e_2;

/**
 * Shares its item layout with RestaurantBoredRecordAdapter but uses a different state numbering.
 */
public class RestaurantBoredRecord2Adapter extends BaseQuickAdapter<BoredMeetRecord, BaseViewHolder> {
    public Context mContext;
    public h_2 options;
    public RestaurantBoredRecord2Adapter(Context context, @e_2 List<BoredMeetRecord> data) {
        super(R.layout.item_bored_meet_record, data);
        this.mContext = context;
        options = h_2.S0(new e0(30)).v0(300, 300);
    }

    @Override
    public void convert(BaseViewHolder helper, BoredMeetRecord item) {
        // 1 means ordered, 2 on leave and 3 not ordered. Any other value shows the menu as not yet
        // published.
        helper.setText(R.id.stateTv,item.getState()==1?"已订餐":item.getState()==2?"已请假":item.getState()==3?"未订餐":"未发布菜谱");
        // Shows getTime here, while RestaurantBoredRecordAdapter shows getDate.
        helper.setText(R.id.dateTv, item.getTime());

    }

}
