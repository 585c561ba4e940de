package com.xh.module.base.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Long press on an item of a picture grid adapter.
 */
public interface ItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
}
