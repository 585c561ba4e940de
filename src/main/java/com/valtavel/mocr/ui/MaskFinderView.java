/*
 * Deprecated subclass of MaskRectView that adds nothing. Each constructor passes its arguments
 * straight to the matching MaskRectView constructor.
 */
package com.valtavel.mocr.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.valtavel.mocr.ui.mask.MaskRectView;

@Deprecated
public class MaskFinderView extends MaskRectView {
    public MaskFinderView(Context context) {
        super(context);
    }

    public MaskFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
