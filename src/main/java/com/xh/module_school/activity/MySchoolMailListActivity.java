/*
 * Lists SchoolmasterMailbox letters using PagedListActivity's paging: a single-column list of
 * title and time, an empty text, and a request keyed by the current role's school id.
 */
package com.xh.module_school.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.SchoolmasterMailbox;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

import java.util.List;

/**
 * The letters the user has sent to the headmaster of the current school, newest first: pull to
 * reload, load more at the end.
 */
public class MySchoolMailListActivity extends PagedListActivity<SchoolmasterMailbox> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的信件");
    }

    @Override
    protected BaseQuickAdapter<SchoolmasterMailbox, BaseViewHolder> createAdapter(List<SchoolmasterMailbox> data) {
        // Rows reuse the generic info item layout and show only the title and the creation time.
        return new BaseQuickAdapter<SchoolmasterMailbox, BaseViewHolder>(R.layout.adapter_school_a_info_item, data) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, SchoolmasterMailbox item) {
                holder.setText(R.id.titleTv, item.getTitle());
                // A letter without a creation time shows an empty time instead of a formatted one.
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
        return "暂无信件";
    }

    @Override
    protected boolean fetch(int page, ResponseCallback<SimpleResponse<List<SchoolmasterMailbox>>> callback) {
        // With no role the school is unknown, so false tells the base class that no request went
        // out and it only stops the pull indicator.
        if (DataRepository.role == null) {
            return false;
        }
        // The request carries the role's school id together with the page number and PAGE_SIZE.
        SchoolApiClient.getInstance().getSchoolmasterMailboxes(DataRepository.role.getSchool_id(), page, PAGE_SIZE, callback);
        return true;
    }

    @Override
    protected String failureLog() {
        // Prefix of the logged error, which is followed by the throwable.
        return "获取我发送的信件异常:";
    }
}
