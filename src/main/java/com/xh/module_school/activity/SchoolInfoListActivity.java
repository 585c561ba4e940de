package com.xh.module_school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.SchoolInformation;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's news, newest first: pull to reload, load more at the end; a tap opens the item in
 * the information details screen.
 */
public class SchoolInfoListActivity extends BackActivity {

    private static final int PAGE_SIZE = 10;

    private final List<SchoolInformation> dataList = new ArrayList<>();
    private BaseQuickAdapter<SchoolInformation, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_a_refresh_list);
        setTitle("学校资讯");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<SchoolInformation, BaseViewHolder>(R.layout.adapter_school_a_info_item, dataList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, SchoolInformation item) {
                holder.setText(R.id.titleTv, item.getTitle());
                holder.setText(R.id.timeTv, item.getCreateTime() == null ? ""
                        : TimeUtils.getTimeString(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }
        };
        recyclerView.setAdapter(adapter);
        View empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((TextView) empty.findViewById(R.id.tv_empty)).setText("暂无学校资讯");
        adapter.setEmptyView(empty);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent().setClassName(this, "com.xh.module_school.activity.SchoolInfomationMainDetailsActivity");
            intent.putExtra("infomation", dataList.get(position));
            startActivity(intent);
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(rl -> load(1));
        refreshLayout.setOnLoadMoreListener(rl -> load(page + 1));
        load(1);
    }

    private void load(int wanted) {
        Long schoolId = DataRepository.role != null ? DataRepository.role.getSchool_id()
                : DataRepository.school != null ? DataRepository.school.getId() : null;
        if (schoolId == null) {
            refreshLayout.finishRefresh();
            return;
        }
        SchoolApiClient.getInstance().getSchoolInformationList(schoolId, wanted, PAGE_SIZE,
                new ResponseCallback<SimpleResponse<List<SchoolInformation>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<SchoolInformation>> response) {
                        if (response.getCode() == 1) {
                            if (wanted == 1) {
                                dataList.clear();
                            }
                            page = wanted;
                            dataList.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            refreshLayout.setEnableLoadMore(response.getData().size() >= PAGE_SIZE);
                        } else {
                            showFailDialogAndDismiss(response.getMessage());
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "获取学校资讯异常:" + throwable);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
