/*
 * Binds BoredMeetClass entries into a sectioned list: header entries use the headResId layout and
 * data entries the layoutResId layout. Each data row shows the item's name, one count and a fixed
 * status label. The type field, set through setType, picks which count and label appear. Header
 * rows get fixed titles for the school, count and state columns.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.BoredMeetClass;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RestaurantBoredMeetBureauAdapter  extends BaseSectionQuickAdapter<BoredMeetClass, BaseViewHolder> {

    public Context mContext;
    public RestaurantBoredMeetBureauAdapter(int headResId, int layoutResId, @Nullable List<BoredMeetClass> data) {
        super(headResId, layoutResId, data);
    }

    /**
     * type picks the row content: 1 shows the order-meal count with "订餐", 2 the destine count with
     * "就餐", 3 the cancel count with "取订". Any other value leaves those two views as the layout or
     * a recycled row left them.
     */
    public int type;
    public int type2;
    public void setType(int type) {
        this.type = type;
    }
    public void setType2(int type2) {
        this.type2 = type2;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BoredMeetClass item) {
        // String.valueOf turns a null name into the text "null" instead of throwing.
        helper.setText(R.id.nameTv,String.valueOf(item.getName()));
        // type is read at bind time, so a later setType only shows on rows that are bound again.
        switch (type){
            case 1:
                helper.setText(R.id.parentNameTv, String.valueOf(item.getOrderMealNum()));//订餐人数
                helper.setText(R.id.phoneTv,"订餐");
                break;
            case 2:
                helper.setText(R.id.parentNameTv, String.valueOf(item.getDestineNum()));
                helper.setText(R.id.phoneTv,"就餐");
                break;
            case 3:
                helper.setText(R.id.parentNameTv, String.valueOf(item.getCancelNum()));
                helper.setText(R.id.phoneTv,"取订");
                break;
        }
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull BoredMeetClass item) {
        helper.setText(R.id.nameTv,"学校");
        helper.setText(R.id.notIntoSumTv,"人数");
        helper.setText(R.id.leaveSumTv,"状态");
    }
}
