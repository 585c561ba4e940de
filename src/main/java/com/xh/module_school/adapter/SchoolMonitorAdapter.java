package com.xh.module_school.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module_school.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Every row shows the same string in three views.
 */
public class SchoolMonitorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public List<String> data;

    public SchoolMonitorAdapter( List<String> data) {
        // The layout and the list go to super, so the list is the adapter's items. The list
        // is also kept in the public field.
        super(R.layout.item_school_record, data);
        this.data = data;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        TextView tv_tw = helper.getView(R.id.tv_tw);
        tv_tw.setText(item);
        helper.setText(R.id.tv_school_time, item);
    }
}
