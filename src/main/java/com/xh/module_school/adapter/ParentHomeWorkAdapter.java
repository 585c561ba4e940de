/*
 * Binds one homework item per row: a title, a due or submit line, a publish time, a face image
 * and, for role 3, a completion badge. convert first writes defaults (course title, due prompt,
 * visible info line) and then lets the role checks overwrite them, so a recycled row does not keep
 * another item's values for those views. The isRecord flag, set through setRecord before binding,
 * only changes how role 3 rows show unfinished work.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Homework list row. The title and the status badge depend on DataRepository.role: role 2 and
 * role 3 are the only roles handled.
 */
public class ParentHomeWorkAdapter extends BaseQuickAdapter<Schoolwork, BaseViewHolder> {

    /**
     * Used only as the Glide request context for the face image.
     */
    public Context mContext;

    /**
     * When true, unfinished items for role 3 get the un_complete badge and lose the info line
     * instead of getting the to_complete badge.
     */
    public boolean isRecord = false;


    public ParentHomeWorkAdapter(Context context, @Nullable List<Schoolwork> data) {
        super(R.layout.adapter_parentr_home_work, data);
        mContext = context;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Schoolwork item) {
        // Default title, kept for role 2 items whose classId matches no class in courseClassMap.
        helper.setText(R.id.titleTv, item.getCourse().getCourseName() + "作业");
        if (DataRepository.role.getId() == 2) {
            Map<Course, List<Clas>> courseMap = DataRepository.courseClassMap;
            if (courseMap != null) {
                //显示作业所属班级，找到第一个匹配的班级即停止
                classLoop:
                for (List<Clas> clazs : courseMap.values()) {
                    for (Clas clas : clazs) {
                        if (item.getClassId().equals(clas.getId())) {
                            helper.setText(R.id.titleTv, clas.getGradeName() + " " + clas.getName());
                            break classLoop;
                        }
                    }
                }
            }
        }

        helper.setText(R.id.infoTv, "请在" + TimeUtils.getWeekTime(item.getDueTime()) + " 前提交");
        // Visibility is reset on each bind because the isRecord branch below hides this view on a
        // recycled row.
        helper.setGone(R.id.infoTv, false);
        helper.setText(R.id.cTimeTv, "发布时间" + TimeUtils.getTimeString(item.getCreateTime(), "MM-dd HH:mm"));
        ImageView img = helper.getView(R.id.img);
        // Falls back to the face on getUserBase() when the item carries no face of its own.
        Glide.with(mContext).load(item.getFace() == null ? item.getUserBase().getFace() : item.getFace()).placeholder(R.drawable.common_empty).into(img);
        if (DataRepository.role.getId() == 3) {
            TextView finishTv = helper.findView(R.id.finishTv);
            //2为已完成
            if (item.getRead() == 2) {
                finishTv.setVisibility(View.VISIBLE);
                // Text is cleared so the badge image set as background is the only content.
                finishTv.setText("");
                finishTv.setBackgroundResource(R.mipmap.has_complet);

                //学生已完成，显示提交时间
                if (item.getCompleteTime() != null) {
                    helper.setText(R.id.infoTv, "提交时间" + TimeUtils.getTimeString(item.getCompleteTime(), "MM-dd HH:mm"));
                }
            } else if (isRecord) {
                finishTv.setVisibility(View.VISIBLE);
                finishTv.setText("");
                finishTv.setBackgroundResource(R.mipmap.un_complete);
                Log.d("TAG", "convert: schoolwork.getCompleteTime() " + item.getCompleteTime());
                //学生未完成，不显示时间
                helper.setGone(R.id.infoTv, true);

            } else {
                finishTv.setVisibility(View.VISIBLE);
                finishTv.setText("");
                finishTv.setBackgroundResource(R.mipmap.to_complete);
            }
        }
    }
}
