/*
 * Shows the signed-in user's fitness sign-up records in a paged list with pull-to-refresh and
 * load-more. onCreate inflates the layout, builds the list and adapter, then wires the refresh
 * callbacks, and onStart reloads page one each time the screen starts. Both loaders fetch one page
 * by uid, page and pageSize, change the shared data list in place, notify the adapter and call
 * hasMore to decide whether load-more stays available. The page counter is advanced or reset
 * before a request and put back when the request fails.
 */
package com.xh.module_school.activity.fitness

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.FitnessRecord2
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.FitnessSignUpRecordAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SignUpRecordActivity : BackActivity() {

    /**
     * Set in initView, and the callbacks dereference it with !!, so initView must run before any
     * load.
     */
    var adapter: FitnessSignUpRecordAdapter? = null
    var page = 1
    var pageSize = 10
    /**
     * The list handed to the adapter; the loaders change it in place and then notify the adapter
     * rather than passing a new list.
     */
    var data: MutableList<FitnessRecord2> = mutableListOf()

    private fun hasMore() {
        // A full last page means more rows may follow: with page 2 and pageSize 10, 20 rows enable
        // load-more, while 15 rows disable it.
        if (data.size >= page * pageSize) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    Log.e("TAG", "加载更多")
                    loadMoreInfos()
                }
            })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Log.e("TAG", "刷新")
                loadNewInfos()
            }
        })
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)
        adapter = FitnessSignUpRecordAdapter(
            this,
            data
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val emptyView = LayoutInflater.from(this)
            .inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        emptyView.findViewById<TextView>(R.id.tv_empty).text =
            "暂无报名记录"
        adapter!!.setEmptyView(emptyView)
    }

    private fun loadMoreInfos() {
        // Advanced before the request so the call asks for the next page; both failure paths step
        // it back, so a later swipe retries the same page.
        page += 1
        SchoolApiClient.getInstance()
            .getFitnessSignUpRecords(
                DataRepository.userInfo.uid,
                page,
                pageSize,
                object :
                    ResponseCallback<SimpleResponse<List<FitnessRecord2>>>() {
                    override fun onSuccess(response: SimpleResponse<List<FitnessRecord2>>) {
                        if (response.code == 1) {
                            data.addAll(response.data)
                            adapter!!.notifyDataSetChanged()
                            hasMore()
                        } else {
                            page -= 1
                            Log.e(
                                TAG,
                                "报名全民健身记录失败:"
                            )
                        }
                        // Ends the load-more animation after 500 ms, whether the reply was a
                        // success or a non-success code.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(500)
                    }

                    override fun onError(throwable: Throwable) {
                        page -= 1
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(500)
                    }
                })
    }

    private fun loadNewInfos() {
        // With no user there is no uid to query, so the spinner is stopped and nothing is fetched.
        if (DataRepository.userInfo == null) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            return
        }

        // Kept so that a failed refresh can restore the counter and leave the current list and
        // paging as they were.
        val prevPage = page
        /* 刷新数据 从第一页重新获取 */
        page = 1
        SchoolApiClient.getInstance()
            .getFitnessSignUpRecords(
                DataRepository.userInfo.uid,
                page,
                pageSize,
                object :
                    ResponseCallback<SimpleResponse<List<FitnessRecord2>>>() {
                    override fun onSuccess(response: SimpleResponse<List<FitnessRecord2>>) {
                        // Cleared before the code check, so a non-success reply leaves an empty
                        // list and shows the empty view.
                        data.clear()
                        if (response.code == 1) {
                            data.addAll(response.data)
                        }
                        adapter!!.notifyDataSetChanged()
                        // After the reset to page 1, load-more is enabled only if a full page of
                        // pageSize rows came back.
                        hasMore()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(500)
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e(
                            TAG,
                            "全民健身报名记录异常:$throwable"
                        )
                        page = prevPage
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(500)
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitness_sign_up_record)

        initView()
        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen refetches page 1 and, on success, drops
        // any rows loaded beyond it.
        loadNewInfos()
    }
}
