/*
 * Lists BillRecordDetail entries in adapter_bill_record_list rows, filling in only each entry's
 * creation time.
 */
package com.xh.module_school.adapter.record_new;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.pay.BillRecordDetail;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BillRecordListAdapter extends BaseQuickAdapter<BillRecordDetail, BaseViewHolder> {

    public Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public BillRecordListAdapter(@Nullable List<BillRecordDetail> data) {
        super(R.layout.adapter_bill_record_list, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BillRecordDetail item) {
        // create_time is shown exactly as stored, with no date parsing or formatting, so the row
        // shows whatever text that field holds.
        helper.setText(R.id.tv_time, item.getCreate_time());
    }


}
