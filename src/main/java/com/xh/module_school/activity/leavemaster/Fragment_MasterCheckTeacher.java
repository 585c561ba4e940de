/*
 * Shows one day's school attendance summary as three counts and a pie chart, above a paged list of
 * leave records. Both come from SchoolApiClient: loadData fills the counts, loadteachlist reloads
 * page one of the list, and loadteachlistmore appends the next page. The date field drives every
 * query. The date picker, pull-to-refresh and onStart each call loadData and loadteachlist
 * together, while load-more calls only loadteachlistmore. The page field and dataList carry the
 * paging state between those callbacks, and the adapter reads dataList directly.
 */
package com.xh.module_school.activity.leavemaster;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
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
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.result.LeaveQueryStudent;
import com.xh.module.base.entity.result.SchoolAttendance;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.LeaveCountAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

@Route(path = "/school/leave/mastercountteacher")
public class Fragment_MasterCheckTeacher extends BaseFragment {


    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.search_edit)
    public EditText search_edit;
    @BindView(R2.id.dateImg)
    public ImageView dateImg;
    @BindView(R2.id.pieChart)
    public PieChartView pieChart;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.weiwancnum)
    public TextView weiwancnum1;
    @BindView(R2.id.qingjianum)
    public TextView qingjianum1;
    @BindView(R2.id.yiwancnum)
    public TextView yiwancnum1;
    /**
     * This view is looked up by hand in initView(View) rather than bound, so it stays null until
     * that method runs.
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * Last page number merged into dataList. loadteachlist resets it to 1, and loadteachlistmore
     * raises it only after a successful response.
     */
    public int page = 1;
    /**
     * Rows asked for per request; hasMore compares dataList's size against page * pageSize.
     */
    public int pageSize = 100;

    /**
     * The adapter holds this same list instance, so it must be changed in place (clear, addAll)
     * and never replaced, or notifyDataSetChanged would show stale rows.
     */
    public List<LeaveQueryStudent> dataList = new ArrayList<>();
    public LeaveCountAdapter adapter;
    /**
     * Captured once when the fragment is created, so the date picker always opens on that day and
     * not on the date last chosen.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * A yyyy-MM-dd string sent to both queries. The private initView overwrites the injected value
     * with today's date.
     */
    @Autowired
    public String date; // 传入日期
    @Autowired
    public Long classid;
    @Autowired
    public String searchtext;
    //学生已完成人数
    public int intoSum = 5;

    //    学生未完成人数
    public int notIntoSum = 4;

    //学生请假人数
    public int leaveSum = 1;
    public int defaultCount = 1;

    @Override
    public int initLayout() {
        ARouter.getInstance().inject(this);
        return R.layout.fragment_teachercheckattendance;
    }


    /**
     * ButterKnife.bind must come first because the private initView and loadData touch bound
     * views. Only the summary is loaded here; the list is loaded from onStart.
     */
    @Override
    public void initView(View parent) {
        ButterKnife.bind(this, parent);
        refreshLayout = (SmartRefreshLayout) parent.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) parent.findViewById(R.id.recyclerView);
        classTv.setVisibility(View.GONE);
        initView();
        loadData();
        initRefresh();
    }

    /**
     * Choosing a date replaces date, shows it in the search box and reloads both the summary and
     * the first list page.
     */
    @OnClick({R2.id.dateImg})
    public void onDateClick() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, hence month + 1; for example, a picker month of 0
                // with day 5 yields "-01-05" for that year.
                date = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                Log.i("TAG", "onDateSet: " + date);
                search_edit.setText(date);
                loadData();
                loadteachlist();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Reloads both sources each time the fragment starts, so returning to the screen refreshes the
     * counts and the list.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadData();
        loadteachlist();

    }

    /**
     * Sets up the list before any response can arrive, because loadteachlist's callback calls
     * adapter.notifyDataSetChanged and would fail on a null adapter.
     */
    private void initView() {
        classTv.setVisibility(View.GONE);
        date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        search_edit.setText(date);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LeaveCountAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Writes the three counts into their labels and redraws the pie. The slices follow the order
     * completed, not completed, on leave, matching the three colours.
     */
    private void initPieChartData() {

        yiwancnum1.setText("" + intoSum);
        weiwancnum1.setText("" + notIntoSum);
        qingjianum1.setText("" + leaveSum);
        List<SliceValue> values = new ArrayList<>();
        // An all-zero total would leave the pie nothing to divide, so each slice then counts 1
        // and the chart shows three equal slices; the number labels still read 0.
        int none = intoSum + notIntoSum + leaveSum == 0 ? 1 : 0;
        values.add(new SliceValue(intoSum + none, Color.parseColor("#ff21c4b3")));
        values.add(new SliceValue(notIntoSum + none, Color.parseColor("#ffe64e41")));
        values.add(new SliceValue(leaveSum + none, Color.parseColor("#FFC2C2C2")));
        PieChartData data = new PieChartData(values);
        // switch off the chart's optional display flags
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(false);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabels(false);
        pieChart.setPieChartData(data);
        pieChart.setChartRotationEnabled(false);
    }

    //刷新初始化
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true); //启用刷新true
        refreshLayout.setEnableLoadMore(true); //启用加载更多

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

    //查询是否还有更多数据
    private void hasMore() {
        if (dataList.size() >= (page * pageSize)) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Only a response code of 1 updates the counts and redraws the chart; any other code or an
     * error leaves the chart showing the last values. The refresh header is closed by
     * loadteachlist, not here.
     */
    private void loadData() {
        Log.i("TAG", "loadData: ");
        SchoolApiClient.getInstance().querySchoolAttendance(date, new ResponseCallback<SimpleResponse<SchoolAttendance>>() {
            @Override
            public void onSuccess(SimpleResponse<SchoolAttendance> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校获取学校teacher请假统计请假统计:" + gson.toJson(response.getData()));
                    SchoolAttendance schoolAttendance = response.getData();
                    intoSum = schoolAttendance.getIntoSum();
                    notIntoSum = schoolAttendance.getNotIntoSum();
                    leaveSum = schoolAttendance.getLeaveSum();

                    initPieChartData();
                }
            }

            @Override
            public void onError(Throwable t) {
                Log.e("TAG", "获取学校获取学校teacher请假统计请假统计异常:" + t.toString());
            }
        });
    }

    /**
     * Always requests page 1 and replaces dataList, so a refresh or a date change discards any
     * appended pages. finishRefresh runs on every outcome, so the header never stays open.
     */
    private void loadteachlist() {
        SchoolApiClient.getInstance().queryTeacherLeaveList(date, 1, pageSize, new ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<LeaveQueryStudent>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校teacher请假统计:" + gson.toJson(response.getData()));
                    dataList.clear();
                    List<LeaveQueryStudent> list = response.getData();
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    hasMore();
                }
                // The refresh header closes 500 ms after the response is handled.
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable t) {
                Log.e("TAG", "获取teacher请假统计异常:" + t.toString());
                refreshLayout.finishRefresh(500);

            }
        });
    }

    /**
     * Requests page + 1. Because page only advances on success, a failed or rejected load retries
     * the same page next time. finishLoadMore runs on every outcome.
     */
    private void loadteachlistmore() {
        SchoolApiClient.getInstance().queryTeacherLeaveList(date, page + 1, pageSize, new ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<LeaveQueryStudent>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校teacher考勤统计:" + gson.toJson(response.getData()));
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    page++;
                    hasMore();
                }
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onError(Throwable t) {
                Log.e("TAG", "获取teacher考勤统计异常:" + t.toString());
                refreshLayout.finishLoadMore(500);

            }
        });
    }

}
