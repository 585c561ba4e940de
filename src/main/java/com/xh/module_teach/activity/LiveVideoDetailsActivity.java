/*
 * Shows one routed video with its title, description and url. The player is prepared from those
 * intent extras, the description fills a text view, and the list below shows a "no comments yet"
 * placeholder. onCreate binds the views and injects the extras before any init method runs,
 * because every init method uses bound views and initData also reads the injected fields. All
 * playback is released on pause. A back press goes to the player first.
 */
package com.xh.module_teach.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseApplication;
import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_teach.R;
import com.xh.module_teach.R2;
import com.xh.module_teach.adapter.RecordVideoAdapter;

import com.jaeger.library.StatusBarUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 录播详情
 */
@Route(path = "/teach/video/live/info")
public class LiveVideoDetailsActivity extends AppCompatActivity {

    public static final String VIDEO = "VIDEO";
    /**
     * title, content and url are filled by ARouter injection in onCreate from extras of the same
     * names; each stays null when its extra is absent.
     */
    @Autowired
    public String title;
    @Autowired
    public String content;
    @Autowired
    public String url;

    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.jz_video)
    public JzvdStd jzVideo;
    @BindView(R2.id.introTv)
    public TextView contentTv;

    public RecordVideoAdapter adapter;

    /**
     * The adapter holds this same list. Nothing in this class adds to it, so the empty view set in
     * initRecyclerView is what appears.
     */
    public List<VideoBase> dataList = new ArrayList<VideoBase>();

    private void loadNewInfos() {
    }

    private void loadMoreInfos() {
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the key, for example by leaving
        // fullscreen. The activity closes only when it did not.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video_details);
        // Binding must come first because initRefresh, initRecyclerView and initData all use the
        // bound views.
        ButterKnife.bind(this);
        // Injection must come before initData, which reads url, title and content.
        ARouter.getInstance().inject(this);
        initRefresh();
        initRecyclerView();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        // This runs after the white status-bar colour is set, so the translucent setting is
        // applied last.
        QMUIStatusBarHelper.translucent(this);
        initData();
    }

    /**
     * 初始化途径过来的数据
     */
    private void initData() {
        BaseApplication.getProxy(this).getProxyUrl(PathUtils.composePath(url));
        // setUp only prepares the player with the injected url and title; nothing here starts
        // playback.
        jzVideo.setUp(url, title);
        contentTv.setText(content);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordVideoAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (dataList.size() == 0) return;
            }
        });
        // The view is inflated with no parent, so its layout params are set by hand to fill the
        // list area.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("还没有人发表评论");
        adapter.setEmptyView(emptyView);
    }

    private void initRefresh() {
        // Refresh and load-more are both turned off. While these flags stay false, the listeners
        // registered below are not triggered by gestures.
        refreshLayout.setEnableRefresh(false);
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

    @Override
    public void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
