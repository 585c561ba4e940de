/*
 * Shows a screen for student result entries as a vertical list, and shows a placeholder message
 * instead of rows while the list has no items. ButterKnife fills the recyclerView field once the
 * layout is set, and the adapter and empty view are then attached to it.
 */
package com.xh.module_school.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.ImageText;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.MsgTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudentResultActivity extends BackActivity {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_result);
        // Binding must come after setContentView, because the lookup searches the inflated layout;
        // called earlier, recyclerView stays null and the next line throws.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nothing here adds items to this list, so the empty view is what appears.
        List<ImageText> list = new ArrayList<>();
        BaseQuickAdapter<ImageText, BaseViewHolder> adapter = new MsgTypeAdapter(this,list);
        recyclerView.setAdapter(adapter);

        View view = LayoutInflater.from(this).inflate(R.layout.common_empty,null);
        // Inflating with a null parent drops the root's layout params, so they are set here to
        // fill the list area.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无学生成绩信息");
        adapter.setEmptyView(view);

    }
}
