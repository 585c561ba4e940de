package com.xh.module.base.ui;

import android.content.Context;
import android.util.TypedValue;

import com.xh.module.base.view.cardview.OverLayCardLayoutManager;

/**
 * Screen set-up helpers for activities.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Sets the measures of the card stack ({@link OverLayCardLayoutManager}) for this screen's
     * density: each card below the top one is shifted down by 15dp.
     */
    public static void setup(Context context) {
        OverLayCardLayoutManager.TRANS_Y_GAP = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
    }
}
