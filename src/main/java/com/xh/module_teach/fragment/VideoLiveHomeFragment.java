/*
 * Shows a paged, two-column grid of live streams with pull-to-refresh and load-more. loadNewInfos
 * fetches page 1 and replaces dataList, while loadMoreInfos fetches page + 1 and appends. Both
 * then call hasMore, which turns load-more on only when the last page came back full. dataList is
 * the same list object given to LiveVideoAdapter, so each change followed by notifyDataSetChanged
 * redraws the grid. Tapping a cell routes to the live detail screen with that item's title,
 * content and HLS address.
 */
package com.xh.module_teach.fragment;

import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.api.VideoService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.result.LiveListResult;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_teach.R;
import com.xh.module_teach.R2;
import com.xh.module_teach.adapter.LiveVideoAdapter;
import com.youth.banner.Banner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter can build this fragment from its route path.
 */
@Route(path = "/teach/video/live")
public class VideoLiveHomeFragment extends BaseFragment {
    @BindView(R2.id.banner)
    public Banner banner;

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R2.id.searchEt)
    public EditText searchEt;

    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public LiveVideoAdapter adapter;

    /**
     * This list instance is handed to the adapter, so it must be changed in place (clear, addAll)
     * and never reassigned, or the grid stops tracking it.
     */
    public List<LiveListResult> dataList = new ArrayList<>();

    /**
     * The highest page loaded so far, counted from 1. Only a successful load changes it.
     */
    public int page = 1;
    public int pageSize = 10;

    @Override
    public int initLayout() {
        return R.layout.fragment_video_live_home;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);

        String[] items = getResources().getStringArray(R.array.years);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getContext(), android.R.layout.simple_spinner_item, items
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // loadNewInfos runs last because its callback uses adapter and refreshLayout, which
        // initRefresh and initRecyclerView set up first.
        initSearch();
        initBanner();
        getRecommendRecordVideoList();
        initRefresh();
        initRecyclerView();
        loadNewInfos();
    }

    private void initSearch() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // On the search key, the keyboard is hidden and the text cleared.
                            // Returning true consumes the action. No query is sent from here.
                            RxKeyboardTool.hideSoftInput(searchEt);

                            searchEt.setText("");

                            return true;
                        }
                        return false;
                    }
                }
        );
    }

    private void initBanner() {

    }

    private void getRecommendRecordVideoList() {

    }


    private void initRecyclerView() {
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new LiveVideoAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Guards against a click arriving while the list is empty.
                if (dataList.size() == 0) {
                    return;
                }
                // The detail screen receives the stream's HLS address as "url".
                ARouter.getInstance().build("/teach/video/live/info")
                        .withString("title",dataList.get(position).getTitle())
                        .withString("content",dataList.get(position).getContent())
                        .withString("url",dataList.get(position).getAddress().getHls())
                        .navigation();
            }
        });

        // With no parent passed to inflate, the XML root's layout params are dropped, so
        // MATCH_PARENT is set explicitly before the view becomes the adapter's empty view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) view.findViewById(R.id.tv_empty)).setText("没有人正在直播");
        adapter.setEmptyView(view);

    }

    private void hasMore() {
        // A full page means more may follow. For example, with page 2 and pageSize 10, 20 items
        // enable load-more, while 17 show the last page was short and disable it.
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until the first result reaches hasMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreInfos();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadNewInfos();
            }
        });
    }

    private void loadMoreInfos() {
        // The next page is requested, but page is advanced only after a successful append, so a
        // failed request leaves page unchanged and the same page is asked for again.
        VideoService.getInstance().getLiveList(page + 1, pageSize, new ResponseCallback<SimpleResponse<List<LiveListResult>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<LiveListResult>> data) {
                if (data.getCode() == 1) {
                    Log.e("TAG", "获取直播列表:" + gson.toJson(data.getData()));
                    dataList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    page++;
                    hasMore();
                } else {
                    Log.e("TAG", "获取直播列表:" + data.toString());
                }
                // Runs on both branches, so the load-more spinner stops even when the server code
                // is not 1.
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "获取直播列表异常:" + e.toString());
                refreshLayout.finishLoadMore(500);
            }
        });
    }

    private void loadNewInfos() {
        // Always requests page 1, whatever page was reached before.
        VideoService.getInstance().getLiveList(1, pageSize, new ResponseCallback<SimpleResponse<List<LiveListResult>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<LiveListResult>> data) {
                Log.e("TAG", "获取直播视频列表:" + gson.toJson(data));

                // The list is cleared before the code is checked, so a non-1 code leaves the grid
                // empty and shows the empty view.
                dataList.clear();
                if (data.getCode() == 1) {
                    dataList.addAll(data.getData());
                }

                adapter.notifyDataSetChanged();
                // Page is reset here, so hasMore compares the new list against a single page.
                page = 1;
                hasMore();
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG", "获取点播视频列表:" + throwable.toString());
                // On error dataList is left as it was, so earlier items stay visible. Only
                // stopping the refresh animation is attempted, and any exception it throws is
                // logged.
                try {
                    refreshLayout.finishRefresh(500);
                }catch (Exception e){
                    Log.e("TAG", "onError: ",e);
                }
            }
        });
    }


}
