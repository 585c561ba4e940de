package com.xh.module.base.view.cardview;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipe handling for a card stack laid out by {@link OverLayCardLayoutManager}: the top card can be
 * swiped off in any direction; it then goes to the bottom of the stack (the list is cycled, so
 * no card is lost), and while it is dragged the cards below grow towards their next place.
 */
public class TanTanCallback<T> extends ItemTouchHelper.SimpleCallback {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> adapter;
    private final List<T> dataList;

    public TanTanCallback(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, List<T> dataList) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.dataList = dataList;
    }

    /** Only the top card (the last item) can be swiped. */
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        if (dataList.size() < 2 || position != dataList.size() - 1) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        T top = dataList.remove(position);
        dataList.add(0, top);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The distance (px) at which a drag counts as a full swipe: 30% of the list's width. */
    private float threshold(RecyclerView.ViewHolder viewHolder) {
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return 0.3f;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        float limit = threshold(viewHolder);
        if (limit <= 0) {
            return;
        }
        float fraction = (float) Math.sqrt(dX * dX + dY * dY) / limit;
        if (fraction > 1) {
            fraction = 1;
        }
        viewHolder.itemView.setRotation(dX / limit * 15);
        int childCount = recyclerView.getChildCount();
        int maxLevel = OverLayCardLayoutManager.MAX_SHOW_COUNT - 2;
        for (int i = 0; i < childCount - 1; i++) {
            View child = recyclerView.getChildAt(i);
            // level of the card under the dragged one: the last child is the top card
            int level = childCount - i - 1;
            int shown = Math.min(level, maxLevel);
            int next = Math.min(level - 1, maxLevel);
            child.setScaleX(1 - OverLayCardLayoutManager.SCALE_GAP * (level - fraction));
            child.setScaleY(1 - OverLayCardLayoutManager.SCALE_GAP * (shown - (shown - next) * fraction));
            child.setTranslationY(OverLayCardLayoutManager.TRANS_Y_GAP * (shown - (shown - next) * fraction));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
    }
}
