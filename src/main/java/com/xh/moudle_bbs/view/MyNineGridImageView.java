/*
 * Shows up to nine of an article's images as square ImageViews, each loaded through Glide from
 * PathUtils.composePath of its address. A tap passes the index and the whole list to the adapter,
 * which is read at tap time, so setAdapter may come before or after setImagesData.
 */
package com.xh.moudle_bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xh.module.base.entity.bbs.BbsArticleImage;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.view.NineGridAdapter;

import java.util.List;

/** A post's pictures in a grid of three columns; a tap hands the picture to the adapter. */
public class MyNineGridImageView extends GridLayout {
    private NineGridAdapter adapter;

    public MyNineGridImageView(Context context) {
        this(context, null);
    }

    public MyNineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(NineGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(final List<BbsArticleImage> list) {
        // Each call starts from an empty grid, so a later call replaces the images instead of
        // adding to them.
        removeAllViews();
        // A quarter of the screen width per cell. On a 1080-pixel screen each cell is 270 by 270
        // with 4-pixel margins, so a row of three takes 834 pixels.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < list.size() && i < 9; i++) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            addView(imageView, params);
            Glide.with(getContext()).load(PathUtils.composePath(list.get(i).getAddress())).into(imageView);
            final int position = i;
            imageView.setOnClickListener(v -> {
                if (adapter != null) {
                    adapter.onDisplay(getContext(), imageView, position, list);
                }
            });
        }
    }
}
