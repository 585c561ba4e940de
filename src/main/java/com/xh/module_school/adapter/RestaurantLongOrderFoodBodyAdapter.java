/*
 * Fills one row of a meal schedule from a LongFoodWeekNewInfo: the week title, the food content,
 * and optional snack and meal-prep lines. A row whose thisDate equals its date is drawn in red,
 * and its tag image gets an accent background.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.LongFoodWeekNewInfo;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 订单
 */
public class RestaurantLongOrderFoodBodyAdapter extends BaseQuickAdapter<LongFoodWeekNewInfo, BaseViewHolder> {

    public Context mContext;

    public RestaurantLongOrderFoodBodyAdapter(Context mContext, @Nullable List<LongFoodWeekNewInfo> data) {
        super(R.layout.adapter_restaurant_long_order_food_body, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, LongFoodWeekNewInfo item) {
        View tagImg = helper.findView(R.id.tagImg);
        // The check calls equals on getThisDate(), so thisDate must not be null. When the two
        // dates match, all seven text views and the tag image are recolored, and they are
        // recolored only in this branch.
        if (item.getThisDate().equals(item.getDate())){
            helper.setTextColor(R.id.weekTitleTv,Color.RED);
            helper.setTextColor(R.id.foodInfoTv,Color.RED);
            helper.setTextColor(R.id.addTv,Color.RED);
            helper.setTextColor(R.id.addFoodTv,Color.RED);
            helper.setTextColor(R.id.backTv,Color.RED);
            helper.setTextColor(R.id.backFoodTv,Color.RED);
            helper.setTextColor(R.id.foodTextView,Color.RED);
            tagImg.setBackgroundColor(Color.parseColor("#ED6336"));
        }
        helper.setText(R.id.weekTitleTv, item.getWeek());
        helper.setText(R.id.foodInfoTv, item.getContent());
        // The snack label and its value are hidden or shown as a pair, so a label never appears
        // without text. Both branches set visibility explicitly because RecyclerView reuses
        // holders, and a previous row may have hidden these views.
        if (StringUtils.isNullOrEmpty(item.getSnacks())) {
            helper.setGone(R.id.addTv, true);
            helper.setGone(R.id.addFoodTv, true);
        } else {
            helper.setGone(R.id.addTv, false);
            helper.setGone(R.id.addFoodTv, false);
            helper.setText(R.id.addFoodTv, item.getSnacks());
        }
        // The meal-prep label and value follow the same rule as the snack pair. They are hidden
        // together when getMealPrep() is null or empty, and otherwise shown with the text filled
        // in.
        if (StringUtils.isNullOrEmpty(item.getMealPrep())) {
            helper.setGone(R.id.backTv, true);
            helper.setGone(R.id.backFoodTv, true);
        } else {
            helper.setGone(R.id.backTv, false);
            helper.setGone(R.id.backFoodTv, false);
            helper.setText(R.id.backFoodTv, item.getMealPrep());
        }

    }

}
