/*
 * Shows the logged-in user's payment orders in a paged list with pull-to-refresh and load-more. A
 * refresh resets page to 1 and replaces the list, while load-more increments page and appends.
 * Both fetch through LoginRepository.getOrders with the current page and pageSize, and a failed
 * fetch restores the page counter. After each successful fetch hasMore() decides whether load-more
 * stays enabled. Tapping a row opens RecordDetailActivity, and a row's checkbox sets the order's
 * selected flag in dataList, which also backs the adapter.
 */
package com.xh.module_school.activity.pay_new.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.pay.OrderInfo;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.PayNewRecordAdapter;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.LoginRepository;
import com.xh.module.base.callback.ResponseCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BackActivity {
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    public PayNewRecordAdapter adapter;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged().
     */
    public List<OrderInfo> dataList = new ArrayList<>();
    public int page = 1, pageSize = 10;
    /**
     * Page value from before the latest refresh, put back if that refresh fails.
     */
    private int prevPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_new_payment_record);
        ButterKnife.bind(this);
        // The loading dialog is dismissed in the request callbacks, or at once when no user is
        // logged in.
        showLoadingDialog("加载中ing...");
        initRefresh();
        initRecyclerView();
        loadNewInfos();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private void hasMore() {
        // Load-more stays on only while every requested page came back full; with page 2 and
        // pageSize 10, 20 items enable it and 15 disable it.
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayNewRecordAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                Intent intent = new Intent(RecordActivity.this, RecordDetailActivity.class);
                // Reads the order from the adapter at the tapped position and passes its id as a
                // string, with type fixed to "2".
                intent.putExtra("id",  RecordActivity.this.adapter.getItem(i).getId().toString());
                intent.putExtra("type",  "2");
                startActivity(intent);
            }
        });
        // Child clicks are reported only for views registered here, so the checkbox listener below
        // depends on this call.
        adapter.addChildClickViewIds(R.id.checkbox);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The view is the registered checkbox, whose state has already toggled; that state
                // is copied into the order model.
                boolean checked = ((CheckBox) view).isChecked();
                if (checked) {
                    dataList.get(position).setSelected(true);
                } else {
                    dataList.get(position).setSelected(false);
                }
            }
        });

        // Shown by the adapter whenever dataList is empty, with its text set to the no-records
        // message.
        View view = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = view.findViewById(R.id.tv_empty);
        textView.setText("暂无缴费记录");
        adapter.setEmptyView(view);
    }


    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more starts off and is turned on by hasMore() once a first full page arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
                // The page is advanced before the request; loadMoreInfos() steps it back if the
                // fetch fails or returns an error code.
                page++;
                loadMoreInfos();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                prevPage = page;
                // A refresh always restarts from the first page, so hasMore() then compares
                // against a single page.
                page = 1;
                loadNewInfos();
            }
        });

    }

    private void loadMoreInfos() {
        LoginRepository.getInstance().getOrders(DataRepository.userInfo.getUid(), page, pageSize, new ResponseCallback<SimpleResponse<List<OrderInfo>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<OrderInfo>> response) {
                Log.e("PAY", gson.toJson(response));
                dismissDialog();
                // On a non-success code nothing is appended and the page advance is undone.
                if (response.getCode() == 1) {
                    Log.e("PAY", "获取订单:" + gson.toJson(response.getData()));
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    hasMore();
                } else {
                    Log.e("PAY", "订单失败:");
                    page--;
                }
                // Both outcomes end the load-more animation after a 500 ms delay.
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                page--;
                refreshLayout.finishLoadMore(500);
            }
        });
    }


    private void loadNewInfos() {
        // With no logged-in user no request is sent, and the dialog and the refresh indicator are
        // closed at once.
        if (DataRepository.userInfo == null) {
            dismissDialog();
            refreshLayout.finishRefresh();
            return;
        }
        LoginRepository.getInstance().getOrders(DataRepository.userInfo.getUid(), page, pageSize, new ResponseCallback<SimpleResponse<List<OrderInfo>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<OrderInfo>> response) {
                Log.e("PAY", gson.toJson(response));
                dismissDialog();
                // The list is cleared even when the code signals failure, which leaves the empty
                // view showing.
                dataList.clear();
                if (response.getCode() == 1) {
                    dataList.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                hasMore();
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("PAY", "订单异常:" + throwable.toString());
                dismissDialog();
                // Restores the page that was current before the refresh, since onRefresh set it to
                // 1.
                page = prevPage;
                refreshLayout.finishRefresh(500);
            }
        });
    }
}
