/*
 * Binds a parent's course records with thumbnail, course and teacher names, schedule and enrolment
 * text. The green registered badge is applied only to entries whose apply status is 1. Schedule
 * formatting errors fall back to a fixed message.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.DelayStudyResult;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DelayStudyParentsRecordAdapter extends BaseQuickAdapter<DelayStudyResult, BaseViewHolder> {

    public Context mContext;
    /**
     * Rounded radius 10 at 300x300, applied to every thumbnail load in convert.
     */
    public RequestOptions options;

    public DelayStudyParentsRecordAdapter(Context mContext, @Nullable List<DelayStudyResult> data) {
        super(R.layout.adapter_delay_study_parents_record, data);
        this.mContext = mContext;
        options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .override(300, 300);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DelayStudyResult result) {
        // The null check keeps the Integer comparison from unboxing null. Any value other than 1,
        // null included, skips this block entirely.
        if ((result.getStudentApplyStatus() != null && result.getStudentApplyStatus() == 1)) {
            baseViewHolder.setBackgroundResource(R.id.signUpTv, R.drawable.bg_round_green);
            baseViewHolder.setText(R.id.signUpTv, "已报名");
        }
        ImageView imageView = baseViewHolder.getView(R.id.thumbnailIv);
        Glide.with(mContext).load(result.getPicture()).apply(options).into(imageView);

        baseViewHolder.setText(R.id.titleTv, result.getCourseName());
        baseViewHolder.setText(R.id.personTv, result.getTeachName());


        // If any of the three conversions throws, the fallback text replaces the whole schedule
        // line.
        try {
            String week = TimeUtils.getWeek(result.getStartTime());
            String startTime = TimeUtils.getTimeString(result.getStartTime(), "HH:mm");
            String endTime = TimeUtils.getTimeString(result.getEndTime(), "HH:mm");
            baseViewHolder.setText(R.id.infoTv, "上课时间: " + week + " " + startTime + "-" + endTime);
        } catch (Exception e) {
            Log.e("TAG", "convert:时间转化: ", e);

            baseViewHolder.setText(R.id.infoTv, "后台返回数据有问题");
        }


        // Below the limit the row shows only the current count, such as "12人". At or above the
        // limit it shows the full text with no numbers.
        baseViewHolder.setText(R.id.countTv, result.getRegistrationPopulation() < result.getMaxRegistrationPopulation() ?
                result.getRegistrationPopulation() + "人"
                :
                "已满员");

    }
}
