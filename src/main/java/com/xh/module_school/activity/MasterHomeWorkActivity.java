/*
 * Shows a class's homework in a pull-to-refresh, paged list and opens a homework's detail screen
 * when a row is tapped. onStart and pull-down call loadNewInfos, which replaces dataList with page
 * 1 for DataRepository.clas. Pull-up calls loadMoreInfos, which appends page + 1. hasMore then
 * decides from the row count whether load-more stays on. The date label and search box are hidden,
 * but the search box's text is still sent as the keyword with each request.
 */
package com.xh.module_school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxkit.RxTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.result.MasterHomeWorkResult;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.MasterHomeWorkAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/school/work/master")
public class MasterHomeWorkActivity extends BackActivity {

    /**
     * This field shadows any inherited TAG for the log calls in this class.
     */
    public String TAG = "MasterHomeWorkActivity";
    // 作业
    public MasterHomeWorkAdapter adapter;
    public List<MasterHomeWorkResult> dataList = new ArrayList<>();
    /**
     * page is the last page appended; loadMoreInfos advances it only after a page arrives.
     */
    public int page = 1;
    public int pageSize = 10;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.search_edit)
    public EditText search_edit;
    @BindView(R2.id.date_tv)
    public TextView dateTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_master);
        setTitle("作业详情");
        ButterKnife.bind(this);
        // Both views are hidden, yet search_edit is still read by the load methods, so its current
        // text is sent as the keyword.
        dateTv.setVisibility(View.GONE);
        search_edit.setVisibility(View.GONE);
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the activity, so the list is reloaded from page 1 each time.
        loadNewInfos();
    }

    /**
     * 加载最新数据
     */
    private void loadNewInfos() {
        // Errors thrown while building the request are logged instead of crashing. For example, a
        // null DataRepository.clas throws on getId().
        try {
            // The request takes the current class id, the search box text, page 1 and pageSize;
            // DataRepository.clas must already be set.
            SchoolApiClient.getInstance().getMasterHomeWorkList(DataRepository.clas.getId() , search_edit.getText().toString(), 1, pageSize, new ResponseCallback<SimpleResponse<List<MasterHomeWorkResult>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<MasterHomeWorkResult>> simpleResponse) {
                    if (simpleResponse.getCode() == 1) {
                        Log.e("TAG", "获取作业列表:" + gson.toJson(simpleResponse.getData()));
                        dataList.clear();
                        if ( simpleResponse.getCode() == 1) {
                            dataList.addAll(simpleResponse.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // Resets the counter after the list is replaced, so hasMore and the next
                        // load-more start from page 1.
                        page = 1;
                        hasMore();
                    }
                    refreshLayout.finishRefresh(1000);
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.e("TAG", "获取作业列表:" + throwable.toString());
                    refreshLayout.finishRefresh(1000);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "loadNewInfos: ", e);
            // Passing false ends the refresh at once and marks it as failed, rather than waiting
            // the 1000 ms used in the callbacks.
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * 初始化刷新组件
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more starts off and is turned on only by hasMore after a successful load returns a
        // full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载更多
                Log.e("TAG", "加载更多");
                loadMoreInfos();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新
                Log.e("TAG", "刷新");
                loadNewInfos();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadMoreInfos() {
        // This asks for page + 1 without changing page, so a failed attempt leaves the counter
        // alone and the next pull retries the same page.
        SchoolApiClient.getInstance().getMasterHomeWorkList(DataRepository.clas.getId() , search_edit.getText().toString(), page + 1, pageSize, new ResponseCallback<SimpleResponse<List<MasterHomeWorkResult>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<MasterHomeWorkResult>> simpleResponse) {
                if (simpleResponse.getCode() ==1) {
                    Log.e("PAY", "作业列表:" + gson.toJson(simpleResponse.getData()));
                    dataList.addAll(simpleResponse.getData());
                    adapter.notifyDataSetChanged();
                    // page advances only here, after the rows are appended, so hasMore compares
                    // the new row count against the new page.
                    page += 1;
                    hasMore();
                } else {
                    Log.e("PAY", "作业列表:");
                }
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onError(Throwable throwable) {
                // On an error, page and dataList stay unchanged; only the load-more indicator is
                // closed.
                refreshLayout.finishLoadMore(500);
            }
        });
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MasterHomeWorkAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes dataList directly, which matches the rows as long as every
                // change is followed by notifyDataSetChanged.
                Log.i(TAG, "onItemClick: "+dataList.get(position).getId());
                Intent intent = new Intent(RxTool.getContext(), TeacherHomeWorkInfoActivity.class);
                // The detail screen gets the homework id as "ID" and the current class id as
                // "ClassID".
                intent.putExtra("ID", dataList.get(position).getId());
                intent.putExtra("ClassID", DataRepository.clas.getId());
                startActivity(intent);
            }
        });
        // Registers the checkbox inside each row as a child-click view, separate from the row
        // click above.
        adapter.addChildClickViewIds(R.id.checkbox);

        View empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = empty.findViewById(R.id.tv_empty);
        textView.setText("暂无作业信息");
        adapter.setEmptyView(empty);
    }

    //刷新·判断·更多
    private void hasMore() {
        // For example, with pageSize 10 on page 1, 10 rows keep load-more on and 6 turn it off;
        // after page 2, 20 rows keep it on and 15 turn it off.
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }
}
