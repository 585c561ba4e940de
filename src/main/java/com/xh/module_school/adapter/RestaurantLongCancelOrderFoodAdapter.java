/*
 * Binds ReservationLog rows into adapter_restaurant_long_cancel_order_food. Each row shows the
 * creation time, the kind of entry, and its start and end times.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ReservationLog;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RestaurantLongCancelOrderFoodAdapter extends BaseQuickAdapter<ReservationLog, BaseViewHolder> {

    public Context mContext;

    public RestaurantLongCancelOrderFoodAdapter(Context context, @Nullable List<ReservationLog> data) {
        super(R.layout.adapter_restaurant_long_cancel_order_food, data);
        this.mContext = context;
    }




    @Override
    public void convert(@NotNull BaseViewHolder helper, ReservationLog item) {
        helper.setText(R.id.textView92,item.getCreateTime());
        // Type 1 shows "预订"; every other value, for example 0 or 2, shows "取消".
        helper.setText(R.id.textView89,item.getType()==1?"预订":"取消");
        helper.setText(R.id.textView102,item.getStartTime());
        // The end time is shown here, while RestaurantLongOrderFoodAdapter binds no end time.
        helper.setText(R.id.textView101,item.getEndTime());

    }
}
