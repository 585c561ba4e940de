/*
 * Shows a paged list of orders for the first student in DataRepository.studentList, fetched
 * through LoginRepository.queryOrders into the shared data list that the adapter renders. onCreate
 * shows a loading dialog and sets up the list and the refresh layout. onStart reloads page 1 each
 * time the screen becomes visible, and that reload is what closes the dialog. Pulling up appends
 * the next page, and hasMore keeps load-more on only while the list holds at least page * pageSize
 * items. Tapping a row passes that order's fields as extras to InfoActivity.
 */
package com.xh.module_school.activity.pay_new.order

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.FoodYanZhou
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.activity.pay_new.payment.InfoActivity
import com.xh.module_school.activity.pay_new.payment.RecordActivity
import com.xh.module_school.adapter.RestaurantYanZhouAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.callback.ResponseCallback

/**
 * Description:订单列表
 */
class MainActivity : BackActivity() {
    /**
     * Built in initView over the same data list, so rows change only after notifyDataSetChanged is
     * called on it.
     */
    var parentsAdapter: RestaurantYanZhouAdapter? = null

    /**
     * 1-based number of the last page loaded; loadMoreInfos raises it before the request and
     * lowers it again when the request fails.
     */
    var page = 1
    var pageSize = 10
    /**
     * Shared by the adapter and both load methods; only a completed refresh clears it.
     */
    var data: MutableList<FoodYanZhou> = ArrayList()
    /**
     * A full last page means more may follow: page 2 with 20 items (20 >= 2*10) keeps load-more
     * on, while 15 items (15 < 20) turns it off.
     */
    private fun hasMore() {
        if (data.size >= page * pageSize) {
            //已加载数据量达到页数乘每页大小时，允许继续加载
            (findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setEnableLoadMore(true)
        } else {
            (findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setEnableLoadMore(false)
        }
    }

    /**
     * Load-more starts off and is turned on by hasMore only after a full first page arrives.
     */
    private fun initRefresh() {
        (findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setEnableRefresh(true)
        (findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setEnableLoadMore(false)
        (findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setOnLoadMoreListener {
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }
        (findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener {
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }

    private fun initView() {
        (findViewById<View>(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this)
        parentsAdapter = RestaurantYanZhouAdapter(this, data)
        (findViewById<View>(R.id.recyclerView) as RecyclerView).adapter = parentsAdapter
        // Each extra is copied from the tapped order; amount is sent as a string, and payStatus
        // travels under the key "isPay", which InfoActivity reads.
        parentsAdapter?.setOnItemClickListener { adapter, view, position ->
            Log.i(TAG, "initView: intent 传值:" + gson.toJson(data[position]))
            if (data.size > 0) {
                val intent = Intent(this@MainActivity, InfoActivity::class.java)
                intent.putExtra("orderId", data[position].orderId)
                intent.putExtra("title", data[position].title)
                intent.putExtra("amount", data[position].amount.toString())
                intent.putExtra("content", data[position].content)
                intent.putExtra("startTime", data[position].startTime)
                intent.putExtra("endTime", data[position].endTime)
                intent.putExtra("isPay", data[position].payStatus)
                startActivity(intent)
            }
        }
        // The adapter shows this view when data has no items.
        val view = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val textView = view.findViewById<TextView>(R.id.tv_empty)
        textView.text = "暂无缴费列表信息"
        parentsAdapter!!.setEmptyView(view)
    }

    /**
     * page is incremented before the request so that the next page is asked for;
     * finishLoadMore(500) ends the footer animation after 500 ms in both outcomes.
     */
    private fun loadMoreInfos() {
        page++
        LoginRepository.getInstance().queryOrders(DataRepository.studentList[0].id, page, pageSize, object : ResponseCallback<SimpleResponse<MutableList<FoodYanZhou>>>() {
            override fun onSuccess(response: SimpleResponse<MutableList<FoodYanZhou>>) {
                //response 的处理
                Log.e("PAY", gson.toJson(response))
                // Only code 1 counts as success; any other code leaves data unchanged and undoes
                // the page increment, so the next pull asks for the same page again.
                if (response.code == 1) {
                    data.addAll(response.data)
                } else {
                    page--
                }
                parentsAdapter?.notifyDataSetChanged()
                // Example: page 3 with 25 items gives 25 < 30, so load-more is turned off.
                hasMore()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(500)
            }

            override fun onError(throwable: Throwable) {
                Log.e("PAY", "订单异常:$throwable")
                page--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(500)
            }
        })
    }

    /**
     * prevPage lets a failed refresh restore the page count, so a later load-more continues from
     * the page the list had reached.
     */
    private fun loadNewInfos() {
        val prevPage = page
        page = 1
        LoginRepository.getInstance().queryOrders(DataRepository.studentList[0].id, page, pageSize, object : ResponseCallback<SimpleResponse<MutableList<FoodYanZhou>>>() {
            override fun onSuccess(response: SimpleResponse<MutableList<FoodYanZhou>>) {
                //response 的处理
                Log.e("PAY", gson.toJson(response))
                // Closes the dialog opened in onCreate; the first refresh, started from onStart,
                // is the one that ends it.
                dismissDialog()
                // Clearing happens before the code check, so a response with a code other than 1
                // empties the list and shows the empty view.
                data.clear()
                if (response.code == 1) {
                    data.addAll(response.data)
                }
                parentsAdapter?.notifyDataSetChanged()
                hasMore()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
            }

            override fun onError(throwable: Throwable) {
                dismissDialog()
                Log.e("PAY", "订单异常:$throwable")
                page = prevPage
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_info_list)
        showLoadingDialog("加载中...")
        initView()
        initRefresh()
    }

    /**
     * Opens RecordActivity for the record item; every item is still passed on to BackActivity's
     * handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.record) {
            val intent = Intent(this@MainActivity, RecordActivity::class.java)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every return to the foreground, including coming back from InfoActivity, so the list
     * is fetched again from page 1.
     */
    override fun onStart() {
        super.onStart()
        loadNewInfos()
    }
}
