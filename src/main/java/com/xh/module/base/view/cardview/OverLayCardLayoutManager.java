package com.xh.module.base.view.cardview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out as a stack of cards, one on top of the other and centred: the last item is
 * the top card, each card below it is a little smaller and shifted down, and at most
 * {@link #MAX_SHOW_COUNT} cards are laid out. Swiping the top card away is done by
 * {@link TanTanCallback}.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    /** How many cards of the stack are laid out. */
    public static int MAX_SHOW_COUNT = 4;
    /** How much smaller each card is than the one above it. */
    public static float SCALE_GAP = 0.05f;
    /** How far (px) each card is shifted down from the one above it; set from the screen density. */
    public static int TRANS_Y_GAP = 30;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        int bottomPosition = Math.max(itemCount - MAX_SHOW_COUNT, 0);
        for (int position = bottomPosition; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            // level 0 is the top card; the cards below get smaller and move down
            int level = itemCount - position - 1;
            if (level > 0) {
                int shown = Math.min(level, MAX_SHOW_COUNT - 2);
                view.setScaleX(1 - SCALE_GAP * level);
                view.setScaleY(1 - SCALE_GAP * shown);
                view.setTranslationY(TRANS_Y_GAP * shown);
            } else {
                view.setScaleX(1);
                view.setScaleY(1);
                view.setTranslationY(0);
            }
        }
    }
}
