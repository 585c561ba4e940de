/*
 * Lists the students for a homework check, showing each student's name and a circular head image
 * taken from a SchoolWorkStatus.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.SchoolWorkStatus;
import com.xh.module_school.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 *
 * 功    能：家庭作业完成情况（列表）
 *
 */
public class TeacherCheckHomewordAdapter extends BaseQuickAdapter<SchoolWorkStatus, BaseViewHolder> {

    public Context mContext;

    public TeacherCheckHomewordAdapter(Context context, List<SchoolWorkStatus> data) {
        super(R.layout.homeworkview_item, data);
        this.mContext=context;
    }
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, final SchoolWorkStatus homeWorkEntity) {
        ImageView img= (ImageView) baseViewHolder.findView(R.id.img);

        // getStudent() is read here and again for the image without a null check, so every item
        // must carry a student.
        baseViewHolder.setText(R.id.studentname,homeWorkEntity.getStudent().getName());
        // Glide loads the head image URL and CircleCrop cuts the bitmap to a circle before it
        // reaches the ImageView. The request is tied to the context given to the constructor.
        Glide.with(mContext)
                .load(homeWorkEntity.getStudent().getHeadimage())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img);
    }
}
