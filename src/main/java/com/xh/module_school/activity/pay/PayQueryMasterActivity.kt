/*
 * Shows a paged list of PayQueryResult rows fetched with SchoolApiClient.getPayList for the id of
 * DataRepository.clas, and opens PayInfoMasterActivity for a tapped row. onCreate builds the list
 * and its empty view, then wires the SmartRefreshLayout gestures. onStart and pull-to-refresh call
 * loadNewInfos, which replaces data with page 1, while load-more calls loadMoreInfos, which
 * appends the next page. The adapter holds the same data list the callbacks change, so each change
 * is followed by notifyDataSetChanged, and hasMore compares data.size with page and pageSize to
 * switch the load-more footer.
 */
package com.xh.module_school.activity.pay

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.PayQueryResult
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.PayQueryMasterAdapter

class PayQueryMasterActivity : BackActivity() {
    /**
     * Created in initView; the reply callbacks use it with !!, so initView has to run before any
     * request returns.
     */
    var adapter: PayQueryMasterAdapter? = null

    /**
     * 1-based number of the last page held in data; loadMoreInfos raises it before asking and
     * lowers it again when the request fails.
     */
    var page = 1
    var pageSize: Int = 10
    /**
     * Single list shared with the adapter; it is cleared and refilled in place, never reassigned,
     * so the adapter keeps showing it.
     */
    var data: MutableList<PayQueryResult> = mutableListOf()

    // Load-more stays enabled only while the pages loaded so far came back full
    private fun hasMore() {
        // With page 2 and pageSize 10, 20 rows enable load-more and 17 disable it; if exactly 20
        // rows exist, the next load returns none, page becomes 3, 20 < 30 and the footer turns
        // off.
        if (data.size >= page * pageSize) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        // Load-more stays off until the first reply reaches hasMore.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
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
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = PayQueryMasterAdapter(this, data)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.setOnItemClickListener(
            object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    Log.i(TAG, "initView: intent 传值:${gson.toJson(data[position])}")
                    if (data.size > 0) {
                        val intent = Intent(this@PayQueryMasterActivity, PayInfoMasterActivity::class.java)
                        // The detail screen gets the whole row under the key "PayQueryResult".
                        intent.putExtra("PayQueryResult", data[position])
                        startActivity(intent)
                    }
                }
            })
        // Inflated without a parent, so the layout params are set by hand to make the empty view
        // fill the list area; the adapter shows it while data is empty.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        tipsTv.text = "暂无缴费列表信息"
        adapter!!.setEmptyView(emptyView)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_info_list)
        Log.i(TAG, "onCreate: ")
        initView()
        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Runs on each return to the screen, including back from the detail screen, so the list
        // falls back to page 1 and any appended pages are dropped.
        loadNewInfos()
    }

    private fun loadMoreInfos() {
        // page is raised before the call so the request asks for the next page, e.g. 1 becomes 2
        // after the first load.
        page += 1
        SchoolApiClient.getInstance()
            .getPayList(
                DataRepository.clas.id,
                page,
                pageSize,
                object : ResponseCallback<SimpleResponse<List<PayQueryResult>>>() {
                    override fun onSuccess(response: SimpleResponse<List<PayQueryResult>>) {
                        Log.e(TAG, gson.toJson(response))
                        // Only code 1 counts as success; its rows are appended after those already
                        // shown and the footer state is recomputed.
                        if (response.code == 1) {
                            Log.e(TAG, "获取缴费列表:${gson.toJson(response.data)}")
                            data.addAll(response.data)
                            adapter!!.notifyDataSetChanged()
                            hasMore()
                        } else {
                            // On any other code nothing is appended and page steps back, so the
                            // next load-more asks for the same page; hasMore is not rerun, so the
                            // footer keeps its state.
                            Log.e(TAG, "获取缴费列表失败:")
                            page -= 1
                        }
                        // The 500 is the delay SmartRefreshLayout waits before closing the
                        // load-more footer; it runs for both reply codes so the footer closes
                        // either way.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)
                    }

                    override fun onError(throwable: Throwable) {
                        // A thrown error also undoes the page increment and leaves data as it was.
                        page -= 1
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)
                    }

                })
    }

    private fun loadNewInfos() {
        // Saved so a failed refresh can put page back, letting a later load-more continue after
        // the rows still shown.
        val prevPage = page
        page = 1
        SchoolApiClient.getInstance()
            .getPayList(
                DataRepository.clas.id,
                page,
                pageSize,
                object : ResponseCallback<SimpleResponse<List<PayQueryResult>>>() {
                    override fun onSuccess(response: SimpleResponse<List<PayQueryResult>>) {
                        Log.e(TAG, gson.toJson(response))
                        // data is cleared before the code check, so a reply with a code other than
                        // 1 empties the list and the empty view appears.
                        data.clear()
                        if (response.code == 1) {
                            data.addAll(response.data)
                        }
                        adapter!!.notifyDataSetChanged()
                        // After a successful page 1, page is 1, so load-more is enabled only when
                        // at least pageSize rows came back.
                        hasMore()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e(TAG, "缴费列表异常:$throwable")
                        page = prevPage
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
                    }

                })
    }

}
