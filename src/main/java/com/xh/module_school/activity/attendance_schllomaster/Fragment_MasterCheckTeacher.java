/*
 * Shows a school-wide teacher attendance screen for one chosen day: a three-slice pie chart with
 * counts, and a paged list below it. Both views read the shared `date` field. `loadData` fills the
 * chart, `loadteachlist` replaces the list with page 1, and `loadteachlistmore` appends the next
 * page. Start-up, pull-to-refresh and a new pick in the date dialog each rerun both first-page
 * requests. The `page` and `dataList` fields, together with `hasMore`, decide whether pull-up
 * loading stays enabled.
 */
package com.xh.module_school.activity.attendance_schllomaster;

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
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.TeacherAttendanceInfo;
import com.xh.module.base.entity.result.SchoolAttendance;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.adapter.AttendanceTeacherlistAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Registers this fragment with ARouter under this path, so other modules can reach it by the
 * string instead of the class.
 */
@Route(path = "/school/attendance/schoolmasterCheckT")
public class Fragment_MasterCheckTeacher extends BaseFragment {

    /**
     * No binding annotation here, so `initView(View)` assigns it with `findViewById`.
     */
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @Autowired
    public Long classid;
    @Autowired
    public String date;
    @Autowired
    public String searchtext;

    @BindView(R.id.classTv)
    public TextView classTv;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.dateImg)
    public ImageView dateImg;

    @BindView(R.id.pieChart)
    public PieChartView pieChart;
    @BindView(R.id.weiwancnum)
    public TextView weiwancnum1;//未到人数
    @BindView(R.id.qingjianum)
    public TextView qingjianum1;//请假人数
    @BindView(R.id.yiwancnum)
    public TextView yiwancnum1;//已到人数

    /**
     * One-based number of the last list page merged into `dataList`. A first-page load resets it
     * to 1, and only a successful load-more advances it.
     */
    public int page = 1;
    public int pageSize = 6;
    /**
     * Only seeds the date picker and is never moved. The dialog therefore always opens on the day
     * this fragment was created, not on the last pick.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * These starting counts are never drawn, because `initPieChartData` runs only after `loadData`
     * has replaced them.
     */
    public int teacher_intoSum=5;//已打卡总数
    public int teacher_notIntoSum=4;//未打卡总数
    public int teacher_leaveSum=1;//请假总数

    public AttendanceTeacherlistAdapter adapter;
    public List<TeacherAttendanceInfo> dataList = new ArrayList<>();

    @Override
    public int initLayout() {
        // Injection runs here, before the views are built. It reads `getArguments()`, so the
        // bundle must be present at this point.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_teachercheckattendance;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView =view.findViewById(R.id.recyclerView);
        classTv.setVisibility(View.GONE);
        // Calls the private overload. It sets `date` to today, which the `loadData` call below
        // then uses.
        initView();
        loadData();

        initRefresh();
    }
    public int tabIndex=1;
    //切换日期
    @OnClick({R.id.search_edit, R.id.dateImg})
    public void onDateClick() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // `DatePicker` months start at 0, hence the +1. For example, `monthOfYear` 0 with
                // day 5 gives "-01-05", the same yyyy-MM-dd shape that `initView` produces.
                date = String.format("%04d-%02d-%02d", new Object[]{year, monthOfYear + 1, dayOfMonth});
                Log.i("TAG","onDateSet: "+date);
                search_edit.setText(date);
                // A new date invalidates both the chart and the list, so both are requested again.
                loadData();
                loadteachlist();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }
    @Override
    public void onStart() {
        super.onStart();
        // This repeats the `loadData` call made during view setup, and also loads the first list
        // page.
        loadData();
        loadteachlist();
    }

    /**
     * Writes the three counts to their labels and builds the slices in a fixed order (arrived,
     * absent, on leave). Each slice's share is its count over the sum of all three.
     */
    private void initPieChartData() {
        yiwancnum1.setText(""+teacher_intoSum);
        weiwancnum1.setText(""+teacher_notIntoSum);
        qingjianum1.setText(""+teacher_leaveSum);
        List<SliceValue> sliceValueList = new ArrayList<>();

        sliceValueList.add(new SliceValue(teacher_intoSum, Color.parseColor("#ff21c4b3")));
        sliceValueList.add(new SliceValue(teacher_notIntoSum, Color.parseColor("#ffe64e41")));
        sliceValueList.add(new SliceValue(teacher_leaveSum, Color.parseColor("#FFC2C2C2")));

        PieChartData data = new PieChartData(sliceValueList);
        data.setHasLabels(false);

        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(false);

        pieChart.setPieChartData(data);
        pieChart.setChartRotationEnabled(false);
    }

    private void initView() {
        classTv.setVisibility(View.GONE);
        // Uses the same yyyy-MM-dd pattern as the picker, so the server gets one date format from
        // either path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = RxTimeTool.getCurTimeString(dateFormat);
        search_edit.setText(date);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new AttendanceTeacherlistAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(TAG,"onEditorAction: "+actionId);

                // The search action only hides the keyboard and starts no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RxKeyboardTool.hideSoftInput(search_edit);
                    return true;
                }
                return false;
            }
        });
    }


    private void initRefresh() {
        // Load-more starts enabled. After each list response `hasMore` decides it again.
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
                loadteachlistmore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                loadData();
                loadteachlist();

            }
        });
    }



    /**
     * 判断是否请求全部数据
     */
    private void hasMore() {
        // A full page suggests more may follow. With `pageSize` 6 and `page` 1, 6 items keep
        // loading enabled and 4 disable it. If page 2 then returns nothing, `page` becomes 2 and 6
        // < 12, so loading is disabled.
        if (dataList.size() >= page * (pageSize)) {//设置可加载更多
            refreshLayout.setEnableLoadMore(true);
        } else {//设置不可加载更多
            refreshLayout.setEnableLoadMore(false);
        }
    }
    private void loadData() {
        Log.i("TAG", "loadData: ");

        SchoolApiClient.getInstance().getTeacherAttendanceStatistics(date, new ResponseCallback<SimpleResponse<SchoolAttendance>>() {
            @Override
            public void onSuccess(SimpleResponse<SchoolAttendance> response) {
                // Only code 1 updates the chart. Any other code leaves the previous counts and
                // slices in place.
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校teacher考勤统计:" + gson.toJson(response.getData()));
                    SchoolAttendance schoolAttendance = response.getData();

                    teacher_intoSum = schoolAttendance.getIntoSum();
                    teacher_notIntoSum = schoolAttendance.getNotIntoSum();
                    teacher_leaveSum = schoolAttendance.getLeaveSum();

                    //全为0时各设为1，饼图等分显示
                    if (teacher_intoSum + teacher_notIntoSum + teacher_leaveSum == 0) {
                        teacher_intoSum = teacher_notIntoSum = teacher_leaveSum = 1;
                    }
                    initPieChartData();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取teacher考勤统计异常:" + e.toString());
            }
        });
    }
    private void loadteachlist() {
        // Always asks for page 1 of `pageSize` rows. This is why `page` is reset to 1 on success.
        SchoolApiClient.getInstance().getTeacherAttendanceList(date, 1, 1, pageSize, new ResponseCallback<SimpleResponse<List<TeacherAttendanceInfo>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<TeacherAttendanceInfo>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校teacher考勤统计:" + gson.toJson(response.getData()));
                    // Clears first, so a refresh replaces the rows instead of appending
                    // duplicates.
                    dataList.clear();
                    List<TeacherAttendanceInfo> list = response.getData();
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    hasMore();
                }
                // The refresh indicator closes 500 ms after the response is handled.
                refreshLayout.finishRefresh(500);
            }
            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取teacher考勤统计异常:" + e.toString());
                refreshLayout.finishRefresh(500);
            }
        });
    }
    private void loadteachlistmore() {
        // Asks for `page`+1. `page` is advanced only on success, so a failed or rejected load
        // retries the same page next time.
        SchoolApiClient.getInstance().getTeacherAttendanceList(date, 1, page+1, pageSize, new ResponseCallback<SimpleResponse<List<TeacherAttendanceInfo>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<TeacherAttendanceInfo>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校teacher考勤统计:" + gson.toJson(response.getData()));
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    page++;
                    hasMore();
                    // Success closes the footer after a 500 ms delay. The non-1 code and error
                    // paths below close it without one.
                    refreshLayout.finishLoadMore(500);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取teacher考勤统计异常:" + e.toString());
                refreshLayout.finishLoadMore();
            }
        });
    }
}
