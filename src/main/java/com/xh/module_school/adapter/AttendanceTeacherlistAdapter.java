/*
 * Lists teachers with name, position text and mobile number, plus a leave-status label whose text
 * and leading icon depend on the isLeave flag. The context passed to the constructor supplies the
 * status drawables.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.TeacherAttendanceInfo;
import com.xh.module_school.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AttendanceTeacherlistAdapter extends BaseQuickAdapter<TeacherAttendanceInfo, BaseViewHolder> {

    public Context mContext;
    public RequestOptions options;

    public AttendanceTeacherlistAdapter(Context mContext, @Nullable List<TeacherAttendanceInfo> data) {
        super(R.layout.adapter_attemdamce_master, data);
        this.mContext = mContext;
        options = RequestOptions.bitmapTransform(new RoundedCorners(30))
                .override(300, 300);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TeacherAttendanceInfo result) {

        baseViewHolder.setText(R.id.studentNameTv, "姓名:" + result.getRealName());
        baseViewHolder.setText(R.id.parentNameTv, "职务:" + result.getClassName());
        // Html.fromHtml turns the font tag into styled text, so only the number after the label is
        // coloured.
        baseViewHolder.setText(R.id.phoneTv, Html.fromHtml("联系方式:<font color=\"#ED6336\"> " + result.getMobile() + "</font>"));
        TextView statusTv = baseViewHolder.getView(R.id.statusTv);

        Drawable statusIcon;

        if (result.getIsLeave() == 0) {
            statusIcon = mContext.getDrawable(R.drawable.ic_baseline_cancel_24);
        } else {
            statusIcon = mContext.getDrawable(R.drawable.ic_baseline_check_circle_24);
        }

        statusTv.setText(result.getIsLeave() == 0 ? "未请假" : "已请假");
        // The icon goes on the left at its intrinsic size, and passing null for the other three
        // sides clears any drawables a recycled view had there.
        statusTv.setCompoundDrawablesWithIntrinsicBounds(statusIcon, null, null, null);
    }
}
