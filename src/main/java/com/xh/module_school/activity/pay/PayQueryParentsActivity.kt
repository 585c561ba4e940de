/*
 * Shows a paged list of the current user's OrderInfo orders from LoginRepository.getOrderList,
 * keyed by DataRepository.userInfo.uid, and opens PayInfoParentsActivity with the tapped order's
 * fields. onCreate shows a loading dialog, builds the list and its empty view, and wires the
 * refresh gestures. onStart and pull-to-refresh run loadNewInfos, which replaces data with page 1
 * and dismisses the dialog, and load-more runs loadMoreInfos, which appends the next page. The
 * adapter shares the data list with the callbacks, and hasMore sets the load-more footer from
 * data.size, page and pageSize after each reply.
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
import com.xh.module.base.repository.impl.LoginRepository
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.pay.OrderInfo
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.PayQueryParentsAdapter

class PayQueryParentsActivity : BackActivity() {
    /**
     * Set in initView and used with !! in the reply callbacks, so initView must run before the
     * request started in onStart returns.
     */
    var parentsAdapter: PayQueryParentsAdapter? = null

    /**
     * Last page held in data, counted from 1; raised before a load-more and lowered when that load
     * fails.
     */
    var page = 1
    var pageSize: Int = 10
    /**
     * Same list object given to the adapter; callbacks clear and append in place so the adapter
     * shows each change after notifyDataSetChanged.
     */
    var data: MutableList<OrderInfo> = mutableListOf()

    // Load-more stays enabled only while the pages loaded so far came back full
    private fun hasMore() {
        // E.g. page 3 and pageSize 10: 30 rows keep load-more on, 24 rows turn it off since the
        // third page came back short.
        if (data.size >= page * pageSize) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        // Off until hasMore has seen the first page.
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
        parentsAdapter = PayQueryParentsAdapter(this, data)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = parentsAdapter
        parentsAdapter?.setOnItemClickListener(
            object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    Log.i(TAG, "initView: intent 传值:${gson.toJson(data[position])}")
                    if (data.size > 0) {
                        val intent = Intent(this@PayQueryParentsActivity, PayInfoParentsActivity::class.java)
                        // Each field goes as its own extra, so the detail screen reads these keys
                        // rather than one OrderInfo object.
                        intent.putExtra("orderId", data[position].id)
                        intent.putExtra("title", data[position].payItem.title)
                        // The amount is sent in its string form, so the receiver reads it as a
                        // String.
                        intent.putExtra("amount", data[position].amount.toString())
                        intent.putExtra("content", data[position].payItem.content)
                        // payStatus is passed under "isPay" and payItem.timeState under
                        // "isVisible".
                        intent.putExtra("isPay", data[position].payStatus)
                        intent.putExtra("isVisible", data[position].payItem.timeState)
                        // startTime and endTime come from payItem and may be null, in which case
                        // the extra is put with a null value.
                        intent.putExtra(
                            "startTime",
                            if (data[position].payItem.startTime == null) null else data[position].payItem.startTime
                        )
                        intent.putExtra(
                            "endTime",
                            if (data[position].payItem.endTime == null) null else data[position].payItem.endTime
                        )
                        startActivity(intent)
                    }
                }
            })
        // Inflated with no parent, so the params are set here to make the empty view fill the
        // list; the adapter shows it while data is empty.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        tipsTv.text = "暂无缴费列表信息"
        parentsAdapter!!.setEmptyView(emptyView)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_info_list)
        // The dialog is opened only here and closed in both callbacks of loadNewInfos, which
        // onStart triggers right after; later refreshes also call dismissDialog.
        showLoadingDialog("加载中ing...")
        initView()
        initRefresh()

    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so returning from the detail screen reloads
        // page 1 and drops appended pages.
        loadNewInfos()
    }

    private fun loadMoreInfos() {
        // page goes up before the call, e.g. from 1 to 2, so the request asks for the next page.
        page += 1
        LoginRepository.getInstance()
            .getOrderList(
                DataRepository.userInfo.uid,
                page,
                pageSize,
                object :
                    ResponseCallback<SimpleResponse<List<OrderInfo>>>() {
                    override fun onSuccess(response: SimpleResponse<List<OrderInfo>>) {
                        Log.e("PAY", gson.toJson(response))
                        // Unlike the refresh path, a non-1 code here still falls through to
                        // notifyDataSetChanged and hasMore. With no rows added, page steps back
                        // first, so a later load-more asks for the same page again.
                        if (response.code == 1) {
                            data.addAll(response.data)
                        } else {
                            page -= 1
                        }
                        parentsAdapter!!.notifyDataSetChanged()
                        // E.g. page 2 with 20 rows: a failed code on page 3 sets page back to 2,
                        // and 20 >= 20 keeps load-more on.
                        hasMore()
                        // The 500 is the delay SmartRefreshLayout waits before closing the footer;
                        // it runs for both reply codes.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e("PAY", "订单异常:$throwable")
                        // An exception also undoes the page increment; data and the adapter are
                        // left unchanged and only the footer is closed.
                        page -= 1
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(500)
                    }

                })
    }

    private fun loadNewInfos() {
        // Kept so a failed refresh puts page back, letting load-more continue from the rows still
        // shown.
        val prevPage = page
        page = 1
        LoginRepository.getInstance()
            .getOrderList(
                DataRepository.userInfo.uid,
                page,
                pageSize,
                object :
                    ResponseCallback<SimpleResponse<List<OrderInfo>>>() {
                    override fun onSuccess(response: SimpleResponse<List<OrderInfo>>) {
                        Log.e("PAY", gson.toJson(response))
                        dismissDialog()
                        // Cleared before checking the code, so a reply with a code other than 1
                        // leaves an empty list and shows the empty view.
                        data.clear()
                        if (response.code == 1) {
                            data.addAll(response.data)
                        }
                        parentsAdapter!!.notifyDataSetChanged()
                        // With page reset to 1, load-more turns on only when a full pageSize of
                        // rows came back.
                        hasMore()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
                    }

                    override fun onError(throwable: Throwable) {
                        // Dismissed on errors too, so the opening dialog closes whatever the first
                        // load's outcome.
                        dismissDialog()
                        Log.e("PAY", "订单异常:$throwable")
                        page = prevPage
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
                    }

                })
    }

}
