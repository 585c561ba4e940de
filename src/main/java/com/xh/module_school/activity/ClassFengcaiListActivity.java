/*
 * Lists class demeanor entries for one class, whose id arrives as the intent extra clasid (0 if
 * absent), with pull-to-refresh and load-more. getdata always asks for page 1 and replaces
 * informationList2, while loadMoreInfos asks for page + 1 and appends to it; both then call
 * hasMore, which turns load-more off once the list is shorter than page full pages. page counts
 * the pages held in the list and changes only on a successful response, so a failed load-more
 * retries the same page. onStart calls getdata, so the first page is fetched again each time the
 * activity starts.
 */
package com.xh.module_school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.tamsiree.rxkit.RxTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.ClassDemeanor;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.FengcaiListAdapter;

import java.util.ArrayList;
import java.util.List;

public  class ClassFengcaiListActivity extends BackActivity {
    public FengcaiListAdapter adapter;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    public List<ClassDemeanor> informationList2 = new ArrayList<>();

    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Stays 0 until the first successful getdata sets it to 1.
     */
    public int page = 0;////记录页面数值，为下一次加载作准备
    public int pageSize = 10;//1次加载几条
    public long clasid=0;


    //第一次打开或者刷新
    private void getdata() {
        SchoolApiClient.getInstance().fetchClassDemeanors(clasid, 1, pageSize, new ResponseCallback<SimpleResponse<List<ClassDemeanor>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<ClassDemeanor>> response) {
                // The refresh indicator is finished before the code check, so a response with
                // another code ends the refresh without touching the list.
                refreshLayout.finishRefresh();
                if (response.getCode() == 1) {
                    Log.d(TAG, "onSuccess: gson.toJson(response.getData())===" + gson.toJson(response.getData()));
                    informationList2.clear();
                    informationList2.addAll(response.getData());
                    adapter.notifyDataSetChanged();

                    page = 1;
                    hasMore();//检查是否还可以加载
                }

            }

            @Override
            public void onError(Throwable throwable) {
                //失败
                Log.e("TAG", ":" + throwable.toString());
                refreshLayout.finishRefresh(false);
            }
        });
    }
    //判断是否还有数据
    private void hasMore() {
        // With pageSize 10 and page 1, a first page of 7 items gives 7 < 10 and turns load-more
        // off, while 10 items keeps it on; after page 2 the threshold is 20.
        if (informationList2.size() < (page * pageSize)) {
            refreshLayout.setEnableLoadMore(false); //设置不开启智能加载更多
        } else {
            refreshLayout.setEnableLoadMore(true);//设置开启智能加载更多
        }
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");//logcat查看刷新或加载时是否调用正确
                loadMoreInfos();
            }
        });
        //刷新的监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");//logcat查看刷新或加载时是否调用正确
                getdata();
            }
        });
    }
    //加载更多
    private void loadMoreInfos() {
        // Asks for the page after the last one held; page is advanced only in the success branch
        // below.
        SchoolApiClient.getInstance().fetchClassDemeanors(clasid, page + 1, pageSize, new ResponseCallback<SimpleResponse<List<ClassDemeanor>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<ClassDemeanor>> response) {
                if (response.getCode() == 1) {
                    Log.d(TAG, "onSuccess: gson.toJson(response.getData())===" + gson.toJson(response.getData()));
                    informationList2.addAll(response.getData());
                    adapter.notifyDataSetChanged();

                    // Reached when the code is 1; an error or another code finishes the footer
                    // as failed.
                    refreshLayout.finishLoadMore();//结束加载
                    // Advanced before hasMore, so the threshold counts the page just appended.
                    page++;
                    hasMore();//检查是否还可以加载
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                //失败
                Log.e("TAG", "获取论坛列表:" + throwable.toString());
                refreshLayout.finishLoadMore(false);
            }
        });
    }



    public void initView(View rootView) {
    }
    private void initRecyclerView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classfengcailist);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Read before the views are set up; getdata and loadMoreInfos send it with every request.
        clasid = intent.getLongExtra("clasid", 0);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(RxTool.getContext(), LinearLayoutManager.VERTICAL, false));


        // Both sets of callbacks change informationList2 and then call notifyDataSetChanged on
        // this adapter.
        adapter = new FengcaiListAdapter(RxTool.getContext(), informationList2);
        recyclerView.setAdapter(adapter);
        initRecyclerView();

        // Listeners are attached here, but no data is requested until onStart.
        initRefresh();//刷新或加载初始化
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the activity reloads page 1 and resets page.
        getdata();
    }


}
