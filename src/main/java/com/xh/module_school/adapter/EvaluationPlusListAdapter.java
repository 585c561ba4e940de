/*
 * Binds evaluation entries to rows with a title, the creation time, the photographer's name and an
 * image that Glide loads with one shared set of request options.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.EvaluationPlusList;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class EvaluationPlusListAdapter extends BaseQuickAdapter<EvaluationPlusList, BaseViewHolder> {
    public Context mContext;

    /**
     * Built once in the constructor and reused for every row, so a bind does not rebuild the
     * transform.
     */
    public RequestOptions options;

    public EvaluationPlusListAdapter(Context context, @Nullable List<EvaluationPlusList> data) {
        super(R.layout.adapter_restaurant_evaluation_plus_item, data);
        this.mContext = context;
        // Corners are rounded with a radius of 30 px, and override has Glide size the image to 300
        // by 300 px.
        options = RequestOptions.bitmapTransform(new RoundedCorners(30)).override(300, 300);
    }

    @Override
    public void convert(BaseViewHolder helper, EvaluationPlusList item) {
        helper.setText(R.id.titleTv, item.getTitle());
        // createTime is shown just as the entity returns it, with no formatting.
        helper.setText(R.id.timeTv, item.getCreateTime());
        // 拍摄者 means photographer and is put in front of the user name.
        helper.setText(R.id.userNameTv, "拍摄者:" + item.getUserName());
        ImageView img = helper.getView(R.id.img);
        Glide.with(mContext)
                .load(item.getImgUrl())
                .apply(options)
                .into(img);

    }
}
