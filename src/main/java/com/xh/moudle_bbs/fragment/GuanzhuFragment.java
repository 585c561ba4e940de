/*
 * Routed fragment showing a paged article list with pull-to-refresh and load-more. A refresh,
 * onStart and a DELETE_MY_ARTICLE event each fetch page 1 and replace the list; load-more fetches
 * the next page and appends it. After each successful load, hasMore turns load-more on only when
 * the list holds a full page for every page loaded. The list, adapter and page counter are public
 * so the row-action listeners can change them, and the static comment layout is shared with those
 * listeners.
 */
package com.xh.moudle_bbs.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.moudle_bbs.R;
import com.xh.moudle_bbs.R2;
import com.xh.moudle_bbs.adapter.ArticleAdapter;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.event.EventType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bbs/guanzhu")
public class GuanzhuFragment extends BaseFragment {

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Handed to ArticleAdapter and read by the row listeners; loads clear and refill this one list
     * in place.
     */
    public List<BbsArticle> dataList = new ArrayList<>();
    public ArticleAdapter adapter;
    /**
     * Last page loaded, counting from 1. A full reload resets it, and only a successful load-more
     * advances it.
     */
    public int page = 1;
    public int pageSize = 10;

    /**
     * Static so ItemChildClickListener and KeyBoardHideListener can show and hide the comment bar;
     * it holds the view from the latest initView call.
     */
    public static RelativeLayout relativeLayout;

    @Override
    public int initLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView(View view) {
        // Set before initRecyclerView, which passes it to the adapter.
        relativeLayout = view.findViewById(R.id.commentlayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        initRefresh();
        initRecyclerView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType type) {
        switch (type) {
            case DELETE_MY_ARTICLE:
                loadNewInfos();
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loadNewInfos();
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until hasMore finds a full page.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
                loadMoreInfos();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                loadNewInfos();
            }
        });
    }

    private void loadMoreInfos() {
        // Asks for the page after the current one. Page is bumped only on code 1, so a failed
        // attempt asks for the same page next time.
        ApiClient.getInstance().getArticleList(page + 1, pageSize, new ResponseCallback<SimpleResponse<List<BbsArticle>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<BbsArticle>> response) {
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取论坛资讯:" + gson.toJson(response.getData()));
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    page++;
                    hasMore();
                } else {
                    Log.e("TAG", "获取论坛失败:" + response.toString());
                }
                // Ends the load-more footer after 500 ms on both success and failure paths, so it
                // does not keep spinning.
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG", "获取论坛资讯异常:" + throwable.toString());
                refreshLayout.finishLoadMore(500);
            }
        });
    }

    private void loadNewInfos() {
        ApiClient.getInstance().getArticleList(1, pageSize, new ResponseCallback<SimpleResponse<List<BbsArticle>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<BbsArticle>> response) {
                // Cleared before the code check: a non-1 code leaves the list empty and shows the
                // empty view, while a transport error keeps the old rows.
                dataList.clear();
                if (response.getCode() == 1) {
                    Log.e("TAG", "获取论坛列表:" + gson.toJson(response.getData()));
                    dataList.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                // A full reload starts paging over, so the next load-more asks for page 2.
                page = 1;
                hasMore();
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("TAG", "获取论坛列表:" + throwable.toString());
                refreshLayout.finishRefresh(500);
            }
        });
    }

    private void hasMore() {
        // With pageSize 10 after two pages, 20 rows turn load-more on. 17 rows mean the last page
        // came back short, so it is turned off.
        if (dataList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter gets this fragment, the shared comment layout and the same dataList
        // instance.
        adapter = new ArticleAdapter(GuanzhuFragment.this, relativeLayout, recyclerView, getActivity(), dataList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With no data the adapter shows the empty view, so there is no article to open.
                if (dataList.size() == 0) {
                    return;
                }
                // Opens the post as the home's latest post does: the article as JSON.
                ARouter.getInstance().build("/bbs/activity/info").withString("article", gson.toJson(dataList.get(position)))
                        .withInt("currentpostion", position).navigation();
            }
        });

        // Only these registered child ids reach ItemChildClickListener: delete, comment and like.
        adapter.addChildClickViewIds(R.id.deleteTv);
        adapter.addChildClickViewIds(R.id.commentTv);
        adapter.addChildClickViewIds(R.id.zan);
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));

        // Shown by the adapter when dataList is empty, filling the whole list area.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        textView.setText("还没有人发送过帖子哦");
        adapter.setEmptyView(emptyView);
    }
}
