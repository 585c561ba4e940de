/*
 * Lists attendance counts per grade or per class in sections. Header rows label the name column
 * "年级" or "班级" from showType, and item rows show the not-in, leave and in counts beside the grade
 * or class name.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.AttendanceGrade;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 年级班级考勤列表
 */
public class AttendanceAdapter extends BaseSectionQuickAdapter<AttendanceGrade, BaseViewHolder> {
    public Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Takes separate layout ids for header rows and item rows, plus the backing list.
     */
    public AttendanceAdapter(int headLayoutResId, int layoutResId, @Nullable List<AttendanceGrade> data) {
        super(headLayoutResId, layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, AttendanceGrade item) {
        helper.setText(R.id.notIntoSumTv, String.valueOf(item.getNotIntoSum()));
        helper.setText(R.id.leaveSumTv, String.valueOf(item.getLeaveSum()));
        helper.setText(R.id.intoSumTv, String.valueOf(item.getIntoSum()));
        TextView textView = helper.findView(R.id.nameTv);
        // showType 1 shows the grade name; any other value shows the class name.
        textView.setText(item.getShowType() == 1 ? item.getGradeName() : item.getClassName());
        // Alternates row colours: (position+2)%2 equals position%2, so position 0 is nattier_blue,
        // 1 White, 2 nattier_blue.
        helper.setBackgroundResource(R.id.adapterLi,(getItemPosition(item)+2)%2==0?R.color.nattier_blue: R.color.White);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull AttendanceGrade item) {
        TextView textView = helper.findView(R.id.nameTv);
        // Uses the header item's showType with the same rule as item rows, 1 for grade and
        // otherwise class.
        textView.setText(item.getShowType()==1?"年级":"班级");
    }
}
