/*
 * Backs a RecyclerView grid with a list of picked pictures plus one extra cell after them. The
 * cell count is the list size plus one, and the position alone decides whether a cell is a picture
 * or the add cell. Each bind sets that cell's click listener again. A picture click reports the
 * holder's position at click time to the item listener. An add click goes to the add listener
 * given in the constructor.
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
import com.xh.module.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the picked pictures followed by an "add picture" cell: a click on a picture reports
 * its position, a click on the add cell asks the listener to pick more.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * View types: getItemViewType gives TYPE_ADD only to the one position after the last picture.
     */
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    /** Asked to pick pictures when the add cell is clicked. */
    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    private final Context context;
    private final OnAddPicClickListener onAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.onAddPicClickListener = onAddPicClickListener;
    }

    /** Shows these pictures (the list itself is kept, not a copy). */
    public void setList(List<LocalMedia> list) {
        // A null list becomes an empty one, so the grid still shows the add cell.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra cell is the add cell. For example, 3 pictures give 4 cells: positions 0 to 2
        // show pictures and position 3 is the add cell.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.gv_add_image : R.layout.gv_filter_image;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The add cell loads no image and only forwards clicks, so it never reads the list.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(v -> {
                if (onAddPicClickListener != null) {
                    onAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // Uses the compressed file when it has a non-empty path, else the picture's own path.
        String path = media.getCompressPath() != null && !media.getCompressPath().isEmpty()
                ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).centerCrop().into(holder.imageView);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at bind time, so the index stays right after
            // items move. NO_POSITION, for a holder that no longer has a position, is not
            // reported.
            int index = holder.getAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, index);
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
