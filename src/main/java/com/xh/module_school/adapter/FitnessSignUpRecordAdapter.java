/*
 * Binds fitness sign-up records to rows with the school name, a time range and a status label.
 * compareDate decides whether the record's end time is still ahead, and convert combines that with
 * the record's state to choose one of four labels.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Build;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.FitnessRecord2;
import com.xh.module_school.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FitnessSignUpRecordAdapter extends BaseQuickAdapter<FitnessRecord2, BaseViewHolder> {

    public Context mContext;
    public FitnessSignUpRecordAdapter(Context context,  @Nullable List<FitnessRecord2> data) {
        super(R.layout.adapter_fitness_sign_up_record, data);
        mContext = context;
    }

    /**
     * Returns true only when date parses with the pattern yyyy-MM-dd HH:mm and lies after now;
     * below API 24, where android.icu is not available, and when parsing fails, it returns false.
     */
    public boolean compareDate(String date){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            boolean flag = false;
            try {
                Date current = new Date();    //当前时间
                Date d2 = sdf.parse(date);  //事件时间
                flag = current.before(d2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(flag){ return  true; }else{ return false;}
        }
        return false;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, FitnessRecord2 item) {
        helper.setText(R.id.schoolName, item.getSchoolName());
        // Any exception below, such as a null time or an end time with no space, is swallowed, and
        // timeTv keeps its earlier text.
        try {
            // substring(2) drops the first two characters of the start time.
            String start = item.getStartTime().substring(2);
            // Only the part after the first space of the end time is shown after the dash.
            String[] end = item.getEndTime().split(" ");
            helper.setText(R.id.timeTv, start + "-" + end[1]);
        } catch (Exception ignored) {
        }

        String str="";
        // State 1 shows 已预约 (booked) before the end time and 已失效 (expired) after it; any other
        // state shows 已入校 (entered) before the end and 已结束 (ended) after it.
        if (item.getState() == 1) {
            if (compareDate(item.getEndTime())) {
                str="已预约"; //没到结束的 都是已预约
            } else {
                str="已失效";
            }
        } else {
            if (compareDate(item.getEndTime())) {
                str="已入校";
            } else {
                str="已结束";
            }
        }
        helper.setText(R.id.controlTv,str);

    }
}
