/*
 * Lets a user fill in and submit a leave request: a leave type picked from a two-item dialog,
 * start and end times from a shared date-time wheel dialog, and a reason typed into a text field.
 * Clicks on the bound views open the pickers. Their callbacks write the chosen values into the
 * text views and, for times, also into begintime and endtime. Submitting from the menu checks
 * those inputs, uploads attachments through the base class, then sends the request through one of
 * two API calls chosen by the current role id. For role id 3, the first entry of
 * DataRepository.studentList supplies the student and class, and initClassData looks up that
 * class's head teacher at creation.
 */
package com.xh.module_school.activity.leave;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.Teacher;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.BasePublishActivity;
import com.xh.module_school.R;

import java.util.Calendar;
import java.util.Locale;

@Route(path = "/school/leave/ask")
public class AskForLeaveActivity extends BasePublishActivity implements OnDateSetListener{
    @BindView(R.id.levelTypeTv)
    public TextView levelTypeTv;
    @BindView(R.id.startDateTv)
    public TextView startDateTv;
    @BindView(R.id.startTimeTv)
    public TextView startTimeTv;
    @BindView(R.id.stopDateTv)
    public TextView stopDateTv;
    @BindView(R.id.stopTimeTv)
    public TextView stopTimeTv;
    @BindView(R.id.contentEt)
    public EditText contentEt;
    @BindView(R.id.fileLl)
    public LinearLayout fileLl;
    /**
     * Only the two date dialogs read this, and they open on the year, month and day this instance
     * held when the activity was created.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    public TimePickerDialog mDialogAll;
    /**
     * Display labels whose index is stored in levelType and sent with the request; the chooser
     * dialog lists them in this order.
     */
    public String[] levelTypes = new String[]{"事假","病假"};
    /**
     * Index into levelTypes, or -1 while no type has been chosen; submitLeave refuses to send
     * until it is 0 or 1.
     */
    public int levelType =-1;
    /**
     * Records which time field opened the shared picker, "starttime" or "stoptime", so onDateSet
     * knows where the picked value belongs.
     */
    private String TIMETPYE="";  //开始或结束时间选择框
    /**
     * Formatted start and end times sent with the request; both stay empty until picked, and
     * submitLeave checks the matching text views rather than these strings.
     */
    private String begintime="";  //开始时间
    private String endtime="";  //结束时间
    public long headmasterId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // creation code runs, and fileLl is used right after.
        setContentView(R.layout.activity_ask_for_leave);
        super.onCreate(savedInstanceState);
        //获取关联班级班主任ID
        initClassData();
        //不显示文件布局
        fileLl.setVisibility(View.GONE);
        // One wheel dialog serves both start and end times, with this activity as its callback. It
        // limits picks to the span from now to ten years ahead: 10 * 365 * 24 * 3600 is
        // 315,360,000, which fits in an int before the 1000L factor widens the product to a long
        // of 315,360,000,000 ms.
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 10 * 365 * 24 * 3600 * 1000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12).build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit_work,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Checks, in order, that both time fields are filled, that a leave type is chosen and that the
     * trimmed reason is non-empty, stopping at the first failure with a message; only then does it
     * show a loading dialog and start the upload.
     */
    private void submitLeave(){
        if (TextUtils.isEmpty(startTimeTv.getText().toString())||
                TextUtils.isEmpty(stopTimeTv.getText().toString())){
            showInfoDialogAndDismiss("时间不能为空");
            return;
        }
        if (levelType ==-1){
            showInfoDialogAndDismiss("请假类型不能为空");
            return;
        }
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            showInfoDialogAndDismiss("请假事由不能为空");
            contentEt.requestFocus();
            return;
        }
        showLoadingDialog("正在请假");
        // The leave request is sent only after uploadPublishEnclosure reports success; an upload
        // error ends in publishFailed without calling the leave API.
        uploadPublishEnclosure(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String string) {
                Log.e(TAG,"上传成功");
                if (DataRepository.role.getId()==3){  //家长提交请假信息
                    // Only the first student in the list is used, so the list must hold at least
                    // one entry for this role.
                    StudentQueryByParentIdRequest.StudentBean student = DataRepository.studentList.get(0);
                    SchoolApiClient.getInstance().addStudentLeave(pluses,student.getId(),student.getClasId(),content,levelType,"",begintime,
                            endtime,DataRepository.userInfo.getUid(),student.getClasId(),student.getSchoolId(),
                            new ResponseCallback<SimpleResponse>() {
                                @Override
                                public void onSuccess(SimpleResponse simpleResponse) {
                                    dismissDialog();
                                    // A response code of 1 counts as success and closes the
                                    // screen; any other code shows the server's message and leaves
                                    // the form open for another try.
                                    if (simpleResponse.getCode() == 1){
                                        showSuccessDialogAndFinish("提交成功");
                                        finish();
                                    }else {
                                        showFailDialogAndDismiss(simpleResponse.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    publishFailed();
                                }
                            });
                }else {   //老师提交请假信息
                    // Teacher path: the applicant is the logged-in user, with the school id and
                    // the user's mobile number taken from DataRepository instead of from a student
                    // record.
                    SchoolApiClient.getInstance().addTeacherLeave(pluses,DataRepository.userInfo.getUid(),
                            DataRepository.school.getId(),
                            content,levelType,DataRepository.userInfo.getMobile(),
                            begintime,endtime,new ResponseCallback<SimpleResponse>() {
                                @Override
                                public void onSuccess(SimpleResponse simpleResponse) {
                                    dismissDialog();
                                    if (simpleResponse.getCode() == 1){
                                        showSuccessDialogAndFinish("提交成功");
                                        finish();
                                    }else {
                                        showFailDialogAndDismiss(simpleResponse.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    publishFailed();
                                }
                            });
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG,"上传出错");
                publishFailed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the submit item triggers sending; every item still falls through to the superclass
        // handler.
        if (item.getItemId() == R.id.submit_work){
            submitLeave();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.levelTypeTv)
    public void onLeaveTypeClick() {
        // Single-choice dialog that preselects the current levelType. Picking an item dismisses
        // the dialog, stores index 0 for the first entry and 1 for any other, and shows that
        // label.
        new QMUIDialog.CheckableDialogBuilder(this)
                .setTitle("请选择请假类型")
                .setCheckedIndex(levelType)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addItems(levelTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which==0){
                            levelType =0;
                        }else {
                            levelType =1;
                        }
                        levelTypeTv.setText(levelTypes[which]);
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
    @OnClick(R.id.startDateTv)
    public void onStartDateClick() {
        new DatePickerDialog(
                this,
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so it is shifted by one and zero-padded,
                        // turning month index 0 into "01"; the result is only shown in
                        // startDateTv.
                        String date = String.format("%04d-%02d-%02d",year,(monthOfYear+1),dayOfMonth);
                        startDateTv.setText(date);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        ).show();
    }
    @OnClick(R.id.startTimeTv)
    public void onStartTimeClick() {
        // show only opens the dialog, so TIMETPYE is set here before the user can confirm a value.
        mDialogAll.show(getSupportFragmentManager(), "all");
        TIMETPYE = "starttime";
    }
    @OnClick(R.id.stopDateTv)
    public void onStopDateClick() {
        new DatePickerDialog(
                this,
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Same formatting as the start date, written to stopDateTv.
                        String date = String.format("%04d-%02d-%02d",year,(monthOfYear+1),dayOfMonth);
                        stopDateTv.setText(date);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        ).show();
    }
    @OnClick(R.id.stopTimeTv)
    public void onStopTimeClick() {
        // Shares mDialogAll with the start time; the tag written next is what routes the result to
        // the end fields.
        mDialogAll.show(getSupportFragmentManager(), "all");
        TIMETPYE = "stoptime";
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        if(TextUtils.equals(TIMETPYE,"starttime")){
            begintime = TimeUtils.getSecondToString(millseconds / 1000, "yyyy-MM-dd HH:mm");
            startTimeTv.setText(begintime);
        }
        if(TextUtils.equals(TIMETPYE,"stoptime")){
            endtime = TimeUtils.getSecondToString(millseconds / 1000, "yyyy-MM-dd HH:mm");
            stopTimeTv.setText(endtime);
        }
    }

    /**
     * 获取关联班级班主任老师ID
     */
    private void initClassData (){
        // Only role id 3 looks up a head teacher, using the class of the first listed student; on
        // code 1 its id goes into headmasterId, otherwise a failure dialog is shown.
        if (DataRepository.role.getId() == 3){
            //获取班级班主任
            SchoolApiClient.getInstance().getClassHeadmaster(DataRepository.studentList.get(0).getClasId(),new ResponseCallback<SimpleResponse<Teacher>>() {
                @Override
                public void onSuccess(SimpleResponse<Teacher> simpleResponse) {
                    dismissDialog();
                    if (simpleResponse.getCode() == 1){
                        headmasterId = simpleResponse.getData().getId();
                    }else {
                        showFailDialogAndDismiss("提交过程中出错，请稍后再试");
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    publishFailed();
                }
            });
        }
    }

}
