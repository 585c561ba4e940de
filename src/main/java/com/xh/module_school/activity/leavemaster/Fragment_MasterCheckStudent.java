/*
 * Fragment that shows one day's school attendance totals as a pie chart with three counters, above
 * a paged list of student leave records for the same day. The date field is the shared state:
 * initView sets it to today, the date picker replaces it, and both requests send it. loadData
 * fetches the totals and redraws the chart, loadstedentlist reloads page 1, and
 * loadstedentlistmore appends the next page. After each list load, hasMore decides whether
 * load-more stays enabled.
 */
package com.xh.module_school.activity.leavemaster;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.result.LeaveQueryStudent;
import com.xh.module.base.entity.result.SchoolAttendance;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.LeaveCountAdapter;

import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;

import lecho.lib.hellocharts.view.PieChartView;

@Route(path = "/school/leave/mastercountstudent")
public class Fragment_MasterCheckStudent extends BaseFragment {

    //下面一个注解表示是路由参数，可以只写名字，自动寻找对应的类型
    @Autowired
    public Long classid;

    @Autowired
    public String date;

    @Autowired
    public String searchtext;

    @BindView(R2.id.classTv)
    public TextView classTv;

    @BindView(R2.id.search_edit)
    public EditText search_edit;

    @BindView(R2.id.dateImg)
    public ImageView dateImg;

    @BindView(R2.id.pieChart)
    public PieChartView pieChart;


    public LeaveCountAdapter adapter;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Not annotation-bound; initView looks it up by id after ButterKnife.bind.
     */
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.weiwancnum)
    public TextView weiwancnum1;
    @BindView(R2.id.qingjianum)
    public TextView qingjianum1;
    @BindView(R2.id.yiwancnum)
    public TextView yiwancnum1;
    /**
     * 1-based number of the last list page loaded; with pageSize 100, page 2 means up to 200 rows
     * are held.
     */
    public int page = 1;
    public int pageSize = 100;
    public List<LeaveQueryStudent> dataList = new ArrayList<>();
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * These counts reach the screen only through initPieChartData, which runs only after a
     * successful loadData, so they are replaced before they are ever drawn.
     */
    public int intoSum = 5;
    public int notIntoSum = 4;
    public int leaveSum = 1;
    public int state = 1;

    @Override
    public int initLayout() {
        // Injection reads getArguments(), so it runs here before any view setup that uses the
        // routed fields.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_teachercheckattendance;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        classTv.setVisibility(View.GONE);
        // initView must set date before loadData, otherwise the first request would go out with
        // the routed or null date.
        initView();
        loadData();
        initRefresh();
    }


    @OnClick(R2.id.dateImg)
    public void onDateClick() {
        new DatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int yyyy, int mm, int dd) {
                // DatePicker months are zero-based, hence mm + 1: month index 0, day 7 gives
                // "-01-07" after the year. The new date then drives a fresh chart and list.
                date = String.format("%04d-%02d-%02d", yyyy, mm + 1, dd);
                Log.i("TAG", "onDateSet: " + date);
                search_edit.setText(date);
                loadData();
                loadstedentlist();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment refetches both the totals and page 1
        // of the list for the current date.
        loadData();
        loadstedentlist();
    }

    private void initView() {
        classTv.setVisibility(View.GONE);
        date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        search_edit.setText(date);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LeaveCountAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.i(TAG, "onEditorAction: " + actionId);
                // The search action only hides the keyboard and consumes the
                // action. Other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RxKeyboardTool.hideSoftInput(search_edit);
                    return true;
                }
                return false;
            }
        });
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
                loadstedentlistmore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                loadData();
                loadstedentlist();
            }
        });
    }

    private void hasMore() {
        // Load-more stays on only while the list is full up to the current page: page 1 with 100
        // rows keeps it on, page 1 with 60 turns it off, and page 2 with 150 rows (below 200)
        // turns it off.
        if (dataList.size() >= (page * pageSize)) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void loadData() {
        Log.i("TAG", "loadData: ");
        SchoolApiClient.getInstance().getSchoolAttendance(this.date, new ResponseCallback<SimpleResponse<SchoolAttendance>>() {
            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取学校学生考勤统计异常:" + e.toString());
            }

            @Override
            public void onSuccess(SimpleResponse<SchoolAttendance> response) {
                // Only code 1 updates the counts; any other code leaves the chart and counters as
                // they were.
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校学生考勤统计:" + gson.toJson(response.getData()));
                    SchoolAttendance schoolAttendance = response.getData();
                    intoSum = schoolAttendance.getIntoSum();
                    notIntoSum = schoolAttendance.getNotIntoSum();
                    leaveSum = schoolAttendance.getLeaveSum();
                    initPieChartData();
                }
            }
        });
    }

    private void loadstedentlist() {

        // Always fetches page 1 and replaces dataList. page is reset to 1 before hasMore so the
        // capacity check matches.
        SchoolApiClient.getInstance().getLeaveStudentList(this.date, 1, pageSize, new ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>>() {
            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取teacher考勤统计异常:" + e.toString());
                // Both callbacks end the refresh animation, after 500 ms, so the spinner stops
                // even when the request fails.
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onSuccess(SimpleResponse<List<LeaveQueryStudent>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校teacher考勤统计:" + gson.toJson(response.getData()));
                    dataList.clear();
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    page = 1;
                    hasMore();
                }
                refreshLayout.finishRefresh(500);
            }
        });
    }

    private void loadstedentlistmore() {
        // Asks for page + 1, but page is incremented only on success, so a failed or rejected load
        // retries the same page next time.
        SchoolApiClient.getInstance().getLeaveStudentList(this.date, page + 1, pageSize, new ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>>() {
            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取teacher考勤统计异常:" + e.toString());
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onSuccess(SimpleResponse<List<LeaveQueryStudent>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校teacher考勤统计:" + gson.toJson(response.getData()));
                    // 追加下一页，保留已加载的数据
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    page++;
                    hasMore();
                }
                refreshLayout.finishLoadMore(500);
            }
        });
    }


    private void initPieChartData() {
        // The counters show the raw totals, even when the slices below are bumped to 1.
        yiwancnum1.setText("" + intoSum);
        weiwancnum1.setText("" + notIntoSum);
        qingjianum1.setText("" + leaveSum);
        List<SliceValue> values = new ArrayList<>();
        SliceValue value;
        // When all three counts are 0, each slice counts 1 so the pie has three equal slices
        // instead of none. The labels still read 0.
        int none = intoSum + notIntoSum + leaveSum == 0 ? 1 : 0;
        // Slice order is arrived, not arrived, on leave. With totals 0, 0, 0 the slices become 1,
        // 1, 1; with 3, 0, 2 the slices stay 3, 0, 2.
        value = new SliceValue(intoSum + none, Color.parseColor("#ff21c4b3"));
        values.add(value);
        value = new SliceValue(notIntoSum + none, Color.parseColor("#ffe64e41"));
        values.add(value);
        value = new SliceValue(leaveSum + none, Color.parseColor("#FFC2C2C2"));
        values.add(value);
        PieChartData pieData = new PieChartData(values);
        pieData.setHasLabelsOutside(false);
        pieData.setHasCenterCircle(false);
        pieData.setHasLabelsOnlyForSelected(false);
        // All chart labels are off, so the numbers appear only in the three TextViews.
        pieData.setHasLabels(false);
        pieChart.setPieChartData(pieData);
        pieChart.setChartRotationEnabled(false);//饼图是否可以旋转
    }
}
