/*
 * Lists evaluation entries from BoredMeetApi in pages of pageSize. Pull-to-refresh reloads page 1,
 * and load-more appends the next page. onStart triggers a refresh, so the list reloads on first
 * show and whenever the screen comes back to the front, for example after the publish menu opens
 * PlusAddActivity. Both load paths share page, data and the adapter: a refresh resets page and
 * replaces data, while a load-more advances page and appends. After each successful load, hasMore
 * decides whether load-more stays enabled. Tapping a row hands that entry to PlusInfoActivity.
 */
package com.xh.module_school.activity.restaurant.evaluation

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
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.DiningPageResponse
import com.xh.module.base.entity.EvaluationPlusList
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.EvaluationPlusListAdapter

import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi

import kotlinx.android.synthetic.main.activity_restaurant_evaluation_plus_list.*

class PlusListActivity : BackActivity() {

    // Backing list of the adapter. It is only cleared or appended to, and each change is followed
    // by notifyDataSetChanged.
    var data = mutableListOf<EvaluationPlusList>()
    var adapter : EvaluationPlusListAdapter? = null
    // Last page requested, starting at 1. It is rolled back when a load-more fails, so the next
    // load-more asks for the same page again.
    var page =1
    var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_evaluation_plus_list)
        initView()
        initRefresh()
    }

    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        // Load-more stays off until a successful load fills every page requested so far; see
        // hasMore.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                Log.e("TAG", "加载更多")
                loadMoreInfos()
            }
        })
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                Log.e("TAG", "刷新")
                loadNewInfos()
            }
        })
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // data is handed to the adapter, so the load methods change the list in place rather than
        // assigning a new one.
        adapter = EvaluationPlusListAdapter(this, data)
        recyclerView.adapter = adapter
        adapter?.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // position indexes data directly because the adapter was built on the same list.
                Log.i(TAG, "initView: intent 传值:${gson.toJson(data[position])}")
                val intent : Intent = Intent(this@PlusListActivity,PlusInfoActivity::class.java)
                // PlusInfoActivity reads it back with getParcelableExtra("info").
                intent.putExtra("info",data[position])
                startActivity(intent)
            }
        })
        // Inflated with no parent, so its layout params are set by hand to fill the list area
        // while data is empty.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val empty = emptyView.findViewById<TextView>(R.id.tv_empty)
        empty.text = "暂无风采"
        adapter!!.setEmptyView(emptyView)
    }
    private fun hasMore() {
        // A full page on every request so far suggests more rows. With pageSize 10 and page 2, 20
        // items enable load-more and 15 disable it. At exactly 20 it stays on; if the next page
        // then comes back empty, page is 3, 20 < 30, and it turns off.
        if (data.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }
    /**
     * 加载更多
     */
    private fun loadMoreInfos() {
        // Advanced before the request so the call fetches the next page. Both failure branches
        // undo it.
        page++

        BoredMeetApi.getInstance().getEvaluationPlusList(page,pageSize,object :ResponseCallback<SimpleResponse<DiningPageResponse<EvaluationPlusList>>>(){
            override fun onSuccess(response: SimpleResponse<DiningPageResponse<EvaluationPlusList>>) {
                Log.e("PAY", gson.toJson(response))
                // A non-zero code counts as failure: nothing is appended and page goes back.
                if (response.code == 0){
                    Log.e("PAY", "获取订餐风采:" + gson.toJson(response.data))
                    data.addAll(response.data.list)
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                }else{
                    Log.e("PAY", "订餐风采失败:")
                    page--
                }
                // Ends the load-more animation after a 500 ms delay, on success and on a non-zero
                // code alike.
                refreshLayout.finishLoadMore(500)
            }

            override fun onError(throwable: Throwable) {
                page--
                refreshLayout.finishLoadMore(500)
            }

        })

    }

    /**
     * 获取新数据
     */
    private fun loadNewInfos() {
        // Without user info, no request is sent and only the refresh indicator is stopped; data
        // and page stay as they were.
        if (DataRepository.userInfo == null){
            refreshLayout.finishRefresh()
            return
        }
        // Kept so that a failed refresh does not leave page at 1 while data still holds the
        // earlier pages.
        val prevPage = page
        page = 1
        BoredMeetApi.getInstance().getEvaluationPlusList(page,pageSize,object :ResponseCallback<SimpleResponse<DiningPageResponse<EvaluationPlusList>>>(){
            override fun onSuccess(response: SimpleResponse<DiningPageResponse<EvaluationPlusList>>) {
                Log.e(TAG, gson.toJson(response))
                // Cleared before the code check, so a non-zero code leaves an empty list showing
                // the empty view. Load-more, by contrast, keeps its rows on a non-zero code.
                data.clear()
                if (response.code == 0){
                    data.addAll(response.data.list)
                }
                adapter!!.notifyDataSetChanged()
                // With page now 1, a full first page of 10 enables load-more.
                hasMore()
                refreshLayout.finishRefresh(500)
            }

            override fun onError(throwable: Throwable) {
                Log.e(TAG, "订餐风采异常:$throwable")
                page = prevPage
                refreshLayout.finishRefresh(500)
            }

        })
    }
    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from PlusInfoActivity or PlusAddActivity, so the
        // list is fetched again from page 1.
        loadNewInfos()
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_publish, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the publish item is handled here. Every item still falls through to the base
        // handler for its return value.
        if (item.itemId == R.id.publish) {
            startActivity(
                Intent(
                    this@PlusListActivity,
                    PlusAddActivity::class.java
                )
            )
        }
        return super.onOptionsItemSelected(item)
    }
}
