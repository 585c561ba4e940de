/*
 * Shows a paged list of makeup-card goods fetched from SchoolRepository, and opens
 * AddressManageActivity for the item whose payBtn is tapped. The activity owns `data` and hands it
 * to MakeupCardAdapter. loadNewInfos replaces the list with page 1, and loadMoreInfos appends the
 * next page. Both then call hasMore to switch load-more on refreshLayout on or off. onCreate
 * builds the views and shows a loading dialog, then onStart runs the first refresh, whose
 * callbacks close that dialog; the options menu leads to RecordCardActivity.
 */
package com.xh.module_school.activity.card

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.BackActivity
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.CardMakeupEntity
import com.xh.module.base.repository.impl.SchoolRepository
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R

import kotlinx.android.synthetic.main.activity_card_makeup_list.*

/**
 * Describe：补录卡商品列表
 */

class MakeupCardListActivity : BackActivity() {

    var adapter: MakeupCardAdapter? = null
    // Number of the last page merged into `data`, starting at 1; load-more raises it before its
    // request and lowers it again if the request fails.
    var page: Int = 1
    var pageSize: Int = 10
    // Rows the adapter renders; only the load callbacks change it, and each change is followed by
    // notifyDataSetChanged.
    var data = mutableListOf<CardMakeupEntity>()

    // Assumes more pages exist only while every loaded page came back full: at page 2 with
    // pageSize 10, 20 items keep load-more on and 17 turn it off.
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
        refreshLayout.setOnLoadMoreListener {
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }
        refreshLayout.setOnRefreshListener {
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }

    private fun initView() {
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = MakeupCardAdapter(data)
        adapter?.setContext(this)
        recyclerView.setAdapter(adapter)
        // Shown by the adapter whenever `data` is empty, which includes a refresh whose response
        // code is not 1.
        val customerEmptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        customerEmptyView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        customerEmptyView.findViewById<TextView>(R.id.tv_empty).setText("暂无商品信息信息")
        adapter!!.setEmptyView(customerEmptyView)

        // Only taps on payBtn reach this listener; position indexes straight into `data`, the list
        // the adapter draws from.
        adapter?.addChildClickViewIds(R.id.payBtn)
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val intent = Intent(this@MakeupCardListActivity, AddressManageActivity::class.java)
                intent.putExtra("goodsId",data[position].id)
                startActivity(intent)
            }
        })
    }

    private fun loadMoreInfos() {
        // Raised before the request so the callbacks can undo it; a code other than 1, or an
        // error, steps page back so it still matches what is in `data`.
        page++
        SchoolRepository.getInstance().getCardMakeupList(
            page,
            pageSize,
            object : ResponseCallback<SimpleResponse<MutableList<CardMakeupEntity>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<CardMakeupEntity>>) {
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
                    // Ends the load-more animation after 500 ms on both the success and the
                    // failure branch.
                    refreshLayout.finishLoadMore(500)
                }

                override fun onError(throwable: Throwable) {
                    page--
                    refreshLayout.finishLoadMore(500)
                }
            })
    }

    private fun loadNewInfos() {
        // Saved so a failed refresh can put back the page count that the unchanged list still
        // reflects.
        val prevPage = page
        page = 1
        SchoolRepository.getInstance().getCardMakeupList(
            page,
            pageSize,
            object : ResponseCallback<SimpleResponse<MutableList<CardMakeupEntity>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<CardMakeupEntity>>) {
                    // This refresh, started from onStart, is what closes the dialog opened in
                    // onCreate.
                    dismissDialog()
                    Log.e(TAG, gson.toJson(response))
                    // Cleared before the code is checked, so a response code other than 1 leaves
                    // an empty list and the empty view.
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
        setContentView(R.layout.activity_card_makeup_list)
        initView()
        initRefresh()
        // onStart runs after onCreate, so this dialog is up before the first loadNewInfos callback
        // dismisses it.
        showLoadingDialog("加载中...")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.record) {
            startActivity(Intent(this,RecordCardActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity comes back to the foreground, so returning from another
        // screen reloads page 1 and drops any pages added by load-more.
        loadNewInfos()
    }
}
