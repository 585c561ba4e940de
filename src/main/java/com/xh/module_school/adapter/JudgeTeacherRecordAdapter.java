/*
 * Renders one TeacherJudgeRecord per row: the creation time with the teacher name, a signed score
 * on a background that marks a gain or a loss, and the reason. Scores are split at zero. A
 * positive score gets the teacher_jia background and a leading "+". Zero and negative scores get
 * teacher_jian and keep their own sign.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.TeacherJudgeRecord;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JudgeTeacherRecordAdapter extends BaseQuickAdapter<TeacherJudgeRecord, BaseViewHolder> {
  public   Context mContext;

    public JudgeTeacherRecordAdapter(Context context, List<TeacherJudgeRecord> teacherJudgeRecords) {
        super(R.layout.judgetearcher_record_item, teacherJudgeRecords);
        mContext=context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, final TeacherJudgeRecord teacherJudgeRecord) {
        TextView createTime = (TextView) baseViewHolder.findView(R.id.createTime);
        TextView record_score = (TextView) baseViewHolder.findView(R.id.record_score);
        TextView record_reason = (TextView) baseViewHolder.findView(R.id.record_reason);
        if(teacherJudgeRecord.getScore() > 0){
            record_score.setBackgroundResource(R.drawable.teacher_jia);
        }else {
            record_score.setBackgroundResource(R.drawable.teacher_jian);
        }
        // The time is formatted as "yyyy-MM-dd HH:mm:ss" and joined to the teacher name by three
        // spaces, all on one line.
        createTime.setText(TimeUtils.getTimeString(teacherJudgeRecord.getCreateTime(),"yyyy-MM-dd HH:mm:ss")
                + "   " + teacherJudgeRecord.getTeacherName()
                 );
        int score = teacherJudgeRecord.getScore();
        // A score of 5 shows "+5", -3 shows "-3" and 0 shows "0".
        record_score.setText(score>0?"+"+score:score+"");
        record_reason.setText(String.valueOf(teacherJudgeRecord.getReason()));

    }
}
