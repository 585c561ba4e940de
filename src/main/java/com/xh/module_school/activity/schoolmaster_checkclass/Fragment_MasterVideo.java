/*
 * Shows video monitors as a two-column grid, loaded from SchoolApiClient.getVideoMonitors with two
 * fixed IDs. Pull-to-refresh and onStart reload page one. Load-more appends page + 1, and hasMore
 * compares the item count with page times pageSize to enable or disable load-more. Playback is
 * released through Jzvd when the fragment pauses, and a switch to landscape is forwarded to the
 * adapter.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.result.VideoMonitor;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/school/work/schoolworkwchoolvideo")
public class Fragment_MasterVideo extends BaseFragment {

  @BindView(R2.id.dateLayout)
  public LinearLayout dateLayout;
  @BindView(R2.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R2.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;

  public List<VideoMonitor> dataList = new ArrayList<>();
  public AdapterVideo adapter;

  /**
   * Counts pages held in dataList: reset to 1 on reload and raised only after an appended page
   * succeeds.
   */
  public int page = 1;
  public int pageSize = 10;

  @Override
  public int initLayout() {
    ARouter.getInstance().inject(this);
    // Uses the contact-teacher layout; its date row is hidden in initView.
    return R.layout.fragment_schoolmaster_contacteacher;
  }

  @Override
  public void initView(View rootView) {
    ButterKnife.bind(this, rootView);

    // No date filter applies to the video list, so the date row is removed from the layout instead
    // of only made invisible.
    dateLayout.setVisibility(View.GONE);
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    // The adapter receives the activity rather than a plain context.
    adapter = new AdapterVideo(getActivity(), dataList);
    recyclerView.setAdapter(adapter);
    initRefresh();
  }

  private void hasMore() {
    // With pageSize 10, page 1 holding 10 items keeps load-more on, while 7 items turn it off. A
    // full final page costs one empty request before load-more is disabled.
    if (dataList.size() >= pageSize * page) {
      refreshLayout.setEnableLoadMore(true);
    } else {
      refreshLayout.setEnableLoadMore(false);
    }
  }

  private void initRefresh() {
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Log.e("TAG", "加载更多");
        loadmoreData();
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

  @Override
  public void onStart() {
    super.onStart();
    // Each restart reloads page one, so pages appended earlier are dropped.
    loadData();
  }

  private void loadData() {
    // Both IDs are fixed, and a reload always asks for page 1.
    SchoolApiClient.getInstance().getVideoMonitors(715153984603553792L,
        715679245375897600L,
        1, pageSize, new ResponseCallback<SimpleResponse<List<VideoMonitor>>>() {
          @Override
          public void onSuccess(SimpleResponse<List<VideoMonitor>> response) {
            // Only code 1 changes the list; other codes just stop the refresh indicator.
            if (response.getCode() == 1) {
              Log.e("TAG", "获取学校视频列表:=====" + gson.toJson(response.getData()));
              dataList.clear();
              List<VideoMonitor> list = response.getData();

              Log.e("TAG", "获取学校视频列表:===size==" + list.size());

              dataList.addAll(list);
              adapter.notifyDataSetChanged();
              // Reset before hasMore so the count is compared against one page.
              page = 1;
              hasMore();
              refreshLayout.finishRefresh(500);
            } else {
              refreshLayout.finishRefresh(500);
            }
          }

          @Override
          public void onError(Throwable throwable) {
            Log.e("TAG", "获取学校视频列表异常:" + throwable.toString());
            refreshLayout.finishRefresh(500);
          }
        });
  }

  private void loadmoreData() {
    Log.e("TAG", "获取学校视频列表:" + gson.toJson("=======start======"));

    SchoolApiClient.getInstance().getVideoMonitors(715153984603553792L,
        715679245375897600L,
        page + 1, pageSize, new ResponseCallback<SimpleResponse<List<VideoMonitor>>>() {
          @Override
          public void onSuccess(SimpleResponse<List<VideoMonitor>> response) {
            if (response.getCode() == 1) {
              Log.e("TAG", "获取学校视频列表:=====" + gson.toJson(response.getData()));
              List<VideoMonitor> list = response.getData();

              dataList.addAll(list);
              adapter.notifyDataSetChanged();
              page = page + 1;
              hasMore();
              refreshLayout.finishLoadMore(500);
            } else {
              refreshLayout.finishLoadMore(500);
            }
          }

          @Override
          public void onError(Throwable throwable) {
            Log.e("TAG", "获取学校视频列表异常:" + throwable.toString());
            refreshLayout.finishLoadMore(500);
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (Jzvd.backPress()) {

    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing releases every player so no video keeps playing while the fragment is off screen.
    Jzvd.releaseAllVideos();
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Only landscape reaches the adapter; portrait is just logged.
    switch (newConfig.orientation) {
      case Configuration.ORIENTATION_PORTRAIT:
        Log.d("TAG", "onConfigurationChanged: 竖屏");
        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        Log.d("TAG", "onConfigurationChanged: 横屏");
        adapter.changeoration();
        break;
    }
  }
}
