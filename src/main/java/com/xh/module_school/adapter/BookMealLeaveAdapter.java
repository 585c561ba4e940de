/*
 * Fills a meal-booking layout with leave log entries, showing the creation time, a fixed leave
 * label, and the start and end times. One view in the shared layout is hidden for every row.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.BookMealLeaveLog;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BookMealLeaveAdapter extends BaseQuickAdapter<BookMealLeaveLog, BaseViewHolder> {
    public Context mContext;

    public BookMealLeaveAdapter(Context mContext, @Nullable List<BookMealLeaveLog> data) {
        super(R.layout.adapter_restaurant_long_cancel_order_food, data);
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BookMealLeaveLog result) {

        baseViewHolder.setText(R.id.textView92,result.getCreateTime());
        // setVisible(false) makes the view invisible but keeps its space, so the rest of the
        // shared layout stays aligned.
        baseViewHolder.setVisible(R.id.textView99,false);
        // Every entry gets the same label; the log's own fields never change it.
        baseViewHolder.setText(R.id.textView89,"请假");
        baseViewHolder.setText(R.id.textView102,result.getStartTime());
        baseViewHolder.setText(R.id.textView101,result.getEndTime());

    }
}
