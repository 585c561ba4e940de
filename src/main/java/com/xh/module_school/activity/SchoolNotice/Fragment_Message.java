/*
 * Lists school notices in a RecyclerView with pull-to-refresh and load-more paging backed by
 * SchoolApiClient. informationList is the list the adapter was built on, so every load changes it
 * in place and then notifies the adapter. loadData replaces the list with page 1 and resets page,
 * while loadMoreData appends page + 1 and advances page only on success. After each load, hasMore
 * turns load-more on or off. Tapping a notice asks the server to mark it read and opens
 * InfoActivity, and role id 1 also gets swipe-to-delete through SwipeDeleteCallback.
 */
package com.xh.module_school.activity.SchoolNotice;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.SchoolInformation;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.SchoolInfomationAdapter2;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示学校通知
 */
@Route(path = "/school/leave/mastermessage")
public class Fragment_Message extends BaseFragment {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Built on informationList itself, so changes to that list appear only after a notify call.
     */
    public SchoolInfomationAdapter2 infomationAdapter;
    /**
     * The last page successfully loaded; loadMoreData requests page + 1.
     */
    public int page = 1;
    /**
     * Also the threshold hasMore uses to decide whether another page may exist.
     */
    public int pageSize = 100;
    public List<SchoolInformation> informationList = new ArrayList<>();
    public int startPage = 1;
    @Override
    public int initLayout() {
        // Injects any ARouter parameters before the layout is inflated.
        ARouter.getInstance().inject(this);
        return R.layout.activity_school_info_list;
    }

    @Override
    public void initView(View rootView) {
        // Binding must come before initView, which uses recyclerView.
        ButterKnife.bind(this, rootView);
        initView();

        loadData();
        initRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every time the fragment starts, page 1 is reloaded; further pages load on demand.
        loadData();
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // 刷新的监听器
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
                loadMoreData();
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

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares informationList rather than holding a copy.
        infomationAdapter = new SchoolInfomationAdapter2(getContext(), informationList);
        recyclerView.setAdapter(infomationAdapter);
        infomationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Guards against a click while the list is empty, where get(position) would throw.
                if (informationList.size() == 0) {
                    return;
                }
                // Captured here so the read callback updates this same object even if the list is
                // reloaded in the meantime.
                SchoolInformation information = informationList.get(position);
                // Runs asynchronously and is not awaited: the detail screen opens at once, and the
                // row is flagged read only if the server answers with code 1. Errors are ignored.
                SchoolApiClient.getInstance().markInformationRead(DataRepository.userInfo.getUid(), information.getId(), 1L, new ResponseCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(SimpleResponse response) {
                        if (response.getCode() == 1) {
                            information.setRead(true);
                            infomationAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                Intent intent = new Intent(getContext(), InfoActivity.class);
                // Putting the object into the Intent requires SchoolInformation to be Serializable
                // or Parcelable.
                intent.putExtra(InfoActivity.INFOMATION, information);
                startActivity(intent);
            }
        });

        // Swipe-to-delete is attached only when the current role's id is 1.
        if (DataRepository.role.getId() == 1) {
            initTouch();
        }

        // 提示没有数据
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        // Match-parent size lets the empty message fill the list area.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvEmpty = emptyView.findViewById(com.xh.module_school.R.id.tv_empty);
        tvEmpty.setText("暂时没有新的学校通知");
        infomationAdapter.setEmptyView(emptyView);
    }

    private void initTouch(){
        // The callback keeps this fragment, which the delete dialog listeners later reach as
        // callback.fragment to refresh infomationAdapter or dismiss the dialog.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeDeleteCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void loadData() {
        if (DataRepository.school == null || DataRepository.school.getId() == null) {
            return;
        }

            // Always asks for page 1. On success it replaces the whole list and resets page, so a
            // refresh discards any extra pages loaded earlier.
            SchoolApiClient.getInstance().getSchoolInformation(DataRepository.role.getSchool_id(), DataRepository.userInfo.getUid(), 1, pageSize, new ResponseCallback<SimpleResponse<List<SchoolInformation>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<SchoolInformation>> response) {
                    // The progress dialog is dismissed on every outcome, whatever the response
                    // code or error.
                    dismissDialog();
                    if (response.getCode() == 1) {
                        Log.d("TAG", "获取学校资讯:" + gson.toJson(response.getData()));
                        informationList.clear();
                        informationList.addAll(response.getData());
                        infomationAdapter.notifyDataSetChanged();
                        page = 1;
                        hasMore(response.getData());
                    } else {
                        Log.d("TAG", "获取学校资讯:" + gson.toJson(response.getData()));
                    }
                    // Called on both the success and the non-1 code paths, so the refresh spinner
                    // stops after 500 ms either way.
                    refreshLayout.finishRefresh(500);
                }

                @Override
                public void onError(Throwable e) {
                    dismissDialog();
                    Log.d("TAG", "获取学校资讯异常:" + e.toString());
                    refreshLayout.finishRefresh(500);
                }
            });

    }

    private void loadMoreData() {
        if (DataRepository.role == null || DataRepository.role.getSchool_id() == null) {
            return;
        }

            // Example: with page 1 it asks for page 2, and page becomes 2 only after a code-1
            // reply. A failed request therefore retries the same page number next time.
            SchoolApiClient.getInstance().getSchoolInformation(DataRepository.role.getSchool_id(), DataRepository.userInfo.getUid(),
                    page + 1, pageSize, new ResponseCallback<SimpleResponse<List<SchoolInformation>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<SchoolInformation>> response) {
                    if (response.getCode() == 1) {
                        Log.e(TAG, "获取学校资讯:" + gson.toJson(response.getData()));
                        informationList.addAll(response.getData());
                        infomationAdapter.notifyDataSetChanged();
                        page++;
                        hasMore(response.getData());
                    }
                    // Ends the load-more animation whatever the response code; onError does the
                    // same.
                    refreshLayout.finishLoadMore(500);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "获取学校资讯异常:" + e.toString());
                    refreshLayout.finishLoadMore(500);
                }
            });

    }

    /**
     * Load-more stays enabled only while the last loaded page came back full. With pageSize
     * 100, a page of 100 items keeps it on and 80 turn it off.
     */
    private void hasMore(List<SchoolInformation> lastPage) {
        if (lastPage.size() >= pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

}
