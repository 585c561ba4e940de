/*
 * Shows the user's school work as a list in one of two modes chosen by stats: 0 loads unfinished
 * work in one unpaged request, and any other value loads finished work ten per page. initLayout
 * injects stats, and initView binds the views, sets up refresh, the adapter, the item click and
 * the empty view, then makes the first load. A refresh calls loadData, which restarts at page 1,
 * and load-more calls loadMoreInfos, which appends the next finished page. Tapping a row opens
 * StudentHomeWorkInfoActivity after putting a student id into DataRepository.selectedStudentId.
 */
package com.xh.module_school.fragment.school;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.activity.StudentHomeWorkInfoActivity;
import com.xh.module_school.adapter.ParentHomeWorkAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校作业列表 Fragment
 */
@Route(path = "/school/work/finish")
public class SchoolWorkFinishFragment extends BaseFragment {

    @BindView(R2.id.recordRecyclerView)
    public RecyclerView recordRecyclerView;

    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Last finished-work page held in recordDataList; unfinished mode leaves it at 1.
     */
    public int page = 1;
    public int pageSize = 10;


    public ParentHomeWorkAdapter recordAdapter;
    public List<Schoolwork> recordDataList = new ArrayList<>();

    @Autowired(name = "stats")
    public Integer stats = 0;


    private void hasMore() {
        // At page 2 the threshold is 20 rows, so 20 keep load-more on and 15 turn it off.
        if (recordDataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more starts off, and only hasMore in finished mode turns it on, so unfinished mode
        // never shows it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
                loadMoreInfos();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                loadData();
            }
        });
    }


    private void loadData() {
        // Saved so a failed finished-work reload can put page back.
        final int prevPage = page;
        page = 1;
        if (stats == 0) {
            // The unfinished request has no paging, so its whole result replaces the list and
            // hasMore is not called.
            SchoolApiClient.getInstance().getUnfinishedWorks(DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<List<Schoolwork>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<Schoolwork>> listSimpleResponse) {
                    Log.d(TAG, "未完成 成功：" + gson.toJson(listSimpleResponse));
                    dismissDialog();
                    // Cleared before the code check, so a non-1 code shows the empty view, while
                    // onError keeps the old rows.
                    recordDataList.clear();
                    if (listSimpleResponse.getCode() == 1) {
                        List<Schoolwork> dataList = listSimpleResponse.getData();
                        // Each title is overwritten with the first student's id as text. The item
                        // click parses it back with Long.parseLong. DataRepository.studentList must
                        // not be empty here.
                        for (Schoolwork schoolwork : dataList) {
                            schoolwork.setTitle(DataRepository.studentList.get(0).getId().toString());
                        }
                        recordDataList.addAll(dataList);
                    }
                    recordAdapter.notifyDataSetChanged();
                    page = 1;
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(500);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "异常:" + e.toString());
                    dismissDialog();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(500);
                    }
                }
            });
        } else {
            // page is 1 here, set just above.
            SchoolApiClient.getInstance().getFinishedWorks(DataRepository.userInfo.getUid(), page, pageSize, new ResponseCallback<SimpleResponse<List<Schoolwork>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<Schoolwork>> listSimpleResponse) {
                    Log.d(TAG, "已完成 成功：" + gson.toJson(listSimpleResponse));
                    dismissDialog();
                    recordDataList.clear();
                    if (listSimpleResponse.getCode() == 1) {
                        List<Schoolwork> dataList = listSimpleResponse.getData();
                        for (Schoolwork schoolwork : dataList) {
                            // Same title rewrite as in the unfinished branch, with the same need
                            // for a non-empty studentList.
                            schoolwork.setTitle(DataRepository.studentList.get(0).getId().toString());
                        }
                        recordDataList.addAll(dataList);
                    }
                    recordAdapter.notifyDataSetChanged();
                    page = 1;
                    hasMore();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(500);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "异常:" + e.toString());
                    dismissDialog();
                    // Puts back the page that was in use before the reload, because the old rows
                    // are still shown.
                    page = prevPage;
                    if (recordAdapter != null) {
                        recordAdapter.notifyDataSetChanged();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(500);
                    }
                }
            });
        }
    }


    private void loadMoreInfos() {
        // Unfinished work has no further pages.
        if (stats == 0) {
            return;
        }
        // Page is advanced before the call and is moved back if the call fails with an error.
        page += 1;
        SchoolApiClient.getInstance().getFinishedWorks(DataRepository.userInfo.getUid(), page, pageSize, new ResponseCallback<SimpleResponse<List<Schoolwork>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<Schoolwork>> listSimpleResponse) {
                Log.d(TAG, "已完成 成功：" + gson.toJson(listSimpleResponse));
                dismissDialog();
                // On a non-1 code nothing is added, but page stays advanced; only onError moves it
                // back.
                if (listSimpleResponse.getCode() == 1) {
                    List<Schoolwork> dataList = listSimpleResponse.getData();
                    for (Schoolwork schoolwork : dataList) {
                        schoolwork.setTitle(DataRepository.studentList.get(0).getId().toString());
                    }
                    recordDataList.addAll(dataList);
                }
                recordAdapter.notifyDataSetChanged();
                // For example, after page 2 with 17 rows in total, 17 < 20 turns load-more off.
                hasMore();
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "异常:" + e.toString());
                dismissDialog();
                page -= 1;
                refreshLayout.finishLoadMore(500);
            }
        });
    }


    @Override
    public int initLayout() {
        // Injecting here sets stats before initView reads it for the empty text and the first
        // load.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_parent_school_work;
    }

    @Override
    public void initView(View view) {
        // Must run first, since initRefresh and the adapter setup use the bound views.
        ButterKnife.bind(this, view);

        initRefresh();
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recordAdapter = new ParentHomeWorkAdapter(getContext(), recordDataList);
        recordAdapter.setRecord(true);
        recordRecyclerView.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Guards against an empty list before get(position) is called.
                if (recordDataList.size() == 0) {
                    return;
                }
                Intent intent = new Intent(getContext(), StudentHomeWorkInfoActivity.class);
                intent.putExtra("ID", recordDataList.get(position).getId());
                intent.putExtra("ClassID", recordDataList.get(position).getClassId());
                // The title holds the student id written by the loaders; parseLong throws if it
                // does not hold one.
                DataRepository.selectedStudentId = Long.parseLong(recordDataList.get(position).getTitle());
                intent.putExtra("isRead", recordDataList.get(position).getRead());
                startActivity(intent);

            }
        });
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView emptyText = emptyView.findViewById(R.id.tv_empty);
        // The empty text matches the mode chosen by stats.
        emptyText.setText(stats == 0 ? "没有未完成作业" : "没有完成作业");
        recordAdapter.setEmptyView(emptyView);
        // The first load happens here, not in onStart, so coming back to the fragment keeps the
        // list it already has.
        loadData();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
    }
}
