package com.xh.module_school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ReservationCancelLog;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Selectable list of meal cancellation log rows, numbered from 1.
 */
public class RestaurantLongCancelOrderFoodLogAdapter extends BaseQuickAdapter<ReservationCancelLog, BaseViewHolder> {
        public Context mContext;

    public RestaurantLongCancelOrderFoodLogAdapter(Context context, @Nullable List<ReservationCancelLog> data) {
        super(R.layout.adapter_restaurant_long_cancel_order_food_log, data);
        this.mContext = context;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, ReservationCancelLog item) {
        // Row number is the list position plus one, found by looking up the item.
        helper.setText(R.id.textView106,""+(getItemPosition(item)+1));
        CheckBox selectCb = helper.findView(R.id.selectCb);
        TextView textView108 = helper.findView(R.id.textView108);
        // The item keeps the bound CheckBox, and the row shows the item's own tick.
        SelectBoxes.bind(selectCb, item);
        // Every state other than 1 disables the box and shows textView108. State 1 rows enable
        // the box and hide textView108.
        if(item.getState()!=1) {
            selectCb.setEnabled(false);
            textView108.setVisibility(View.VISIBLE);
        } else {
            selectCb.setEnabled(true);
            textView108.setVisibility(View.GONE);
        }
            // Shows meal time with no fallback.
            helper.setText(R.id.textView107,item.getMealTime());
    }
}
