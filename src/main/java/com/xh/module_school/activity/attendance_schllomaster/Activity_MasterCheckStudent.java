/*
 * Shows one class's student attendance for a chosen date: a pie chart with three counts, plus a
 * list of student records. onCreate reads classid from the intent, sets date to today, sets up the
 * lists, draws the chart with zero counts, then requests the class totals and the record list from
 * SchoolApiClient. Each reply updates shared fields, the three counts or dataList, and redraws its
 * own view. Picking a date in the dialog rewrites date and the search field and runs both requests
 * again.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.tamsiree.rxkit.RxTimeTool;
import com.tamsiree.rxkit.RxTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.entity.result.AttendanceGrade;
import com.xh.module.base.entity.result.AttendanceRecordResult;
import com.xh.module.base.entity.result.StudentBean;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.AttendanceMasterAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class Activity_MasterCheckStudent extends BackActivity {

    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.search_edit)
    public EditText search_edit;
    @BindView(R2.id.dateImg)
    public ImageView dateImg;
    @BindView(R2.id.pieChart)
    public PieChartView pieChart;
    @BindView(R2.id.recyclerView1)
    public RecyclerView recyclerView1;
    @BindView(R2.id.recyclerView2)
    public RecyclerView recyclerView2;
    @BindView(R2.id.weiwancnum)
    public TextView weiwancnum;
    @BindView(R2.id.qingjianum)
    public TextView qingjianum;
    @BindView(R2.id.yiwancnum)
    public TextView yiwancnum;

    /**
     * Read from the "classid" intent extra; 0 when the extra is absent.
     */
    public Long classid;
    /**
     * Together with pageSize, asks getClassAttendance for the first page of at most 100 rows.
     */
    public int page=1;
    public int pageSize=100;
    public AttendanceMasterAdapter adapter;
    public AttendanceClassStudentAdapter adapter1;
    public AttendanceClassStudentAdapter adapter2;
    /**
     * Shared with adapter, so replies change it in place and then notify; assigning a new list
     * would leave the adapter showing the old one.
     */
    public List<AttendanceRecordResult> dataList=new ArrayList<>();
    public List<StudentBean> dataList1=new ArrayList<>();
    public List<StudentBean> dataList2=new ArrayList<>();
    /**
     * Created once; the date dialog always opens on this day, not on the last date picked.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * yyyy-MM-dd string sent to getClassAttendance; set by initView and by the date dialog.
     */
    public  String date;
    @Autowired
    public String searchtext;


    /**
     * Counts drawn by onCreate before any server reply: none yet. loadStudentInLeaveNum overwrites
     * them when the reply has code 1 or 2.
     */
    public int student_intoSum=0;
    public int student_notIntoSum=0;
    public int student_leaveSum=0;

    /**
     * Writes the three counts as text and builds one slice per count in the order in, not in,
     * leave, each with its own fixed colour.
     */
    private void initPieChartData(){

        yiwancnum.setText(student_intoSum+"");
        weiwancnum.setText(student_notIntoSum+"");
        qingjianum.setText(student_leaveSum+"");

        List<SliceValue> values = new ArrayList<>();
        values.add(new SliceValue(student_intoSum, Color.parseColor("#ff21c4b3")));
        values.add(new SliceValue(student_notIntoSum, Color.parseColor("#ffe64e41")));
        values.add(new SliceValue(student_leaveSum, Color.parseColor("#FFC2C2C2")));

        PieChartData pieChartData = new PieChartData(values);
        pieChartData.setHasLabels(false);
        pieChartData.setHasLabelsOnlyForSelected(false);
        pieChartData.setHasLabelsOutside(false);
        pieChartData.setHasCenterCircle(false);
        pieChart.setPieChartData(pieChartData);
        //是否支持旋转
        pieChart.setChartRotationEnabled(false);
    }


    /**
     * Must run before the loads, because it sets date and puts the same date into search_edit,
     * which loadStudentnotInList sends as its query text.
     */
    private void initView(){
        date= RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        search_edit.setText(date);
        recyclerView1.setLayoutManager(new LinearLayoutManager(RxTool.getContext()));
        adapter1=new AttendanceClassStudentAdapter(R.layout.adapter_attemdamce_main_info,dataList1);
        adapter=new AttendanceMasterAdapter(RxTool.getContext(),dataList);
        adapter1.setmContext(RxTool.getContext());
        // recyclerView1 displays dataList through adapter, the list that loadStudentnotInList
        // fills.
        recyclerView1.setAdapter(adapter);



 recyclerView2.setLayoutManager(new LinearLayoutManager(RxTool.getContext()));
 adapter2=new AttendanceClassStudentAdapter(R.layout.adapter_attemdamce_main_info,dataList2);
 adapter2.setmContext(RxTool.getContext());
 recyclerView2.setAdapter(adapter2);
    }


    private void loadStudentInLeaveNum(){
        SchoolApiClient.getInstance().getClassAttendance(date, classid, page,pageSize, new ResponseCallback<SimpleResponse<List<AttendanceGrade>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<AttendanceGrade>> response) {
                Log.e("TAG","获取班级考勤列表:"+gson.toJson(response));
                // Codes 1 and 2 are both taken as success; any other code leaves the counts and
                // chart unchanged.
                if(response.getCode()==1||response.getCode()==2){
                    int into=0;
                    int not_into=0;
                    int leave=0;
                    List<AttendanceGrade> dataList=response.getData();
                    // Example: grades with intoSum 10 and 5, notIntoSum 2 and 1, leaveSum 1 and 0
                    // give into 15 and not_into 2+1+1+0 = 4, while leave stays 0.
                    for( AttendanceGrade grade:dataList){
                        into=into+grade.getIntoSum();
                        not_into=not_into+grade.getNotIntoSum()+grade.getLeaveSum();
                    }
                    student_intoSum=into;
                    student_notIntoSum=not_into;
                    student_leaveSum=leave;
                    // Redraws the text and slices from the fields just set.
                    initPieChartData();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG","获取班级考勤列表异常:"+e.toString());
            }
        });
    }


    private void loadStudentnotInList(){
        // Sends classid and the current search_edit text, which holds the selected date.
        SchoolApiClient.getInstance().getStudentNotInList(classid, search_edit.getText().toString(), new ResponseCallback<SimpleResponse<List<AttendanceRecordResult>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<AttendanceRecordResult>> response) {
                if(response.getCode()==1){
                    dataList.clear();
                    Log.e(TAG,"获取学生考勤列表:"+gson.toJson(response.getData()));
                }
                // On code 1 the list is replaced by the reply data; other codes keep the previous
                // rows but still notify the adapter.
                if(response.getCode()==1){
                    dataList.clear();
                    dataList.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

                Log.e("TAG","获取考勤数据:"+e.toString());
            }
        });
    }



    private void loadStudentLeaveList(){
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolmaster_class_studentattendance);
        ButterKnife.bind(this);
        // Views are bound above, so initView can use them; it then sets date before the two
        // requests read it, and initPieChartData draws zeros until the totals arrive.
        classid=getIntent().getLongExtra("classid",0);
        initView();
        initPieChartData();
        loadStudentInLeaveNum();
        loadStudentnotInList();
        loadStudentLeaveList();
    }

    @OnClick(R2.id.dateImg)
    public void onDateClick() {
        DatePickerDialog dialog = new DatePickerDialog(Activity_MasterCheckStudent.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Stores yyyy-MM-dd, as initView does. Month is zero-based, so month 0 becomes
                        // "01". Both loads then run again for the new date.
                        date = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                        Log.i("TAG", "onDateSet: "+date);
                        search_edit.setText(date);
                        loadStudentInLeaveNum();
                        loadStudentnotInList();
                    }
                }
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

}
