/*
 * Shows each UnsubscribeRecord2 as a start-to-end range, with a status word picked from its state.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.UnsubscribeRecord2;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RestaurantBoredMeetStudentMainAlertRecordAdapter extends BaseQuickAdapter<UnsubscribeRecord2, BaseViewHolder> {
    public Context mContext;
    public RestaurantBoredMeetStudentMainAlertRecordAdapter(Context context, @Nullable List<UnsubscribeRecord2> data) {
        super(R.layout.item_bored_meet_student_main_alert_record, data);
        this.mContext = context;
    }


    @Override
    public void convert(BaseViewHolder helper, UnsubscribeRecord2 item) {
        TextView titleTv = helper.findView(R.id.title);
        // Joins the two times with " 至 ", so a start of A and an end of B reads "A 至 B".
        titleTv.setText(item.getStartTime() + " 至 "+item.getEndTime());
        // State 1 shows "已结束" and 2 shows "未开始". Every other value, for example 0 or 3, falls
        // through to "进行中".
        helper.setText(R.id.stateTv,item.getState()==1?"已结束":item.getState()==2?"未开始":"进行中");

    }

}
