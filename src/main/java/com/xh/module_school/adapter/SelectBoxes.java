package com.xh.module_school.adapter;

import android.widget.CheckBox;

import com.xh.module.base.entity.SelectBoxItem;
import com.xh.module_school.R;

/** The select box (selectCb) of the cancel-log rows, which each row's item keeps. */
final class SelectBoxes {

    private SelectBoxes() {
    }

    /**
     * Hands the bound box to item and shows item's own tick. After recycling, the earlier item, if
     * it still holds this box, gets a detached box that keeps its checked and enabled state.
     */
    static void bind(CheckBox box, SelectBoxItem item) {
        Object owner = box.getTag(R.id.selectCb);
        if (owner instanceof SelectBoxItem && owner != item && ((SelectBoxItem) owner).getCheckBox() == box) {
            CheckBox kept = new CheckBox(box.getContext());
            kept.setChecked(box.isChecked());
            kept.setEnabled(box.isEnabled());
            ((SelectBoxItem) owner).setCheckBox(kept);
        }
        CheckBox previous = item.getCheckBox();
        box.setChecked(previous != null && previous.isChecked());
        box.setTag(R.id.selectCb, item);
        item.setCheckBox(box);
    }
}
