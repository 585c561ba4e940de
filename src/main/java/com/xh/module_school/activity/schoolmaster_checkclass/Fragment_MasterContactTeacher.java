/*
 * Shows the teachers of one chosen class as a paged list with pull-to-refresh and load-more.
 * initView builds the class choices from DataRepository.grades, selects the first class and puts
 * today's date in search_edit. onStart then loads the first page. Picking a class or a date
 * reloads page one through loadteachlist, and loadteachlistmore appends page + 1. Both loaders
 * share dataList and page, and hasMore uses them to decide whether load-more stays enabled.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.Teacher;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/school/work/schoolmastercontactteacher")
public class Fragment_MasterContactTeacher extends BaseFragment {

    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.search_edit)
    public TextView search_edit;
    @BindView(R2.id.dateImg)
    public ImageView dateImg;
    @BindView(R2.id.dateLayout)
    public LinearLayout dateLayout;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * The adapter holds this same list object, so the loaders clear and fill it in place and then
     * notify; assigning a new list here would leave the adapter showing the old one.
     */
    public List<Teacher> dataList = new ArrayList<>();
    public AdapterContactTeacher adapter;
    /**
     * classnames and items_id are parallel: entry i of each describes the same class, and
     * selectindex indexes both.
     */
    public String[] classnames;
    /**
     * Only supplies the date the picker opens on; nothing in this class moves it after
     * construction.
     */
    public Calendar calendar = Calendar.getInstance(Locale.CHINA);
    public String date;
    /**
     * Number of pages currently held in dataList: reset to 1 by a reload and raised by one after
     * each appended page.
     */
    public int page = 1;
    public int pageSize = 6;
    public int selectindex = 0;
    public List<Long> items_id;
    /**
     * Stays 0 when no class exists; loadteachlist returns before any request in that case.
     */
    public Long classid = 0l;

    /**
     * More pages are assumed only when every page so far came back full. With page 2 and pageSize
     * 6, 12 or more items keep load-more on, while 10 turn it off. If the total is an exact
     * multiple, one extra request returns an empty page: size stays 12, page becomes 3, 12 < 18,
     * and load-more is switched off.
     */
    private void hasMore() {
        if (dataList.size() >= pageSize * page) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
                loadteachlistmore();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                loadteachlist();
            }
        });
    }

    @Override
    public int initLayout() {
        // Injection runs here, before the base class inflates the returned layout.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_schoolmaster_contacteacher;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AdapterContactTeacher(getContext(), dataList);
        recyclerView.setAdapter(adapter);

        // Collect every real class (value -1 marks a placeholder entry) with its grade prefix
        List<String> items = new ArrayList<>();
        items_id = new ArrayList<>();
        // Labels are joined with no separator, so grade label "G1" and class label "C2" give
        // "G1C2".
        for (int i = 0; i < DataRepository.grades.size(); i++) {
            List<com.xh.module.base.entity.result.Class> classes = DataRepository.grades.get(i).getClasses();
            for (int j = 0; j < classes.size(); j++) {
                if (classes.get(j).getValue() != -1) {
                    items.add(DataRepository.grades.get(i).getLabel() + classes.get(j).getLabel());
                    items_id.add(classes.get(j).getValue());
                }
            }
        }

        classnames = items.toArray(new String[items.size()]);
        // With no classes both lists are empty, and indexing entry 0 would throw, so each read is
        // guarded.
        if (classnames.length > 0) {
            classTv.setText(classnames[selectindex]);
        }
        if (items_id.size() > 0) {
            classid = items_id.get(selectindex);
        }

        //设置当前日期
        String data = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        search_edit.setText(data);

        // Listeners are attached only after classid is set, so a refresh gesture queries the
        // selected class.
        initRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts again, so any appended pages are dropped and the list
        // returns to page one.
        loadteachlist();
    }

    @OnClick(R2.id.classTv)
    public void onClassClick() {
        new QMUIDialog.CheckableDialogBuilder(getContext())
                .setTitle("请选择班级")
                .setCheckedIndex(selectindex)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addItems(classnames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index, label and classid are updated before loadteachlist, because
                        // the request reads classid.
                        selectindex = which;
                        classTv.setText(classnames[which]);
                        classid = items_id.get(which);
                        loadteachlist();
                        dialog.cancel();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @OnClick({R2.id.search_edit, R2.id.dateImg})
    public void onDateClick() {
        new DatePickerDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so monthOfYear 2 with day 5 in 2024 formats as
                // "2024-03-05".
                date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                Log.i("TAG", "onDateSet: " + date);
                search_edit.setText(date);
                loadteachlist();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void loadteachlist() {
        // Without a class there is nothing to query; the refresh indicator is still finished so it
        // does not keep spinning.
        if (items_id.size() == 0) {
            refreshLayout.finishRefresh(500);
            return;
        }
        // A reload always asks for page 1, whatever page was reached before.
        SchoolApiClient.getInstance().getClassTeachers(classid,
                1, pageSize, new ResponseCallback<SimpleResponse<List<Teacher>>>() {

                    @Override
                    public void onSuccess(SimpleResponse<List<Teacher>> response) {
                        // Only code 1 replaces the list; any other code leaves the current rows
                        // and just stops the indicator.
                        if (response.getCode() == 1) {
                            Log.e("TAG", "获取学校teacher请假统计:" + gson.toJson(response.getData()));
                            dataList.clear();
                            List<Teacher> list = response.getData();
                            dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                            // page is reset before hasMore, so the size is compared against a
                            // single page.
                            page = 1;
                            hasMore();
                            refreshLayout.finishRefresh(500);
                        } else {
                            refreshLayout.finishRefresh(500);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("TAG", "获取teacher请假统计异常:" + throwable.toString());
                        refreshLayout.finishRefresh(500);
                    }
                });
    }

    private void loadteachlistmore() {
        // page is advanced only on success, so a failed or rejected load-more requests the same
        // page next time.
        SchoolApiClient.getInstance().getClassTeachers(classid,
                page + 1, pageSize, new ResponseCallback<SimpleResponse<List<Teacher>>>() {

                    @Override
                    public void onSuccess(SimpleResponse<List<Teacher>> response) {
                        if (response.getCode() == 1) {
                            Log.e("TAG", "获取学校teacher请假统计:" + gson.toJson(response.getData()));
                            List<Teacher> list = response.getData();
                            dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                            page = page + 1;
                            hasMore();
                            refreshLayout.finishLoadMore(500);
                        } else {
                            refreshLayout.finishLoadMore(500);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("TAG", "获取teacher请假统计异常:" + throwable.toString());
                        refreshLayout.finishLoadMore(500);
                    }
                });
    }
}
