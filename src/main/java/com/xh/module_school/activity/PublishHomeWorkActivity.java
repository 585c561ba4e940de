/*
 * Works in one of two modes, chosen by whether onCreate sets workId; the menu label and the action
 * it triggers follow that choice. In publish mode the course dialog fills selectedCourse, the
 * class dialog picks from that course's classes into selectedClasses, and the date picker sets
 * dueDate. publish then checks these, uploads the attachments through the base class and sends the
 * homework. Submit mode checks only the content, uploads the same way and sends the answer.
 */
package com.xh.module_school.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.BasePublishActivity;
import com.xh.module_school.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Publishes a homework (teacher): one of the teacher's courses, one or more of that course's
 * classes, the content, the due day and attachments (pictures, videos, files, voice). Opened with a
 * "workId" extra it submits a parent's answer to that homework instead: the content and the
 * attachments, for DataRepository.selectedStudentId; "classInfo" is the course line to show.
 */
public class PublishHomeWorkActivity extends BasePublishActivity {

    public ImageView addClassIv;
    public TextView courseTv;
    public TextView classTv;
    public EditText contentEt;
    public TextView workSpecTv;
    public TextView selectClassTv;
    public LinearLayout classLl;
    public LinearLayout submitLl;
    public TextView submitTv;

    /** The homework answered in submit mode; null when publishing. */
    public Long workId;
    /**
     * A key of DataRepository.courseClassMap; its value lists the classes that may be chosen.
     */
    public Course selectedCourse;
    /**
     * Holds only classes of selectedCourse, in that list's order, and is emptied whenever a course
     * is chosen.
     */
    public List<Clas> selectedClasses = new ArrayList<>();
    /** The due day (yyyy-MM-dd), or null until picked. */
    public String dueDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate: the base class binds the views and sets up the lists there.
        setContentView(R.layout.activity_publish_work);
        super.onCreate(savedInstanceState);
        // Submit mode needs no course, classes or due day, so the course line only shows classInfo
        // and is disabled, and classLl and submitLl are hidden.
        if (getIntent().hasExtra("workId")) {
            workId = getIntent().getLongExtra("workId", 0);
            setTitle("提交作业");
            String classInfo = getIntent().getStringExtra("classInfo");
            courseTv.setText(classInfo == null ? "" : classInfo);
            courseTv.setEnabled(false);
            classLl.setVisibility(View.GONE);
            submitLl.setVisibility(View.GONE);
            workSpecTv.setText("作业答案");
            contentEt.setHint("请输入作业答案");
        } else {
            setTitle("发布作业");
        }
    }

    /** The teacher's courses (the keys of DataRepository.courseClassMap); choosing one clears the classes. */
    public void onCourseTvClick() {
        Map<Course, List<Clas>> map = DataRepository.courseClassMap;
        // A missing or empty map means there are no courses to publish for.
        if (map == null || map.isEmpty()) {
            showInfoDialogAndDismiss("没有可选的课程");
            return;
        }
        // The dialog lists courses in the map's key order, and this same list maps the tapped
        // index back to a course.
        final List<Course> courses = new ArrayList<>(map.keySet());
        String[] names = new String[courses.size()];
        for (int i = 0; i < courses.size(); i++) {
            names[i] = courses.get(i).getCourseName();
        }
        new AlertDialog.Builder(this)
                .setTitle("选择课程")
                .setItems(names, (dialog, which) -> {
                    selectedCourse = courses.get(which);
                    courseTv.setText(selectedCourse.getCourseName());
                    // Classes belong to a course, so any earlier choice is dropped, even when the
                    // same course is tapped again.
                    selectedClasses.clear();
                    selectClassTv.setText("");
                })
                .show();
    }

    /** The classes of the chosen course, several of which may be chosen. */
    public void onClassClick() {
        // Classes are looked up per course, so none can be chosen before a course is.
        if (selectedCourse == null) {
            showInfoDialogAndDismiss("请先选择课程");
            return;
        }
        final List<Clas> classes = DataRepository.courseClassMap.get(selectedCourse);
        if (classes == null || classes.isEmpty()) {
            showInfoDialogAndDismiss("该课程没有可选的班级");
            return;
        }
        String[] names = new String[classes.size()];
        // Ticks change only this local array, so cancelling discards them and keeps the earlier
        // selection.
        final boolean[] checked = new boolean[classes.size()];
        for (int i = 0; i < classes.size(); i++) {
            names[i] = classes.get(i).getGradeName() + " " + classes.get(i).getName();
            // Boxes start ticked for classes already chosen; contains relies on Clas equality.
            checked[i] = selectedClasses.contains(classes.get(i));
        }
        new AlertDialog.Builder(this)
                .setTitle("选择班级")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The selection is rebuilt from the ticks in list order. Ticking the first and
                    // third of three classes keeps those two and shows their grade-and-name labels
                    // joined by 、 in selectClassTv.
                    selectedClasses.clear();
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < classes.size(); i++) {
                        if (checked[i]) {
                            selectedClasses.add(classes.get(i));
                            if (text.length() > 0) {
                                text.append("、");
                            }
                            text.append(names[i]);
                        }
                    }
                    selectClassTv.setText(text.toString());
                })
                .show();
    }

    /** Picks the due day, from today on. */
    public void onDueDateClick() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker counts months from 0, so month 8 and day 5 become 09 and 05,
                // zero-padded in the due-day text.
                dueDate = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                submitTv.setText(dueDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days before today are blocked; one second is taken off now so that today itself stays
        // selectable.
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onCreate has already set workId when the menu is built, so the label matches the mode.
        menu.add(Menu.NONE, R.id.publishWork, Menu.NONE, workId == null ? "发布" : "提交")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One item, with the id given in onCreateOptionsMenu, serves both modes.
        if (item.getItemId() == R.id.publishWork) {
            if (workId == null) {
                publish();
            } else {
                submit();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void publish() {
        final String content = contentEt.getText().toString().trim();
        // Checks run in screen order and stop at the first missing value, each with its own
        // message.
        if (selectedCourse == null) {
            showInfoDialogAndDismiss("请选择课程");
            return;
        }
        if (selectedClasses.isEmpty()) {
            showInfoDialogAndDismiss("请选择班级");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showInfoDialogAndDismiss("作业内容不能为空");
            contentEt.requestFocus();
            return;
        }
        if (dueDate == null) {
            showInfoDialogAndDismiss("请选择截止日期");
            return;
        }
        final long dueTime;
        // dueDate is set by the picker in the same pattern. The parse uses the device's default
        // time zone, and a parse failure is reported like an unpicked day.
        try {
            // The end of the due day, in seconds.
            dueTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .parse(dueDate + " 23:59:59").getTime() / 1000;
        } catch (Exception e) {
            showInfoDialogAndDismiss("请选择截止日期");
            return;
        }
        // Class ids go to the server in the order the classes appear in the course's list.
        final List<Long> classIds = new ArrayList<>();
        for (Clas clas : selectedClasses) {
            classIds.add(clas.getId());
        }
        // The loading dialog stays up through both calls; a server answer dismisses it, while
        // either failure goes to publishFailed.
        showLoadingDialog("正在发布作业");
        // The homework is sent only after the attachment upload succeeds, together with pluses
        // from the base class.
        uploadPublishEnclosure(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                SchoolApiClient.getInstance().publishHomework(selectedCourse.getId(), classIds,
                        DataRepository.userInfo.getUid(), content, dueTime, pluses,
                        new ResponseCallback<SimpleResponse>() {
                            @Override
                            public void onSuccess(SimpleResponse response) {
                                dismissDialog();
                                // Code 1 is success; any other code keeps the screen open with a
                                // failure message.
                                if (response.getCode() == 1) {
                                    showSuccessDialogAndFinish("发布成功");
                                } else {
                                    showFailDialogAndDismiss("发布失败，请稍后再试");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                publishFailed();
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                publishFailed();
            }
        });
    }

    private void submit() {
        final String content = contentEt.getText().toString().trim();
        // Only the answer text is checked; workId and DataRepository.selectedStudentId are sent as
        // they are.
        if (TextUtils.isEmpty(content)) {
            showInfoDialogAndDismiss("作业内容不能为空");
            contentEt.requestFocus();
            return;
        }
        showLoadingDialog("正在提交作业");
        uploadPublishEnclosure(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Same upload-then-send order as publish, with the homework's workId and the
                // selected student.
                SchoolApiClient.getInstance().submitHomework(pluses, DataRepository.userInfo.getUid(), workId,
                        DataRepository.selectedStudentId, content, new ResponseCallback<SimpleResponse>() {
                            @Override
                            public void onSuccess(SimpleResponse response) {
                                dismissDialog();
                                if (response.getCode() == 1) {
                                    // Raises the static isFinish flag of
                                    // TeacherHomeWorkInfoActivity before this screen closes.
                                    TeacherHomeWorkInfoActivity.isFinish = true;
                                    showSuccessDialogAndFinish("提交成功");
                                } else {
                                    showFailDialogAndDismiss("提交过程中出错，请稍后再试");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                publishFailed();
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                publishFailed();
            }
        });
    }
}
