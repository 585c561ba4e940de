/*
 * Binds each DelayTeamStudent in the list to a homeworkview_item row, showing the student's name
 * and a photo loaded by Glide from the item's image URL and cropped to a circle.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.DelayTeamStudent;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DelayStudyStudentTeamInfoAdapter extends BaseQuickAdapter<DelayTeamStudent,BaseViewHolder> {
    /**
     * Set once by the constructor and handed to Glide.with on every bind.
     */
    public Context mContext;
    public DelayStudyStudentTeamInfoAdapter(Context context, List<DelayTeamStudent> schoolWorkStatuses){
        super(R.layout.homeworkview_item, schoolWorkStatuses);
        mContext = context;
    }
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, final DelayTeamStudent result) {
        // findView returns null when the layout has no view with this id, unlike getView, which
        // throws.
        ImageView img = baseViewHolder.findView(R.id.img);
        baseViewHolder.setText(R.id.studentname, result.getStudentName());
        // The placeholder shows until the load finishes, and CircleCrop then cuts the loaded
        // bitmap to a circle.
        Glide.with(mContext)
                .load(result.getImgUrl())
                .placeholder(R.drawable.common_empty)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(img);
    }
}
