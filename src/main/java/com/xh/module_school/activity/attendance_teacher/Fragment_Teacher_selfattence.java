/*
 * Shows two attendance lists for the user in DataRepository.userInfo: the teacher's own clock-in
 * records for a chosen day and the student attendance records, where tapping a row opens a
 * full-screen preview of its image. Setup runs in initView(View), which binds the views, sets the
 * date to today, fills the class label, wires both lists to their adapters and sends both
 * requests. The search field holds the chosen day as yyyy-MM-dd text. The date picker writes that
 * text and loadData reads it back. The class picker keeps its selection as indexes into clasList
 * in selectCls and only rewrites the class label.
 */
package com.xh.module_school.activity.attendance_teacher;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.common.PictureConfig;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module.base.entity.result.StudentAttendance;
import com.xh.module.base.entity.result.TeacherAttendancesResult;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.AttendanceStuRencentAdapter;
import com.xh.module_school.adapter.AttendanceTeacherClockAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Route(path = "/school/attendance/teacherself")
public class Fragment_Teacher_selfattence extends BaseFragment {

    /**
     * Filled by ARouter's inject call in initLayout, but initView(View) then replaces it with
     * today's date.
     */
    @Autowired
    public String date;
    /**
     * Used only as the starting day for the date picker when the search field is empty.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    @BindView(R2.id.classTv)
    public TextView classTv;

    @BindView(R2.id.search_edit)
    public EditText search_edit;
    @BindView(R2.id.dateImg)
    public ImageView dateImg;
    @BindView(R2.id.infoRecyclerView)
    public RecyclerView infoRecyclerView;
    @BindView(R2.id.clockRecyclerView)
    public RecyclerView clockRecyclerView;
    /**
     * Both adapters are created in initView(); the request callbacks in loadData call them, so
     * loadData must not run first.
     */
    public AttendanceStuRencentAdapter infoAdapter;
    public AttendanceTeacherClockAdapter clockAdapter;
    public Long classid;

    public Course selectCourse;
    /**
     * Indexes into clasList of the classes currently checked. It starts as {0}, which selects the
     * first class.
     */
    public int[] selectCls;
    /**
     * The backing lists handed to clockAdapter and infoAdapter. The request callbacks clear and
     * refill them in place.
     */
    public List<TeacherAttendancesResult> dataList = new ArrayList<>();
    public List<StudentAttendance> studentAttendances = new ArrayList<>();
    public List<Clas> clasList = new ArrayList<>();

    @Override
    public int initLayout() {
        // Injection runs here, before the layout is inflated, so the "date" argument is set before
        // initView(View) runs.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_teacherselfattendance;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Replaces any injected value, so the screen always opens on the current day, formatted as
        // yyyy-MM-dd.
        date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        initClass();
        // Must come before loadData, because it creates the adapters that the callbacks refresh
        // and writes the date into search_edit, which loadData reads.
        initView();
        loadData();
    }

    /**
     * Builds the class list and preselects index 0. Only the first course entry in
     * DataRepository.courseClassMap is used. When that map is null or empty, the single
     * DataRepository.clas is used instead, which may be null; the null check below covers that.
     */
    private void initClass() {
        selectCls = new int[]{0};
        if (DataRepository.courseClassMap != null && DataRepository.courseClassMap.size() > 0) {
            Iterator<Map.Entry<Course, List<Clas>>> entries = DataRepository.courseClassMap.entrySet().iterator();
            if (entries.hasNext()) {
                Map.Entry<Course, List<Clas>> entry = entries.next();
                Course courseclas = entry.getKey();
                List<Clas> iClas = DataRepository.courseClassMap.get(courseclas);
                clasList.addAll(iClas);
            }
        } else {
            clasList.add(DataRepository.clas);
        }
        StringBuilder builder = new StringBuilder();
        // selectCls has one entry here, so only clasList[0] is shown. For example, grade "G" and
        // class "A" give the text "G A".
        for (int i = 0; i < selectCls.length; i++) {
            Clas clas = clasList.get(i);
            if (clas != null) {
                builder.append(clas.getGradeName() + " " + clas.getName());
                if (i < selectCls.length - 1)
                    builder.append("\n");
            }
        }
        classTv.setText(builder.toString());
    }

    private void loadData() {
        // Sends the uid and the search field text, which is the chosen day, so the teacher records
        // follow the picked date.
        SchoolApiClient.getInstance().getTeacherAttendances(DataRepository.userInfo.getUid(), search_edit.getText().toString(), new ResponseCallback<SimpleResponse<List<TeacherAttendancesResult>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<TeacherAttendancesResult>> response) {
                // The list is cleared before the code is checked. Any code other than 1 leaves it
                // empty, and the refresh below then shows the "no clock details" empty view.
                // onError leaves the previous rows in place.
                dataList.clear();
                if (response.getCode() == 1) {
                    Log.e("TAG", "教师当日考勤记录:" + response.getData());
                    dataList.addAll(response.getData());
                }
                clockAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "获取考勤记录:" + throwable.toString());
            }
        });

        // Sends only the uid, so the student list does not change when another day is picked.
        SchoolApiClient.getInstance().getStudentAttendances(DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<List<StudentAttendance>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<StudentAttendance>> response) {
                // Same as the teacher request: a code other than 1 empties the list, and an error
                // keeps the old rows.
                studentAttendances.clear();
                if (response.getCode() == 1) {
                    Log.e(TAG, "学生考勤记录:" + response.getData());
                    studentAttendances.addAll(response.getData());
                }
                infoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "获取考勤记录:" + throwable.toString());
            }
        });
    }

    @OnClick(R2.id.classTv)
    public void onClassClick() {
        // A null class gets an empty label instead of being skipped, so label positions stay equal
        // to clasList indexes. The confirmed indexes then map straight back into clasList.
        String[] classNames = new String[clasList.size()];
        for (int i = 0; i < clasList.size(); i++) {
            Clas item = clasList.get(i);
            classNames[i] = item == null ? "" : item.getGradeName() + " " + item.getName();
        }

        // Checked items are seeded from selectCls, so the dialog reopens with the last confirmed
        // choice.
        QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(getContext())
                .setTitle("请选择班级")
                .setCheckedItems(selectCls)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addItems(classNames, new DialogInterface.OnClickListener() {
                    // Single item taps are ignored; the selection is read only when the confirm
                    // action runs.
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                    }
                });
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("确认", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Copies the checked indexes into a new selectCls. Confirming with nothing checked
                // gives a zero-length array, and setClass then writes an empty label.
                int len = builder.getCheckedItemIndexes().length;
                selectCls = new int[len];
                for (int i = 0; i < len; i++) {
                    selectCls[i] = builder.getCheckedItemIndexes()[i];
                }
                setClass();
                dialog.dismiss();
            }
        });
        builder.create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Joins the selected classes as "grade name" lines separated by newlines. For selectCls {0,
     * 2}, it gives the label for clasList[0], a newline, then the label for clasList[2]. Null
     * entries add no text. The newline check uses the position in selectCls, so a null entry at
     * the end leaves the previous line's newline in place.
     */
    private void setClass() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectCls.length; i++) {
            Clas clas = clasList.get(selectCls[i]);
            if (clas != null) {
                builder.append(clas.getGradeName() + " " + clas.getName());
                if (i < selectCls.length - 1)
                    builder.append("\n");
            }
        }
        classTv.setText(builder.toString());
    }

    /**
     * The date icon and the search field both open the picker; the field is not typed into, it
     * displays the chosen day.
     */
    @OnClick({R2.id.dateImg, R2.id.search_edit})
    public void onDateClick() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Expects yyyy-MM-dd text split on "-". Calendar months count from zero, so a month part
        // of 03 becomes 2. Text in any other shape throws while parsing.
        if (!StringUtils.isNullOrEmpty(search_edit.getText().toString())) {
            year = Integer.parseInt(search_edit.getText().toString().split("-")[0]);
            month = Integer.parseInt(search_edit.getText().toString().split("-")[1]) - 1;
            day = Integer.parseInt(search_edit.getText().toString().split("-")[2]);
        }

        DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Converts the zero-based picker month back to 1-12 and zero-pads it. For example,
                // year 2020, month index 0 and day 7 give "2020-01-07".
                search_edit.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                // Reloads right away, so both lists refresh for the new field text.
                loadData();
            }
        }, year, month, day);
        pickerDialog.show();
    }


    /**
     * Writes date into search_edit, which loadData uses as the day filter, and builds both
     * adapters over the shared lists.
     */
    private void initView() {
        dataList.clear();
        search_edit.setText(date);
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        infoAdapter = new AttendanceStuRencentAdapter(getContext(), R.layout.adapter_attemdamce_info, R.layout.adapter_attemdamce_clock, studentAttendances);
        infoRecyclerView.setAdapter(infoAdapter);
        infoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                // Takes the row from the adapter's data at the tapped position and previews its
                // url as a single image starting at index 0.
                media.setPath(infoAdapter.getData().get(position).getUrl());
                selectList.add(media);
                //预览
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .imageEngine(PictureConfig.getInstance())
                        .openExternalPreview(0, selectList);
            }
        });

        clockRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes the same layout id for both layout parameters.
        clockAdapter = new AttendanceTeacherClockAdapter(R.layout.adapter_attemdamce_clock, R.layout.adapter_attemdamce_clock, dataList);
        clockAdapter.setContext(getContext());
        clockRecyclerView.setAdapter(clockAdapter);
        clockAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                // Previews the record's headimage field as a single image.
                media.setPath(clockAdapter.getData().get(position).getHeadimage());
                selectList.add(media);
                //预览
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .imageEngine(PictureConfig.getInstance())
                        .openExternalPreview(0, selectList);
            }
        });

        // Each adapter gets its own inflated empty view, because an Android view can have only one
        // parent.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        textView_empty.setText("暂无考勤数据");
        infoAdapter.setEmptyView(emptyView);

        View emptyView1 = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        emptyView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView_empty1 = (TextView) emptyView1.findViewById(R.id.tv_empty);
        textView_empty1.setText("暂无打卡详情");
        clockAdapter.setEmptyView(emptyView1);
    }
}
