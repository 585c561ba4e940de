/*
 * Stand-in for com.minminaya.widget.GeneralRoundFrameLayout of the GeneralRoundView library (no
 * registry serves it): a FrameLayout whose content is clipped to rounded corners (8dp unless
 * setCornerRadius sets another radius).
 */
package com.minminaya.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class GeneralRoundFrameLayout extends FrameLayout {

    private float cornerRadius;

    public GeneralRoundFrameLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    /** The corner radius in pixels. */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateOutline();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }
}
