package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.EvaluationPlusList;
import com.xh.module_school.R;

import f.c.a.b_2;
import f.c.a.p.r.d.e0;
import f.c.a.t.h_2;

import java.util.List;

import q.g.a.e_2;

public class EvaluationPlusListAdapter extends BaseQuickAdapter<EvaluationPlusList, BaseViewHolder> {
    public Context mContext;

    public h_2 options;

    public EvaluationPlusListAdapter(Context context, @e_2 List<EvaluationPlusList> data) {
        super(R.layout.adapter_restaurant_evaluation_plus_item, data);
        this.mContext = context;
        // Built once here and shared by every row, so convert doesn't rebuild the same options on
        // each bind.
        options = h_2.S0(new e0(30)).v0(300, 300);
    }

    @Override
    public void convert(BaseViewHolder helper, EvaluationPlusList item) {
        helper.setText(R.id.titleTv, item.getTitle());
        // createTime is shown as received, with no formatting.
        helper.setText(R.id.timeTv, item.getCreateTime());
        // The photographer name gets a fixed prefix.
        helper.setText(R.id.userNameTv, "拍摄者:" + item.getUserName());
        ImageView img = helper.getView(R.id.img);
        b_2.D(mContext)
                .q(item.getImgUrl())
                .a(options)
                .i1(img);

    }
}
