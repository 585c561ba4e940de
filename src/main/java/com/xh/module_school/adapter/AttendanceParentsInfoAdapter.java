/*
 * Binds attendance records into a sectioned list, where header entries show fixed column labels in
 * cyan and item rows show the record's creation time. Item rows alternate between two background
 * colours by position.
 */
package com.xh.module_school.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.AttendanceParentsResult;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AttendanceParentsInfoAdapter
        extends BaseSectionQuickAdapter<AttendanceParentsResult, BaseViewHolder> {

    @SuppressWarnings("unused")
    public AttendanceParentsInfoAdapter(int layoutHeadResId, int layoutResId, @Nullable List<AttendanceParentsResult> data) {
        super(layoutHeadResId, layoutResId, data);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull AttendanceParentsResult departBasicNew) {
        // The header ignores its entity's fields and always writes the same two labels.
        baseViewHolder.setText(R.id.inputDateTv, "时间");
        baseViewHolder.setText(R.id.isOutTv, "类型");
        baseViewHolder.setBackgroundResource(R.id.adapterLi, R.color.my_cyan);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, AttendanceParentsResult parentsResult) {
        baseViewHolder.setText(R.id.inputDateTv, parentsResult.getCreateTime());
        baseViewHolder.setText(R.id.isOutTv, "进出校");

        // Shade the rows at even positions
        if ((getItemPosition(parentsResult)+2)%2 == 0){
            // getItemPosition is the item's index in the data list, header entries included. At
            // position 4, (4+2)%2 = 0 and the row is shaded; at position 3 the result is 1 and the
            // row is white. A position of -1 gives (-1+2)%2 = 1, so it also falls to white.
            baseViewHolder.setBackgroundResource(R.id.adapterLi, R.color.nattier_blue);
        } else {
            baseViewHolder.setBackgroundResource(R.id.adapterLi, R.color.White);
        }
    }
}
