/*
 * Turns a list of CalendarDay items into grid cells and reports taps on them as adapter positions
 * to a consumer. Items of type 0 inflate the week-header layout, and every other type inflates the
 * date layout. Each holder gets one click listener when it is created, and that listener reads the
 * position stored in the label's tag at bind time. Selection is only displayed here; the consumer
 * owns changing it.
 */
package com.xh.module_school.activity.fitness.bodybuild.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_school.R;

import com.xh.module.base.model.CalendarDay;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarHolder> {

    private final List<CalendarDay> data;
    private final Consumer<Integer> consumer;

    public CalendarAdapter(List<CalendarDay> data, Consumer<Integer> consumer) {
        this.data = data;
        this.consumer = consumer;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is returned as the view type, so onCreateViewHolder receives it as
        // viewType and picks the layout from it.
        return data.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarHolder holder, int position) {
        CalendarDay calendarDay = data.get(position);
        holder.tvLabel.setText(calendarDay.getLabel());
        holder.tvLabel.setSelected(calendarDay.isSelected());
        // The tag is rewritten on every bind, so a recycled holder reports the position it was
        // last bound to.
        holder.tvLabel.setTag(position);
    }

    @NonNull
    @Override
    public CalendarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.calendar_week_item : R.layout.calendar_date_item, parent, false);
        CalendarHolder holder = new CalendarHolder(view);
        holder.tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unboxing cast assumes onBindViewHolder has already stored an Integer tag on
                // this label.
                int targetPosition = (int) v.getTag();
                consumer.accept(targetPosition);
            }
        });
        return holder;
    }

    public static class CalendarHolder extends RecyclerView.ViewHolder {
        private final TextView tvLabel;

        public CalendarHolder(@NonNull View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_label);
        }
    }
}
