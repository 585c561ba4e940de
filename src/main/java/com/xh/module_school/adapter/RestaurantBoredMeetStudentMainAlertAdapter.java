package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.UnsubscribeRecord2;
import com.xh.module_school.R;

import f.c.a.p.r.d.e0;
import f.c.a.t.h_2;

import java.util.List;

import q.g.a.e_2;

/**
 * One row per unsubscribe record, showing its meal time after a fixed label.
 */
public class RestaurantBoredMeetStudentMainAlertAdapter extends BaseQuickAdapter<UnsubscribeRecord2, BaseViewHolder> {
    public Context mContext;
    public h_2 options;
    public RestaurantBoredMeetStudentMainAlertAdapter(Context context, @e_2 List<UnsubscribeRecord2> data) {
        super(R.layout.item_bored_meet_student_main_alert, data);
        this.mContext = context;
        options = h_2.S0(new e0(30)).v0(300, 300);
    }


    @Override
    public void convert(BaseViewHolder helper, UnsubscribeRecord2 item) {
        // The item layout must contain R.id.title; otherwise findView gives null and setText
        // throws.
        TextView titleTv = helper.findView(R.id.title);
        // String concatenation prints "null" when there is no meal time.
        titleTv.setText( "退餐时间:"+item.getMealTime());

    }

}
