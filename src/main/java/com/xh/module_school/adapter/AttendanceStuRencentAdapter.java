/*
 * Binds a student's attendance records into a sectioned list whose header rows are hidden. Each
 * item shows a formatted timestamp, a temperature when one is present, and a snapshot picture
 * loaded through Glide when the record carries a URL.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.StudentAttendance;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AttendanceStuRencentAdapter
        extends BaseSectionQuickAdapter<StudentAttendance, BaseViewHolder> {


    /**
     * Used only as the Glide request context in convert.
     */
    public Context context;

    @SuppressWarnings("unused")
    public AttendanceStuRencentAdapter(Context context,int layoutHeadResId, int layoutResId, @Nullable List<StudentAttendance> data) {
        super(layoutHeadResId, layoutResId, data);
        this.context = context;

    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull StudentAttendance header) {
       // Header entries take no visible space, so only the item rows appear.
       baseViewHolder.setGone(R.id.adapterLi,true);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, StudentAttendance attendance) {
        // createTime is unboxed with longValue(), so a null value throws here before any later
        // field is bound.
        baseViewHolder.setText(R.id.inputDateTv, TimeUtils.getTimeString(attendance.getCreateTime().longValue(),"yyyy-MM-dd HH:mm:ss"));
        baseViewHolder.setText(R.id.isOutTv, "进出校");
        // A temperature of exactly 0.0 counts as no reading and shows an empty string. A value of
        // 36.5 shows "36.5".
        baseViewHolder.setText(R.id.temperatureTv, (attendance.getTemperature() != 0.0)?(""+attendance.getTemperature()):"");

        ImageView imageView = baseViewHolder.getView(R.id.img);
        // Both branches set visibility because recycled holders may arrive hidden from an earlier
        // row. A null or empty URL hides the image; any other URL is expanded by PathUtils and
        // loaded with a placeholder.
        if (StringUtils.isNullOrEmpty(attendance.getUrl())) {
            baseViewHolder.setGone(R.id.img, true);
        } else {
            baseViewHolder.setGone(R.id.img, false);
            String picture = PathUtils.composePath(attendance.getUrl());
            Glide.with(context).load(picture).placeholder(R.drawable.common_empty).into(imageView);
        }

    }
}
