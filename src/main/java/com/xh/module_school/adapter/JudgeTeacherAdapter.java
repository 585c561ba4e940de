/*
 * Shows one StudentBean per row: the name, the score as text and the head image through Glide.
 * Tapping the image opens JudgeTeacherControlActivity with the student. The student travels as a
 * Serializable under the "student" key of a Bundle, so StudentBean must be Serializable, and the
 * receiving screen has to read that key.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.StudentBean;
import com.xh.module_school.R;
import com.xh.module_school.activity.JudgeTeacherControlActivity;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JudgeTeacherAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
  public   Context mContext;

    public JudgeTeacherAdapter(Context context, List<StudentBean> studentList) {
        super(R.layout.judgeview_item, studentList);
        mContext=context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, final StudentBean student) {
        ImageView viewById = (ImageView) baseViewHolder.findView(R.id.img);
        baseViewHolder.setText(R.id.studentname,student.getName());
        // The score is turned into a String first, because an int argument would select
        // BaseViewHolder's string-resource overload of setText instead of showing the number.
        baseViewHolder.setText(R.id.studentscore,String.valueOf(student.getScore()));
        Glide.with(mContext).load(student.getHeadimage()).into(viewById);
        // The listener captures this row's final student parameter, so each tap opens the record
        // of the student that row shows.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,JudgeTeacherControlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("student", student);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }
}
