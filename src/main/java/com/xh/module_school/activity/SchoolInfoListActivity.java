/*
 * Lists the school's news items a page at a time on top of PagedListActivity, which supplies
 * adapter, dataList and PAGE_SIZE and declares the hooks overridden here. createAdapter and
 * createLayoutManager build the rows, fetch asks the server for one page of the current school's
 * items, and emptyText and failureLog give the texts for an empty list and a failed load. A tap on
 * a row sends that row's item to the detail screen.
 */
package com.xh.module_school.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.SchoolInformation;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;

/**
 * The school's news, newest first: pull to reload, load more at the end; a tap opens the item in
 * the information details screen.
 */
public class SchoolInfoListActivity extends PagedListActivity<SchoolInformation> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("学校资讯");
        // The adapter is used right after super.onCreate, so it has to exist by then; position
        // indexes dataList, the list the adapter shows.
        adapter.setOnItemClickListener((a, view, position) -> {
            // The target is named by a string, so a wrong or renamed class name is only found at
            // run time, when startActivity fails to resolve it.
            Intent intent = new Intent().setClassName(this, "com.xh.module_school.activity.SchoolInfomationMainDetailsActivity");
            intent.putExtra(SchoolInfomationMainDetailsActivity.INFOMATION, dataList.get(position));
            startActivity(intent);
        });
    }

    @Override
    protected BaseQuickAdapter<SchoolInformation, BaseViewHolder> createAdapter(List<SchoolInformation> data) {
        return new BaseQuickAdapter<SchoolInformation, BaseViewHolder>(R.layout.adapter_school_a_info_item, data) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, SchoolInformation item) {
                holder.setText(R.id.titleTv, item.getTitle());
                // A missing creation time shows an empty string instead of passing null to
                // TimeUtils.
                holder.setText(R.id.timeTv, item.getCreateTime() == null ? ""
                        : TimeUtils.getTimeString(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected String emptyText() {
        return "暂无学校资讯";
    }

    @Override
    protected boolean fetch(int page, ResponseCallback<SimpleResponse<List<SchoolInformation>>> callback) {
        // The role is asked first: if a role exists but has no school id, the result is null and
        // DataRepository.school is not consulted.
        Long schoolId = DataRepository.role != null ? DataRepository.role.getSchool_id()
                : DataRepository.school != null ? DataRepository.school.getId() : null;
        // With no school, no request is made and the callback is never called; true means the
        // request was started and the callback will report its outcome.
        if (schoolId == null) {
            return false;
        }
        SchoolApiClient.getInstance().getSchoolInformationList(schoolId, page, PAGE_SIZE, callback);
        return true;
    }

    @Override
    protected String failureLog() {
        return "获取学校资讯异常:";
    }
}
