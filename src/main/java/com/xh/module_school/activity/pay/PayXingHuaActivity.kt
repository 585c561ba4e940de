/*
 * Shows a paged list of school payment records for the logged-in user's first student and opens a
 * detail screen when a record is tapped. onCreate shows a loading dialog, builds the list, wires
 * pull-to-refresh and load-more, then fetches page 1. loadNewInfos replaces the contents of the
 * shared data list and loadMoreInfos appends to it. Both are asynchronous and end by calling
 * hasMore, which decides whether load-more stays enabled. The list handed to the adapter is only
 * ever changed in place, followed by notifyDataSetChanged.
 */
package com.xh.module_school.activity.pay

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.XingHuaPay
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.PayQueryXinghuaAdapter
import kotlinx.android.synthetic.main.activity_school_info_list.*

/**
 *学校缴费列表
 */
class PayXingHuaActivity : BackActivity() {

    var parentsAdapter: PayQueryXinghuaAdapter? = null
    var page = 1
    var pageSize = 10
    // Cleared and filled in place and never reassigned, because the adapter was built with this
    // instance.
    var data: MutableList<XingHuaPay> = mutableListOf()


    // Enables load-more only when every requested page came back full. For example, with page 2
    // and pageSize 10, 20 items enable it, while 17 items disable it.
    private fun hasMore() {
        if (data.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }
    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        // Load-more stays off until the first response lets hasMore decide.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener {
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }
        refreshLayout.setOnRefreshListener {
            Log.e("TAG","刷新")
            loadNewInfos()
        }
    }


    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        parentsAdapter = PayQueryXinghuaAdapter(this,data)
        recyclerView.adapter = parentsAdapter
        parentsAdapter?.setOnItemClickListener { _, _, position ->
            Log.i(TAG, "initView: intent 传值:${gson.toJson(data[position])}")
            if (data.size > 0) {
                val intent = Intent(this, PayInfoXingHuaActivity::class.java)
                Log.d(TAG, "initView: data[position].payItem.title ${data[position].payItem?.title}")
                // Sends the selected record's fields one by one and also as a whole object under
                // "XingHuaPay".
                intent.putExtra("orderId", data[position].id)
                intent.putExtra("title", data[position].payItem?.title)
                intent.putExtra("amount", data[position].amount)
                intent.putExtra("content", data[position].payItem?.content)
                intent.putExtra("isPay", data[position].status)
                intent.putExtra("XingHuaPay", data[position])
                Log.d(TAG, "initView: data[position].payItem.title222 ${data[position].payItem?.title}")
                startActivity(intent)
            }

        }
        val emptyView =
            LayoutInflater.from(this).inflate(R.layout.common_empty, null) // 自定义的view  ,可有可无
        emptyView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tipsTv: TextView = emptyView.findViewById(R.id.tv_empty)
        tipsTv.text = "暂无缴费列表信息"
        // The adapter receives this view so that an empty list shows a message instead of a blank
        // screen.
        parentsAdapter!!.setEmptyView(emptyView) // 设置空view
    }

    private fun loadMoreInfos() {
        // The page is advanced before the request so that the next page is fetched. onError rolls
        // it back so that a retry asks for the same page.
        page+=1
        LoginRepository.getInstance().queryPayList(DataRepository.userInfo.uid,DataRepository.studentList[0].id,page,pageSize,
            object : ResponseCallback<SimpleResponse<List<XingHuaPay>>>() {
                override fun onSuccess(t: SimpleResponse<List<XingHuaPay>>) {
                    Log.e("PAY", gson.toJson(t))
                    // When the code is not 1, nothing is appended, but the spinner still stops and
                    // hasMore runs again.
                    if (t.code == 1) {
                        val data = t.data
                        this@PayXingHuaActivity.data.addAll(data)
                    }
                    parentsAdapter!!.notifyDataSetChanged()
                    hasMore()
                    refreshLayout.finishLoadMore(500)
                }

                override fun onError(t: Throwable) {
                    Log.e("PAY", "订单异常:$t")
                    page -= 1
                    refreshLayout.finishLoadMore(500)
                }
            })
    }

    private fun loadNewInfos() {
        // Kept so that a failed refresh restores the old page, and later load-more calls continue
        // from there.
        val prevPage = page
        page = 1
        LoginRepository.getInstance().queryPayList(DataRepository.userInfo.uid,DataRepository.studentList[0].id,page,pageSize,
            object : ResponseCallback<SimpleResponse<List<XingHuaPay>>>() {
                override fun onSuccess(t: SimpleResponse<List<XingHuaPay>>) {
                    Log.e("PAY", gson.toJson(t))
                    // Closes the dialog shown in onCreate. This is called on both the success and
                    // the error path.
                    dismissDialog()
                    // The list is cleared before the code is checked, so a response whose code is
                    // not 1 leaves the list empty.
                    data.clear()
                    if (t.code == 1) {
                        val data = t.data
                        this@PayXingHuaActivity.data.addAll(data)
                    }
                    parentsAdapter!!.notifyDataSetChanged()
                    hasMore()
                    refreshLayout.finishRefresh(500)
                }

                override fun onError(t: Throwable) {
                    dismissDialog()
                    Log.e("PAY", "订单异常:$t")
                    page = prevPage
                    refreshLayout.finishRefresh(500)
                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_info_list)
        showLoadingDialog("加载中ing...")
        // initView must run first so that the adapter and refreshLayout listeners exist before
        // loadNewInfos updates them.
        initView()
        initRefresh()
        loadNewInfos()
    }

    override fun onStart() {
        super.onStart()

    }

}
