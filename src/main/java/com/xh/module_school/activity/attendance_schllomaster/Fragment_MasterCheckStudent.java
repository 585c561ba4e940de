/*
 * Shows one day's whole-school student attendance as a three-slice pie chart with counters, above
 * a list of either grade totals or one grade's classes. showType records which list is shown:
 * loadGradeData sets it to 1 and loadClassData sets it to 2 after a successful response, and the
 * click, date and onStart handlers read it to pick a loader. Tapping a grade row loads that
 * grade's classes, and tapping a class row opens Activity_MasterCheckStudent. All loaders refill
 * the shared dataList, which starts with a header entry, and set the student_* counters that
 * initPieChartData draws.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import android.app.DatePickerDialog;
import android.content.Intent;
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
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.result.AttendanceGrade;
import com.xh.module.base.entity.result.SchoolAttendance;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/*
 * 校长查看全校学生考勤
 * */
@Route(path = "/school/attendance/schoolmasterCheckS")
public class Fragment_MasterCheckStudent extends BaseFragment {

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
    public PieChartView pieChart;//圆饼图

    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Both list requests send page and pageSize unchanged, and nothing in this class advances
     * page, so each request asks for the first 200 entries.
     */
    public int page = 1;
    public int pageSize = 200;

    public AttendanceAdapter adapter;
    /**
     * This list is shared with the adapter. Each list loader clears it, puts a header entry first
     * and then appends the returned rows.
     */
    public List<AttendanceGrade> dataList = new ArrayList<>();

    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    public String gradeName;// 年级名字

    @BindView(R2.id.weiwancnum)
    public TextView weiwancnum;
    @BindView(R2.id.qingjianum)
    public TextView qingjianum;
    @BindView(R2.id.yiwancnum)
    public TextView yiwancnum;


    //图表数据
    public int student_intoSum = 5;
    /**
     * The three counters start at 5, 4 and 1, but only initPieChartData draws them, and it runs
     * only after a statistics or class-list response has overwritten them.
     */
    public int student_notIntoSum = 4;
    public int student_leaveSum = 1;

    public int selectCls;
    public int showType = 1;//显示类型 1：年级列表状态 2：班级列表状态
    public int initialType = 1;

    private void hasMore() {
        // Load-more is offered only when the list fills every requested page. With page 1 and
        // pageSize 200, 200 or more entries enable it and 199 entries disable it.
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * 圆饼图数据初始化
     */
    private void initPieChartData() {
        // The text counters are set from the same fields as the slices, so they match the chart.
        yiwancnum.setText(student_intoSum + "");//已到
        weiwancnum.setText(student_notIntoSum + "");//未到
        qingjianum.setText(student_leaveSum + "");//请假
        final List<SliceValue> values = new ArrayList<>();
        // When every count is 0, each slice counts 1 so the pie has slices to draw. The counters
        // still show 0.
        int none = student_intoSum + student_notIntoSum + student_leaveSum == 0 ? 1 : 0;
        // Slice sizes are relative: counts of 5, 4 and 1 give half, two fifths and one tenth of
        // the pie.
        values.add(new SliceValue(student_intoSum + none, Color.parseColor("#ff21c4b3")));//已到
        values.add(new SliceValue(student_notIntoSum + none, Color.parseColor("#ffe64e41")));//未到
        values.add(new SliceValue(student_leaveSum + none, Color.parseColor("#FFC2C2C2")));//请假
        PieChartData data = new PieChartData(values);
        // Labels and the centre hole are turned off, so the chart shows bare proportions and the
        // numbers appear only in the three counters.
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(false);
        pieChart.setPieChartData(data);
        pieChart.setChartRotationEnabled(false);//禁止旋转
    }

    private void initRefresh() {
        // Both gestures start disabled, so the listeners below only log. hasMore is the only code
        // here that can turn load-more back on.
        refreshLayout.setEnableRefresh(false);//禁止下拉刷新
        refreshLayout.setEnableLoadMore(false);//禁止上拉加载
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
     * 班级状态 获取全校年级考勤列表，所有班级的考勤汇总，只获取相应年级的汇总
     */
    private void loadClassData(String gradeNameTemp) {
        Log.i("TAG", "loadData: ");
        // Date and grade name are passed by value when the call is made, so changes made before
        // the callback returns do not alter this request.
        SchoolApiClient.getInstance().getClassAttendanceList(date, gradeNameTemp, page, pageSize, new ResponseCallback<SimpleResponse<List<AttendanceGrade>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<AttendanceGrade>> response) {
                // The list is cleared and the header added on every success, whatever the code. An
                // unexpected code therefore leaves only the header, and showType and the chart
                // stay as they were.
                dataList.clear();
                dataList.add(new AttendanceGrade(true, 2));

                Log.e("TAG", "获取班级考勤列表:" + gson.toJson(response));
                if (response.getCode() == 1 || response.getCode() == 2) {

                    List<AttendanceGrade> attendanceGrades = response.getData();
                    int intoSumTemp = 0;
                    int noIntoSumTemp = 0;
                    // Leave is folded into the absent count. For example, classes with 30/2/1 and
                    // 28/1/0 arrived/absent/leave give 58 arrived, 4 absent and 0 leave, so the
                    // grey slice and the leave counter show 0 in class state.
                    for (AttendanceGrade item : attendanceGrades) {
                        intoSumTemp += item.getIntoSum();
                        noIntoSumTemp += item.getNotIntoSum();
                        noIntoSumTemp += item.getLeaveSum();
                    }
                    student_intoSum = intoSumTemp;
                    student_notIntoSum = noIntoSumTemp;//用 缺勤= 未到+请假计算
                    student_leaveSum = 0;
                    initPieChartData();//图表数据加载
                    dataList.addAll(attendanceGrades);

                    // Set only after the class rows are in place, so item clicks switch to class
                    // behaviour exactly when class rows are listed.
                    showType = 2;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On failure, the list, the chart and showType keep their previous state.
                Log.e("TAG", "获取班级考勤列表异常:" + e.toString());
            }
        });
    }


    /**
     * 年级状态 获取全校年级考勤列表，所有的考勤汇总
     */
    private void loadGradeData() {
        Log.i("TAG", "loadData: ");

        SchoolApiClient.getInstance().getGradeAttendanceList(date, page, pageSize, new ResponseCallback<SimpleResponse<List<AttendanceGrade>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<AttendanceGrade>> response) {
                dataList.clear();
                dataList.add(new AttendanceGrade(true, 1));

                Log.e("TAG", "获取年级考勤列表:" + gson.toJson(response));
                if (response.getCode() == 1 || response.getCode() == 2) {

                    List<AttendanceGrade> attendanceGrades = response.getData();
                    // Each grade row is tagged with type 1, the same value given to the header
                    // entry, before it joins the list.
                    for (AttendanceGrade item : attendanceGrades) {
                        item.setShowType(1);
                    }
                    dataList.addAll(attendanceGrades);
                    // Going back to 1 makes onClassClick, onDateClick and onStart treat the screen
                    // as the grade list again.
                    showType = 1;
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取年级考勤列表异常:" + e.toString());
            }
        });
    }

    private void loadstuinfos() {
        // Fetches the day's whole-school totals. These replace the counters that a class-list
        // response folds together, which restores the separate leave count.
        SchoolApiClient.getInstance().getSchoolAttendanceStatistics(date, new ResponseCallback<SimpleResponse<SchoolAttendance>>() {
            @Override
            public void onSuccess(SimpleResponse<SchoolAttendance> response) {
                // Only code 1 is accepted here, while both list loaders also accept code 2. Any
                // other code leaves the chart as it was.
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取学校学生考勤统计:" + gson.toJson(response.getData()));

                    SchoolAttendance student_schoolAttendance = response.getData();
                    student_intoSum = student_schoolAttendance.getIntoSum();//已到
                    student_notIntoSum = student_schoolAttendance.getNotIntoSum();//缺勤
                    student_leaveSum = student_schoolAttendance.getLeaveSum();//请假

                    initPieChartData();//图表数据加载

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取学校学生考勤统计异常:" + e.toString());
            }
        });
    }


    @Override
    public int initLayout() {
        // Injection runs here, before either initView method, so the argument fields are set
        // first. The private initView then overwrites date with today's date.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_teachercheckattendance;
    }

    @Override
    public void initView(View view) {
        // ButterKnife binds the annotated views, but refreshLayout has no binding annotation, so
        // it is looked up by id. It must be set before initRefresh uses it.
        ButterKnife.bind(this, view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        // The private initView uses the bound views and creates the adapter, so it must run after
        // binding. initRefresh then configures refreshLayout.
        initView();
        initRefresh();
    }

    @OnClick({R2.id.classTv})
    public void onClassClick() {
        //如果在班级状态点击则切换回年级状态
        if (showType == 2) {
            loadstuinfos();
            loadGradeData();
            classTv.setText("全部");
        }
    }

    @OnClick({R2.id.search_edit, R2.id.dateImg})
    public void onDateClick() {
        // The picker opens on the date held in calendar, which is set when the fragment is created
        // and is not changed by a pick.
        new DatePickerDialog(
                getContext(),
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override

                    //复写onDateSet()，选择完毕日期后，会回调此函数，并带出用户选择的年-月-日
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1: month index 2 and day 5 become
                        // "-03-05" after the zero-padded year.
                        date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        Log.i("TAG", "onDateSet: " + date);
                        search_edit.setText(date);
                        // The reload matches the list on screen. Grade state refreshes the totals
                        // and the grade list, while class state refreshes only the chosen grade's
                        // classes, whose sums also redraw the chart.
                        if (showType == 1) {
                            loadstuinfos();
                            loadGradeData();
                        } else if (showType == 2) {
                            loadClassData(gradeName);
                        }
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On every start the current state is reloaded, for example the picked grade's class list
        // after returning from the class detail screen.
        if (showType == 2) {
            loadClassData(gradeName);
        } else {
            loadstuinfos();
            loadGradeData();
        }
    }


    private void initView() {
        classTv.setText("全部");

        //当前时间
        date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        search_edit.setText(date);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AttendanceAdapter(R.layout.adapter_attendance_main_head_schoolmaster,
                R.layout.adapter_attendance_main_schoolmaster, null);

        adapter.setmContext(getContext());

        recyclerView.setAdapter(adapter);


        // The loaders only change dataList and then call notifyDataSetChanged, so the adapter has
        // to keep showing this same list object.
        adapter.setNewData(dataList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Does nothing while no rows exist, for example before the first response arrives.
                if (dataList.size() == 0) {
                    return;
                }
                // A row's meaning depends on showType: a class row opens that class's detail
                // screen by its clasId, and a grade row drills down into its classes.
                if (showType == 2) {
                    Intent intent = new Intent(getActivity(), Activity_MasterCheckStudent.class);
                    intent.putExtra("classid", dataList.get(position).getClasId());
                    startActivity(intent);
                } else if (showType == 1) {
                    // The grade name is stored in gradeName so onDateClick and onStart can reload
                    // this grade's classes while in class state.
                    selectCls = position;
                    gradeName = dataList.get(position).getGradeName();
                    loadClassData(gradeName);
                    classTv.setText(gradeName);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
            }
        });
    }


}
