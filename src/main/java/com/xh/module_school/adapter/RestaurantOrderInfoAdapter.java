/*
 * Fills one reserved-food row: the image is loaded by Glide with a placeholder, followed by the
 * food name, meal label, food type, pickup window, and a line that works out the total price.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.DiningRoomFoodDTO;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 预定信息
 */
public class RestaurantOrderInfoAdapter extends BaseQuickAdapter<DiningRoomFoodDTO, BaseViewHolder> {

    public Context mContext;


    public RestaurantOrderInfoAdapter(Context mContext, @Nullable List<DiningRoomFoodDTO> data) {
        super(R.layout.adapter_restaurant_order_info, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DiningRoomFoodDTO item) {
        ImageView imageView = helper.getView(R.id.img);
        Glide.with(mContext).load(item.getIndexImage()).placeholder(R.drawable.food1).into(imageView);
        helper.setText(R.id.titleTv, item.getFoodName());
        // diningtype 1 and 2 map to their own labels. Any other value, including 0, falls through
        // to 晚餐.
        helper.setText(R.id.diningTypeTv, item.getDiningtype() == 1 ? "早餐" : (item.getDiningtype() == 2 ? "午餐" : "晚餐"));
        helper.setText(R.id.foodTypeTv, item.getTypeName());
        helper.setText(R.id.windowNoTv, item.getFoodWindow() + "取餐窗口");
        // The total is computed with BigDecimal, so it does not pick up binary rounding errors.
        // For price 12.50 and number 2, the product 25.00 becomes "25" and the unit price becomes
        // "12.5", giving "￥ 25 = ￥ 12.5 x 2". toPlainString keeps a stripped value such as 20 from
        // printing as "2E+1".
        String formulaResult = item.getPrice().multiply(new BigDecimal(item.getNumber())).stripTrailingZeros().toPlainString();
        String unitPrice = item.getPrice().stripTrailingZeros().toPlainString();
        int num = item.getNumber();
        helper.setText(R.id.moneyTv, "￥ " + formulaResult + " = ￥ " + unitPrice + " x " + num);
    }

}
