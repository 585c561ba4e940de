/*
 * Shows a teacher the homework of one class on one day. onCreate takes the first class id from the
 * role and puts today's date into search_edit; onStart and pull-to-refresh load the list, and
 * picking a date writes it into search_edit and loads again. The text of search_edit is the only
 * record of the chosen day and is sent as the request's date. dataList is the adapter's backing
 * list, cleared and refilled in place on each reply.
 */
package com.xh.module_school.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.TeacherHomeWorkAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 作业管理: the homework of the teacher's class on a day (today first, another from the date
 * picker), with how many students have finished each; a row opens its detail.
 */
public class TeacherHomeWorkActivity extends BackActivity {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.search_edit)
    public TextView search_edit;
    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public TeacherHomeWorkAdapter adapter;
    public List<Schoolwork> dataList = new ArrayList<>();
    /**
     * Only read to open the date picker and never moved, so the picker always starts on the day
     * the screen was created.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /** The class of the teacher's role (the first one when it lists several). */
    public Long classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolmasterwork_manager);
        setTitle("作业管理");
        ButterKnife.bind(this);
        // cla_id may list several ids separated by commas, e.g. "12,15" gives 12; a part that is
        // not a number makes Long.parseLong throw.
        String claId = DataRepository.role.getCla_id();
        if (claId != null && !claId.isEmpty()) {
            classId = Long.parseLong(claId.split(",")[0].trim());
        }
        // Today's date in yyyy-MM-dd, the same form the picker writes, so both reach the server
        // alike.
        search_edit.setText(RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd")));
        initRecyclerView();
        // The request has no page parameter, so load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadHomeWork());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart refreshes the list whenever the screen returns, for instance from a
        // homework detail, and also covers the first show.
        loadHomeWork();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherHomeWorkAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, TeacherHomeWorkInfoActivity.class);
            // The detail screen gets the homework id under "ID" and its class under "ClassID".
            intent.putExtra("ID", dataList.get(position).getId());
            intent.putExtra("ClassID", dataList.get(position).getClassId());
            startActivity(intent);
        });
        // Inflated without a parent, so its layout params are set by hand to fill the list.
        View empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = empty.findViewById(R.id.tv_empty);
        textView.setText("暂无作业信息");
        adapter.setEmptyView(empty);
    }

    /** The class's homework of the day shown in search_edit. */
    private void loadHomeWork() {
        // With no class there is nothing to request; the refresh is still finished so the pull
        // indicator does not stay stuck.
        if (classId == null) {
            refreshLayout.finishRefresh(500);
            return;
        }
        SchoolApiClient.getInstance().getClassSchoolwork(classId, search_edit.getText().toString(), DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<List<Schoolwork>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<Schoolwork>> response) {
                // Cleared before the code is checked, so a failed reply empties the list and shows
                // the empty view instead of the previous day's homework.
                dataList.clear();
                if (response.getCode() == 1) {
                    dataList.addAll(response.getData());
                    if (!dataList.isEmpty()) {
                        // The class name comes from the first item, so an empty day leaves classTv
                        // showing the earlier name.
                        classTv.setText(dataList.get(0).getClassName());
                    }
                } else {
                    showFailDialogAndDismiss(response.getMessage());
                }
                adapter.notifyDataSetChanged();
                // Ends the refresh animation after a 500 ms delay.
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable e) {
                // An error leaves dataList and the shown rows as they were and only stops the
                // refresh.
                Log.e(TAG, "异常:" + e.toString());
                refreshLayout.finishRefresh(500);
            }
        });
    }

    @OnClick({R2.id.search_edit, R2.id.dateImg})
    public void onDateClick() {
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            // The picker's months start at 0, hence the +1: month index 2 is written as 03.
            search_edit.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            loadHomeWork();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
