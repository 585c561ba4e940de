/*
 * Shows a paged list of delay-study records for the current school and the first student in
 * `DataRepository.studentList`, fetched through `SchoolApiClient`. A fresh load replaces the list
 * from page 1. It runs whenever the screen starts and on pull-to-refresh. Loading more requests
 * the next page and appends to it. `page`, `pageSize` and `data` are shared by both loaders and by
 * `hasMore`. The adapter shows `data` directly, so each loader changes that list in place and then
 * notifies the adapter. Tapping a row opens `InfoRecordParentsActivity` with that record under the
 * extra key "DelayStudy".
 */
package com.xh.module_school.activity.delayStudy

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.module.base.BackActivity
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.entity.result.DelayStudyResult
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.DelayStudyParentsRecordAdapter
import kotlinx.android.synthetic.main.activity_delay_study.*

class RecordParentsActivity : BackActivity() {

    // Turns on load-more only while every requested page came back full. For example, with page 2
    // and pageSize 10, 20 items enable it and 15 disable it. If the last page is exactly full, one
    // more request returns nothing and then switches it off.
    private fun hasMore() {
        if (data.size >= page * pageSize) {
            refreshLayout.isEnableLoadMore = true
        } else {
            refreshLayout.isEnableLoadMore = false
        }
    }

    var parentsAdapter: DelayStudyParentsRecordAdapter? = null
    var page = 1
    var pageSize = 10
    // This same list instance is handed to the adapter, so it must be cleared and filled in place
    // rather than reassigned.
    var data = mutableListOf<DelayStudyResult>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delay_study)
        initView()
        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Reloading here refreshes the list each time the screen becomes visible again, for
        // example after returning from the detail screen.
        loadNewInfos()
    }

    private fun initRefresh() {
        refreshLayout.isEnableRefresh = true
        // Stays off until the first response shows a full page.
        refreshLayout.isEnableLoadMore = false
        refreshLayout.setOnLoadMoreListener {
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }
        refreshLayout.setOnRefreshListener {
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        parentsAdapter = DelayStudyParentsRecordAdapter(this, data)
        recyclerView.adapter = parentsAdapter

        // The position `i` indexes `data` directly, because the adapter holds that same list.
        parentsAdapter?.setOnItemClickListener { adapter, view, i ->
            Log.i(TAG, "initView: intent 传值:${gson.toJson(data[i])}")
            var intent = Intent(this, InfoRecordParentsActivity::class.java)
            intent.putExtra("DelayStudy", data[i])
            startActivity(intent)
        }

        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null);
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        emptyView.findViewById<TextView>(
            R.id.tv_empty
        ).text = "暂无延学信息"
        parentsAdapter!!.setEmptyView(emptyView)
    }

    private fun loadMoreInfos() {
        // The page is advanced before the request and rolled back on a non-1 code or an error, so
        // `page` always names the last page actually appended.
        page++
        SchoolApiClient.getInstance().getDelayStudyRecords(
            DataRepository.school.id,
            DataRepository.studentList[0].id,
            page,
            pageSize,
            object : ResponseCallback<SimpleResponse<List<DelayStudyResult>>>() {
                override fun onSuccess(response: SimpleResponse<List<DelayStudyResult>>) {
                    Log.e("PAY", gson.toJson(response))
                    if (response.code == 1) {
                        Log.e("PAY", "获取延学:" + gson.toJson(response.data))
                        data.addAll(response.data)
                        parentsAdapter!!.notifyDataSetChanged()
                        hasMore()
                    } else {
                        Log.e("PAY", "延学失败:")
                        page--
                    }
                    // Called in both branches so the load-more indicator always stops, after a 500
                    // ms delay.
                    refreshLayout.finishLoadMore(500)
                }

                override fun onError(tr: Throwable) {
                    page--
                    refreshLayout.finishLoadMore(500)
                }
            }
        )
    }

    private fun loadNewInfos() {
        // Without user info no request is made, and the spinner is stopped so it does not hang.
        if (DataRepository.userInfo == null) {
            refreshLayout.finishRefresh()
            return
        }
        // Restored on error so a later load-more continues from the page the list really holds.
        val prevPage = page
        page = 1
        SchoolApiClient.getInstance().getDelayStudyRecords(
            DataRepository.school.id,
            DataRepository.studentList[0].id,
            page,
            pageSize,
            object : ResponseCallback<SimpleResponse<List<DelayStudyResult>>>() {
                override fun onSuccess(response: SimpleResponse<List<DelayStudyResult>>) {
                    Log.e(TAG, gson.toJson(response))
                    // Cleared even when the code is not 1, so such a response leaves the list
                    // empty and the empty view appears.
                    data.clear()
                    if (response.code == 1) {
                        data.addAll(response.data)
                    }
                    parentsAdapter!!.notifyDataSetChanged()
                    hasMore()
                    refreshLayout.finishRefresh(500)
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "延学异常:" + throwable)
                    page = prevPage
                    refreshLayout.finishRefresh(500)
                }
            }
        )

    }
}
