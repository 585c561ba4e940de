/*
 * Binds each bill detail Item to one adapter_bill_record_detail row. The row shows the item's
 * title and value, and the item's type string chooses the row's background drawable and title
 * color. BaseQuickAdapter calls convert once for each row it displays.
 */
package com.xh.module_school.adapter.record_new;

import android.annotation.SuppressLint;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.pay.Item;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BillRecordDetailAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

    public Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public BillRecordDetailAdapter(@Nullable List<Item> data) {
        super(R.layout.adapter_bill_record_detail, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(@NotNull BaseViewHolder helper, Item item) {
        helper.setText(R.id.textView132, item.getTitle());
        helper.setText(R.id.tv_management_content, item.getValue());

        // Rows are recycled, so every branch sets both the background and the title color; a
        // branch that set only one would keep the other from whichever row used this view before.
        if (item.getType().equals("1")) {
            helper.setBackgroundResource(R.id.cl_bg, R.drawable.ic_svg_bill_record_detail1).setTextColorRes(R.id.textView132,R.color.bill_detail1);
        } else if (item.getType().equals("2")) {
            helper.setBackgroundResource(R.id.cl_bg, R.drawable.ic_svg_bill_record_detail2).setTextColorRes(R.id.textView132,R.color.bill_detail2);
        } else if (item.getType().equals("3")){
            helper.setBackgroundResource(R.id.cl_bg, R.drawable.ic_svg_bill_record_detail3).setTextColorRes(R.id.textView132,R.color.bill_detail3);
        }else if (item.getType().equals("4")){
            helper.setBackgroundResource(R.id.cl_bg, R.drawable.ic_svg_bill_record_detail4).setTextColorRes(R.id.textView132,R.color.bill_detail4);
        } else {
            // Any type other than "1" to "4" falls back to the type-1 pair, so a type of "7" looks
            // the same as "1". getType must not be null, because equals is called on it.
            helper.setBackgroundResource(R.id.cl_bg, R.drawable.ic_svg_bill_record_detail1).setTextColorRes(R.id.textView132,R.color.bill_detail1);
        }
    }



}
