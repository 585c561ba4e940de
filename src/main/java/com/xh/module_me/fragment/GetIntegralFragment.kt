/*
 * Loads one user's integral entries for the given state through SchoolApiClient.queryIntegral and
 * lists them with IntegralAdapter, with an empty-state view when none arrive. initView wires the
 * RecyclerView and SmartRefreshLayout, then loadNewInfos requests page 1. Both request callbacks
 * fill the shared dataList, notify the adapter and call hasMore, which turns load-more on only
 * after a full page. page holds the position across requests: loadNewInfos resets it and
 * loadMoreInfos advances it.
 */
package com.xh.module_me.fragment

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BaseFragment
import com.xh.module.base.entity.Integral
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_me.R
import com.xh.module_me.adapter.IntegralAdapter
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

/**
 * 积分
 */
class GetIntegralFragment(var state: Int) : BaseFragment() {
    var adapter: IntegralAdapter? = null
    var recyclerView: RecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null
    /**
     * Pages count from 1.
     */
    var page = 1
    var pageSize = 200
    var dataList = mutableListOf<Integral>()

    override fun initLayout(): Int {
        return R.layout.base_activity_refresh_list_white
    }

    override fun initView(rootView: View?) {
        recyclerView = view?.findViewById(R.id.recyclerView)
        refreshLayout = view?.findViewById(R.id.refreshLayout)

        initRefresh()
        loadNewInfos()
    }

    private fun initRefresh() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = IntegralAdapter(dataList)
        recyclerView?.adapter = adapter


        // The adapter shows this view while dataList is empty. Layout params are set by hand
        // because inflating with a null parent leaves the view without any.
        val view = LayoutInflater.from(context).inflate(R.layout.common_empty, null)
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.findViewById<TextView>(R.id.tv_empty).text = "暂无缴费列表信息"
        adapter!!.setEmptyView(view)

        refreshLayout!!.run {
            // Both gestures start disabled; only hasMore can later switch load-more on.
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setOnLoadMoreListener { Log.e("TAG", "加载更多") }
            setOnRefreshListener { Log.e("TAG", "刷新") }
        }
    }

    private fun hasMore() {
        // A full last page means more may follow: on page 1, 200 entries gives 200 >= 1 * 200 and
        // enables load-more, while 150 disables it. On page 2, the total must reach 400.
        if (dataList.size >= page * pageSize) refreshLayout?.setEnableLoadMore(true)
        else refreshLayout?.setEnableLoadMore(false)
    }


    private fun loadMoreInfos() {
        // The page is advanced before the request, so this call asks for the page after the last
        // one loaded.
        page++
        SchoolApiClient.getInstance()
            .queryIntegral(DataRepository.userInfo.uid, page, 2, state, pageSize, object : ResponseCallback<SimpleResponse<MutableList<Integral>>>() {
                override fun onSuccess(simpleResponse: SimpleResponse<MutableList<Integral>>) {
                    Log.e("PAY", gson.toJson(simpleResponse))
                    if (simpleResponse.code == 1) {
                        // New entries are appended. A code other than 1 adds nothing, but the
                        // adapter is still notified and hasMore still runs.
                        dataList.addAll(simpleResponse.data)
                    }
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                    refreshLayout?.finishLoadMore(500)
                }

                override fun onError(e: Throwable) {
                    Log.e("PAY", "订单异常:$e")
                    refreshLayout?.finishLoadMore(500)
                }
            })

    }


    private fun loadNewInfos() {
        page = 1
        SchoolApiClient.getInstance()
            .queryIntegral(DataRepository.userInfo.uid, page, 2, state, pageSize, object : ResponseCallback<SimpleResponse<MutableList<Integral>>>() {
                override fun onSuccess(simpleResponse: SimpleResponse<MutableList<Integral>>) {
                    Log.e("PAY", gson.toJson(simpleResponse))
                    dismissDialog()
                    // The list is cleared before the code is checked, so a response whose code is
                    // not 1 leaves it empty and the empty view shows.
                    dataList.clear()
                    if (simpleResponse.code == 1) {
                        dataList.addAll(simpleResponse.data)
                    }
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                    refreshLayout?.finishRefresh(500)
                }

                override fun onError(e: Throwable) {
                    // On error the current list stays unchanged; only the dialog and the refresh
                    // indicator are closed.
                    dismissDialog()
                    Log.e("PAY", "订单异常:$e")
                    refreshLayout?.finishRefresh(500)
                }
            })
    }
}
