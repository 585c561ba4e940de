/*
 * Fills the adapter_teacher_info layout for each Teacher with a title built from the course name
 * and the teacher's real name, plus the teacher's mobile number.
 */
package com.xh.module_me.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.Teacher;
import com.xh.module_me.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class TeacherInfoAdapter extends BaseQuickAdapter<Teacher, BaseViewHolder> {
    public RequestOptions options;
    public Context mContext;

    public TeacherInfoAdapter(Context context,@Nullable List<Teacher> list){
        super(R.layout.adapter_teacher_info, list);
        mContext = context;
        // Builds Glide options with 30-pixel rounded corners and a 300 by 300 target size.
        options = RequestOptions.bitmapTransform(new RoundedCorners(30)).override(300,300);
    }


    @Override
    public void convert( BaseViewHolder holder, Teacher item) {

        // Both course and user base must be present; if either is null, neither text is set and a
        // recycled holder keeps its earlier content. For a course named "Math" the title reads
        // "Math老师 " followed by the real name.
        if(item.getCourse() != null && item.getUserBase() != null){
            holder.setText(R.id.teacherNameTv,item.getCourse().getCourseName() + "老师 " + item.getUserBase().getRealName());
            holder.setText(R.id.phoneTv,item.getUserBase().getMobile());

        }

    }
}
