package com.xh.module.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Small helpers of the preview screens.
 */
public class HelpUtil {

    /** The picture at a local path as a bitmap; null when there is none. */
    public static Bitmap getBitmapByUrl(String url) {
        if (url == null) {
            return null;
        }
        return BitmapFactory.decodeFile(url);
    }
}
