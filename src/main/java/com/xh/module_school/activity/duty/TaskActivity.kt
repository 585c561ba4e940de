/*
 * Shows the current user's duty tasks as a paged list with pull-to-refresh and load-more, and
 * opens a task's content in a dialog when its row is tapped. onStart and the refresh listener call
 * loadNewInfos, which resets page to 1 and refills data. The load-more listener calls
 * loadMoreInfos, which advances page and appends. Both paths change the one data list given to the
 * adapter, then notify the adapter. After a successful load, hasMore enables load-more only if the
 * loaded pages were all full.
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
import com.alibaba.android.arouter.facade.annotation.Route
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.DutyTask
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.DutyTaskAdapter
import kotlinx.android.synthetic.main.activity_duty_task.*

@Route(path = "/school/duty/task")
class TaskActivity : BackActivity() {

    var page: Int = 1
    // Page size sent with every request; it also sets the row count that hasMore expects per
    // loaded page.
    var pageSize = 10

    var adapter: DutyTaskAdapter? = null

    // Changed in place by both load paths and indexed by the click listener, because this same
    // instance is passed to the adapter.
    var data: MutableList<DutyTask> = mutableListOf<DutyTask>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duty_task)

        initView()

        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Reloads page 1 every time the activity becomes visible, so returning to this screen
        // discards any extra pages loaded earlier.
        loadNewInfos()
    }

    // Example: after page 3 with pageSize 10, 30 rows are expected. Holding 30 keeps load-more on,
    // while 25 means the last page was short and turns it off.
    private fun hasMore() {
        if (data.size < page * pageSize) {
            refreshLayout.setEnableLoadMore(false)
        } else {
            refreshLayout.setEnableLoadMore(true)
        }
    }

    private fun initView() {
        // The sign-up button only shows a notice that the feature is not open yet.
        signUpImmediateTv.setOnClickListener {
            showInfoDialogAndDismiss("暂未开放")
        }

        //初始化RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DutyTaskAdapter(this, data)
        recyclerView.adapter = adapter

        //item点击事件监听
        adapter?.setOnItemClickListener { _, _, position ->
            showInfoDialogAndDismiss(data[position].content)
        }

        var emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        tipsTv.text = "暂无执勤任务"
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
     * 加载下一页执勤任务
     */
    private fun loadMoreInfos() {
        // The page is incremented before the request. The non-success branch and onError both
        // decrement it, so a failed load-more is retried with the same page number.
        page++

        SchoolApiClient.getInstance().getDutyTaskList(
            DataRepository.userInfo.uid,
            page,
            pageSize,
            object : ResponseCallback<SimpleResponse<MutableList<DutyTask>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<DutyTask>>) {
                    Log.e("PAY", gson.toJson(response))
                    if (response.code == 1) {
                        Log.e("PAY", "获取执勤任务:${gson.toJson(response.data)}")
                        data.addAll(response.data)
                        // 更新页面
                        adapter!!.notifyDataSetChanged()
                        // 检查是否有更多数据
                        hasMore()
                    } else {
                        Log.e("PAY", "执勤任务失败:")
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
     * 重新加载第一页执勤任务
     */
    private fun loadNewInfos() {
        // With no user info there is no uid to query, so the refresh indicator is simply stopped.
        if (DataRepository.userInfo == null) {
            refreshLayout.finishRefresh()
            return
        }

        // The previous page is kept so that onError can restore it while data still holds the
        // earlier rows.
        val prevPage = page
        page = 1

        SchoolApiClient.getInstance().getDutyTaskList(
            DataRepository.userInfo.uid,
            page,
            pageSize,
            object : ResponseCallback<SimpleResponse<MutableList<DutyTask>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<DutyTask>>) {
                    Log.e(TAG, gson.toJson(response))

                    // Cleared before the code check, so a reply with a code other than 1 empties
                    // the list and lets the empty view show.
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
                    Log.e(TAG, "执勤任务异常:" + e)
                    // Restoring the page keeps hasMore and the next load-more consistent with the
                    // rows that remain in data.
                    page = prevPage
                    refreshLayout.finishRefresh(500)
                }
            })
    }
}
