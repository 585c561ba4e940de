/*
 * Screen that shows student assessments in a vertical list, using MsgTypeAdapter over ImageText
 * items and a full-size empty-state view with its own message.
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

public class StudentAssessActivity extends BackActivity {


    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_assess);
        // Binding must follow setContentView, since it looks up recyclerView in the layout just
        // set.
        ButterKnife.bind(this);
        //RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty, so until items are added the adapter shows the empty view set
        // below.
        List<ImageText> list = new ArrayList<>();
        BaseQuickAdapter<ImageText, BaseViewHolder> adapter = new MsgTypeAdapter(this, list);
        recyclerView.setAdapter(adapter);
        View view = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        // Inflating with a null parent gives the view no layout params, so MATCH_PARENT ones are
        // set here to let the empty view fill the list area.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView message = view.findViewById(R.id.tv_empty);
        message.setText("暂无学生点评信息");
        adapter.setEmptyView(view);
    }
}
