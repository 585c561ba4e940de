/*
 * Shows one row per student with the student's name, the parent's name and the parent's mobile
 * number, taken from each StudentBean.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.StudentBean;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 班级考勤学生
 */
public class AttendanceClassStudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The given list becomes the backing data, so callers can change it in place and then notify
     * the adapter.
     */
    public AttendanceClassStudentAdapter(int layoutResId, @Nullable List<StudentBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, StudentBean item) {
        // Fills the three text views with no formatting; the values go in exactly as the bean
        // returns them.
        helper.setText(R.id.student_name, item.getName());
        helper.setText(R.id.parent_name, item.getParentName());
        helper.setText(R.id.tel_num, item.getParentMobile());
    }

}
