/*
 * Shows a pull-to-refresh list of LongPayRecord entries loaded from BoredMeetApi.getFallRecords
 * with the argument 0. onCreate builds the list and its empty view, shows a loading dialog and
 * starts the first load after 500 ms; every pull-down refresh repeats the same load. The adapter
 * keeps a reference to dataList, so each load changes that list in place and then notifies the
 * adapter. Success dismisses the dialog and replaces the contents; an error dismisses the dialog
 * and keeps the old contents.
 */
package com.xh.module_school.activity.restaurant

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.DiningPageResponse
import com.xh.module.base.entity.LongPayRecord
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantLongPayRecord2Adapter

import kotlinx.android.synthetic.main.base_activity_refresh_list.*

class LongPayFallRecordActivity : BackActivity() {
    // Shared with the adapter, so it must be cleared and filled in place and never reassigned.
    private var dataList: MutableList<LongPayRecord> = ArrayList()
    private var adapter: RestaurantLongPayRecord2Adapter? = null

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this@LongPayFallRecordActivity)
        adapter = RestaurantLongPayRecord2Adapter(
            this@LongPayFallRecordActivity, dataList
        )
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(this@LongPayFallRecordActivity).inflate(
            R.layout.common_empty,
            null
        )
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        tipsTv.text = "暂无记录"
        // The adapter shows this view whenever dataList is empty, for example after a response
        // with a non-zero code.
        adapter!!.setEmptyView(emptyView)
        refreshLayout.setEnableRefresh(true) //是否启用下拉刷新功能

        refreshLayout.setEnableLoadMore(false) //是否启用上拉加载功能
        // Only refreshes are enabled, so this listener is the only path that reloads the data
        // after the first load.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Log.e("TAG", "刷新")
                loadInfos()
            }
        })
    }

    private fun loadInfos() {
        BoredMeetApi.getInstance()
            .getFallRecords(0, object :
                ResponseCallback<SimpleResponse<DiningPageResponse<LongPayRecord>>>() {
                override fun onSuccess(listSimpleResponse: SimpleResponse<DiningPageResponse<LongPayRecord>>) {
                    dismissDialog()
                    // The list is cleared before the code is checked, so a non-zero code leaves an
                    // empty list and the "暂无记录" view.
                    dataList.clear()
                    if (listSimpleResponse.code == 0) {
                        dataList.addAll(listSimpleResponse.data.list)
                    }
                    adapter!!.notifyDataSetChanged()
                    // The null check skips finishing the refresh when the synthetic view lookup
                    // yields null.
                    if (refreshLayout != null) {
                        // Ends the refresh animation as successful after a 500 ms delay.
                        refreshLayout.finishRefresh(500)
                    }
                }

                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    Log.e("TAG", "加载失败", throwable)
                    if (refreshLayout != null) {
                        // Ends the refresh as failed and leaves the previous rows on screen.
                        refreshLayout.finishRefresh(false)
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_activity_refresh_list)
        initView()
        showLoadingDialog("加载中...")
        // Runs the first load 500 ms later through the base class handler, while the loading
        // dialog from the line above stays visible.
        mHandler.postDelayed(Runnable { loadInfos() }, 500)
    }
}
