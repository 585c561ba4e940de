/*
 * Shows, as a five-column grid, the students of one class whose status for one homework is type 2,
 * and opens a student's work when tapped. ARouter fills workId and clasId in initLayout, and
 * initView wires the grid and pull-to-refresh and then makes the first request. Each request
 * fetches every status row for the class and homework in one call and sorts the rows by type. It
 * then swaps the type 2 rows into dataList, the list the adapter was built with, and tells the
 * adapter to redraw. Load-more stays off, so the whole list comes from that single response.
 */
package com.xh.module_school.fragment.school;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.SchoolWorkStatus;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.activity.HomworkTeacherCheckActivity;
import com.xh.module_school.adapter.TeacherCheckHomewordAdapter;

import java.util.ArrayList;
import java.util.List;

//详情列表页- 已完成
@Route(path = "/school/homeword/teacherCheck_complete")
public class TeacherHomewordCompFragment extends BaseFragment {
    /**
     * Both views are found in initView and are null until it has run; the request callbacks use
     * them.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * page and pageSize are read only by hasMore.
     */
    public int page = 1;
    public int pageSize = 5;

    //作业id
    @Autowired(name = "workId")
    public Long workId = 0L;

    //班级id
    @Autowired(name = "clasId")
    public Long clasId = 0L;

    public TeacherCheckHomewordAdapter adapter;
    public List<SchoolWorkStatus> dataList = new ArrayList<>();

    @Override
    public int initLayout() {
        // Fills clasId and workId from the fragment arguments; until this runs both keep their
        // default of 0.
        ARouter.getInstance().inject(this);
        return R.layout.fragment_homewordclass;
    }

    /**
     * Nothing is paged: every row for clasId and workId arrives in one response. The callbacks use
     * refreshLayout and adapter, so initView must have set them before this is called.
     */
    private void load4ClassInfos() {
        SchoolApiClient.getInstance()
                .getHomeWorkStatusByClasId(clasId, workId, new ResponseCallback<SimpleResponse<List<SchoolWorkStatus>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<SchoolWorkStatus>> response) {
                        Log.e("TAG", "getHomeWorkStatusByClasId 成功：" + gson.toJson(response));
                        // The spinner is stopped before the code check, so it also ends when the
                        // server answers with a code other than 1; in that case dataList and the
                        // grid keep their previous rows.
                        refreshLayout.finishRefresh();
                        if (response.getCode() == 1) {

                            List<SchoolWorkStatus> unfinished = new ArrayList<>();
                            List<SchoolWorkStatus> finished = new ArrayList<>();
                            // Types 0 and 1 go to unfinished and type 2 goes to finished. Any other
                            // type is dropped. This page shows only the type 2 rows.
                            for (SchoolWorkStatus status : response.getData()) {
                                if (status.getType() == 0 || status.getType() == 1) {
                                    unfinished.add(status);
                                } else if (status.getType() == 2) {
                                    finished.add(status);
                                }
                            }

                            // Clearing first makes each load replace the rows instead of adding
                            // them again on every pull-to-refresh.
                            dataList.clear();
                            dataList.addAll(finished);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only ends the spinner; the grid still shows whatever it
                        // last loaded.
                        Log.e(TAG, "异常:" + e.toString());
                        refreshLayout.finishRefresh();
                    }
                });
    }




    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Load-more starts disabled and its listener only logs, so pulling up fetches nothing; a
        // pull-down reloads the whole list through load4ClassInfos.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "加载更多");
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG", "刷新");
                load4ClassInfos();
            }
        });
    }

    /**
     * Turns load-more on when dataList has at least page * pageSize rows: with page 1 and pageSize
     * 5, four rows leave it off and five or more turn it on.
     */
    private void hasMore() {
        if (dataList.size() >= page * pageSize) {
            //load more
            refreshLayout.setEnableLoadMore(true);
        } else {
            //no more
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void initRecyclerView() {
        // Five cells per row: for example, twelve students fill two full rows and two cells of a
        // third.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new TeacherCheckHomewordAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes dataList directly, so it has to match the order the adapter
                // shows. Each tapped row must have a student, since getStudent() is used without a
                // null check. readStu and isDetails are both sent as 2 from this page.
                Intent intent=new Intent(getContext(),HomworkTeacherCheckActivity.class);
                intent.putExtra("readStu",2);
                intent.putExtra("workId",dataList.get(position).getWorkId());
                intent.putExtra("studentID",dataList.get(position).getStudent().getId());
                intent.putExtra("isDetails",2);
                intent.putExtra("classInfo",dataList.get(position).getStudent().getName());
                // getContext() is read when the tap happens; a Fragment that is no longer attached
                // returns null here.
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayoutjudge);
        recyclerView = view.findViewById(R.id.recyclerView);


        initRecyclerView();
        initRefresh();

        // The first load is called directly, without the refresh spinner; later loads come only
        // from a pull-down.
        load4ClassInfos();
    }

    /**
     * Adds nothing to the base behaviour, so the list is not reloaded when the fragment comes back
     * to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
}
