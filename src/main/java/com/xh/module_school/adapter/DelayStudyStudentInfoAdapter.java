/*
 * Lists students in a homework-style layout, showing a name and a circular head image loaded
 * through Glide.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.DelayStudyStudentInfoResult;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DelayStudyStudentInfoAdapter extends BaseQuickAdapter<DelayStudyStudentInfoResult, BaseViewHolder> {
    public Context mContext;

    public DelayStudyStudentInfoAdapter(Context mContext, List<DelayStudyStudentInfoResult> schoolWorkStatuses) {
        super(R.layout.homeworkview_item, schoolWorkStatuses);
        this.mContext = mContext;
    }


    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, final DelayStudyStudentInfoResult result) {

        // findView returns null when the layout lacks the id, and Glide's into would then fail.
        ImageView imageView = (ImageView) baseViewHolder.findView(R.id.img);
        // Falls back to getName only when studentName is null; an empty string is still shown as
        // is.
        baseViewHolder.setText(R.id.studentname,result.getStudentName() == null?result.getName():result.getStudentName());

        // The head image URL is loaded directly and cropped to a circle, with the placeholder
        // shown while it loads.
        Glide.with(mContext).load(result.getHeadimage()).placeholder(R.drawable.common_empty).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }



}
