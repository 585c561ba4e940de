/*
 * Shows a parent the attendance of the first student in DataRepository.studentList: a clock-in
 * list for one chosen day and a list of that student's attendance history. onCreate binds the
 * views, puts today's date in search_edit as yyyy-MM-dd and builds both adapters through initView.
 * It then calls loadData only when that student has a non-empty MAC. The date text in search_edit
 * is the state shared by the picker in onDateClick and the requests in loadData. Both lists are
 * filled in network callbacks, and each adapter is notified after its list changes. Tapping a
 * row's img view opens that row's URL in a full-screen image preview.
 */
package com.xh.module_school.activity.attendance_teacher;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.tamsiree.rxkit.RxTimeTool;
import com.tamsiree.rxkit.RxTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.AttendanceLocus;
import com.xh.module.base.entity.result.AttendanceParentsResult;
import com.xh.module.base.entity.result.StudentAttendance;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.activity.CheckMainActivity;
import com.xh.module_school.adapter.AttendanceParentsClockAdapter;
import com.xh.module_school.adapter.AttendanceStuRencentAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.common.PictureConfig;
import com.luck.picture.lib.PictureSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/school/attendance/parents")
public class ParentsActivity extends BackActivity {
    @BindView(R2.id.search_edit)
    public TextView search_edit;
    @BindView(R2.id.dateImg)
    public ImageView dateImg;
    @BindView(R2.id.dateTv)
    public TextView dateTv;

    @BindView(R2.id.infoRecyclerView)
    public RecyclerView infoRecyclerView;
    /**
     * Displays studentAttendances, the student's history, in infoRecyclerView.
     */
    public AttendanceStuRencentAdapter infoAdapter;
    @BindView(R2.id.clockRecyclerView)
    public RecyclerView clockRecyclerView;
    public AttendanceParentsClockAdapter clockAdapter;
    /**
     * Set only in onCreate; later date changes live only in the search_edit text.
     */
    public String date;
    /**
     * Rows for clockAdapter; loadData clears and refills this list in place and never reassigns
     * it.
     */
    public List<AttendanceParentsResult> dataList = new ArrayList<>();
    public List<StudentAttendance> studentAttendances = new ArrayList<>();
    /**
     * Supplies the picker's starting date only when search_edit is empty.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);







    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_parents);
        ButterKnife.bind(this);
        // The yyyy-MM-dd pattern matters: loadData compares this text with today's string, and
        // onDateClick splits it on '-'.
        date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        search_edit.setText(date);
        // Runs before the MAC check, so both adapters and their empty views exist even when no
        // data is ever requested.
        initView();
        // Without a MAC on the first student, neither request is made and a dialog saying no card
        // or wristband is bound is shown; loadData's location lookup also needs this MAC.
        if (StringUtils.isNullOrEmpty(DataRepository.studentList.get(0).getMac())){
            showFailDialogAndDismiss("没有绑定学生卡或者手环");
            return;
        }
        loadData();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void initView(){
        //学生考勤记录
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // History rows are set up with two layout ids, one for info rows and one for clock rows.
        infoAdapter = new AttendanceStuRencentAdapter(RxTool.getContext(),R.layout.adapter_attemdamce_info,R.layout.adapter_attemdamce_clock,studentAttendances);
        infoRecyclerView.setAdapter(infoAdapter);
        // Only taps on the R.id.img child reach the listener below; other taps on the row are
        // ignored.
        infoAdapter.addChildClickViewIds(R.id.img);
        infoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The preview takes a list, so the tapped row's URL goes into a one-item list
                // opened at index 0.
                List<LocalMedia> list = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(infoAdapter.getData().get(position).getUrl());
                list.add(media);
                PictureSelector.create(ParentsActivity.this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true).imageEngine(PictureConfig.getInstance()).openExternalPreview(0,list);
            }
        });
        //考勤打卡列表
        clockRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shows dataList; it is set up the same way as the history list, with its own image-tap
        // preview.
        clockAdapter = new AttendanceParentsClockAdapter(R.layout.adapter_attemdamce_clock,R.layout.adapter_attemdamce_clock,dataList);
        clockAdapter.setContext(this);
        clockRecyclerView.setAdapter(clockAdapter);
        clockAdapter.addChildClickViewIds(R.id.img);
        clockAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<LocalMedia> list = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(clockAdapter.getData().get(position).getUrl());
                list.add(media);
                PictureSelector.create(ParentsActivity.this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true).imageEngine(PictureConfig.getInstance()).openExternalPreview(0,list);
            }
        });


        //设置空布局TextView状态
        View infoEmptyView = LayoutInflater.from(RxTool.getContext()).inflate(R.layout.common_empty, null);
        infoEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView infoEmptyText = infoEmptyView.findViewById(R.id.tv_empty);
        infoEmptyText.setText("暂无考勤数据");
        infoAdapter.setEmptyView(infoEmptyView);

        View clockEmptyView = LayoutInflater.from(RxTool.getContext()).inflate(R.layout.common_empty, null);
        clockEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView clockEmptyText = clockEmptyView.findViewById(R.id.tv_empty);
        clockEmptyText.setText("暂无打卡详情");
        clockAdapter.setEmptyView(clockEmptyView);
    }

    private void loadData(){
        // The header depends on whether the selected date equals today's date string, so picking
        // any earlier day shows "当日打卡" instead of "今日打卡".
        if (search_edit.getText().toString().equals(RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd")))){
            dateTv.setText("今日打卡");
        }else {
            dateTv.setText("当日打卡");
        }
        // The day request and the history request below run independently, with no ordering
        // between their callbacks.
        SchoolApiClient.getInstance().getParentsAttendance(DataRepository.studentList.get(0).getId(),search_edit.getText().toString(), new ResponseCallback<SimpleResponse<List<AttendanceParentsResult>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<AttendanceParentsResult>> response) {
                // Clearing first keeps repeated date changes from piling up rows from earlier
                // days.
                dataList.clear();
                if (response.getCode() == 1){
                    // On code 1, an entry built with true is placed first, ahead of the day's
                    // records.
                    dataList.add(new AttendanceParentsResult(true));
                    Log.e("TAG","学生当日考勤记录:"+response.getData());
                    dataList.addAll(response.getData());
                }
                //当天没有考勤  显示定位记录
                if (response.getData() == null || response.getData().size() == 0){
                    SchoolApiClient.getInstance().getAttendanceLocus(DataRepository.role.getId(),DataRepository.studentList.get(0).getMac().replace(":",""), search_edit.getText().toString().replace("/","-"), new ResponseCallback<SimpleResponse<List<AttendanceLocus>>>() {
                        @Override
                        public void onSuccess(SimpleResponse<List<AttendanceLocus>> response) {
                            if (response.getCode() == 1){
                                if (response.getData().size() > 0){
                                    // Only the first location record's start time is added, as an
                                    // entry built with the value 1.
                                    dataList.add(new AttendanceParentsResult(response.getData().get(0).getStartTime(),1));
                                }
                            }
                            // A second notify is needed because the one after this request has
                            // already run by the time this nested callback arrives.
                            clockAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.e(TAG ,"获取定位记录:"+throwable.toString());
                        }
                    });
                }
                // Runs at once, so the day's records, or the empty view, appear before any
                // location lookup returns.
                clockAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the list keeps whatever it showed before.
                Log.e(TAG,"获取考勤记录:"+throwable.toString());
            }
            }
        );

        //获取学生历史考勤记录
        SchoolApiClient.getInstance().getStudentAttendances(DataRepository.studentList.get(0).getId(), new ResponseCallback<SimpleResponse<List<StudentAttendance>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<StudentAttendance>> response) {
                studentAttendances.clear();
                if (response.getCode() == 1){
                    Log.e(TAG,"学生考勤记录:"+response.getData());
                    studentAttendances.addAll(response.getData());
                }
                infoAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG,"获取考勤记录:"+throwable.toString());
            }
        });


    }

    @OnClick({R2.id.dateImg, R2.id.search_edit})
    public void onDateClick() {
        // Starts from the calendar's date, which the parsed field text replaces when present.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (!StringUtils.isNullOrEmpty(search_edit.getText().toString())){
            // Parses yyyy-MM-dd; the month has 1 subtracted because DatePickerDialog months are
            // 0-based, so month text "03" becomes 2.
            year = Integer.parseInt(search_edit.getText().toString().split("-")[0]);
            month = Integer.parseInt(search_edit.getText().toString().split("-")[1]) - 1;
            day = Integer.parseInt(search_edit.getText().toString().split("-")[2]);
        }
        DatePickerDialog dateDialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Adds 1 back to the 0-based month and zero-pads the fields, so month
                        // index 2 and day 5 give "-03-05". This keeps the format loadData compares
                        // with and onDateClick parses.
                        search_edit.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                        // A new date reloads the header and both lists.
                        loadData();
                    }
                }
                // 设置初始日期
                , year, month, day);
        dateDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The switcher menu item opens CheckMainActivity with a fixed "url" extra.
        if (item.getItemId() == R.id.switcher){
            Intent intent = new Intent(ParentsActivity.this,CheckMainActivity.class);
            intent.putExtra("url","http://tracker.example:8077/#/location?wristbandNo=A1B2C3D4E5F6&islePei=0");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
