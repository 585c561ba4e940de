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
 * Bottom sheet of the fitness booking that lists the schools to choose from. A tap marks the school
 * as the chosen one and hands its position, name and id to the listener (which dismisses the sheet).
 * The list is the caller's own, shown as it stands when the sheet opens.
 */
public class SchoolDialog extends BottomSheetDialog {

    public interface SchoolSelectListener {
        void onSelect(int pos, String value, Long id);
    }

    private final SchoolSelectListener listener;
    protected final List<SchoolItem> data;

    public SchoolDialog(@NonNull Context context, SchoolSelectListener listener, List<SchoolItem> data) {
        super(context, R.style.CustomBottomSheetDialog);
        this.listener = listener;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fitness_select);
        TextView title = findViewById(R.id.tv_dialog_title);
        title.setText(title());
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
                listener.onSelect(position, item.getName(), item.getId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /** The sheet's title, read when it opens. */
    protected String title() {
        return "选择学校";
    }
}
