/*
 * Fills one order row with the order id, payment amount, formatted order time and a payment-state
 * badge. The badge text, background drawable and text color are all chosen by the state code.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.OrderList;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 订单
 */
public class RestaurantOrderListAdapter extends BaseQuickAdapter<OrderList, BaseViewHolder> {

    public Context mContext;


    public RestaurantOrderListAdapter(Context context, @Nullable List<OrderList> data) {
        super(R.layout.adapter_restaurant_order_list, data);
        this.mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, OrderList item) {
        // getId() must not be null, since toString() is called on it directly.
        helper.setText(R.id.orderIdTv, item.getId().toString());
        helper.setText(R.id.moneyTv, "￥ " + item.getPaymentAmount() );
        // The order date is formatted with the full pattern "yyyy-MM-dd HH:mm:ss".
        helper.setText(R.id.orderTimeTv, TimeUtils.getTimeString(item.getOrderDate(), "yyyy-MM-dd HH:mm:ss"));
        TextView status = helper.findView(R.id.payStatusTv);
        // For a state outside 0–4, the badge text becomes empty, and its background and color are
        // left unchanged.
        String statusStr = "";
        switch (item.getState()){
            // States 0, 2, 3 and 4 share the red background and the same accent text color. Only
            // state 1 gets the cyan drawable and its own color.
            case 0://未支付
                statusStr = "未支付";
                status.setBackgroundResource(R.drawable.bg_red_solid_2);
                status.setTextColor(Color.parseColor("#ED6336"));
                break;
            case 1://支付成功
                statusStr = "支付成功";
                status.setBackgroundResource(R.drawable.bg_cyan_solid_2);
                status.setTextColor(Color.parseColor("#21C4B3"));
                break;
            case 2://支付失败
                statusStr = "支付失败";
                status.setBackgroundResource(R.drawable.bg_red_solid_2);
                status.setTextColor(Color.parseColor("#ED6336"));
                break;
            case 3://支付中
                statusStr = "支付中";
                status.setBackgroundResource(R.drawable.bg_red_solid_2);
                status.setTextColor(Color.parseColor("#ED6336"));
                break;
            case 4://失效
                statusStr = "已失效";
                status.setTextColor(Color.parseColor("#ED6336"));
                status.setBackgroundResource(R.drawable.bg_red_solid_2);
                break;
        }
        status.setText(statusStr);
        helper.setText(R.id.orderIdTv, item.getId().toString());
    }

}
