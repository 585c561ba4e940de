/*
 * Binds duty tasks to rows that show the type name, the start date, the sender's name and whether
 * the task is done.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.DutyTask;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 值日 任务列表 适配器
 */
public class DutyTaskAdapter extends BaseQuickAdapter<DutyTask, BaseViewHolder> {
    public Context mContext;

    public DutyTaskAdapter(Context context, @Nullable List<DutyTask> data) {
        super(R.layout.adapter_duty_task, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, DutyTask item) {
        helper.setText(R.id.typeTv,item.getTypeName());
        // startTime is shown as year-month-day only.
        helper.setText(R.id.dateTv, TimeUtils.getTimeString(item.getStartTime(),"yyyy-MM-dd"));
        helper.setText(R.id.userNameTv,item.getSendName());
        // An apply of 1 shows 已完成 (done) as plain text; any other value shows 待完成 (to do) built
        // from HTML in an orange-red font, and setText takes either one as a CharSequence.
        helper.setText(R.id.stateTv,(item.getApply() ==1?"已完成":Html.fromHtml("<font color=\"#ED6336\">待完成</font>")));
    }
}
