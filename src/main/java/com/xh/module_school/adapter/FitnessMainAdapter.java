/*
 * Binds step-ranking entries to rows with the rank number, the name and the step count, and
 * colours the count orange-red for ranks 1 to 3.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.StepRank;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 运动 主页 适配器
 */
public class FitnessMainAdapter extends BaseQuickAdapter<StepRank, BaseViewHolder> {
    public Context mContext;

    public FitnessMainAdapter(Context context, @Nullable List<StepRank> data) {
        super(R.layout.adapter_fitness_main, data);
        this.mContext = context;
    }
    @Override
    public void convert(@NotNull BaseViewHolder helper, StepRank item) {
        TextView theyCount = helper.findView(R.id.theyCount);
        // The first time a view is bound, its layout text colours are stored on the view under its
        // own id, so later binds can put them back.
        if (theyCount.getTag(R.id.theyCount) == null) {
            theyCount.setTag(R.id.theyCount, theyCount.getTextColors());
        }
        // Appending "" turns the int into a String, so the CharSequence overload of setText is
        // used and not the one that takes a resource id.
        helper.setText(R.id.noTv, item.getRankNo()+"");
        // Ranks below 4 are highlighted: rank 3 turns orange-red, while rank 4 gets the stored
        // colours back, which a recycled view needs after it has shown a top rank.
        if(item.getRankNo()<4) {
            theyCount.setTextColor(Color.parseColor("#ED6336"));
        } else {
            theyCount.setTextColor((ColorStateList) theyCount.getTag(R.id.theyCount));
        }
        helper.setText(R.id.nameTv, item.getRealName());
        helper.setText(R.id.theyCount,item.getSteps()+"");
    }

}
