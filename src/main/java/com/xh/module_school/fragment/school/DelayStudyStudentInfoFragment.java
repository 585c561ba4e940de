/*
 * Shows the students of one delayed-study course in a five-column grid. It reads courseId through
 * ARouter injection, then requests that course's student list for the current user each time the
 * fragment starts. A successful response replaces the contents of a list that is shared with the
 * adapter, and the adapter is then told to redraw. A failed request is only logged, and the grid
 * keeps whatever it showed before.
 */
package com.xh.module_school.fragment.school;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.result.DelayStudyStudentInfoResult;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.adapter.DelayStudyStudentInfoAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter resolves this path to the fragment, and callers pass courseId as an argument under this
 * route.
 */
@Route(path = "/school/delayStudy/student_info")
public class DelayStudyStudentInfoFragment extends BaseFragment {

    //刷新控件
    public SmartRefreshLayout refreshLayout;

    //RecycleView控件及其组件
    public RecyclerView recyclerView;
    /**
     * Built in initRecyclerView with dataList itself, so changes made to dataList show up after
     * notifyDataSetChanged.
     */
    public DelayStudyStudentInfoAdapter adapter;

    //当前页
    public int page = 1;
    //每页加载数量
    public int pageSize = 5;

    /**
     * Always changed in place with clear and addAll rather than reassigned, because the adapter
     * keeps a reference to this same list object.
     */
    public List<DelayStudyStudentInfoResult> dataList = new ArrayList<>();

    /**
     * Stays 0L until the injection in initLayout copies the "courseId" argument over it.
     */
    @Autowired(name = "courseId")
    public Long courseId = 0L;

    @Override
    public int initLayout() {
        // Injection happens here because initLayout runs before onStart, so courseId is already
        // set when loadCourseStudents sends it.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_homewordclass;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayoutjudge);
        recyclerView = view.findViewById(R.id.recyclerView);
        initRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment fetches the list again.
        loadCourseStudents();

    }

    //根据返回数据来判断是否加载更多
    private void hasMore() {
        // For example, with page 1 and pageSize 5, five or more items enable load-more (a full
        // page suggests more exist), while four items disable it.
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    //初始化RecycleView
    private void initRecyclerView() {
        //GridLayoutManager :第二个参数是列数
        //纵向一排5个
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));

        // The grid has five columns, so every fifth student starts a new row.
        adapter = new DelayStudyStudentInfoAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
    }

    //初始化刷新/加载更多控件
    private void initRefresh() {
        //下拉刷新
        refreshLayout.setEnableRefresh(true);
        //上拉加载
        refreshLayout.setEnableLoadMore(false);
        //加载更多监听器
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
            }
        });
        //下拉刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
            }
        });
    }

    private void loadCourseStudents() {
        // The request is keyed by the logged-in user's uid from DataRepository together with the
        // injected courseId.
        SchoolApiClient.getInstance().getDelayStudyStudentInfos(DataRepository.userInfo.getUid(), courseId, new ResponseCallback<SimpleResponse<List<DelayStudyStudentInfoResult>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<DelayStudyStudentInfoResult>> response) {
                // Only code 1 counts as success; any other code leaves dataList and the grid
                // unchanged.
                if (response.getCode() == 1) {
                    // Clearing first makes each onStart reload replace the list instead of
                    // appending duplicate students.
                    dataList.clear();
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged and the existing list is kept.
                Log.e(TAG, "异常:" + e.toString());
            }
        });
    }
}
