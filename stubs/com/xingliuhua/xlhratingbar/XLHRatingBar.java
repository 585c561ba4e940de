/*
 * Stand-in for com.xingliuhua.xlhratingbar.XLHRatingBar, the star rating view of the XLHRatingBar
 * library, which no registry serves. Only the members the code calls: numStars (how many stars are
 * shown) and rating (how many are filled, set by touching a star). Stars are drawn as plain dots.
 */
package com.xingliuhua.xlhratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XLHRatingBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numStars = 5;
    private float rating;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNumStars() {
        return numStars;
    }

    public void setNumStars(int numStars) {
        this.numStars = Math.max(0, numStars);
        rating = Math.min(rating, this.numStars);
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(rating, numStars));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && numStars > 0 && getWidth() > 0) {
            setRating((int) (event.getX() * numStars / getWidth()) + 1);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (numStars == 0) {
            return;
        }
        float cell = (float) getWidth() / numStars;
        float radius = Math.min(cell, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < numStars; i++) {
            paint.setColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
