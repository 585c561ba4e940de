/*
 * Lists the schoolmaster mailbox letters of the user's school in a paged, pull-to-refresh list,
 * and opens a letter's detail screen on tap. A refresh asks for page 1 and replaces mailboxList,
 * and a load more asks for the page after page and appends to it. Both replies end in hasMore,
 * which turns load more on or off by comparing the list size with page times pageSize. Both also
 * stop the refresh layout's spinner after a 500 ms delay. The adapter shares mailboxList, so every
 * change to it is followed by a notify call.
 */
package com.xh.module_school.activity.SchoolNotice;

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
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.entity.SchoolmasterMailbox;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.activity.SchoolMailDetailsActivity;
import com.xh.module_school.adapter.SchoolmasterMailboxAdapter1;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so it can be looked up by route instead of by class.
 */
@Route(path = "/school/leave/masteremail")
public class Fragment_email extends BaseFragment {

    @BindView(R2.id.rv_list)
    public RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public SchoolmasterMailboxAdapter1 mailboxAdapter;
    /**
     * page is the number of pages held in mailboxList; pageSize is sent with every request as the
     * page length.
     */
    public int page = 1, pageSize=100;
    /**
     * Backing list of the adapter; it is only cleared and appended in place, never replaced, so
     * the adapter keeps seeing it.
     */
    public List<SchoolmasterMailbox> mailboxList = new ArrayList<>();
    public int c = 1;


    /**
     * 判断是否有更多消息
     */
    private void hasMore() {
        // Load more stays on only while every loaded page was full. With page 1 and pageSize 100,
        // 100 letters turn it on and 40 letters turn it off.
        if (mailboxList.size() >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }



    /**
     * 初始化滚动刷新
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load more starts on, and hasMore switches it after the first reply.
        refreshLayout.setEnableLoadMore(true);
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

    /**
     * 加载信息
     */
    private void loadData() {
        // Always asks for page 1 for the school of the user's first role, so the roles list must
        // not be empty.
        SchoolApiClient.getInstance().getSchoolmasterMailboxes(DataRepository.userInfo.getRoles().get(0).getSchool_id(), 1, pageSize, new ResponseCallback<SimpleResponse<List<SchoolmasterMailbox>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<SchoolmasterMailbox>> listSimpleResponse) {
                dismissDialog();
                // The list is cleared before the code is checked, so a reply with another code
                // leaves it empty and the empty view shows.
                mailboxList.clear();
                if (listSimpleResponse.getCode() == 1) {
                    Log.e("TAG", "获取我发送的信件:" + gson.toJson(listSimpleResponse.getData()));
                    mailboxList.addAll(listSimpleResponse.getData());
                }
                // page goes back to 1 on every successful reply, matching the single page now
                // held.
                page = 1;
                hasMore();
                mailboxAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                Log.e("TAG", "获取我发送的信件:" + throwable.toString());
                refreshLayout.finishRefresh(500);
            }
        });
    }

    /**
     * 加载更多信息
     */
    private void loadMoreData() {
        // page grows only when the code is 1, so after a failed reply the next load more asks for
        // the same page again.
        SchoolApiClient.getInstance().getSchoolmasterMailboxes(DataRepository.userInfo.getRoles().get(0).getSchool_id(), page + 1, pageSize, new ResponseCallback<SimpleResponse<List<SchoolmasterMailbox>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<SchoolmasterMailbox>> listSimpleResponse) {
                dismissDialog();
                if (listSimpleResponse.getCode() == 1) {
                    Log.e("TAG", "获取我发送的信件:" + gson.toJson(listSimpleResponse.getData()));
                    mailboxList.addAll(listSimpleResponse.getData());
                    page++;
                }
                hasMore();
                mailboxAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(500);
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                Log.e("TAG", "获取我发送的信件:" + throwable.toString());
                refreshLayout.finishLoadMore(500);
            }
        });
    }

    @Override
    public int initLayout() {
        // Dependencies are injected by ARouter before the layout id is handed back.
        ARouter.getInstance().inject(this);
        return R.layout.activity_my_school_mail_list;
    }


    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        // Views are bound before initView uses them, and the adapter exists before the reply from
        // loadData notifies it.
        initView();
        loadData();
        initRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 重新加载信件
        loadData();
    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mailboxAdapter = new SchoolmasterMailboxAdapter1(getContext(), mailboxList);
        recyclerView.setAdapter(mailboxAdapter);
        mailboxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With no letters there is nothing to open, so get is never reached on an empty
                // list.
                if (mailboxList.size() == 0) return;
                SchoolmasterMailbox mailbox = mailboxList.get(position);
                //启动阅读界面
                Intent mIntent = new Intent(getContext(), SchoolMailDetailsActivity.class);
                // The letter goes to the detail screen as an extra under that screen's MAILBOX
                // key.
                mIntent.putExtra(SchoolMailDetailsActivity.MAILBOX, mailbox);
                startActivity(mIntent);
            }
        });
        // The view is inflated with no parent, so a match-parent size is set explicitly
        // to make the empty view fill the list.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("您还没有收到过信件");

        // The adapter shows this view in place of rows whenever mailboxList is empty.
        mailboxAdapter.setEmptyView(emptyView);
    }


}
