/*
 * Shows a class's showcase posts using the paging of PagedListActivity. This class supplies the
 * two-column grid, the cover-and-title rows, the empty text and the server call, which is keyed by
 * the current role's class id. A tap passes the tapped post to ClassDemeanorDetailsActivity.
 */
package com.xh.module_school.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.ClassDemeanor;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_school.R;

import java.util.List;

/**
 * The showcase posts of the current role's class, newest first, two to a row: pull to reload, load
 * more at the end; a tap opens the post.
 */
public class ClassDemeanorActivity extends PagedListActivity<ClassDemeanor> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("班级风采");
        // Positions match dataList because the base onCreate, which has already run, built the
        // adapter over that same list.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(ClassDemeanorActivity.this, ClassDemeanorDetailsActivity.class);
            intent.putExtra(ClassDemeanorDetailsActivity.DEMEANOR, dataList.get(position));
            startActivity(intent);
        });
    }

    @Override
    protected BaseQuickAdapter<ClassDemeanor, BaseViewHolder> createAdapter(List<ClassDemeanor> data) {
        return new BaseQuickAdapter<ClassDemeanor, BaseViewHolder>(R.layout.adapter_hot_record_video_school_item, data) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ClassDemeanor item) {
                // Glide loads the cover from the post's index image path, which PathUtils turns
                // into a full path.
                Glide.with(ClassDemeanorActivity.this).load(PathUtils.composePath(item.getIndexImage()))
                        .into((android.widget.ImageView) holder.getView(R.id.thumbnailIv));
                holder.setText(R.id.titleTv, item.getTitle());
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Override
    protected String emptyText() {
        return "暂无班级风采";
    }

    @Override
    protected boolean fetch(int page, ResponseCallback<SimpleResponse<List<ClassDemeanor>>> callback) {
        // Without a role or a class id there is nothing to ask for, so returning false makes the
        // base class stop the pull indicator without sending a request.
        if (DataRepository.role == null || DataRepository.role.getCla_id() == null) {
            return false;
        }
        // The class id is stored as text and parsed to a long, and each request asks for PAGE_SIZE
        // posts of the given page.
        SchoolApiClient.getInstance().fetchClassDemeanors(Long.parseLong(DataRepository.role.getCla_id()), page, PAGE_SIZE, callback);
        return true;
    }

    @Override
    protected String failureLog() {
        return "获取班级风采异常:";
    }
}
