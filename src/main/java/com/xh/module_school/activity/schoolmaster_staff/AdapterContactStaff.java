/*
 * Fills one staff row per SchoolStaff item from the schoolmaster_contactstaff_item layout, writing
 * the teacher name, position and mobile number into the name, position and telnum text views.
 */
package com.xh.module_school.activity.schoolmaster_staff;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.SchoolStaff;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdapterContactStaff extends BaseQuickAdapter<SchoolStaff, BaseViewHolder> {
    public Context mContext;

    public AdapterContactStaff(Context mContext, @Nullable List<SchoolStaff> data) {
        super(R.layout.schoolmaster_contactstaff_item, data);
        this.mContext = mContext;
    }

    /**
     * BaseQuickAdapter calls this for each row it binds; holders are recycled, so all three views
     * are set on every call.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, SchoolStaff item) {
        helper.setText(R.id.name,item.getTeacherName());
        helper.setText(R.id.position,item.getPosition());
        helper.setText(R.id.telnum,item.getMobile());
    }


}
