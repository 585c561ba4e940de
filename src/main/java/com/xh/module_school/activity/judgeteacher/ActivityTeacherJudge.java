/*
 * Screen that lists the teacher's classes for course judging. It collects each distinct Clas from
 * DataRepository.courseClassMap across all courses. When that map is null, it falls back to
 * DataRepository.clas. The classes are shown in a vertical list through RecyclerViewAdapter_out.
 */
package com.xh.module_school.activity.judgeteacher;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tamsiree.rxkit.RxTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.xh.module.base.repository.DataRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 教师评课界面
 */

public class ActivityTeacherJudge extends BackActivity {

    @BindView(R2.id.search_edit)
    public EditText searchEdit;//搜索编辑框

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    public  List<Clas> clasList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge_teachershouke);
        // Binding must run before initviews, because recyclerView stays null until ButterKnife
        // assigns it.
        ButterKnife.bind(this);
        // initClassInfo runs before the adapter is created, so the adapter sees a filled list.
        initClassInfo();
        initviews();
    }
    private  void initviews(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(RxTool.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (clasList != null) {
            recyclerView.setAdapter(new RecyclerViewAdapter_out(ActivityTeacherJudge.this, clasList));
        }
    }
    public void  initClassInfo(){
        Map<Course, List<Clas>> courseMap = DataRepository.courseClassMap;
        if (courseMap != null) {
            for (List<Clas> classes : courseMap.values()) {
                for (Clas clas : classes) {
                    // contains relies on Clas.equals, so a class that appears under several
                    // courses is listed once.
                    if (!clasList.contains(clas)) {
                        clasList.add(clas);
                    }
                }
            }
        }else{
           clasList.add(DataRepository.clas);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
}
