/*
 * Binds each MasterHomeWorkResult to a homework row. The row shows a course icon chosen by course
 * name, the teacher's face, the teacher name, the submit time, the content and a count of pupils
 * who have not submitted. Each of the three known course names maps to a fixed remote image, and
 * any other name clears courseImg, so a reused row does not keep an earlier course's icon. The
 * submit time is formatted with TimeUtils.getSecondToString rather than getTimeString.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.MasterHomeWorkResult;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MasterHomeWorkAdapter extends BaseQuickAdapter<MasterHomeWorkResult, BaseViewHolder> {
     public   Context  mContext;
    public MasterHomeWorkAdapter(Context context, @Nullable List<MasterHomeWorkResult> data) {
        super(R.layout.adapter_master_school_work,data);
        mContext=context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MasterHomeWorkResult item) {
        ImageView courseImg=holder.getView(R.id.courseImg);

        // A switch on a String throws NullPointerException when the course name is null. Course
        // names other than the three listed clear courseImg.
        switch (item.getCourseName()){
            case "语文":
                Glide.with(mContext).load("http://img.school.example/tmp/chinese.png").into(courseImg);
                break;
            case "数学":
                Glide.with(mContext).load("http://img.school.example/tmp/math.png").into(courseImg);
                break;
            case "英语":
                Glide.with(mContext).load("http://img.school.example/tmp/english.png").into(courseImg);
                break;
            default:
                Glide.with(mContext).clear(courseImg);
                break;
        }
        CircleImageView img = holder.getView(R.id.img);
        // common_empty is shown in the circular image until the teacher's face finishes loading.
        Glide.with(mContext).
                load(item.getFace()).
                placeholder(R.drawable.common_empty)
                .into(img);
        holder.setText(R.id.teacherNameTv,item.getTeacherName());
        // The submit date is formatted as "yyyy-MM-dd HH:mm".
        holder.setText(R.id.submitTimeTv,TimeUtils.getSecondToString(item.getSubmitDate(),"yyyy-MM-dd HH:mm"));
        holder.setText(R.id.contentTv,item.getContent());
        // With 3 unsubmitted, the row shows "未完成\n3人" and hides finishTv. Zero or less hides
        // unFinishTv and shows finishTv.
        if(item.getUnSubmitNumber()>0){
            holder.setText(R.id.unFinishTv,"未完成\n"+item.getUnSubmitNumber() + "人");
            // In BaseViewHolder, setVisible toggles between VISIBLE and INVISIBLE, so a hidden
            // unFinishTv keeps its space. setGone toggles between GONE and VISIBLE, so a hidden
            // finishTv takes no space.
            holder.setVisible(R.id.unFinishTv,true);
            holder.setGone(R.id.finishTv,true);
        }else{
            holder.setVisible(R.id.unFinishTv,false);
            holder.setGone(R.id.finishTv,false);
        }

    }
}
