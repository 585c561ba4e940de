/*
 * Binds duty clock-in records to rows: two photos taken from a comma-separated picture string, the
 * type name, a normal or abnormal temperature label, the creation date and the address.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.DutyRecordResult;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 值日 打卡记录 适配器
 */
public class DutyClockInRecordAdapter extends BaseQuickAdapter<DutyRecordResult, BaseViewHolder> {
    public Context mContext;

    public DutyClockInRecordAdapter(Context context, @Nullable List<DutyRecordResult> data) {
        super(R.layout.adapter_duty_clock_in_record, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, DutyRecordResult item) {
        // getPic holds URLs joined by commas, so "a.jpg,b.jpg" splits into two parts, one for each
        // image view.
        String[] path = item.getPic().split(",");
        // With fewer than two parts, such as a single URL, this bind loads neither image view.
        if (path.length >= 2) {
            Glide.with(mContext).load(path[0]).placeholder(R.drawable.common_empty).into((ImageView) helper.getView(R.id.titleIMG1));//标题图
            Glide.with(mContext).load(path[1]).placeholder(R.drawable.common_empty).into((ImageView) helper.getView(R.id.titleIMG2));//标题图
        }
        helper.setText(R.id.typeNameTv,item.getTypeName());
        // Only a tempStatus of 1 reads 正常 (normal); any other value reads 异常 (abnormal).
        helper.setText(R.id.typeHumTv,item.getTempStatus()==1?"正常":"异常");
        // createTime is formatted with a year/month/day pattern, so the time of day is left out.
        helper.setText(R.id.timeTv, TimeUtils.getTimeString(item.getCreateTime(),"yyyy/MM/dd"));
        helper.setText(R.id.addressTv,item.getAddress());
    }
}
