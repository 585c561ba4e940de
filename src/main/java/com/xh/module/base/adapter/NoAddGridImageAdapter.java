/*
 * Shows a list of LocalMedia pictures as a RecyclerView grid. onCreateViewHolder inflates
 * gv_filter_image, and onBindViewHolder loads each picture with Glide and attaches click and
 * long-press handlers. Those handlers pass the holder's current position on to the listeners set
 * on the adapter. setList replaces the list and getData returns it, but neither notifies the
 * adapter, so the grid redraws only when the caller notifies it.
 */
package com.xh.module.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.xh.module.base.listener.ItemLongClickListener;
import com.xh.module.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of pictures without the "add picture" cell: shows each picture (its path or URL) and
 * reports clicks and long presses with the item's position.
 */
public class NoAddGridImageAdapter extends RecyclerView.Adapter<NoAddGridImageAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public NoAddGridImageAdapter(Context context) {
        this.context = context;
    }

    /** Shows these pictures (the list itself is kept, not a copy). */
    public void setList(List<LocalMedia> list) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        // Nothing is notified here.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        LocalMedia media = list.get(position);
        // The compressed copy is used when its path is non-null and non-empty; otherwise the
        // original path or URL is loaded.
        String path = media.getCompressPath() != null && !media.getCompressPath().isEmpty()
                ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).centerCrop().into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than taken from the bind,
                // because items may have moved since. NO_POSITION, as during a removal, is
                // ignored.
                int index = holder.getAdapterPosition();
                if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, index);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = holder.getAdapterPosition();
                if (itemLongClickListener != null && index != RecyclerView.NO_POSITION) {
                    itemLongClickListener.onItemLongClick(holder, index, v);
                    // Returning true consumes the long press, so no click follows it. With no
                    // listener, false lets the system handle the press.
                    return true;
                }
                return false;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
        }
    }
}
