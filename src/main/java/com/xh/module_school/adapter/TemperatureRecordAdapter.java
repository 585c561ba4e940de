/*
 * Formats each temperature reading as a row of time, period, value and state. All four texts share
 * one colour, which is chosen from the state.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.Temperature;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class TemperatureRecordAdapter extends BaseQuickAdapter<Temperature,BaseViewHolder> {
    public Context mContext;
    public TemperatureRecordAdapter(Context context, @Nullable List<Temperature> data) {
        super(R.layout.adapter_temperature_record, data);
        mContext=context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, Temperature result) {

       // abnormal readings (state 0) are shown in red
       int color = Color.RED;
       // Only a state of exactly 0 stays red. A null state or any other value switches all four
       // texts to gray #707070.
       if(result.getState()==null||result.getState()!=0){
          color = Color.parseColor("#707070");
      }
        baseViewHolder.setTextColor(R.id.TimeTv,color);
        baseViewHolder.setTextColor(R.id.TypeTv,color);
        baseViewHolder.setTextColor(R.id.TemTv,color);
        baseViewHolder.setTextColor(R.id.StateTv,color);

        baseViewHolder.setText(R.id.TimeTv, TimeUtils.getTimeString(result.getCreateTime(),"yyyy-MM-dd HH:mm"));
        // The label uses a different test from the colour: null or 1 shows 正常, and anything else
        // shows 异常. So a state of 2 shows 异常 in gray.
        baseViewHolder.setText(R.id.StateTv,result.getState()==null||result.getState()==1?"正常":"异常");
        // A null stage falls back to 上午. The next line appends ℃ to the temperature, so 36.5
        // becomes "36.5℃".
        baseViewHolder.setText(R.id.TypeTv,result.getStage()==null?"上午":result.getStage());
        baseViewHolder.setText(R.id.TemTv,result.getTemperature()+"℃");

    }
}
