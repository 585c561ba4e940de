/*
 * Runs a three-step fitness appointment form on one screen: step 0 picks a school, step 1 picks a
 * date and an open time slot, and step 2 shows the chosen people and submits. The page counter
 * decides which rows are visible. The confirm button checks the shown texts and moves page
 * forward, and onBackPressed moves it back before leaving the screen. Choosing a school loads that
 * school's open slots into dataTime, which the time dialog then lists. People arrive through
 * onRes. On the last step the choices are copied into the shared DataRepository.appointment and
 * sent through SchoolApiClient.
 */
package com.xh.module_school.activity.fitness.bodybuild;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.FitnessPersion2;
import com.xh.module.base.entity.FitnessState;
import com.xh.module.base.entity.School;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.activity.fitness.bodybuild.adapter.SelectPersonAdapter;
import com.xh.module_school.activity.fitness.bodybuild.dialog.CalendarDialog;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.model.CalendarDay;
import com.xh.module.base.model.SchoolItem;
import com.xh.module_school.activity.fitness.bodybuild.dialog.AppointSuccessDialog;
import com.xh.module_school.activity.fitness.bodybuild.dialog.SchoolDialog;
import com.xh.module_school.activity.fitness.bodybuild.dialog.TimeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeAppointFitActivity extends BackActivity {
    /**
     * Filled by the school request in initData and handed to each new SchoolDialog as is, so the
     * dialog shows whatever schools have arrived by the time it opens.
     */
    public List<SchoolItem> dataSchool = new ArrayList<>();
    /**
     * Open slots of the chosen school, each stored as "start-end" text with id 0. The same list is
     * handed to TimeDialog.
     */
    public List<SchoolItem> dataTime = new ArrayList<>();
    /**
     * The same list instance is given to the adapter in initView and to the appointment on submit.
     * It is changed in place, never replaced, so both keep seeing the current people.
     */
    public List<FitnessPersion2> fitnessPersons = new ArrayList<>();
    public SelectPersonAdapter adapter = null;
    /**
     * The dialogs are kept in fields so that their own select listeners can dismiss them.
     */
    public SchoolDialog schoolDialog = null;
    public TimeDialog timeDialog = null;
    public int page = 0;//处于第几页，0,1,2
    public String startTime;//开始时间
    public String endTime;//结束时间
    public String date;//日期
    public Long schoolId;//学校id


    @BindView(R.id.ll_select_school)
    public LinearLayout llSchool;

    @BindView(R.id.tv_school)
    public TextView tvSchool;

    @BindView(R.id.ll_project)
    public LinearLayout llProject;

    @BindView(R.id.tv_project)
    public TextView tvProject;

    @BindView(R.id.ll_yy_date)
    public LinearLayout llYyDate;

    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_rc_date)
    public TextView tvRcDate;

    @BindView(R.id.tv_sure)
    public TextView tvSure;

    @BindView(R.id.imgHead)
    public ImageView imgHead;

    @BindView(R.id.select_data)
    public LinearLayout llSelectDate;

    @BindView(R.id.select_time)
    public LinearLayout llSelectTime;

    @BindView(R.id.ll_person)
    public LinearLayout llPerson;

    @BindView(R.id.rv_person)
    public RecyclerView rvPerson;

    public CalendarDialog calendarDialog;


    /**
     * schoolId is set before the request, so it keeps the chosen school even if loading slots
     * fails. dataTime is cleared before the request and only refilled when the response code is 1.
     */
    private void getSchoolTime(long id) {
        this.schoolId = id;
        dataTime.clear();
        // The response code 1 means success. Any other code shows the server's message and leaves
        // dataTime empty.
        SchoolApiClient.getInstance().getFitnessStates(id, new ResponseCallback<SimpleResponse<List<FitnessState>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<FitnessState>> listSimpleResponse) {
                if (listSimpleResponse.getCode() == 1) {
                    // Cleared again inside the callback, so the list holds only this response's
                    // open slots.
                    dataTime.clear();
                    for (FitnessState state : listSimpleResponse.getData()) {
                        // Only states equal to 1 are offered. For example, slots 08:00–09:00
                        // (state 1) and 09:00–10:00 (state 0) give the single item "08:00-09:00".
                        if (state.getState() == 1) {
                            dataTime.add(new SchoolItem(state.getStartTime() + "-" + state.getEndTime(), 0L));
                        }
                    }
                } else {
                    showFailDialogAndDismiss(listSimpleResponse.getMessage());
                }

            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "onError: 请求接口失败", throwable);
                showInfoDialogAndDismiss("请求接口失败");
            }
        });
    }

    /**
     * Starts the school request and wires every click listener. It uses the bound views, so it
     * must run after ButterKnife.bind.
     */
    public void initData() {
        SchoolApiClient.getInstance().getSchools(new ResponseCallback<SimpleResponse<List<School>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<School>> listSimpleResponse) {
                if (listSimpleResponse.getCode() == 1) {
                    // Appends without clearing, so each call of initData adds the full school list
                    // again.
                    for (School school : listSimpleResponse.getData()) {
                        dataSchool.add(new SchoolItem(school.getName(), school.getId()));
                    }
                } else {
                    showFailDialogAndDismiss(listSimpleResponse.getMessage());
                }

            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "onError: 请求接口失败", throwable);
                showInfoDialogAndDismiss("请求接口失败");
            }
        });
        llSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click with the school list as it stands at that
                // moment.
                schoolDialog = new SchoolDialog(MakeAppointFitActivity.this, new SchoolDialog.SchoolSelectListener() {
                    @Override
                    public void onSelect(int pos, String value, Long id) {
                        tvSchool.setText(value);
                        schoolDialog.dismiss();

                        // The id is the School id stored in the picked SchoolItem. It loads the
                        // open slots that the time step needs.
                        getSchoolTime(id);
                    }
                }, dataSchool);
                schoolDialog.show();
            }
        });

        llSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarDialog = new CalendarDialog(MakeAppointFitActivity.this, new Consumer<CalendarDay>() {
                    @Override
                    public void accept(CalendarDay day) {
                        tvDate.setText(day.getDisplayDate());
                        calendarDialog.dismiss();

                        // Keeps the raw form from getDate for the request, while tvDate shows the
                        // display form.
                        date = day.getDate();
                    }
                });

                calendarDialog.show();
            }
        });

        llSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A time can only be picked after a date. The check reads the shown date text, not
                // the date field.
                if (TextUtils.isEmpty(tvDate.getText().toString())) {
                    showInfoDialogAndDismiss("请先选择日期");
                    return;
                }
                // Lists dataTime as it is now. If no school was chosen or the slot request has not
                // returned, the list is empty.
                timeDialog = new TimeDialog(MakeAppointFitActivity.this, new TimeDialog.TimeSelectListener() {
                    @Override
                    public void onSelect(String value) {
                        tvRcDate.setText(value);
                        timeDialog.dismiss();
                        // "08:00-09:00" splits into startTime "08:00" and endTime "09:00", which
                        // are later joined to the date on submit.
                        String[] split = value.split("-");
                        startTime = split[0];
                        endTime = split[1];
                    }
                }, dataTime);
                timeDialog.show();
            }
        });

        llPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen people come back through the onRes subscription, not through an
                // activity result.
                startActivity(new Intent(MakeAppointFitActivity.this, SelectPersonActivity.class));
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The school check runs on every press, including the final submit.
                if (TextUtils.isEmpty(tvSchool.getText().toString())) {
                    showInfoDialogAndDismiss("请先选择学校");
                    return;
                }
                // Each case checks its own step and then shows the next step's rows. Case 2
                // submits and leaves page at 2.
                switch (page) {
                    case 0:
                        // Step 0 to 1 needs only a school. The date and time are checked when
                        // leaving step 1.
                        llSchool.setVisibility(View.GONE);
                        llProject.setVisibility(View.GONE);
                        llYyDate.setVisibility(View.VISIBLE);
                        page++;
                        break;
                    case 1:
                        if (TextUtils.isEmpty(tvDate.getText().toString())) {
                            showInfoDialogAndDismiss("请先选择日期");
                            return;
                        }
                        if (TextUtils.isEmpty(tvRcDate.getText().toString())) {
                            showInfoDialogAndDismiss("请先选择时间");
                            return;
                        }
                        // Step 1 to 2 hides the date row, shows the people list and renames the
                        // button to the booking label.
                        llSchool.setVisibility(View.GONE);
                        llYyDate.setVisibility(View.GONE);
                        llPerson.setVisibility(View.VISIBLE);
                        tvSure.setText("立即预约");
                        page++;
                        break;
                    case 2:
                        //开始预约，组装数据
                        DataRepository.appointment.setStartTime(date + " " + startTime);
                        DataRepository.appointment.setEndTime(date + " " + endTime);
                        DataRepository.appointment.setFitnessPersons(fitnessPersons);
                        DataRepository.appointment.setSchoolId(schoolId);

                        // The whole shared appointment object is sent, including any fields set on
                        // it elsewhere, such as the name read below.
                        SchoolApiClient.getInstance().makeAppointment(DataRepository.appointment, new ResponseCallback<SimpleResponse>() {
                            @Override
                            public void onSuccess(SimpleResponse simpleResponse) {
                                if (simpleResponse.getCode() == 1) {
                                    // Joins the appointment's name first, then each chosen person
                                    // after a comma. For example, name A with persons B and C
                                    // gives "A,B,C".
                                    StringBuffer stringBuffer = new StringBuffer();
                                    stringBuffer.append(DataRepository.appointment.getName());
                                    for (FitnessPersion2 per : fitnessPersons) {
                                        stringBuffer.append("," + per.getName());
                                    }

                                    // The success dialog shows the shown school text and the shown
                                    // date and time texts, not the raw values that were sent.
                                    AppointSuccessDialog dialog = new AppointSuccessDialog(
                                            MakeAppointFitActivity.this,
                                            stringBuffer.toString(),
                                            tvSchool.getText().toString(),
                                            tvDate.getText().toString() + " " + tvRcDate.getText().toString()
                                    );
                                    dialog.show();

                                } else {
                                    showFailDialogAndDismiss(simpleResponse.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Log.e(TAG, "onError: ", throwable);
                                showFailDialogAndDismiss("请求失败");
                            }
                        });


                        break;
                }
            }
        });
    }

    /**
     * Must run before any person list arrives, because onRes calls notifyDataSetChanged on this
     * adapter.
     */
    public void initView() {
        rvPerson.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectPersonAdapter(R.layout.item_fitness_select_person, fitnessPersons, 1);
        rvPerson.setAdapter(adapter);

    }


    /**
     * Back walks the form one step back. Only on step 0 does it fall through to the default back
     * action.
     */
    @Override
    public void onBackPressed() {
        switch (page) {
            case 1:
                // Step 1 to 0 restores the school and project rows that step 0 hid.
                llSchool.setVisibility(View.VISIBLE);
                llProject.setVisibility(View.VISIBLE);
                llYyDate.setVisibility(View.GONE);
                page--;
                break;
            case 2:
                // Step 2 to 1 shows the date row again and restores the button label that step 2
                // replaced.
                llYyDate.setVisibility(View.VISIBLE);
                llPerson.setVisibility(View.GONE);
                tvSure.setText("确定");
                page--;
                break;
            default:
                super.onBackPressed();

        }

    }

    /**
     * The order matters: the layout must exist for binding, the adapter for onRes, and the bound
     * views for the listeners in initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_appoint_fit);
        ButterKnife.bind(this);
        initView();
        initData();

    }


    /**
     * Delivered on the main thread so that the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRes(List<FitnessPersion2> persons) {
        // An empty list is ignored, so the people chosen before stay in place.
        if (persons.size() == 0) {
            return;
        }
        // The contents are replaced in place, because the adapter and the appointment hold this
        // same list instance.
        fitnessPersons.clear();
        fitnessPersons.addAll(persons);
        adapter.notifyDataSetChanged();
    }

}
