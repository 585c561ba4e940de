package com.xh.module_school.activity.fitness.bodybuild.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xh.module.base.model.SchoolItem;
import com.xh.module_school.R;
import com.xh.module_school.activity.fitness.bodybuild.adapter.SelectSchoolAdapter;

import java.util.List;

/**
 * Bottom sheet of the fitness booking that lists the open time slots of the chosen school (each
 * item's name is "start-end"). A tap marks the slot as chosen and hands its text to the listener
 * (which dismisses the sheet).
 */
public class TimeDialog extends BottomSheetDialog {

    public interface TimeSelectListener {
        void onSelect(String value);
    }

    private final TimeSelectListener listener;
    private final List<SchoolItem> data;

    public TimeDialog(@NonNull Context context, TimeSelectListener listener, List<SchoolItem> data) {
        super(context, R.style.CustomBottomSheetDialog);
        this.listener = listener;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fitness_select);
        TextView title = findViewById(R.id.tv_dialog_title);
        title.setText(data.isEmpty() ? "暂无可预约时间" : "选择时间");
        RecyclerView recyclerView = findViewById(R.id.rv_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final SelectSchoolAdapter adapter = new SelectSchoolAdapter(data);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            for (SchoolItem item : data) {
                item.setChosen(false);
            }
            SchoolItem item = data.get(position);
            item.setChosen(true);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onSelect(item.getName());
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
