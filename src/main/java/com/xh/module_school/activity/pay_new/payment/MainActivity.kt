/*
 * Shows a paged list of the current user's payment orders, fetched through
 * LoginRepository.getOrderList, with pull-to-refresh, load-more and a tap that opens an order's
 * detail screen. onCreate builds the list and refresh callbacks, then loads page one. loadNewInfos
 * resets to page 1 and replaces the rows, while loadMoreInfos advances the page and appends rows.
 * Both share page, pageSize and data, and the adapter holds data by reference, so changes appear
 * after notifyDataSetChanged. A RESULT_OK return from the detail screen triggers a fresh reload.
 */
package com.xh.module_school.activity.pay_new.payment

import android.app.Activity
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
import com.xh.module.base.entity.pay.OrderInfo
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.PayQueryParentsAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback

import kotlinx.android.synthetic.main.activity_pay_new_payment_main.*

class MainActivity : BackActivity() {
    // Created in initView; the load callbacks dereference it with !!, so initView must run before
    // any request can answer.
    var parentsAdapter: PayQueryParentsAdapter? =
        null
    var page = 1
    var pageSize = 10

    // This same list instance is handed to the adapter and only changed in place with clear and
    // addAll, never reassigned, so the adapter always sees the current rows.
    var data: MutableList<OrderInfo> = mutableListOf()

    // Matched in onActivityResult to tell returns from the order detail screen apart.
    private val REQUEST_CODE = 2000

    // Load-more stays enabled only while every page so far came back full: with page 2 and
    // pageSize 10, 20 rows enable it and 15 rows disable it.
    private fun hasMore(){
        if(data.size>=page*pageSize){
            refreshLayout.setEnableLoadMore(true)
        }else{
            refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun initRefresh(){
        refreshLayout.setEnableRefresh(true)
        // Load-more starts off; hasMore decides after the first response.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                Log.e("TAG","加载更多")
                loadMoreInfos()
            }
        })
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Log.e("TAG","刷新")
                loadNewInfos()
            }
        })
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        parentsAdapter =
            PayQueryParentsAdapter(
                this,
                data
            )
        recyclerView.adapter = parentsAdapter
        parentsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                Log.i(TAG, "initView: intent 传值:${gson.toJson(data[position])}")

                if (data.size > 0) {
                    // The order's fields go to InfoActivity as extras; payStatus is sent as an Int
                    // under isPay.
                    val intent = Intent(this@MainActivity, InfoActivity::class.java)
                    intent.putExtra("orderId", data[position].id)
                    intent.putExtra("title", data[position].payItem.title)
                    intent.putExtra("amount", data[position].amount.toString())
                    intent.putExtra("content", data[position].payItem.content)
                    intent.putExtra("isPay",data[position].payStatus.toInt())
                    intent.putExtra("isVisible",data[position].payItem.timeState)
                    intent.putExtra("startTime",if(data[position].payItem.startTime==null) null else data[position].payItem.startTime)
                    intent.putExtra("endTime",if(data[position].payItem.endTime==null) null else data[position].payItem.endTime)
                    // Started for a result so that a RESULT_OK return reloads the list from page
                    // 1.
                    startActivityForResult(intent,REQUEST_CODE)
                }
            }
        })
        // The adapter shows this view, with its message, whenever data is empty.
        val view: View = LayoutInflater.from(this).inflate(
            R.layout.common_empty,
            null
        )
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.findViewById<TextView>(R.id.tv_empty).text = "暂无缴费列表信息"
        parentsAdapter!!.setEmptyView(view)
    }

    private fun loadMoreInfos(){
        // The page is advanced before the request so the next page is asked for; it is rolled back
        // if the request fails.
        page++
        LoginRepository.getInstance()
            .getOrderList(DataRepository.userInfo.uid,page,pageSize,object : ResponseCallback<SimpleResponse<List<OrderInfo>>>() {
                override fun onSuccess(response: SimpleResponse<List<OrderInfo>>) {

                    Log.e("PAY",gson.toJson(response))

                    // Rows are appended only when code is 1; otherwise the list stays as it was,
                    // the page number goes back and the loading footer closes.
                    if(response.code==1){
                        data.addAll(response.data)
                    }else{
                        page--
                    }
                    // The adapter is notified and hasMore rechecked even when code is not 1, with
                    // page already restored.
                    parentsAdapter!!.notifyDataSetChanged()
                    hasMore()
                    refreshLayout.finishLoadMore(500)
                }

                override fun onError(throwable: Throwable) {
                    Log.e("PAY","订单异常:$throwable")
                    // On error only the page is rolled back; the rows and the load-more state stay
                    // as they were.
                    page--
                    refreshLayout.finishLoadMore(500)
                }
            })
    }

    private fun loadNewInfos(){
        // The old page is kept so that an error restores it, keeping hasMore's page*pageSize check
        // consistent with the rows still shown.
        val prevPage=page
        page=1
        LoginRepository.getInstance()
            .getOrderList(DataRepository.userInfo.uid,page,pageSize,object : ResponseCallback<SimpleResponse<List<OrderInfo>>>() {
                override fun onSuccess(response: SimpleResponse<List<OrderInfo>>) {
                    Log.e("PAY",gson.toJson(response))
                    // Closes the loading dialog opened in onCreate; later refreshes call it as
                    // well.
                    dismissDialog()
                    // The list is cleared before the code is checked, so a response with code
                    // other than 1 empties the list and brings up the empty view.
                    data.clear()
                    if(response.code ==1){
                        data.addAll(response.data)
                    }

                    parentsAdapter!!.notifyDataSetChanged()
                    hasMore()
                    refreshLayout.finishRefresh(500)
                }

                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    Log.e("PAY","订单异常:$throwable")
                    page=prevPage
                    refreshLayout.finishRefresh(500)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_new_payment_main)
        // The dialog stays up until the first loadNewInfos callback dismisses it.
        showLoadingDialog("加载中ing...")
        initView()
        initRefresh()
        // The first page loads after initView and initRefresh, so the adapter and the refresh
        // listeners already exist when the response arrives.
        loadNewInfos()
        Log.e("TAG","2")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the InfoActivity request reloads; any other result leaves
        // the list unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode==REQUEST_CODE){
            loadNewInfos()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delay_study_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The record menu item opens RecordActivity; the call still falls through to the
            // superclass handler.
            R.id.record -> startActivity(Intent(this, RecordActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }


}
