package com.xh.module_school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ReservationCancelLog2;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Selectable list of cancellation log rows, numbered from 1.
 */
public class RestaurantCancelOrderFoodLogAdapter extends BaseQuickAdapter<ReservationCancelLog2, BaseViewHolder> {
        public Context mContext;

    public RestaurantCancelOrderFoodLogAdapter(Context context, @Nullable List<ReservationCancelLog2> data) {
        super(R.layout.adapter_restaurant_long_cancel_order_food_log, data);
        this.mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ReservationCancelLog2 item) {
        // Row number is the list position plus one, looked up by item.
        helper.setText(R.id.textView106,""+(getItemPosition(item)+1));
        CheckBox selectCb = helper.findView(R.id.selectCb);
        TextView textView108 = helper.findView(R.id.textView108);
        // The item keeps the bound CheckBox, and the row shows the item's own tick.
        SelectBoxes.bind(selectCb, item);
        // Only type 1 disables the box and shows textView108. Other types get an enabled box and
        // a hidden textView108.
        if(item.getType()==1) {
            selectCb.setEnabled(false);
            textView108.setVisibility(View.VISIBLE);
        } else {
            selectCb.setEnabled(true);
            textView108.setVisibility(View.GONE);
        }
            // Record time only, with no fallback.
            helper.setText(R.id.textView107,item.getRecordTime());
    }
}
