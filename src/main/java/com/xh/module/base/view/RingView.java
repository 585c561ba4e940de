/*
 * Draws three filled concentric circles: an outer disc in the configurable background color, a
 * fixed green disc at a quarter of the width, and a 20-pixel dot in the configurable small color.
 */
package com.xh.module.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RingView extends View {
    private Context context;
    private Paint paint;
    /**
     * getWidth() is still 0 while fields initialize, so radius starts at 0, which onDraw reads as
     * filling half the width.
     */
    private int radius = this.getWidth();
    private int smallColor = 0xFF000000;
    private int bagColor = 0xFFFF0000;

    public void setBagColor(int bagColor) {
        this.bagColor = bagColor;
    }

    public int getBagColor() {
        return bagColor;
    }

    public int getRadius() {
        return radius;
    }

    public int getSmallColor() {
        return smallColor;
    }

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both coordinates use half the width; for a width of 200 the outer disc gets radius 100
        // when radius is 0, the green disc 50 and the dot 20, each painted over the previous one.
        int center = getWidth() / 2;
        int innerCircle = center / 2;
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(bagColor);
        canvas.drawCircle(center, center, radius==0?center:radius, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(0xFF00FF00);
        canvas.drawCircle(center, center, innerCircle, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(smallColor);
        canvas.drawCircle(center, center, 20, this.paint);
        super.onDraw(canvas);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSmallColor(int smallColor) {
        this.smallColor = smallColor;
    }
}
