/*
 * Supplies the picture selector's image loading through Glide, as one shared instance created
 * eagerly and reached through getInstance. Grid and folder thumbnails are center-cropped, while
 * preview images are loaded whole.
 */
package com.xh.module.base.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture selector's image loader (its preview and grid), with Glide.
 */
public class PictureConfig implements ImageEngine {

    private static final PictureConfig instance = new PictureConfig();

    private PictureConfig() {
    }

    public static PictureConfig getInstance() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image view and the callback are not used, so long pictures load into the
        // ordinary imageView like any other.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap loads only the first frame of an animated image, so folder covers stay still.
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
