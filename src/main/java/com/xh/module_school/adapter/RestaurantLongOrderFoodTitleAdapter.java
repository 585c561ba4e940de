/*
 * Shows ReservationTitleList entries in two layouts. BaseMultiItemQuickAdapter picks the layout by
 * each item's type, and convert then fills only the views that type's layout holds.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ReservationTitleList;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 订单
 */
public class RestaurantLongOrderFoodTitleAdapter extends BaseMultiItemQuickAdapter<ReservationTitleList,BaseViewHolder> {

    public Context mContext;

    public RestaurantLongOrderFoodTitleAdapter(Context mContext, @Nullable List<ReservationTitleList> data) {
        super(data);
        // Type 0 is the detailed food layout and type 1 is the tips-only layout. Each item's type
        // must be one of these registered keys.
        addItemType(0, R.layout.item_restaurant_long_food_list_1);
        addItemType(1, R.layout.item_restaurant_long_food_list_2);
        this.mContext = mContext;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, ReservationTitleList item) {
        // The title is set before the type check, so both layouts must contain titleTv.
        helper.setText(R.id.titleTv, item.getTitle());
        if (helper.getItemViewType() == 0){
            helper.setText(R.id.foodInfoTv, item.getFood());
            // For a price of 12, this shows "单价：12元/份".
            helper.setText(R.id.foodPriceTv,"单价："+item.getPrice()+"元/份");
            helper.setText(R.id.titleTv,item.getTitle());
            helper.setText(R.id.dataTv, item.getHealthTips());
            helper.setText(R.id.addFoodTv, item.getAddFood());
            helper.setText(R.id.backFoodTv, item.getBackFood());
        }
        // In the type 1 layout, foodInfoTv shows the health tips rather than the food.
        if(helper.getItemViewType() == 1){
            helper.setText(R.id.foodInfoTv, item.getHealthTips());
        }
    }
}
