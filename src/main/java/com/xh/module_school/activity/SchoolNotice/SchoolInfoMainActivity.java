/*
 * Lists school notices in a paged, pull-to-refresh list, marks a notice as read and opens its
 * detail screen on tap, and offers a publish menu entry. A refresh runs on every onStart and on
 * pull. It asks for page 1 and replaces informationList, while a load more asks for page plus one
 * and appends. Both turn load more on or off from the size of the page just received. For users
 * whose role id is 1, rows can be swiped left to delete them. SwipeDeleteCallback and its
 * listeners read and change this activity's informationList, infomationAdapter, mHandler and
 * dialogs directly.
 */
package com.xh.module_school.activity.SchoolNotice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BackActivity;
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
 * Registered with ARouter under this path.
 */
@Route(path = "/school/main/notify")
public class SchoolInfoMainActivity extends BackActivity {
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    public SchoolInfomationAdapter2 infomationAdapter;
    /**
     * Shared with the swipe-delete classes, which remove the deleted notice from it and notify
     * infomationAdapter; it is changed in place, never replaced.
     */
    public List<SchoolInformation> informationList = new ArrayList<>();
    /**
     * The swipe-delete classes also use this as their log tag.
     */
    public String TAG = "SchoolInfoListActivity";
    /**
     * page is the last page number loaded, starting at 1; pageSize is the page length sent with
     * each request.
     */
    public int page = 1, pageSize = 10;

    /**
     * 判断是否有更多消息
     */
    private void hasMore(List<SchoolInformation> lastPage) {
        // Load more stays on only while the last loaded page came back full. For example, a page
        // of 10 notices keeps it on, while 5 notices turns it off.
        if (lastPage.size() >= pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initTouch() {
        // The callback is bound to this activity, so its dialogs and deletes act on this screen's
        // list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeDeleteCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * 加载更多通知
     */
    private void loadMoreInfos() {
        // Asks for the page after page. page grows and the rows are appended only when the code is
        // 1, so after another code or an error the next load more asks for the same page.
        SchoolApiClient.getInstance().getSchoolInformationList(DataRepository.school.getId()
                , DataRepository.userInfo.getUid(), page + 1, pageSize, new ResponseCallback<SimpleResponse<List<SchoolInformation>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<SchoolInformation>> simpleResponse) {
                        if (simpleResponse.getCode() == 1) {
                            Log.e(TAG, "获取学校资讯:" + gson.toJson(simpleResponse.getData()));
                            informationList.addAll(simpleResponse.getData());
                            infomationAdapter.notifyDataSetChanged();
                            page++;
                            hasMore(simpleResponse.getData());
                        }
                        // The footer spinner stops 500 ms later on every success reply, whatever
                        // the code.
                        refreshLayout.finishLoadMore(500);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "获取学校资讯异常:" + throwable.toString());
                        refreshLayout.finishLoadMore(500);
                    }
                });
    }

    /**
     * 加载新的学校资讯
     */
    private void loadNewInfos() {
        // Without a school id no request is made.
        if (DataRepository.school == null || DataRepository.school.getId() == null)
            return;
        SchoolApiClient.getInstance().getSchoolInformationList(DataRepository.school.getId(), DataRepository.userInfo.getUid(), 1, pageSize, new ResponseCallback<SimpleResponse<List<SchoolInformation>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<SchoolInformation>> simpleResponse) {
                // Closes the loading dialog shown at the end of onCreate.
                dismissDialog();
                if (simpleResponse.getCode() == 1) {
                    Log.d("TAG", "获取学校资讯:" + gson.toJson(simpleResponse.getData()));
                    // Rows are replaced only when the code is 1; any other code keeps the current
                    // list.
                    informationList.clear();
                    informationList.addAll(simpleResponse.getData());
                    infomationAdapter.notifyDataSetChanged();
                    // page resets because only the first page is held now.
                    page = 1;
                    hasMore(simpleResponse.getData());
                } else {
                    Log.d("TAG", "获取学校资讯:" + gson.toJson(simpleResponse.getData()));
                }

                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                Log.d("TAG", "获取学校资讯异常:" + throwable.toString());
                refreshLayout.finishRefresh(500);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_info_list);
        ButterKnife.bind(this);
        refreshLayout.setEnableRefresh(true);
        // Load more starts off, and hasMore turns it on once a full first page arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e(TAG, "加载更多");
                loadMoreInfos();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e(TAG, "刷新");
                loadNewInfos();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        infomationAdapter = new SchoolInfomationAdapter2(this, informationList);
        recyclerView.setAdapter(infomationAdapter);
        infomationAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                // An empty list has nothing to open, so get is never reached on it.
                if (informationList.size() == 0) return;
                final SchoolInformation infomation = informationList.get(position);//当前点击的信息
                //调用接口传一个已读
                SchoolApiClient.getInstance().markInformationRead(DataRepository.userInfo.getUid(), infomation.getId(), 1L, new ResponseCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(SimpleResponse simpleResponse) {
                        if (simpleResponse.getCode() == 1) {
                            // infomation is the same object held in informationList, so the redraw
                            // shows the row as read.
                            infomation.setRead(true);
                            infomationAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
                //启动阅读界面
                Intent infoIntent = new Intent(SchoolInfoMainActivity.this, InfoActivity.class);
                // InfoActivity reads the notice back under the same key.
                infoIntent.putExtra(InfoActivity.INFOMATION, infomation);
                startActivity(infoIntent);

            }
        });

        // Swipe-to-delete is attached only when the current role id is 1.
        if (DataRepository.role.getId() == 1) {
            initTouch();
        }

        View emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂时没有新的学校通知");
        // The adapter shows this view whenever informationList is empty.
        infomationAdapter.setEmptyView(emptyView);
        // The loading dialog is closed by the reply to the loadNewInfos call made in onStart.
        showLoadingDialog("加载中...");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The publish entry carries the publishDemeanor id, which onOptionsItemSelected matches,
        // and it always shows in the action bar.
        menu.add(Menu.NONE, R.id.publishDemeanor, Menu.NONE, "发布")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.publishDemeanor) {
            // Opens AddActivity; the super call still runs afterwards.
            startActivity(new Intent(this, AddActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads page 1 each time the activity starts, so the list is fresh after returning from
        // another screen.
        loadNewInfos();
        if (DataRepository.school != null)
            Log.d("TAG", "onStart: id============" + DataRepository.school.getId());
    }
}
