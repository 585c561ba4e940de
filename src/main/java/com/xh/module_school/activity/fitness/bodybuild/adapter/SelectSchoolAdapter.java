/*
 * Binds each SchoolItem to an item_select_school row through BaseQuickAdapter, showing the school
 * name and showing the radio button only for chosen items.
 */
package com.xh.module_school.activity.fitness.bodybuild.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module_school.R;

import com.xh.module.base.model.SchoolItem;

import java.util.List;

public class SelectSchoolAdapter extends BaseQuickAdapter<SchoolItem, BaseViewHolder> {
    /**
     * Holds the same list reference handed to super, so changes made through it affect the
     * adapter's data.
     */
    public List<SchoolItem> data;
    public SelectSchoolAdapter(List<SchoolItem> data){
        super(R.layout.item_select_school,data);
        this.data = data;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SchoolItem item) {
        helper.setText(R.id.tv_school_name,item.getName());
        RadioButton button = helper.getView(R.id.rb_school);
        if (item.isChosen()) {
            button.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE also frees the button's layout space in unchosen rows.
            button.setVisibility(View.GONE);
        }
    }
}
