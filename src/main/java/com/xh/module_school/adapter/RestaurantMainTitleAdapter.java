/*
 * Binds the dining-name tabs for the canteen home screen. Each tab shows its seleteId, and the tab
 * whose selectState is true gets red text and a visible indicator. The same seleteId is used as
 * the section number by RestaurantMainAdapter.getSectionForPosition.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.DiningRoomFoodDTO;
import com.xh.module_school.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 饭堂首页
 */
public class RestaurantMainTitleAdapter extends BaseQuickAdapter<DiningRoomFoodDTO,BaseViewHolder> {

    public List<DiningRoomFoodDTO> data = new ArrayList<>();

    public Context mContext;

    public RestaurantMainTitleAdapter(Context mContext, @Nullable List<DiningRoomFoodDTO> data) {
        super(R.layout.adapter_restaurant_main_title, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DiningRoomFoodDTO item) {
        TextView timeTv = helper.findView(R.id.timeTv);
        timeTv.setText(item.getDiningName());
        // seleteId is written as text so the tab carries the number of the section it stands for.
        helper.setText(R.id.section_tv, String.valueOf(item.getSeleteId()));
        // Both branches set the text color and the indicator, because holders are reused. A
        // selected tab shows isSelectLi, and any other tab removes it from layout with setGone.
        if (item.getSelectState()) {
            helper.setVisible(R.id.isSelectLi,true);
            timeTv.setTextColor(Color.RED);
        } else {
            timeTv.setTextColor(Color.BLACK);
            helper.setGone(R.id.isSelectLi,true);

        }
        Log.d("TAG", "convert: 选中事件触发"+item.getSeleteId());
    }
}
