/*
 * Lists the current user's makeup-card records page by page and renders them with
 * RecordCardAdapter. Each request sends DataRepository.userInfo.uid to SchoolRepository. `data` is
 * shared with the adapter: loadNewInfos replaces it with page 1, loadMoreInfos appends later
 * pages, and hasMore then decides whether refreshLayout may load more. onCreate shows a loading
 * dialog, and onStart starts the refresh whose callbacks dismiss it. Tapping payBtn on a row opens
 * AddressManageActivity with that record's id as goodsId.
 */
package com.xh.module_school.activity.card

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.BackActivity
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.CardRecordEntity
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolRepository
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R

import kotlinx.android.synthetic.main.activity_card_record_list.*

/**
 * Describe：补录卡记录
 */

class RecordCardActivity : BackActivity() {

    var adapter: RecordCardAdapter?=null
    // Highest page already appended; it is incremented before load-more and rolled back when that
    // load fails.
    var page: Int =1
    var pageSize: Int =10
    // Same list the adapter displays; every change here is followed by notifyDataSetChanged.
    var data= mutableListOf<CardRecordEntity>()


    // A full last page means there may be more: page 3 with pageSize 10 needs at least 30 records
    // to keep load-more on, and 25 switch it off.
    private fun hasMore() {
        if (data.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    /**
     * 初始化刷新界面
     */
    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener { refreshLayout ->
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }
        refreshLayout.setOnRefreshListener { refreshLayout ->
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }


    private fun initView() {
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = RecordCardAdapter(data)
        adapter?.setContext(this)
        recyclerView.setAdapter(adapter)
        // Displayed whenever `data` is empty, which also covers a refresh answered with a code
        // other than 1.
        val customerEmptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        customerEmptyView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        customerEmptyView.findViewById<TextView>(R.id.tv_empty).setText("暂无商品信息信息")
        adapter!!.setEmptyView(customerEmptyView)
        // position from this listener indexes `data` directly, so the list must not change between
        // layout and tap.
        adapter?.addChildClickViewIds(R.id.payBtn)
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val intent =
                    Intent(this@RecordCardActivity, AddressManageActivity::class.java)
                intent.putExtra("goodsId", data[position].id)
                startActivity(intent)
            }
        })
    }


    private fun loadMoreInfos() {
        // Incremented first so the callback can undo it; a non-1 code or an error decrements it
        // again, keeping page equal to the last page merged.
        page++
        SchoolRepository.getInstance().getCardRecordList(
            DataRepository.userInfo.uid,page,pageSize,
            object : ResponseCallback<SimpleResponse<MutableList<CardRecordEntity>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<CardRecordEntity>>) {
                    Log.e(TAG, gson.toJson(response))
                    if (response.code == 1) {
                        Log.e(TAG, "获取商品信息列表:" + gson.toJson(response.data))
                        data.addAll(response.data)
                        adapter!!.notifyDataSetChanged()
                        hasMore()
                    } else {
                        Log.e(TAG, "获取商品信息列表失败:")
                        page--
                    }
                    // The load-more spinner stops after 500 ms whatever the outcome.
                    refreshLayout.finishLoadMore(500)
                }

                override fun onError(throwable: Throwable) {
                    page--
                    refreshLayout.finishLoadMore(500)
                }
            })
    }

    private fun loadNewInfos() {
        // Restored in onError so paging still matches the old rows, which a failed refresh leaves
        // in place.
        val prevPage = page
        page = 1
        SchoolRepository.getInstance().getCardRecordList(
            DataRepository.userInfo.uid,page,pageSize,
            object : ResponseCallback<SimpleResponse<MutableList<CardRecordEntity>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<CardRecordEntity>>) {
                    // Closes the dialog from onCreate, because this call is reached through
                    // onStart.
                    dismissDialog()
                    Log.e(TAG, gson.toJson(response))
                    // Emptied before the code check, so an unsuccessful response clears the screen
                    // down to the empty view.
                    data.clear()
                    if (response.code == 1) {
                        data.addAll(response.data)
                    }
                    adapter!!.notifyDataSetChanged()
                    page = 1
                    hasMore()
                    refreshLayout.finishRefresh(500)
                }

                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    Log.e(TAG, "商品信息列表异常:${throwable}")
                    page = prevPage
                    refreshLayout.finishRefresh(500)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_record_list)
        initView()
        initRefresh()
        showLoadingDialog("加载中...")
    }

    override fun onStart() {
        super.onStart()
        // Fires on every return to the foreground, resetting to page 1 and discarding the pages
        // added by load-more.
        loadNewInfos()
    }
}
