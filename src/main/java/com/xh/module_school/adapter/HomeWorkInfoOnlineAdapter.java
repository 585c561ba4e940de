/*
 * Lists students in sections: header rows show a status title, and the other rows show a student's
 * name and head image. setmContext supplies the context that convert hands to Glide, because the
 * constructor does not set it.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.SchoolWorkStatus;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;


import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeWorkInfoOnlineAdapter
        extends BaseSectionQuickAdapter<SchoolWorkStatus, BaseViewHolder> {
    public Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * sectionHeadResId is the layout for header rows and layoutResId the one for student rows;
     * BaseSectionQuickAdapter asks each SchoolWorkStatus whether it is a header.
     */
    public HomeWorkInfoOnlineAdapter(int sectionHeadResId, int layoutResId, @Nullable List<SchoolWorkStatus> data) {
        super(sectionHeadResId, layoutResId, data);

    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, SchoolWorkStatus studentBean) {
        baseViewHolder.setText(R.id.text, studentBean.getStudent().getName());
        ImageView img = baseViewHolder.getView(R.id.img);
        // The stored head image path goes through PathUtils.composePath before it is loaded.
        Glide.with(mContext)
                .load(PathUtils.composePath(studentBean.getStudent().getHeadimage()))
                .placeholder(R.drawable.common_empty)
                .into(img);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull SchoolWorkStatus studentBean) {
        // In header items, the studentId value is the text shown as the section title.
        baseViewHolder.setText(R.id.tv_status_title, studentBean.getStudentId());

    }
}
