/*
 * Shows a class timetable for a class the user picks. initView builds parallel lists of combined
 * grade-and-class labels and class ids from DataRepository.grades, then preselects the entry at
 * selectindex. getcourse requests the course list for classid and draws it in courseview. It runs
 * on every onStart, after a class is picked in the dialog, and after a date is picked. The date
 * picker writes its yyyy-MM-dd text into date and search_edit.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.entity.result.Course;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.activity.course.Courseview;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;
import com.qmuiteam.qmui.skin.QMUISkinManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/school/attendance/schoolmasterCheckClassCourse")
public class Fragment_MasterCheckClassCourse extends BaseFragment {
    @BindView(R2.id.courseview)
    public Courseview courseview;

    @BindView(R2.id.search_edit)
    public TextView search_edit;

    @BindView(R2.id.class_tv)
    public TextView classTv;

    public String date;

    /**
     * Created once, when the fragment is constructed, and never updated, so the date picker always
     * opens on that day.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);

    @Override
    public int initLayout() {
        // Route injection runs here, before the layout id is returned and before initView.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_schoolmaster_checkclasscourse;
    }

    @Override
    public void initView(View parent) {
        ButterKnife.bind(this, parent);
        // Binding must come first because initView writes to classTv and search_edit.
        initView();
    }

    /**
     * Reused across requests and cleared on every successful response before the new courses are
     * added.
     */
    public List<Course> courseList = new ArrayList<>();

    public List<Schoolwork> dataList = new ArrayList<>();

    // 按所选班级加载课表
    private void getcourse() {
        // With no selectable classes there is nothing to query, so no request is sent.
        if (items_id.size() == 0) return;
        SchoolApiClient
                .getInstance()
                .getClassCourseList
                        (
                                classid,
                                new ResponseCallback<SimpleResponse<List<Course>>>() {
                                    @Override
                                    public void onSuccess(SimpleResponse<List<Course>> response) {
                                        // The list is cleared before the result is checked. An
                                        // empty successful result empties courseList and the
                                        // course view.
                                        courseList.clear();
                                        if (response.getCode() == 1) {
                                            {
                                                if (response.getData().size() > 0) {
                                                    courseList.addAll(response.getData());
                                                }
                                                courseview.setCourses(courseList);
                                                courseview.invalidate();
                                            }
                                        } else {
                                            // A non-1 code shows the server message. courseview is
                                            // not redrawn in that case, so it keeps the courses it
                                            // showed before.
                                            showFailDialogAndDismiss(response.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // Network errors are only logged, and both the list and
                                        // the view are left as they were.
                                        Log.e(TAG, " 课程表异常:" + t.toString());
                                    }
                                }
                        );

    }

    /**
     * Parallel to items_id, so classnames[i] labels the class whose id is items_id.get(i).
     */
    public String[] classnames;
    /**
     * Indexes both classnames and items_id, and is also the item checked when the dialog opens.
     */
    public int selectindex = 0;

    @OnClick(R2.id.class_tv)
    public void onClassClick() {

        QMUIDialog.CheckableDialogBuilder dialog = new QMUIDialog.CheckableDialogBuilder(getContext());
        dialog.setTitle("请选择班级")
                .setCheckedIndex(selectindex)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addItems(classnames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // i indexes both parallel lists, so the label, the selection and the id
                        // stay consistent.
                        classTv.setText(classnames[i]);
                        selectindex = i;
                        classid = items_id.get(i);
                        getcourse();
                        dialogInterface.cancel();
                    }
                }).create(R.style.QMUI_Dialog)
                .show();
    }

    public List<Long> items_id = new ArrayList<>();
    public Long classid = 0L;

    private void initView() {
        List<String> items_dialog = new ArrayList<>();
        // Rebuilt from DataRepository.grades each time initView runs, with the ids kept in the
        // same order as items_dialog.
        items_id = new ArrayList<>();
        for (int i = 0; i < DataRepository.grades.size(); i++) {
            List<com.xh.module.base.entity.result.Class> classes = DataRepository.grades.get(i).getClasses();
            for (int j = 0; j < classes.size(); j++) {
                // Classes with value -1 are skipped. For example, class values 5, -1 and 7 give
                // ids [5, 7]. Labels are the grade label followed directly by the class label,
                // with no separator.
                if (classes.get(j).getValue() != -1) {
                    items_dialog.add(DataRepository.grades.get(i).getLabel() + ""+ classes.get(j).getLabel());
                    items_id.add(classes.get(j).getValue());
                }
            }
        }
        classnames = items_dialog.toArray(new String[items_dialog.size()]);
        // Both guards leave the label and classid unchanged when there are no classes. classid
        // then stays 0 and getcourse returns early.
        if (classnames.length > 0) {
            classTv.setText(classnames[selectindex]);
        }
        if (items_id.size() > 0) {
            classid = items_id.get(selectindex);
        }
        String format="yyyy-MM-dd";
        String curTimeString = RxTimeTool.getCurTimeString(new SimpleDateFormat(format));
        // search_edit starts with today's date, while date stays null until the user picks one.
        search_edit.setText(curTimeString);
    }

    @OnClick({R2.id.search_edit, R2.id.iv_date_alter})
    public void onDateClick() {
        new DatePickerDialog(this.getContext(),
                //主题
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added: month 0 prints as 01. %04d and
                        // %02d zero-pad to the yyyy-MM-dd form used elsewhere.
                        date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        Log.i("TAG", "onDateSet: " + date);
                        search_edit.setText(date);

                        getcourse();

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
       // Reloads the timetable every time the fragment becomes visible, including on return from
       // other screens.
       getcourse();
    }

}
