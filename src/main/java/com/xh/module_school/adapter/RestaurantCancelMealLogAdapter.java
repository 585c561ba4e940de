/*
 * Binds ReservationMealCancelLog entries into a numbered checklist. Each row shows its position, a
 * CheckBox tied to the item through SelectBoxes.bind, and a time. Only state 1 rows can be ticked;
 * all other rows are unticked, disabled and labelled "已取消请假". The time falls back to the meal time
 * when the record time is empty.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ReservationMealCancelLog;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RestaurantCancelMealLogAdapter extends BaseQuickAdapter<ReservationMealCancelLog, BaseViewHolder> {
        public Context mContext;

    public RestaurantCancelMealLogAdapter(Context context, @Nullable List<ReservationMealCancelLog> data) {
        super(R.layout.adapter_restaurant_long_cancel_order_food_log, data);
        this.mContext = context;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, ReservationMealCancelLog item) {
        // The number is the item's index in the adapter's data plus one, so the first row shows 1.
        helper.setText(R.id.textView106,""+(getItemPosition(item)+1));
        CheckBox selectCb = helper.findView(R.id.selectCb);
        TextView textView108 = helper.findView(R.id.textView108);
        // The item keeps the bound CheckBox, and the row shows the item's own tick.
        SelectBoxes.bind(selectCb, item);
        // This runs after bind, so a row whose state is not 1 shows an empty box whatever tick the
        // item held.
        if (item.getState() != 1) {
            selectCb.setChecked(false);
        }
        if(item.getState()==1){
            selectCb.setEnabled(true);
            textView108.setVisibility(View.VISIBLE);
            // The text is cleared because a recycled view may still show "已取消请假" from a row that
            // was not state 1.
            textView108.setText("");

        }else{
            selectCb.setEnabled(false);
            textView108.setVisibility(View.VISIBLE);
            textView108.setText("已取消请假");
        }

        // TextUtils.isEmpty is true for both null and "", so either case falls back to
        // getMealTime().
        if(TextUtils.isEmpty(item.getRecordTime())){
            helper.setText(R.id.textView107,item.getMealTime());

        }else{
            helper.setText(R.id.textView107,item.getRecordTime());

        }

    }
}
