/*
 * Shows one class's attendance for a chosen day: summary counts in three text views and a pie
 * chart, plus a list of per-student records. The class list arrives as a routed JSON string, and
 * its first entry becomes the default class. The date text in search_edit is set to today at start
 * and is sent with both requests. loadData runs on every onStart, after a class is picked in the
 * dialog, and after a date is picked. The view fields and the click handlers are wired up by the
 * binding class.
 */
package com.xh.module_school.activity.attendance_teacher;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.result.AttendanceMainResult;
import com.xh.module.base.entity.result.AttendanceRecordResult;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.adapter.AttendanceMasterAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

@Route(path = "/school/attendance/teachercheck")
public class Fragment_TeacherCheckClass extends BaseFragment {
    public int page = 1;
    public int pageSize = 6;
    /**
     * The adapter is built over this same list instance, so loadData's clear and addAll followed
     * by notifyDataSetChanged are what refresh the rows.
     */
    public List<AttendanceRecordResult> dataList = new ArrayList<>();
    public AttendanceMasterAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    @BindView(6288)
    public RecyclerView recyclerView;
    @BindView(5511)
    public TextView classTv;
    @Autowired
    public Long classid;
    @BindView(6991)
    public TextView weiwancnum;
    @BindView(6371)
    public EditText search_edit;
    @BindView(5581)
    public ImageView dateImg;
    @BindView(6209)
    public PieChartView pieChart;
    @Autowired
    public String date;

    @BindView(6238)
    public TextView qingjianum;
    @BindView(7035)
    public TextView yiwancnum;
    @Autowired(name = "clasList")
    public String clasList_s;
    @Autowired
    public String searchtext;

    /**
     * Gives the date picker its default of today when search_edit is empty.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    public List<Clas> clasList = new ArrayList<>();
    /**
     * Parses the routed class JSON; if it parses to null, clasList becomes null and the class
     * dialog will not open.
     */
    private void initdata(){
        if (clasList_s!=null){
            clasList = JSON.parseArray(clasList_s,Clas.class);
            // Overrides any injected classid only when the parsed list has a non-null first entry;
            // otherwise the injected value stays.
            if (clasList!=null && !clasList.isEmpty() && clasList.get(0)!=null)classid = clasList.get(0).getId();
        }
    }
    @Override
    public int initLayout() {
        //inject为界面中字段注入
        ARouter.getInstance().inject(this);
        return R.layout.fragment_teachercheckattendance;
    }

    private void loadData() {
        Log.i("TAG", "loadData: ");

        // Without a class id no request is sent and only a toast is shown.
        if (classid != null) {
            // The summary and the records are two independent requests, and either can finish
            // first.
            SchoolApiClient.getInstance().getAttendanceSummary(classid, search_edit.getText().toString(),searchtext, new ResponseCallback<SimpleResponse<AttendanceMainResult>>() {
                @Override
                public void onSuccess(SimpleResponse<AttendanceMainResult> response) {
                    dismissDialog();
                    AttendanceMainResult centerResult;
                    if (response.getCode() == 1) {
                        centerResult = response.getData();
                        Log.e(TAG, "获取班主任考勤列表:" + gson.toJson(response.getData()));
                        if (response.getCode() == 1) {
                            // The counts arrive as strings; sick and absence are added into one
                            // leave count, e.g. sick "2" and absence "1" give 3.
                            int leaveCount = Integer.parseInt(centerResult.getSick()) + Integer.parseInt(centerResult.getAbsence());
                            weiwancnum.setText(centerResult.getUnarrive());
                            qingjianum.setText(leaveCount+"");
                            yiwancnum.setText(centerResult.getArrive());

                            List<SliceValue> values = new ArrayList();
                            // Slices go in the order not-arrived (red), leave (gray), arrived
                            // (teal), matching the three text views above.
                            values.add(new SliceValue(Integer.parseInt(centerResult.getUnarrive()), Color.parseColor("#ffe64e41")));
                            values.add(new SliceValue(leaveCount, Color.parseColor("#FFC2C2C2")));
                            values.add(new SliceValue(Integer.parseInt(centerResult.getArrive()), Color.parseColor("#ff21c4b3")));

                            PieChartData data = new PieChartData(values);
                            data.setHasLabels(false);
                            data.setHasLabelsOnlyForSelected(false);
                            data.setHasLabelsOutside(false);
                            data.setHasCenterCircle(false);
                            pieChart.setPieChartData(data);
                            // Replaces the fixed starting chart from initView() with the server
                            // figures.
                            pieChart.setCircleFillRatio(0.8f);
                        }

                    }

                }

                @Override
                public void onError(Throwable throwable) {
                    dismissDialog();
                    Log.e("TAG", "获取考勤数据:" + throwable.toString());
                }
            });

            SchoolApiClient.getInstance().getAttendanceRecords(classid, search_edit.getText().toString(), new ResponseCallback<SimpleResponse<List<AttendanceRecordResult>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<AttendanceRecordResult>> response) {
                    // Cleared before the code check, so a response with a code other than 1 leaves
                    // the list empty and the empty view shows.
                    dataList.clear();
                    if (response.getCode() == 1) {
                        Log.e(TAG, "获取学生考勤列表:" + gson.toJson(response.getData()));
                        if (response.getCode() == 1) {
                            dataList.clear();
                            dataList.addAll(response.getData());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable throwable) {
                    // On failure the list keeps its previous rows.
                    Log.e("TAG", "获取考勤数据:" + throwable.toString());
                }
            });
        }else {
            com.luck.picture.lib.tools.ToastUtils.s(getActivity(),"暂无考勤信息");
        }
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerView);
        showLoadingDialogAndDismiss("加载中...");
        initdata();
        // Builds the adapter and chart; this is the no-argument overload, not a recursive call.
        initView();
        // Puts today's date into search_edit as yyyy-MM-dd, the format that onDateClick splits and
        // that the requests send.
        date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        search_edit.setText(date);

    }


    @OnClick(R.id.classTv)
    public void onClickCLASS(){

        // A null entry would throw when its grade name is read below, so the dialog is not opened
        // at all.
        if (clasList == null || clasList.contains(null)){
            return;
        }
        String[] names = new String[clasList.size()];
        for (int i=0;i<clasList.size();i++){
            // Each label is grade name and class name separated by a space; the index into names
            // matches the index into clasList.
            names[i] = clasList.get(i).getGradeName()+" "+clasList.get(i).getName();
        }

        new QMUIDialog.CheckableDialogBuilder(getActivity()).addItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                classTv.setText(names[which]);
                classid = clasList.get(which).getId();
                loadData();
            }
        }).setCheckedIndex(0).create(R.style.QMUI_Dialog).show();

    }
    @OnClick({R.id.dateImg,R.id.search_edit})
    public void onDateClick(){

        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DATE);

        // Splits the yyyy-MM-dd text on "-"; the month is reduced by one because the picker counts
        // months from 0, e.g. "-03-05" gives month 2 and day 5.
        if (!StringUtils.isNullOrEmpty(search_edit.getText().toString())){
            year =  Integer.parseInt(search_edit.getText().toString().split("-")[0]);
            monthOfYear =  Integer.parseInt(search_edit.getText().toString().split("-")[1])-1;
            dayOfMonth =  Integer.parseInt(search_edit.getText().toString().split("-")[2]);
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Adds one back to the month and zero-pads it, so month 2 and day 5 become
                // "-03-05".
                search_edit.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                loadData();
            }
        }, year, monthOfYear, dayOfMonth);

        dialog.show();
    }
    @Override
    public void onStart() {
        super.onStart();

        // Reloads every time the fragment starts, so returning to it refreshes both the summary
        // and the list.
        loadData();
    }
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AttendanceMasterAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        // Passes the same list instance the adapter was built with, so dataList stays the
        // adapter's backing list.
        adapter.setNewData(dataList);

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(TAG, "onEditorAction: " + actionId);
                // The search action only hides the keyboard and does not reload.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RxKeyboardTool.hideSoftInput(search_edit);
                    return true;
                }
                return false;
            }
        });

        View nullView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        nullView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView null_tv = nullView.findViewById(R.id.tv_empty);
        null_tv.setText("暂无考勤详情");
        // Shown by the adapter whenever dataList is empty.
        adapter.setEmptyView(nullView);


        // Fixed starting slices of 8, 4 and 2, coloured teal, red and gray in that order, shown
        // until loadData's summary replaces them.
        List<SliceValue> values = new ArrayList();
        values.add(new SliceValue(8, Color.parseColor("#ff21c4b3")));
        values.add(new SliceValue(4, Color.parseColor("#ffe64e41")));
        values.add(new SliceValue(2, Color.parseColor("#FFC2C2C2")));

        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(false);
        pieChart.setPieChartData(data);
        pieChart.setCircleFillRatio(0.8f);

    }
}
