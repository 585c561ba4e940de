/*
 * Shows the current user's payment records in a paged pull-to-refresh list and opens a detail
 * screen when a row is tapped. onCreate sets up the list, the empty view and the refresh
 * listeners. onStart and pull-to-refresh reload page 1 through loadNewInfos, and load-more fetches
 * the next page through loadMoreInfos. Both share page, pageSize and data, the list the adapter
 * displays, so each callback changes data and then notifies the adapter.
 */
package com.xh.module_school.activity.pay

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.PayQueryResult
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.PayQueryTeacherAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

import kotlinx.android.synthetic.main.activity_school_info_list.*

class PayQueryTeacherActivity : BackActivity() {

    // Last page requested; loadMoreInfos raises it before the request and lowers it again on
    // failure, so it stays at the last page that loaded.
    var page: Int = 1
    var pageSize: Int = 10

    // This same list instance is handed to the adapter, so it is changed in place with clear and
    // addAll rather than reassigned.
    var data : MutableList<PayQueryResult> = mutableListOf()

    var teacherAdapter: PayQueryTeacherAdapter ? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_info_list)
        showLoadingDialog("加载中...")
        initView()
        initRefresh()
    }

    // Runs on every start, so coming back from the detail screen reloads page 1.
    override fun onStart() {
        super.onStart()
        loadNewInfos()
    }


    /**
     * 是否还有更多的数据
     */
    private fun hasMore() {
        // With pageSize 10 on page 1, 10 items enable load-more and 7 items disable it, because a
        // short page means the server has nothing further.
        if(data.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        }else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)      //启用下拉刷新功能
        // Stays off until hasMore sees a full first page.
        refreshLayout.setEnableLoadMore(false)       //禁用加载功能
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {       //加载的具体事件
                Log.e("TAG","加载更多")
                loadMoreInfos()
            }
        })

        refreshLayout.setOnRefreshListener(object : OnRefreshListener { //刷新的具体动作
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Log.e("TAG","刷新")
                loadNewInfos()
            }
        })
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        teacherAdapter = PayQueryTeacherAdapter(this, data)
        recyclerView.adapter = teacherAdapter
        teacherAdapter?.setOnItemClickListener { adapter, view, position ->
            if (data.size > 0) {
                val intent = Intent(this@PayQueryTeacherActivity, PayInfoTeacherActivity::class.java)
                intent.putExtra("orderId", data[position].id)
                intent.putExtra("title", data[position].title)
                // Sent as a string, so the receiving screen must read it as a string extra.
                intent.putExtra("amount", data[position].amount.toString())
                intent.putExtra("content", data[position].content)
                intent.putExtra("isPay", data[position].payStatus)
                startActivity(intent)
            }
        }

        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        val tipsTv: TextView = emptyView.findViewById(R.id.tv_empty)
        tipsTv.text = "暂无缴费列表信息"
        // The adapter shows this view while data is empty.
        teacherAdapter!!.setEmptyView(emptyView)
    }

    /**
     * 加载更多
     */
    private fun loadMoreInfos() {
        // Raised first so the request asks for the page after the last one loaded.
        page++
        SchoolApiClient.getInstance().queryPayList(DataRepository.userInfo.uid, page, pageSize, object : ResponseCallback<SimpleResponse<List<PayQueryResult>>>() {
            override fun onSuccess(response: SimpleResponse<List<PayQueryResult>>) {
                Log.e("PAY", gson.toJson(response))
                if (response.code == 1) {
                    data.addAll(response!!.data)
                } else {
                    // A code other than 1 rolls the page back, so the next load-more asks for the
                    // same page again.
                    page--
                }
                teacherAdapter?.notifyDataSetChanged()
                refreshLayout?.finishLoadMore(500)
            }

            override fun onError(throwable: Throwable) {
                Log.e("PAY", "订单异常:$throwable")
                page--
                refreshLayout?.finishLoadMore(500)
            }
        })
    }

    /**
     * 加载最新的
     */
    private fun loadNewInfos() {
        // Kept so a failed refresh restores the old counter instead of leaving it at 1 while later
        // pages are still in data.
        val prevPage = page
        page = 1
        SchoolApiClient.getInstance().queryPayList(DataRepository.userInfo.uid, page, pageSize, object : ResponseCallback<SimpleResponse<List<PayQueryResult>>>() {
            override fun onSuccess(response: SimpleResponse<List<PayQueryResult>>) {
                Log.e("PAY", gson.toJson(response))
                dismissDialog()
                // Cleared before the code check, so a response with a code other than 1 leaves the
                // list empty and shows the empty view.
                data.clear()
                if (response.code == 1) {
                    data.addAll(response!!.data)
                }
                teacherAdapter?.notifyDataSetChanged()
                // Checked again after each refresh because page is back to 1.
                hasMore()
                refreshLayout.finishRefresh(500)
            }

            override fun onError(throwable: Throwable) {
                dismissDialog()
                Log.e("PAY", "订单异常:$throwable")
                page = prevPage
                refreshLayout.finishRefresh(500)
            }
        })
    }


}
