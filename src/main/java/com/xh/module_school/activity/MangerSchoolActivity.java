/*
 * Lists schools in a pull-to-refresh, paged list. onStart and pull-down both call loadNewInfos,
 * which replaces the list with page 1. Pull-up calls loadMoreInfos, which appends the next page.
 * Both share the page counter and dataList with the adapter. After each successful load, hasMore
 * turns load-more on or off depending on whether the last page came back full.
 */
package com.xh.module_school.activity;

import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.School;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.MangerSchooAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.util.ArrayList;
import java.util.List;

public class MangerSchoolActivity extends BackActivity {

    /**
     * dataList is passed to the adapter, and every change to it here is followed by
     * notifyDataSetChanged.
     */
    public List<School> dataList = new ArrayList<>();

    public MangerSchooAdapter adapter;

    /**
     * page is the number of the last page loaded into dataList; hasMore depends on this.
     */
    public int page = 1;
    public int pageSize = 10;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mangerschool);
        ButterKnife.bind(this);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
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

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MangerSchooAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Guards the tap against an empty list before indexing dataList.
                if (dataList.size() == 0) {
                    return;
                }
                School result = dataList.get(position);

            }
        });

        // The adapter shows this view in place of rows while dataList is empty.
        View empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = empty.findViewById(R.id.tv_empty);
        textView.setText("暂无学校");
        adapter.setEmptyView(empty);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the activity comes to the front, so returning to it reloads from page 1.
        loadNewInfos();
    }

    /**
     * 加载最新数据
     */
    private void loadNewInfos() {
        // Always asks for page 1, whatever page was reached before; 1350L is passed through as the
        // first argument unchanged.
        SchoolApiClient.getInstance().getSchoolList(1350L, 1, pageSize, new ResponseCallback<SimpleResponse<List<School>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<School>> simpleResponse) {
                // Only code 1 replaces the list; any other code leaves the old rows in place but
                // still stops the refresh spinner below.
                if (simpleResponse.getCode() == 1) {
                    Log.e("TAG", "获取学校列表:" + gson.toJson(simpleResponse.getData()));
                    dataList.clear();
                    dataList.addAll(simpleResponse.getData());
                    adapter.notifyDataSetChanged();
                    // Resets the counter so that the next load-more asks for page 2.
                    page = 1;
                    hasMore();
                }
                // The refresh indicator is closed after a 1000 ms delay, both on success and on
                // error.
                refreshLayout.finishRefresh(1000);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG", "获取学校列表异常:" + throwable.toString());
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreInfos() {
        // page is raised before the request and lowered again on a non-1 code or an error. For
        // example, 2 becomes 3 for the request and goes back to 2 if it fails, so a retry asks for
        // page 3 again.
        page += 1;
        SchoolApiClient.getInstance().getSchoolList(1350L, page, pageSize, new ResponseCallback<SimpleResponse<List<School>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<School>> simpleResponse) {
                Log.e(TAG, gson.toJson(simpleResponse));
                if (simpleResponse.getCode() == 1) {
                    Log.e(TAG, "获取学校列表:" + gson.toJson(simpleResponse.getData()));

                    dataList.addAll(simpleResponse.getData());

                    adapter.notifyDataSetChanged();
                    hasMore();
                } else {
                    // On a failed code, nothing is appended and the server message is passed to
                    // showFailDialogAndDismiss.
                    showFailDialogAndDismiss(simpleResponse.getMessage());
                    Log.e(TAG, "获取学校列表失败:");
                    page -= 1;
                }
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "获取学校列表异常:" + throwable.toString());
                page -= 1;
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Load-more stays on only if every page so far came back full. On page 1 of size 10, 10 rows
     * keeps it on and 7 rows turns it off; on page 2, 17 rows is less than 20, so it turns off.
     */
    private void hasMore() {
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

}
