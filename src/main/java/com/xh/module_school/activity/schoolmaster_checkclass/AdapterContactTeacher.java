/*
 * Binds each Teacher to one row of the contact-teacher list layout, filling in the name and phone
 * text views.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.Teacher;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdapterContactTeacher extends BaseQuickAdapter<Teacher, BaseViewHolder> {
    public Context mContext;

    public AdapterContactTeacher(Context mContext, @Nullable List<Teacher> data) {
        // Every row uses the same item layout. The list passed in may be null, as the annotation
        // allows.
        super(R.layout.schoolmaster_contacteacher_item, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Teacher teacher) {
        // String.valueOf turns each value into text, so a null name or number is shown as the word
        // "null" rather than throwing.
        holder.setText(R.id.name, String.valueOf(teacher.getRealName()));
        holder.setText(R.id.tel, String.valueOf(teacher.getMobile()));
        holder.findView(R.id.course);
        holder.findView(R.id.clas);

    }

}
