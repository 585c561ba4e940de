package com.xh.module.base.view;

import android.content.Context;
import android.widget.ImageView;

import com.xh.module.base.entity.bbs.BbsArticleImage;
import com.xh.module.base.picture.ImageLoaderConfig;

import java.util.List;

/**
 * What a picture grid does with its pictures: onDisplay runs when the picture at a position is
 * tapped, with the grid's whole list.
 */
public abstract class NineGridAdapter {
    private ImageLoaderConfig config = ImageLoaderConfig.DEFAULT;

    public abstract void onDisplay(Context context, ImageView imageView, int position, List<BbsArticleImage> list);

    public void setConfig(ImageLoaderConfig config) {
        this.config = config;
    }

    public ImageLoaderConfig getConfig() {
        return config;
    }
}
