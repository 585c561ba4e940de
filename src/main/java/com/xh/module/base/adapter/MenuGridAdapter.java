/*
 * Feeds a GridView with menu cells from a list of ImageText. getCount and getItem read the list
 * directly, and getView reuses the recycled cell or inflates gridview_item, then fills its text,
 * badge and Glide-loaded image. The list is held as passed, so changes to it show only once the
 * GridView redraws.
 */
package com.xh.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xh.module.base.entity.ImageText;
import com.xh.module.base.view.BadgeView;
import com.xh.module_school.R;

import java.util.List;

/** A GridView's menu cells: each ImageText's picture, text and unread badge. */
public class MenuGridAdapter extends android.widget.BaseAdapter {
    private final Context context;
    private final List<ImageText> items;

    public MenuGridAdapter(Context context, List<ImageText> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageText getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still holds its previous item's text, badge and image, so every one of
        // them is set again below for this position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
        ImageText item = items.get(position);
        ((TextView) view.findViewById(R.id.text)).setText(item.getText());
        BadgeView badge = view.findViewById(R.id.readTv);
        // INVISIBLE rather than GONE keeps the badge's space, so cells with and without unread
        // items stay aligned. A count of 0 or below hides the badge.
        badge.setVisibility(item.getRed_num() > 0 ? View.VISIBLE : View.INVISIBLE);
        badge.setBadgeCount(item.getRed_num());
        Glide.with(context).load(item.getPath()).into((ImageView) view.findViewById(R.id.img));
        return view;
    }
}
