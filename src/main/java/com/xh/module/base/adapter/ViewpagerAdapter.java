/*
 * Pages a ViewPager through a fixed list of ready-made views. instantiateItem adds the view for a
 * position to the container and returns that view as the page key. isViewFromObject matches by
 * identity, and destroyItem removes the view again.
 */
package com.xh.module.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The pages of a ViewPager, one view each. */
public class ViewpagerAdapter extends PagerAdapter {
    private final List<View> views;

    public ViewpagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must have removed it before the same
        // position is instantiated again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
