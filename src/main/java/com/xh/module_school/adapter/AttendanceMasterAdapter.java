/*
 * Renders one row per AttendanceRecordResult for a leave-status list. Each row shows the student
 * name, the parent name, the parent phone in an orange font, and a status label with an icon
 * telling whether the student is on leave. A missing parent name or phone is shown as 无.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.AttendanceRecordResult;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module_school.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AttendanceMasterAdapter extends BaseQuickAdapter<AttendanceRecordResult, BaseViewHolder> {

    public Context mContext;
    public RequestOptions options;
    public AttendanceMasterAdapter(Context mContext, @Nullable List<AttendanceRecordResult> data) {
        super(R.layout.adapter_attemdamce_master, data);
        this.mContext=mContext;
        // Built once per adapter: rounded corners with a radius of 30 and a target size of 300 by
        // 300 for loaded images.
        options = RequestOptions.bitmapTransform(new RoundedCorners(30)).override(300,300);
    }

    @Override
    public void convert(BaseViewHolder holder, AttendanceRecordResult attendanceRecordResult) {

        /*
        姓名:  家长   联系方式请假类型


        studentName 姓名
        parentName  父母姓名
        parentMobile  联系方式
        isLeave    请假状态, 0 未请假
         */

        holder.setText(R.id.studentNameTv,"姓名:" + attendanceRecordResult.getStudentName());

        String parentName;
        // A null or empty name falls back to 无; the mobile below follows the same rule.
        if(StringUtils.isNullOrEmpty(attendanceRecordResult.getParentName())){
            parentName="无";
        }else{
            parentName=attendanceRecordResult.getParentName();
        }
        String parentMobile;
        if(!StringUtils.isNullOrEmpty(attendanceRecordResult.getParentMobile())){
            parentMobile=attendanceRecordResult.getParentMobile();
        }else{
            parentMobile="无";
        }
        holder.setText(R.id.parentNameTv,"家长:" + parentName);
        // The phone is HTML-encoded before it goes inside the font tag, so characters such as < or
        // & in the value show as text and are not parsed as markup.
        holder.setText(R.id.phoneTv, Html.fromHtml("联系方式:<font color=\"#ED6336\"> "+TextUtils.htmlEncode(parentMobile)+"</font>"));

        Drawable drawable =null;
        TextView textView =(TextView) holder.getView(R.id.statusTv);
        // isLeave 0 means not on leave and gets the cancel icon. Any other value counts as on
        // leave and gets the check icon; the label text below uses the same test.
        if(attendanceRecordResult.isLeave()==0){
            drawable = mContext.getDrawable(R.drawable.ic_baseline_cancel_24);
        }else{
            drawable = mContext.getDrawable(R.drawable.ic_baseline_check_circle_24);
        }
        textView.setText(attendanceRecordResult.isLeave()==0?"未请假":"已请假");
        // The icon sits to the left of the label at its intrinsic size.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }
}
