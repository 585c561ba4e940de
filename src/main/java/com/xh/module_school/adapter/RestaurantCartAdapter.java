/*
 * Binds DiningRoomFoodDTO cart entries. Each row loads the dish image with Glide through the
 * stored context and shows the food name, dining name, type name, pickup window, quantity and
 * price.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.DiningRoomFoodDTO;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RestaurantCartAdapter extends BaseQuickAdapter<DiningRoomFoodDTO, BaseViewHolder> {
        public Context mContext;
    public RestaurantCartAdapter(Context context, @Nullable List<DiningRoomFoodDTO> data) {
        super(R.layout.adapter_restaurant_cart, data);
        this.mContext = context;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, DiningRoomFoodDTO item) {
        ImageView imageView = helper.getView(R.id.img);
        // Glide is bound to the context passed to the constructor. The food1 drawable shows until
        // the image arrives.
        Glide.with(mContext)
                .load(item.getIndexImage())
                .placeholder(R.drawable.food1)
                .into(imageView);
        helper.setText(R.id.titleTv,item.getFoodName());
        helper.setText(R.id.diningTypeTv,item.getDiningName());
        helper.setText(R.id.foodTypeTv,item.getTypeName());
        // The window value is followed directly by the "取餐窗口" suffix.
        helper.setText(R.id.windowNoTv,item.getFoodWindow()+"取餐窗口");
        helper.setText(R.id.numberTv,""+item.getNumber());
        // stripTrailingZeros drops zeros after the point, and toPlainString avoids exponent form.
        // So 12.50 shows "￥ 12.5", and 10.00, which strips to 1E+1, shows "￥ 10".
        helper.setText(R.id.moneyTv,"￥ " + item.getPrice().stripTrailingZeros().toPlainString());

    }
}
