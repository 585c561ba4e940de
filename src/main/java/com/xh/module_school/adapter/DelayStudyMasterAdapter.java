/*
 * Binds after-school course entries for a management view: thumbnail, course and teacher names, a
 * weekday-and-time line, and an enrolment count. The count switches to a full notice once
 * registrations reach the limit. If time formatting fails, a fallback message replaces the
 * schedule line.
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

public class DelayStudyMasterAdapter extends BaseQuickAdapter<DelayStudyResult, BaseViewHolder> {

    public Context mContext;
    /**
     * Built once in the constructor and reused for every thumbnail load in convert.
     */
    public RequestOptions options;

    public DelayStudyMasterAdapter(Context mContext, @Nullable List<DelayStudyResult> data) {
        super(R.layout.adapter_delay_study_master, data);
        this.mContext = mContext;
        // Each thumbnail gets corners rounded with radius 30, then is resized to 300x300.
        options = RequestOptions.bitmapTransform(new RoundedCorners(30))
                .override(300, 300);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DelayStudyResult result) {
        ImageView imageView = baseViewHolder.getView(R.id.thumbnailIv);
        // The picture string is passed to Glide as-is, without the PathUtils composition used by
        // the attendance adapters.
        Glide.with(mContext).load(result.getPicture()).apply(options).into(imageView);

        baseViewHolder.setText(R.id.titleTv, result.getCourseName());
        baseViewHolder.setText(R.id.personTv, result.getTeachName());


        // Any exception from the weekday or time conversions replaces the whole line with the
        // fallback text, so a bad end time also drops the weekday and start time.
        try {
            String week = TimeUtils.getWeek(result.getStartTime());
            String startTime = TimeUtils.getTimeString(result.getStartTime(), "HH:mm");
            String endTime = TimeUtils.getTimeString(result.getEndTime(), "HH:mm");
            baseViewHolder.setText(R.id.infoTv, "上课时间: " + week + " " + startTime + "-" + endTime);
        } catch (Exception e) {
            Log.e("TAG", "convert:时间转化: ", e);

            baseViewHolder.setText(R.id.infoTv, "后台返回数据有问题");
        }


        // With 12 of 30 registered, the row shows "12人". With 30 of 30, or more than the maximum,
        // it shows "已满员 30/30" with both counts.
        baseViewHolder.setText(R.id.countTv, result.getRegistrationPopulation() < result.getMaxRegistrationPopulation() ?
                result.getRegistrationPopulation() + "人"
                :
                "已满员 " + result.getRegistrationPopulation() + "/" + result.getMaxRegistrationPopulation());

    }
}
