/*
 * Shows selectable pass options, each as a text cell whose background marks whether its flag is
 * set.
 */
package com.xh.module_school.adapter.record;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.pay.SelectPassBean;
import com.xh.module_school.R;

import java.util.List;

public class SelectPassAdapter extends BaseQuickAdapter<SelectPassBean, BaseViewHolder> {


    public SelectPassAdapter(List<SelectPassBean> data) {
        super(R.layout.item_select_pass, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SelectPassBean selectPassBean) {
        TextView tv_pass_content = holder.getView(R.id.tv_pass_content);
        // A true flag gives the blue shape and a false flag the gray one. Both branches set the
        // background and the text, so a recycled row never keeps stale state.
        if(selectPassBean.getFlag()){
            // getContext() comes from BaseQuickAdapter, so this adapter needs no context field of
            // its own.
            tv_pass_content.setBackground(getContext().getResources().getDrawable(R.drawable.shape_blue_e5));
            tv_pass_content.setText(selectPassBean.getContent());
        }else{
            tv_pass_content.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray_15_f1));
            tv_pass_content.setText(selectPassBean.getContent());
        }
    }
}
