/*
 * Binds each PlusListComment to a row of adapter_more_pay_list_body, writing the comment's title
 * into both titleTv and amountTv. The constructor takes no Context; setmContext stores one in
 * mContext, and convert does not read it.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.PlusListComment;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MorePayListAdapter extends BaseQuickAdapter<PlusListComment, BaseViewHolder> {
   public Context mContext;

    public MorePayListAdapter(@Nullable List<PlusListComment> data) {
        super(R.layout.adapter_more_pay_list_body,data);
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void convert(@NotNull  BaseViewHolder baseViewHolder, PlusListComment comment) {
        baseViewHolder.setText(R.id.titleTv,comment.getTitle());
        baseViewHolder.setText(R.id.amountTv,comment.getTitle());
    }
}
