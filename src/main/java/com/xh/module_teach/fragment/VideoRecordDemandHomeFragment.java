/*
 * Adapts the base class's paged list for on-demand videos. The overridden hooks supply type 2, its
 * name, a two-column grid and another cell adapter, and initView adds a banner above the grid.
 * Each call of loadNewInfos sends the banner's own request next to the base class's first-page
 * request. Banner pages and grid cells both open a video through the inherited openDetails.
 */
package com.xh.module_teach.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.repository.api.VideoService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_teach.R;
import com.xh.module_teach.R2;
import com.xh.module_teach.adapter.HotRecordVideoAdapter;
import com.xh.module_teach.adapter.RecommendVideoBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-demand page: a banner of the recommended videos (the most played of every type) over a
 * two-column grid of the hot on-demand videos (type 2, most played first), with pull-to-refresh
 * and paged load-more; a page or a cell opens the video's detail.
 */
@Route(path = "/teach/video/demand")
public class VideoRecordDemandHomeFragment extends VideoRecordHomeFragment {

    @BindView(R2.id.banner)
    public Banner banner;

    public List<VideoBase> recommendList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_video_demand_home;
    }

    @Override
    public void initView(View view) {
        // super.initView binds the views, banner included, so initBanner has to follow it.
        // super.initView has also already started loadNewInfos, and with it the banner's request.
        super.initView(view);
        initBanner();
    }

    @Override
    protected int videoType() {
        return 2;
    }

    @Override
    protected String videoName() {
        return "点播";
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        // Two cells per row, while hasMore still counts whole pages of pageSize items, so one full
        // page of ten fills five rows.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected BaseQuickAdapter<VideoBase, BaseViewHolder> newAdapter() {
        return new HotRecordVideoAdapter(getContext(), dataList);
    }

    /** The list's first page comes with the recommendations, at the start and on each refresh. */
    @Override
    protected void loadNewInfos() {
        // The two requests answer independently, so a failure of one still leaves the other's view
        // updated.
        getRecommendRecordVideoList();
        super.loadNewInfos();
    }

    private void initBanner() {
        banner.setAdapter(new RecommendVideoBannerAdapter(recommendList, getContext()));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                openDetails((VideoBase) data);
            }
        });
    }

    private void getRecommendRecordVideoList() {
        // Type 0 instead of videoType(), and page 1 of five items. The banner never pages; it
        // shows only this one answer.
        VideoService.getInstance().getVideoList(0, "", 0L, 1, 5, new ResponseCallback<SimpleResponse<List<VideoBase>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<VideoBase>> data) {
                // As in the base class, code 1 marks success; on any other code or on an error the
                // banner keeps what it showed before.
                if (data.getCode() == 1) {
                    banner.setDatas(data.getData());
                } else {
                    Log.e(TAG, "获取推荐视频:" + data.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "获取推荐视频异常:" + e.toString());
            }
        });
    }
}
