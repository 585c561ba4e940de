/*
 * Shows the students returned by getJudgeStudents for the current school in a two-column grid, six
 * per page, with pull-to-refresh and load-more. initView wires the refresh listeners and builds
 * the adapter over dataList. onStart and every refresh reload page 1 and replace dataList, while
 * load-more requests page + 1 and appends to it. Both loaders share page and dataList, and hasMore
 * turns load-more on only while every loaded page came back full. Both callbacks use adapter and
 * refreshLayout, so initView has to set them up first.
 */
package com.xh.module_school.fragment.school;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.result.StudentBean;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.adapter.JudgeTeacherAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.ApiClient;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/school/judge/school")
public class JudgeSchoolFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Number of the last page merged into dataList; a reload sets it to 1 and only a successful
     * load-more raises it.
     */
    public int page = 1;
    public int pageSize = 6;
    public JudgeTeacherAdapter adapter;
    /**
     * Changed only through clear and addAll, each followed by notifyDataSetChanged on the adapter
     * built from it.
     */
    public List<StudentBean> dataList = new ArrayList<>();


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this fragment drops any pages loaded before and
        // shows page 1 again.
        loadJudge4SchoolInfos();
    }

    private void hasMore() {
        // Full pages suggest more rows on the server: at page 2 the threshold is 12, so 12 rows
        // keep load-more on and 9 turn it off; if the last page is exactly full, one more request
        // returns fewer rows and then turns it off.
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initRecyclerView() {
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new JudgeTeacherAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
    }


    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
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
                loadJudge4SchoolInfos();
            }
        });
    }


    private void loadMoreInfos() {
        // Asks for page + 1 without touching page, so after a failure the next load-more asks for
        // the same page again.
        ApiClient.getInstance().getJudgeStudents(page + 1, pageSize, DataRepository.school.getId(), "小", new ResponseCallback<SimpleResponse<List<StudentBean>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<StudentBean>> listSimpleResponse) {
                if (listSimpleResponse.getCode() == 1) {
                    Log.e("TAG", "获取更多学生行为:" + gson.toJson(listSimpleResponse.getData()));
                    dataList.addAll(listSimpleResponse.getData());
                    adapter.notifyDataSetChanged();
                    // Raised after the rows are added, so hasMore compares the new size against
                    // the new page count.
                    page++;
                    hasMore();
                    refreshLayout.finishLoadMore();
                } else {
                    Log.e("TAG", "获取更多学生行为失败:" + listSimpleResponse.toString());
                    // A non-1 code, like an error, closes the footer in its no-more-data state.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取更多学生行为异常:" + e.toString());
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }


    private void loadJudge4SchoolInfos() {
        ApiClient.getInstance().getJudgeStudents(1, pageSize, DataRepository.school.getId(), "小", new ResponseCallback<SimpleResponse<List<StudentBean>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<StudentBean>> listSimpleResponse) {
                // Cleared before the code check, so a non-1 code leaves the grid empty, while
                // onError keeps the old rows.
                dataList.clear();
                if (listSimpleResponse.getCode() == 1) {
                    dataList.addAll(listSimpleResponse.getData());
                }
                adapter.notifyDataSetChanged();
                page = 1;
                hasMore();
                // Closes the refresh header after a 500 ms delay.
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取班内学生行为异常:" + e.toString());
                refreshLayout.finishRefresh(500);
            }
        });
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_judegclass;
    }

    @Override
    public void initView(View view) {

        refreshLayout = view.findViewById(R.id.refreshLayoutjudge);
        recyclerView = view.findViewById(R.id.recyclerView);

        initRefresh();
        initRecyclerView();

    }
}
