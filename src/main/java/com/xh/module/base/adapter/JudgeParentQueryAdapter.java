/*
 * Binds each teacher's mark record to one row of adapter_judge_parent_query. BaseQuickAdapter
 * inflates the layout and calls convert for each record in its list, which fills in the
 * time-and-teacher line, the reason and the colored score.
 */
package com.xh.module.base.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.TeacherJudgeRecord;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;

/**
 * The teachers' marks on the parent's student: time and teacher, the reason, and the score (green
 * with a "+" when it adds, red when it takes away).
 */
public class JudgeParentQueryAdapter extends BaseQuickAdapter<TeacherJudgeRecord, BaseViewHolder> {

    public Context mContext;

    public JudgeParentQueryAdapter(Context context, List<TeacherJudgeRecord> data) {
        super(R.layout.adapter_judge_parent_query, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TeacherJudgeRecord item) {
        // A null createTime, teacher name or reason becomes empty text, so the row never shows
        // "null". The three spaces separate the time from the teacher; a record with no createTime
        // shows only the spaces and the teacher name.
        String time = item.getCreateTime() == null ? "" : TimeUtils.getTimeString(item.getCreateTime(), "yyyy-MM-dd HH:mm");
        holder.setText(R.id.createTime, time + "   " + (item.getTeacherName() == null ? "" : item.getTeacherName()));
        holder.setText(R.id.record_reason, item.getReason() == null ? "" : item.getReason());
        int score = item.getScore();
        // Only a positive score gets the "+" and green. Zero falls to the red branch and shows
        // "0", and a negative score keeps its own "-"; for example 3 gives "+3" in green and -2
        // gives "-2" in red.
        holder.setText(R.id.record_score, score > 0 ? "+" + score : String.valueOf(score));
        holder.setTextColor(R.id.record_score, score > 0 ? Color.parseColor("#388E3C") : Color.parseColor("#D32F2F"));
    }
}
