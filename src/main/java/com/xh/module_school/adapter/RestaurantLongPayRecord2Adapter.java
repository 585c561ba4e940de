/*
 * Fills one nested payment row from a LongPayRecord, showing its date, meal state, amount and paid
 * flag. RestaurantLongPayRecordAdapter uses these rows inside each expandable section.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.LongPayRecord;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 订单
 */
public class RestaurantLongPayRecord2Adapter extends BaseQuickAdapter<LongPayRecord, BaseViewHolder> {

    public Context mContext;

    public RestaurantLongPayRecord2Adapter(Context mContext, @Nullable List<LongPayRecord> data) {
        super(R.layout.adapter_restaurant_long_pay_record_body2, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, LongPayRecord item) {
        // The row prefers time. Otherwise it shows the part of mealTime before the first space, so
        // "d t" becomes "d". When time is null, mealTime must not be null.
        if (item.getTime()!=null){
            helper.setText(R.id.timeTv,item.getTime());
        }else {
            helper.setText(R.id.timeTv,item.getMealTime().split(" ")[0]);
        }
        // A null state is shown as the default label 已就餐.
        helper.setText(R.id.stateTv,item.getState()==null?"已就餐":item.getState());
        helper.setText(R.id.amountTv,item.getAmount()+"元");
        // Only payState 1 counts as paid, and every other value shows 未付款.
        helper.setText(R.id.payStateTv,item.getPayState()==1?"已付款":"未付款");
    }

}
