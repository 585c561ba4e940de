/*
 * A paged video list. initView binds the views, sets up the refresh layout and the RecyclerView,
 * then requests page 1. loadNewInfos replaces dataList with page 1 and resets page, while
 * loadMoreInfos appends page + 1 and increments page. Both then let hasMore decide whether
 * load-more stays on. Subclasses change what is listed and how through protected hooks such as
 * videoType, videoName, layoutManager, newAdapter and openDetails.
 */
package com.xh.module_teach.fragment;

import android.content.Intent;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.repository.api.VideoService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_teach.R;
import com.xh.module_teach.R2;
import com.xh.module_teach.activity.RecordVideoDetailsActivity;
import com.xh.module_teach.adapter.RecordVideoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recorded videos (type 1), most played first, with pull-to-refresh and paged
 * load-more; a row opens its detail. The on-demand page lists its type the same way.
 */
@Route(path = "/teach/video/record")
public class VideoRecordHomeFragment extends BaseFragment {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Created by newAdapter in initRecyclerView, and null until initView has run.
     */
    public BaseQuickAdapter<VideoBase, BaseViewHolder> adapter;

    /**
     * Handed to newAdapter, then changed in place and never reassigned, so every change is
     * followed by notifyDataSetChanged.
     */
    public List<VideoBase> dataList = new ArrayList<>();

    /** page is the last 1-based page already in dataList. loadMoreInfos requests page + 1. */
    public int page = 1;
    public int pageSize = 10;

    @Override
    public int initLayout() {
        return R.layout.fragment_video_record_home;
    }

    @Override
    public void initView(View view) {
        // Binding comes first because initRefresh and initRecyclerView use the bound fields.
        // loadNewInfos starts last because its answer touches adapter and refreshLayout.
        ButterKnife.bind(this, view);
        initRefresh();
        initRecyclerView();
        loadNewInfos();
    }

    /** The type of the listed videos (getVideoList's type: 1 recorded, 2 on demand). */
    protected int videoType() {
        return 1;
    }

    /** What the listed videos are called, in the empty list and the log. */
    protected String videoName() {
        return "录播";
    }

    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected BaseQuickAdapter<VideoBase, BaseViewHolder> newAdapter() {
        return new RecordVideoAdapter(getContext(), dataList);
    }

    /**
     * The video reaches the detail screen as JSON under RecordVideoDetailsActivity.VIDEO,
     * serialised with the inherited gson.
     */
    protected void openDetails(VideoBase video) {
        Intent intent = new Intent(getContext(), RecordVideoDetailsActivity.class);
        intent.putExtra(RecordVideoDetailsActivity.VIDEO, gson.toJson(video));
        startActivity(intent);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(layoutManager());
        adapter = newAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Guards dataList.get against an empty list, where position has no item.
                if (dataList.size() == 0) {
                    return;
                }
                openDetails(dataList.get(position));
            }
        });
        // Inflated without a parent, so it is given MATCH_PARENT params explicitly; the adapter
        // shows it while dataList is empty.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) view.findViewById(R.id.tv_empty)).setText("还没有" + videoName() + "视频");
        adapter.setEmptyView(view);
    }

    private void hasMore() {
        // Load-more stays on only while every page so far came back full. With pageSize 10 on page
        // 2, 20 items enable it and 15 disable it. A last page of exactly 10 leaves it on, and the
        // next request then adds nothing and turns it off.
        refreshLayout.setEnableLoadMore(dataList.size() >= page * pageSize);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Starts off. hasMore enables it once a full first page arrives.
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
        // Asks for the page after the last loaded one. page advances only on a successful answer,
        // so after a failure the next attempt asks for the same page.
        VideoService.getInstance().getVideoList(videoType(), "", 0L, page + 1, pageSize, new ResponseCallback<SimpleResponse<List<VideoBase>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<VideoBase>> data) {
                if (data.getCode() == 1) {
                    dataList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    page++;
                    hasMore();
                } else {
                    Log.e(TAG, "获取" + videoName() + "视频列表:" + data.toString());
                }
                // Runs after success and failure alike, so the load-more footer closes after a 500
                // ms delay.
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "获取" + videoName() + "视频列表异常:" + e.toString());
                refreshLayout.finishLoadMore(500);
            }
        });
    }

    protected void loadNewInfos() {
        VideoService.getInstance().getVideoList(videoType(), "", 0L, 1, pageSize, new ResponseCallback<SimpleResponse<List<VideoBase>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<VideoBase>> data) {
                // Cleared on any answer, even one with a failing code, so a refused refresh shows
                // the empty view rather than old items; only onError keeps them.
                dataList.clear();
                if (data.getCode() == 1) {
                    dataList.addAll(data.getData());
                }
                adapter.notifyDataSetChanged();
                // page resets to 1 on every answer, so hasMore then compares the size with one
                // page: 10 items enable load-more and 7 disable it.
                page = 1;
                hasMore();
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "获取" + videoName() + "视频列表:" + throwable.toString());
                // On error, dataList and page stay as they were and only the refresh indicator is
                // closed.
                refreshLayout.finishRefresh(500);
            }
        });
    }
}
