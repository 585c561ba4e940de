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
        // Only the layout goes to super. The list is kept in the public field, not as the
        // adapter's items.
        super(R.layout.item_school_record);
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
