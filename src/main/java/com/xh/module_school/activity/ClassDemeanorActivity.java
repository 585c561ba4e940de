package com.xh.module_school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.xh.module.base.utils.PathUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.ClassDemeanor;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The showcase posts of the current role's class, newest first, two to a row: pull to reload, load
 * more at the end; a tap opens the post.
 */
public class ClassDemeanorActivity extends BackActivity {

    private static final int PAGE_SIZE = 10;

    private final List<ClassDemeanor> dataList = new ArrayList<>();
    private BaseQuickAdapter<ClassDemeanor, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_a_refresh_list);
        setTitle("班级风采");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new BaseQuickAdapter<ClassDemeanor, BaseViewHolder>(R.layout.adapter_hot_record_video_school_item, dataList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ClassDemeanor item) {
                Glide.with(ClassDemeanorActivity.this).load(PathUtils.composePath(item.getIndexImage()))
                        .into((android.widget.ImageView) holder.getView(R.id.thumbnailIv));
                holder.setText(R.id.titleTv, item.getTitle());
            }
        };
        recyclerView.setAdapter(adapter);
        View empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((TextView) empty.findViewById(R.id.tv_empty)).setText("暂无班级风采");
        adapter.setEmptyView(empty);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                Intent intent = new Intent(ClassDemeanorActivity.this, ClassDemeanorDetailsActivity.class);
                intent.putExtra(ClassDemeanorDetailsActivity.DEMEANOR, dataList.get(position));
                startActivity(intent);
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(rl -> load(1));
        refreshLayout.setOnLoadMoreListener(rl -> load(page + 1));
        load(1);
    }

    private void load(int wanted) {
        if (DataRepository.role == null || DataRepository.role.getCla_id() == null) {
            refreshLayout.finishRefresh();
            return;
        }
        SchoolApiClient.getInstance().fetchClassDemeanors(Long.parseLong(DataRepository.role.getCla_id()), wanted, PAGE_SIZE,
                new ResponseCallback<SimpleResponse<List<ClassDemeanor>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<ClassDemeanor>> response) {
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
                        Log.e(TAG, "获取班级风采异常:" + throwable);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
