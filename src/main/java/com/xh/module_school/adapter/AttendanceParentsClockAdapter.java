/*
 * Lists parent-side attendance clock records in sections and hides the content of each section
 * header. For each record it shows the time and a fixed 进出校 label, then picks one of two layouts
 * from the global DataRepository.role. A role with a non-zero type and id 3 shows the first loaded
 * student's head image and hides the record photo. Any other role shows the temperature, plus the
 * record photo when a URL is present. setContext must be called before binding, because every
 * Glide load uses mContext.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.AttendanceParentsResult;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_school.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.xh.module.base.repository.DataRepository;
import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AttendanceParentsClockAdapter extends BaseSectionQuickAdapter<AttendanceParentsResult, BaseViewHolder> {

    public Context mContext;

    public AttendanceParentsClockAdapter(int layoutHeadResId, int layoutResId, @Nullable List<AttendanceParentsResult> data) {
        super(layoutHeadResId, layoutResId, data);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull AttendanceParentsResult item) {
               // setGone with true hides the header's adapterLi view, so section headers show no
               // content.
               baseViewHolder.setGone(R.id.adapterLi,true);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, AttendanceParentsResult item) {

        // Reads shared static role state, so the same record renders differently depending on the
        // current role.
        if(DataRepository.role.getType()!=0 &&  DataRepository.role.getId()==3){

            baseViewHolder.setText(R.id.inputDateTv, item.getCreateTime());
           String isOutStr="";
               isOutStr="进出校";
            baseViewHolder.setText(R.id.isOutTv, isOutStr);
            // Hides the record photo and shows the round head image in its place.
            baseViewHolder.setGone(R.id.img,true);
            baseViewHolder.setVisible(R.id.headimg,true);
            CircleImageView img=(CircleImageView) baseViewHolder.getView(R.id.headimg);
            // Takes the first entry of DataRepository.studentList, so this branch needs at least
            // one student loaded.
            Glide.with(mContext).load(PathUtils
                    .composePath(DataRepository.studentList.get(0).getHeadimage())).placeholder(R.drawable.common_empty).into(img);

        } else {
            baseViewHolder.setText(R.id.inputDateTv, item.getCreateTime());
           String isOutStr="";
               isOutStr="进出校";
            baseViewHolder.setText(R.id.isOutTv, isOutStr);
            // Concatenating with an empty string turns the temperature into text for setText.
            baseViewHolder.setText(R.id.temperatureTv, item.getTemperature()+"");
            ImageView img=(ImageView) baseViewHolder.getView(R.id.img);
            // With no URL the photo view is hidden; otherwise it is shown again, which restores
            // recycled rows that hid it earlier.
            if(StringUtils.isNullOrEmpty(item.getUrl())){
                baseViewHolder.setGone(R.id.img,true);
            }else{
                baseViewHolder.setGone(R.id.img,false);
                Glide.with(mContext).load(PathUtils
                        .composePath(item.getUrl())).placeholder(R.drawable.common_empty).into(img);
            }
        }
    }
}
