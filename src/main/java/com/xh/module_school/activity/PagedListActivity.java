/*
 * onCreate builds the list from the subclass's layout manager, adapter and empty text, then
 * load(1) asks fetch for the first page. A successful answer replaces the list for page 1 or
 * appends to it for later pages, records the page reached, and turns load-more on only after a
 * full page. The pull and load-more gestures call load again, and every answer stops both
 * indicators.
 */
package com.xh.module_school.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A server list, page by page: pull to reload, load more at the end (on while a full page came
 * back), an empty text when there is none. Subclasses give the title, rows and the call.
 */
public abstract class PagedListActivity<T> extends BackActivity {

    protected static final int PAGE_SIZE = 10;

    protected final List<T> dataList = new ArrayList<>();
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page loaded successfully. It moves only on success, so a failed load-more asks for the
     * same next page again.
     */
    private int page = 1;

    /** The list's rows over dataList. */
    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter(List<T> data);

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract String emptyText();

    /** Asks for page (from 1); false when the call can't be made (nothing to list it for). */
    protected abstract boolean fetch(int page, ResponseCallback<SimpleResponse<List<T>>> callback);

    /** What the log says when the call fails. */
    protected abstract String failureLog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_a_refresh_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter(dataList);
        recyclerView.setAdapter(adapter);
        // Inflating without a parent drops the layout's own size, so full-size params are set by
        // hand.
        View empty = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) empty.findViewById(R.id.tv_empty)).setText(emptyText());
        adapter.setEmptyView(empty);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more stays off until a first page comes back full.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(rl -> load(1));
        refreshLayout.setOnLoadMoreListener(rl -> load(page + 1));
        load(1);
    }

    private void load(int wanted) {
        boolean asked = fetch(wanted, new ResponseCallback<SimpleResponse<List<T>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<T>> response) {
                // Code 1 marks success. Any other code leaves the list and the page unchanged and
                // shows the server's message.
                if (response.getCode() == 1) {
                    if (wanted == 1) {
                        dataList.clear();
                    }
                    page = wanted;
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    // With PAGE_SIZE 10, a page of 10 keeps load-more on, while a page of 7 means
                    // the end was reached and turns it off.
                    refreshLayout.setEnableLoadMore(response.getData().size() >= PAGE_SIZE);
                } else {
                    showFailDialogAndDismiss(response.getMessage());
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, failureLog() + throwable);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        // No request went out, so no callback will stop the pull indicator; it is stopped here
        // instead.
        if (!asked) {
            refreshLayout.finishRefresh();
        }
    }
}
