/*
 * Shows a class's student behaviour records in a two-column grid, with pull-to-refresh and
 * load-more paging. Refresh requests page 1 for the class id held in DataRepository, replaces the
 * shared list and resets page to 1. Load-more requests page + 1, appends the results and advances
 * page only when the request succeeds. After each successful load, hasMore compares the list size
 * with page * pageSize to decide whether load-more stays enabled. The first load runs on onStart,
 * and refresh runs the same method again.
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

@Route(path = "/school/judge/class")
public class JudgeClassFragment extends BaseFragment {

    //刷新控件
    public SmartRefreshLayout refreshLayout;

    //RecycleView控件及其组件
    public RecyclerView recyclerView;
    /**
     * Built with dataList itself, so every change to dataList is followed by notifyDataSetChanged
     * to keep the grid in sync.
     */
    public JudgeTeacherAdapter adapter;

    //当前页
    public int page = 1;
    //每页加载数量
    public int pageSize = 5;

    /**
     * Filled only in place, replaced on refresh and appended on load-more, because the adapter
     * holds this same list.
     */
    public List<StudentBean> dataList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_judegclass;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayoutjudge);
        recyclerView = view.findViewById(R.id.recyclerView);
        // initRefresh must run after refreshLayout is found above, since it registers listeners on
        // that view.
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadJudge4ClassInfos();

    }

    //根据返回数据来判断是否加载更多
    private void hasMore(){
        // For example, pageSize 5 with page 2 and 10 items keeps load-more on, but 7 items means
        // the last page came back short, so it is turned off.
        if(dataList.size() >= page * pageSize){
            refreshLayout.setEnableLoadMore(true);
        }else{
            refreshLayout.setEnableLoadMore(false);
        }
    }

    //初始化RecycleView
    private void initRecyclerView(){
        //GridLayoutManager :第二个参数是列数
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));

        adapter = new JudgeTeacherAdapter(getContext(),dataList);
        recyclerView.setAdapter(adapter);
    }

    //初始化刷新/加载更多控件
    private void initRefresh(){
        //下拉刷新
        refreshLayout.setEnableRefresh(true);
        //上拉加载
        refreshLayout.setEnableLoadMore(true);
        //加载更多监听器
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG","加载更多");
                loadMoreInfos();
            }
        });
        //下拉刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG","刷新");
                // Pull-to-refresh reuses the first-load path, which discards any pages already
                // appended.
                loadJudge4ClassInfos();
            }
        });
    }

    //加载班内学生行为数据信息
    private void loadJudge4ClassInfos() {
        // Always asks for page 1, whatever page currently holds.
        ApiClient.getInstance().getJudgeStudents( 1,pageSize, DataRepository.clas.getId(), new ResponseCallback<SimpleResponse<List<StudentBean>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<StudentBean>> response) {
                // The list is cleared before the code check, so a response whose code is not 1
                // leaves the grid empty.
                dataList.clear();
                if(response.getCode() ==1){
                    dataList.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                // page is reset only after the new first page is in place, so hasMore measures
                // against one page.
                page = 1;
                hasMore();
                // The refresh indicator closes 500 ms later whether or not data arrived.
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取班内学生行为异常:" + e.toString());
                // The list keeps its earlier contents on error; only the indicator is closed.
                refreshLayout.finishRefresh(500);

            }
        });

    }

    //加载更多
    private void loadMoreInfos(){
        // Requests the page after the last loaded one; because page changes only on success, a
        // failed attempt asks for the same page next time.
        ApiClient.getInstance().getJudgeStudents( page + 1,pageSize, DataRepository.clas.getId(), new ResponseCallback<SimpleResponse<List<StudentBean>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<StudentBean>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取更多学生行为:" + gson.toJson(response.getData()));
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    // page is incremented after the append so that hasMore compares the new size
                    // with the new page count.
                    page++;
                    hasMore();
                    refreshLayout.finishLoadMore();
                }else{
                    Log.e("TAG", "获取更多学生行为失败:" + response.toString());
                    // A code other than 1 is treated as the end of the data, and load-more shows
                    // no more data.
                    refreshLayout.finishLoadMoreWithNoMoreData();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取更多学生行为异常:" + e.toString());
                // A network error is handled the same way as an empty end, so load-more stops
                // offering more.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }
}
