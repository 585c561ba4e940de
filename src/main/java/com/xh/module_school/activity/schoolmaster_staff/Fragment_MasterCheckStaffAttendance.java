/*
 * Shows attendance for one date as a pie chart of normal versus abnormal counts, above a list
 * whose first row is always a header entry. initLayout injects the routing arguments, and initView
 * binds the views and builds the adapter. loadData then queries
 * SchoolApiClient.getMasterAttendance with classid, date and searchtext. It runs from initView,
 * again on every onStart, and after each date pick. Each successful reply rebuilds dataList in
 * place and redraws the chart.
 */
package com.xh.module_school.activity.schoolmaster_staff;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.result.AttendanceMainResult;
import com.xh.module.base.entity.result.AttendanceMainResult.StudentAttendanceInfo;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.AttendanceMainAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 职工考勤
 */
@Route(path = "/school/attendance/schoolmasterCheckStaffAttendance")
public class Fragment_MasterCheckStaffAttendance extends BaseFragment {
    @BindView(R2.id.dateImg)
    public ImageView dateImg;
    @BindView(R2.id.search_edit)
    public EditText search_edit;
    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.pieChart)
    public PieChartView pieChart;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Not bound by ButterKnife; initView looks it up by id, so it is null until initView runs.
     */
    public SmartRefreshLayout refreshLayout;

    public int page = 1;
    public int pageSize = 6;
    /**
     * Given to the adapter through setNewData. Index 0 always holds the header entry built with
     * StudentAttendanceInfo(true).
     */
    public List<StudentAttendanceInfo> dataList = new ArrayList<>();
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    public AttendanceMainAdapter adapter;
    //----------------测试
    public int startIndex = 1;

    @Autowired
    public Long classid;
    @Autowired
    public String date;
    @Autowired
    public String searchtext;

    @Override
    public int initLayout() {
        // Runs before the view exists, so classid, date and searchtext are read from the arguments
        // before initView's loadData uses them.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_teachercheckattendance;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        classTv.setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Calls the private no-argument overload below, not this method again.
        initView();
        loadData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, so coming back to it refreshes the chart and the
        // list from the current fields.
        loadData();
    }

    /**
     * 传递前页的参数
     *
     * @param classid    班级id
     * @param date       日期
     * @param searchtext 搜索
     */
    public void setpams(Long classid, String date, String searchtext) {
        this.classid = classid;
        this.date = date;
        this.searchtext = searchtext;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; setNewData below supplies dataList, which holds only the header
        // entry until loadData succeeds.
        adapter = new AttendanceMainAdapter(R.layout.adapter_attemdamce_main_head2, R.layout.adapter_schmaster_checkstaff_item, null);
        adapter.setmContext(getContext());
        recyclerView.setAdapter(adapter);
        dataList.add(new StudentAttendanceInfo(true));
        adapter.setNewData(dataList);

        //监听键盘动作
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionid, KeyEvent keyEvent) {
                Log.i(TAG, "onEditorAction: " + actionid);
                if (actionid == EditorInfo.IME_ACTION_SEARCH) {
                    RxKeyboardTool.hideSoftInput(search_edit);
                    return true;
                }
                return false;
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Enables load-more while the list fills whole pages. With page 2 and pageSize 6, 12 or more
     * rows enable it and 11 disable it; the header row counts.
     */
    private void hasMore() {
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Enables pull-to-refresh and load-more. Both listeners only write a log line, so neither
     * changes page nor reloads data.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadMore(true);//启用加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
            }
        });
    }

    /**
     * 日期选中
     */
    @OnClick(R2.id.dateImg)
    public void onDateClick() {
        // monthOfYear是从0~11，所以要加1
        DatePickerDialog dpd = new DatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Formats without separators: monthOfYear 0 and dayOfMonth 7 give the four-digit
                // year followed by "0107". loadData then sends the new value.
                date = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
                Log.i("TAG", "onDateSet: " + date);
                loadData();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    private void loadData() {
        Log.i("TAG", "loadData: ");
        // Sends the selected date and the search text.
        SchoolApiClient.getInstance().getMasterAttendance(classid, date, searchtext, new ResponseCallback<SimpleResponse<AttendanceMainResult>>() {
            @Override
            public void onSuccess(SimpleResponse<AttendanceMainResult> data) {

                //clear head data
                dataList.clear();
                // Re-adding the header after clearing keeps it at index 0 whatever the reply
                // holds. When the code is not 1, the list ends with only the header and the chart
                // keeps its old data.
                dataList.add(new StudentAttendanceInfo(true));
                if (data.getCode() == 1) {
                    AttendanceMainResult result = data.getData();
                    Log.e(TAG, "获取班主任考勤列表:" + gson.toJson(data.getData()));
                    if (data.getCode() == 1) {
                        dataList.addAll(data.getData().getListData());
                    }

                    // init the pieform
                    List<SliceValue> values = new ArrayList<SliceValue>();
                    // Both counts arrive as strings; a value that is not a plain integer makes
                    // Integer.parseInt throw NumberFormatException. Slices are drawn in
                    // proportion, so normal 30 and abnormal 10 fill three quarters and one quarter
                    // of the circle.
                    SliceValue sliceValue1 = new SliceValue(Integer.parseInt(result.getNormal()), Color.parseColor("#ff21c4b3"));
                    SliceValue sliceValue2 = new SliceValue(Integer.parseInt(result.getAbnormal()), Color.parseColor("#ffe64e41"));

                    values.add(sliceValue1);
                    values.add(sliceValue2);


                    PieChartData pieChartData = new PieChartData(values);
                    pieChartData.setHasLabels(false);
                    pieChartData.setHasLabelsOnlyForSelected(false);
                    pieChartData.setHasLabelsOutside(false);
                    pieChartData.setHasCenterCircle(false);

                    pieChart.setPieChartData(pieChartData);
                    pieChart.setCircleFillRatio(0.8f);


                }

                // Runs after any reply that reaches onSuccess, so a rejected reply still redraws
                // the list down to the header row.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取作业列表:" + e.toString());
            }
        });


        List<StudentAttendanceInfo> studentCheckInfos = new ArrayList<>();
        // Fixed at 21 above the starting value, so the loop adds exactly 21 entries even though
        // startIndex grows inside it. Starting from 1, it builds entries 1 to 21 and leaves
        // startIndex at 22 for the next call. The list is local to this call.
        int maxindex = startIndex + 21;
        for (int i = startIndex; i < maxindex; i++) {
            studentCheckInfos.add(new StudentAttendanceInfo(i, "林小" + i, 1590565224 + i * 30, 36.5 + i, 1590565224 + i * 80));
            startIndex++;
        }
    }
}
