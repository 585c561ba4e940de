/*
 * Binds each student's attendance row in a sectioned list: name, entry time, entry temperature
 * with a ℃ suffix, and exit time. Rows are striped by their index in the adapter data. Section
 * headers get no binding and keep their inflated layout.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.AttendanceMainResult;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AttendanceMainAdapter extends BaseSectionQuickAdapter<AttendanceMainResult.StudentAttendanceInfo, BaseViewHolder> {
    public Context mContext;
    public AttendanceMainAdapter(int headLayoutResId, int layoutResId, @Nullable List<AttendanceMainResult.StudentAttendanceInfo> data) {
        super(headLayoutResId, layoutResId, data);
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull AttendanceMainResult.StudentAttendanceInfo item) {

    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, AttendanceMainResult.StudentAttendanceInfo item) {
        baseViewHolder.setText(R.id.nameTv, item.getName());
        baseViewHolder.setText(R.id.inputDateTv, item.getEnterTime());
        baseViewHolder.setText(R.id.inputTemTv, item.getEnterTemperature()+"℃");
        baseViewHolder.setText(R.id.outputDateTv, item.getOutTime());
        // The index comes from the item's place in the adapter data and drives the stripe colour
        // below.
        int itemPosition = getItemPosition(item);
        //行数标识,当前位置产看偶数
        Boolean currentPosition=(itemPosition+1+1)%2==0;
        if(currentPosition){
            baseViewHolder.setBackgroundResource(R.id.adapterLi,R.color.nattier_blue);
        } else {
            baseViewHolder.setBackgroundResource(R.id.adapterLi,R.color.White);
        }
    }
}
