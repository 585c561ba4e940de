/*
 * Lists the points of an attendance track. Each row shows the start time, the location
 * description, and how long the person stayed there, worked out from the gap between start and end
 * time.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tamsiree.rxkit.RxConstTool;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.entity.AttendanceLocus;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AttendanceLocusAdapter extends BaseQuickAdapter<AttendanceLocus, BaseViewHolder> {

    public Context mContext;

    public AttendanceLocusAdapter(Context mContext,@Nullable List<AttendanceLocus> data) {
        super(R.layout.adapter_attendance_locus, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, AttendanceLocus item) {

        holder.setText(R.id.timeTv,TimeUtils.getTimeString(item.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.addressTv,item.getCurLocationDesci());

        Long startTime = item.getStartTime();
        long endTime =  item.getEndTime() ;

        // Absolute difference in whole seconds, so swapped start and end times still give a
        // positive duration.
        Long diff = Math.abs(RxTimeTool.milliseconds2Unit(endTime - startTime, RxConstTool.TimeUnit.SEC));
        StringBuffer sb = new StringBuffer();
        sb.append("停留");

        // Worked example: 3725 s gives 1时, then 62%60=2 gives 2分, then 5秒, producing 停留1时2分5秒. 60
        // s gives 停留1分0秒, because the seconds part is added whenever diff is above zero.
        if(diff/60/60>0){
            sb.append(diff/60/60+"时");
        }

        if(diff/60>0){
            sb.append((diff/60)%60+"分");
        }
        if(diff>0){
            sb.append(diff%60+"秒");
        }
        // A zero-second stay replaces the whole text with the passing-through message.
        if(diff==0l){
            sb=new StringBuffer("经过该位置点");
        }
        holder.setText(R.id.stayTv,sb);
    }
}
