/*
 * Shows a class timetable and, for role id 3, a second yanxue timetable. onCreate binds the views
 * and sets the title from shared DataRepository state according to role id. onStart then fetches
 * courses each time the activity becomes visible. Role id 2 loads courses by the user's uid, and
 * every other role loads them by the first id in the comma-separated class id string. Role id 3
 * also loads yanxue courses for its first student. Each successful response fills one of the two
 * lists, which is handed to its course view and redrawn.
 */
package com.xh.module_school.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.result.Course;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.activity.course.Courseview;
import com.xh.module_school.activity.course.CourseviewYanxue;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class CourseTableActivity extends BackActivity {

    @BindView(R2.id.courseview)
    public Courseview courseview;
    @BindView(R2.id.courseviewyanxue)
    public CourseviewYanxue courseviewyanxue;
    @BindView(R2.id.classname)
    public TextView classname;
    @BindView(R2.id.yanxueTv)
    public TextView yanxueTv;


    // 非研学课程集合
    public List<Course> courseList = new ArrayList<>();
    // 研学课程集合
    public List<Course> courseList_YanXue = new ArrayList<>();

    private void initView() {
        // Role id 3 is titled with the first student's class name, which requires a non-empty
        // studentList. Role id 1 is titled with the grade and class name from DataRepository.clas.
        // Any other role keeps the title text from the layout.
        if (DataRepository.role.getId() == 3) {
            classname.setText(DataRepository.studentList.get(0).getClassName() + "课程表");
        }
        if (DataRepository.role.getId() == 1) {
            classname.setText(DataRepository.clas.getGradeName() + "-" + DataRepository.clas.getName() + "课程表");
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_table);
        ButterKnife.bind(this);
        initView();


    }

    @Override
    public void onStart() {
        super.onStart();

        // Without class ids there is nothing to query, so a failure dialog is shown and no request
        // is sent. Returning here also skips hiding the yanxue views further down.
        if (DataRepository.role.getCla_id() == null) {
            showFailDialogAndDismiss("暂无课表信息");
            return;
        }
        // For example, "12,15" splits into ["12","15"]. Only classIds[0] is used below, and
        // parseLong throws if that entry is not a plain number.
        String[] classIds = DataRepository.role.getCla_id().split(",");

        if (DataRepository.role.getId() == 2) {
            SchoolApiClient.getInstance().getCoursesByUid(DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<List<Course>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<Course>> response) {
                    // onStart runs again each time the activity returns to view, so clearing first
                    // keeps repeated loads from duplicating courses. The clear happens even when
                    // the response code then reports failure.
                    courseList.clear();
                    // A code of 1 means success. The view is given the list and redrawn only when
                    // at least one course came back; any other code shows the server's message
                    // instead.
                    if (response.getCode() == 1) {
                        if (response.getData().size() > 0) {
                            courseList.addAll(response.getData());
                            courseview.setCourses(courseList);
                            courseview.invalidate();
                        }

                    } else {
                        showFailDialogAndDismiss(response.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only logged, so the course view is left as it was.
                    Log.e(TAG, " 课程表异常:" + e.toString());
                }
            });
        } else {
            // 按第一个班级 id 获取课表
            SchoolApiClient.getInstance().getCoursesByClassId(Long.parseLong(classIds[0]), new ResponseCallback<SimpleResponse<List<Course>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<Course>> response) {
                    courseList.clear();
                    if (response.getCode() == 1) {
                        if (response.getData().size() > 0) {
                            courseList.addAll(response.getData());
                            courseview.setCourses(courseList);
                            courseview.invalidate();
                        }

                    } else {
                        showFailDialogAndDismiss(response.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, " 课程表异常:" + e.toString());
                }
            });
        }

        // 研学课程信息
        if (DataRepository.role.getId() == 3) {
            // The student id and school id of the first student are both sent as strings.
            SchoolApiClient.getInstance().getYanxueCourses(DataRepository.studentList.get(0).getId().toString(), DataRepository.studentList.get(0).getSchoolId() + "", new ResponseCallback<SimpleResponse<List<Course>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<Course>> response) {
                    Log.d("TAG", gson.toJson(response));
                    // Cleared before refilling, for the same reason as courseList, so repeated
                    // onStart calls do not pile up yanxue courses.
                    courseList_YanXue.clear();
                    if (response.getCode() == 1) {
                        if (response.getData().size() > 0) {
                            courseList_YanXue.addAll(response.getData());
                            courseviewyanxue.setCourses(courseList_YanXue);
                            courseviewyanxue.invalidate();
                        }

                    } else {
                        showFailDialogAndDismiss(response.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.d("TAG", " 课程表异常:" + e.toString());
                }
            });
        } else {
            // Users whose role id is not 3 get neither the yanxue timetable nor its heading.
            courseviewyanxue.setVisibility(View.GONE);
            yanxueTv.setVisibility(View.GONE);

        }
    }
}
