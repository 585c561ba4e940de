/*
 * Lists after-school teams with a rounded thumbnail, team name, coach name and member count.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.DelayTeam;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DelayStudyParentsTeamAdapter extends BaseQuickAdapter<DelayTeam, BaseViewHolder> {

    public Context mContext;
    public RequestOptions options;

    public DelayStudyParentsTeamAdapter(Context mContext, @Nullable List<DelayTeam> data) {
        super(R.layout.adapter_delay_study_parents_team, data);
        this.mContext = mContext;
        // Radius 10 corners and a 300x300 size, shared by every row's image load.
        options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .override(300, 300);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DelayTeam result) {

        ImageView imageView= baseViewHolder.getView(R.id.thumbnailIv);
        // The image URL is loaded directly, with no path composition and no placeholder.
        Glide.with(mContext).load(result.getImgurl()).apply(options).into(imageView);

        baseViewHolder.setText(R.id.titleTv, result.getName());
        baseViewHolder.setText(R.id.nameTv, result.getCoachName());
        // The member count gets the person suffix; for example, 8 becomes "8人".
        baseViewHolder.setText(R.id.countTv, result.getNum() + "人");
    }
}
