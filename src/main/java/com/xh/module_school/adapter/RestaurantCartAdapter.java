package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.DiningRoomFoodDTO;
import com.xh.module_school.R;

import f.c.a.b_2;
import f.c.a.j_2;

import java.util.List;

import q.g.a.d_2;
import q.g.a.e_2;

/**
 * One row per food in the cart: image, names, pickup window, quantity and price.
 */
public class RestaurantCartAdapter extends BaseQuickAdapter<DiningRoomFoodDTO, BaseViewHolder> {
        public Context mContext;
    public RestaurantCartAdapter(Context context, @e_2 List<DiningRoomFoodDTO> data) {
        super(R.layout.adapter_restaurant_cart, data);
        this.mContext = context;
    }


    @Override
    public void convert(@d_2 BaseViewHolder helper, DiningRoomFoodDTO item) {
        ImageView imageView = helper.getView(R.id.img);
        ((j_2) b_2.D(mContext)
                .q(item.getIndexImage())
                .x(R.drawable.food1))
                .i1(imageView);
        helper.setText(R.id.titleTv,item.getFoodName());
        helper.setText(R.id.diningTypeTv,item.getDiningName());
        helper.setText(R.id.foodTypeTv,item.getTypeName());
        // The window number is followed by a fixed pickup-window label.
        helper.setText(R.id.windowNoTv,item.getFoodWindow()+"取餐窗口");
        // Concatenating "" makes the quantity text rather than a resource id.
        helper.setText(R.id.numberTv,""+item.getNumber());
        // Price must be non-null. Trailing zeros are dropped and plain notation is kept: 12.50
        // shows as 12.5, and 10.00 shows as 10 rather than 1E+1.
        helper.setText(R.id.moneyTv,"￥ " + item.getPrice().stripTrailingZeros().toPlainString());

    }
}
