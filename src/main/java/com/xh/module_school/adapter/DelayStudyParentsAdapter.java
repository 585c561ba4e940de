/*
 * Lists after-school courses for parents, with thumbnail, course and teacher names, a registered
 * or not-registered badge, the schedule, and a count of registrations against the limit. A
 * separate full marker appears once the limit is reached.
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

public class DelayStudyParentsAdapter extends BaseQuickAdapter<DelayStudyResult, BaseViewHolder> {

    public Context mContext;
    public RequestOptions options;

    public DelayStudyParentsAdapter(Context mContext, @Nullable List<DelayStudyResult> data) {
        super(R.layout.adapter_delay_study_parents, data);
        this.mContext = mContext;
        // Uses a corner radius of 10, smaller than the management list's 30, with the same 300x300
        // size.
        options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .override(300, 300);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DelayStudyResult result) {
        ImageView imageView = baseViewHolder.getView(R.id.thumbnailIv);
        Glide.with(mContext).load(result.getPicture()).apply(options).into(imageView);

        baseViewHolder.setText(R.id.titleTv, result.getCourseName());
        baseViewHolder.setText(R.id.personTv, result.getTeachName());
        // The null check comes first because comparing a null Integer with 1 would unbox and
        // throw. Null and every value other than 1 take the red not-registered branch. Both
        // branches set the background and the text, so recycled rows never show a stale badge.
        if (result.getStudentApplyStatus() != null && result.getStudentApplyStatus() == 1) {
            baseViewHolder.setBackgroundResource(R.id.signUpTv, R.drawable.bg_round_green);
            baseViewHolder.setText(R.id.signUpTv, "已报名");
        } else {
            baseViewHolder.setBackgroundResource(R.id.signUpTv, R.drawable.bg_round_red);
            baseViewHolder.setText(R.id.signUpTv, "未报名");
        }
        // On any conversion failure, the fallback text replaces the schedule line.
        try {
            String week = TimeUtils.getWeek(result.getStartTime());
            String startTime = TimeUtils.getTimeString(result.getStartTime(), "HH:mm");
            String endTime = TimeUtils.getTimeString(result.getEndTime(), "HH:mm");
            baseViewHolder.setText(R.id.infoTv, "上课时间: " + week + " " + startTime + "-" + endTime);
        } catch (Exception e) {
            Log.e("TAG", "convert:时间转化: ", e);

            baseViewHolder.setText(R.id.infoTv, "后台返回数据有问题");
        }

        // The count always shows both numbers; for example, 12 of 30 gives "12/30人".
        baseViewHolder.setText(R.id.countTv, result.getRegistrationPopulation() + "/" + result.getMaxRegistrationPopulation() + "人");
        // The full marker shows only when registrations reach or exceed the maximum. For example,
        // 30/30 shows it and 29/30 keeps it invisible.
        baseViewHolder.setVisible(R.id.stateTv, result.getRegistrationPopulation() >= result.getMaxRegistrationPopulation());


    }
}
