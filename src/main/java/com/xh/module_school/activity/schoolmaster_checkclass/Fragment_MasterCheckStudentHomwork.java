/*
 * Shows one class's homework for a chosen date in a refreshable list. initLayout injects the
 * routed arguments, and initView builds parallel class-name and class-id lists from
 * DataRepository.grades and picks the first class and today's date. onStart then loads the list.
 * getHomeWorkByClasId sends classid and the text of search_edit and replaces dataList, which the
 * adapter shares. Picking a class, picking a date or pulling to refresh each calls it again, and
 * tapping a row opens a student or teacher detail screen depending on the role.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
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
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.activity.StudentHomeWorkInfoActivity;
import com.xh.module_school.activity.TeacherHomeWorkInfoActivity;
import com.xh.module_school.adapter.TeacherHomeWorkAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/school/work/mastercheckclasshomework")
public class Fragment_MasterCheckStudentHomwork extends BaseFragment {
    public String TAG = "TeacherHomeWorkActivity";
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.search_edit)
    public TextView search_edit;
    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public TeacherHomeWorkAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    public List<Schoolwork> dataList = new ArrayList<>();
    /**
     * Gives the date picker its starting day; nothing in this class moves it after creation.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * classnames and items_id are parallel: position i in the class dialog names the class whose
     * id is items_id.get(i).
     */
    public String[] classnames;
    public List<Clas> clasList = new ArrayList<>();
    public int page = 1;
    public int pageSize = 6;
    public List<Long> items_id;
    @Autowired
    public String date;
    @Autowired
    public String searchtext;
    @Autowired
    public Long classid;

    /**
     * Position of the class last picked in the dialog; it starts at 0, so the first class is the
     * default.
     */
    public int selectindex = 0;
    public int startPage = 1;

    /**
     * 根据班级ID查询 作业信息
     */
    private void getHomeWorkByClasId() {
        // items_id is empty when no grade has a class with a usable id. The refresh spinner is
        // still stopped, so a pull-to-refresh does not stay spinning.
        if (items_id.size() == 0) {
            refreshLayout.finishRefresh(500);
            return;
        }
        // The date filter is the current text of search_edit, not the date field, so whatever the
        // picker or initView last wrote there is what gets sent.
        SchoolApiClient.getInstance().getClassSchoolwork(classid, search_edit.getText().toString(), DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<List<Schoolwork>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<Schoolwork>> response) {
                Log.d(TAG, "根据班级ID查询 作业信息   成功：" + gson.toJson(response));
                // The list is cleared before the code check, so any code other than 1 leaves the
                // screen empty; code 2 also shows the server's message.
                dataList.clear();
                if (response.getCode() == 1) {
                    dataList.addAll(response.getData());
                } else if (response.getCode() == 2) {
                    showFailDialogAndDismiss(response.getMessage());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
            }
            @Override
            public void onError(Throwable e) {
                // On failure dataList is left as it was, so the previous results stay on screen.
                Log.e(TAG, "异常:" + e.toString());
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
            }
        });
    }

    private void hasMore() {
        if (dataList.size() >= (page * pageSize)) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true); //是否启用上拉加载功能
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { //加载监听
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //刷新监听
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                getHomeWorkByClasId();
            }
        });
    }
    @Override
    public int initLayout() {
        //绑定 ARouter
        ARouter.getInstance().inject(this);
        return R.layout.activity_schoolmasterwork_manager;
    }
    @Override
    public void initView(View view) {
        // Binding must come first because initView and initRefresh both use the bound views.
        ButterKnife.bind(this, view);
        initView();
        // initRefresh runs after initView, so its load-more setting and refresh listener are the
        // ones left in place.
        initRefresh();
    }
    @OnClick(R2.id.classTv)
    public void onClassClick() {
        new QMUIDialog.CheckableDialogBuilder(getContext())
                .setTitle("请选择班级")
                .setCheckedIndex(selectindex)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addItems(classnames, (dialog, which) -> {
                    // Storing the position makes the dialog reopen with this class checked. The
                    // same position picks the id from items_id because both arrays were built in
                    // one loop.
                    selectindex = which;
                    classTv.setText(classnames[which]);
                    classid = items_id.get(which);
                    getHomeWorkByClasId();
                    dialog.cancel();
                }).create(R.style.QMUI_Dialog)
                .show();
    }

    @OnClick({R2.id.search_edit, R2.id.dateImg})
    public void onDateClick() {
        DatePickerDialog dialog = new DatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, (view, year, monthOfYear, dayOfMonth) -> {
            // The picker's month is zero-based, so it is shifted by one; for example, month 0 and
            // day 7 become "-01-07" after the padded year.
            date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
            Log.i("TAG", "onDateSet: " + date);
            search_edit.setText(date);
            getHomeWorkByClasId();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment reloads the list for the current class
        // and date.
        getHomeWorkByClasId();
    }
    /**
     * When any class exists, initView overwrites classid with the selected class, so a value set
     * here before initView does not survive. Of these three values, the fetch reads only classid.
     */
    public void setpams(Long classid, String datetime, String searchtext) {
        this.classid = classid;
        this.date = datetime;
        this.searchtext = searchtext;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));//设置布局  纵向
        adapter = new TeacherHomeWorkAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Ignores a tap that arrives while the list is empty.
                if (dataList.size() == 0) {
                    return;
                }
                // Role id 3 opens the student detail screen and makes the first entry of
                // DataRepository.studentList the selected student. Every other role opens the
                // teacher detail screen, and both screens receive the homework and class ids.
                if (DataRepository.role.getId() == 3) { //学生
                    Intent intent = new Intent(getContext(), StudentHomeWorkInfoActivity.class);
                    intent.putExtra("ID", dataList.get(position).getId());
                    intent.putExtra("ClassID", dataList.get(position).getClassId());
                    DataRepository.selectedStudentId = DataRepository.studentList.get(0).getId();
                    intent.putExtra("isRead", dataList.get(position).getRead());
                    startActivity(intent);
                } else { //老师、家长
                    Intent intent = new Intent(getContext(), TeacherHomeWorkInfoActivity.class);
                    intent.putExtra("ID", dataList.get(position).getId());
                    intent.putExtra("ClassID", dataList.get(position).getClassId());
                    startActivity(intent);
                }
            }
        });
        //班级选择
        List<String> items = new ArrayList<>();
        items_id = new ArrayList<>();
        // Builds two parallel lists: items holds the grade label plus the class label, and
        // items_id holds the matching id. Classes whose value is -1 are skipped in both, so dialog
        // positions map straight to ids.
        for (int i = 0; i < DataRepository.grades.size(); i++) {
            List<com.xh.module.base.entity.result.Class> classList = DataRepository.grades.get(i).getClasses();
            for (int j = 0; j < classList.size(); j++) {
                if (classList.get(j).getValue() != -1) {
                    items.add(DataRepository.grades.get(i).getLabel() + classList.get(j).getLabel());
                    items_id.add(classList.get(j).getValue());
                }
            }
        }
        classnames = new String[items.size()];
        classnames = items.toArray(classnames);
        //设置默认加载的班级信息
        if(classnames.length>0){
            classTv.setText(classnames[selectindex]);
        }
        if(items_id.size()>0){
            classid = items_id.get(selectindex);
        }
        //当前默认本天的时间作为搜索，进行数据查询
        String datetime = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        search_edit.setText(datetime);

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false); //是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //刷新监听
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e(TAG, "刷新");
                getHomeWorkByClasId();
            }
        });
    }
}
