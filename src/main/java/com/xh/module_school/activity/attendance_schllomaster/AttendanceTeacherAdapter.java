/*
 * Lists teachers in sections, each item row showing the teacher's real name and mobile number.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.Teacher;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 教师列表
 */
public class AttendanceTeacherAdapter extends BaseSectionQuickAdapter<Teacher, BaseViewHolder> {
    public Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Takes separate layout ids for header rows and teacher rows, plus the backing list.
     */
    public AttendanceTeacherAdapter(int headLayoutResId, int layoutResId, @Nullable List<Teacher> data) {
        super(headLayoutResId, layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Teacher item) {
        // Item rows show realName and mobile exactly as the Teacher returns them.
        helper.setText(R.id.nameTv, item.getRealName());
        helper.setText(R.id.telTv, item.getMobile());
    }

    /**
     * Header rows get no data here, so they show only what the header layout itself contains.
     */
    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull Teacher item) {

    }
}
