/*
 * Binds grid cells with a label, an image that Glide loads from the item's path, and an
 * unread-count badge that is visible only when the count is above zero.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ImageText;
import com.xh.module.base.view.BadgeView;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageText1Adapter extends BaseQuickAdapter<ImageText, BaseViewHolder> {
    public Context mContext;

    public ImageText1Adapter(Context context, List<ImageText> ImageTextList) {
        super(R.layout.gridview_item, ImageTextList);
        mContext = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImageText item) {
        TextView textView = helper.getView(R.id.text);
        ImageView imageView = helper.getView(R.id.img);
        BadgeView badgeView = helper.getView(R.id.readTv);
        // The badge text size is set to 12 on every bind.
        badgeView.setBadgeTextSize(12);
        textView.setText(item.getText());
        // INVISIBLE keeps the badge's space in the layout, unlike GONE: a count of 0 hides it, and
        // 3 shows it.
        badgeView.setVisibility(item.getRed_num() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The count is set even when it is 0 and the badge is hidden.
        badgeView.setBadgeCount(item.getRed_num());
        Glide.with(mContext)
                .load(item.getPath()).into(imageView);
    }

}
