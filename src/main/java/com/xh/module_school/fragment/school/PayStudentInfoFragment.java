/*
 * Lists the students for one payment item in a five-column grid, with payItem taken from the
 * fragment arguments. initLayout injects payItem, and initView binds the refresh layout and
 * recycler view, then builds the adapter over dataList. Each onStart fetches the list with
 * loadPayStudents and, on a success code, replaces dataList with it. Pull-to-refresh closes its
 * header without fetching again.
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
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费学生列表  Fragment
 */
@Route(path = "/school/pay/student_info")
public class PayStudentInfoFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public DelayStudyStudentInfoAdapter adapter;

    public int page = 1;
    public int pageSize = 5;
    /**
     * Replaced in place with clear and addAll, then the adapter built over it is notified.
     */
    public List<DelayStudyStudentInfoResult> dataList = new ArrayList<>();
    @Autowired(name = "payItem")
    public Long payItem = 0L;

    private void hasMore() {
        // With page 1 and pageSize 5, this would enable load-more only once there are at least 5
        // rows.
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initRecyclerView() {
        // Five columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new DelayStudyStudentInfoAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int initLayout() {
        // Reads payItem from the arguments. It must run before onStart, because loadPayStudents
        // sends payItem with its request.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_homewordclass;
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more is off and its listener only logs; a refresh only closes its header. The whole
        // list comes from one request of up to 100 rows.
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
                refreshLayout.finishRefresh();
            }
        });

    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayoutjudge);
        recyclerView = view.findViewById(R.id.recyclerView);
        initRecyclerView();
        initRefresh();
    }


    private void loadPayStudents() {
        SchoolApiClient.getInstance().getPayStudentInfos(payItem, 1, 100, new ResponseCallback<SimpleResponse<List<DelayStudyStudentInfoResult>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<DelayStudyStudentInfoResult>> listSimpleResponse) {
                // A non-1 code or an error leaves the rows from the previous start on screen.
                if (listSimpleResponse.getCode() == 1) {
                    dataList.clear();
                    dataList.addAll(listSimpleResponse.getData());
                    adapter.notifyDataSetChanged();
                    Log.e(TAG, "data:" + gson.toJson(listSimpleResponse));
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "异常:" + e.toString());
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The list is fetched again on every start, so returning from another screen shows current
        // data.
        loadPayStudents();
    }
}
