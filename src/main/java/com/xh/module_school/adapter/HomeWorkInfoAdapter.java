/*
 * Maps homework attachments to layouts by item type, with types 0 and 2 sharing the video layout.
 * convert writes nothing into the rows, so each row shows its layout as it was inflated.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.SchoolworkEnclosure;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeWorkInfoAdapter
        extends BaseMultiItemQuickAdapter<SchoolworkEnclosure, BaseViewHolder> {

    /**
     * Set only through setmContext; the constructor leaves it unset.
     */
    public Context mContext;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public HomeWorkInfoAdapter(List<SchoolworkEnclosure> data) {
        super(data);
        // item types: 0 image, 2 video, 1 voice, 3 file
        addItemType(0 , R.layout.adapter_homework_video);
        addItemType(2 , R.layout.adapter_homework_video);
        addItemType(1 , R.layout.adapter_homework_voice);
        addItemType(3 , R.layout.adapter_homework_file);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SchoolworkEnclosure item) {
    }



}
