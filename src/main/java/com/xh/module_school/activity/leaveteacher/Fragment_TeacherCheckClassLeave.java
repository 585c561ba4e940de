/*
 * Lists the leave records of a teacher's classes for one chosen date, with a date picker and
 * pull-to-refresh. The classes arrive as JSON in clasList_s. onStart parses that JSON and calls
 * multload, which clears dataList, advances loadGeneration and starts one queryClassLeaves request
 * per class. Each matching response appends its records to the shared dataList and refreshes the
 * adapter. Picking a date or pulling to refresh runs multload again with the current date.
 */
package com.xh.module_school.activity.leaveteacher;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.entity.result.LeaveQueryStudent;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.LeaveCountAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

@Route(path = "/school/leave/teachercount")
public class Fragment_TeacherCheckClassLeave extends BaseFragment {
    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.pieChart)
    public PieChartView pieChart;
    @BindView(R2.id.search_edit)
    public TextView search_edit;
    @BindView(R2.id.dateImg)
    public ImageView dateImg;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.chartlayout)
    public LinearLayout chartlayout;
    public LeaveCountAdapter adapter;
    /**
     * hasMore reads these values. For example, with page 1 and pageSize 6, load-more is enabled
     * once dataList holds 6 or more items.
     */
    public int page = 1, pageSize = 6;
    @Autowired
    public Long uid;
    @Autowired(name = "clasList_s")
    public String clasList_s;
    /**
     * The adapter built in initRecyclerView holds this same list object. After that point the list
     * must be cleared rather than replaced, or the adapter would keep showing the old list.
     */
    public List<LeaveQueryStudent> dataList = new ArrayList<>();
    public java.util.Calendar calendar = java.util.Calendar.getInstance(Locale.CHINA);
    /**
     * Today's date in yyyy-MM-dd form. It is sent with every query and shown in search_edit.
     */
    public String date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
    public List<Clas> clasList = new ArrayList<>();
    /**
     * Each request captures this value when it starts, and onSuccess drops any response whose
     * captured value has since changed. This keeps results from an earlier date or refresh out of
     * the new list.
     */
    private int loadGeneration;

    private void hasMore() {
        // At least page*pageSize items means a full page came back, so more may exist. Anything
        // fewer turns load-more off.
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initRecyclerView() {
        // The list is replaced before the adapter is created, so the adapter and every later
        // request share this one instance.
        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LeaveCountAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String url;
                String name;
                String ParentsName;
                // A record with no student falls back to the first entry of
                // DataRepository.studentList and the current user's name, so that list must not be
                // empty here.
                if( dataList.get(position).getStudent()!=null){
                    url = dataList.get(position).getStudent().getHeadimage();
                    name = dataList.get(position).getStudent().getName();
                    ParentsName = dataList.get(position).getName();
                }else {
                    url = DataRepository.studentList.get(0).getHeadimage();
                    name = DataRepository.studentList.get(0).getName();
                    ParentsName = DataRepository.userInfo.getUserName();
                }

                // The record id, plus the image url and names chosen above, are passed as route
                // extras to the detail screen.
                ARouter.getInstance().build("/school/leave/info").withLong("ID", dataList.get(position).getId()).
                        withString("Url", url).withString("Name", name).withString("ParentsName", ParentsName).navigation();
            }
        });

        // The adapter shows this placeholder whenever dataList is empty, including after a role
        // with no matching case clears the list.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        textView.setText("暂无请假信息");
        adapter.setEmptyView(emptyView);
    }

    /**
     * Load-more starts disabled, and its listener only logs. A pull-to-refresh reloads through
     * multload, and each request callback ends the refresh animation after 500 ms.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                multload();
            }
        });
    }

    /**
     * Several of these calls can be in flight at once, one per class. Their records are appended
     * to dataList in whatever order the responses arrive. A matching response with a code other
     * than 1 adds nothing, but it still refreshes the adapter and ends the refresh.
     */
    private void loadData(long clsid) {
        final int generation = loadGeneration;
        SchoolApiClient.getInstance().queryClassLeaves(date,clsid,new ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>>() {
            @Override
            public void onError(Throwable t) {
                Log.e(TAG,"Teacher 请假信息异常:"+t.toString());
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onSuccess(SimpleResponse<List<LeaveQueryStudent>> response) {
                if (generation != loadGeneration) {
                    return;
                }
                if (response.getCode() == 1) {
                    for (LeaveQueryStudent q:response.getData()) {
                        // Every returned record must carry a student, because its url and name are
                        // copied from that student.
                        q.setUrl(q.getStudent().getHeadimage());
                        q.setName(q.getStudent().getName());
                        dataList.add(q);
                    }
                }
                adapter.notifyDataSetChanged();
                Log.d(TAG,"请假信息 onSuccess: "+gson.toJson(dataList));
                refreshLayout.finishRefresh(500);
            }
        });
    }

    /**
     * Asks for the current user's articles at page page+1. On code 1 it advances page and
     * re-checks hasMore against dataList. The returned articles are only logged and are not added
     * to dataList.
     */
    private void loadMoreDatas() {
        ApiClient.getInstance().getUserArticles(DataRepository.userInfo.getUid(), page + 1, pageSize, new ResponseCallback<SimpleResponse<List<BbsArticle>>>() {

            @Override
            public void onError(Throwable t) {
                Log.e("TAG", "获取我的论坛资讯异常:" + t.toString());
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onSuccess(SimpleResponse<List<BbsArticle>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取我的论坛资讯:" + gson.toJson(response.getData()));
                    adapter.notifyDataSetChanged();
                    page++;
                    hasMore();
                } else {
                    Log.e("TAG", "获取我的论坛失败:" + response.toString());
                }
                refreshLayout.finishLoadMore(500);
            }
        });
    }

    /**
     * Role 1 loads the single class whose id is parsed as a long from role.getCla_id(), and skips
     * it when that value is null. Role 2 loads every non-null class in clasList. Any other role
     * only clears the list, so the empty view appears.
     */
    private void multload() {
        dataList.clear();
        // Advancing the generation before any request starts marks every callback from earlier
        // calls as stale.
        loadGeneration++;
        switch (DataRepository.role.getId().intValue()) {
            case 1:
                if(DataRepository.role.getCla_id()!=null){loadData(Long.parseLong(DataRepository.role.getCla_id()));}
                break;
            case 2:

                for (Clas clas : clasList) {
                    if(clas!=null){loadData(clas.getId());}

                }
                break;
        }
    }

    @Override
    public int initLayout() {
        // The route arguments are injected into uid and clasList_s here, before the layout id is
        // returned.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_teachercheckleave;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        search_edit.setText(date);
        // The chart area and class label are hidden. The pie chart below gets fixed slices of 8, 4
        // and 2 with no labels.
        chartlayout.setVisibility(View.GONE);
        classTv.setVisibility(View.GONE);
        initRefresh();
        initRecyclerView();
        //====初始化图===
        List<SliceValue> values = new ArrayList<>();
        values.add(new SliceValue(8f, Color.parseColor("#ff21c4b3")));
        values.add(new SliceValue(4f, Color.parseColor("#ffe64e41")));
        values.add(new SliceValue(2f, Color.parseColor("#FFC2C2C2")));
        PieChartData data = new PieChartData(values);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(false);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabels(false);
        pieChart.setPieChartData(data);
        pieChart.setCircleFillRatio(0.80f);
    }

    @OnClick({R2.id.dateImg, R2.id.search_edit})
    public void onDateClick() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The picker opens on the date shown in search_edit, split on "-" as year, month and day.
        // The month is made 0-based for the dialog, so a month of 3 becomes 2. The calendar's
        // today is used only when the text is empty.
        if (!StringUtils.isNullOrEmpty(search_edit.getText().toString())) {
            year = Integer.parseInt(search_edit.getText().toString().split("-")[0]);
            month = Integer.parseInt(search_edit.getText().toString().split("-")[1]) - 1;
            day = Integer.parseInt(search_edit.getText().toString().split("-")[2]);
        }
        new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, so adding 1 restores it. The zero-padded format
                // keeps the yyyy-MM-dd shape that onDateClick parses back.
                date = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                search_edit.setText(date);
                multload();
            }
        }, year, month, day).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart parses clasList_s again and reloads, so coming back to the fragment
        // refreshes the list. A null clasList_s skips loading altogether, role 1 included.
        if (clasList_s != null) {
            clasList = JSON.parseArray(clasList_s, Clas.class);
            multload();
        }
    }
}
