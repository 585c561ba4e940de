/*
 * Shows the current user's duty clock-in records as a paged list with pull-to-refresh and
 * load-more. onStart and the refresh listener both call loadNewInfos, which resets page to 1 and
 * replaces the contents of data. The load-more listener calls loadMoreInfos, which advances page
 * and appends a page to data. Both paths change the same data list that initView handed to the
 * adapter, then notify the adapter. After each successful load, hasMore uses data.size and page to
 * decide whether load-more stays enabled.
 */
package com.xh.module_school.activity.duty

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.DutyRecordResult
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.DutyClockInRecordAdapter
import kotlinx.android.synthetic.main.activity_duty_clock_in_record.*

/**
 * 打卡记录
 */
class ClockInRecordActivity : BackActivity() {
    // Page number of the last page loaded. Reset to 1 on every reload and advanced once per
    // load-more request that succeeds.
    var page: Int = 1
    // Number of records requested per page; hasMore compares the loaded count against page *
    // pageSize.
    var pageSize = 10

    var adapter: DutyClockInRecordAdapter? = null

    // Both load paths change this list in place rather than replacing it, because this same
    // instance is passed to the adapter in initView.
    var data: MutableList<DutyRecordResult> = mutableListOf<DutyRecordResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duty_clock_in_record)

        initView()

        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible, so the list is reloaded from page 1 on
        // every return to this screen, not only on first creation.
        loadNewInfos()
    }

    // Load-more stays enabled only while every page loaded so far came back full. For example,
    // with page 2 and pageSize 10, 20 rows are expected: if data holds 17, the last page was short
    // and load-more is switched off; with exactly 20 it stays on, and a later empty page switches
    // it off.
    private fun hasMore() {
        if (data.size < page * pageSize) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.setEnableLoadMore(true)
        }
    }

    private fun initView() {
        //初始化RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DutyClockInRecordAdapter(this, data)
        recyclerView.adapter = adapter

        // The placeholder fills the list area and carries the no-records text, for when data has
        // no items.
        var emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        tipsTv.text = "暂无执勤记录"
        adapter!!.setEmptyView(emptyView)
    }

    //初始化下拉刷新控件
    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)//初始化的时候，是不允许加载更多的

        //加载更多信息
        refreshLayout.setOnLoadMoreListener {
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }

        //刷新信息
        refreshLayout.setOnRefreshListener {
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }

    /**
     * 加载下一页执勤记录
     */
    private fun loadMoreInfos() {
        // The page is advanced before the request so the call asks for the next page. Both failure
        // branches step it back, so the next load-more asks for the same page again.
        page++

        SchoolApiClient.getInstance().getDutyRecordList(
            DataRepository.userInfo.uid,
            page,
            pageSize,
            object : ResponseCallback<SimpleResponse<MutableList<DutyRecordResult>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<DutyRecordResult>>) {
                    Log.e("PAY", gson.toJson(response))
                    if (response.code == 1) {
                        Log.e("PAY", "获取执勤记录:${gson.toJson(response.data)}")
                        data.addAll(response.data)
                        // 更新页面
                        adapter!!.notifyDataSetChanged()
                        // 检查是否有更多数据
                        hasMore()
                    } else {
                        Log.e("PAY", "执勤记录失败:")
                        page--
                    }

                    //RefreshLayout的LoadMore状态关闭
                    refreshLayout.finishLoadMore(500)
                }

                override fun onError(e: Throwable) {
                    page--
                    refreshLayout.finishLoadMore(500)
                }
            })
    }

    /**
     * 重新加载第一页执勤记录
     */
    private fun loadNewInfos() {
        // With no user info there is no uid to query, so only the refresh indicator is stopped.
        if (DataRepository.userInfo == null) {
            refreshLayout.finishRefresh()
            return
        }

        // The old page is kept so that a failed reload can restore it, leaving page consistent
        // with the rows still held in data.
        val prevPage = page
        page = 1

        SchoolApiClient.getInstance().getDutyRecordList(
            DataRepository.userInfo.uid,
            page,
            pageSize,
            object : ResponseCallback<SimpleResponse<MutableList<DutyRecordResult>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<DutyRecordResult>>) {
                    Log.e(TAG, gson.toJson(response))

                    // This runs even when code is not 1, so a rejected reload leaves the list
                    // empty rather than showing the old rows, and page stays at 1.
                    data.clear()

                    if (response.code == 1) {
                        data.addAll(response.data)
                    }

                    // 清空原有数据，重新放入
                    adapter!!.notifyDataSetChanged()

                    // 检查是否有更多数据
                    hasMore()

                    refreshLayout.finishRefresh(500)
                }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "执勤记录异常:" + e)
                    // On error, data is left untouched, so the restored page still matches the
                    // number of rows shown.
                    page = prevPage
                    refreshLayout.finishRefresh(500)
                }
            })
    }
}
