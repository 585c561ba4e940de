/*
 * Shows each principal's mailbox entry as a row with its title, its content and a Chinese
 * month-day time string. No sender and no avatar are shown.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.SchoolmasterMailbox;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


import java.util.List;

/**
 *
 * 功    能：校长信箱（列表）
 *
 */
public class SchoolmasterMailboxAdapter1 extends BaseQuickAdapter<SchoolmasterMailbox, BaseViewHolder> {

    public Context mContext;

    public SchoolmasterMailboxAdapter1(Context context, @Nullable List<SchoolmasterMailbox> data) {
        super(R.layout.adapter_school_emailbox, data);
        this.mContext = context;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, SchoolmasterMailbox information) {

        helper.setText(R.id.schoolinf_title,information.getTitle());
        helper.setText(R.id.schoolinf_brief, information.getContent());
        long time =information.getCreateTime();
        String timew= TimeUtils.getTimeString(time, "MM/dd");
        // Swapping the slash turns "MM/dd" output such as "11/02" into "11月02". The appended "日"
        // and the HH:mm part then give "11月02日  14:05".
        timew=timew.replace("/","月");
        String times= TimeUtils.getTimeString(time, "HH:mm");
        helper.setText(R.id.schoolinf_time,timew+"日"+"  "+times);
    }
}
