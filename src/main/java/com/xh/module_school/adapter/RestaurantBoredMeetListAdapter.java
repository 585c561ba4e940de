/*
 * Shows per-student order, dining and cancel records in a sectioned list. Each data row reads its
 * own type rather than any adapter field, so one list can mix the three kinds. Types 1 to 3 all
 * fill the student name, the date and the type name; they differ only in which moment the date
 * stands for, as the inline comments say. Header titles come from the header item's own type, and
 * each of the three types gives the same name, time and state titles.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.BoredMeetClass;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RestaurantBoredMeetListAdapter extends BaseSectionQuickAdapter<BoredMeetClass, BaseViewHolder> {

    public Context mContext;
    public RestaurantBoredMeetListAdapter(int headResId, int layoutResId, @Nullable List<BoredMeetClass> data) {
        super(headResId, layoutResId, data);
    }


    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, BoredMeetClass item) {
        // A null type skips binding altogether, as does any type outside 1 to 3. A recycled view
        // then keeps the text of the row it showed before.
        if(item.getType()!=null){
            switch (item.getType()){
                case 1:
                    helper.setText(R.id.nameTv,String.valueOf(item.getStudentName()));//学生姓名
                    helper.setText(R.id.phoneTv, String.valueOf(item.getTypeName()));//状态
                    helper.setText(R.id.parentNameTv, String.valueOf(item.getDate()));//订餐时间
                    break;
                case 2:
                    helper.setText(R.id.nameTv,String.valueOf(item.getStudentName()));//学生姓名
                    helper.setText(R.id.parentNameTv, String.valueOf(item.getDate()));//就餐时间
                    helper.setText(R.id.phoneTv, String.valueOf(item.getTypeName()));//状态
                    break;
                case 3:
                    helper.setText(R.id.nameTv,String.valueOf(item.getStudentName()));//学生姓名
                    helper.setText(R.id.parentNameTv, String.valueOf(item.getDate()));//取订时间
                    helper.setText(R.id.phoneTv, String.valueOf(item.getTypeName()));//状态
                    break;
            }
        }

    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull BoredMeetClass item) {
        // All three cases set identical titles. A header of any other type keeps the layout's own
        // text or text left by a recycled header.
        switch (item.getType()){
            case 1:
                helper.setText(R.id.nameTv,"学生姓名");
                helper.setText(R.id.notIntoSumTv,"时间");
                helper.setText(R.id.leaveSumTv,"状态");
                break;
            case 2:
                helper.setText(R.id.nameTv,"学生姓名");
                helper.setText(R.id.notIntoSumTv,"时间");
                helper.setText(R.id.leaveSumTv,"状态");
                break;
            case 3:
                helper.setText(R.id.nameTv,"学生姓名");
                helper.setText(R.id.notIntoSumTv,"时间");
                helper.setText(R.id.leaveSumTv,"状态");
                break;
        }

    }
}
