/*
 * Shows a teacher's homework list. Each row gives the unfinished and finished counts, the class
 * name, and a course picture picked from a resource array by course id.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module_school.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 *
 * 功    能：我的作业（列表）
 *
 *
 */
public class TeacherHomeWorkAdapter extends BaseQuickAdapter<Schoolwork, BaseViewHolder> {

    public Context mContext;

    public TeacherHomeWorkAdapter(Context context, @Nullable List<Schoolwork> data) {
        super(R.layout.adapter_teacher_homework_item, data);
        this.mContext = context;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, Schoolwork schoolwork) {
        // Items whose schoolwork, course or course name is null are left unbound, so every view
        // set below relies on the course being present.
        if (schoolwork != null && schoolwork.getCourse() != null && schoolwork.getCourse().getCourseName() != null) {
            // Html.fromHtml colours only the count and its unit. For example, 5 renders "未完成： 5人"
            // with "5人" in #ED6336.
            helper.setText(R.id.homeworknotcomplate_titleTv, Html.fromHtml("未完成：" + "<font color=\"#ED6336\"> " + schoolwork.getNoFinish() + "人</font>"));
            helper.setText(R.id.homeworkcomplate_titleTv, "已完成： " + schoolwork.getFinish() + "人");
            // A null or empty class name falls back to the fixed text 三年级一班.
            helper.setText(R.id.calss_titleTv, "班    级： " + (StringUtils.isNullOrEmpty(schoolwork.getClassName()) ? "三年级一班" : schoolwork.getClassName()));

            TypedArray typedArray = mContext.getResources().obtainTypedArray(R.array.class_image);
            ImageView img = helper.getView(R.id.img);
            // The course id is used as the index into the class_image array, and 0 is returned
            // when that entry has no resource. The TypedArray is recycled right after this single
            // read, as the API requires.
            int resId = typedArray.getResourceId(schoolwork.getCourse().getId().intValue(), 0);
            typedArray.recycle();
            Glide.with(mContext).load(resId).into(img);
        }
    }
}
