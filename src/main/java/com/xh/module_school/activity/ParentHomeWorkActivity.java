/*
 * Shows a list of homework for a chosen date, loaded according to the role id. For role 2
 * (teacher) it queries every class the teacher has; for role 3 (parent) it queries the children's
 * homework. onCreate shows a loading dialog, builds the list and two pager tabs, and the load
 * itself runs from onStart through loadNewInfos, as it also does after a date is picked. Loaded
 * items go into dataList, which the adapter shares. Teachers also get swipe-to-delete through
 * HomeWorkSwipeCallback, which reaches back into this activity's public fields.
 */
package com.xh.module_school.activity;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.ParentHomeWorkAdapter;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.tab.TabEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ParentHomeWorkActivity extends BackActivity {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;


    /**
     * Shared with the adapter and the delete callbacks. The list object is only cleared, filled
     * and trimmed, never replaced, so the adapter keeps seeing the same instance.
     */
    public List<Schoolwork> dataList = new ArrayList<>();
    public ParentHomeWorkAdapter adapter;
    @BindView(R2.id.search_edit)
    public TextView search_edit;
    @BindView(R2.id.class_tv)
    public TextView classTv;
    /**
     * Seeds the date picker's initial year, month and day; onDateSet does not change it.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    @BindView(R2.id.content_layout)
    public CommonTabLayout contentLayout;
    @BindView(R2.id.vp)
    public ViewPager vp;
    /**
     * Tab entries for the CommonTabLayout, built with 0 for both icon resources.
     */
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();
    /**
     * Classes from the teacher's course map with duplicates removed; each one gets its own
     * homework request.
     */
    public List<Clas> clasList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_manager);
        // Must run before initView, which uses the bound recyclerView and search_edit.
        ButterKnife.bind(this);
        Log.d(TAG, "onCreate: 作业管理");
        // The role-specific load paths dismiss this dialog.
        showLoadingDialog("加载中...");
        // Builds the adapter and role-specific setup before any load; the first load itself waits
        // for onStart.
        initView();
        initContentLayout();
    }

    private void initContentLayout() {
        // Tab order matches the fragment list below, so tab 0 shows fragment 0 and tab 1 shows
        // fragment 1.
        String[] mTitles = {"未完成", "已完成"};
        for (String mTitle : mTitles) {
            int normalRes = 0;
            int selectedRes = 0;
            mContentTabEntities.add(new TabEntity(mTitle, normalRes, selectedRes));
        }
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // Each fragment comes from FragmentUtils with its tab index, 0 or 1.
        fragmentList.add(FragmentUtils.getParentHomeWorkFragment(0));
        fragmentList.add(FragmentUtils.getParentHomeWorkFragment(1));
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles));
        initPager();
        contentLayout.setTabData(mContentTabEntities);
    }
    /**
     * Keeps the tab bar and the pager in step: selecting a tab moves the pager, and swiping the
     * pager selects the tab.
     */
    private void initPager() {
        contentLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                contentLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Parents get no swipe handler, only their own empty-view message.
     */
    private void initStudentView() {

        // Inflated with a null parent, so layout params are set by hand to fill the list area.
        View empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = empty.findViewById(R.id.tv_empty);
        textView.setText("老师今天没有布置作业");
        adapter.setEmptyView(empty);
    }

    private void initStudentData() {
        // Runs in onCreate, and the homework load from onStart may run before this reply arrives;
        // while the cache is still null, both send their own student query.
        List<StudentQueryByParentIdRequest.StudentBean> student = DataRepository.studentList;
        if (student == null) {
            // Only reached when no student list is cached; the reply fills
            // DataRepository.studentList for later loads.
            SchoolApiClient.getInstance().queryStudentsByParentId(DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<List<StudentQueryByParentIdRequest>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<StudentQueryByParentIdRequest>> response) {
                    Log.e(TAG, "成功：" + gson.toJson(response));
                    if (response.getCode() == 1) {
                        // get(0) needs at least one student. An empty data list with code 1 skips
                        // it.
                        if (!response.getData().isEmpty()) classTv.setText(response.getData().get(0).getStudent().getClassName());
                        classTv.setText("今日作业");
                        // A new list is built on code 1 even when the reply is empty, so a later
                        // homework load sees an empty cache and just closes the dialog.
                        DataRepository.studentList = new ArrayList<>();
                        for (StudentQueryByParentIdRequest studentRequest: response.getData()) {
                            DataRepository.studentList.add(studentRequest.getStudent());
                        }

                    }
                }

                @Override
                public void onError(Throwable t) {
                    Log.e(TAG, "异常:" + t.toString());
                }
            });
        } else if (!student.isEmpty()) {
            classTv.setText(student.get(0).getClassName());
        }
        classTv.setText("今日作业");

    }

    /**
     * Flattens every class list in courseClassMap into clasList. contains() relies on Clas equality
     * to skip duplicates. A null map leaves clasList empty, and then the teacher load sends no
     * requests.
     */
    public void initClassInfo() {
        if (DataRepository.courseClassMap != null) {
            for (List<Clas> list: DataRepository.courseClassMap.values())
                for (Clas clas : list) {
                    if (!clasList.contains(clas)) {
                        clasList.add(clas);
                    }
                }
        }
    }

    /**
     * Teachers get swipe-to-delete, their own empty text, and the class list that
     * getHomeWorkByClasId iterates; initClassInfo runs here, before the first load in onStart.
     */
    private void initTeacherView() {
        initTouch();
        View empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = empty.findViewById(R.id.tv_empty);
        textView.setText("您还没有发布过作业");
        adapter.setEmptyView(empty);
        initClassInfo();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParentHomeWorkAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // With an empty dataList there is no item at position to read, so the click is
            // dropped.
            if (dataList.size() == 0) {
                return;
            }

            Intent intent = new Intent(this, StudentHomeWorkInfoActivity.class);
            intent.putExtra("ID", dataList.get(position).getId());
            intent.putExtra("ClassID", dataList.get(position).getClassId());
            // For parents the title field holds the student id string set by
            // getHomeWorkByStudentId, e.g. "42" becomes 42L, recording which child the opened item
            // belongs to.
            if (DataRepository.role.getId().intValue() == 3) DataRepository.selectedStudentId = Long.parseLong(dataList.get(position).getTitle());
            intent.putExtra("isRead", dataList.get(position).getRead());
            startActivity(intent);
        });

        // Today's date in the same yyyy-MM-dd form the date picker writes; the text of search_edit
        // is the date sent with every homework query.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = RxTimeTool.getCurTimeString(formatter);
        search_edit.setText(dateString);
        // A role id other than 2 or 3 gets no view setup, and loadNewInfos likewise sends no
        // request for it.
        switch (DataRepository.role.getId().intValue()) {
            case 2: // 老师
                initTeacherView();
                break;
            case 3: // 家长
                initStudentView();
                initStudentData();
                break;
        }
    }

    private void initTouch() {
        // Attached only from initTeacherView, so only teachers can swipe rows to delete.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new HomeWorkSwipeCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * One request per class. dataList is cleared once before them, and each success adds its
     * class's homework.
     */
    private void getHomeWorkByClasId() {
        // Clearing once, before the requests go out, lets replies from several classes accumulate;
        // e.g. two classes with 3 and 2 items give 5 rows.
        dataList.clear();
        adapter.notifyDataSetChanged();
        // With no classes no reply will come to close the loading dialog, so it is closed here.
        if (clasList.isEmpty()) dismissDialog();
        // All requests go out together, so rows are grouped in the order replies arrive, not in
        // class order.
        for (Clas clas: clasList) {
            SchoolApiClient.getInstance().queryClassHomework(clas.getId(), search_edit.getText().toString(),
                    DataRepository.userInfo.getUid(),
                    new ResponseCallback<SimpleResponse<List<Schoolwork>>>() {
                        @Override
                        public void onSuccess(SimpleResponse<List<Schoolwork>> response) {
                            Log.d(TAG, "成功：" + gson.toJson(response));
                            if (response.getCode() == 1) {
                                // A reply with another code adds nothing but still closes the
                                // dialog and redraws.
                                dataList.addAll(response.getData());
                            }
                            // Called on every reply, so the loading dialog closes on the first of
                            // several replies.
                            dismissDialog();
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.e(TAG, "异常:" + t.toString());
                            // An error also closes the dialog and redraws with whatever earlier
                            // replies added.
                            dismissDialog();
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
    private void getHomeWorkByStudentId() {
        // With no cached student list the students are fetched first, then one homework request
        // goes out per student.
        if (DataRepository.studentList == null) {
        SchoolApiClient.getInstance().queryStudentsByParentId(DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<List<StudentQueryByParentIdRequest>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<StudentQueryByParentIdRequest>> response) {
                Log.e(TAG, "成功：" + gson.toJson(response));
                // A failed code or no students means no homework request follows, so the dialog is
                // closed here; otherwise the homework replies close it.
                if (response.getCode() != 1 || response.getData().isEmpty()) dismissDialog();
                if (response.getCode() == 1) {
                    for (StudentQueryByParentIdRequest mStudentRequest: response.getData()) {
                        // Each student is queried with their own class id and student id.
                        SchoolApiClient.getInstance().queryStudentHomework(mStudentRequest.getStudent().getClasId(),
                                search_edit.getText().toString(), mStudentRequest.getStudentId(),
                                new ResponseCallback<SimpleResponse<List<Schoolwork>>>() {
                                    @Override
                                    public void onSuccess(SimpleResponse<List<Schoolwork>> response) {
                                        dataList.clear();
                                        dismissDialog();
                                        Log.d(TAG, "成功：" + gson.toJson(response));
                                        if (response.getCode() == 1) {
                                            List<Schoolwork> temp = response.getData();
                                            for (Schoolwork schoolwork: temp) {
                                                // The title is overwritten with the student id as a
                                                // string, the value the click handler parses back
                                                // into selectedStudentId.
                                                schoolwork.setTitle(mStudentRequest.getStudent().getId().toString());
                                            }
                                            dataList.addAll(temp);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        Log.e(TAG, "异常:" + t.toString());
                                        dismissDialog();
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                }
            }


            }

            @Override
            public void onError(Throwable t) {
                Log.e(TAG, "异常:" + t.toString());
                dismissDialog();
            }
        });
        } else if (DataRepository.studentList.isEmpty()) {
            dismissDialog();
        } else {
            // With a cached list only the first student is queried.
            SchoolApiClient.getInstance().queryStudentHomework(DataRepository.studentList.get(0).getClasId(), search_edit.getText().toString(),
                    DataRepository.studentList.get(0).getId(), new ResponseCallback<SimpleResponse<List<Schoolwork>>>() {
                        @Override
                        public void onSuccess(SimpleResponse<List<Schoolwork>> response) {
                            Log.d(TAG, "成功：" + gson.toJson(response));
                            dataList.clear();
                            dismissDialog();
                            if (response.getCode() == 1) {
                                List<Schoolwork> temp = response.getData();
                                for (Schoolwork schoolwork: temp) {
                                    // The same first student supplies the title, matching the
                                    // request above.
                                    schoolwork.setTitle(DataRepository.studentList.get(0).getId().toString());
                                }
                                dataList.addAll(temp);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.e(TAG, "异常:" + t.toString());
                            dismissDialog();
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only role 2 gets the publish menu.
        if (DataRepository.role.getId().longValue() == 2L)
            getMenuInflater().inflate(R.menu.menu_publish_work, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.publishWork) {
            // Set before leaving, so onStart reloads the list when the user comes back from
            // publishing.
            isRefresh = true;
            startActivity(new Intent(this, PublishHomeWorkActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R2.id.search_btn, R2.id.search_edit})
    public void onDateClick(){

        // The picker opens at the date held in calendar, not at the date currently shown in
        // search_edit.
        DatePickerDialog dialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added; zero padding keeps the yyyy-MM-dd form
                // used at startup.
                String dateString = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                search_edit.setText(dateString);
                // Reloads for the picked date through the role-specific path.
                loadNewInfos();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The field starts true, so the first onStart does the initial load; later starts reload
        // only when the publish item has set it again.
        if (isRefresh) {
            isRefresh = false;
            loadNewInfos();
        }
    }

    public boolean isRefresh = true;

    private void loadNewInfos() {
        Log.d(TAG, "onStart: " + DataRepository.role.getId().intValue());
        switch (DataRepository.role.getId().intValue()) {
            case 2: // 老师
                Log.d(TAG, "onStart: ROLE_CODE_TEACHER");
                getHomeWorkByClasId();
                break;
            case 3: // 家长
                getHomeWorkByStudentId();
                break;
        }
    }
}
