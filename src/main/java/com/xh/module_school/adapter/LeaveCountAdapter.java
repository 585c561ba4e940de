/*
 * Binds each LeaveQueryStudent leave request to a row. The row shows the reason in nameTv, an
 * image from the item's URL completed by PathUtils.composePath, a stamp image for the request's
 * state, the leave type, the begin-to-end span and the request time. Every time is formatted by
 * TimeUtils.getTimeString with a per-field pattern.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.LeaveQueryStudent;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LeaveCountAdapter extends BaseQuickAdapter<LeaveQueryStudent, BaseViewHolder> {
     public   Context  mContext;
    public LeaveCountAdapter(Context context,@Nullable List<LeaveQueryStudent> data) {
        super(R.layout.adapter_leave_count_item,data);
        mContext=context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, LeaveQueryStudent item) {
        helper.setText(R.id.nameTv,item.getReason());
        ImageView img = (ImageView) helper.getView(R.id.img);
        ImageView zhang = (ImageView) helper.getView(R.id.zhang);
        Glide.with(mContext).load(PathUtils.composePath(item.getUrl())).into(img);
        int state = item.getState();
        // States 0, 1 and 2 select zhang_nopress, zhang_agree and zhang_disagree; any other state
        // leaves the zhang image unchanged.
        switch (state){
            case 0:
                zhang.setImageResource(R.drawable.zhang_nopress);
                break;
            case 1:
                zhang.setImageResource(R.drawable.zhang_agree);
                break;
            case 2:
                zhang.setImageResource(R.drawable.zhang_disagree);
                break;
            default:
                break;
        }
        // Type 0 shows "事假", and every other value, not only 1, shows "病假".
        helper.setText(R.id.leaveTypeTv,item.getType()==0?"事假":"病假");


        // Begin and end times use "MM月dd HH:mm" joined by an em dash. The request time uses "MM-dd
        // HH:mm" after the "申请时间: " label.
        helper.setText(R.id.timeTv,TimeUtils.getTimeString(item.getBeginTime(),"MM月dd HH:mm")+"—"+
                TimeUtils.getTimeString(item.getEndTime(),"MM月dd HH:mm"));
        helper.setText(R.id.createTimeTv,"申请时间: "+ TimeUtils.getTimeString(item.getCreateTime(),"MM-dd HH:mm"));
    }
}
