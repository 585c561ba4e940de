/*
 * Shows one School per row of school_info_item. The school's name, contact name, contact mobile
 * and address are each written as text into their own TextView.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.School;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MangerSchooAdapter extends BaseQuickAdapter<School, BaseViewHolder> {
     public   Context  mContext;
    public MangerSchooAdapter(Context context, @Nullable List<School> data) {
        super(R.layout.school_info_item,data);
        mContext=context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, School information) {
        // Binding reads only the School passed in, and no click handling is attached to the row.
        helper.setText(R.id.school_name,information.getName());
        helper.setText(R.id.school_mastername,information.getContactName());
        helper.setText(R.id.school_master_tel,information.getContactMobile());
        helper.setText(R.id.school_adr,information.getAddress());
    }
}
